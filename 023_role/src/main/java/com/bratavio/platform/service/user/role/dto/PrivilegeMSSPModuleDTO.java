/*
 * Adds a set of MSSPModule values to the inherited PrivilegeDTO entry; MSSPUserRoleDTO keeps a set
 * of these.
 */
package com.bratavio.platform.service.user.role.dto;

import com.bratavio.platform.service.user.role.constant.MSSPModule;

import java.util.Set;

public class PrivilegeMSSPModuleDTO extends PrivilegeModuleDTO {

	private static final long serialVersionUID = 1085454376783631890L;

	private Set<MSSPModule> msspModules;

	public Set<MSSPModule> getMsspModules() {
		return msspModules;
	}

	public void setMsspModules(Set<MSSPModule> msspModules) {
		this.msspModules = msspModules;
	}

}
