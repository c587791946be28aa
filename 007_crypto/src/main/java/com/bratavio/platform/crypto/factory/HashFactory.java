/*
 * Returns the hashing service for a requested algorithm by switching on the enum and handing back
 * one of two Spring beans injected by qualifier name. SHA maps to the unsalted digest bean and
 * BCRYPT to the salted BCrypt bean, and both are singletons shared by every caller.
 */
package com.bratavio.platform.crypto.factory;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.crypto.enums.SecurityConfigEnums;
import com.bratavio.platform.crypto.error.CryptoError;
import com.bratavio.platform.crypto.hash.service.HashService;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * This factory class provides implemented instance of {@link HashService} class based on {@link SecurityConfigEnums.HashAlgorithm}.
 *
 */
@Service
public class HashFactory {

	/**
	 * LOGGER - {@link QHLogger} class instance for logging.
	 */
	public static final QHLogger LOGGER = QHLoggerFactory.getLogger(EncryptionFactory.class);

	/**
	 * Bean named shaHashService, returned for SHA.
	 */
	@Autowired
	@Qualifier("shaHashService")
	private HashService shaHashService;

	@Autowired
	@Qualifier("bcryptHashService")
	private HashService bcryptHashService;

	/**
	 * This method return instance of {@link HashService}.
	 * 
	 * @param hashAlgorithm - {@link SecurityConfigEnums.HashAlgorithm}
	 * @return {@link HashService}
	 * @throws QHPlatformException
	 */
	public HashService getHashService(SecurityConfigEnums.HashAlgorithm hashAlgorithm)
	    throws QHPlatformException
	{
		HashService hashService = null;
		// A null algorithm would make the switch throw NullPointerException, so it is rejected
		// first with its own error code.
		if (hashAlgorithm == null) {
			LOGGER.error("Hashing alogithm is required.");
			throw new QHPlatformException(CryptoError.QH_CRYPTO_ERR_HASHING_ALGORITHM_REQUIRED);
		}
		LOGGER.debug("Inside get hashing service for algorithm :" + hashAlgorithm);
		switch (hashAlgorithm) {
		case SHA:
			hashService = shaHashService;
			break;
		case BCRYPT:
			hashService = bcryptHashService;
			break;
		// Only constants other than SHA and BCRYPT reach this branch, so the method never returns
		// the initial null.
		default:
			throw new QHPlatformException(CryptoError.QH_CRYPTO_ERR_UNSUPPORTED_HASHING_ALGORITHM);
		}
		return hashService;
	}

}
