/*
 * User role repository that combines BaseDAO, a name lookup and the custom privilege query.
 */
package com.bratavio.platform.service.user.role.dao;

import com.bratavio.platform.core.dao.BaseDAO;
import com.bratavio.platform.service.user.role.dto.UserRoleDTO;

import org.springframework.data.mongodb.repository.Query;

/**
 * Role DAO class.
 * 
 *
 */
public interface UserRoleDAO<T extends UserRoleDTO> extends BaseDAO<T>,UserRoleCustomDAO<T> {
	
	@Query("{userRoleName: ?0}")
	UserRoleDTO findByUserRoleName(String userRoleName);
	
}
