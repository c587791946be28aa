/*
 * Creates RSA key pairs and rebuilds RSA public and private keys from their encoded bytes.
 * getKeyPair returns both halves as Base64 text, whereas getPublicKey and getPrivateKey read hex
 * text through EncryptionUtils.convertHexToByte. A caller holding getKeyPair's output must
 * therefore convert Base64 to hex first, as RSASignatureServiceImpl does. The methods share no
 * state apart from the static logger, and every failure is rethrown as QHPlatformException with
 * the cause only logged.
 */
package com.bratavio.platform.crypto.key.service.impl;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.crypto.beans.EncryptionKeyDetails;
import com.bratavio.platform.crypto.enums.SecurityConfigEnums;
import com.bratavio.platform.crypto.error.CryptoError;
import com.bratavio.platform.crypto.key.service.KeyGeneratorService;
import com.bratavio.platform.crypto.util.EncryptionUtils;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import org.springframework.stereotype.Service;

/**
 * This class is used for the generate of RSA key pair.
 */
@Service("rsaKeyGenerator")
class RSAKeyGeneratorServiceImpl implements KeyGeneratorService {

	public static final QHLogger LOGGER = QHLoggerFactory.getLogger(RSAKeyGeneratorServiceImpl.class);

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.bratavio.platform.crypto.key.service.KeyGeneratorService#getKeyPair(com.
	 * bratavio.platform.crypto.enums.SecurityConfigEnums.AlgorithmKeySize)
	 */
	@Override
	public EncryptionKeyDetails getKeyPair(SecurityConfigEnums.AlgorithmKeySize keySize) throws QHPlatformException {

		LOGGER.debug("Getting RSA keypair -- start");
		KeyPair keyPair = null;

		// Generate the key pair
		try {
			KeyPairGenerator generator = KeyPairGenerator
					.getInstance("RSA");
			SecureRandom sr = new SecureRandom();

			// The int from keySize.getKeySize() is the modulus length in bits, and each call seeds
			// a fresh SecureRandom. It is read inside the try, so a null keySize raises
			// NullPointerException, which becomes KEY_GENERATION_FAILED rather than a separate
			// "required" error.
			generator.initialize(keySize.getKeySize(), sr);
			keyPair = generator.generateKeyPair();
		} catch (Exception e) {
			LOGGER.error("Error occured while generating RSA key pair :" + e);
			throw new QHPlatformException(CryptoError.QH_CRYPTO_ERR_KEY_GENERATION_FAILED);
		}

		// Execution reaches this point only when generation succeeded, so keyPair is non-null and
		// this method never returns null.
		EncryptionKeyDetails keyDetails = new EncryptionKeyDetails();
		// The private half is PKCS#8 bytes and the public half is X.509 bytes, each Base64 encoded
		// here rather than hex.
		keyDetails.setPrivateKey(EncryptionUtils.getBase64EncodedString(keyPair.getPrivate().getEncoded()));
		keyDetails.setPublicKey(EncryptionUtils.getBase64EncodedString(keyPair.getPublic().getEncoded()));

		LOGGER.debug("Getting RSA keypair -- end");
		return keyDetails;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.bratavio.platform.crypto.key.service.KeyGeneratorService#getPublicKey(java.lang.String)
	 */
	@Override
	public PublicKey getPublicKey(String key) throws QHPlatformException {

		LOGGER.debug("Getting RSA public key -- start");
		PublicKey publicKey = null;
		try {
			// The hex must decode to an X.509 SubjectPublicKeyInfo. Bad hex or a wrong structure
			// ends as KEY_GENERATION_FAILED.
			publicKey = KeyFactory.getInstance("RSA")
					.generatePublic(new X509EncodedKeySpec(EncryptionUtils.convertHexToByte(key)));

		} catch (Exception e) {
			LOGGER.error("Error occured while fetching public key :" + e);
			throw new QHPlatformException(CryptoError.QH_CRYPTO_ERR_KEY_GENERATION_FAILED);
		}
		LOGGER.debug("Getting RSA public key -- end");

		return publicKey;
	}

	/* (non-Javadoc)
	 * @see com.bratavio.platform.crypto.key.service.KeyGeneratorService#getPrivateKey(java.lang.String)
	 */
	@Override
	public PrivateKey getPrivateKey(String key) throws QHPlatformException {

		LOGGER.debug("Getting RSA private key -- start");
		PrivateKey privateKey = null;

		try {
			// The hex must decode to PKCS#8 private-key bytes, and it is handled the same way as
			// getPublicKey.
			privateKey = KeyFactory.getInstance("RSA")
					.generatePrivate(new PKCS8EncodedKeySpec(EncryptionUtils.convertHexToByte(key)));
		} catch (Exception e) {
			LOGGER.error("Error occured while fetching private key :" + e);
			throw new QHPlatformException(CryptoError.QH_CRYPTO_ERR_KEY_GENERATION_FAILED);
		}
		LOGGER.debug("Getting RSA private key -- end");

		return privateKey;
	}
}
