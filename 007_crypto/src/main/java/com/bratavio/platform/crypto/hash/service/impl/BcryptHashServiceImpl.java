/*
 * Hashes and checks text with BCrypt through Spring Security's BCryptPasswordEncoder, created
 * lazily on first use and kept in a static field shared by all instances. BCrypt embeds a random
 * salt in each hash, so hashing the same text twice gives different strings; checking must go
 * through match, which rereads the salt from the stored hash.
 */
package com.bratavio.platform.crypto.hash.service.impl;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.crypto.hash.service.HashService;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.stereotype.Service;

/**
 * This class implements {@link HashService} using BCrypt algorithm.
 *
 */
@Service("bcryptHashService")
class BcryptHashServiceImpl implements HashService {

	/**
	 * LOGGER - {@link QHLogger} class instance for logging.
	 */
	public static final QHLogger LOGGER = QHLoggerFactory.getLogger(BcryptHashServiceImpl.class);

	/**
	 * Bcrypt password encoder instance.
	 */
	private static BCryptPasswordEncoder bCryptPasswordEncoder;

	@Override
	/**
	 * {@inheritDoc}
	 */
	public String getHash(String plainText)
	    throws QHPlatformException
	{
		LOGGER.debug("Inside BcryptPasswordEncoder encode method");
		return getBCryptPasswordEncoderInstace().encode(plainText);
	}

	@Override
	/**
	 * {@inheritDoc}
	 */
	public boolean match(String rawPassword, String encodedPassword)
	    throws QHPlatformException
	{
		LOGGER.debug("Inside BCRYPT password macth method");
		return getBCryptPasswordEncoderInstace().matches(rawPassword, encodedPassword);
	}

	/**
	 * Builds the encoder with default settings on the first call and returns that same encoder
	 * afterwards.
	 */
	private BCryptPasswordEncoder getBCryptPasswordEncoderInstace() {
		if (bCryptPasswordEncoder == null) {
			bCryptPasswordEncoder = new BCryptPasswordEncoder();
		}
		return bCryptPasswordEncoder;
	}

}
