/*
 * Enumerates tenant validation failures, each pairing a numeric code in the 32001 to 32007 range
 * with a message key string. The key constants are declared after the enum constants but
 * referenced from their constructor arguments. This works because they are qualified references to
 * compile-time constant strings, which the compiler inlines, so no constructor ever sees null.
 */
package com.bratavio.platform.service.tenant.onboarding.constant;

import com.bratavio.platform.common.error.QHError;

public enum TenantError implements QHError {

	QH_ERROR_TENANT_MOBILE_NUMBER_INVALID(32001, TenantError.QH_ERROR_TENANT_MOBILE_NUMBER_INVALID_KEY),
	
	QH_ERROR_TENANT_EMAIL_PATTERN_INVALID(32002, TenantError.QH_ERROR_TENANT_EMAIL_PATTERN_INVALID_KEY),
	
	QH_ERROR_TENANT_PHONE_NUMBER_INVALID(32003, TenantError.QH_ERROR_TENANT_PHONE_NUMBER_INVALID_KEY),
	
	QH_ERROR_TENANT_CODE_INVALID(32004, TenantError.QH_ERROR_TENANT_CODE_INVALID_KEY),
	
	QH_ERROR_COMPANY_NAME_INVALID(32005, TenantError.QH_ERROR_COMPANY_NAME_INVALID_KEY),
	
	QH_ERROR_MONGO_DB_NULL(32006, TenantError.QH_ERROR_MONGO_DB_NULL_KEY),
	
	/**
	 * The key constant lacks the QH_ERROR_ prefix used by the others, but its value still follows
	 * the same QH-ERROR- pattern.
	 */
	QH_ERROR_POINT_OF_CONTACT_NAME_INVALID(32007, TenantError.POINT_OF_CONTACT_NAME_INVALID);

	public static final String QH_ERROR_TENANT_MOBILE_NUMBER_INVALID_KEY = "QH-ERROR-TENANT-MOBILE-NUMBER-INVALID";

	public static final String QH_ERROR_TENANT_EMAIL_PATTERN_INVALID_KEY = "QH-ERROR-TENANT-EMAIL-PATTERN-INVALID";
	
	public static final String QH_ERROR_TENANT_PHONE_NUMBER_INVALID_KEY = "QH-ERROR-TENANT-PHONE-NUMBER-INVALID";
	
	public static final String QH_ERROR_TENANT_CODE_INVALID_KEY = "QH-ERROR-TENANT-CODE-INVALID";
	
	public static final String QH_ERROR_COMPANY_NAME_INVALID_KEY = "QH-ERROR-COMPANY-NAME-INVALID";
	
	public static final String QH_ERROR_MONGO_DB_NULL_KEY = "QH-ERROR-MONGO-DB-NULL";
	
	public static final String POINT_OF_CONTACT_NAME_INVALID = "QH-ERROR-POINT-OF-CONTACT-NAME-INVALID";
	
	/**
	 * Assigned once in the constructor and only read through the getters afterwards.
	 */
	private int errorCode;
	private String errorKey;

	TenantError(int errorCode, String errorKey) {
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

	/**
	 * Joins code and key, so QH_ERROR_TENANT_CODE_INVALID prints as "32004 :
	 * QH-ERROR-TENANT-CODE-INVALID".
	 */
	@Override
	public String toString() {
		return errorCode + " : " + errorKey;
	}
}
