/*
 * Declares the role operations offered to callers, scoped by group id or product name: seeding
 * default roles, creating, listing, counting, updating, fetching by id or by name, and deleting
 * roles, plus removing a user's related data after offboarding.
 */
package com.bratavio.epscloud.epsuser.role.service;

import com.bratavio.epscloud.epsuser.role.model.EPSUserRoleDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.BaseService;
import com.bratavio.platform.service.user.role.dto.QHUserRoleDTO;

import java.util.List;

public interface EPSUserRoleService <T extends EPSUserRoleDTO> extends BaseService<EPSUserRoleDTO> {
	
	void initDefaultRoles(String groupId) throws QHPlatformException;

	SaveResponseDTO createUserRole(EPSUserRoleDTO userRoleDTO, String userId, String productName) throws QHPlatformException;


	/**
	 * The only method here declaring QHEPSException, alongside the platform exception.
	 */
	List<EPSUserRoleDTO> getAllUserRoles(PagableSortable pagableSortable, String productName) throws QHEPSException, QHPlatformException;


	int deleteUserRoles(List<String> ids, String groupID) throws QHPlatformException;

	int getUserRolesCount(String productName) throws QHPlatformException;


	UpdateResponseDTO updateUserRole(EPSUserRoleDTO userRoleDTO, String userId, String productName) throws QHPlatformException;

	/**
	 * returns user role data for the given role name
	 * 
	 * @param roleName
	 * @param productName
	 * @return
	 */
	QHUserRoleDTO getUserRoleByName(String roleName, String productName) throws QHPlatformException;

	EPSUserRoleDTO getUserRoleById(String userRoleId, String productName) throws QHPlatformException;

	/**
	 * The only method here that declares no checked exception.
	 */
	List<EPSUserRoleDTO> getUserRolesByRoleNames(List<String> templateNames, String productName);
	
	
	/**
	 * API to delete dart related details of user after offboarding
	 * 
	 * @param userId
	 * @param groupId
	 * @throws QHPlatformException
	 */
	void deleteDartUserAfterOffboarding(String userId, String groupId) throws QHPlatformException;
	

}
