/*
 * Manages the application's users within a tenant: counting and listing them, creating and editing
 * them, changing their status, keeping their preferences, assigning group admins, expiring their
 * sessions, importing them from CSV, and passing role changes on to an external message endpoint.
 * Many public methods start by putting the tenant id into RequestInfoHolder, because the user
 * service, the DAOs and the preference service called afterwards act on the tenant held there. A
 * typical write path normalises the request DTO and enforces role rules, such as never assigning
 * or altering the system-defined Super Admin role. It then persists through userService and runs
 * side effects: preferences, activation emails, session expiry, and removal of policies and report
 * filters. State shared between methods is limited to the injected collaborators and the thread's
 * tenant id.
 */
package com.bratavio.epscloud.epsuser.service.impl;

import com.google.common.collect.Lists;
import com.bratavio.epscloud.api.rest.service.CsmRestService;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.dataencryption.model.TenantwiseDataEncryptionDTO;
import com.bratavio.epscloud.dataencryption.service.DataEncryptionService;
import com.bratavio.epscloud.epsemail.constants.EnumEmailFor;
import com.bratavio.epscloud.epsemail.service.EpsEmailService;
import com.bratavio.epscloud.epsuser.dao.EPSUserDAO;
import com.bratavio.epscloud.epsuser.model.CSMEsbUserRequestDTO;
import com.bratavio.epscloud.epsuser.model.EPSUserDTO;
import com.bratavio.epscloud.epsuser.model.EditUserProfileDTO;
import com.bratavio.epscloud.epsuser.model.GroupAdminDTO;
import com.bratavio.epscloud.epsuser.model.UserStatusDTO;
import com.bratavio.epscloud.epsuser.role.contant.ModuleEntity;
import com.bratavio.epscloud.epsuser.role.model.EPSUserRoleDTO;
import com.bratavio.epscloud.epsuser.role.service.EPSUserRoleService;
import com.bratavio.epscloud.epsuser.service.EPSUserService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.group.model.GroupDTO;
import com.bratavio.epscloud.group.service.GroupService;
import com.bratavio.epscloud.licenceinfo.service.LicenceInfoService;
import com.bratavio.epscloud.mssp.integration.model.MsspSiteAccessData;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.mule.integration.model.MuleMessage;
import com.bratavio.epscloud.mule.integration.model.MuleMessageQueue;
import com.bratavio.epscloud.mule.integration.service.MuleService;
import com.bratavio.epscloud.policy.model.PolicyDTO;
import com.bratavio.epscloud.policy.service.PolicyService;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.epscloud.reports.filters.service.GenericReportFilterService;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.common.constant.EnumDeploymentType;
import com.bratavio.platform.common.constant.Status;
import com.bratavio.platform.common.error.QHError;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.response.APIResponse;
import com.bratavio.platform.core.service.BaseService;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.timezone.dto.TimeZoneDTO;
import com.bratavio.platform.service.timezone.service.TimeZoneService;
import com.bratavio.platform.service.user.config.UserProperties;
import com.bratavio.platform.service.user.constant.UserStatus;
import com.bratavio.platform.service.user.constant.UserType;
import com.bratavio.platform.service.user.dao.UserDAO;
import com.bratavio.platform.service.user.dto.UserDTO;
import com.bratavio.platform.service.user.dto.UserSaveResponseDTO;
import com.bratavio.platform.service.user.dto.UserUpdateResponseDTO;
import com.bratavio.platform.service.user.error.UserError;
import com.bratavio.platform.service.user.im.constant.RequestType;
import com.bratavio.platform.service.user.im.request.UpdateUserStatus;
import com.bratavio.platform.service.user.im.request.UserCustomSearchRequest;
import com.bratavio.platform.service.user.im.request.UserRoleSearchRequest;
import com.bratavio.platform.service.user.im.request.UserStatusSearchRequest;
import com.bratavio.platform.service.user.im.response.RequestDetails;
import com.bratavio.platform.service.user.im.response.UserRequestSaveResponse;
import com.bratavio.platform.service.user.preferences.dto.UserPreferencesDTO;
import com.bratavio.platform.service.user.preferences.error.UserPreferencesError;
import com.bratavio.platform.service.user.preferences.service.UserPreferencesService;
import com.bratavio.platform.service.user.request.UserDetails;
import com.bratavio.platform.service.user.request.UserRequest;
import com.bratavio.platform.service.user.response.UserImportResponse;
import com.bratavio.platform.service.user.role.constant.Privilege;
import com.bratavio.platform.service.user.role.constant.RoleType;
import com.bratavio.platform.service.user.role.constant.UserRoleType;
import com.bratavio.platform.service.user.role.dto.EntityPrivilege;
import com.bratavio.platform.service.user.role.dto.QHUserRoleDTO;
import com.bratavio.platform.service.user.role.service.QHUserRoleService;
import com.bratavio.platform.service.user.service.UserEncryptionService;
import com.bratavio.platform.service.user.service.UserService;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;
import com.bratavio.platform.validator.provider.ValidationProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.bson.types.ObjectId;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.session.SessionInformation;
import org.springframework.security.core.session.SessionRegistry;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestClientException;
import org.springframework.web.multipart.MultipartFile;

@Service
@EnableMongoAuditing
public class EPSServiceImpl  extends BaseServiceImpl<EPSUserDTO> implements EPSUserService<EPSUserDTO>
{
    @Autowired
    private ValidationProvider validationProvider;
 
	@Autowired
	EPSUserDAO<EPSUserDTO> epsUserDAO;
	
	@Autowired
	private UserService<UserDTO> userService;
	
	@Autowired
	private UserPreferencesService userPreferencesService;
	
	@Autowired
	private EPSUserRoleService<EPSUserRoleDTO> epsUserRoleService;
	
	@Autowired
	private TimeZoneService<TimeZoneDTO> timeZoneService;
	
	/**
	 * Lazy injection gives this field a proxy that resolves the email service bean on first use
	 * rather than when this service is created.
	 */
	@Lazy
	@Autowired
	private EpsEmailService epsEmailService;
	
	@Autowired
	private EpsProperties epsProperties;
	
	/**
	 * Lazy proxy as well; it is used for posting session-invalidation lists and for queueing and
	 * failing messages in updateRoleFromCSM.
	 */
	@Lazy
	@Autowired
	private MuleService muleService;
	
	@Autowired
	private TenantOnBoardingEpsService tenantOnBoardingEpsService;
	
	@Autowired 
	private DataEncryptionService<TenantwiseDataEncryptionDTO> dataEncryptionService;
	
	@Autowired
	private GroupService<GroupDTO> groupService;
	

    @Autowired
    private GenericReportFilterService<GenericReportFilterDTO> reportFilterService; 
	
	/**
	 * Optional: when the context has no SessionRegistry bean, Spring leaves this field null. It is
	 * read only by removeSessionForOnprem, which the on-prem branches of the two invalidation
	 * methods reach.
	 */
	@Autowired(required = false)
	private SessionRegistry sessionRegistry;
	
	@Autowired
	private PolicyService<PolicyDTO> policyService;
	
	/**
	 * Reference to this same service, injected lazily so that the bean can depend on itself. Calls
	 * made through it, as in updateUserStatus, go through the Spring proxy rather than straight to
	 * this instance.
	 */
	@Lazy
	@Autowired
	EPSUserService<EPSUserDTO> epsUserService;
	
	@Autowired
    private UserProperties userProperties;
    
    @Autowired
	CsmRestService csmRestService;
	
	@Autowired
    LicenceInfoService epslicenseInfoService;
	
	@Autowired
	private QHUserRoleService qhUserRoleService;
	
	@Autowired
	private UserEncryptionService userEncryptionService;
	
	@Autowired
	private UserDAO<UserDTO> userDAO;
	
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(EPSServiceImpl.class);

	/**
	 * this api return count of  applied user in system 
	 *
	 * @param tenantId
	 * @return
	 * @throws QHPlatformException
	 */
	@Override
	public int getCount(String tenantId) throws QHPlatformException
	{
	    QHLOGGER.info("Entry");	
		RequestInfoHolder.setTenantId(tenantId);
		// The count uses three filters: status DELETED is excluded, the SUPER_ADMIN role type is
		// excluded, and the probe user limits results to APPLICATION users. For example, six
		// application users of which one is deleted and one is the super admin give a count of 4.
		// The whole list is loaded just to take its size.
		UserCustomSearchRequest userCustomSearchRequest = new UserCustomSearchRequest();
		UserStatusSearchRequest userStatusSearchRequest= new UserStatusSearchRequest();
		userStatusSearchRequest.setUserStatusList(Arrays.asList(UserStatus.DELETED));
		userStatusSearchRequest.setExcludeStatus(true);
		
		UserRoleSearchRequest userRoleSearchRequest = new UserRoleSearchRequest();
		userRoleSearchRequest.setUserRoleType(UserRoleType.SUPER_ADMIN);
		userRoleSearchRequest.setExcludeUserRole(true);
		userCustomSearchRequest.setUserRoleSearchRequest(userRoleSearchRequest);
		userCustomSearchRequest.setUserStatusSearchRequest(userStatusSearchRequest);
		UserDTO user = new UserDTO();
		user.setUserType(UserType.APPLICATION);
		// Lists.newArrayList copies whatever the service returns into a fresh ArrayList, so the
		// size check below runs on that copy, and an empty result returns 0.
		List<UserDTO> users = Lists.newArrayList(userService.get(user, userCustomSearchRequest, null, null));
		if(null != users && !users.isEmpty())
		{
			return users.size(); 
		}
		return 0;
	}
	
