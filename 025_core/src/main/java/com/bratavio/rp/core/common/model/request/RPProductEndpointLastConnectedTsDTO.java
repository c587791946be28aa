/*
 * Carries one connection timestamp together with the tenant id and client guid it belongs to.
 * Jackson binds each field to the short key in its annotation, and the accessors only get or set.
 */
package com.bratavio.rp.core.common.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

public class RPProductEndpointLastConnectedTsDTO {

    /**
     * Null when the lct key is absent.
     */
    @JsonProperty(value = "lct")
    private Date lastConnTs;

    @JsonProperty(value = "tid")
    private String tenantId;

    @JsonProperty(value = "eguid")
    private String clientGuid;

    public Date getLastConnTs() {
        return lastConnTs;
    }

    public void setLastConnTs(Date lastConnTs) {
        this.lastConnTs = lastConnTs;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getClientGuid() {
        return clientGuid;
    }

    public void setClientGuid(String clientGuid) {
        this.clientGuid = clientGuid;
    }

}
