/*
 * Pairs a tenant record with a user record so both move as one object; neither field is set or
 * checked here, so either may be null.
 */
package com.bratavio.platform.tenant.onboarding.dto;

import com.bratavio.platform.service.user.dto.UserDTO;

public class TenantUserDTO {

	private TenantDTO tenantDTO;

	private UserDTO userDTO;

	public TenantDTO getTenantDTO() {
		return tenantDTO;
	}

	public void setTenantDTO(TenantDTO tenantDTO) {
		this.tenantDTO = tenantDTO;
	}

	public UserDTO getUserDTO() {
		return userDTO;
	}

	public void setUserDTO(UserDTO userDTO) {
		this.userDTO = userDTO;
	}

}
