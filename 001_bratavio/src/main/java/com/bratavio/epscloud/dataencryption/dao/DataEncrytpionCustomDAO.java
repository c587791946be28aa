/*
 * Declares custom operations on the per-tenant data-encryption key records: read one by tenant id,
 * or add one.
 */
package com.bratavio.epscloud.dataencryption.dao;

import com.bratavio.epscloud.dataencryption.model.TenantwiseDataEncryptionDTO;
import com.bratavio.platform.core.dao.CustomDAO;

public interface DataEncrytpionCustomDAO extends CustomDAO<TenantwiseDataEncryptionDTO> {

	/**
	 * The data encryption key record of the tenant, or null.
	 */
	TenantwiseDataEncryptionDTO getCustomerMetaData(String tenantId);

	/**
	 * Stores the given record. The return type gives no result.
	 */
	void addTenantwiseDataEncryptionKey(TenantwiseDataEncryptionDTO tenantwiseDataEncryptionDTO);
}
