/*
 * Generates elliptic-curve Diffie-Hellman key pairs and derives a shared symmetric secret key from
 * one party's private key and another party's public key. getKeyPair maps the requested AES size
 * to a named curve through getKeySize, builds the pair with the Bouncy Castle provider in
 * generateKeyPair, and returns both halves as text. generateKey reverses that text encoding
 * through getPrivateKey and getPublicKey before generateSharedSecret runs the key agreement. Calls
 * share no state beyond the static logger, and each failure is logged and rethrown as a
 * QHPlatformException.
 */
package com.bratavio.platform.crypto.key.service.impl;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.crypto.beans.EncryptionKeyDetails;
import com.bratavio.platform.crypto.enums.SecurityConfigEnums;
import com.bratavio.platform.crypto.error.CryptoError;
import com.bratavio.platform.crypto.key.service.SymmetricKeyGeneratorService;
import com.bratavio.platform.crypto.util.EncryptionUtils;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.KeyAgreement;
import javax.crypto.SecretKey;

import org.apache.commons.codec.binary.Base64;
import org.bouncycastle.jce.ECNamedCurveTable;
import org.bouncycastle.jce.spec.ECNamedCurveParameterSpec;
import org.springframework.stereotype.Service;

/**
 * This class is used for the generate of ECDH key pair as Well as Symmetric Key.
 */
@Service("ecdhKeyGenerator")
class ECDHKeyGeneratorServiceImpl implements SymmetricKeyGeneratorService {

	public static final QHLogger LOGGER = QHLoggerFactory.getLogger(ECDHKeyGeneratorServiceImpl.class);

