/*
 * Manages per-tenant user roles: it seeds the system-defined roles with fixed module privileges,
 * and it creates, updates, lists, counts and deletes custom roles whose privileges must stay
 * within those of a parent role. Each public entry point that reaches a service or DAO first
 * stores the tenant id in RequestInfoHolder, and the inherited get and the DAO calls then run
 * under that tenant. Saves and updates go through qhUserRoleService, while lookups, counts and
 * deletes use epsUserRoleDAO and get. Create and update both pass the role through
 * validateEPSUserRoleDTO before writing it. Listing and counting pass a licence feature flag to
 * the DAO.
 */
package com.bratavio.epscloud.epsuser.role.service.impl;

import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.databaseutils.dao.DatabaseUtilsDAO;
import com.bratavio.epscloud.dataencryption.model.TenantwiseDataEncryptionDTO;
import com.bratavio.epscloud.dataencryption.service.DataEncryptionService;
import com.bratavio.epscloud.epsuser.dao.EPSUserDAO;
import com.bratavio.epscloud.epsuser.model.EPSUserDTO;
import com.bratavio.epscloud.epsuser.role.contant.ModuleEntity;
import com.bratavio.epscloud.epsuser.role.dao.EPSUserRoleDAO;
import com.bratavio.epscloud.epsuser.role.model.EPSUserRoleDTO;
import com.bratavio.epscloud.epsuser.role.service.EPSUserRoleService;
import com.bratavio.epscloud.epsuser.service.EPSUserService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.licenceinfo.model.LicenceInfoDTO;
import com.bratavio.epscloud.licenceinfo.service.LicenceInfoService;
import com.bratavio.epscloud.policy.model.PolicyDTO;
import com.bratavio.epscloud.validate.Validator;
import com.bratavio.platform.common.constant.EnumDeploymentType;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.dto.criteria.Sortable;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.service.user.dto.UserDTO;
import com.bratavio.platform.service.user.role.constant.Privilege;
import com.bratavio.platform.service.user.role.constant.RoleType;
import com.bratavio.platform.service.user.role.dto.EntityPrivilege;
import com.bratavio.platform.service.user.role.dto.QHUserRoleDTO;
import com.bratavio.platform.service.user.role.service.QHUserRoleService;
import com.bratavio.platform.service.user.service.UserService;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bson.types.ObjectId;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.stereotype.Service;

@Service
@EnableMongoAuditing
public class EPSUserRoleServiceImpl extends BaseServiceImpl<EPSUserRoleDTO> implements EPSUserRoleService<EPSUserRoleDTO> {

	/**
	 * Used for listing, counting, the duplicate-name lookup, the new-index query and deletion;
	 * roles are written through qhUserRoleService instead.
	 */
	@Autowired
	private EPSUserRoleDAO<EPSUserRoleDTO> epsUserRoleDAO;

	/**
	 * Every role this class writes goes through its save or update, and it also resolves roles by
	 * name.
	 */
	@Autowired
	QHUserRoleService qhUserRoleService;

	@Autowired
	DatabaseUtilsDAO<PolicyDTO> databaseUtilsDAO;

	/**
	 * Reports whether roles are still assigned to users, and finds or updates users by role during
	 * the offboarding clean-up.
	 */
	@Autowired
	EPSUserService<EPSUserDTO> epsUserService;

	/**
	 * Supplies the tenant's feature flags, whose getDart value is passed to the DAO when roles are
	 * listed and counted.
	 */
	@Autowired
	LicenceInfoService licenceInfoService;
	
	@Autowired
	EPSUserDAO<EPSUserDTO> epsUserDAO;

	/**
	 * Resolves the point-of-contact user by email in deleteDartUserAfterOffboarding.
	 */
	@Autowired
	private UserService<UserDTO> userService;

	/**
	 * Decrypts stored user emails before they are handed to the status update.
	 */
	@Autowired
	private DataEncryptionService<TenantwiseDataEncryptionDTO> dataEncryptionService;
	
	/**
	 * Its deployment type decides whether the three extra default roles are seeded.
	 */
	@Autowired
	private EpsProperties epsProperties;

	@Override
	public void initDefaultRoles(String tenantId) throws QHPlatformException {
		LOGGER.info("Entry initDefaultRoles()");
		// The tenant is set first because every save in createDefaultEPSUserRoles runs under it.
		RequestInfoHolder.setTenantId(tenantId);
		createDefaultEPSUserRoles();
	}

