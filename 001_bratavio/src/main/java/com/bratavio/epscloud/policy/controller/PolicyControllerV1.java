/*
 * Serves REST endpoints under /v1/policy that let the signed-in user read, create, update,
 * duplicate and delete endpoint policies of their own tenant, along with related lookups. Each
 * handler gets the tenant id, and for writes also the user id, name and role, from
 * epsUserService.getAuthenticationDetails(), then hands the real work to PolicyService. Create,
 * update, duplicate and delete add activity-log entries under label keys once the service call has
 * returned. Listing and deletion take a separate branch for the system-defined Group Admin role.
 * The inherited generic CRUD methods are overridden only to hide them from Swagger and pass
 * straight to the base class.
 */
package com.bratavio.epscloud.policy.controller;

import com.bratavio.epscloud.activitylog.service.EpsActivityLogService;
import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.epsuser.model.EPSUserDTO;
import com.bratavio.epscloud.epsuser.role.service.EPSUserRoleService;
import com.bratavio.epscloud.epsuser.service.EPSUserService;
import com.bratavio.epscloud.epsuser.service.impl.EPSServiceImpl;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.policy.constant.EnumPolicyType;
import com.bratavio.epscloud.policy.model.AppCtrlApplicationSubCategoryDTO;
import com.bratavio.epscloud.policy.model.FirewallIcmpSettings;
import com.bratavio.epscloud.policy.model.GlobalPolicyDTO;
import com.bratavio.epscloud.policy.model.PolicyDTO;
import com.bratavio.epscloud.policy.model.PolicyDetailsDTO;
import com.bratavio.epscloud.policy.model.RansomeWareBackupDTO;
import com.bratavio.epscloud.policy.model.ShPolicyDTO;
import com.bratavio.epscloud.policy.model.UpdateManagerBasicInfo;
import com.bratavio.epscloud.policy.service.PolicyService;
import com.bratavio.epscloud.reports.excludeddevicecontrol.model.DeviceControlExcludedDeviceDTO;
import com.bratavio.epscloud.reports.excludeddevicecontrol.service.DeviceControlExcludedDeviceService;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.controller.CrudController;
import com.bratavio.platform.core.dto.ListDTO;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.dto.criteria.CustomCriteria;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.activitylog.dto.ActivityLogDTO;
import com.bratavio.platform.service.user.role.constant.RoleType;
import com.bratavio.platform.service.user.role.dto.QHUserRoleDTO;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;
import springfox.documentation.swagger2.annotations.EnableSwagger2;

@CrossOrigin
@EnableSwagger2
@RestController
@RequestMapping("/v1/policy")
public class PolicyControllerV1<T extends PolicyDTO> extends CrudController<PolicyDTO> {

	/**
	 * Single service that every policy endpoint delegates to; it receives the tenant id explicitly
	 * on almost every call.
	 */
	@Autowired
	private PolicyService<PolicyDTO> policySettingsService;

	@Autowired
	private EpsUserService epsUserService;

	@Autowired
	private EPSServiceImpl epsServiceImpl;

	@Autowired
	private EpsActivityLogService epsActivityLogService;

	@Autowired
	EPSUserService<EPSUserDTO> userService;

	@Autowired
	EPSUserRoleService epsUserRoleService;

	/**
	 * Spring injects a proxy here that resolves to the HTTP request currently being handled, so
	 * one field can serve concurrent requests in this singleton controller.
	 */
	@Autowired
	HttpServletRequest httpServletRequest;
	
	@Autowired
	private DeviceControlExcludedDeviceService<DeviceControlExcludedDeviceDTO> deviceControlExcludedDeviceService;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(PolicyControllerV1.class);

	@PreAuthorize(value = "hasPermission('COMPUTER_POLICIES', 'READ')")
	@RequestMapping(value = "/getallpolicies", method = RequestMethod.GET)
	public List<PolicyDTO> getAllPolicies() throws QHPlatformException {
		QHLOGGER.info("Entry");
		// The tenant is stored on RequestInfoHolder and also passed as an argument, so the service
		// can reach it either way.
		RequestInfoHolder.setTenantId(epsUserService.getAuthenticationDetails().getTenantId());
		return policySettingsService
				.getPolicyListByTenantId(epsUserService.getAuthenticationDetails().getTenantId());
	}

