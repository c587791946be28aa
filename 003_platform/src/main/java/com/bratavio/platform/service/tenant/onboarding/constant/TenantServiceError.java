/*
 * Lists service-level tenant failures with codes 32101 to 32106, a separate range from
 * TenantError's 32001 to 32007 so both can share one code space. Keys are written inline rather
 * than through named constants.
 */
package com.bratavio.platform.service.tenant.onboarding.constant;

import com.bratavio.platform.common.error.QHError;

public enum TenantServiceError implements QHError {
	QH_ERROR_TENANT_CREATION_FAILED(32101,"QH-ERROR-TENANT-CREATION-FAILED"),
	QH_ERROR_TENANT_USER_CREATION_FAILED(32102,"QH-ERROR-TENANT-USER-CREATION-FAILED"),
	QH_ERROR_TENANT_USER_REQUEST_CREATION_FAILED(32103,"QH-ERROR-TENANT-USER-REQUEST-CREATION-FAILED"),
	QH_ERROR_TENANT_USER_REQUEST_URL_EMPTY(32104,"QH-ERROR-TENANT-USER-REQUEST-URL-EMPTY"),
	QH_ERROR_TENANT_DATABASE_ALREADY_PRESENT(32105, "QH-ERROR-TENANT-DATABASE-ALREADY-PRESENT"),
	QH_ERROR_TENANT_CREATION_SHARDING_COLLECTION_FAILED(32106,"QH-ERROR-TENANT-CREATION-SHARDING-COLLECTION-FAILED");

	private int errorCode;
	private String errorKey;

	TenantServiceError(int errorCode, String errorKey) {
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
	 * Yields "code : key", for example "32105 : QH-ERROR-TENANT-DATABASE-ALREADY-PRESENT".
	 */
	@Override
	public String toString() {
		return errorCode + " : " + errorKey;
	}
}
