/*
 * Bundles tenant details as a TenantDTO, a user as a UserDTO and a PolicyDTO into one object. Each
 * is reachable through a get/set pair and stays null until set. The class extends the platform
 * BaseDTO and declares a fixed serialVersionUID.
 */
package com.bratavio.epscloud.mssp.integration.model;

import com.bratavio.epscloud.policy.model.PolicyDTO;
import com.bratavio.platform.common.dto.BaseDTO;
import com.bratavio.platform.service.user.dto.UserDTO;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

public class TenantOnboardingEpsDTO extends BaseDTO {
	private static final long serialVersionUID = -4688100270804548982L;
	private TenantDTO tenantInfo;
	private UserDTO userInfo;
	private PolicyDTO policy;

	public TenantDTO getTenantInfo() {
		return tenantInfo;
	}

	public void setTenantInfo(final TenantDTO tenantInfo) {
		this.tenantInfo = tenantInfo;
	}

	public UserDTO getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(final UserDTO userInfo) {
		this.userInfo = userInfo;
	}

	public PolicyDTO getPolicy() {
		return policy;
	}

	public void setPolicy(final PolicyDTO policy) {
		this.policy = policy;
	}
}
