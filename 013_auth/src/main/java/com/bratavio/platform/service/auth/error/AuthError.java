/*
 * Enumerates the auth service's errors, each pairing a numeric code with a string key for the
 * shared QHError contract. Callers raise them through QHPlatformRuntimeException, as
 * JwksProviderHolder does for key loading and lookup failures.
 */
package com.bratavio.platform.service.auth.error;

import com.bratavio.platform.common.error.QHError;

/**
 * <pre>
 * Range 61XXX
 * </pre>
 */
public enum AuthError implements QHError {


	/**
	 * Codes run consecutively from 61001 to 61007, so a new entry would take 61008 to stay within
	 * the 61XXX range.
	 */
	QH_ERROR_AUTH_RS_AUTH_DETAILS_INVALID(61001, "QH-ERROR-AUTH-RS-AUTH-DETAILS-INVALID"),
	QH_ERROR_AUTH_RS_TOKEN_INVALID(61002, "QH-ERROR-AUTH-RS-TOKEN-INVALID"),
	QH_ERROR_AUTH_RS_SIGNING_AND_VERIFICATION_FAILED(61003, "QH-ERROR-AUTH-RS-SIGNING-AND-VERIFICATION-FAILED"),
	QH_ERROR_AUTH_RS_JWKS_PROVIDER_FAILED(61004, "QH-ERROR-AUTH-RS-JWKS-PROVIDER-FAILED"),
	QH_ERROR_AUTH_RS_OIDC_TOKEN_INVALID(61005, "QH-ERROR-AUTH-RS-OIDC-TOKEN-INVALID"),
	QH_ERROR_AUTH_RS_TOKEN_ALREADY_ENHANCED(61006, "QH-ERROR-AUTH-RS-TOKEN-ALREADY-ENHANCED"),
	QH_ERROR_AUTH_RS_KEY_NOT_FOUND(61007, "QH-ERROR-AUTH-RS-KEY-NOT-FOUND");


	private int errorCode;
	private String errorKey;

	private AuthError(int errorCode, String errorKey) {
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

	@Override
	public String toString() {
		// Joins code and key, so KEY_NOT_FOUND prints as "61007 : QH-ERROR-AUTH-RS-KEY-NOT-FOUND".
		return errorCode + " : " + errorKey;
	}

}