	/**
	 * update the user status to different status 
	 *
	 * @return
	 * @throws QHPlatformException
	 */
	@Override
	public List<UserDetails> updateUserStatus(String status, List<String> emailIds, String tenantId, String userLoginId) throws QHPlatformException
	{
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// A null or empty email list is rejected before any lookup, so nothing is changed for an
		// empty request.
		if(null == emailIds || emailIds.isEmpty())
		{
			QHLOGGER.error("Invalid input");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		
		// The Super Admin role is looked up by name, and the first user holding it becomes the new
		// owner of policies left by users who are being deleted. ownerName is the display name
		// built by the policy service, and superAdminUserId is that user's id.
		QHUserRoleDTO qhUserRoleDTO = epsUserRoleService.getUserRoleByName("Super Admin", tenantId);
		if (qhUserRoleDTO  == null){
			QHLOGGER.error("qh user role not found");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}
		 List <EPSUserDTO> userDTO  = epsUserService.getUsersByUserRoleId(qhUserRoleDTO.getId());
		 String ownerName = policyService.getPolicyUserName(userDTO.get(0).getFirstName(), userDTO.get(0).getLastName());
	     String superAdminUserId = userDTO.get(0).getId();
		// Reject the batch before any cleanup runs if it would change the logged in user or a
		// system Super Admin.
		for (String email : emailIds) {
			UserDTO user = userService.getByEmail(email);
			// Users that are not found, or that already have the requested status, are skipped by
			// this check. For example, asking for INACTIVE on a user who is already INACTIVE skips
			// them, so even the logged-in user would not be rejected in that case.
			if (null == user || UserStatus.getUserStatus(status) == user.getStatus()) {
				continue;
			}
			QHUserRoleDTO userRole = user.getUserRole();
			if ((null != userLoginId && userLoginId.equals(user.getId())) || (null != userRole
					&& userRole.getRoleType() == RoleType.SYSTEM_DEFINED && userRole.getRoleName().equalsIgnoreCase("Super Admin"))) {
				QHLOGGER.error("Operation not allowed. Can not change status of logged in user or Super Admin");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_OPERATION_NOT_ALLOWED);
			}
		}
	
		List<UserDetails> users = new ArrayList<>();
		for (String email : emailIds) {
			UserDTO user = userService.getByEmail(email);
			if(null != user && UserStatus.getUserStatus(status) != user.getStatus())
			{
				// The status change is sent only after the loop. A throw here therefore leaves
				// every status as it was. The logged in user and Super Admins are rejected before
				// this loop, so no cleanup has run for earlier emails.
				if(null != userLoginId && userLoginId.equals(user.getId()))
				{
					QHLOGGER.error("Status of logged in user cannot be updated: " + userLoginId);
					throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_OPERATION_NOT_ALLOWED);
				}
				QHUserRoleDTO userRole = user.getUserRole();
				if (null != userRole && userRole.getRoleType() == RoleType.SYSTEM_DEFINED && userRole.getRoleName().equalsIgnoreCase("Super Admin")) {
					QHLOGGER.error("Operation not allowed. Can not change status of Super Admin");
					throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_OPERATION_NOT_ALLOWED);
				}

				// Each user whose status will change becomes one UserDetails entry: a non-global
				// user in this tenant and this application. The entries are sent together in one
				// request after the loop.
				UserDetails userDetails = new UserDetails();
				userDetails.setEmail(email);
				userDetails.setGlobalUser(false);
				userDetails.setTenantCode(tenantId);
				userDetails.setApplicationId(epsProperties.getApplicationId());
				users.add(userDetails);
				// Cleanup runs only for a move to DELETED and only for users that have a role. The
				// user's policies are handed to the Super Admin owner found above, a system Group
				// Admin loses its group-admin record, and all of the user's report filters and
				// filter categories are removed.
				if (UserStatus.DELETED == UserStatus.getUserStatus(status) && null != userRole) {
					List<String> listOfPolicyIds = policyService.getPolicyIdsCreatedByUser(user.getId(), tenantId);
					if (listOfPolicyIds != null && !listOfPolicyIds.isEmpty()) {
					policyService.deletePoliciesCreatedByUser(listOfPolicyIds, tenantId, ownerName, superAdminUserId,
								user.getId());
					}
					if (userRole.getRoleType() == RoleType.SYSTEM_DEFINED
							&& userRole.getRoleName().equalsIgnoreCase("Group Admin"))
						epsUserDAO.deleteGroupAdminInfo(user.getId());
					reportFilterService.deleteAllReportFiltersOfUser(tenantId, user.getId());
					reportFilterService.deleteAllFilterCategoriesOfUser(tenantId, user.getId());
				}
			
			}
			else
			{
				QHLOGGER.info("User: "+email+" not found or already updated.");
			}
		}	
		// If every email was skipped, because none were found or all already had this status, the
		// call fails. For example, two emails that are both already ACTIVE with status "ACTIVE"
		// make the call throw here.
		if(users.isEmpty())
		{
			QHLOGGER.error("all user are already updated");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_USER_STATUS_ALREADY_UPDATED);
		}
		// The status is resolved from the string again and applied to the whole batch in a single
		// userService call.
		UpdateUserStatus userStatus = new UpdateUserStatus();
		userStatus.setUsers(users);
		userStatus.setStatus(UserStatus.getUserStatus(status));
		userService.updateUserStatus(userStatus);
		 // Invalidate the usersession in case status is disabled or deleted
		if(UserStatus.DELETED == UserStatus.getUserStatus(status) || UserStatus.INACTIVE == UserStatus.getUserStatus(status))
		{
			// The full input list is passed, including emails that were skipped above, so their
			// sessions are expired too.
			invalidateUserSessionWithEmail(emailIds);
		}
		if(UserStatus.DELETED == UserStatus.getUserStatus(status))
		{
		}
		QHLOGGER.info("Exit");
		return users;
	}
	
	@Override
	public UserPreferencesDTO getUserPreferences(String tenantId, String userId) throws QHPlatformException
	{
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		return userPreferencesService.findByUserId(userId);
	}
	@Override
	public EditUserProfileDTO getEditUserProfileInfo(String tenantId, String userId) throws  QHPlatformException
	{
		QHLOGGER.info("Entry");
		EditUserProfileDTO editUserProfile = new EditUserProfileDTO();
		
		// All fields come from the preference record's embedded user, plus the preference's time
		// zone id. A missing preference record or user makes these getters fail with a null
		// dereference.
		UserPreferencesDTO userPrefrences  = getUserPreferences(tenantId, userId);
		editUserProfile.setFirstName(userPrefrences.getUser().getFirstName());
		editUserProfile.setLastName(userPrefrences.getUser().getLastName());
		editUserProfile.setCountryCode(userPrefrences.getUser().getCountryCode());
		// The stored mobile number is a string and is parsed into a Long here; a value that is not
		// a plain integer makes Long.parseLong throw NumberFormatException.
		editUserProfile.setMobileNumber(Long.parseLong((userPrefrences.getUser().getMobileNumber())));
		editUserProfile.setPhoneNumber(userPrefrences.getUser().getPhoneNumber());
		editUserProfile.setTimeZoneId(userPrefrences.getTimeZoneId());
		QHLOGGER.info("Entry");
		return editUserProfile;
	}
	
	@Override
	public UpdateResponseDTO updateUserProfileInfo(String tenantId, String userId, EditUserProfileDTO editUserProfile) throws QHPlatformException
	{
		QHLOGGER.info("Entry");
		validationProvider.validate(editUserProfile);
		if(null == editUserProfile)
		{
			QHLOGGER.error("null == editUserProfile");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		RequestInfoHolder.setTenantId(tenantId);
		UserDTO user = (UserDTO) userService.get(userId);
		if (null == user)
		{
			QHLOGGER.error("User not found for id: " + userId);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
		}
		 // The policy owner name is refreshed only when the user's role is not Report Viewer,
		 // judged by the parent role when there is one and by the role itself otherwise, and only
		 // when the first name or last name actually changes. For example, last name null changing
		 // to "Lee" triggers it, while null changing to "" does not.
		 if ((null != user.getUserRole().getParentRole()
					&& !"Report Viewer".equals(user.getUserRole().getParentRole().getRoleName()))
					|| (null == user.getUserRole().getParentRole()
							&& !"Report Viewer".equals(user.getUserRole().getRoleName()))) {
			 // The comparisons are case-sensitive: "ana" becoming "Ana" counts as a change and
			 // rewrites the owner name.
			 if (!user.getFirstName().equals(editUserProfile.getFirstName())
						|| (user.getLastName() == null && editUserProfile.getLastName() != null
								&& !editUserProfile.getLastName().isEmpty())
						|| (user.getLastName() != null && !user.getLastName().equals(editUserProfile.getLastName()))) {
					String policyOwnerName = policyService.getPolicyUserName(editUserProfile.getFirstName(),
							editUserProfile.getLastName());
					policyService.updatePolicyOwnerName(user.getId(),policyOwnerName);
				}
		 }
		 user.setFirstName(editUserProfile.getFirstName());
		 user.setLastName(editUserProfile.getLastName());
		 user.setCountryCode(editUserProfile.getCountryCode());
		 // The profile DTO holds the mobile number as a Long and the stored user holds a string,
		 // so the value is converted back with toString.
		 user.setMobileNumber(editUserProfile.getMobileNumber().toString());
		 user.setPhoneNumber(editUserProfile.getPhoneNumber());
		 user.setApplicationId(epsProperties.getApplicationId());
		 
		UpdateResponseDTO response = userService.update(user);
		// After the user update, only the session timeout is reset to the configured default; null
		// is passed for the other two preference arguments.
		userPreferencesService.update(user.getId(), null, epsProperties.getDefaultTimeOut(), null);
		QHLOGGER.info("Exit");
		return response;
	}

	
	
	@Override
	public EPSUserDTO get(String tenantId ,Serializable primaryKey) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// The tenant is set first so that the inherited single-argument get reads from this
		// tenant.
		return get(primaryKey);
	}


	@Override
	public SaveResponseDTO save(String tenantId ,EPSUserDTO epsUser, String userId) throws QHPlatformException
	{
		QHLOGGER.info("Entry");
		// The email is required because it is the lock key and the duplicate check below.
		if(null == epsUser || null == epsUser.getEmail() || epsUser.getEmail().isEmpty())
		{
			QHLOGGER.error("Invalid input");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		// The first name is trimmed and runs of spaces are reduced to one, so "  Ana   Maria "
		// becomes "Ana Maria". The first name must be non-null for this line.
		epsUser.setFirstName(epsUser.getFirstName().trim().replaceAll(" +", " "));
		// collapse repeated spaces inside the name
		if (epsUser.getLastName() != null) {
			epsUser.setLastName(epsUser.getLastName().trim().replaceAll(" +", " "));
		}
		
		String activationLink = null;
		SaveResponseDTO saveResponseDTO = new SaveResponseDTO();
		Object syncObjEmailId = epsUser.getEmail().intern();
		synchronized (syncObjEmailId) {
			QHLOGGER.info("Sync block entry: create: " + epsUser.getEmail());
			RequestInfoHolder.setTenantId(tenantId);
			// An id supplied by the caller must not belong to a stored record; otherwise the
			// request is rejected as invalid input.
			if(null != epsUser.getId())
			{
				EPSUserDTO userFromDb = get(epsUser.getId());
				if(null != userFromDb )
				{
					QHLOGGER.error("User present in db for same id: " + epsUser.getId());
					throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
				}
			}
			
			EPSUserRoleDTO userRole = null;			
			// A request with a role gets login allowed, and one without gets login disallowed. A
			// role id that is not found leaves userRole null, but login is still set to allowed.
			// Only the system-defined role named exactly "Super Admin" is refused.
			if(null != epsUser.getUserRole())
			{
				userRole = epsUserRoleService.get(epsUser.getUserRole().getId());
				epsUser.setAllowLogin(true);
				if (null != userRole && RoleType.SYSTEM_DEFINED == userRole.getRoleType()&& userRole.getRoleName().equals("Super Admin"))
				{
					QHLOGGER.error("Cannot assign System defined Super admin user role.");
					throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_OPERATION_NOT_ALLOWED);
				}
			}
			else {			
				epsUser.setAllowLogin(false);
			}
			
			// The new user belongs only to the current tenant and is always an APPLICATION user of
			// the configured application.
			HashSet<String> tenantIds = new HashSet<String>();
			tenantIds.add(tenantId);
			epsUser.setTenantIds(tenantIds);
			epsUser.setUserType(UserType.APPLICATION);
			epsUser.setApplicationId(epsProperties.getApplicationId());
			// An existing APPLICATION user with this email is a duplicate. Any other existing user
			// type, for example a SYSTEM user created by createUserForMsspSiteAccess, is turned
			// into this application user instead: it keeps its id and creation time and is set
			// ACTIVE.
			UserDTO userFromDb=userService.getByEmail(epsUser.getEmail());
			if(null!=userFromDb) {

				if(userFromDb.getUserType().equals(UserType.APPLICATION)) 
				{
					QHLOGGER.error("Record already present for email: " + epsUser.getEmail());
					throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_DUPLICATE_EMAIL);
				}
				
				
				QHLOGGER.info("Need to update user type SYSTEM to APPLICATION");
				epsUser.setId(userFromDb.getId());
				epsUser.setStatus(UserStatus.ACTIVE);
				UserUpdateResponseDTO userUpdateResponse =(UserUpdateResponseDTO) userService.update(epsUser);
				if(null != userUpdateResponse)
				{
					if(null != userUpdateResponse.getRequestDTO())
					{
						activationLink = userUpdateResponse.getRequestDTO().getUrl();
					}
					saveResponseDTO.setCreatedTs(userFromDb.getCreatedTs());
					saveResponseDTO.setId(userFromDb.getId());
				}
			}else {

				// New users copy their time zone, session timeout and locale from the preferences
				// of userId, the user making the request. If that user has no preferences, the
				// call throws.
				UserSaveResponseDTO userRequestSaveResponse = (UserSaveResponseDTO) userService.save(epsUser);
				if(null != userRequestSaveResponse)
				{
					//save user preferences
					UserPreferencesDTO userPreference = userPreferencesService.findByUserId(userId);
					if(null == userPreference)
					{
						QHLOGGER.error("No user preferences found for user.");
						throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
					}
					userPreferencesService.save(userRequestSaveResponse.getId(), userPreference.getTimeZoneId(), userPreference.getSessionTimeout(), userPreference.getLocale());
					if(null != userRequestSaveResponse.getRequestDTO())
					{
						activationLink = userRequestSaveResponse.getRequestDTO().getUrl();
					}
					saveResponseDTO.setCreatedTs(userRequestSaveResponse.getCreatedTs());
					saveResponseDTO.setId(userRequestSaveResponse.getId());
				}
			}
			QHLOGGER.info("Sync block exit: create: " + epsUser.getEmail());
		}
		
		// The activation email is queued only when the user service returned a request URL, and it
		// is sent after leaving the synchronized block, so mail dispatch never holds the per-email
		// lock.
		if(null != activationLink)
		{
			sendActivationLink(activationLink, epsUser.getEmail(), tenantId);
		}
		
		QHLOGGER.info("Exit");
		return saveResponseDTO;
	}

	private void sendActivationLink(String activationLink, String emailId, String tenantId) {
		// The email template receives exactly two values, the link and the tenant id, and the mail
		// is sent asynchronously through the email service.
		Map<String, Object> contents = new HashMap<>();
		contents.put("activationLink", activationLink);
		contents.put("tenantId", tenantId);
		epsEmailService.sendMailAsync(EnumEmailFor.EMAIL_FOR_USER_ACTIVATION_LINK, emailId, contents);
	}
	

	@Override
	public UpdateResponseDTO update(String tenantId, EPSUserDTO epsUser, String userLoginId,List<String> groupIdList) throws QHPlatformException
	{
		QHLOGGER.info("Entry");
	
		RequestInfoHolder.setTenantId(tenantId);
		String oldUserRoleId = null;
		String newUserRoleId = null;				
		GroupAdminDTO oldGroupAdminDTO = null;
		// The stored user and its group-admin record are read before anything changes. They are
		// compared with the request at the end to decide whether sessions and report filters must
		// be dropped.
		EPSUserDTO epsOldUser = get(epsUser.getId());
		if(null != epsOldUser) {
			oldGroupAdminDTO = getGroupAdminDTO(epsOldUser.getId());
		}
		// A request without a role leaves userRole null, as the null checks below allow.
		// For a system Group Admin, groupIds must be non-empty and must not include the default
		// group or its parent.
		EPSUserRoleDTO userRole= null == epsUser.getUserRole() ? null : epsUserRoleService.get(epsUser.getUserRole().getId());
		if(null != userRole &&  RoleType.SYSTEM_DEFINED == userRole.getRoleType() && userRole.getRoleName().equals("Group Admin")
				&& checkforDefaultOrRootGroupOrValidGroup(groupIdList) ) {
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_GROUP_OPERATION_NOT_ALLOWED);
		}
		// Users cannot edit their own account through this path.
		if(null != userLoginId && userLoginId.equals(epsUser.getId()))
		{
			QHLOGGER.error("Logged in user cannot be updated: " + userLoginId);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_OPERATION_NOT_ALLOWED);
		}
	
		// A role was requested but its id does not resolve, so the request is rejected. A resolved
		// system Super Admin role cannot be assigned.
		if(null != epsUser.getUserRole())
		{
			if(null == userRole )
			{
				QHLOGGER.error("User role not present for id :" + epsUser.getUserRole().getId());
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
			}
			if (null != userRole && RoleType.SYSTEM_DEFINED == userRole.getRoleType()&& userRole.getRoleName().equals("Super Admin"))
			{
				QHLOGGER.error("Cannot assign System defined Super admin user role.");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_OPERATION_NOT_ALLOWED);
			}
		}
		UserDTO userFromDb =  userService.get(epsUser.getId());
		
		if(null == userFromDb )
		{
			QHLOGGER.error("User not present in db: " + epsUser.getId());
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}
		
		// A user who currently has the system Super Admin role cannot be edited at all, whatever
		// the request contains.
		if(null != userFromDb.getUserRole() && RoleType.SYSTEM_DEFINED == userFromDb.getUserRole().getRoleType()&& userFromDb.getUserRole().getRoleName().equals("Super Admin"))
		{
			QHLOGGER.error("Cannot change user role of user with role as Super admin ");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_OPERATION_NOT_ALLOWED);
		}
		epsUser.setFirstName(epsUser.getFirstName().trim().replaceAll(" +", " "));
		// collapse repeated spaces inside the name
		if (epsUser.getLastName() != null) {
			epsUser.setLastName(epsUser.getLastName().trim().replaceAll(" +", " "));
		}
		QHUserRoleDTO userRoleFromDb = userFromDb.getUserRole();
		// Unlike updateUserProfileInfo, the owner name is rewritten whenever the current role is
		// not Report Viewer, even if the name did not change.
		if(null != userRoleFromDb && ((null != userFromDb.getUserRole().getParentRole()
				&& !"Report Viewer".equals(userFromDb.getUserRole().getParentRole().getRoleName()))
				|| (null == userFromDb.getUserRole().getParentRole()
						&& !"Report Viewer".equals(userFromDb.getUserRole().getRoleName())))) {
			String policyOwnerName = policyService.getPolicyUserName(epsUser.getFirstName(),epsUser.getLastName());
		   policyService.updatePolicyOwnerName(epsUser.getId(),policyOwnerName);
		}
		
		// The request's values are copied onto the stored record, and that record is saved. Fields
		// not copied here, such as the email, keep their stored values.
		userFromDb.setFirstName(epsUser.getFirstName());
		userFromDb.setLastName(epsUser.getLastName());
		userFromDb.setMobileNumber(epsUser.getMobileNumber());
		userFromDb.setCountryCode(epsUser.getCountryCode());
		userFromDb.setStatus(epsUser.getStatus());
		userFromDb.setUserRole(epsUser.getUserRole());
		userFromDb.setAllowLogin(epsUser.isAllowLogin());
		userFromDb.setApplicationId(epsProperties.getApplicationId());
		// flag indicating whether user is created from csm to eps
		userFromDb.setCsmToEpsUser(epsUser.isCsmToEpsUser());
		// The tenant set is replaced by one containing only the current tenant.
		HashSet<String> tenantIds = new HashSet<String>();
		tenantIds.add(tenantId);
		userFromDb.setTenantIds(tenantIds);
		userFromDb.setActiveDirUserName(epsUser.getActiveDirUserName());
		// When the new role is named Group Admin and groups are given, the group-admin record is
		// written with that list. Otherwise a user whose stored role was Group Admin has the
		// record deleted. For example, a change from Group Admin to Admin removes it.
		if(null != userRole && userRole.getRoleName().equals("Group Admin") && !groupIdList.isEmpty() ) {
			epsUserDAO.updateGroupAdminInfo(epsUser.getId(),groupIdList);
		}else if(null != userRoleFromDb && userRoleFromDb.getRoleName().equals("Group Admin")) {
			epsUserDAO.deleteGroupAdminInfo(epsUser.getId());
		}
		// A user without preferences gets a new record that copies the locale and time zone from
		// getSuperAdminUserPreference.
		UserPreferencesDTO userPreference = userPreferencesService.findByUserId(userFromDb.getId());
		if(userPreference == null) {
			UserPreferencesDTO adminUserPreference = getSuperAdminUserPreference(tenantId);
			userPreference = new UserPreferencesDTO();
			userPreference.setUser(userFromDb);
			userPreference.setLocale(adminUserPreference.getLocale());
			userPreference.setTimeZone(adminUserPreference.getTimeZone());
			userPreference.setTimeZoneId(adminUserPreference.getTimeZoneId());
			userPreferencesService.save(userPreference);
		}
	
		
		UserUpdateResponseDTO userUpdateResponseDTO=(UserUpdateResponseDTO) userService.update(userFromDb);
		// An activation email is sent only when the stored user had no role before this update and
		// the user service returned a request. This is the case when a role is first granted to a
		// user who had none.
		if (null == userRoleFromDb && null != userUpdateResponseDTO.getRequestDTO()) {
			String activationLink = userUpdateResponseDTO.getRequestDTO().getUrl();
			String emailId = epsUser.getEmail();
			sendActivationLink(activationLink, emailId, tenantId);
		}
		
		// The returned response carries only the update timestamp from the user service.
		UpdateResponseDTO updateResponseDTO= new UpdateResponseDTO();
		updateResponseDTO.setUpdatedTs(userUpdateResponseDTO.getUpdatedTs());
		
		// Report filter delete for group user
        if (null != epsUser && null != epsOldUser) {
            List<String> emailIds = Arrays.asList(epsUser.getEmail());
            // For a former Group Admin, each requested group is checked. If the role id changed or
            // the group was not previously assigned, sessions and report filters are dropped; this
            // can repeat once per group. An empty group list also drops them. Role ids are compared ignoring case.
            if(null!=epsUser.getUserRole() && null!=epsOldUser.getUserRole() && "Group Admin".equalsIgnoreCase(epsOldUser.getUserRole().getRoleName())){
            	List<String> oldGroupList = oldGroupAdminDTO.getGroups();
            	if(groupIdList.isEmpty()) {
            		invalidateUserSessionWithEmail(emailIds);
            		reportFilterService.deleteAllReportFiltersOfUser(tenantId, epsUser.getId());
            		reportFilterService.deleteAllFilterCategoriesOfUser(tenantId, epsUser.getId());
            	}
            	for(String newGroupId : groupIdList) {
            		oldUserRoleId=epsOldUser.getUserRole().getId();
            		newUserRoleId=epsUser.getUserRole().getId();
            		if(oldUserRoleId.equalsIgnoreCase(newUserRoleId) && (oldGroupList.contains(newGroupId))) {
            		        	
             		} else {
             			invalidateUserSessionWithEmail(emailIds);
             			reportFilterService.deleteAllReportFiltersOfUser(tenantId, epsUser.getId());
                        reportFilterService.deleteAllFilterCategoriesOfUser(tenantId, epsUser.getId());
             		}    		
            		
            	}       			
            } else {
            	// For other previous roles, the session and report filters are dropped only when
            	// the role id changes. Role ids "abc" and "ABC" count as equal because the
            	// comparison ignores case.
            	if(null!=epsUser.getUserRole() && null!=epsOldUser.getUserRole()) {
            		oldUserRoleId=epsOldUser.getUserRole().getId();
            		newUserRoleId=epsUser.getUserRole().getId();
            		if(!oldUserRoleId.equalsIgnoreCase(newUserRoleId))
   				 {
            			invalidateUserSessionWithEmail(emailIds);
            			reportFilterService.deleteAllReportFiltersOfUser(tenantId, epsUser.getId());
                        reportFilterService.deleteAllFilterCategoriesOfUser(tenantId, epsUser.getId());
   				 }
            	}
            }      	       	
			
        }
	
		return updateResponseDTO;
	}
	
	@Override
	public UpdateResponseDTO updateUserRole(String tenantId, String userId, String roleName) throws QHPlatformException
	{
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		UserDTO epsUser = null;
		// With no user id, the first user returned by getAll is the target, so which user is
		// changed depends on the service's order. With an id, the inherited get is used.
		if(null == userId)
		{
			List<UserDTO> epsUsers = Lists.newArrayList(userService.getAll(null));
			if(null == epsUsers || epsUsers.isEmpty())
			{
				QHLOGGER.error("Users not found");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
			}else {
				epsUser = epsUsers.get(0);
			}
		}else {
			epsUser = get(userId);
		}
		if(null == epsUser)
		{
			QHLOGGER.error("User not found");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}
		// The role is found by name within the tenant and replaces the user's role entirely.
		QHUserRoleDTO parentRole = epsUserRoleService.getUserRoleByName(roleName, tenantId);
		if(null == parentRole )
		{
			QHLOGGER.error("Parent user role not found for role name: "+roleName);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}
		epsUser.setUserRole(parentRole);
		epsUser.setApplicationId(epsProperties.getApplicationId());
		return userService.update(epsUser);

	}
	
	@Override
	public UpdateResponseDTO updateUserPreferences(String tenantId, String roleName ) throws QHPlatformException
	{
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		UserDTO epsUser = null;
		TenantDTO tenant = null;
		// The target is the first user from getAll, which gets the named role and then fresh
		// preferences.
		List<UserDTO> epsUsers = Lists.newArrayList(userService.getAll(null));
		if(null == epsUsers || epsUsers.isEmpty())
		{
			QHLOGGER.error("user not found");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}else {
			epsUser = epsUsers.get(0);
		}
		QHUserRoleDTO parentRole = epsUserRoleService.getUserRoleByName(roleName, tenantId);
		
		if(null == parentRole )
		{
			QHLOGGER.error("parent user role not found for role name: "+roleName);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}
		epsUser.setApplicationId(epsProperties.getApplicationId());
		epsUser.setUserRole(parentRole);
		UpdateResponseDTO response = userService.update(epsUser);
		
		// If getTenant throws, the assignment never happened and tenant is still null, so only the
		// deployment type decides the outcome. Any deployment other than on-prem rethrows, while
		// on-prem logs the error and falls through to the defaults.
		try {
			tenant = tenantOnBoardingEpsService.getTenant(tenantId);
		}catch(Exception ex) {
			if(tenant != null || !epsProperties.getDeploymentType().equalsIgnoreCase(EnumDeploymentType.ONPREM.name()) ) {
				throw ex;
			}else{
				QHLOGGER.error("Tenant not found");
			}
		}
		// Tenant time zone and locale are used only when both are present. Otherwise the
		// configured default time zone id and the JVM default locale are used, with the default
		// session timeout in either case.
		if(null != tenant && null != tenant.getTimezoneId() && null != tenant.getLocale() ) {
			userPreferencesService.save(epsUser.getId(), tenant.getTimezoneId(), epsProperties.getDefaultTimeOut(), tenant.getLocale());
		}else {
			userPreferencesService.save(epsUser.getId(), epsProperties.getDefaultTimeZoneId(),epsProperties.getDefaultTimeOut(), Locale.getDefault());
		}
		return response;
		
	}
	
	@Override
	public List<TimeZoneDTO> getTimeZoneList(String tenantId ) throws QHPlatformException
	{
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		return timeZoneService.getTimeZoneList();
	}
	
	@Override
	public boolean isUserRoleAppliedToUsers(String tenantId, List<String> userRoleIdList) throws QHPlatformException
	{
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		return epsUserDAO.isUserRoleAppliedToUsers(userRoleIdList);
	}

	@Override
	public void saveTimeZoneList(String tenantId, List<TimeZoneDTO> timeZoneList) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Only a null list is rejected; an empty list passes and saves nothing.
		if(null == timeZoneList)
		{
			QHLOGGER.info("Empty timezone list");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		RequestInfoHolder.setTenantId(tenantId);
		// Each input time zone is saved only if no stored entry has the same time zone id. The
		// stored list is read once and not refreshed, so an id repeated in the input is saved once
		// for each repeat. For example, stored ["UTC"] with input ["UTC","IST","IST"] saves IST
		// twice.
		List<TimeZoneDTO> timeZoneListFromDB = timeZoneService.getTimeZoneList();
		for(int index = 0; index < timeZoneList.size(); index++)
		{
			boolean bExist = false;
			if(null != timeZoneListFromDB)
			{
				for(int iVal = 0; iVal < timeZoneListFromDB.size() ; iVal++ )
				{
					if(timeZoneListFromDB.get(iVal).getTimeZoneId().equals(timeZoneList.get(index).getTimeZoneId()))
					{
						bExist = true;
						break;
					}
				}
			}
			if(!bExist)
			{
				timeZoneService.save(timeZoneList.get(index));
			}
		}
	}
	
	@Override
	public RecordsDTO<UserDTO> getByStausAndRole(PagableSortable pagableSortable,String tenantId,String loginUserId,int searchColumnId, String searchKey) throws QHPlatformException
	{
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// Listing filters: DELETED users are excluded, users with the SUPER_ADMIN role type are
		// excluded, the logged-in user is excluded, and only APPLICATION users are matched.
		UserCustomSearchRequest userCustomSearchRequest = new UserCustomSearchRequest();
		UserStatusSearchRequest userStatusSearchRequest= new UserStatusSearchRequest();
		List<UserStatus> userStatusList = new ArrayList<>();
		userStatusList.add(UserStatus.DELETED);
		userStatusSearchRequest.setUserStatusList(userStatusList);
		userStatusSearchRequest.setExcludeStatus(true);
		List<String> excludeUserIds= new ArrayList<>();
		excludeUserIds.add(loginUserId);
		userCustomSearchRequest.setExcludeUserIds(excludeUserIds);
		
		UserRoleSearchRequest userRoleSearchRequest = new UserRoleSearchRequest();
		userRoleSearchRequest.setUserRoleType(UserRoleType.SUPER_ADMIN);
		userRoleSearchRequest.setExcludeUserRole(true);
		userCustomSearchRequest.setUserStatusSearchRequest(userStatusSearchRequest);
		userCustomSearchRequest.setUserRoleSearchRequest(userRoleSearchRequest);
		// Column id 0 means no column restriction; ids 1 to 4 restrict the search to one field, as
		// mapped in getSearchColumns.
		if(0 != searchColumnId) {
			userCustomSearchRequest.setSearchOnColumns(getSearchColumns(searchColumnId));
		}			
		// A null search key becomes the empty string before it is passed to the user service.
		if(null!=searchKey) {
			userCustomSearchRequest.setSearchText(searchKey);
		} else {
			userCustomSearchRequest.setSearchText("");
		}		
		
		UserDTO user = new UserDTO();
		user.setUserType(UserType.APPLICATION);
		// The same filters run twice: once with paging for the page of records, and once without
		// paging to get the total. For example, 45 matches with a page size of 20 return 20
		// records and a total count of 45.
		List<UserDTO> users = userService.get(user, userCustomSearchRequest, pagableSortable, null);
		QHLOGGER.info("User list: "+ users.toString());
		List<UserDTO> usersForCount = userService.get(user, userCustomSearchRequest, null, null);
		RecordsDTO<UserDTO> recordsDTO = new RecordsDTO<UserDTO>();
		recordsDTO.setRecords(users);
		recordsDTO.setTotalRecordsCount(usersForCount.size());
		QHLOGGER.info("Exit");
		return recordsDTO;
	}

	/**
	 * this api return searchable columns based on columnid
	 *
	 * @param columnId
	 * @return
	 */
	private List<String> getSearchColumns(int columnId) {
		QHLOGGER.info("EntrygetSearchColumns()");
		List<String> columnsList = new ArrayList<>();
		// Column ids map to 1 firstName, 2 lastName, 3 email and 4 mobileNumber; any other id,
		// such as 5, returns an empty list.
		switch (columnId) {
		case 1:
			columnsList.add("firstName");
			break;
		case 2:
			columnsList.add("lastName");
			break;
		case 3:
			columnsList.add("email");
			break;
		case 4:
			columnsList.add("mobileNumber");
			break;
		default:
			break;
		}
		QHLOGGER.info("Exit" + columnsList);
		return columnsList;
	}
	
	@Override
	public List<String> getUserMailIdsByUserRoleId( String userRoleId, String tenantId) throws QHPlatformException 
	{
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		if(null == userRoleId)
		{
			QHLOGGER.info("Invalid user role id");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		List<String> emailIds = new ArrayList<>();
		// Emails are stored encrypted, and each one is decrypted with the tenant's key through
		// ultraDecryptData before it is returned, in the same order as the DAO result.
		List<EPSUserDTO> users =  epsUserDAO.getUsersByUserRoleId(userRoleId);
		for (EPSUserDTO epsUserDTO : users) {			
			emailIds.add(dataEncryptionService.ultraDecryptData(epsUserDTO.getEmail(), tenantId));
		}
		QHLOGGER.info("Email id list:"+users);
		QHLOGGER.info("Exit");
		return emailIds;
		
	}
	
	@Override
	public void sendEmailActivationLink(UserImportResponse userImportResponse, String tenantId) throws QHPlatformException
	{
		QHLOGGER.info("Entry");
		// Only import results that carry a request DTO get an email. The address is read back from
		// the saved user by id, because the save response does not provide it here.
		List<UserSaveResponseDTO> userSaveResponseList = userImportResponse.getUserSaveResponseList();
		if(null != userSaveResponseList && !userSaveResponseList.isEmpty())
		{
			for(UserSaveResponseDTO userSaveResponse : userSaveResponseList)
			{
				if(null != userSaveResponse && null != userSaveResponse.getRequestDTO())
				{
					sendActivationLink(userSaveResponse.getRequestDTO().getUrl(), userService.get(userSaveResponse.getId()).getEmail(), tenantId);
				}
			}
		}
		QHLOGGER.info("Exit");
	}
	
	@Override
	public UserDTO createUserForMsspSiteAccess(String tenantId, MsspSiteAccessData msspSiteAccessData, Locale locale) throws QHPlatformException
	{
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// Site-access users always get the tenant role named "Admin", and the call fails if that
		// role does not exist.
		QHUserRoleDTO userRole = epsUserRoleService.getUserRoleByName("Admin", tenantId);
		if(null == userRole)
		{
			QHLOGGER.error("Admin user role not found");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		// If a user with this email already exists, no record is written and that user is returned
		// with the Admin role set on the returned object only.
		UserDTO user = userService.getByEmail(msspSiteAccessData.getEmail());
		if(null == user)
		{
			QHLOGGER.error("User not found, so creating as system user");
			user = new UserDTO();
			user.setId(msspSiteAccessData.getUserId());
			// The user is written straight through the DAO, so the email is encrypted here for the
			// tenant. The new user is a SYSTEM type user with login disallowed; save later turns
			// such a user into an application user.
			user.setEmail(dataEncryptionService.ultraEncryptData(msspSiteAccessData.getEmail(), tenantId));
			user.setFirstName(msspSiteAccessData.getFirstName());
			user.setAllowLogin(false);
			user.setCreatedBy(UserType.SYSTEM.name());
			user.setUserRole(userRole);
			user.setUserType(UserType.SYSTEM);
			user.setStatus(UserStatus.ACTIVE);
			user.setCreatedTs(CommonUtils.getUTCDate());
			epsUserDAO.createUserForMsspSiteAccess(user);
			userPreferencesService.save(user.getId(), msspSiteAccessData.getTimeZoneId(), epsProperties.getDefaultTimeOut(), locale);
		}
		user.setUserRole(userRole);
		QHLOGGER.info("Exit");
		return user;
	}
	
	private List<String> getUserEmails(String tenantId, boolean excludeDeleted ,boolean excludeUserTypeSytem) throws QHPlatformException {
		QHLOGGER.info("Entry");	
		RequestInfoHolder.setTenantId(tenantId);
		UserDTO user=null;
		List<String> emailIds=new ArrayList<>();
		UserCustomSearchRequest userCustomSearchRequest =null;
		
		// excludeDeleted adds a status filter that leaves out DELETED users. When
		// excludeUserTypeSytem is false, the probe stays null, so users of every type match.
		if (excludeDeleted ) {
				userCustomSearchRequest = new UserCustomSearchRequest();
				UserStatusSearchRequest userStatusSearchRequest = new UserStatusSearchRequest();
				List<UserStatus> userStatusList = new ArrayList<>();
				userStatusList.add(UserStatus.DELETED);
				userStatusSearchRequest.setUserStatusList(userStatusList);
				userStatusSearchRequest.setExcludeStatus(true);
				userCustomSearchRequest.setUserStatusSearchRequest(userStatusSearchRequest);
			
		}
		if(excludeUserTypeSytem) {
			user = new UserDTO();
			user.setUserType(UserType.APPLICATION);
		}
		// An empty result is reported by throwing, not by returning an empty list.
		List<UserDTO> users=userService.get(user, userCustomSearchRequest, null, null);
		if (null != users && !users.isEmpty()) {
			for (UserDTO epsUserDTO : users) {
				emailIds.add(epsUserDTO.getEmail());
			}
			QHLOGGER.info("Exit");
			return emailIds;
		}
		QHLOGGER.error("user not found");
		throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
	}

		
	@Override
	public void invalidateUserSession(String tenantId) {
		try {
			if("onprem".equalsIgnoreCase(epsProperties.getDeploymentType())) {
				removeSessionForOnprem(getUserEmails(tenantId,true, true));
			}else {
				muleService.postToMuleServer(epsProperties.getSessionInvalidateUrl(), StringUtils.join(getUserEmails(tenantId,true, true), ','));
			}
		} catch (QHPlatformException e) {
			QHLOGGER.error("QHPlatformException: ", e);
		}
	}
	
	@Override
	public void invalidateUserSessionWithEmail(List<String> emailIds) {
		// Same routing as invalidateUserSession, but for the given emails. Only
		// RestClientException from the post is caught and logged.
		try {
			if("onprem".equalsIgnoreCase(epsProperties.getDeploymentType())) {
				removeSessionForOnprem(emailIds);
			}else{
				muleService.postToMuleServer(epsProperties.getSessionInvalidateUrl(), StringUtils.join(emailIds, ',')); 
			}
		} catch (RestClientException e) {
			QHLOGGER.error("Exception occurred while making epsUser session invalid: ", e);
		}
	}
	
	@Override
	public void createUserPreferencesForImporteUsers(String tenantId, UserImportResponse userImportResponse, UserPreferencesDTO userPreferences) throws QHPlatformException {
		
		QHLOGGER.info("Entry");
		List<UserSaveResponseDTO> userSaveResponseList = userImportResponse.getUserSaveResponseList();
		if(null != userSaveResponseList && !userSaveResponseList.isEmpty())
		{
			for (UserSaveResponseDTO userSaveResponse : userSaveResponseList) {
				// Cloud deployments skip entries that are null or have no request DTO. On-prem
				// skips only null entries. With any other deployment type nothing is skipped.
				if ((EnumDeploymentType.CLOUD.name().equalsIgnoreCase(userProperties.getDeploymentType())
						&& (null == userSaveResponse || null == userSaveResponse.getRequestDTO()))
						|| (EnumDeploymentType.ONPREM.name().equalsIgnoreCase(userProperties.getDeploymentType())
								&& null == userSaveResponse)) {
					continue;
				}
				try {
					userPreferencesService.save(userSaveResponse.getId(), userPreferences.getTimeZoneId(),userPreferences.getSessionTimeout(), userPreferences.getLocale());
				} catch (QHPlatformException ex) {
					// Only the first error of the exception is checked. "Preferences already
					// exist" is tolerated and the loop continues; any other error marks the
					// imported users DELETED and rethrows.
					if (!(ex.getErrors().iterator().next()
							.getErrorCode() == UserPreferencesError.QH_ERROR_USER_PREFERENCES_ALREADY_EXISTS.getErrorCode())) {
						rollbackImportedUsers(tenantId, userSaveResponseList);
						throw ex;
					}
				}
			}
		}
		QHLOGGER.info("Exit");
	}

	private void rollbackImportedUsers(String tenantId, List<UserSaveResponseDTO> userSaveResponseList) {

		QHLOGGER.info("Entry");
		UserDTO user=null;
		List<UserDetails> users = new ArrayList<>();
		// Only entries with a request DTO are rolled back. A lookup that fails is logged and that
		// entry is left out of the deletion batch.
		for (UserSaveResponseDTO userSaveResponse : userSaveResponseList) {
			if (null != userSaveResponse && null != userSaveResponse.getRequestDTO()) {
				try {
					user = userService.get(userSaveResponse.getId());
					UserDetails userDetails = new UserDetails();
					userDetails.setEmail(user.getEmail());
					userDetails.setGlobalUser(false);
					userDetails.setTenantCode(tenantId);
					userDetails.setApplicationId(epsProperties.getApplicationId());
					users.add(userDetails);
				} catch (QHPlatformException e) {
					QHLOGGER.error("User not found: "+e);
				}

			}
		}
		if (!users.isEmpty()) {
			UpdateUserStatus userStatus = new UpdateUserStatus();
			userStatus.setUsers(users);
			userStatus.setStatus(UserStatus.DELETED);
			// A failure of the bulk DELETED update is only logged, so the caller still receives
			// the preference-save exception that started the rollback.
			try {
				userService.updateUserStatus(userStatus);
			} catch (QHPlatformException e) {
				QHLOGGER.error("updateUserStatus failed: "+e);
			}
		}

		QHLOGGER.info("Exit");
	}
	
	@Override
	public UserPreferencesDTO getSuperAdminUserPreference(String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		UserDTO user=new UserDTO();
		user.setUserType(UserType.APPLICATION);
		// No role filter is applied: the first APPLICATION user the service returns is taken, and
		// that user's preferences are returned.
		List<UserDTO> users=userService.get(user, null);
		if (users != null && !users.isEmpty()) {
			String userId = users.get(0).getId();
			return userPreferencesService.findByUserId(userId);
		}
		QHLOGGER.error("Super admin user details not found");
		throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
	}

	@Override
	public void updateLocale(String fromLocale, String toLocale) throws QHPlatformException  {
		QHLOGGER.info("Entry");
		List<TenantDTO> tenants=tenantOnBoardingEpsService.getAllTenants(false);
		if (null != tenants && !tenants.isEmpty()) {
			// The tenant-level locale field is updated under the "global" tenant, then the locale
			// field of UserPreferencesDTO is updated in each tenant. For example, fromLocale en_US
			// and toLocale en_GB change every matching stored value. The thread is left holding
			// the last tenant's id.
			RequestInfoHolder.setTenantId("global");
			epsUserDAO.updateLocale(fromLocale, toLocale, "locale", TenantDTO.class);
			for (int index = 0; index < tenants.size(); index++) {
				RequestInfoHolder.setTenantId(tenants.get(index).getTenantId());
				epsUserDAO.updateLocale(fromLocale, toLocale, "locale", UserPreferencesDTO.class);
			}
			QHLOGGER.info("Exit");
		}else {
			QHLOGGER.info("No tenants");
		}
	}
	
	@Override
	public int resendActivationLink(List<String> emailIds, String tenantId) throws QHPlatformException {

		QHLOGGER.info("Entry");
		// Null or empty input returns the invalid-input error code instead of throwing. Only the
		// case where no user is eligible throws, further down.
		if (ObjectUtil.isNullOrEmpty(emailIds)) {
			QHLOGGER.info("Invalid input.");
			return EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT.getErrorCode();
		}
		RequestInfoHolder.setTenantId(tenantId);
		List<UserDetails> userDetailsList = new ArrayList<>();
		UserRequest userRequest = new UserRequest();

		for (String email : emailIds) {
			UserDTO user = userService.getByEmail(email);
			// A user is eligible only if it exists, is allowed to log in and is not INACTIVE. The
			// request is built from the email as given, not as stored.
			if (user != null && user.isAllowLogin() && user.getStatus() != UserStatus.INACTIVE) {
				UserDetails userDetail = new UserDetails();
				userDetail.setEmail(email);
				userDetail.setTenantCode(tenantId);
				userDetailsList.add(userDetail);
			} else {
				QHLOGGER.info("User is not valid for resend activation link.");
			}
		}
		if (ObjectUtil.isNullOrEmpty(userDetailsList)) {
			QHLOGGER.info("userDetailsList is null or empty.");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		userRequest.setUsers(userDetailsList);
		// One SET_PASSWORD request covers all eligible users. Each returned entry with a non-empty
		// URL gets its own activation email, and the success code is returned.
		userRequest.setRequestType(RequestType.SET_PASSWORD);

		UserRequestSaveResponse userRequestSaveResponse = userService.createUserRequest(userRequest);
		if (null == userRequestSaveResponse) {
			return EPSError.QH_ERROR_EPS_CODE_FAILED.getErrorCode();
		}
		List<RequestDetails> requestDetails = userRequestSaveResponse.getRequestDetails();
		for (RequestDetails request : requestDetails) {
			if (!ObjectUtil.isNullOrEmpty(request.getRequestDTO().getUrl())) {
				sendActivationLink(request.getRequestDTO().getUrl(), request.getEmail(), tenantId);
			}
		}
		QHLOGGER.info("Exit");
		return EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode();
	
	}
	
	@Override
	public void saveSummaryStatus(String userId , String tenantId) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// The summary flag is stored under the user's id and is always set to true;
		// getSummaryStatusById reads it back.
		UserStatusDTO userStatus = new UserStatusDTO();
		userStatus.setId(userId);
		userStatus.setStatus(true);
		epsUserDAO.saveSummaryStatus(userStatus);
		QHLOGGER.info("Exit");		
	}

	@Override
	public boolean getSummaryStatusById(String userId ,String tenantId) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		QHLOGGER.info("Exit");		
		return epsUserDAO.getSummaryStatusById(userId);
	}

	private void freeGroupForUser(String id) throws QHPlatformException  {
		QHLOGGER.info("Entry");
		// Only users with a group-admin record have their groups updated, and the whole group list
		// is passed with the flag true.
		GroupAdminDTO groupAdminDTO= epsUserDAO.getGroupAdminDTO(id);
		if(groupAdminDTO!=null) {
			groupService.updateGroupForAdmin(groupAdminDTO.getGroups(),true);
		}
		QHLOGGER.info("Exit");
	}
	
	@Override
	public SaveResponseDTO assignGroupAdmin(String tenantId, EPSUserDTO epsUser, String userId,List<String> groupIds)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		if(null == epsUser || null == epsUser.getEmail() || epsUser.getEmail().isEmpty())
		{
			QHLOGGER.error("Invalid input");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		epsUser.setFirstName(epsUser.getFirstName().trim().replaceAll(" +", " "));
		if (epsUser.getLastName() != null) {
			epsUser.setLastName(epsUser.getLastName().trim().replaceAll(" +", " "));
		}
		
		String activationLink = null;
		SaveResponseDTO saveResponseDTO = new SaveResponseDTO();
		Object syncObjEmailId = epsUser.getEmail().intern();
		// The group list is checked before the lock. It fails if the first group id does not
		// exist, and it returns true, which rejects the request, when the list contains the
		// default group or its parent.
		if( checkforDefaultOrRootGroupOrValidGroup(groupIds)) {
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_GROUP_OPERATION_NOT_ALLOWED);
		}
		
		// The lock is the interned email, as in save, so group-admin creation and save for the
		// same email run one at a time in this JVM.
		synchronized (syncObjEmailId) {
			QHLOGGER.info("Sync block entry: create: " + epsUser.getEmail());
			RequestInfoHolder.setTenantId(tenantId);
			if(null != epsUser.getId())
			{
				EPSUserDTO userFromDb = get(epsUser.getId());
				if(null != userFromDb )
				{
					QHLOGGER.error("User present in db for same id: " + epsUser.getId());
					throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
				}
			}
			
			EPSUserRoleDTO userRole = null;			
			if(null != epsUser.getUserRole())
			{
				// If the request has no role, or the role id does not resolve, nothing is saved
				// and an empty SaveResponseDTO is returned. A resolved role must be the
				// system-defined "Group Admin"; any other role is refused.
				userRole = epsUserRoleService.get(epsUser.getUserRole().getId());
				// The role is rejected unless it is the system-defined Group Admin role.
				if (null != userRole && (RoleType.SYSTEM_DEFINED != userRole.getRoleType() || !userRole.getRoleName().equals("Group Admin")))
				{
					QHLOGGER.error("Only System defined Group admin user role can be assigned.");
					throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_OPERATION_NOT_ALLOWED);
				}
				HashSet<String> tenantIds = new HashSet<String>();
				UserDTO userFromDb=userService.getByEmail(epsUser.getEmail());
				tenantIds.add(tenantId);
				epsUser.setTenantIds(tenantIds);
				epsUser.setUserType(UserType.APPLICATION);
				epsUser.setApplicationId(epsProperties.getApplicationId());
				epsUser.setAllowLogin(true);
				// An existing SYSTEM user with this email is upgraded in place. Unlike save, its
				// status is not forced to ACTIVE. The group-admin record is then inserted under
				// the existing id.
				if(null!=userFromDb) {
	
					if(userFromDb.getUserType().equals(UserType.APPLICATION)) 
					{
						QHLOGGER.error("Record already present for email: " + epsUser.getEmail());
						throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_DUPLICATE_EMAIL);
					}
					
					
					QHLOGGER.info("Need to update user type SYSTEM to APPLICATION");
					epsUser.setId(userFromDb.getId());
					UserUpdateResponseDTO userUpdateResponse =(UserUpdateResponseDTO) userService.update(epsUser);
					if(null != userUpdateResponse)
					{
						if(null != userUpdateResponse.getRequestDTO())
						{
							activationLink = userUpdateResponse.getRequestDTO().getUrl();
						}
						saveResponseDTO.setCreatedTs(userFromDb.getCreatedTs());
						saveResponseDTO.setId(userFromDb.getId());
					}
					saveGroupAdmin(userFromDb.getId(),groupIds);
				}else {
					
					// A new user copies its preferences from the requesting user, and its
					// group-admin record is inserted only after the user service returns a
					// response.
					UserSaveResponseDTO userRequestSaveResponse = (UserSaveResponseDTO) userService.save(epsUser);
					if(null != userRequestSaveResponse)
					{
						//save user preferences
						UserPreferencesDTO userPreference = userPreferencesService.findByUserId(userId);
						if(null == userPreference)
						{
							QHLOGGER.error("No user preferences found for user.");
							throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
						}
						userPreferencesService.save(userRequestSaveResponse.getId(), userPreference.getTimeZoneId(), userPreference.getSessionTimeout(), userPreference.getLocale());
						if(null != userRequestSaveResponse.getRequestDTO())
						{
							activationLink = userRequestSaveResponse.getRequestDTO().getUrl();
						}
						saveResponseDTO.setCreatedTs(userRequestSaveResponse.getCreatedTs());
						saveResponseDTO.setId(userRequestSaveResponse.getId());
						saveGroupAdmin(userRequestSaveResponse.getId(),groupIds);
					}
				}
				QHLOGGER.info("Sync block exit: create: " + epsUser.getEmail());
			}
			// Here the activation email is queued while the per-email lock is still held.
			if(null != activationLink) {
				sendActivationLink(activationLink, epsUser.getEmail(), tenantId);
			}
			
			QHLOGGER.info("Exit");
		
			return saveResponseDTO;
		}
	}

	@Override
	public boolean checkforDefaultOrRootGroupOrValidGroup(List<String> groupIds) throws QHPlatformException {
		QHLOGGER.info("Entry");
		boolean isRootOrDefaultGroup =false;
		// Only the first id is checked for existence. An empty list makes get(0) throw
		// IndexOutOfBoundsException. The service is cast to BaseService to use its generic get.
		GroupDTO group = (GroupDTO) ((BaseService) groupService).get((Serializable) groupIds.get(0));
		if(null == group) {
			QHLOGGER.error("No group found for Id:" +groupIds.get(0));
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}
		// Returns true when any listed id equals the default group's id or its parent id. For
		// example, ["g1","def"] with default group "def" returns true.
		GroupDTO defaultGroup= groupService.getdefaultGroup();
		if(null != defaultGroup &&  (groupIds.contains(defaultGroup.getId()) || groupIds.contains(defaultGroup.getParentGroupUId()))) {
			isRootOrDefaultGroup=true;
		}
		QHLOGGER.info("Exit");
		return isRootOrDefaultGroup;
	}
	
	private void saveGroupAdmin(String userId, List<String> groupIds) {
		QHLOGGER.info("Entry");
		// A new record links the user to the given groups and is inserted through the DAO.
		GroupAdminDTO groupAdmin = new GroupAdminDTO(userId,groupIds);
		epsUserDAO.insertGroupAdmin(groupAdmin);
		QHLOGGER.info("Exit");

	}

	@Override
	public GroupAdminDTO getGroupAdminDTO(String epsUserid) {
		QHLOGGER.info("Entry");
		return epsUserDAO.getGroupAdminDTO(epsUserid);
	}
	
	@Override
	public boolean isEmailValid(String tenantId, String emailId)throws  QHPlatformException
	{
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// Returns true or throws. An existing SYSTEM user's email counts as valid, because save
		// can turn that user into an application user.
		UserDTO userFromDb=userService.getByEmail(emailId);
		if(null!=userFromDb) {
			if(UserType.APPLICATION.equals(userFromDb.getUserType())) {
				QHLOGGER.error("Record already present for email: " + emailId);
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_DUPLICATE_EMAIL);
			}
			
		}
		QHLOGGER.info("Exit");
		return true;
	}
		
	
	/**
	 *  get EPSUser List From DB As per groupid
	 * @param groupId
	 * @param tenantId
	 * @return
	 * @throws QHPlatformException 
	 */
	@Override
	public List<EPSUserDTO> getEPSUserListByGroupId(String groupId, String tenantId)  throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		if (groupId == null) {
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}else {
			List<String> gaUserIdList = groupService.getGroupAdminUserIdListByGroupId(groupId);
			List<EPSUserDTO> epsUserList = new ArrayList<>();
			// Admin user ids from the group service are turned into Mongo ObjectIds for the DAO
			// query. An id that is not a valid 24-hex-digit string makes the ObjectId constructor
			// throw IllegalArgumentException. No admins gives an empty list.
			List<ObjectId> userIdList = new ArrayList<>();
			if(null != gaUserIdList && !gaUserIdList.isEmpty()) {
				for(int i=0; i<gaUserIdList.size(); i++) {
					userIdList.add(new ObjectId(gaUserIdList.get(i)));
				}
				epsUserList =  epsUserDAO.getUserListAsPerUserIds(userIdList);
			}
			return epsUserList;
		}
	}
	
	/**
	 *  Get User As Per Role Id
	 * @param userRoleId
	 * @return
	 */
	@Override
	public  List<EPSUserDTO> getUsersByUserRoleId(String userRoleId){
		return epsUserDAO.getUsersByUserRoleId(userRoleId);
	}
	
	private void removeSessionForOnprem(List<String> emailIds) {
		List<SessionInformation> allSessions = new ArrayList<SessionInformation>();
		for(String email : emailIds )
		{
			// The email is the principal key in the registry, and false leaves out sessions that
			// have already expired. All sessions are collected first and then expired.
			List<SessionInformation> sessions = sessionRegistry.getAllSessions(email, false);
			allSessions.addAll(sessions);
		}

		for (SessionInformation session : allSessions) {
			session.expireNow();
 		}
	}
	
	@Override
	public UserPreferencesDTO updateProductTourVisited(String tenantId, String userId) throws QHPlatformException
	{
		Boolean isVisited =true;
		RequestInfoHolder.setTenantId(tenantId);
		UserDTO user = (UserDTO) userService.get(userId);
		if (null == user)
		{
			QHLOGGER.error("User not found for id: " + userId);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_INVALID_REQUEST);
		}
		
		RequestInfoHolder.setTenantId(tenantId);
		// The product-tour flag is always set to true, and the updated preference record is
		// returned.
		UserPreferencesDTO updateResponseDTO = userPreferencesService.updateProductTourPreferences(user.getId(), isVisited);
		QHLOGGER.info("Exit");
		return updateResponseDTO;
	}
	
	@Override
	public boolean isProductTourVisited(String tenantId, String userId) throws QHPlatformException
	{
		RequestInfoHolder.setTenantId(tenantId);
		UserDTO user = (UserDTO) userService.get(userId);
		if (null == user)
		{
			QHLOGGER.error("User not found for id: " + userId);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_INVALID_REQUEST);
		}
		
		RequestInfoHolder.setTenantId(tenantId);
		// The flag is read from the user's preference record; a user without one fails here on the
		// null record.
		UserPreferencesDTO updateResponseDTO = userPreferencesService.findByUserId(user.getId());
		QHLOGGER.info("Exit");
		return updateResponseDTO.isProductTourVisited();
	}

	/* (non-Javadoc)
	 * @see com.bratavio.epscloud.epsuser.service.EPSUserService#getEPSUsersByRoleId(java.lang.String, java.lang.String)
	 */
	@Override
	public RecordsDTO<EPSUserDTO> getEPSUsersByRoleId(String roleId,String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// The DAO returns the matching system users, and the total count is just the list size,
		// because there is no paging.
		List<EPSUserDTO> users = epsUserDAO.getSystemUsersByUserRoleId(roleId);
		QHLOGGER.info("User list: "+ users.toString());
		RecordsDTO<EPSUserDTO> recordsDTO = new RecordsDTO<EPSUserDTO>();
		recordsDTO.setRecords(users);
		recordsDTO.setTotalRecordsCount(users.size());
		QHLOGGER.info("Exit");
		return recordsDTO;
	}
	
	@Override
	public RecordsDTO<EPSUserDTO> getAllDARTApplicationUsers(String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		
		RequestInfoHolder.setTenantId(tenantId);
		// Role ids come from three roles looked up by name, plus every custom role that grants
		// READ on MANAGE_EDR according to isUserRoleWithDARTPrivileges.
		List<String> dartRoleNames = new ArrayList<>();
		dartRoleNames.add("HawkkHunt Admin");
		dartRoleNames.add("HawkkHunt Incident Responder");
		dartRoleNames.add("Super Admin");
		List<EPSUserRoleDTO> dartRoles = epsUserRoleService.getUserRolesByRoleNames(dartRoleNames, tenantId);
		List<ObjectId> dartRoleIds = new ArrayList<>();
		// Each custom role is cast to EPSUserRoleDTO before it is checked; the cast needs the DAO
		// to return that subtype.
		List<QHUserRoleDTO> qhUserRoles = epsUserDAO.getAllCustomUserRoles();
		for(QHUserRoleDTO userRole : qhUserRoles) {
			if(isUserRoleWithDARTPrivileges((EPSUserRoleDTO)userRole)) {
				dartRoleIds.add(new ObjectId(userRole.getId()));
			}
		}
		
		// The named roles are added after the custom ones. A role found both ways appears twice in
		// the id list.
		dartRoles.forEach(dartRole -> dartRoleIds.add(new ObjectId(dartRole.getId())));
		List<EPSUserDTO> users = epsUserDAO.getAllApplicationUsersByRoleIds(dartRoleIds);
		
		List<EPSUserDTO> decryptedUsers = new ArrayList<EPSUserDTO>();
		// Emails are decrypted in place on the DAO's objects, so the returned users carry
		// plain-text emails.
		for(EPSUserDTO epsUserDTO : users) {
			String decryptedEmail = dataEncryptionService.ultraDecryptData(epsUserDTO.getEmail(), tenantId);
			epsUserDTO.setEmail(decryptedEmail);
			decryptedUsers.add(epsUserDTO);
		}		
		QHLOGGER.info("User list: "+ decryptedUsers.toString());
		RecordsDTO<EPSUserDTO> recordsDTO = new RecordsDTO<EPSUserDTO>();
		recordsDTO.setRecords(decryptedUsers);
		recordsDTO.setTotalRecordsCount(decryptedUsers.size());
		QHLOGGER.info("Exit");
		return recordsDTO;
	}

	@Override
	public boolean isEDRAuthroized(String tenantId, String emailId) throws QHPlatformException {
		return isMsspUser(tenantId, emailId);
	}
	
	private boolean isMsspUser(String tenantId, String emailId) throws QHPlatformException {
		
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		UserDTO userFromDb=userService.getByEmail(emailId);
		
		boolean isJapaneseLocale = false;
		
		
		// The user's preference locale is compared with Locale.JAPAN (ja_JP). A missing user or
		// missing preferences fails on the null dereference here, before the null check below.
		UserPreferencesDTO userPreference = userPreferencesService.findByUserId(userFromDb.getId());
		if(Locale.JAPAN.equals(userPreference.getLocale())) {	
			
			isJapaneseLocale=true;						
		}
		
		boolean isMsspUser = false;
		
		if(userFromDb != null && userFromDb.getUserType().equals(UserType.SYSTEM)) {
			isMsspUser = true;
		}
		
		QHLOGGER.info("Exit");
		
		// Traced through the branches, a Japanese locale gives false whether or not the user is a
		// SYSTEM user, and any other locale gives true. Only the locale decides the result.
		if(isMsspUser && isJapaneseLocale)
		return false;
		else if(!isMsspUser && isJapaneseLocale)
		return false;
		else
		return true;
	}
	
	/* (non-Javadoc)
	 * @see com.bratavio.epscloud.epsuser.service.EPSUserService#isUserRoleWithDARTPrivileges(com.bratavio.epscloud.epsuser.role.model.EPSUserRoleDTO)
	 */
	@Override
	public boolean isUserRoleWithDARTPrivileges(EPSUserRoleDTO userRole) throws QHPlatformException {
		QHLOGGER.info("Entry");
		Set<EntityPrivilege> entityPrivileges = userRole.getEntityPrivileges();
		// Returns true at the first entity privilege whose entity equals the MANAGE_EDR name and
		// whose privileges include READ. A role with no matching entry returns false.
		for (EntityPrivilege entityPrivilege : entityPrivileges) {
			if(entityPrivilege.getEntity().equals(ModuleEntity.MANAGE_EDR.toString()) &&
					entityPrivilege.getPrivileges().contains(Privilege.READ)) {
				return true;
				
			}
		}
		QHLOGGER.info("Exit");
		return false;
	}

	@Override
	public UserPreferencesDTO updateTimeZoneFromOffset(String tenantId, String userId, TimeZoneDTO offset)
			throws QHPlatformException {
		RequestInfoHolder.setTenantId(tenantId);
		// A blank offset is rejected before the user lookup.
		if (StringUtils.isBlank(offset.getOffSet())) {
			QHLOGGER.error("Timezone offset is empty: " + offset.getOffSet());
			throw new QHEPSException(EPSError.QH_ERROR_EPS_INVALID_REQUEST);
		}

		UserDTO user = (UserDTO) userService.get(userId);
		if (null == user) {
			QHLOGGER.error("User not found for id: " + userId);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_INVALID_REQUEST);
		}

		// The offset is matched against the stored time zones. With no match, the method returns
		// null and the user's time zone stays as it is. With a match, only the time zone id is
		// updated and the other arguments are null.
		TimeZoneDTO timezoneDTO = timeZoneService.getTimeZoneByOffset(offset.getOffSet());
		if(timezoneDTO == null) {
			QHLOGGER.warn("Timezone offset not found in db: " + offset.getOffSet() + ". Keeping timezone as it is for user " + user.getId());
			return null;
		} else {
			RequestInfoHolder.setTenantId(tenantId);
			UserPreferencesDTO updateResponseDTO = userPreferencesService.update(user.getId(), timezoneDTO.getTimeZoneId(), null, null);
			QHLOGGER.info("Exit");
			return updateResponseDTO;
		}
	}

	@Override
	public void updateRoleFromCSM(String userRoleName, String userEmail, String pointProduct, String tenantid) throws QHEPSException, QHPlatformException {
		QHLOGGER.info("Entry");
		// The request carries the tenant, the role name, the email and the product name, and it is
		// wrapped in a message of type "EpsToCSMUserUpdate" with status "Pending".
		CSMEsbUserRequestDTO epsUserRequest = new CSMEsbUserRequestDTO();
		epsUserRequest.setTenantID(tenantid);
		epsUserRequest.setUserRoleName(userRoleName);
		epsUserRequest.setEmaiIdlist(userEmail);
		epsUserRequest.setPointProduct(pointProduct);
		MuleMessage muleMessage = createEsbRequestPayload(epsUserRequest);
		// The message is queued first so that it gets a messageId before it is sent, and a failed
		// send can then be handled as that queued message.
		MuleMessageQueue muleMessageQueue = muleService.saveMuleMessageQueue(muleMessage, tenantid);		
		muleMessage.setMessageId(muleMessageQueue.getMessageId());
		// The target is the configured Kafka producer base URL followed by
		// "kafkaProducer/csmMessage", posted without a token. A response of "FAILED", ignoring
		// case, or any exception marks the message as failed.
		String url = String.format("%s%s%s", epsProperties.getKafkaProducerBaseUrl(), "kafkaProducer/", "csmMessage");
		try {
			String response = csmRestService.callApiWithouttoken(url, null, HttpMethod.POST,
					CommonUtils.writeValueAsString(muleMessage), String.class);
			if ("FAILED".equalsIgnoreCase(response)) {
				muleService.processFailedMessage(muleMessage);
			}
		} catch (Exception ex) {
			QHLOGGER.error("EPS user role update failed ", ex);
			muleService.processFailedMessage(muleMessage);
		}
		QHLOGGER.info("Exit");
	}

	private MuleMessage createEsbRequestPayload(CSMEsbUserRequestDTO epsUserRequest) throws QHEPSException {
		QHLOGGER.info("Entry");
		MuleMessage muleMessage = new MuleMessage();		
		// The request DTO is serialised to a string and becomes the message body.
		muleMessage.setMessage(CommonUtils.writeValueAsString(epsUserRequest));
		muleMessage.setMessageType("EpsToCSMUserUpdate");
		muleMessage.setMessageStatus("Pending");		
		QHLOGGER.info("Exit");
		return muleMessage;
	}
	
	@Override
	public void csmTenantCrudValidate(String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		TenantDTO tenant = tenantOnBoardingEpsService.getTenant(tenantId);
		// Tenants onboarded from that console do not allow user CRUD here, and a tenant that is
		// not found is rejected too. Otherwise the call returns without effect.
		if (null != tenant) {
			if (tenant.isOnboardedFromCsm()) {
				QHLOGGER.error("CRUD Operations are not allowed for the EPS Tenant Onboarded from CSM console");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_CRUD_OPERATIONS_NOT_SUPPORT_FOR_CSM_TENANT);
			}
		} else {
			QHLOGGER.error("No tenant found for tenantId " + tenantId);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
			
		}
		QHLOGGER.info("Exit");		
	}

	@Override
	public List<EPSUserDTO> getUsersByRoleIds(List<ObjectId> roleIds, String tenantId) {
		QHLOGGER.info("Entry");		
		RequestInfoHolder.setTenantId(tenantId);
		// The tenant is set, then users whose role id is among the given ObjectIds are fetched.
		List<EPSUserDTO> userDTO  =  epsUserDAO.getUsersByUserRoleIDs(roleIds);
		QHLOGGER.info("Exit");	
		return userDTO;
	}

	@Override
	public UserImportResponse importEPSUsers(MultipartFile file, String applicationId) throws QHPlatformException {
		LOGGER.info("Inside user import");
		
		// The baseline count covers application users that are not DELETED and do not have the
		// SUPER_ADMIN role type. The probe is encrypted before the DAO query, because stored
		// fields are held encrypted.
		UserCustomSearchRequest customSearchRequest =new UserCustomSearchRequest();
		
		UserStatusSearchRequest statusSearchRequest=new UserStatusSearchRequest();
		statusSearchRequest.setExcludeStatus(true);
		List<UserStatus> userStatusList=new ArrayList<>();
		userStatusList.add(UserStatus.DELETED);
		statusSearchRequest.setUserStatusList(userStatusList);
		
		UserRoleSearchRequest roleSearchRequest=new UserRoleSearchRequest();
		roleSearchRequest.setExcludeUserRole(true);
		roleSearchRequest.setUserRoleType(UserRoleType.SUPER_ADMIN);
		
		customSearchRequest.setUserRoleSearchRequest(roleSearchRequest);
		customSearchRequest.setUserStatusSearchRequest(statusSearchRequest);
		
		UserDTO user = new UserDTO();
		user.setUserType(UserType.APPLICATION);
		
		int userInDbCount = userDAO.findUserBy(userEncryptionService.encrypt(user), customSearchRequest, null, null, null).size();
		
		List<UserSaveResponseDTO> userSaveResponseList = new ArrayList<>();
		
		UserImportResponse importResponse = new UserImportResponse();
		importResponse.setStatus(Status.SUCCESS);
		Set<QHError> errors = new HashSet<QHError>();
		
		File csvFile = null;
		
		// The upload is copied to a temporary file, which the finally block deletes. The first
		// read pass counts the lines; every line counts, because String.split returns at least one
		// element.
		try {
			csvFile = convert(file);
			try (FileReader csvFileReader = new FileReader(csvFile); BufferedReader fileReader = new BufferedReader(csvFileReader)) {
				int fileLimit = 0;
				String fileLine = null;
				while ((fileLine = fileReader.readLine()) != null) {
					String[] userDetails = fileLine.split(",");
					if (userDetails.length > 0) {
						++fileLimit;
					}
				}
			} catch (Exception e) {
				LOGGER.debug("Error in reading csv file "+e.getMessage());
			}
			// The second pass reads the header first. Its first six columns must be, ignoring
			// case, "First Name", "Last Name", "Email", "Country Code", "Mobile Number" and "User
			// RoleName", in that order.
			try (BufferedReader br = new BufferedReader(new FileReader(csvFile))) {
				String line = "";
				line = br.readLine(); 
				String[] fileHeaders = line.split(",");
				if (!"First Name".toLowerCase().equals(fileHeaders[0].toLowerCase())
						|| !"Last Name".toLowerCase().equals(fileHeaders[1].toLowerCase())
						|| !"Email".toLowerCase().equals(fileHeaders[2].toLowerCase())
						|| !"Country Code".toLowerCase().equals(fileHeaders[3].toLowerCase())
						|| !"Mobile Number".toLowerCase().equals(fileHeaders[4].toLowerCase())
						|| !"User RoleName".toLowerCase().equals(fileHeaders[5].toLowerCase())) {
					throw new QHPlatformException(UserError.QH_ERROR_USER_IMPORT_FILE_INVALID);
				}				
				int successCount = 0;
				int failCount = 0;
				while ((line = br.readLine()) != null) {
					String[] userDetails = line.split(",");
					if (userDetails.length > 0) {
						try {
							// The limit check compares for equality with the running count, which
							// rises with each saved row. For example, with a limit of 10 and 8
							// users stored, the first two rows are saved and every later row
							// fails.
							if(userInDbCount == epsProperties.getMaxLimitUser()) {
								LOGGER.error("User import limit exceeded");
								throw new QHPlatformException(UserError.QH_ERROR_USER_IMPORT_FILE_LIMIT_EXCEEDED);
							}
							UserDTO userDTO = new UserDTO();
							// An empty first name fails the row. A blank last name is left unset,
							// while the country code and mobile number are required.
							if (null != userDetails[0] && !StringUtils.isEmpty(userDetails[0])) {
								userDTO.setApplicationId(applicationId);
								userDTO.setFirstName(userDetails[0].trim().replaceAll(" +", " "));
								if (!StringUtils.isEmpty(userDetails[1])) {
									userDTO.setLastName(userDetails[1].trim().replaceAll(" +", " "));
								}
								if (null == userDetails[2]) {
									throw new QHPlatformException(UserError.QH_ERROR_USER_EMAIL_PATTERN_INVALID);
								}
								userDTO.setEmail(userDetails[2]);
								if (null != userDetails[3] && !StringUtils.isEmpty(userDetails[3])) {
									userDTO.setCountryCode(userDetails[3]);
								} else {
									throw new QHPlatformException(UserError.QH_ERROR_USER_COUNTRY_CODE_INVALID);
								}
								if (null != userDetails[4] && !StringUtils.isEmpty(userDetails[4])) {
									userDTO.setMobileNumber(userDetails[4]);
								} else {
									throw new QHPlatformException(UserError.QH_ERROR_USER_MOBILE_NUMBER_INVALID);
								}
								userDTO.setStatus(UserStatus.ACTIVE);
								// The role column must convert, after upper-casing, to ADMIN,
								// REPORT_ONLY, DART_ADMIN or DART_INCIDENT_RESPONDER, for example
								// "report_only". An unknown name makes valueOf throw, which fails
								// the row. These roles allow login, and the role record is found
								// by its display name.
								if(5 < userDetails.length) {
									String roleName = userDetails[5];
									LOGGER.info("Role Name"+roleName);
									UserRoleType userRoleType = getUserRoleType(roleName.toUpperCase());
									if (UserRoleType.ADMIN.equals(userRoleType)
											|| UserRoleType.REPORT_ONLY.equals(userRoleType)
											|| UserRoleType.DART_ADMIN.equals(userRoleType)
											|| UserRoleType.DART_INCIDENT_RESPONDER.equals(userRoleType)) {
										if (UserRoleType.SUPER_ADMIN.equals(userRoleType)) {
											throw new QHPlatformException(
													UserError.QH_ERROR_USER_ROLE_SUPER_ADMIN_CAN_NOT_BE_ASSIGNED);
										}
										if (UserRoleType.ADMIN.equals(userRoleType)
												|| UserRoleType.REPORT_ONLY.equals(userRoleType) 
												|| UserRoleType.DART_ADMIN.equals(userRoleType) 
												|| UserRoleType.DART_INCIDENT_RESPONDER.equals(userRoleType)) {
											userDTO.setAllowLogin(true);
										}
										QHUserRoleDTO userRole = qhUserRoleService.getByRoleName(getUserRoleName(roleName.toUpperCase()));
										if (null != userRole) {
											userDTO.setUserRole(userRole);
										}
									} else {
										throw new QHPlatformException(UserError.QH_ERROR_USER_ROLE_INVALID);
									}
								} else {
									throw new QHPlatformException(UserError.QH_ERROR_USER_ROLE_INVALID);
								}
								// The creator is the logged-in user's email, and the tenant set is
								// the single tenant currently held in RequestInfoHolder, when one
								// is set.
								UserDTO loggedInUser = userDAO.findLoggedInUserBy();
								if (null != loggedInUser) {
									userDTO.setCreatedBy(loggedInUser.getEmail());
								}
								if (null != RequestInfoHolder.getRequestInfo()
										&& !StringUtils.isEmpty(RequestInfoHolder.getRequestInfo().getTenantId())) {
									userDTO.setTenantIds(ObjectUtil.getStringSet(RequestInfoHolder.getRequestInfo().getTenantId()));
								}
								UserSaveResponseDTO saveResponseDTO = null;
								// An existing SYSTEM user with this email becomes an APPLICATION
								// user and takes the raw CSV values, without trimming. Otherwise
								// the new DTO built above is saved.
								UserDTO dto = userService.getByEmail(userDetails[2]);
								if (null != dto && UserType.SYSTEM.equals(dto.getUserType())) {
									// existing SYSTEM user with same email is turned into an APPLICATION user
									dto.setUserType(UserType.APPLICATION);
									dto.setFirstName(userDetails[0]);
									dto.setLastName(userDetails[1]);
									dto.setCountryCode(userDetails[3]);
									dto.setMobileNumber(userDetails[4]);
									dto.setAllowLogin(userDTO.isAllowLogin());
									dto.setStatus(UserStatus.ACTIVE);
									saveResponseDTO = (UserSaveResponseDTO) userService.save(dto);
								} else {
									saveResponseDTO = (UserSaveResponseDTO) userService.save(userDTO);
								}
								// Success counts only responses that carry an id, while the limit
								// counter rises for every saved row.
								if (null != saveResponseDTO.getId()) {
									successCount++;
								}
								userSaveResponseList.add(saveResponseDTO);
								userInDbCount++;
							} else {
								throw new QHPlatformException(UserError.QH_ERROR_USER_USER_NAME_INVALID);
							}
						} catch (Exception exception) {
							// Any exception in a row, whether a validation error, a bad role or a
							// missing column, just increments failCount, and import continues with
							// the next row.
							failCount++;
						}
					}
				}
				// A single failed row marks the whole import FAILED, but the rows that were saved
				// stay saved.
				if (failCount > 0) {
					importResponse.setStatus(Status.FAILED);
				}
				importResponse.setFailCount(failCount);
				importResponse.setSuccessCount(successCount);
				importResponse.setUserSaveResponseList(userSaveResponseList);
			} catch (Exception e) {
				LOGGER.error("Error while parsing user csv file : " + e.getMessage());
			}			
		} catch (Exception e) {
			// Only errors outside the inner handler, such as failing to create the temporary file,
			// add the parsing error to the response.
			importResponse.setStatus(Status.FAILED);
			errors.add(UserError.QH_ERROR_USER_IMPORT_FILE_PARSING_ERROR);
			LOGGER.error("Error while parsing user csv file : " , e);
		} finally {
			// The temporary file is deleted whether parsing succeeded or not, and the result of
			// delete is only logged.
			if (null != csvFile) {
				boolean isDeleted = csvFile.delete();
				LOGGER.info("Temp import file deleted successfully. " + isDeleted);
			}
		}
		importResponse.setErrors(APIResponse.toError(errors));
		return importResponse;
	}
	
	private File convert(MultipartFile file) throws IOException {
		LOGGER.info("Inside convert()");
		// Creates a temporary file in the default temp directory with prefix "User_Import" and
		// suffix ".csv", and writes the whole upload into it.
		File tempImportFile = File.createTempFile("User_Import", ".csv");
		LOGGER.info("Temp import file created successfully. " + tempImportFile.getName());
		try (FileOutputStream fos = new FileOutputStream(tempImportFile)) {
			fos.write(file.getBytes());
			fos.close();
		}
		LOGGER.info("Exit from convert()");
		return tempImportFile;
	}
	
	private UserRoleType getUserRoleType(String roleType) {
		UserRoleType userRoleType = null;
		if (null != roleType) {
			// valueOf throws IllegalArgumentException for a name that is not a constant. The five
			// listed constants map to themselves, and any other constant gives null.
			switch (UserRoleType.valueOf(roleType)) {
			case ADMIN:
				userRoleType = UserRoleType.ADMIN;
				break;
			case REPORT_ONLY:
				userRoleType = UserRoleType.REPORT_ONLY;
				break;
			case SUPER_ADMIN:
				userRoleType = UserRoleType.SUPER_ADMIN;
				break;
			case DART_ADMIN:
				userRoleType = UserRoleType.DART_ADMIN;
				break;
			case DART_INCIDENT_RESPONDER:
				userRoleType = UserRoleType.DART_INCIDENT_RESPONDER;
				break;
			default:
				break;
			}
		}
		return userRoleType;
	}
	private String getUserRoleName(String roleName) {
		String userRoleName = null;
		if (null != roleName) {
			// Constants map to display role names, for example REPORT_ONLY to "Report Viewer". Any
			// other constant, such as SUPER_ADMIN, returns the input string unchanged.
			switch (UserRoleType.valueOf(roleName)) {
			case ADMIN:
				userRoleName = "Admin";
				break;
			case REPORT_ONLY:
				userRoleName = "Report Viewer";
				break;
			case DART_ADMIN:
				userRoleName = "HawkkHunt Admin";
				break;
			case DART_INCIDENT_RESPONDER:
				userRoleName = "HawkkHunt Incident Responder";
				break;
			default:
				userRoleName = roleName;
				break;
			}
		}
		return userRoleName;
	}

	@Override
	public boolean isDetailsChanged(EPSUserDTO epsUser, EPSUserDTO epsUserFromDB, String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// The stored email and mobile number are decrypted before they are compared. All five
		// fields are compared ignoring case, and false (unchanged) is returned only when every
		// field matches.
		if (epsUser.getEmail().equalsIgnoreCase(dataEncryptionService.ultraDecryptData(epsUserFromDB.getEmail(), tenantId))
				&& epsUser.getFirstName().equalsIgnoreCase(epsUserFromDB.getFirstName())
				&& epsUser.getLastName().equalsIgnoreCase(epsUserFromDB.getLastName())
				&& epsUser.getMobileNumber().equalsIgnoreCase(dataEncryptionService.ultraDecryptData(epsUserFromDB.getMobileNumber(), tenantId))
				&& epsUser.getCountryCode().equalsIgnoreCase(epsUserFromDB.getCountryCode())) {
			QHLOGGER.info("Exit");
			return false;
		} else { 
			return true;
		} 
	
	}

	@Override
	public List<String> getSubGroups(List<String> subGroupdIds, List<GroupDTO> groups) {
		QHLOGGER.info("Entry");
		// Walks the group tree depth-first, adding each group's id before its subgroups' ids to
		// the caller's list, and returns that same list. For example, A{B{C}}, D gives [A, B, C,
		// D].
		for (GroupDTO group : groups) {
			subGroupdIds.add(group.getId());
			if(null != group.getSubGroups()) {
				getSubGroups(subGroupdIds, group.getSubGroups());
			}
		}
		return subGroupdIds;

	}
	@Override
	public List<EPSUserDTO> getAllUsers(String tenantId) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// The tenant is set, then every user in it is returned from the DAO.
		return epsUserDAO.getAllUsers();

	}

}