	@Override
	public SaveResponseDTO createUserRole(EPSUserRoleDTO userRoleDTO, String refId, String tenantId) throws QHPlatformException {
		LOGGER.info("Entry createUserRole()");

		// This check runs before the tenant is set, so a null parent id fails without any lookup.
		if (null == refId) {
			LOGGER.error("parent refernece id is null.");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}

		RequestInfoHolder.setTenantId(tenantId);		

		EPSUserRoleDTO parentUserRoleDTO = new EPSUserRoleDTO();
		// A missing parent is not rejected here; validateEPSUserRoleDTO looks the id up again and
		// throws invalid input.
		EPSUserRoleDTO parenetUserRole = get(refId);
		// The name match ignores case, so no custom role can be created as a child of the top
		// system role.
		if (null != parenetUserRole && parenetUserRole.getRoleName().equalsIgnoreCase("Super Admin")) {
			LOGGER.error("Super admin user role can not be created.");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_OPERATION_NOT_ALLOWED);
		}
		// Only the id is carried on the parent reference; validation reloads the full parent to
		// compare privileges.
		parentUserRoleDTO.setId(refId);
		userRoleDTO.setParentRole(parentUserRoleDTO);
		// With isCreate true, any existing role with the same name counts as a duplicate, whatever
		// its id.
		validateEPSUserRoleDTO(userRoleDTO, tenantId, true);
		// The index is computed only after validation passes, so a rejected request makes no index
		// query.
		userRoleDTO.setIndex(getNewIndex(tenantId));

		SaveResponseDTO saveResponse = qhUserRoleService.save(userRoleDTO);

