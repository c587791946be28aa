/*
 * Platform error codes for e-mail sending, each pairing a number with a message key.
 */
package com.bratavio.platform.service.email.error;

import com.bratavio.platform.common.error.QHError;

/**
 * Error codes of the e-mail service.
 */
public enum EmailError implements QHError {

	QH_ERROR_EMAIL_SENDING_FAILED(3608, "QH-ERROR-EMAIL-SENDING-FAILED");

	private int errorCode;
	private String errorKey;

	EmailError(int errorCode, String errorKey) {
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
		// Prints as "3608 : QH-ERROR-EMAIL-SENDING-FAILED", the number before the key.
		return errorCode + " : " + errorKey;
	}
}
