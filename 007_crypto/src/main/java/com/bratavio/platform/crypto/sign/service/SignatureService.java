package com.bratavio.platform.crypto.sign.service;

import com.bratavio.platform.common.exception.QHPlatformException;

/**
 * Interface is used to sign plain data using private key and verify signature text with plain text using public key.
 *
 */
public interface SignatureService {

	/**
	 * This method is used to sign plain data using private key.
	 * @param plainText
	 * @param base64PrivateKey
	 * @return signed text
	 * @throws QHPlatformException
	 */
	public String sign(String plainText, String base64PrivateKey) throws QHPlatformException;

	/**
	 * This method is used to decrypt cipher text using public key and compare it with the plain text.
	 * @param cipherText
	 * @param plainText
	 * @param base64PublicKey
	 * @return isSignMatch
	 * @throws QHPlatformException
	 */
	public boolean verify(String cipherText, String plainText, String base64PublicKey) throws QHPlatformException;

}
