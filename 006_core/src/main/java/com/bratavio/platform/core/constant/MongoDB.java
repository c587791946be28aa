/*
 * Holds "i", the MongoDB regex option for case-insensitive matching.
 */
package com.bratavio.platform.core.constant;

public class MongoDB {

	public static final String IGNORE_CASE = "i";

}
