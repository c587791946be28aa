/*
 * Spring Data Mongo repository for MSSP roles that adds lookups of one role by name or by role
 * type on top of BaseDAO.
 */
package com.bratavio.platform.service.user.role.dao;

import com.bratavio.platform.core.dao.BaseDAO;
import com.bratavio.platform.service.user.role.data.builder.MSSPUserRoleType;
import com.bratavio.platform.service.user.role.dto.MSSPUserRoleDTO;

import org.springframework.data.mongodb.repository.Query;

/**
 * Role DAO class.
 * 
 *
 */
public interface MSSPUserRoleDAO<T extends MSSPUserRoleDTO> extends BaseDAO<T> {
	
	/**
	 * In the JSON query, ?0 is bound to the first argument, so the role name must match exactly.
	 */
	@Query("{userRoleName: ?0}")
	MSSPUserRoleDTO findByUserRoleName(String userRoleName);
	
	@Query("{userRoleType: ?0}")
	MSSPUserRoleDTO findByUserRoleType(MSSPUserRoleType userRoleType);
}
