/*
 * Produces an unsalted, hex-encoded digest of text using the JCA digest named by the SHA enum
 * constant, and checks text by hashing it again and comparing strings. Since the same input always
 * yields the same hash, match only needs getHash plus an equality test.
 */
package com.bratavio.platform.crypto.hash.service.impl;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.crypto.enums.SecurityConfigEnums;
import com.bratavio.platform.crypto.error.CryptoError;
import com.bratavio.platform.crypto.hash.service.HashService;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * This class provides implementation for {@link HashService} based on SHA algorithm.
 *
 */
@Service("shaHashService")
class SHAHashServiceImpl implements HashService {

	/**
	 * LOGGER - {@link QHLogger} class instance for logging.
	 */
	public static final QHLogger LOGGER = QHLoggerFactory.getLogger(SHAHashServiceImpl.class);

	@Override
	/**
	 * {@inheritDoc}
	 */
	public String getHash(String password)
	    throws QHPlatformException
	{
		String encoded = null;
		// Any failure, including a null password (whose toString call throws) or a digest name the
		// runtime does not support, is caught below and rethrown as the hash generation error.
		try {
			// Get the bytes of the raw password (using UTF-8 encoding)
			byte[] pswBytes = password.toString().getBytes("UTF-8");
			// Generate the hash and encode with Hex and return the encoded hash
			encoded = Hex.encodeHexString(DigestUtils.getDigest(SecurityConfigEnums.HashAlgorithm.SHA.name()).digest(pswBytes));
			LOGGER.debug("Encoded hash via algorithm  " + SecurityConfigEnums.HashAlgorithm.SHA);
		} catch (Exception e) {
			LOGGER.error(" Error occured while generation hash  " + e.getMessage(), e);
			throw new QHPlatformException(CryptoError.QH_CRYPTO_ERR_HASH_GENERATION_FAILED);
		}
		return encoded;
	}

	@Override
	/**
	 * {@inheritDoc}
	 */
	public boolean match(String rawPassword, String encodedPassword)
	    throws QHPlatformException
	{
		// Blank raw text is not hashed and becomes null; StringUtils.equals then returns true only
		// if encodedPassword is also null. Otherwise the comparison is case-sensitive, matching
		// the lowercase hex that getHash produces.
		String encodedRawPassword = StringUtils.isNotBlank(rawPassword) ? getHash(rawPassword.toString()) : null;
		boolean isMatched = StringUtils.equals(encodedRawPassword, encodedPassword);
		LOGGER.debug("Provided hash does " + BooleanUtils.toString(isMatched, StringUtils.EMPTY, "not") + "match the encoded hash");
		return isMatched;
	}
}
