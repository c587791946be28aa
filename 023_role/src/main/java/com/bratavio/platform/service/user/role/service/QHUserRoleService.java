package com.bratavio.platform.service.user.role.service;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.service.BaseService;
import com.bratavio.platform.service.user.role.dto.QHUserRoleDTO;

/**
 * Adds a lookup by role name to the base CRUD operations for QHUserRoleDTO.
 */
public interface QHUserRoleService extends BaseService<QHUserRoleDTO> {

	/**
	 * Get user role by role name
	 * 
	 * @param roleName
	 * @return
	 */
	public QHUserRoleDTO getByRoleName(String roleName) throws QHPlatformException;
}
