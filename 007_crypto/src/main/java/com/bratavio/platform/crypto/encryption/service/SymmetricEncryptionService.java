/*
 * Adds to the shared string contract a byte-input encryption whose key is a raw string and whose
 * result is Base64 text.
 */
package com.bratavio.platform.crypto.encryption.service;

import com.bratavio.platform.common.exception.QHPlatformException;

/**
 * Interface for Symmetric Encryption and decryption.
 */
public interface SymmetricEncryptionService extends EncryptionService{

	public String encryptByAES256AndEncodeByBase64(byte [] data, String key) throws QHPlatformException;
}
