package com.bratavio.platform.service.user.role.dao;

import com.bratavio.platform.service.user.role.dto.QHUserRoleDTO;

/**
 * Role Custom DAO interface.
 * 
 *
 */
public interface QHUserRoleCustomDAO<T extends QHUserRoleDTO> {
	
}
