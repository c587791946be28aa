/*
 * Declares how a tenant's key record is created and looked up, and how strings are encrypted and
 * decrypted with either a tenant's resolved key or a key the caller supplies.
 */
package com.bratavio.epscloud.dataencryption.service;

import com.bratavio.epscloud.dataencryption.model.TenantwiseDataEncryptionDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.service.BaseService;

public interface DataEncryptionService<T extends TenantwiseDataEncryptionDTO> extends BaseService<TenantwiseDataEncryptionDTO> {
	/**
	 * The shown implementation always returns 0, and throws if the tenant already has a key.
	 */
	public int createTenantwiseDataEncryptionKey(String tenantId) throws QHPlatformException;

	public String getEncryptionKey(String tenantId) throws QHPlatformException;

	public String ultraEncryptData(String dataToEncrypt, String tenantId) throws QHPlatformException;

	public String ultraDecryptData(String dataToDecrypt, String tenantId) throws QHPlatformException;

	public String ultraEncryptDataWithKey(String dataToEncrypt, String encryptDecryptKey) throws QHPlatformException;

	public String ultraDecryptDataWithKey(String dataToDecrypt, String encryptDecryptKey) throws QHPlatformException;
}
