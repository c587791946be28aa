/*
 * Declares role queries beyond the generic CustomDAO: paged listing and counting filtered by a
 * byte flag, case-insensitive name lookup, next-index calculation, deletion by one id or many, and
 * lookup by a list of role names.
 */
package com.bratavio.epscloud.epsuser.role.dao;

import com.bratavio.epscloud.epsuser.role.model.EPSUserRoleDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;

public interface EPSUserRoleCustomDAO extends CustomDAO<EPSUserRoleDTO> {

	public List<EPSUserRoleDTO> getAllUserRoles(PageRequest pageRequest, Sort sort, byte isDart) throws QHEPSException;

	/**
	 * Returns the id of a role whose name matches, or null when none does.
	 */
	public String checkDuplicateUserRoleName(String userRoleName);

	public int getUserRolesCont(byte dart) throws QHPlatformException;

	public void delete(String id);

	public int getNewIndex(PageRequest pageRequest, Sort sort);

	public void delete(List<String> roleIds);

	public List<EPSUserRoleDTO> getUserRolesByRoleNames(List<String> templateNames);

}
