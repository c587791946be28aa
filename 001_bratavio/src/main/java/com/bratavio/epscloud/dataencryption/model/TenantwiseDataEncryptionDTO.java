/*
 * Maps one document of the tenantwiseEncKey collection: the tenant id is the document id, so each
 * tenant has at most one record, together with that tenant's stored key string.
 */
package com.bratavio.epscloud.dataencryption.model;

import com.bratavio.platform.common.dto.BaseDTO;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "tenantwiseEncKey")
public class TenantwiseDataEncryptionDTO extends BaseDTO {

	private static final long serialVersionUID = -5241201729286078372L;

	@Id
	private String tenantId;

	/**
	 * Holds a generated GUID in encrypted form rather than raw key bytes, and getEncryptionKey
	 * combines it with other key material.
	 */
	@Field("dataEncryptionKey")
	private String dataEncryptionKey;

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(final String tenantId) {
		this.tenantId = tenantId;
	}

	public String getDataEncryptionKey() {
		return dataEncryptionKey;
	}

	public void setDataEncryptionKey(final String dataEncryptionKey) {
		this.dataEncryptionKey = dataEncryptionKey;
	}
}
