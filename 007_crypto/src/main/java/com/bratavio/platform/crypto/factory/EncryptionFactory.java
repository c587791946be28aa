/*
 * Hands out the encryption service that matches a requested algorithm. Spring injects the RSA and
 * AES implementations by qualifier name, and getEncryptionService switches on the enum to return
 * one of them, so all callers share the same two instances. The static block registers the
 * BouncyCastle provider once, when the class loads.
 */
package com.bratavio.platform.crypto.factory;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.crypto.encryption.service.AsymmetricEncryptionService;
import com.bratavio.platform.crypto.encryption.service.EncryptionService;
import com.bratavio.platform.crypto.encryption.service.SymmetricEncryptionService;
import com.bratavio.platform.crypto.enums.SecurityConfigEnums;
import com.bratavio.platform.crypto.error.CryptoError;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * {@link EncryptionFactory} class provides encryption service object based on provided algorithm.
 *
 */
@Service
public class EncryptionFactory {

	/**
	 * LOGGER - {@link QHLogger} class instance for logging.
	 */
	public static final QHLogger LOGGER = QHLoggerFactory.getLogger(EncryptionFactory.class);

	/**
	 * Injected bean named rsaEncryption, returned for RSA.
	 */
	@Autowired
	@Qualifier("rsaEncryption")
	private AsymmetricEncryptionService rsaEncryption;

	/**
	 * Injected bean named aesEncryption, returned for AES.
	 */
	@Autowired
	@Qualifier("aesEncryption")
	private SymmetricEncryptionService aesEncryption;

	static {
		// Enable bouncycastle implementation for encryption algorithms.
		Security.addProvider(new BouncyCastleProvider());
	}

	/**
	 * This API will provide implemented object for given encryption algorithm.
	 * 
	 * @param algorithm - {@link SecurityConfigEnums.EncryptionAlgorithm}
	 * @return {@link EncryptionService}
	 */
	public EncryptionService getEncryptionService(SecurityConfigEnums.EncryptionAlgorithm algorithm)
	    throws QHPlatformException
	{
		EncryptionService encryptionService = null;
		// Checked before the switch, since switching on a null enum throws NullPointerException;
		// this gives the caller a platform error code instead.
		if (algorithm == null) {
			LOGGER.error("Encryption alogithm is required.");
			throw new QHPlatformException(CryptoError.QH_CRYPTO_ERR_ENCRYPTION_ALGORITHM_REQUIRED);
		}
		LOGGER.debug("Inside get encryption service for algorithm :" + algorithm);
		switch (algorithm) {
		case RSA:
			encryptionService = rsaEncryption;
			break;
		case AES:
			encryptionService = aesEncryption;
			break;
		// Reached by any enum constant other than RSA and AES, so a new constant without its own
		// case fails here instead of returning null.
		default:
			throw new QHPlatformException(CryptoError.QH_CRYPTO_ERR_UNSUPPORTED_ENCRYPTION_ALGORITHM);
		}
		return encryptionService;
	}
}
