/*
 * Persists a MuleMessage in the MuleMessageQueue collection and adds the tenant code it belongs to
 * and an API response. MuleDAOImpl reads and writes it, and its type-and-tenant lookup matches
 * tenantCode together with messageType. Jackson leaves null properties out when it serialises this
 * object.
 */
package com.bratavio.epscloud.mule.integration.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.bratavio.platform.core.response.APIResponse;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * 
 * <p>MuleMessageQueue.java</p>
 * <p>Description: Mule Integration</p>
 */
@TenantDb
@Document(collection = "MuleMessageQueue")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MuleMessageQueue extends MuleMessage {

    /**
     * Serial Version
     */
    private static final long serialVersionUID = 1L;
    /**
     * Stored under the capitalised key "ApiResponse", which any query on this field must use.
     */
    @Field("ApiResponse")
    private APIResponse apiResponse;
    
    @Field("tenantCode")
    private String  tenantCode;

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public APIResponse getApiResponse() {
        return apiResponse;
    }

    public void setApiResponse(APIResponse apiResponse) {
        this.apiResponse = apiResponse;
    }

}
