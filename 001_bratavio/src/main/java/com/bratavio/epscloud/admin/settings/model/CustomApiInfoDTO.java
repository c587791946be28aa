/*
 * Maps one entry of the customapiinfo collection, pairing an EnumApiId with a boolean status;
 * AdminSettingsDAOImpl looks entries up by api and rewrites the collection as a whole.
 */
package com.bratavio.epscloud.admin.settings.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.bratavio.epscloud.admin.constant.EnumApiId;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@TenantDb
@JsonInclude(JsonInclude.Include.NON_NULL)
@Document(collection = "customapiinfo")
public class CustomApiInfoDTO extends EpsBaseDTO {

    private static final long serialVersionUID = 2623048734639669951L;
    
    @Field("api")
	private EnumApiId api;
    
    /**
     * Primitive boolean, so it defaults to false and is always serialized, under the key status
     * derived from isStatus.
     */
    @Field("status")
	private boolean status;

	public EnumApiId getApi() {
		return api;
	}

	public void setApi(EnumApiId api) {
		this.api = api;
	}

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}
   
}
