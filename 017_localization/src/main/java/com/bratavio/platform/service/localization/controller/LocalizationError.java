/*
 * Enumerates user error constants, each pairing a numeric code with a hyphenated key that both
 * reach callers through the QHError interface. Five standalone key strings are also declared. It
 * shares its simple name with the enum in the localization error package, so the import decides
 * which one a caller gets.
 */
package com.bratavio.platform.service.localization.controller;

import com.bratavio.platform.common.error.QHError;

/**
 * Enum which contains multiple error codes for user.
 *
 */
public enum LocalizationError implements QHError {

	
	/**
	 * Codes 30006 to 30009 are each used by two constants (this group and the one starting at
	 * QH_ERROR_USER_ID_INVALID), so a numeric code alone does not identify a constant; match on
	 * the key or the constant.
	 */
	QH_ERROR_USER_IM_UNAUTHORIZED(30006, "QH-ERROR-USER-IM-UNAUTHORIZED"),
	QH_ERROR_USER_NOT_FOUND(30007, "QH-ERROR-USER-NOT-FOUND"),
	QH_ERROR_USER_REQUEST_INVALID(30008, "QH-ERROR-USER-REQUEST-INVALID"),
	QH_ERROR_USER_LOGIN_DENIED(30009, "QH-ERROR-USER-LOGIN-DENIED"),
	
	QH_ERROR_USER_ID_INVALID(30006, "QH-ERROR-USER-ID-INVALID"),
	QH_ERROR_USER_IS_ALREADY_SUPER_ADMIN(30007, "QH-ERROR-USER-IS-ALREADY-SUPER-ADMIN"),
	QH_ERROR_USER_ROLE_SUPER_ADMIN_CAN_NOT_BE_ASSIGNED(30008, "QH-ERROR-USER-ROLE-SUPER-ADMIN-CAN-NOT-BE-ASSIGNED"),
	QH_ERROR_USER_ROLE_SUPER_ADMIN_SHOULD_BE_ASSIGNED(30009, "QH-ERROR-USER-ROLE-SUPER-ADMIN-SHOULD-BE-ASSIGNED"),
	QH_ERROR_USER_SUPER_ADMIN_CAN_NOT_BE_DELETED(30010, "QH-ERROR-USER-SUPER-ADMIN-CAN-NOT-BE-DELETED"),
	QH_ERROR_MSSP_USER_IS_ALREADY_SSA(30011, "QH-ERROR-MSSP-USER-IS-ALREADY-SSA"),
	QH_ERROR_MSSP_USER_ROLE_SSA_CAN_NOT_BE_ASSIGNED(30012, "QH-ERROR-MSSP-USER-ROLE-SSA-CAN-NOT-BE-ASSIGNED"),
	QH_ERROR_MSSP_USER_SSA_CAN_NOT_BE_DELETED(30013, "QH-ERROR-MSSP-USER-SSA-CAN-NOT-BE-DELETED"),
	QH_ERROR_MSSP_USER_SSA_IS_ALREADY_PRESENT(30014, "QH-ERROR-MSSP-USER-SSA-IS-ALREADY-PRESENT"),
	QH_ERROR_USER_EMAIL_LIST_CAN_NOT_BE_EMPTY(30015, "QH-ERROR-USER-EMAIL-LIST-CAN-NOT-BE-EMPTY"),
	
	/**
	 * The comma before the closing semicolon is legal Java and adds no constant.
	 */
	QH_ERROR_USER_TENANT_ID_REQUIRED(30016, "QH-ERROR-USER-TENANT-ID-REQUIRED"),
	QH_ERROR_USER_SESSION_NOT_FOUND(30017, "QH-ERROR-USER-SESSION-NOT-FOUND"),
	;

	/**
	 * Key strings with no enum constant and no numeric code, for places where only a key is
	 * passed.
	 */
	public static final String QH_ERROR_USER_USER_NAME_INVALID_KEY = "QH-ERROR-USER-USER-NAME-INVALID";
	public static final String QH_ERROR_USER_COUNTRY_CODE_INVALID_KEY = "QH-ERROR-USER-COUNTRY-CODE-INVALID";
	public static final String QH_ERROR_USER_MOBILE_NUMBER_INVALID_KEY = "QH-ERROR-USER-MOBILE-NUMBER-INVALID";
	public static final String QH_ERROR_USER_EMAIL_PATTERN_INVALID_KEY = "QH-ERROR-USER-EMAIL-PATTERN-INVALID";
	public static final String QH_ERROR_USER_PHONE_NUMBER_INVALID_KEY = "QH-ERROR-USER-PHONE-NUMBER-INVALID";

	/**
	 * Error code.
	 */
	private int errorCode;
	/**
	 * Error key.
	 */
	private String errorKey;
	
	/**
	 * Constructor initializes errorCode and errorKey.
	 * 
	 * @param errorCode
	 * @param errorKey
	 */
	LocalizationError(int errorCode, String errorKey) {
		// The values are set only here, once per constant, and the enum has no setters.
		this.errorCode = errorCode;
		this.errorKey = errorKey;
	}

	/**
	 * This method is used to get error code.
	 * 
	 * @return
	 */

	@Override
	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * This method is used to get error key.
	 * 
	 * @return
	 */
	@Override
	public String getErrorKey() {
		return errorKey;
	}

	
	@Override
	public String toString() {
		// For example QH_ERROR_USER_NOT_FOUND prints as "30007 : QH-ERROR-USER-NOT-FOUND".
		return errorCode + " : " + errorKey;
	}

}
