/*
 * Pairs a UserDTO with a tenant code and implements Serializable with serialVersionUID 1L, so Java
 * serialization also requires the UserDTO to be serializable.
 */
package com.bratavio.epscloud.mssp.integration.model;

import com.bratavio.platform.service.user.dto.UserDTO;

import java.io.Serializable;

public class UpdatePrimaryEmailDTO implements Serializable {
	private static final long serialVersionUID = 1L;

	private UserDTO userInfo;

	private String tenantCode;

	public UserDTO getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserDTO userInfo) {
		this.userInfo = userInfo;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

}
