/*
 * Adds an ordering number to the platform role DTO.
 */
package com.bratavio.epscloud.epsuser.role.model;

import com.bratavio.platform.service.user.role.dto.QHUserRoleDTO;

/**
 * A user role of EPS: the platform role with its position among the custom roles.
 */
public class EPSUserRoleDTO extends QHUserRoleDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive int, so an index that is never set reads 0.
	 */
	private int index;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
