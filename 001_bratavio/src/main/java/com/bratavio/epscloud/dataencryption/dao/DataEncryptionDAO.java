/*
 * Joins the base DAO for tenant data-encryption key records with its custom operations.
 */
package com.bratavio.epscloud.dataencryption.dao;

import com.bratavio.epscloud.dataencryption.model.TenantwiseDataEncryptionDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface DataEncryptionDAO<T extends TenantwiseDataEncryptionDTO>
		extends BaseDAO<TenantwiseDataEncryptionDTO>, DataEncrytpionCustomDAO {

}
