/*
 * Request body holding three strings, each marked QHRequired for the platform's validator. The
 * class itself holds data only, with plain getters and setters and no logic of its own.
 */
package com.bratavio.epscloud.dashboard.model;

import com.bratavio.platform.validator.annotation.QHRequired;

/**
 * New password for a user, typed twice, as sent from the reset-password notification.
 */
public class ResetPasswordDTO {

	@QHRequired
	private String userId;

	@QHRequired
	private String password;

	@QHRequired
	private String confirmPassword;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getConfirmPassword() {
		return confirmPassword;
	}

	public void setConfirmPassword(String confirmPassword) {
		this.confirmPassword = confirmPassword;
	}
}
