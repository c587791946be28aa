package com.bratavio.platform.crypto.hash.service;

import com.bratavio.platform.common.exception.QHPlatformException;

/**
 * This interface provide methods for hashing and verifying hash.
 *
 */
public interface HashService {

	/**
	 * This method returns the hash for given normal plain text.
	 * 
	 * @param plainText
	 * @return
	 * @throws QHPlatformException
	 */
	public String getHash(String plainText)
	    throws QHPlatformException;

	/**
	 * This method will match the provided string with the encoded hash.
	 * 
	 * @param rawPassword
	 * @param encodedPassword
	 * @return
	 * @throws QHPlatformException
	 */
	public boolean match(String rawPassword, String encodedPassword)
	    throws QHPlatformException;
}
