package com.bratavio.platform.crypto.key.service;

import com.bratavio.platform.common.exception.QHPlatformException;

/**
 * This interface provide APIs for generate security key, private key and public key using symmetric key algorithm.
 *
 */
public interface SymmetricKeyGeneratorService
    extends KeyGeneratorService
{

	/**
	 * This method will generate the key for given algorithm.
	 *
	 * @return String
	 * @throws QHPlatformException
	 */
	public String generateKey(String ownKeyId, String peerKeyId)
	    throws QHPlatformException;
}