	@Override
	public EncryptionKeyDetails getKeyPair(SecurityConfigEnums.AlgorithmKeySize keySize) throws QHPlatformException {

		LOGGER.debug("Getting ECDH keypair -- start");
		// keyDetails stays null, and null is returned, only when generateKeyPair hands back no
		// pair; a missing size or a provider failure surfaces instead as the exception thrown from
		// generateKeyPair.
		EncryptionKeyDetails keyDetails = null;

		// Generate the key pair
		KeyPair keyPair = generateKeyPair(keySize);

		LOGGER.debug("Generate key pair for key size :" + keySize);

		// Build encryption key details object
		if (null != keyPair) {
			keyDetails = new EncryptionKeyDetails();
			// The private half holds the PKCS#8 encoding and the public half holds the X.509
			// encoding, which are the forms getPrivateKey and getPublicKey Base64-decode, so a
			// pair from here can go straight into generateKey.
			keyDetails.setPrivateKey(EncryptionUtils.getBase64EncodedString(keyPair.getPrivate().getEncoded()));
			keyDetails.setPublicKey(EncryptionUtils.getBase64EncodedString(keyPair.getPublic().getEncoded()));
		}

		LOGGER.debug("Getting ECDH keypair -- end");

		return keyDetails;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.bratavio.platform.crypto.key.service.SymmetricKeyGeneratorService#generateKey(java.lang.String, java.lang.String)
	 */
	@Override
	public String generateKey(String privateKey, String publicKey) throws QHPlatformException {

		// Get ECDH private key from secret key
		PrivateKey prKey = getPrivateKey(privateKey);

		// Get ECDH public key from secret key
		PublicKey pubKey = getPublicKey(publicKey);

		// Generate AES Secret key by using private key and public key
		SecretKey secretKey = generateSharedSecret(prKey, pubKey,
				SecurityConfigEnums.EncryptionAlgorithm.AES.toString());

		// Get base64 encode symmetric key.
		String symmetricKey = EncryptionUtils.getBase64EncodedString(secretKey.getEncoded());

		// With ECDH, A's private key combined with B's public key gives the same secret as B's
		// private key combined with A's public key, so both sides get the same string without ever
		// sending it. Both keys must be on the same curve, or the agreement throws and becomes a
		// QHPlatformException.
		return symmetricKey;
	}

	/**
	 * Decodes a Base64 X.509 encoded ECDH public key.
	 * @param key
	 * @return publicKey
	 * @throws QHPlatformException
	 */
	@Override
	public PublicKey getPublicKey(String key) throws QHPlatformException {

		LOGGER.debug("Getting ECDH public key from secret key -- start");
		PublicKey publicKey = null;

		try {
			// Unlike generation and agreement, which ask for "BC" by name, this looks up the
			// "ECDH" KeyFactory by algorithm only, so whichever installed provider registers it is
			// used. Any exception on the way, such as one from malformed Base64 or a bad X.509
			// structure, becomes KEY_GENERATION_FAILED, and the cause is only logged.
			publicKey = KeyFactory.getInstance("ECDH")
					.generatePublic(new X509EncodedKeySpec(Base64.decodeBase64(key)));
		} catch (Exception e) {
			LOGGER.error("Error occured while fetching public key :" + e);
			throw new QHPlatformException(CryptoError.QH_CRYPTO_ERR_KEY_GENERATION_FAILED);
		}
		LOGGER.debug("Getting ECDH public key from secret key -- end");
		return publicKey;
	}

	/**
	 * Decodes a Base64 PKCS#8 encoded ECDH private key.
	 * @param key
	 * @return privateKey
	 * @throws QHPlatformException
	 */
	@Override
	public PrivateKey getPrivateKey(String key) throws QHPlatformException {

		LOGGER.debug("Getting ECDH private key from secret key -- start");
		PrivateKey privateKey = null;

		try {
			// Uses the same lookup and error handling as getPublicKey, but the decoded bytes must
			// form a PKCS#8 structure.
			privateKey = KeyFactory.getInstance("ECDH")
					.generatePrivate(new PKCS8EncodedKeySpec(Base64.decodeBase64(key)));
		} catch (Exception e) {
			LOGGER.error("Error occured while fetching private key :" + e);
			throw new QHPlatformException(CryptoError.QH_CRYPTO_ERR_KEY_GENERATION_FAILED);
		}
		LOGGER.debug("Getting ECDH private key from secret key -- end");

		return privateKey;
	}

	/**
	 * Maps the AES key size to the name of the matching ECDH curve.
	 * @param keySize
	 * @return keySizeStr
	 */
	private String getKeySize(SecurityConfigEnums.AlgorithmKeySize keySize) {

		String keySizeStr = null;

		// keySize must not be null here, because a switch on a null enum throws
		// NullPointerException. generateKeyPair rejects null before it calls this method.
		switch (keySize) {
		case AES128:
			keySizeStr = SecurityConfigEnums.ECDHKeySize.ECDH_KEY_128.getKeySize();
			break;
		case AES192:
			keySizeStr = SecurityConfigEnums.ECDHKeySize.ECDH_KEY_192.getKeySize();
			break;
		case AES256:
			keySizeStr = SecurityConfigEnums.ECDHKeySize.ECDH_KEY_256.getKeySize();
			break;
		// Any other AlgorithmKeySize constant leaves the curve name null, and that null is passed
		// on to generateKeyPair.
		default:
			break;
		}
		return keySizeStr;
	}

	/**
	 * Generate ECDH Key Pair.
	 * @param keySize
	 * @return keyPair
	 * @throws QHPlatformException
	 */
	public KeyPair generateKeyPair(SecurityConfigEnums.AlgorithmKeySize keySize) throws QHPlatformException {
		LOGGER.debug("Generating keypair of keySize " + keySize + " -- start");

		KeyPair keyPair = null;
		// The check comes before the try, so a missing size is reported with its own
		// ALGORITHM_REQUIRED code instead of being folded into the generic failure below.
		if (null == keySize) {
			LOGGER.error("Alogorith required to genared key pair");
			throw new QHPlatformException(CryptoError.QH_CRYPTO_ERR_KEY_GENERATION_ALGORITHM_REQUIRED);
		}

		try {

			String keySizeStr = getKeySize(keySize);
			ECNamedCurveParameterSpec parameterSpec;

			// The curve name selects the named-curve parameters, and the pair is then generated on
			// that curve.
			parameterSpec = ECNamedCurveTable.getParameterSpec(keySizeStr);

			// Requesting provider "BC" by name throws NoSuchProviderException when Bouncy Castle
			// is not registered. That exception ends up as KEY_GENERATION_FAILED.
			KeyPairGenerator keyPairGenerator = KeyPairGenerator
					.getInstance("ECDH", "BC");
			keyPairGenerator.initialize(parameterSpec);
			keyPair = keyPairGenerator.generateKeyPair();
		} catch (Exception e) {
			LOGGER.error("Error occured while generating ECDH key pair :" + e);
			throw new QHPlatformException(CryptoError.QH_CRYPTO_ERR_KEY_GENERATION_FAILED);
		}
		LOGGER.debug("Generating keypair of keySize " + keySize + " -- end");
		return keyPair;
	}

	/**
	 * Generate the Shared Secret Key by using the given private key and public key.
	 * @param privateKey
	 * @param publicKey
	 * @param algo
	 * @return secretKey
	 * @throws QHPlatformException
	 */
	private SecretKey generateSharedSecret(PrivateKey privateKey, PublicKey publicKey, String algo)
			throws QHPlatformException {

		LOGGER.debug("Generating shared secret key by using algo " + algo + " -- start");

		SecretKey key = null;
		try {
			KeyAgreement keyAgreement = KeyAgreement
					.getInstance("ECDH", "BC");
			// The agreement is initialised with our own private key first, because doPhase and
			// generateSecret are only allowed after init.
			keyAgreement.init(privateKey);
			// lastPhase is true because two-party ECDH has a single phase, and generateSecret may
			// only run once the last phase is done.
			keyAgreement.doPhase(publicKey, true);

			// Wraps the agreed bytes as a SecretKey for the algorithm name given; generateKey
			// passes the AES name.
			key = (keyAgreement.generateSecret(algo));

		} catch (Exception e) {
			LOGGER.error("Error occured while generating ECDH shared secret key :" + e);
			throw new QHPlatformException(CryptoError.QH_CRYPTO_ERR_KEY_GENERATION_FAILED);

		}
		LOGGER.debug("Generating shared secret key by using algo " + algo + " -- end");

		return key;
	}
}
