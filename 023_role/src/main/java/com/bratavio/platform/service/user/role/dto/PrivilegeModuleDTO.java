/*
 * Base entry holding one PrivilegeDTO for the MSSP and UEM module subclasses; with no equals or
 * hashCode, sets of them compare by identity.
 */
package com.bratavio.platform.service.user.role.dto;

import java.io.Serializable;

public class PrivilegeModuleDTO implements Serializable {

	private static final long serialVersionUID = 2219960594982173927L;
	private PrivilegeDTO privilege;

	public PrivilegeDTO getPrivilege() {
		return privilege;
	}

	public void setPrivilege(PrivilegeDTO privileges) {
		this.privilege = privileges;
	}

}
