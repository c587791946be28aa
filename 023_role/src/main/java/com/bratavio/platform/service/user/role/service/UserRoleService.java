package com.bratavio.platform.service.user.role.service;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.service.BaseService;
import com.bratavio.platform.service.user.role.dto.UserRoleDTO;

import java.util.List;

/**
 * Service definition for UserRoles
 *
 */
public interface UserRoleService extends BaseService<UserRoleDTO> {

	/**
	 * To find by user role name defined for rbac
	 * 
	 * @param userRoleName
	 * @return
	 * @throws QHPlatformException
	 */
	UserRoleDTO getByUserRoleName(String userRoleName) throws QHPlatformException;

	/**
	 * To create data in case of on-premise
	 *
	 * @return userRoleDtos
	 * @throws QHPlatformException
	 */
	List<UserRoleDTO> createUserRoleDataForUEM() throws QHPlatformException;

}
