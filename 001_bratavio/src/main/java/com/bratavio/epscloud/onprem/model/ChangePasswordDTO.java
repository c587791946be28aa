/*
 * Holds the three password entries of the form as plain strings. Nothing here checks that the new
 * and confirmation values match or that any of them is non-null; that check is left to whoever
 * reads the form.
 */
package com.bratavio.epscloud.onprem.model;

/**
 * Form of the change password view.
 */
public class ChangePasswordDTO {

	private String oldPassword;

	private String newPassword;

	private String confirmPassword;

	public String getOldPassword() {
		return oldPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public String getConfirmPassword() {
		return confirmPassword;
	}

	public void setConfirmPassword(String confirmPassword) {
		this.confirmPassword = confirmPassword;
	}
}