	@Override
	@PreAuthorize(value = "hasPermission('COMPUTER_POLICIES', 'READ')")
	@RequestMapping(value = "/{id}", method = RequestMethod.GET)
	public T get(@PathVariable(value = "id") Serializable primaryKey) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// The primary key can be any Serializable, and its toString() is used as the policy id;
		// the cast to T is unchecked.
		return (T) policySettingsService.get(primaryKey.toString(),
				epsUserService.getAuthenticationDetails().getTenantId());
	}

	@PreAuthorize(value = "hasPermission('COMPUTER_POLICIES', 'READ')")
	@RequestMapping(value = "/getpolicybyfeature/{id}", method = RequestMethod.GET)
	public PolicyDTO getPolicyByFeature(@PathVariable(value = "id") Serializable primaryKey,
			@RequestParam("featureId") int featureId) throws Exception {
		QHLOGGER.info("Entry");
		// Loads the policy for one feature only, then passes it through
		// CommonUtils.encryptPolicyDTO before returning it; update() runs incoming bodies through
		// CommonUtils.decryptPolicyDTO.
		PolicyDTO policyDTO = policySettingsService.get(primaryKey.toString(), featureId,
				epsUserService.getAuthenticationDetails().getTenantId());
		policyDTO = CommonUtils.encryptPolicyDTO(policyDTO);
		return policyDTO;
	}

	@PreAuthorize(value = "hasPermission('COMPUTER_POLICIES', 'READ')")
	@RequestMapping(value = "/preconfig/{id}", method = RequestMethod.GET)
	public PolicyDTO getPreconfigPolicyByFeature(@PathVariable(value = "id") int featureId) throws Exception {
		QHLOGGER.info("Entry");
		return policySettingsService.getPreconfigPolicyByFeature(featureId,
				epsUserService.getAuthenticationDetails().getTenantId());
	}

	@PreAuthorize(value = "hasPermission('COMPUTER_POLICIES', 'READ')")
	@RequestMapping(value = "/subcategories/{fpolicyid}/{categoryid}", method = RequestMethod.GET)
	public List<AppCtrlApplicationSubCategoryDTO> getSubCategoryById(@PathVariable("categoryid") int categoryId,
			@PathVariable("fpolicyid") String featurePolicyId) throws QHEPSException {
		QHLOGGER.info("Entry");
		// The path lists fpolicyid before categoryid while the parameters are in the reverse
		// order; Spring binds them by name, so the order does not matter.
		return policySettingsService.getAppCtrlSubCategories(categoryId, featurePolicyId,
				epsUserService.getAuthenticationDetails().getTenantId());
	}

	@RequestMapping(value = "/create", method = RequestMethod.PUT)
	@PreAuthorize(value = "hasPermission('COMPUTER_POLICIES', 'MANAGE')")
	public SaveResponseDTO create(@RequestBody ShPolicyDTO shPolicy) throws QHPlatformException {
		// Creation uses HTTP PUT and builds the policy from the tenant's global policy as an EPS
		// custom policy.
		QHLOGGER.info("Entry");
		QHLOGGER.info("ShPolicyDTO: " + shPolicy.toString());
		EpsAuthDetails authDetails = epsUserService.getAuthenticationDetails();
		String userId = authDetails.getUserId();
		QHUserRoleDTO userRole = authDetails.getUserRole();
		String roleName = userRole.getRoleName();
		// The owner name is built from the caller's first and last name; the role name and role
		// type are passed along so the service can record who owns the new policy.
		String ownerName = policySettingsService.getPolicyUserName(authDetails.getFirstName(),
				authDetails.getLastName());
		SaveResponseDTO saveResponse = policySettingsService.createPolicyFromGlobalPolicy(shPolicy,
				EnumPolicyType.POLICY_TYPE_EPS_CUSTOM.getPolicyType(), authDetails.getTenantId(), userId, ownerName,
				roleName, userRole.getRoleType());
		// The activity entry is written only after the service returns, so a save that throws
		// leaves no log entry.
		epsActivityLogService.epsLog("lbl-policy", "lbl-policy-creation",
				Arrays.asList(shPolicy.getPolicyName()));
		return saveResponse;
	}

	@RequestMapping(value = "/{id}", method = RequestMethod.POST)
	@PreAuthorize(value = "hasPermission('COMPUTER_POLICIES', 'MANAGE')")
	public UpdateResponseDTO update(@RequestBody PolicyDTO policySettings, @PathVariable("id") String id)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		// The body is decrypted first, and the path id then replaces any id it carries, so the
		// path always decides which policy gets updated.
		policySettings = CommonUtils.decryptPolicyDTO(policySettings);
		QHLOGGER.info("Policy id : " + id);
		policySettings.setId(id);
		// The stored policy is read before the update so that the activity log records its name
		// before the change; for example, renaming "Sales" to "Finance" logs "Sales".
		PolicyDTO policy = get(id);
		EpsAuthDetails authDetails = epsUserService.getAuthenticationDetails();
		UpdateResponseDTO updateResponse = policySettingsService.updatePolicy(policySettings,
				authDetails.getTenantId());
		epsActivityLogService.epsLog("lbl-policy", "lbl-policy-updation",
				Arrays.asList(policy.getPolicyName()));
		// The excluded-device sync runs after the policy update and inside its own catch-all, so
		// any exception there, including a null settings object, is only logged and the update
		// response is still returned.
		try {
			if(null != policySettings.getDeviceControlSettings()) {
				deviceControlExcludedDeviceService.addExcludedDeviceControl(policySettings.getDeviceControlSettings().getSettings().getDeviceExceptionList(), policySettings.getPolicyName(), 
						policySettings.getPolicyFeatureId(), policySettings.getId(), authDetails.getTenantId());
			}
		} catch (Exception e) {
			QHLOGGER.error("==> Error while adding exluded device data " + e);
		}
		
		QHLOGGER.info("Exit");
		return updateResponse;
	}

	@PreAuthorize(value = "hasPermission('COMPUTER_POLICIES', 'MANAGE')")
	@RequestMapping(value = "/globalpolicy", method = RequestMethod.POST)
	public UpdateResponseDTO updateGlobalPolicy(@RequestBody GlobalPolicyDTO globalPolicy) throws QHEPSException {
		QHLOGGER.info("Entry");
		// Same service method as the per-policy update, fed the tenant's global policy DTO; no
		// activity entry is written here.
		return policySettingsService.updatePolicy(globalPolicy,
				epsUserService.getAuthenticationDetails().getTenantId());
	}

	@PreAuthorize(value = "hasPermission('COMPUTER_POLICIES', 'READ')")
	@RequestMapping(value = "/globalpolicy", method = RequestMethod.GET)
	public GlobalPolicyDTO getGlobalPolicy() throws QHEPSException {
		QHLOGGER.info("Entry");
		return policySettingsService.getGlobalPolicy(epsUserService.getAuthenticationDetails().getTenantId());
	}

	@RequestMapping(value = "/shortpolicies/{filter}", method = RequestMethod.GET)
	@PreAuthorize(value = "hasPermission('COMPUTER_POLICIES||COMPUTER_STATUS||MANAGE_GROUP', 'READ')")
	public List<ShPolicyDTO> getShortPolicies(@PathVariable("filter") int featureCategoryFlag,
			PagableSortable pagableSortable) throws QHPlatformException {
		QHLOGGER.info("Entry");
		QHLOGGER.info("FeatureCategoryType : " + featureCategoryFlag);
		EpsAuthDetails authDetails = epsUserService.getAuthenticationDetails();
		QHUserRoleDTO userRole = authDetails.getUserRole();
		// The Group Admin branch runs only when the role name is exactly "Group Admin" and the
		// role type is SYSTEM_DEFINED; a user-defined role with that name takes the tenant-wide
		// path.
		if (userRole.getRoleName().equals("Group Admin") && userRole.getRoleType().equals(RoleType.SYSTEM_DEFINED)) {
			List<String> groupIdList = epsUserService.getAuthenticationDetails().getGroupIds();
			if (null != groupIdList && !groupIdList.isEmpty()) {
				// In this branch the paging and sorting parameters are not passed on, and the list
				// is limited to the admin's group ids and user id.
				return policySettingsService.getShortPoliciesForGA(groupIdList, featureCategoryFlag,
						authDetails.getTenantId(), authDetails.getUserId());
			} else {
				QHLOGGER.error("Group not found for Group Admin user");
				// A Group Admin with a null or empty group list gets an invalid-input error
				// instead of a tenant-wide list.
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
			}
		}

		return policySettingsService.getShortPolicies(featureCategoryFlag, authDetails.getTenantId(), pagableSortable);
	}

	@RequestMapping(value = "/policydetails", method = RequestMethod.GET)
	@PreAuthorize(value = "hasPermission('COMPUTER_POLICIES', 'READ')")
	public RecordsDTO<PolicyDetailsDTO> getPolicyDetails(PagableSortable pagableSortable)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		EpsAuthDetails authDetails = epsUserService.getAuthenticationDetails();
		String userId = authDetails.getUserId();
		QHUserRoleDTO userRole = authDetails.getUserRole();
		// Uses the same Group Admin test as getShortPolicies; here paging is kept in both
		// branches.
		if (userRole.getRoleName().equals("Group Admin") && userRole.getRoleType().equals(RoleType.SYSTEM_DEFINED)) {
			List<String> groupIdList = authDetails.getGroupIds();
			if (null != groupIdList && !groupIdList.isEmpty()) {

				return policySettingsService.getPolicyDetails(pagableSortable, authDetails.getTenantId(), groupIdList,
						userId);
			} else {
				QHLOGGER.error("Group not found for Group Admin user");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
			}
		}
		return policySettingsService.getPolicyDetails(pagableSortable, authDetails.getTenantId());
	}

	@RequestMapping(value = "/policycount", method = RequestMethod.GET)
	@PreAuthorize(value = "hasPermission('COMPUTER_POLICIES', 'READ')")
	public long getPolicyCount() throws QHEPSException {
		QHLOGGER.info("Entry");
		return policySettingsService.getPolicyCount(epsUserService.getAuthenticationDetails().getTenantId());
	}

	@RequestMapping(value = "/deletepolicies", method = RequestMethod.DELETE)
	@PreAuthorize(value = "hasPermission('COMPUTER_POLICIES', 'DELETE')")
	public int deletePolicies(@RequestParam(value = "idList") String... policies) throws QHPlatformException {
		QHLOGGER.info("Entry");
		List<String> policiesList = Arrays.asList(policies);
		EpsAuthDetails authDetails = epsUserService.getAuthenticationDetails();
		QHUserRoleDTO userRole = authDetails.getUserRole();
		// For callers who are not Group Admins these stay empty strings and are passed to the
		// service as they are.
		String ownerName = "";
		String superAdminUserId = "";
		RequestInfoHolder.setTenantId(authDetails.getTenantId());
		if (userRole.getRoleName().equals("Group Admin") && userRole.getRoleType().equals(RoleType.SYSTEM_DEFINED)) {
			// When a Group Admin deletes policies, the tenant's "Super Admin" role is looked up,
			// and if the role does not exist the request fails before anything is deleted.
			QHUserRoleDTO qhUserRoleDTO = epsUserRoleService.getUserRoleByName("Super Admin", authDetails.getTenantId());
			if(qhUserRoleDTO == null) {
				QHLOGGER.error("qh user role not found");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
			}
			List<EPSUserDTO> userDTO = userService.getUsersByUserRoleId(qhUserRoleDTO.getId());
			// The first user returned for the Super Admin role supplies the owner name and user id
			// that the service receives alongside the Group Admin's own details.
			ownerName = policySettingsService.getPolicyUserName(userDTO.get(0).getFirstName(),
					userDTO.get(0).getLastName());
			superAdminUserId = userDTO.get(0).getId();
		}

		// Policy names are read before deletion so they can be logged afterward.
		List<ShPolicyDTO> shPolicyList = policySettingsService.getPoliciesByIDs(policiesList);

		int response = policySettingsService.deletePolicies(policiesList, authDetails.getTenantId(), ownerName,
				superAdminUserId, authDetails.getUserId(), userRole.getRoleName(), authDetails.getGroupIds(),
				userRole.getRoleType());
		// One activity entry is written for each policy found by the earlier lookup, not for each
		// requested id, so ids that matched nothing produce no entry.
		for (ShPolicyDTO shPolicy : shPolicyList) {
			epsActivityLogService.epsLog("lbl-policy", "lbl-policy-deletion",
					Arrays.asList(shPolicy.getPolicyName()));
		}
		return response;
	}

	@RequestMapping(value = "/duplicate/{refpolicyid}", method = RequestMethod.PUT)
	@PreAuthorize(value = "hasPermission('COMPUTER_POLICIES', 'MANAGE')")
	public SaveResponseDTO duplicatePolicy(@RequestBody ShPolicyDTO shPolicy,
			@PathVariable("refpolicyid") String refPolicyId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		EpsAuthDetails authDetails = epsUserService.getAuthenticationDetails();
		String userId = authDetails.getUserId();
		String ownerName = policySettingsService.getPolicyUserName(authDetails.getFirstName(),
				authDetails.getLastName());
		RequestInfoHolder.setTenantId(authDetails.getTenantId());
		// The new policy is created as a copy of refPolicyId with the caller as owner; the false
		// flag is passed as shown.
		SaveResponseDTO saveResponse = policySettingsService.createPolicy(shPolicy,
				EnumPolicyType.POLICY_TYPE_EPS_CUSTOM.getPolicyType(), false, refPolicyId, authDetails.getTenantId(),
				userId, ownerName);
		// The source policy's name is read after the copy is made and logged next to the new name,
		// so the entry carries both names in that order.
		String polname = policySettingsService.getPoliciesByIDs(Arrays.asList(refPolicyId)).get(0).getPolicyName();
		epsActivityLogService.epsLog("lbl-policy", "lbl-policy-duplication",
				Arrays.asList(shPolicy.getPolicyName(), polname));
		return saveResponse;
	}

	@RequestMapping(value = "/defaulticmp", method = RequestMethod.GET)
	@PreAuthorize(value = "hasPermission('COMPUTER_POLICIES', 'READ')")
	public List<FirewallIcmpSettings> getDefaultICMPSettings() throws QHEPSException {
		QHLOGGER.info("Entry");
		return policySettingsService.getDefaultICMPSettings(epsUserService.getAuthenticationDetails().getTenantId());
	}

	@RequestMapping(value = "/updateagents", method = RequestMethod.GET)
	@PreAuthorize(value = "hasPermission('COMPUTER_POLICIES', 'READ')")
	public List<UpdateManagerBasicInfo> getUpdateAgents() throws QHEPSException {
		QHLOGGER.info("Entry");
		return policySettingsService.getAllUpdateAgents(epsUserService.getAuthenticationDetails().getTenantId());
	}

	@RequestMapping(value = "/getuser/{policyName}", method = RequestMethod.GET)
	@PreAuthorize(value = "hasPermission('COMPUTER_POLICIES', 'READ')")
	public EPSUserDTO getUserForLastUpdatedPolicyByName(@PathVariable("policyName") String policyName)
			throws QHPlatformException, UnsupportedEncodingException {
		QHLOGGER.debug("Exit");
		// Finds the most recent activity entry for this policy name, then loads the user whose id
		// is recorded in it.
		ActivityLogDTO activityLog = epsActivityLogService.getLogForLastUpdatedPolicyByName(policyName,
				epsUserService.getAuthenticationDetails().getTenantId());
		if (activityLog != null) {
			QHLOGGER.error("Get user who modified the policy " + policyName);
			EPSUserDTO epsUser = epsServiceImpl.get(epsUserService.getAuthenticationDetails().getTenantId(),
					activityLog.getLoggedInUserId());
			// A user with no first name is treated the same as no user found.
			if (epsUser != null && epsUser.getFirstName() != null) {
				QHLOGGER.info("user who modified the policy " + epsUser.getFirstName());
				return epsUser;
			}
		} else {
			QHLOGGER.error("No activity logs found for the policy:" + policyName);
		}
		// Returned when there is no log entry, no user, or no first name, so callers always get an
		// object and never null.
		return new EPSUserDTO();
	}

	@RequestMapping(value = "/testNetwork", method = RequestMethod.POST)
	@PreAuthorize(value = "hasPermission('COMPUTER_POLICIES', 'READ')")
	public boolean testNetworkPath(@RequestBody RansomeWareBackupDTO ransomebackupDTO)
			throws QHPlatformException, IOException {		
		// The password is decrypted in place before the path test; a null body skips decryption
		// and is still passed to the service.
		if (ransomebackupDTO != null) {
			ransomebackupDTO.setPassword(CommonUtils.decryptUiData(ransomebackupDTO.getPassword()));
		}
		return policySettingsService.testNetworkPath(ransomebackupDTO);
	}

	@RequestMapping(value = "/download/{tenantCode}/{toolType}", method = RequestMethod.GET, produces = "application/zip")
	@PreAuthorize(value = "hasPermission('COMPUTER_POLICIES', 'READ')")
	public void createAndDownloadPackager(@PathVariable("tenantCode") String tenantCode,
			@PathVariable("toolType") int toolType) throws QHPlatformException {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsAuthDetails = epsUserService.getAuthenticationDetails();
		// The tenant code from the path is stored as the request attribute "Tenant-Code" before
		// downloadTool runs, and the caller's locale is passed as well; the handler itself writes
		// nothing to the response.
		httpServletRequest.setAttribute("Tenant-Code", tenantCode);
		policySettingsService.downloadTool(epsAuthDetails.getLocale(), toolType);
	}

	@Override
	@ApiIgnore
	public void delete(CustomCriteria criteria) throws QHPlatformException {
		super.delete(criteria);
	}

	@Override
	@ApiIgnore
	public ListDTO get() throws QHPlatformException {
		return super.get();
	}

	@Override
	@ApiIgnore
	public UpdateResponseDTO update(PolicyDTO dto) throws QHPlatformException {
		return super.update(dto);
	}

	@Override
	@ApiIgnore
	public SaveResponseDTO save(PolicyDTO dto) throws QHPlatformException {
		return super.save(dto);
	}
}
