/*
 * Checks and stores user role records, blocks changes to the SUPER_ADMIN and REPORT_ONLY role
 * types, and swaps each privilege reference for the stored privilege before handing the write to
 * the base service. Save and update both run the generic validator, then validateUserRoleDTO, then
 * their own checks on the id, the privilege list and name uniqueness. Each privilege entry must
 * have a privilege name that the DAO can find and must list at least one UEM module. Update and
 * delete load the stored role first and refuse the two system types. Default UEM role data comes
 * from the injected data service.
 */
package com.bratavio.platform.service.user.role.service.impl;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.user.role.constant.UserRoleType;
import com.bratavio.platform.service.user.role.dao.UserRoleDAO;
import com.bratavio.platform.service.user.role.data.builder.UserRoleDataService;
import com.bratavio.platform.service.user.role.dto.PrivilegeDTO;
import com.bratavio.platform.service.user.role.dto.PrivilegeUEMModuleDTO;
import com.bratavio.platform.service.user.role.dto.UserRoleDTO;
import com.bratavio.platform.service.user.role.error.UserRoleError;
import com.bratavio.platform.service.user.role.service.UserRoleService;
import com.bratavio.platform.validator.provider.ValidationProvider;

import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@EnableMongoAuditing
@Service
public class UserRoleServiceImpl extends BaseServiceImpl<UserRoleDTO>
		implements UserRoleService {

	/**
	 * Repository for looking up roles by name and by id and privileges by name; the actual writes
	 * go through the inherited save, update and delete.
	 */
	@Autowired
	private UserRoleDAO<UserRoleDTO> userRoleDAO;
	@Autowired
	private ValidationProvider validationProvider;
	@Autowired
	private UserRoleDataService userRoleDataCreator;
	public static final QHLogger LOGGER = QHLoggerFactory
			.getLogger(UserRoleServiceImpl.class);

	@Override
	public SaveResponseDTO save(UserRoleDTO userRoleDTO)
			throws QHPlatformException {
		LOGGER.info("Inside UserRole save");
		validationProvider.validate(userRoleDTO);
		validateUserRoleDTO(userRoleDTO);
		// A role being created must have no id, so any non-empty id is rejected.
		if (!StringUtils.isEmpty(userRoleDTO.getId())) {
			throw new QHPlatformException(
					UserRoleError.QH_ERROR_USER_ROLE_ID_NOT_EMPTY);
		}
		if (ObjectUtil.isNullOrEmpty(userRoleDTO.getPrivileges())) {
			throw new QHPlatformException(
					UserRoleError.QH_ERROR_USER_ROLE_CAN_NOT_CREATE_USER_ROLE_WITHOUT_PRIVILEGES);
		}
		// Role names must be unique: any stored role with this name, whatever its id, blocks
		// creation.
		if (userRoleDAO.findByUserRoleName(userRoleDTO.getUserRoleName()) != null) {
			throw new QHPlatformException(
					UserRoleError.QH_ERROR_USER_ROLE_WITH_SAME_NAME_ALREADY_PRESENT);
		}
		for (PrivilegeUEMModuleDTO privilegeUEMModuleDTO : userRoleDTO
				.getPrivileges()) {
			if (privilegeUEMModuleDTO.getPrivilege() == null
					|| StringUtils.isEmpty(privilegeUEMModuleDTO.getPrivilege()
							.getPrivilegeName())) {
				throw new QHPlatformException(
						UserRoleError.QH_ERROR_USER_ROLE_CAN_NOT_BE_SAVED_WITH_NULL_PRIVILEGE);
			}
			if (ObjectUtil.isNullOrEmpty(privilegeUEMModuleDTO.getUemModules())) {
				throw new QHPlatformException(
						UserRoleError.QH_ERROR_USER_ROLE_CAN_NOT_BE_SAVED_WITHOUT_UEM_MODULE);
			}
			// Only the privilege name from the request is used for the lookup. The first match
			// replaces the request's privilege object, so the saved role holds the stored
			// privilege data. An empty result or a null first entry stops the save. Entries
			// already replaced stay mutated in the DTO, but the exception prevents super.save from
			// running.
			List<PrivilegeDTO> privilegesFound = userRoleDAO.findPrivilege(
					privilegeUEMModuleDTO.getPrivilege().getPrivilegeName());
			if (!ObjectUtil.isNullOrEmpty(privilegesFound)
					&& privilegesFound.get(0) != null) {
				privilegeUEMModuleDTO.setPrivilege(privilegesFound.get(0));
			} else {
				throw new QHPlatformException(
						UserRoleError.QH_ERROR_USER_ROLE_PRIVILEGE_NOT_PRESENT_IN_DATABASE);
			}

		}
		// Reached only after every privilege entry has passed its checks and been resolved.
		return super.save(userRoleDTO);
	}

	@Override
	public UpdateResponseDTO update(UserRoleDTO userRoleDTO)
			throws QHPlatformException {
		LOGGER.info("Inside UserRole update");
		validationProvider.validate(userRoleDTO);
		validateUserRoleDTO(userRoleDTO);
		if (StringUtils.isEmpty(userRoleDTO.getId())) {
			throw new QHPlatformException(
					UserRoleError.QH_ERROR_USER_ROLE_ID_EMPTY);
		}
		if (ObjectUtil.isNullOrEmpty(userRoleDTO.getPrivileges())) {
			throw new QHPlatformException(
					UserRoleError.QH_ERROR_USER_ROLE_CAN_NOT_UPDATE_USER_ROLE_WITHOUT_PRIVILEGES);
		}
		// The stored record is needed to check its type and to carry its creation timestamp into
		// the update.
		UserRoleDTO userRole = userRoleDAO.findById(userRoleDTO.getId()).orElse(null);
		if (userRole == null) {
			throw new QHPlatformException(UserRoleError.QH_ERROR_USER_ROLE_DOES_NOT_PRESENT);
		}
		// These checks use the stored type. validateUserRoleDTO has already refused these types on
		// the incoming DTO, so both the old and the new type must be ordinary.
		if (userRole.getUserRoleType() == UserRoleType.SUPER_ADMIN) {
			throw new QHPlatformException(UserRoleError.QH_ERROR_USER_ROLE_CAN_NOT_UPDATE_SUPER_ADMIN);
		}
		if (userRole.getUserRoleType() == UserRoleType.REPORT_ONLY) {
			throw new QHPlatformException(UserRoleError.QH_ERROR_USER_ROLE_CAN_NOT_UPDATE_REPORT_ONLY);
		}
		UserRoleDTO userRoleFromDB = userRoleDAO.findByUserRoleName(userRoleDTO.getUserRoleName());
		// A name clash counts only against a different record. Example: renaming role A to a name
		// held by role B fails. Keeping A's own name passes because the found id equals A's id.
		if (userRoleFromDB != null && !userRoleFromDB.getId().equals(userRoleDTO.getId())) {
			throw new QHPlatformException(
					UserRoleError.QH_ERROR_USER_ROLE_WITH_SAME_NAME_ALREADY_PRESENT);
		}
		if (!ObjectUtil.isNullOrEmpty(userRoleDTO.getPrivileges())) {
			for (PrivilegeUEMModuleDTO privilegeUEMModuleDTO : userRoleDTO
					.getPrivileges()) {
				if (privilegeUEMModuleDTO.getPrivilege() == null
						|| StringUtils.isEmpty(privilegeUEMModuleDTO
								.getPrivilege().getPrivilegeName())) {
					throw new QHPlatformException(
							UserRoleError.QH_ERROR_USER_ROLE_CAN_NOT_BE_SAVED_WITH_NULL_PRIVILEGE);
				}
				if (ObjectUtil
						.isNullOrEmpty(privilegeUEMModuleDTO.getUemModules())) {
					throw new QHPlatformException(
							UserRoleError.QH_ERROR_USER_ROLE_CAN_NOT_BE_UPDATED_WITHOUT_UEM_MODULE);
				}
				List<PrivilegeDTO> privilegesFound = userRoleDAO
						.findPrivilege(privilegeUEMModuleDTO.getPrivilege()
								.getPrivilegeName());
				if (!ObjectUtil.isNullOrEmpty(privilegesFound)
						&& privilegesFound.get(0) != null) {
					privilegeUEMModuleDTO.setPrivilege(privilegesFound.get(0));
				} else {
					throw new QHPlatformException(
							UserRoleError.QH_ERROR_USER_ROLE_PRIVILEGE_NOT_PRESENT_IN_DATABASE);
				}

			}
		}
		// The creation timestamp is copied from the stored role, so the update keeps the stored
		// value instead of the one the caller sent.
		if (null != userRole) {
			userRoleDTO.setCreatedTs(userRole.getCreatedTs());
		}
		return super.update(userRoleDTO);
	}

	/**
	 * Used by both save and update. The type must be set and must be neither system type, so those
	 * roles cannot be created or changed through this service.
	 */
	private void validateUserRoleDTO(UserRoleDTO userRoleDTO)
			throws QHPlatformException {
		if (null == userRoleDTO.getUserRoleType()) {
			throw new QHPlatformException(
					UserRoleError.QH_ERROR_USER_ROLE_TYPE_EMPTY);
		}
		if (UserRoleType.SUPER_ADMIN == userRoleDTO.getUserRoleType()) {
			throw new QHPlatformException(
					UserRoleError.QH_ERROR_USER_ROLE_TYPE_IS_SUPER_ADMIN);
		}
		if (UserRoleType.REPORT_ONLY == userRoleDTO.getUserRoleType()) {
			throw new QHPlatformException(
					UserRoleError.QH_ERROR_USER_ROLE_TYPE_IS_REPORT_ONLY);
		}

	}

	@Override
	public UserRoleDTO getByUserRoleName(String userRoleName)
			throws QHPlatformException {
		LOGGER.info("Inside UserRole getByUserRoleName");
		// A null or empty name is rejected. Otherwise the DAO result is returned as is, which may
		// be null when no role has that name.
		if (StringUtils.isEmpty(userRoleName)) {
			throw new QHPlatformException(
					UserRoleError.QH_ERROR_USER_ROLE_NAME_EMPTY);
		}
		return userRoleDAO.findByUserRoleName(userRoleName);
	}

	@Override
	public void delete(Serializable userRoleId) throws QHPlatformException {
		LOGGER.info("Inside UserRole delete");
		// An unknown id is not an error: it is only logged and nothing is deleted.
		UserRoleDTO userRole = get(userRoleId);
		if (userRole != null) {
			if (userRole.getUserRoleType() == UserRoleType.SUPER_ADMIN) {
				throw new QHPlatformException(UserRoleError.QH_ERROR_USER_ROLE_CAN_NOT_DELETE_SUPER_ADMIN);
			}
			if (userRole.getUserRoleType() == UserRoleType.REPORT_ONLY) {
				throw new QHPlatformException(UserRoleError.QH_ERROR_USER_ROLE_CAN_NOT_DELETE_REPORT_ONLY);
			}
			// The loaded entity is passed to the base delete, not the raw id.
			super.delete(userRole);
		} else {
			LOGGER.info(
					"User Role with id " + userRoleId + " doesn't exist for deletion");
		}
	}

	@Override
	public List<UserRoleDTO> createUserRoleDataForUEM() throws QHPlatformException {
		LOGGER.info("Inside UserRole createUserRoleDataForUEM");
		// Creation of the default roles is left to the data service, and its list is returned
		// unchanged.
		return userRoleDataCreator.createDefaultDataForUEM();

	}

}
