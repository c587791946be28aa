package com.bratavio.platform.service.user.role.service;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.service.BaseService;
import com.bratavio.platform.service.user.role.constant.MSSPModule;
import com.bratavio.platform.service.user.role.data.builder.MSSPUserRoleType;
import com.bratavio.platform.service.user.role.data.builder.Privilege;
import com.bratavio.platform.service.user.role.dto.MSSPUserRoleDTO;

import java.util.List;

/**
 * Service definition for MSSPUserRole
 *
 */
public interface MSSPUserRoleService extends BaseService<MSSPUserRoleDTO> {
	
	/**
	 * To find by user role name defined for rbac
	 * 
	 * @param userRoleName
	 * @return
	 * @throws QHPlatformException
	 */
	MSSPUserRoleDTO getByUserRoleName(String userRoleName) throws QHPlatformException;

	/**
	 * To create MSSP user role
	 *
	 * @return userRoleDtos
	 * @throws QHPlatformException
	 */
	List<MSSPUserRoleDTO> createUserRoleDataForMSSP() throws QHPlatformException;
	
	/**
	 * To find by user role type defined for rbac
	 * 
	 * @param userRoleType
	 * @return
	 * @throws QHPlatformException
	 */
	public MSSPUserRoleDTO getByUserRoleType(MSSPUserRoleType userRoleType) throws QHPlatformException;

	/**
	 * To Validate specific module's rule for given MSSP user role
	 *
	 * @param moduleToCheck
	 * @param privilegeToCheck
	 * @param ruleToCheck
	 * @param assignedMsspUserRole
	 * @throws QHPlatformException
	 */
	void validateRule(MSSPModule moduleToCheck, Privilege privilegeToCheck, String ruleToCheck, MSSPUserRoleDTO assignedMsspUserRole) throws QHPlatformException;

}
