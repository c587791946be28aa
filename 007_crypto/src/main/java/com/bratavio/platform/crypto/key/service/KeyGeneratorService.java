package com.bratavio.platform.crypto.key.service;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.crypto.beans.EncryptionKeyDetails;
import com.bratavio.platform.crypto.enums.SecurityConfigEnums;

import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * This interface provide APIs for generate security key, private key and public key.
 *
 */
public interface KeyGeneratorService {

	/**
	 * This method will give KeyPair for given key size.
	 * 
	 * @param keySize - {@link SecurityConfigEnums.AlgorithmKeySize}
	 * @return {@link EncryptionKeyDetails}
	 * @throws QHPlatformException
	 */
	public EncryptionKeyDetails getKeyPair(SecurityConfigEnums.AlgorithmKeySize keySize)
	    throws QHPlatformException;

	/**
	 * This method will give public key for given keyId.
	 *
	 * @param keyId
	 * @return {@link PublicKey}
	 * @throws QHPlatformException
	 */
	public PublicKey getPublicKey(String keyId)
	    throws QHPlatformException;

	/**
	 * This method will give private key for given keyId.
	 *
	 * @param keyId
	 * @return
	 * @throws QHPlatformException
	 */
	public PrivateKey getPrivateKey(String keyId)
	    throws QHPlatformException;

}
