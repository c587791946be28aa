/*
 * String keys and fixed values used by the OTP flow, including a 30-minute time amount and
 * MAIL_FOR codes.
 */
package com.bratavio.platform.epsonprem.httpsession.auth.otp.common.utils;

public class OtpConstant {
	public static final String PRODUCT_SERVER_KEY = "PRODUCT_SERVER_KEY";
	public static final String EPS_USER_OTP = "EPS_USER_OTP";
	public static final String EPS_USER_NAME = "EPS_USER_NAME";
	public static final String EPS_USER_EMAIL = "EPS_USER_EMAIL";
	public static final String EPS_USER = "EPS User";
	public static final String COMPANY_NAME = "COMPANY_NAME";
	public static final String PRODUCT_NAME = "PRODUCT_NAME";
	public static final String LOCKED_AT = "LOCKED_AT";
	public static final String LOCKED_UNTIL = "LOCKED_UNTIL";
	public static final String ACC_RESET_LINK = "ACC_RESET_LINK";
	public static final int MINUTES_TO_ADD = 30;
	public static final String MAIL_FOR = "MAIL_FOR";
	/**
	 * MAIL_FOR values tell the two kinds of OTP mail apart: "0" for an OTP mail and "1" for the
	 * mail sent when attempts run out.
	 */
	public static final String MAIL_FOR_OTP = "0";
	public static final String MAIL_FOR_OTP_ATTEPMPTS_MAX_OUT = "1";
}
