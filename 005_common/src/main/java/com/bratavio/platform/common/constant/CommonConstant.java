/*
 * Holds a character pool of uppercase letters, lowercase letters and digits.
 */
package com.bratavio.platform.common.constant;

public class CommonConstant {
	public static final String ALPHA_NUMERIC_CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
}
