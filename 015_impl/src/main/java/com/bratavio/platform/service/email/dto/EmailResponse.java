/*
 * Filled by EmailProcessorServiceImpl and returned through the job's Future, or only logged for
 * async sends.
 */
package com.bratavio.platform.service.email.dto;

import com.bratavio.platform.service.email.error.EmailError;

/**
 * Outcome of sending an e-mail: status SUCCESS or FAILED and, on failure, the error (errorKey
 * holds its number).
 */
public class EmailResponse {

	/**
	 * Name of a Status constant, "SUCCESS" or "FAILED".
	 */
	private String status;

	/**
	 * Numeric code of the error, 3608 for a failed send; stays 0 when sending succeeded.
	 */
	private int errorKey;

	private EmailError errorCode;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getErrorKey() {
		return errorKey;
	}

	public void setErrorKey(int errorKey) {
		this.errorKey = errorKey;
	}

	public EmailError getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(EmailError errorCode) {
		this.errorCode = errorCode;
	}

	@Override
	public String toString() {
		return "EmailResponse [status=" + status + ", errorKey=" + errorKey + ", errorCode=" + errorCode + "]";
	}
}
