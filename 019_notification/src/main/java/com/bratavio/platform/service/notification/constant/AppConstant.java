/*
 * Shared Y and N character flags and a maximum button count of 2.
 */
package com.bratavio.platform.service.notification.constant;

public class AppConstant {

	public static final char CHAR_Y = 'Y';

	public static final char CHAR_N = 'N';
	
	public static final int MAX_BUTTONS_ALLOWED = 2;

}
