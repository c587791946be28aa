/*
 * Custom fragment for the user role repository that declares queries written by hand.
 */
package com.bratavio.platform.service.user.role.dao;

import com.bratavio.platform.service.user.role.data.builder.Privilege;
import com.bratavio.platform.service.user.role.dto.PrivilegeDTO;
import com.bratavio.platform.service.user.role.dto.UserRoleDTO;

import java.util.List;

/**
 * Role Custom DAO interface.
 * 
 *
 */
public interface UserRoleCustomDAO<T extends UserRoleDTO> {
	/**
	 * Returns the privilege documents matching the given privilege.
	 */
	List<PrivilegeDTO> findPrivilege(Privilege privilege);
}
