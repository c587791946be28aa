/*
 * Repository for QH roles that combines the BaseDAO operations with the custom fragment and a
 * lookup by role name.
 */
package com.bratavio.platform.service.user.role.dao;

import com.bratavio.platform.core.dao.BaseDAO;
import com.bratavio.platform.service.user.role.dto.QHUserRoleDTO;

import org.springframework.data.mongodb.repository.Query;

/**
 * Role DAO class.
 * 
 *
 */
public interface QHUserRoleDAO<T extends QHUserRoleDTO> extends BaseDAO<T>,QHUserRoleCustomDAO<T> {
	
	@Query("{roleName: ?0}")
	QHUserRoleDTO findByRoleName(String roleName);
	
}
