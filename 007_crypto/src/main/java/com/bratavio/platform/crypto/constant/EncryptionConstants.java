/*
 * Shared string names handed to JCE lookups such as Cipher.getInstance, so every service spells
 * algorithms, transformations and charsets the same way.
 */
package com.bratavio.platform.crypto.constant;

/**
 * Encryption Constants used while interacting with the JCE specification for encryptions.
 *
 */

public class EncryptionConstants {

	public static final String AES = "AES";

	public static final String RSA = "RSA";
	
	public static final String ECDH = "ECDH";

	public static final String BC = "BC";

	public static final String ENCODING_UTF_8 = "UTF-8";
	
	public static final String SHA_256 = "SHA-256";
	
	public static final String AES_CBC_PKCS5PADDING = "AES/CBC/PKCS5PADDING";
	
	public static final String MONGO_CREDENTIALS_KEY ="crk";
	
	/**
	 * GCM takes no padding because it encrypts as a stream; it is used with a random 12-byte IV.
	 */
	public static final String AES_GCM_NO_PADDING = "AES/GCM/NoPadding";

}
