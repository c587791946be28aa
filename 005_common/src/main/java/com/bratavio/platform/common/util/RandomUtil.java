package com.bratavio.platform.common.util;

import org.apache.commons.lang.RandomStringUtils;

import java.security.SecureRandom;

public class RandomUtil {
	
	private static final SecureRandom SECURE_RANDOM = new SecureRandom();
	
	/**
	 * Creates a random string whose length is the number of characters specified in
	 * {@code length}. The characters are chosen from the alphanumeric characters,
	 * limited by {@code start} and {@code end}, and optionally
	 * the characters are restricted to being alphabetic based on the value of {@code letters},
	 * and to being numeric based on the value of {@code numbers}.
	 * 
	 * @param length - the number of characters in the string to generate.
	 * @param start - the position in the character set to start at (inclusive).
	 * @param end - the position in the character set to stop at (exclusive).
	 * @param letters - a boolean indicating whether to generate alphabetic
	 * 					characters only.
	 * @param numbers - a boolean indicating whether to generate numeric
	 * 					characters only ("1234567890").
	 * 
	 * @return 	the random generated string.
	 */
	public static String getRandomAlphaNumericCharacters(int length, int start, int end, 
														 boolean letters, boolean numbers) {
		
		String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
		
		// start and end index into chars, not Unicode code points. With start 0 and end 0 the
		// whole 62-character set is used. With start 0 and end 26, only A to Z are drawn.
		return RandomStringUtils.random(length, start, end, letters, numbers, chars.toCharArray(), SECURE_RANDOM);
		
	}

}
