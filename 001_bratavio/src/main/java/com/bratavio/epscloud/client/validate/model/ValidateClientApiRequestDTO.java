/*
 * Request body for the client validation endpoint. Jackson binds the clientGuid and tenantId JSON
 * properties to the two fields, and the controller reads them through the getters. A property
 * missing from the JSON leaves its field null. The @Field annotations use the same names for Mongo
 * mapping.
 */
package com.bratavio.epscloud.client.validate.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * ValidateClientApiRequest request Model
 * 
 *
 */
public class ValidateClientApiRequestDTO {

	private static final long serialVersionUID = -8095931310605648402L;

	@Field(value = "clientGuid")
	@JsonProperty(value = "clientGuid")
	private String clientGuid;

	@Field(value = "tenantId")
	@JsonProperty(value = "tenantId")
	private String tenantId;

	/**
	 * @return the clientGuid
	 */
	public String getClientGuid() {
		return clientGuid;
	}

	/**
	 * @param clientGuid
	 *            the clientGuid to set
	 */
	public void setClientGuid(String clientGuid) {
		this.clientGuid = clientGuid;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

}
