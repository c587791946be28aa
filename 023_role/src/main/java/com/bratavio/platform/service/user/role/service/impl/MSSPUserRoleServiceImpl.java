/*
 * Looks up MSSP user roles by name or by role type through the DAO, creates the default MSSP role
 * data, and checks module privilege rules, handing the last two to separate data-builder services.
 * The name and type lookups reject empty input with a role error before touching the DAO.
 */
package com.bratavio.platform.service.user.role.service.impl;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.user.role.constant.MSSPModule;
import com.bratavio.platform.service.user.role.dao.MSSPUserRoleDAO;
import com.bratavio.platform.service.user.role.data.builder.MSSPUserRoleType;
import com.bratavio.platform.service.user.role.data.builder.MsspUserRoleRuleService;
import com.bratavio.platform.service.user.role.data.builder.Privilege;
import com.bratavio.platform.service.user.role.data.builder.UserRoleDataService;
import com.bratavio.platform.service.user.role.dto.MSSPUserRoleDTO;
import com.bratavio.platform.service.user.role.error.UserRoleError;
import com.bratavio.platform.service.user.role.service.MSSPUserRoleService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * Service implementation for MSSPUserRole
 * 
 */
@Service
public class MSSPUserRoleServiceImpl extends BaseServiceImpl<MSSPUserRoleDTO> implements MSSPUserRoleService {

	@Autowired
	private MSSPUserRoleDAO<MSSPUserRoleDTO> msspUserRoleDAO;

	@Autowired
	private UserRoleDataService userRoleDataCreator;

	@Autowired
	private MsspUserRoleRuleService msspUserRoleRuleService;

	public static final QHLogger LOGGER = QHLoggerFactory.getLogger(UserRoleServiceImpl.class);

	@Override
	public MSSPUserRoleDTO getByUserRoleName(String userRoleName) throws QHPlatformException {
		LOGGER.info("Inside UserRole getByUserRoleName");
		
		// StringUtils.isEmpty covers both null and the empty string, so neither reaches the DAO.
		if (StringUtils.isEmpty(userRoleName)) {
			throw new QHPlatformException(UserRoleError.QH_ERROR_USER_ROLE_NAME_EMPTY);
		}

		// The name is lowercased before the lookup, so 'Admin' and 'ADMIN' both query 'admin'.
		return msspUserRoleDAO.findByUserRoleName(userRoleName.toLowerCase());
	}

	@Override
	public List<MSSPUserRoleDTO> createUserRoleDataForMSSP() throws QHPlatformException {
		LOGGER.info("Inside UserRole createUserRoleDataForMSSP");
		// Creation is handed entirely to UserRoleDataService, and its list is returned unchanged.
		return userRoleDataCreator.createDefaultDataForMSSP();
	}

	@Override
	public MSSPUserRoleDTO getByUserRoleType(MSSPUserRoleType userRoleType) throws QHPlatformException {
		LOGGER.info("Inside UserRole getByUserRoleType");
		
		// A null type fails here with the type-empty error instead of being passed to the DAO.
		if (userRoleType == null) {
			throw new QHPlatformException(UserRoleError.QH_ERROR_USER_ROLE_TYPE_EMPTY);
		}

		return msspUserRoleDAO.findByUserRoleType(userRoleType);
	}

	@Override
	public void validateRule(MSSPModule moduleToCheck, Privilege privilegeToCheck, String ruleToCheck, MSSPUserRoleDTO assignedMsspUserRole) throws QHPlatformException {
		LOGGER.info("Inside MSSP validateRule");
		// Nothing is returned; a failed rule shows only as the exception the rule service throws,
		// which propagates to the caller.
		msspUserRoleRuleService.validateRule(moduleToCheck, privilegeToCheck, ruleToCheck, assignedMsspUserRole);
	}

}
