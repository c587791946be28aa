/*
 * Mongo document of the deactivationFailedTenants collection. It holds only a tenant id and
 * declares no id field of its own.
 */
package com.bratavio.epscloud.mssp.integration.model;

import org.springframework.data.mongodb.core.mapping.Document;

/**
 * A tenant whose deactivation failed and is to be retried.
 */
@Document(collection = "deactivationFailedTenants")
public class DeactivationFailedTenants {

	private String tenantId;

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}
}
