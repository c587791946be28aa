/*
 * Returns the data signing service for a requested algorithm. Only RSA is mapped, to the Spring
 * bean named rsaSignatureService; every other constant raises the unsupported signing algorithm
 * error.
 */
package com.bratavio.platform.crypto.factory;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.crypto.enums.SecurityConfigEnums;
import com.bratavio.platform.crypto.error.CryptoError;
import com.bratavio.platform.crypto.sign.service.SignatureService;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * Spring singleton, so the one injected signing service is shared by every caller that asks for
 * RSA.
 */
@Service
public class SignatureFactory {

	/**
	 * LOGGER - {@link QHLogger} class instance for logging.
	 */
	public static final QHLogger LOGGER = QHLoggerFactory.getLogger(SignatureFactory.class);

	/**
	 * Bean returned for RSA.
	 */
	@Autowired
	@Qualifier("rsaSignatureService")
	private SignatureService rsaSignatureService;

	/**
	 * This API will provide implemented object for given data signing algorithm.
	 * 
	 * @param signatureAlgorithm - {@link SecurityConfigEnums.SignatureAlgorithm}
	 * @return {@link SignatureService}
	 */
	public SignatureService getSignDataService(SecurityConfigEnums.SignatureAlgorithm signatureAlgorithm)
	    throws QHPlatformException
	{
		SignatureService signatureService = null;
		// Checked before the switch, because switching on a null enum throws NullPointerException.
		if (signatureAlgorithm == null) {
			LOGGER.error("Data signing alogithm is required.");
			throw new QHPlatformException(CryptoError.QH_CRYPTO_ERR_KEY_GENERATION_ALGORITHM_REQUIRED);
		}
		LOGGER.debug("Inside get data signing service for algorithm :" + signatureAlgorithm);
		switch (signatureAlgorithm) {
		case RSA:
			signatureService = rsaSignatureService;
			break;
		// Every constant but RSA lands here, so the method either returns the RSA bean or throws.
		default:
			throw new QHPlatformException(CryptoError.QH_CRYPTO_ERR_UNSUPPORTED_DATA_SIGNING_ALGORITHM);
		}
		return signatureService;
	}
}
