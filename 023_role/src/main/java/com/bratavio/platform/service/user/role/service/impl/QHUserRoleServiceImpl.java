/*
 * Manages QH user roles on top of the generic base service, adding rules for save, update and
 * delete. Saving or updating a custom role first checks that it names an existing system-defined
 * parent role and that each entity privilege it grants is also granted by that parent, with an
 * exemption for the Admin parent's MANAGE_EDR entity. Non-custom roles have any parent link
 * cleared before they are persisted. Deletion refuses system-defined roles and unknown ids, and
 * the batch delete runs the single delete for each id and gathers the failures into one batch
 * exception.
 */
package com.bratavio.platform.service.user.role.service.impl;

import com.bratavio.platform.common.error.BatchError;
import com.bratavio.platform.common.error.QHCommonError;
import com.bratavio.platform.common.error.QHError;
import com.bratavio.platform.common.exception.QHPlatformBatchException;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.core.util.CoreUtil;
import com.bratavio.platform.service.user.role.constant.Privilege;
import com.bratavio.platform.service.user.role.constant.RoleType;
import com.bratavio.platform.service.user.role.constant.UEMModule;
import com.bratavio.platform.service.user.role.dao.QHUserRoleDAO;
import com.bratavio.platform.service.user.role.dto.EntityPrivilege;
import com.bratavio.platform.service.user.role.dto.QHUserRoleDTO;
import com.bratavio.platform.service.user.role.error.UserRoleError;
import com.bratavio.platform.service.user.role.service.QHUserRoleService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class QHUserRoleServiceImpl extends BaseServiceImpl<QHUserRoleDTO> implements QHUserRoleService {

	@Autowired
	private QHUserRoleDAO<QHUserRoleDTO> qhUserRoleDAO;
	
	/**
	 * Validation runs before the base save, so a role that breaks the parent-privilege rules is
	 * never persisted.
	 */
	@Override
	public SaveResponseDTO save(QHUserRoleDTO userRoleDto) throws QHPlatformException {
		
		validateCustomUserRolePrevilages(userRoleDto);		
		return super.save(userRoleDto);
	}
	
	/**
	 * The same check as save, applied before the base update.
	 */
	@Override
	public UpdateResponseDTO update(QHUserRoleDTO userRoleDto) throws QHPlatformException {
		validateCustomUserRolePrevilages(userRoleDto);
		return super.update(userRoleDto);
	}

	@Override
	public void delete(Serializable primaryKey) throws QHPlatformException {

		// The stored role is loaded by key, so its stored role type, not anything from the caller,
		// decides whether deletion is allowed.
		Optional<QHUserRoleDTO> optionalUserRole = qhUserRoleDAO.findById(primaryKey);
		if (optionalUserRole.isPresent()) {
			QHUserRoleDTO userRole = optionalUserRole.get();
			if (userRole.getRoleType().equals(RoleType.SYSTEM_DEFINED)) {
				LOGGER.error("System defined user role cant deleted : user role id : " + primaryKey);
				throw new QHPlatformException(UserRoleError.QH_ERROR_USER_ROLE_SYSTEM_DEFINED_ROLE_CNA_NOT_DELETED);
			}
			super.delete(userRole);
		} else {
			// role does not exists
			throw new QHPlatformException(UserRoleError.QH_ERROR_USER_ROLE_DOES_NOT_PRESENT);
		}

	}
	
	/**
	 * Each id is deleted on its own, so one failure does not stop the rest; with ids A, B and C
	 * where B is system defined, A and C are deleted and one batch error for B is thrown at the
	 * end. A null iterable deletes nothing and throws nothing.
	 */
	public void delete(Iterable<Serializable> entityIds) throws QHPlatformException {
		List<BatchError> batchErrors = new ArrayList<>();
		if (entityIds != null) {
			for (Serializable entity : entityIds) {
				try {
					delete(entity);
				} catch (QHPlatformException e) {
					LOGGER.error("Error occured while deleting user role id : " + entity.toString());
					// Only the first error carried by the exception is recorded for each failed
					// id.
					batchErrors.add(new BatchError(entity.toString(), (QHError) e.getErrors().iterator().next()));
				}
			}
		}

		if (!ObjectUtil.isNullOrEmpty(batchErrors)) {
			throw new QHPlatformBatchException(QHCommonError.QH_ERROR_COMMON_BATCH_ACTION_FAILED_PARTALLY, batchErrors);
		}
	}
	
	/**
	 * Linear scan returning the first entry whose entity equals the given name, or null when the
	 * set is null, empty or has no match.
	 */
	private EntityPrivilege getEntityVisibility(Set<EntityPrivilege> userRolePrivilegesList, Object entityName) {
		
		EntityPrivilege visibility = null;
		if(!ObjectUtil.isNullOrEmpty(userRolePrivilegesList)) {
			for(EntityPrivilege entityVisibility : userRolePrivilegesList) {
				if(entityVisibility.getEntity().equals(entityName)) {
					visibility = entityVisibility;
					break;
				}
			}
		}
		return visibility;
	}
	
	private void validateCustomUserRolePrevilages(QHUserRoleDTO customUserRole) throws QHPlatformException {
		
		// Only CUSTOM roles are checked against a parent; every other role type goes to the else
		// branch.
		if(customUserRole.getRoleType().equals(RoleType.CUSTOM)) {
			
			QHUserRoleDTO parentUserRole = customUserRole.getParentRole();
			String parentUserRoleId = null;
			
			if(parentUserRole == null) {
				LOGGER.error("Parent role ID Id required for custom user role");
				throw new QHPlatformException(UserRoleError.QH_ERROR_USER_ROLE_PARENT_ROLE_ID_REQUIRED_FOR_CUSTOM_USER_ROLE);
			}
			parentUserRoleId = parentUserRole.getId();
			
			try {
				CoreUtil.validatePrimaryKey(parentUserRoleId);
			} catch (QHPlatformException e) {
				LOGGER.error("Invalid parent role id : " + parentUserRoleId);
				throw new QHPlatformException(UserRoleError.QH_ERROR_USER_ROLE_INVALID_PARENT_ROLE_ID);
			}
			
			// The parent is reloaded from storage, so the privileges compared are the stored ones
			// and not whatever the caller embedded in the DTO.
			Optional<QHUserRoleDTO> optionalParentUserRole = qhUserRoleDAO.findById(parentUserRoleId);
			if(!optionalParentUserRole.isPresent()) {
				LOGGER.error("User role not found for givne parent user role id :" + parentUserRoleId);
				throw new QHPlatformException(UserRoleError.QH_ERROR_USER_ROLE_INVALID_PARENT_ROLE_ID);
			}
			
			parentUserRole = optionalParentUserRole.get();
			Set<EntityPrivilege> parentUserRolePrivilegesList = parentUserRole.getEntityPrivileges();
			Set<EntityPrivilege> customUserRolePrivilegesList = customUserRole.getEntityPrivileges();
			
			// Only a system-defined parent is accepted, so a custom role cannot be derived from
			// another custom role.
			if(!parentUserRole.getRoleType().equals(RoleType.SYSTEM_DEFINED)) {
				LOGGER.error("User role should be of type system_defined");
				throw new QHPlatformException(UserRoleError.QH_ERROR_USER_ROLE_PARENT_ROLE_MUST_BE_SYSTEM_DEFINED);
			}
			
			validateCutomUserRolePrivileges(parentUserRolePrivilegesList, customUserRolePrivilegesList, parentUserRole.getRoleName());
			
		} else {
			// A non-custom role keeps no parent link; it is dropped before the base save or
			// update.
			customUserRole.setParentRole(null);
		}
		
	}
	
	/**
	 * Three checks in order, each throwing the same exceeding-privileges error: a non-empty custom
	 * set needs a non-empty parent set, the custom entities with privileges may not outnumber the
	 * parent's entries, and each such entity's privileges must be a subset of the parent entity's.
	 */
	private void validateCutomUserRolePrivileges(Set<EntityPrivilege> parentUserRolePrivilegesList, Set<EntityPrivilege> customUserRolePrivilegesList, String roleName) throws QHPlatformException {
		if(ObjectUtil.isNullOrEmpty(parentUserRolePrivilegesList) && (!ObjectUtil.isNullOrEmpty(customUserRolePrivilegesList))) {
			LOGGER.error("Custom user role has entity previlages but Parent user role Privileges is empty");
			throw new QHPlatformException(
					UserRoleError.QH_ERROR_USER_ROLE_CUSTOM_ROLE_EXCEEDING_PARENT_ROLE_PRIVILEGES);
		}else {
			
			//validate entity size 
			if(customUserRolePrivilegesList.stream()
					.filter(v -> !ObjectUtil.isNullOrEmpty(v.getPrivileges())
							&& !(roleName.equals("Admin") && v.getEntity().equals(UEMModule.MANAGE_EDR.toString())))
					.count() > parentUserRolePrivilegesList.size()) {
				// Reached when the custom role has more privileged entities than the parent has
				// entries; 4 counted custom entities against a parent set of 3 entries fails here.
				// Entities with empty privileges and the Admin MANAGE_EDR entry are not counted.
				LOGGER.error("Custom user role entity size is grater than parent user role entity size");
				throw new QHPlatformException(
						UserRoleError.QH_ERROR_USER_ROLE_CUSTOM_ROLE_EXCEEDING_PARENT_ROLE_PRIVILEGES);
			}
			
			//validate previlages count
			for (EntityPrivilege customVisibility : customUserRolePrivilegesList) {
				// Entities granted no privileges are skipped, so they never need a matching parent
				// entry.
				if (!ObjectUtil.isNullOrEmpty(customVisibility.getPrivileges())) {
					//check entity present
					Object customEntityName = customVisibility.getEntity();
					EntityPrivilege parentVisibility = getEntityVisibility(parentUserRolePrivilegesList, customEntityName);
					//bypass validation for admin role for edr
					if(roleName.equals("Admin") && customEntityName.equals(UEMModule.MANAGE_EDR.toString())) {
						// When the parent role is named Admin, MANAGE_EDR is exempt from the
						// parent check and may carry any privileges.
						continue;
					}else if(parentVisibility == null || ObjectUtil.isNullOrEmpty(parentVisibility.getPrivileges())) {
						LOGGER.error("Custom user role : \"" + customEntityName + "\" has previlages but Parent user role Privileges is empty");
						throw new QHPlatformException(UserRoleError.QH_ERROR_USER_ROLE_CUSTOM_ROLE_EXCEEDING_PARENT_ROLE_PRIVILEGES);
					}else {
						//check entity privilges count
						if ((!ObjectUtil.isNullOrEmpty(customVisibility.getPrivileges()))) {
	
							// A size check before the membership loop: a parent entity with 2
							// privileges against a custom entity with 3 fails here, while with 2
							// each the loop below still fails if a custom privilege is missing
							// from the parent's set.
							if (!(parentVisibility.getPrivileges() != null
									&& parentVisibility.getPrivileges().size() >= customVisibility.getPrivileges().size())) {
								LOGGER.error("Custom user role : \"" + customEntityName +"\" as previlages count :" + customVisibility.getPrivileges().size()
										+ " parent user role having previlages count :" + parentVisibility.getPrivileges().size());
								throw new QHPlatformException(
										UserRoleError.QH_ERROR_USER_ROLE_CUSTOM_ROLE_EXCEEDING_PARENT_ROLE_PRIVILEGES);
							} else {
								//validate previlages
								for(Privilege customPrevilage : customVisibility.getPrivileges()) {
									if(!parentVisibility.getPrivileges().contains(customPrevilage)) {
										LOGGER.error("Parent does not contains prvilages " + customPrevilage +" for entiry " + customEntityName + " but custom has it");
										throw new QHPlatformException(UserRoleError.QH_ERROR_USER_ROLE_CUSTOM_ROLE_EXCEEDING_PARENT_ROLE_PRIVILEGES);	
									}
								}
							}
						}
					}
				}
			}
		}
	}
	
	@Override
	public QHUserRoleDTO getByRoleName(String roleName) throws QHPlatformException {

		// The name goes to the DAO unchanged, unlike the MSSP name lookup, which lowercases it
		// first.
		return qhUserRoleDAO.findByRoleName(roleName);
	}
	
}
