/*
 * Defines the tenant onboarding failures as constants, each pairing a numeric code with a message
 * key that the QHError getters return.
 */
package com.bratavio.platform.service.tenant.onboarding.error;

import com.bratavio.platform.common.error.QHError;

public enum TenantOnboardingError implements QHError {
	QH_ERROR_NO_EMPTY_TENANT_FOUND_TO_ONBOARD(31001, "QH-ERROR-NO-EMPTY-TENANT-FOUND-TO-ONBOARD"),
	QH_ERROR_NO_TENANT_USER_FOUND(31002, "QH_ERROR_NO_TENANT_USER_FOUND");

	private int errorCode;
	private String errorKey;

	private TenantOnboardingError(int errorCode, String errorKey) {
		this.errorCode = errorCode;
		this.errorKey = errorKey;
	}

	@Override
	public int getErrorCode() {
		return this.errorCode;
	}

	@Override
	public String getErrorKey() {
		return this.errorKey;
	}

	/**
	 * Renders code, then key, for example "31001 : QH-ERROR-NO-EMPTY-TENANT-FOUND-TO-ONBOARD".
	 */
	@Override
	public String toString() {
		return this.errorCode + " : " + this.errorKey;
	}
}
