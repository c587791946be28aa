/*
 * Mutable bean with an error key and an error message, both null until set; the class applies no
 * rules to either value.
 */
package com.bratavio.epscloud.onprem.resetpwd.model;

/**
 * Outcome of a reset password request.
 */
public class ResetPwdResponseDTO {

	private String errorKey;

	private String errorMsg;

	public String getErrorKey() {
		return errorKey;
	}

	public void setErrorKey(String errorKey) {
		this.errorKey = errorKey;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}
