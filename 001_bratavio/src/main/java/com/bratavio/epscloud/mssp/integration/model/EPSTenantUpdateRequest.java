/*
 * Groups the three parts of a tenant update into one body. Any part may be null.
 */
package com.bratavio.epscloud.mssp.integration.model;

import com.bratavio.epscloud.policy.model.PolicyDTO;
import com.bratavio.platform.service.user.dto.UserDTO;

/**
 * Update of a tenant sent by the MSSP portal: tenant details, and optionally its primary user and policy.
 */
public class EPSTenantUpdateRequest {

	/**
	 * The tenant details to change.
	 */
	private UpdateTenantDTO updateTenantInfo;

	/**
	 * The user part of the update.
	 */
	private UserDTO userInfo;

	/**
	 * The policy part of the update.
	 */
	private PolicyDTO policy;

	public UpdateTenantDTO getUpdateTenantInfo() {
		return updateTenantInfo;
	}

	public void setUpdateTenantInfo(UpdateTenantDTO updateTenantInfo) {
		this.updateTenantInfo = updateTenantInfo;
	}

	public UserDTO getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserDTO userInfo) {
		this.userInfo = userInfo;
	}

	public PolicyDTO getPolicy() {
		return policy;
	}

	public void setPolicy(PolicyDTO policy) {
		this.policy = policy;
	}
}
