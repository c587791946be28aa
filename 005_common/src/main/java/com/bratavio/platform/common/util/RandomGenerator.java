package com.bratavio.platform.common.util;

import com.bratavio.platform.common.constant.CharSet;

import java.security.SecureRandom;

/**
 * This class contains utilities to generate random strings.
 *
 */
public class RandomGenerator {
	
	private static final SecureRandom SECURE_RANDOM = new SecureRandom();
	
	/**
	 * Returns a random String, containing alphanumeric characters with the specified length
	 * 
	 * @param length of random string
	 * @return random String
	 */
	public static String getRandomAlphanumerics(int length){
		return generateRandom(CharSet.ALPHANUMERICS, length);
	}
	
	
	public static String getRandomAlpha(int length){
		return generateRandom(CharSet.ALPHA, length);
	}
	
	/**
	 * Returns a random String, containing numeric characters with the specified length
	 * 
	 * @param length of random string
	 * @return random String
	 */
	public static String getRandomNumerics(int length){
		return generateRandom(CharSet.NUMERICS, length);
	}
	
	/**
	 * Returns a random String, containing special characters with the specified length
	 * 
	 * @param length of random string
	 * @return random String
	 */
	public static String getRandomSpecialChars(int length){
		return generateRandom(CharSet.SPECIAL, length);
	}
	
	
	public static String getOTP(int length){
		return generateRandom(CharSet.OTP_CHARACTERS, length);
	}
	
	/**
	 * Returns a random String by shuffling
	 * the specified String.
	 * @param the string to be shuffled
	 * @return a random string
	 */
	public static String shuffle(String s)
	{
	    String shuffledString = "";
	    while (s.length() != 0)
	    {
	        // Each round removes the picked character from s, so every input character is used
	        // exactly once. The result is a permutation of the input with the same length, e.g.
	        // "abc" to "cab".
	        int index = SECURE_RANDOM.nextInt(s.length());
	        char c = s.charAt(index);
	        s = s.substring(0, index) + s.substring(index + 1);
	        shuffledString = shuffledString + c;
	    }
	    
	    return shuffledString;
	}
	
	/**
	 * Returns a generated hexa decimal string of specified length.
	 * 
	 * @param length
	 * @return random hexadecimal string
	 */
	public static String getRandomHexString(final int length) {
		SecureRandom random = new SecureRandom();
		
		StringBuffer stringBuffer = new StringBuffer();
		while(stringBuffer.length() < length){
			// toHexString drops leading zeros, so each int adds between 1 and 8 characters. The
			// surplus is cut off below; for example, 8 + 7 = 15 characters are trimmed to a length
			// of 10.
			stringBuffer.append(Integer.toHexString(random.nextInt()));
		}
		return stringBuffer.toString().substring(0,length);
	}
	
	private static String generateRandom(CharSet charSet, int length){
		
		StringBuffer result = new StringBuffer();
		
		for(int i = 0; i < length; i++){
			
			// Each character is drawn independently, so repeats are allowed. A length of zero or
			// less gives an empty string.
			char c = charSet.getCharacters()[SECURE_RANDOM.nextInt(charSet.getCharacters().length)];
			result.append(c);
		}
		
		return result.toString();
	}

}
