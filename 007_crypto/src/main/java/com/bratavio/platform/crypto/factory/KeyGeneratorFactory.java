/*
 * Picks the key generator service for a requested key generation algorithm, returning one of two
 * Spring beans injected by qualifier name. RSA yields the plain key pair generator; ECDH yields a
 * SymmetricKeyGeneratorService, which extends KeyGeneratorService and adds generateKey for two key
 * ids, so a caller that needs that method must cast the returned value.
 */
package com.bratavio.platform.crypto.factory;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.crypto.enums.SecurityConfigEnums;
import com.bratavio.platform.crypto.error.CryptoError;
import com.bratavio.platform.crypto.key.service.KeyGeneratorService;
import com.bratavio.platform.crypto.key.service.SymmetricKeyGeneratorService;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * {@link KeyGeneratorFactory} class provides key generator service object based on provided algorithm.
 *
 */
@Service
public class KeyGeneratorFactory {

	/**
	 * LOGGER - {@link QHLogger} class instance for logging.
	 */
	public static final QHLogger LOGGER = QHLoggerFactory.getLogger(KeyGeneratorFactory.class);

	@Autowired
	@Qualifier("rsaKeyGenerator")
	private KeyGeneratorService rsaKeyGenerator;

	/**
	 * Typed as the narrower symmetric interface, yet handed out through the wider
	 * KeyGeneratorService return type.
	 */
	@Autowired
	@Qualifier("ecdhKeyGenerator")
	private SymmetricKeyGeneratorService ecdhKeyGenerator;

	/**
	 * This API will provide implemented object for given key generation algorithm.
	 * 
	 * @param keyGenerationAlgorith - {@link SecurityConfigEnums.KeyGenerationAlgorithm}
	 * @return {@link KeyGeneratorService}
	 */
	public KeyGeneratorService getKeyGeneratorService(SecurityConfigEnums.KeyGenerationAlgorithm keyGenerationAlgorith)
	    throws QHPlatformException
	{
		KeyGeneratorService keyGeneratorService = null;
		// Rejected before the switch, because switching on a null enum throws
		// NullPointerException.
		if (keyGenerationAlgorith == null) {
			LOGGER.error("key generation alogithm is required.");
			throw new QHPlatformException(CryptoError.QH_CRYPTO_ERR_KEY_GENERATION_ALGORITHM_REQUIRED);
		}
		LOGGER.debug("Inside get key generation service for algorithm :" + keyGenerationAlgorith);
		switch (keyGenerationAlgorith) {
		case RSA:
			keyGeneratorService = rsaKeyGenerator;
			break;
		case ECDH:
			keyGeneratorService = ecdhKeyGenerator;
			break;
		// Constants other than RSA and ECDH land here, so no path returns the initial null.
		default:
			throw new QHPlatformException(CryptoError.QH_CRYPTO_ERR_UNSUPPORTED_KEY_GENERATION_ALGORITHM);
		}
		return keyGeneratorService;
	}
}
