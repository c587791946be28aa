/*
 * Mutable bean whose only state is the e-mail address, null until setEmail is called.
 */
package com.bratavio.epscloud.onprem.resetpwd.model;

/**
 * Request to send a reset password link.
 */
public class ResetPwdRequestDTO {

	private String email;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
