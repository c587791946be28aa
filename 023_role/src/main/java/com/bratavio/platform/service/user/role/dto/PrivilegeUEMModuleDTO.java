/*
 * Adds an insertion-ordered UEMModule set to the inherited PrivilegeDTO entry.
 */
package com.bratavio.platform.service.user.role.dto;

import com.bratavio.platform.service.user.role.constant.UEMModule;

import java.util.LinkedHashSet;
import java.util.Set;

public class PrivilegeUEMModuleDTO extends PrivilegeModuleDTO {

	private static final long serialVersionUID = -4938766952536167366L;

	private LinkedHashSet<UEMModule> uemModules;

	public Set<UEMModule> getUemModules() {
		return uemModules;
	}

	/**
	 * Copies into a new LinkedHashSet keeping the argument's order, turning null into an empty
	 * set; the getter hands out that copy itself.
	 */
	public void setUemModules(Set<UEMModule> uemModules) {
		this.uemModules = uemModules == null ? new LinkedHashSet<>() : new LinkedHashSet<>(uemModules);
	}

}
