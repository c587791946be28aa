/*
 * Lists the session and login failure cases, each pairing a numeric error code with a string key
 * that callers read through the QHError interface. The OTP and SMTP cases also have their keys
 * repeated as public string constants. Those constants are compile-time values, so they can go
 * where an enum method call is not allowed, such as annotation attributes or switch labels.
 */
package com.bratavio.platform.epsonprem.httpsession.error;

import com.bratavio.platform.common.error.QHError;

public enum QHSessionError implements QHError {
	/**
	 * Codes are distinct integers from 31006 to 31021. Most keys match their constant names, but
	 * the invalid-session key uses hyphens instead of underscores.
	 */
	QH_ERROR_INVALID_SESSION(31006, "QH-ERROR-INVALID-SESSION"), QH_ERROR_INACTIVE_USER(31007,
			"QH_ERROR_INACTIVE_USER"), QH_ERROR_USER_NOT_FOUND(31008,
					"QH_ERROR_USER_NOT_FOUND"), QH_ERROR_INVALID_USER_CREDINTIALS(31009,
							"QH_ERROR_INVALID_USER_CREDINTIALS"), QH_ERROR_INVALID_DOMAIN_NAME(31010,
									"QH_ERROR_INVALID_DOMAIN_NAME"), QH_ERROR_INVALID_AD_USER_CREDENTIALS(31011,
											"QH_ERROR_INVALID_AD_USER_CREDENTIALS"), QH_ERROR_INACTIVE_AD_USER(31012,
													"QH_ERROR_INACTIVE_AD_USER"),QH_ERROR_USER_ENABLED_ACTIVE_DIRECTORY(31013,"QH_ERROR_USER_ENABLED_ACTIVE_DIRECTORY"),
													QH_ERROR_USER_LOCKED(31014,"QH_ERROR_USER_LOCKED"),

													QH_ERROR_OTP_NOT_EXIST(31016, "QH_ERROR_OTP_NOT_EXIST"),
													QH_ERROR_OTP_INVALID(31017, "QH_ERROR_OTP_INVALID"),
													QH_ERROR_OTP_VALIDITY_EXPIRED(31018, "QH_ERROR_OTP_VALIDITY_EXPIRED"),
													QH_ERROR_OTP_TRYOUTS_LIMIT_EXCEEDS(31019, "QH_ERROR_OTP_TRYOUTS_LIMIT_EXCEEDS"),
													QH_ERROR_OTP_SEND_FAILED(31020, "QH_ERROR_OTP_SEND_FAILED"),
													QH_ERROR_INVALID_SMTP_SETTINGS(31021, "QH_ERROR_INVALID_SMTP_SETTINGS");

	/**
	 * Each constant holds the same text as the key of the enum value with the matching name, so a
	 * change to one must be copied to the other.
	 */
	public static final String QH_ERROR_OTP_NOT_EXIST_KEY = "QH_ERROR_OTP_NOT_EXIST";
	public static final String QH_ERROR_OTP_INVALID_KEY = "QH_ERROR_OTP_INVALID";
	public static final String QH_ERROR_OTP_VALIDITY_EXPIRED_KEY = "QH_ERROR_OTP_VALIDITY_EXPIRED";
	public static final String QH_ERROR_OTP_TRYOUTS_LIMIT_EXCEEDS_KEY = "QH_ERROR_OTP_TRYOUTS_LIMIT_EXCEEDS";
	public static final String QH_ERROR_INVALID_SMTP_SETTINGS_KEY = "QH_ERROR_INVALID_SMTP_SETTINGS";
	public static final String QH_ERROR_OTP_SEND_FAILED_KEY = "QH_ERROR_OTP_SEND_FAILED";

	/**
	 * Set only in the constructor and never reassigned, so each enum value keeps its code and key
	 * for the life of the program.
	 */
	private int errorCode;
	private String errorKey;

	private QHSessionError(int errorCode, String errorKey) {
		this.errorCode = errorCode;
		this.errorKey = errorKey;
	}

	@Override
	public int getErrorCode() {
		return errorCode;
	}

	@Override
	public String getErrorKey() {
		return errorKey;
	}

}
