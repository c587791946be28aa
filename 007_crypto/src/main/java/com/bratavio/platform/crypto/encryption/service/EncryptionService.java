/*
 * String-based cipher contract: key, plaintext and ciphertext all travel as text, and any failure
 * surfaces as QHPlatformException.
 */
package com.bratavio.platform.crypto.encryption.service;

import com.bratavio.platform.common.exception.QHPlatformException;

public interface EncryptionService {

	public String encrypt(String key, String plainData) throws QHPlatformException;

	public String decrypt(String key, String cipherData) throws QHPlatformException;

}
