/*
 * Combines the platform BaseDAO operations for role DTOs with the role-specific custom queries.
 */
package com.bratavio.epscloud.epsuser.role.dao;

import com.bratavio.epscloud.epsuser.role.model.EPSUserRoleDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface EPSUserRoleDAO<T extends EPSUserRoleDTO> extends BaseDAO<EPSUserRoleDTO>, EPSUserRoleCustomDAO {

}
