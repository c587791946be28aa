/*
 * Each constant keeps its characters as a char array, built once when the enum loads.
 */
package com.bratavio.platform.common.constant;

/**
 * Character sets that RandomGenerator draws its random strings from.
 */
public enum CharSet {
	ALPHA("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"),
	NUMERICS("0123456789"),
	ALPHANUMERICS("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"),
	SPECIAL("!@#$%^&*()-_=+[]{};:,.?"),
	OTP_CHARACTERS("0123456789");

	private final char[] characters;

	CharSet(String characters) {
		this.characters = characters.toCharArray();
	}

	/**
	 * Hands out the constant's own array, not a copy, so callers must only read it.
	 */
	public char[] getCharacters() {
		return characters;
	}
}