		return saveResponse;

	}


	@Override
	public List<EPSUserRoleDTO> getAllUserRoles(PagableSortable pagableSortable, String tenantId)
			throws QHEPSException, QHPlatformException {
		LOGGER.info("Entry getAllUserRoles()");
		RequestInfoHolder.setTenantId(tenantId);

		LicenceInfoDTO licenceInfoDTO = new LicenceInfoDTO();
		try {
			// A ParseException from the licence lookup is logged and turned into
			// QH_ERROR_EPS_CODE_FAILED.
			licenceInfoDTO = licenceInfoService.getEpsFeatures(tenantId);
		} catch (ParseException e) {
			LOGGER.error("Error::" + e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
		}
		// With no sort given, the caller's own PagableSortable is changed to sort by index
		// descending, so the seeded roles come first in this order: Super Admin (999999), Admin
		// (999998), Report Viewer (999997).
		if(null == pagableSortable.getSortables()) {
			List<Sortable> sortables = new ArrayList<>();
			sortables.add(new Sortable("index", Sort.Direction.DESC));
			pagableSortable.setSortables(sortables);
		}
		// The tenant's getDart flag goes to the DAO along with the page and the sort.
		return epsUserRoleDAO.getAllUserRoles(getPageRequest(pagableSortable), getSort(pagableSortable), licenceInfoDTO.getEpsFeatures().getDart());
	}

	/**
	 * Seeds the system-defined roles, each with no parent and a fixed index. Super Admin, Admin,
	 * Group Admin and Report Viewer are always saved. Help Desk and the two roles built by
	 * getEntityPrivilegesForEDRRoles are saved only when the deployment type is not ONPREM.
	 */
	private void createDefaultEPSUserRoles() throws QHPlatformException {

		EPSUserRoleDTO role = new EPSUserRoleDTO();
		role.setRoleName("Super Admin");
		role.setRoleType(RoleType.SYSTEM_DEFINED);
		role.setEntityPrivileges(getEntityPrivileges("Super Admin"));
		// Indexes count down from 999999, and getAllUserRoles sorts by index descending by
		// default, so these values fix the order in which the seeded roles are listed.
		role.setIndex(999999);
		role.setParentRole(null);

		qhUserRoleService.save(role);

		role = new EPSUserRoleDTO();
		role.setRoleName("Admin");
		role.setRoleType(RoleType.SYSTEM_DEFINED);
		role.setEntityPrivileges(getEntityPrivileges("Admin"));
		role.setParentRole(null);
		role.setIndex(999998);

		qhUserRoleService.save(role);

		role = new EPSUserRoleDTO();
		role.setRoleName("Group Admin");
		role.setRoleType(RoleType.SYSTEM_DEFINED);
		role.setEntityPrivileges(getEntityPrivilegesForGroupAdmin());
		role.setParentRole(null);
		role.setIndex(999996);

		qhUserRoleService.save(role);

		// The configured type is matched against ONPREM's string form with case ignored. A null
		// deployment type does not match, so the three roles below are created.
		if (!EnumDeploymentType.ONPREM.toString().equalsIgnoreCase(epsProperties.getDeploymentType())) {

			role = new EPSUserRoleDTO();
			role.setRoleName("Help Desk");
			role.setRoleType(RoleType.SYSTEM_DEFINED);
			role.setEntityPrivileges(getEntityPrivileges("Help Desk"));
			// Help Desk starts from the generic grants of getEntityPrivileges, then DELETE is
			// removed from every entry's set. Modules that got READ, MANAGE and DELETE end with
			// READ and MANAGE.
			role.getEntityPrivileges().forEach(entityPrivilage -> entityPrivilage.getPrivileges().remove(Privilege.DELETE));
			role.setParentRole(null);
			role.setIndex(999995);

			qhUserRoleService.save(role);


			role = new EPSUserRoleDTO();
			// This exact name must match the strings tested in getEntityPrivilegesForEDRRoles and
			// looked up in deleteDartUserAfterOffboarding.
			role.setRoleName("HawkkHunt Incident Responder");
			role.setRoleType(RoleType.SYSTEM_DEFINED);
			role.setEntityPrivileges(getEntityPrivilegesForEDRRoles("HawkkHunt Incident Responder"));
			role.setParentRole(null);
			role.setIndex(999993);

			qhUserRoleService.save(role);			

			role = new EPSUserRoleDTO();
			role.setRoleName("HawkkHunt Admin");
			role.setRoleType(RoleType.SYSTEM_DEFINED);
			role.setEntityPrivileges(getEntityPrivilegesForEDRRoles("HawkkHunt Admin"));
			role.setParentRole(null);
			role.setIndex(999992);

			qhUserRoleService.save(role);
		}

		role = new EPSUserRoleDTO();
		role.setRoleName("Report Viewer");
		role.setRoleType(RoleType.SYSTEM_DEFINED);
		role.setIndex(999997);
		// Passing "Report Viewer" is what makes the builder attach READ; with any other name the
		// entries would get no privilege set.
		role.setEntityPrivileges(getEntityPrivilegessForUserAndReportViewer("Report Viewer"));
		role.setParentRole(null);
		qhUserRoleService.save(role);

	}

	/**
	 * Builds entries for a read-only role. Every module in the case list gets an entry, and only
	 * the exact name "Report Viewer" gets READ, through one shared set. MANAGE_EDR, and any module
	 * missing from the case list, falls to default and gets no entry at all.
	 */
	private Set<EntityPrivilege> getEntityPrivilegessForUserAndReportViewer(String roleName) {
		Set<EntityPrivilege> visibilityList = new HashSet<>();
		EntityPrivilege entityVisibility = null;

		// Adding Read privilege on selected modules for rerport viewer and user reviewer role
		Set<Privilege> readPrivilege = new HashSet<>();
		readPrivilege.add(Privilege.READ);

		// there is no permission on any module
		Set<Privilege> nonePrivilege = new HashSet<>();

		// Iterating ModuleEntity.values() means a module added to the enum gets no entry here
		// until it is added to a case.
		for (ModuleEntity moduleEntity : ModuleEntity.values()) {
			entityVisibility = new EntityPrivilege();
			entityVisibility.setEntity(moduleEntity.name());
			switch (moduleEntity) {
			case DASHBOARD:
			case MANAGE_USER:
			case MANAGE_GROUP:
			case COMPUTER_STATUS:
			case COMPUTER_DEPLOYMENT:
			case COMPUTER_POLICIES:
			case CONFIGURATIONS:
			case REPORTS:
			case ADMIN_LICENSE:
			case ADMIN_ACTIVITY_LOGS:
			case ADMIN_USER_ROLES:
			case ADMIN_NOTIFICATIONS:
			case ADMIN_SETTINGS:
			case ADMIN_SIEM_INTEGRATION:
			case FILE_SANDBOX:
				// The match is case-sensitive. For other names setPrivileges is never called, so
				// the entry keeps whatever EntityPrivilege holds before any setter runs.
				if("Report Viewer".equals(roleName)) {
					entityVisibility.setPrivileges(readPrivilege);
				}				
				visibilityList.add(entityVisibility);
				break;
			// MANAGE_EDR is not added for this default user role
			default:
				break;
			}
		}
		return visibilityList;
	}

	/**
	 * Group Admin grants: COMPUTER_POLICIES gets READ, MANAGE and DELETE. MANAGE_GROUP,
	 * COMPUTER_STATUS, REPORTS and ADMIN_LICENSE get READ and MANAGE, and ADMIN_ACTIVITY_LOGS gets
	 * READ. The other listed modules, DASHBOARD included, get an entry with an empty set.
	 */
	private Set<EntityPrivilege> getEntityPrivilegesForGroupAdmin() {

		Set<EntityPrivilege> visibilityList = new HashSet<>();
		EntityPrivilege entityVisibility = null;

		Set<Privilege> allPrivileges = new HashSet<>();
		allPrivileges.add(Privilege.READ);
		allPrivileges.add(Privilege.MANAGE);
		allPrivileges.add(Privilege.DELETE);

		Set<Privilege> readManagePri = new HashSet<>();
		readManagePri.add(Privilege.READ);
		readManagePri.add(Privilege.MANAGE);

		Set<Privilege> readPri = new HashSet<>();
		readPri.add(Privilege.READ);

		for (ModuleEntity moduleEntity : ModuleEntity.values()) {
			entityVisibility = new EntityPrivilege();
			entityVisibility.setEntity(moduleEntity.name());
			switch (moduleEntity) {
			case DASHBOARD:
			case MANAGE_USER:
			case COMPUTER_DEPLOYMENT:
			case CONFIGURATIONS:
			case ADMIN_USER_ROLES:
			case ADMIN_NOTIFICATIONS:
			case ADMIN_SETTINGS:
			case ADMIN_SIEM_INTEGRATION:
			case FILE_SANDBOX:
			case MANAGE_EDR:
				// Each entry in this branch gets its own new empty set, while the other branches
				// hand one shared set instance to every entry of their kind.
				Set<Privilege> emptyPri = new HashSet<>();
				entityVisibility.setPrivileges(emptyPri);
				visibilityList.add(entityVisibility);
				break;
			// This is the same READ and MANAGE grant as the COMPUTER_STATUS group below, kept as a
			// separate case.
			case MANAGE_GROUP:
				entityVisibility.setPrivileges(readManagePri);
				visibilityList.add(entityVisibility);
				break;
			case COMPUTER_STATUS:
			case REPORTS:
			case ADMIN_LICENSE:
				entityVisibility.setPrivileges(readManagePri);
				visibilityList.add(entityVisibility);
				break;
			case COMPUTER_POLICIES:
				entityVisibility.setPrivileges(allPrivileges);
				visibilityList.add(entityVisibility);
				break;
			case ADMIN_ACTIVITY_LOGS:
				entityVisibility.setPrivileges(readPri);
				visibilityList.add(entityVisibility);
				break;
			default:
				break;
			}
		}
		return visibilityList;
	}

	/**
	 * Grants for the two roles seeded through this method, chosen by exact name. Both get READ on
	 * DASHBOARD, ADMIN_ACTIVITY_LOGS and MANAGE_EDR, and empty sets on the computer,
	 * configuration, report, licence, notification, settings, SIEM and sandbox modules. They
	 * differ on three modules. The responder name gets empty MANAGE_USER and MANAGE_GROUP and READ
	 * on ADMIN_USER_ROLES. The admin name gets READ and MANAGE on MANAGE_USER, READ on
	 * MANAGE_GROUP, and all three privileges on ADMIN_USER_ROLES.
	 */
	private Set<EntityPrivilege> getEntityPrivilegesForEDRRoles(String epsUserRoleName) {

		Set<EntityPrivilege> visibilityList = new HashSet<>();
		EntityPrivilege entityVisibility = null;

		Set<Privilege> allPrivileges = new HashSet<>();
		allPrivileges.add(Privilege.READ);
		allPrivileges.add(Privilege.MANAGE);
		allPrivileges.add(Privilege.DELETE);

		Set<Privilege> readManagePri = new HashSet<>();
		readManagePri.add(Privilege.READ);
		readManagePri.add(Privilege.MANAGE);

		Set<Privilege> readPri = new HashSet<>();
		readPri.add(Privilege.READ);

		Set<Privilege> emptyPri = new HashSet<>();

		for (ModuleEntity moduleEntity : ModuleEntity.values()) {
			entityVisibility = new EntityPrivilege();
			entityVisibility.setEntity(moduleEntity.name());
			switch (moduleEntity) {
			case DASHBOARD:
			case ADMIN_ACTIVITY_LOGS:
				entityVisibility.setPrivileges(readPri);
				visibilityList.add(entityVisibility);
				break;			
			case MANAGE_USER:
				// Any other name leaves MANAGE_USER, MANAGE_GROUP and ADMIN_USER_ROLES out of the
				// result entirely, not even as empty entries.
				if(epsUserRoleName.equals("HawkkHunt Incident Responder")) {
					entityVisibility.setPrivileges(emptyPri);
					visibilityList.add(entityVisibility);
				}
				else if(epsUserRoleName.equals("HawkkHunt Admin")) {
					entityVisibility.setPrivileges(readManagePri);
					visibilityList.add(entityVisibility);
				}
				break;
			case MANAGE_GROUP:	
				if(epsUserRoleName.equals("HawkkHunt Admin")) {
					entityVisibility.setPrivileges(readPri);
					visibilityList.add(entityVisibility);
				}
				else if(epsUserRoleName.equals("HawkkHunt Incident Responder")) {
					entityVisibility.setPrivileges(emptyPri);
					visibilityList.add(entityVisibility);						
				}	
				break;				
			case COMPUTER_STATUS:
			case COMPUTER_DEPLOYMENT:
			case COMPUTER_POLICIES:
			case CONFIGURATIONS:
			case REPORTS:
			case ADMIN_LICENSE:
			case ADMIN_NOTIFICATIONS:
			case ADMIN_SETTINGS:
			case ADMIN_SIEM_INTEGRATION:
			case FILE_SANDBOX:
				entityVisibility.setPrivileges(emptyPri);
				visibilityList.add(entityVisibility);
				break;
			case ADMIN_USER_ROLES:
				if(epsUserRoleName.equals("HawkkHunt Incident Responder")) {
					entityVisibility.setPrivileges(readPri);
					visibilityList.add(entityVisibility);
				}
				else if(epsUserRoleName.equals("HawkkHunt Admin")) {
					entityVisibility.setPrivileges(allPrivileges);
					visibilityList.add(entityVisibility);
				}
				break;
			case MANAGE_EDR:
				entityVisibility.setPrivileges(readPri);
				visibilityList.add(entityVisibility);
				break;		
			default:
				break;
			}
		}
		return visibilityList;
	}


	/**
	 * Generic grants used for Super Admin, Admin and Help Desk. DASHBOARD, COMPUTER_STATUS,
	 * REPORTS, ADMIN_LICENSE, ADMIN_NOTIFICATIONS, ADMIN_SETTINGS and ADMIN_SIEM_INTEGRATION get
	 * READ and MANAGE. The user, group, deployment, policy, configuration and user-role modules
	 * get all three privileges, and ADMIN_ACTIVITY_LOGS gets READ. The role name only changes
	 * FILE_SANDBOX and MANAGE_EDR.
	 */
	public Set<EntityPrivilege> getEntityPrivileges(String epsUserRoleName) {

		Set<EntityPrivilege> visibilityList = new HashSet<>();
		EntityPrivilege entityVisibility = null;

		Set<Privilege> allPrivileges = new HashSet<>();
		allPrivileges.add(Privilege.READ);
		allPrivileges.add(Privilege.MANAGE);
		allPrivileges.add(Privilege.DELETE);

		Set<Privilege> readManagePri = new HashSet<>();
		readManagePri.add(Privilege.READ);
		readManagePri.add(Privilege.MANAGE);

		Set<Privilege> readPri = new HashSet<>();
		readPri.add(Privilege.READ);

		Set<Privilege> emptyPri = new HashSet<>();
		for (ModuleEntity moduleEntity : ModuleEntity.values()) {
			entityVisibility = new EntityPrivilege();
			entityVisibility.setEntity(moduleEntity.name());
			switch (moduleEntity) {
			case DASHBOARD:
			case COMPUTER_STATUS:
			case REPORTS:
			case ADMIN_LICENSE:
			case ADMIN_NOTIFICATIONS:
			case ADMIN_SETTINGS:
			case ADMIN_SIEM_INTEGRATION:	
				entityVisibility.setPrivileges(readManagePri);
				visibilityList.add(entityVisibility);
				break;
			case MANAGE_USER:
			case MANAGE_GROUP:
			case COMPUTER_DEPLOYMENT:
			case COMPUTER_POLICIES:
			case CONFIGURATIONS:
			case ADMIN_USER_ROLES:
				entityVisibility.setPrivileges(allPrivileges);
				visibilityList.add(entityVisibility);
				break;
			case ADMIN_ACTIVITY_LOGS:
				entityVisibility.setPrivileges(readPri);
				visibilityList.add(entityVisibility);
				break;
			case FILE_SANDBOX:
				// For Help Desk, or any name other than these two, FILE_SANDBOX is present with an
				// empty set.
				if(epsUserRoleName.equals("Super Admin") || epsUserRoleName.equals("Admin")) {
					entityVisibility.setPrivileges(readManagePri);
					visibilityList.add(entityVisibility);
				}
				else {
					entityVisibility.setPrivileges(emptyPri);
					visibilityList.add(entityVisibility);
				}
				break;
			// Super Admin gets READ and Admin gets an empty set. Any other name, Help Desk
			// included, gets no MANAGE_EDR entry.
			case MANAGE_EDR:
				if(epsUserRoleName.equals("Super Admin")) {
					entityVisibility.setPrivileges(readPri);
					visibilityList.add(entityVisibility);
				}
				else if(epsUserRoleName.equals("Admin")) {
					entityVisibility.setPrivileges(emptyPri);
					visibilityList.add(entityVisibility);
				}
				break;								
			default:
				break;
			}
		}
		return visibilityList;
	}	

	/**
	 * Returns the DTO it was given, with the role name cleaned, or throws QHEPSException at the
	 * first rule it breaks. The rules are checked in this order: null DTO, duplicate name,
	 * SYSTEM_DEFINED type, missing parent, dashboard READ, the parent's module coverage, then the
	 * per-privilege limits.
	 */
	private EPSUserRoleDTO validateEPSUserRoleDTO(EPSUserRoleDTO epsUserRoleDTO, String tenantId, boolean isCreate) throws QHEPSException, QHPlatformException {

		RequestInfoHolder.setTenantId(tenantId);

		LOGGER.info("Entry validateEPSUserRoleDTO()");
		if (null == epsUserRoleDTO) {
			LOGGER.error("User role DTO is null.");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}

		// The lookup uses the role name as received; spaces are trimmed and collapsed only after
		// this check.
		String documnetId = epsUserRoleDAO.checkDuplicateUserRoleName(epsUserRoleDTO.getRoleName());
		if (null != documnetId) {
			// On update, a match is allowed only when it is the role being updated. updateUserRole
			// sets the id from the stored record before calling, and the id comparison ignores
			// case.
			if (isCreate || !epsUserRoleDTO.getId().equalsIgnoreCase(documnetId)) {
				LOGGER.error("Duplicate User role.");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_DUPLICATE_RECORD);
			}
		}

		// After this check the name is trimmed and runs of spaces are collapsed, e.g. "  Ops
		// Team " becomes "Ops Team", which is the name that gets saved.
		Validator.validateNull(epsUserRoleDTO.getRoleName());
		// removing extra space in role name
		epsUserRoleDTO.setRoleName(epsUserRoleDTO.getRoleName().trim().replaceAll(" +", " "));

		// The type in the request is checked, so neither create nor update can store a role as
		// SYSTEM_DEFINED.
		if (RoleType.SYSTEM_DEFINED == epsUserRoleDTO.getRoleType()) {
			LOGGER.error("System defined user role can not be created.");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_OPERATION_NOT_ALLOWED);
		}

		// A parent id that matches no record is rejected as invalid input.
		EPSUserRoleDTO parentUserRoleDTO = get(epsUserRoleDTO.getParentRole().getId());
		if (null == parentUserRoleDTO) {
			LOGGER.error("Parent user role not found.");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}

		if (null != parentUserRoleDTO) {
			// Parent grants are merged per module name, so duplicate entries for one module are
			// unioned. An entry with a null set still counts its module as present.
			Set<EntityPrivilege> parentEntityPrivileges = new HashSet<>(parentUserRoleDTO.getEntityPrivileges());
			Set<String> parentEntities = new HashSet<>();
			Map<String, Set<Privilege>> parentPrivilegeMap = new HashMap<>();
			for (EntityPrivilege entityPrivilege : parentEntityPrivileges) {
				parentEntities.add(entityPrivilege.getEntity());
				if (null != entityPrivilege.getPrivileges()) {
					parentPrivilegeMap.computeIfAbsent(entityPrivilege.getEntity(), key -> new HashSet<>())
							.addAll(entityPrivilege.getPrivileges());
				}
			}

			Set<String> customEntities = new HashSet<>();
			Set<EntityPrivilege> customEntityPrivileges = new HashSet<>(epsUserRoleDTO.getEntityPrivileges());

			boolean dashboardAccess = false;
			// The first DASHBOARD entry holding READ sets the flag, and later entries cannot clear
			// it.
			for (EntityPrivilege entityPrivilege : customEntityPrivileges) {
				if (!dashboardAccess && entityPrivilege.getEntity().equals(ModuleEntity.DASHBOARD.toString())) {
					dashboardAccess = entityPrivilege.getPrivileges().contains(Privilege.READ);
				}
				customEntities.add(entityPrivilege.getEntity());
			}

			if(!dashboardAccess) {
				LOGGER.error("User role should have read access to dashboard.");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
			}

			// Every module the parent lists, even one with an empty set, must also be listed in
			// the child. For example, a child of Admin that omits MANAGE_EDR, which Admin holds
			// with an empty set, fails here.
			if (!(customEntities.containsAll(parentEntities))) {
				LOGGER.error("User role have more privileges than parent role.");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
			}

			// Each requested privilege must be in the parent's merged set for that module, and a
			// module the parent lacks defaults to an empty set. For example, with a parent holding
			// COMPUTER_POLICIES {READ, MANAGE} and a child asking {READ, DELETE}, DELETE is
			// missing and invalid input is thrown.
			for (EntityPrivilege entityPrivilege : customEntityPrivileges) {
				if (null == entityPrivilege.getPrivileges()) {
					continue;
				}
				Set<Privilege> parentPrivileges = parentPrivilegeMap.getOrDefault(entityPrivilege.getEntity(), new HashSet<>());
				for (Privilege privilege : entityPrivilege.getPrivileges()) {
					// read access to dashboard is required for every user role
					if (Privilege.READ == privilege && ModuleEntity.DASHBOARD.toString().equals(entityPrivilege.getEntity())) {
						continue;
					}
					if (!parentPrivileges.contains(privilege)) {
						LOGGER.error("User role have more privileges than parent role.");
						throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
					}
				}
			}

		}
		LOGGER.info("Exit validateEPSUserRoleDTO()");
		return epsUserRoleDTO;
	}

	/**
	 * Reports the outcome as an EPSError code instead of throwing. Ids that resolve to no role are
	 * skipped silently.
	 */
	@Override
	public int deleteUserRoles(List<String> idList, String tenantId) throws QHPlatformException {
		RequestInfoHolder.setTenantId(tenantId);
		List<String> idFoundList = new ArrayList<>();
		LOGGER.info("Entry deleteUserRoles()");
		// The loop stops at the first found role that fails a check, whether it is SYSTEM_DEFINED
		// or still assigned, and then nothing in the list is deleted.
		for (String id : idList) {
			EPSUserRoleDTO epsUserRoleDTO = get(id);
			if (null != epsUserRoleDTO) {
				idFoundList.add(id);
				if (RoleType.SYSTEM_DEFINED == epsUserRoleDTO.getRoleType()) {
					LOGGER.error("System defined user role can not be deleted.");
					return EPSError.QH_ERROR_EPS_CODE_OPERATION_NOT_ALLOWED.getErrorCode();
				}

				// The whole idList is passed, not just the current id, so each found id repeats
				// the assignment check over every requested id.
				if (epsUserService.isUserRoleAppliedToUsers(tenantId, idList)) {
					LOGGER.error("User role is applied to users. Can not be deleted.");
					return EPSError.QH_ERROR_EPS_CODE_CAN_NOT_DELETE_USER_ROLE_APPLIED_TO_USER.getErrorCode();
				}

			}
		}

		// An empty idList, or one where no id resolves, ends here. For example, ids [a, b] with
		// only b stored deletes just b and returns success.
		if (idFoundList.isEmpty()) {
			LOGGER.error("User roles are already deleted.");
			return EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND.getErrorCode();
		}

		epsUserRoleDAO.delete(idFoundList);

		LOGGER.info("Exit deleteUserRoles()");
		return EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode();
	}

	@Override
	public int getUserRolesCount(String tenantId) throws QHPlatformException {

		RequestInfoHolder.setTenantId(tenantId);
		LOGGER.info("Entry getUserRolesCount()");

		LicenceInfoDTO licenceInfoDTO = new LicenceInfoDTO();
		try {
			licenceInfoDTO = licenceInfoService.getEpsFeatures(tenantId);
		} catch (ParseException e) {
			LOGGER.error("Error::" + e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
		}
		// Receives the same getDart flag that getAllUserRoles passes to its listing.
		return epsUserRoleDAO.getUserRolesCont(licenceInfoDTO.getEpsFeatures().getDart());
	}

	@Override
	public UpdateResponseDTO updateUserRole(EPSUserRoleDTO epsUserRoleDTO, String id, String tenantId) throws QHPlatformException {
		RequestInfoHolder.setTenantId(tenantId);

		LOGGER.info("Entry updateUserRole()");

		EPSUserRoleDTO userRoleFromDb = get(id);

		if (null == userRoleFromDb) {
			LOGGER.error("Record not found");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}

		// The stored record's type is checked, so every seeded role is protected whatever the
		// request says.
		if (RoleType.SYSTEM_DEFINED == userRoleFromDb.getRoleType()) {
			LOGGER.error("Update operation on Super admin role is not allowed.");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_OPERATION_NOT_ALLOWED);
		}

		// createdTs, id and index are copied from the stored record, so a request cannot change
		// them. The copied id also lets the duplicate check accept the role's own name.
		epsUserRoleDTO.setCreatedTs(userRoleFromDb.getCreatedTs());
		epsUserRoleDTO.setId(userRoleFromDb.getId());
		epsUserRoleDTO.setIndex(userRoleFromDb.getIndex());

		// The validated DTO, with its cleaned name, is what gets updated. The parent used for the
		// privilege check comes from the request body.
		UpdateResponseDTO updateResponse = qhUserRoleService.update(validateEPSUserRoleDTO(epsUserRoleDTO, tenantId, false));

		return updateResponse;
	}

	/**
	 * Returns the platform role DTO rather than EPSUserRoleDTO; deleteDartUserAfterOffboarding
	 * uses only its id.
	 */
	@Override
	public QHUserRoleDTO getUserRoleByName(String roleName, String tenantId) throws QHPlatformException {
		RequestInfoHolder.setTenantId(tenantId);
		LOGGER.info("Entry getUserRoleByName()");
		return qhUserRoleService.getByRoleName(roleName);
	}

	/**
	 * Builds a single descending sort on index and hands the page request and sort to the DAO,
	 * which derives the next index.
	 */
	private int getNewIndex(String tenantId) {
		LOGGER.info("Entry getIndex()");
		RequestInfoHolder.setTenantId(tenantId);
		PagableSortable pagableSortable = new PagableSortable();
		List<Sortable> sortables = new ArrayList<>();
		sortables.add(new Sortable("index", Sort.Direction.DESC));
		pagableSortable.setSortables(sortables);
		
		return epsUserRoleDAO.getNewIndex(getPageRequest(pagableSortable), getSort(pagableSortable));
		

	}

	@Override
	public EPSUserRoleDTO getUserRoleById(String id, String tenantId) throws QHPlatformException {
		LOGGER.info("Entry getUserRoleById()");
		RequestInfoHolder.setTenantId(tenantId);
		EPSUserRoleDTO epsUserRole = get(id);
		// A stored record without a role name is also reported as not found.
		if (epsUserRole == null || epsUserRole.getRoleName() == null)
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		return epsUserRole;
	}


	@Override
	public List<EPSUserRoleDTO> getUserRolesByRoleNames(List<String> roleNames, String tenantId) {
		LOGGER.info("Entry");
		// Only sets the tenant and delegates; both log lines are written before the DAO call.
		RequestInfoHolder.setTenantId(tenantId);
		LOGGER.info("Exit");
		return this.epsUserRoleDAO.getUserRolesByRoleNames(roleNames);
	}

	/**
	 * Marks as DELETED every user holding either role from getEntityPrivilegesForEDRRoles. It
	 * resolves the point-of-contact user by email, looks up both role ids by name, fetches the
	 * users by those ids, decrypts their emails, and passes the emails and the contact's id to
	 * updateUserStatus.
	 */
	@Override
	public void deleteDartUserAfterOffboarding(String tenantId, String pointOfContactEmailId) throws QHPlatformException {
		LOGGER.info("Entry");

		RequestInfoHolder.setTenantId(tenantId);

		UserDTO user = this.userService.getByEmail(pointOfContactEmailId);

		List<ObjectId> roleIds = new ArrayList<>();
		List<String> userEmailToDelete = new ArrayList<>();
		List<EPSUserDTO> dartUsers = null;

		QHUserRoleDTO qhUserRoleDTO = new QHUserRoleDTO();

		qhUserRoleDTO = this.getUserRoleByName("HawkkHunt Admin", tenantId);		
		// The role ids are converted to ObjectId for the user query; the ObjectId constructor
		// throws IllegalArgumentException if a stored id is not a valid hex object id.
		roleIds.add(new ObjectId(qhUserRoleDTO.getId()));

		qhUserRoleDTO = this.getUserRoleByName("HawkkHunt Incident Responder", tenantId);
		roleIds.add(new ObjectId(qhUserRoleDTO.getId()));

		dartUsers = this.epsUserService.getUsersByRoleIds(roleIds, tenantId);

		// When no user holds either role, no status update is made.
		if (!ObjectUtil.isNullOrEmpty(dartUsers)) {
			for (EPSUserDTO epsUserDTO : dartUsers) {
				// Emails are decrypted with the tenant's key, and the decrypted values are what
				// updateUserStatus receives.
				userEmailToDelete.add(this.dataEncryptionService.ultraDecryptData(epsUserDTO.getEmail(), tenantId));
			}

			// delete dart roles related user 
			this.epsUserService.updateUserStatus("DELETED", userEmailToDelete, tenantId, user.getId());
		}
		LOGGER.info("Exit");
	}
}
