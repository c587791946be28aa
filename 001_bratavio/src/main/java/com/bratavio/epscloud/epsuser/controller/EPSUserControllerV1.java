/*
 * REST endpoints under /v1/epsuser that manage users in the caller's tenant: counting, searching,
 * reading, creating, updating, changing status, importing from a file, assigning group admins, and
 * reading or updating the caller's own preferences. Most handlers first ask epsUserService for the
 * authentication details and take the tenant id and user id from them. The only handler that takes
 * a tenant id from the request is getAllDARTApplicationUsers, which reads it from a header.
 * Handlers pass the work to userService, and those that change users then write one activity-log
 * entry per affected user through epsActivityLogService. Handlers that create, import, delete or
 * change status call csmTenantCrudValidate with the tenant id before doing anything else, and
 * update, importUser and assignGroupAdmin also put the tenant on RequestInfoHolder during the
 * request.
 */
package com.bratavio.epscloud.epsuser.controller;

import com.bratavio.epscloud.activitylog.service.EpsActivityLogService;
import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.dataencryption.model.TenantwiseDataEncryptionDTO;
import com.bratavio.epscloud.dataencryption.service.DataEncryptionService;
import com.bratavio.epscloud.epslocalization.service.EPSLocalizationService;
import com.bratavio.epscloud.epsuser.model.EPSUserDTO;
import com.bratavio.epscloud.epsuser.model.EditUserProfileDTO;
import com.bratavio.epscloud.epsuser.model.GroupAdminDTO;
import com.bratavio.epscloud.epsuser.role.model.EPSUserRoleDTO;
import com.bratavio.epscloud.epsuser.role.service.EPSUserRoleService;
import com.bratavio.epscloud.epsuser.service.EPSUserService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.group.model.GroupDTO;
import com.bratavio.epscloud.group.service.GroupService;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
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
import com.bratavio.platform.service.timezone.dto.TimeZoneDTO;
import com.bratavio.platform.service.user.dto.UserDTO;
import com.bratavio.platform.service.user.dto.UserSaveResponseDTO;
import com.bratavio.platform.service.user.preferences.dto.UserPreferencesDTO;
import com.bratavio.platform.service.user.preferences.service.UserPreferencesService;
import com.bratavio.platform.service.user.request.UserDetails;
import com.bratavio.platform.service.user.response.UserImportResponse;
import com.bratavio.platform.service.user.role.dto.QHUserRoleDTO;
import com.bratavio.platform.service.user.service.UserService;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.WordUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

import springfox.documentation.annotations.ApiIgnore;

/**
 * Extends CrudController for EPSUserDTO and replaces get by id and save with versions scoped to
 * the caller's tenant. The inherited list and delete endpoints are overridden further down only to
 * hide them from the API documentation.
 */
@CrossOrigin
@RestController
@RequestMapping(value = "/v1/epsuser")
public class EPSUserControllerV1 extends CrudController<EPSUserDTO>  {

	/**
	 * Does the tenant-scoped user work for this controller: reads, searches, updates, status
	 * changes, import follow-up, group admin assignment and preference changes.
	 */
	@Autowired
	EPSUserService<EPSUserDTO> userService;

	/**
	 * Supplies the caller's authentication details (tenant id, user id, role, time zone) and login
	 * email. They are fetched at the start of each handler rather than kept in a field, because
	 * this controller instance serves many requests.
	 */
	@Autowired
	private EpsUserService epsUserService;

	/**
	 * Common user service, used here only for the file import in importUser.
	 */
	@Autowired
	private UserService<UserDTO> userCommonService;

	/**
	 * Writes activity-log entries; every call in this class passes the lbl-user label, a message
	 * key and the list of values for that message.
	 */
	@Autowired
	private EpsActivityLogService epsActivityLogService;

	/**
	 * Resolves roles by id, both the role requested in update and the role names written to the
	 * role-change log.
	 */
	@Autowired
	private EPSUserRoleService<EPSUserRoleDTO> epsUserRoleService;

	/**
	 * Supplies the app name sent with CSM role updates and the application id passed to the
	 * import.
	 */
	@Autowired
	private EpsProperties epsProperties;

	/**
	 * Used by getLocalizedUser to look up the text for lbl-user in the caller's language.
	 */
	@Autowired
	private EPSLocalizationService epsLocalizationService;

	/**
	 * Spring resolves this to the request currently being handled; getLocalizedUser reads its
	 * user-locale header.
	 */
	@Autowired
	private HttpServletRequest httpServletRequest;

	/**
	 * Decrypts the stored email of each imported user with the tenant id, so the import log gets
	 * the decrypted value.
	 */
	@Autowired
	private DataEncryptionService<TenantwiseDataEncryptionDTO> dataEncryptionService;

	/**
	 * Finds the importing admin's preferences, which importUser requires and passes on for the
	 * imported users.
	 */
	@Autowired
	private UserPreferencesService userPreferencesService;

	/**
	 * Returns the child groups of the first selected group in update and assignGroupAdmin.
	 */
	@Autowired
	private GroupService<GroupDTO> groupService;

	/**
	 * Looks up the tenant in update to learn whether it was onboarded from CSM.
	 */
	@Autowired
	private TenantOnBoardingEpsService tenantOnBoardingEpsService;
	
	public static final QHLogger LOGGER = QHLoggerFactory.getLogger(EPSUserControllerV1.class);


	/**
	 * This API is used to get the user count.
	 * 
	 */
    @PreAuthorize("hasPermission('MANAGE_USER', 'READ')")
	@RequestMapping(value = "/count", method = RequestMethod.GET)
	public int getCount() throws QHPlatformException {

		LOGGER.info("Entry");
		// Counts only users of the caller's tenant; no tenant value is read from the request.
		return userService.getCount(epsUserService.getAuthenticationDetails().getTenantId());

	}

	/**
	 * This API is used to change the status of the user
	 * 
	 * @param status
	 * @param emailIds
	 * @return
	 * @throws QHPlatformException
	 */
	@PreAuthorize("hasPermission('MANAGE_USER', 'MANAGE')")
	@RequestMapping(value = "/status", method = RequestMethod.POST)
	public int changeStatus(String status, @RequestParam(value = "idList") String... emailIds)
			throws QHPlatformException {

		LOGGER.info("Entry"); 
	
		// DELETED is refused here. Deletion goes through /delete, which needs the DELETE
		// permission rather than MANAGE. Any other status string is passed on to the service.
		if ("DELETED".equals(status)) {
			LOGGER.error("Invalid input");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		EpsAuthDetails epsAuthDetails = epsUserService.getAuthenticationDetails();
		// Runs before the status change, so if it throws, no user is updated and nothing is
		// logged.
		userService.csmTenantCrudValidate(epsAuthDetails.getTenantId());
		// The log loop below walks the list returned by the service, not the ids that were sent.
		List<UserDetails> users = userService.updateUserStatus(status, Arrays.asList(emailIds),
				epsAuthDetails.getTenantId(), epsAuthDetails.getUserId());
		// Only ACTIVE and INACTIVE get a message key; for any other status the key stays empty and
		// entries are still written with it. Example: status INACTIVE and two returned users give
		// two lbl-user-disabled entries.
		String messageKey = "";
		if ("ACTIVE".equals(status))
			messageKey = "lbl-user-enabled";

		else if ("INACTIVE".equals(status))
			messageKey = "lbl-user-disabled";

		for (UserDetails user : users) {
			epsActivityLogService.epsLog("lbl-user", messageKey, Arrays.asList(user.getEmail()));

		}
		// Returns the numeric success code instead of a body; failures reach the client only as
		// exceptions.
		return EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode();

	}

	/**
	 * This API is used to change the status of the user to DELETE
	 * 
	 * @param emailIds
	 * @return
	 * @throws QHPlatformException
	 */
	@PreAuthorize("hasPermission('MANAGE_USER', 'DELETE')")
	@RequestMapping(value = "/delete", method = RequestMethod.POST)
	public int changeStatusToDelete(@RequestParam(value = "idList") String... emailIds)
			throws QHPlatformException {

		LOGGER.info("Entry");
		EpsAuthDetails epsAuthDetails = epsUserService.getAuthenticationDetails();
		userService.csmTenantCrudValidate(epsAuthDetails.getTenantId());
		// Same flow as changeStatus, with the status fixed to DELETED and every returned user
		// logged as lbl-user-deletion.
		List<UserDetails> users = userService.updateUserStatus("DELETED", Arrays.asList(emailIds),
				epsAuthDetails.getTenantId(), epsAuthDetails.getUserId());
		String messageKey = "";
		
		messageKey = "lbl-user-deletion";

		for (UserDetails user : users) {
			epsActivityLogService.epsLog("lbl-user", messageKey, Arrays.asList(user.getEmail()));
		}
		return EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode();

	}

	/**
	 * This API is used to resend the activationLink.
	 * 
	 * @param emailIds
	 * @return
	 * @throws QHPlatformException
	 */
	@PreAuthorize("hasPermission('MANAGE_USER','MANAGE')")
	@RequestMapping(value = "/resend", method = RequestMethod.POST)
	public int resendActivationLink(@RequestParam(value = "idList") String... emailIds)
			throws QHPlatformException {

		LOGGER.info("Entry");
		EpsAuthDetails epsAuthDetails = epsUserService.getAuthenticationDetails();
		// Returns the service's int result as is; no activity log is written for resends.
		return userService.resendActivationLink(Arrays.asList(emailIds), epsAuthDetails.getTenantId());

	}

	/**
	 * @return TimeZoneDTO of the logged in user
	 * @throws QHPlatformException
	 */
	@RequestMapping(value = "/loggedinusertimezone", method = RequestMethod.GET)
	public TimeZoneDTO loggedInUserDetails() throws QHPlatformException {
		LOGGER.info("Entry");
		EpsAuthDetails epsAuthDetails = epsUserService.getAuthenticationDetails();
		// Taken from the authentication details already built for this request; no service lookup
		// is made.
		return epsAuthDetails.getTimeZone();

	}

	@RequestMapping(value = "/getloginuserpref", method = RequestMethod.GET)
	public EditUserProfileDTO getUserProfileInfo() throws QHPlatformException {

		LOGGER.info("Entry");
		EpsAuthDetails epsAuthDetails = epsUserService.getAuthenticationDetails();
		// Profile of the caller only. Tenant and user id both come from the authentication
		// details, so no id parameter is accepted.
		return userService.getEditUserProfileInfo(epsAuthDetails.getTenantId(), epsAuthDetails.getUserId());

	}

	@RequestMapping(value = "/updateloginuserpref", method = RequestMethod.POST)
	public UpdateResponseDTO updateuserProfileInfo(@RequestBody EditUserProfileDTO editUserProfile)
			throws QHPlatformException {

		LOGGER.info("Entry");
		EpsAuthDetails epsAuthDetails = epsUserService.getAuthenticationDetails();
		// The user id passed is always the caller's, whatever the body holds.
		return userService.updateUserProfileInfo(epsAuthDetails.getTenantId(), epsAuthDetails.getUserId(),
				editUserProfile);
	}

	/**
	 * THis Method is used to get EPS User details from EPS User Id
	 * 
	 * @param primaryKey
	 * 
	 * @throws QHPlatformException
	 * 
	 */
	@Override
    @PreAuthorize("hasPermission('MANAGE_USER', 'READ')")
	@RequestMapping(value = "/{id}", method = RequestMethod.GET)
	public EPSUserDTO get(@PathVariable(value = "id") Serializable primaryKey) throws QHPlatformException {

		LOGGER.info("Entry");
		// The id is looked up within the caller's tenant. update also calls this method directly
		// to load the stored record.
		return userService.get(epsUserService.getAuthenticationDetails().getTenantId(), primaryKey);

	}

    @PreAuthorize("hasPermission('MANAGE_USER', 'MANAGE')")
	@RequestMapping(value = "/update", method = RequestMethod.POST)
	public UpdateResponseDTO update(@RequestBody EPSUserDTO epsUser,
			@RequestParam(value = "groups") String... groupIdList) throws QHPlatformException {

		LOGGER.info("Entry");

		String[] groups;
		String tenantId = epsUserService.getAuthenticationDetails().getTenantId();
		// Stays null when the request carries no role; it decides which role-change entry is
		// logged at the end.
		String roleId = null;
		List<String> subGroupdIds = new ArrayList<>();
		List<String> groupIds = new ArrayList<>();
		RequestInfoHolder.setTenantId(tenantId);
		// Stored record, read before any change. It is compared with the request in the CSM check
		// and supplies the old status and role below.
		EPSUserDTO epsUserFromDB = get(epsUser.getId());

		groups = groupIdList;
		List<String> groupIDs = Arrays.asList(groups);
		RequestInfoHolder.setTenantId(tenantId);

		// Only the first group id is used: its children are fetched and getSubGroups expands it
		// with them into groupIds. With no group ids, groupIds stays an empty list and is passed
		// to update as is.
		if (!groupIDs.isEmpty()) {
			List<GroupDTO> groupList = groupService.getChildrenOfGroup(groupIDs.get(0),
					epsUserService.getAuthenticationDetails().getTenantId());
			subGroupdIds.add(groupIDs.get(0));
			groupIds = userService.getSubGroups(subGroupdIds, groupList);
		}
		// If the tenant is missing, NO_RECORD_FOUND is thrown before any write.
		TenantDTO tenant = tenantOnBoardingEpsService.getTenant(tenantId);
		if (null == tenant) {
			LOGGER.error("No tenant found for tenantId " + tenantId);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}
		
		// Requested role, looked up by id in the tenant; null when the body carries no role.
		QHUserRoleDTO qhUserRoleTobeUpdated = null == epsUser.getUserRole() ? null
				: epsUserRoleService.getUserRoleById(epsUser.getUserRole().getId(),tenantId);
		// For a tenant onboarded from CSM, the user is flagged csmToEpsUser, the update is
		// rejected when isDetailsChanged reports a change, and a changed role is sent to CSM
		// before the local update.
		if (tenant.isOnboardedFromCsm()) {
			LOGGER.info("Onboarded from CSM");
			epsUser.setCsmToEpsUser(true);
			if (userService.isDetailsChanged(epsUser, epsUserFromDB, tenantId)) {
				LOGGER.error("CRUD Operations are not allowed for the EPS Tenant Onboarded from CSM");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_CRUD_OPERATIONS_NOT_SUPPORT_FOR_CSM_TENANT);
			}
			
			// Roles are compared by name here, so a different role with the same name triggers no
			// CSM call.
			if (null != qhUserRoleTobeUpdated
					&& !(qhUserRoleTobeUpdated.getRoleName().equals(epsUserFromDB.getUserRole().getRoleName()))) {
				userService.updateRoleFromCSM(qhUserRoleTobeUpdated.getRoleName(), epsUser.getEmail(),
						epsProperties.getAppName(), tenantId);
			}
		}

		// Rejects an update to a user whose stored status is DELETED. This check follows the CSM
		// branch, so any CSM role call above has already been made when it throws.
		if ("DELETED".equals(epsUserFromDB.getStatus().toString())) {
			LOGGER.error("No user details found.");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_USER_DOES_NOT_EXIST);
		}

		String strUserRoleUpdation = "lbl-user-userrole-updation";

		// Authentication details are fetched again here; groupIds is the expanded list from above.
		UpdateResponseDTO updateResponse = userService.update(epsUserService.getAuthenticationDetails().getTenantId(),
				epsUser, epsUserService.getAuthenticationDetails().getUserId(), groupIds);

		if (null != epsUser.getUserRole())
			roleId = epsUser.getUserRole().getId();

		// Every successful update logs lbl-user-updation before any role-change entry.
		epsActivityLogService.epsLog("lbl-user", "lbl-user-updation",
				Arrays.asList(epsUser.getEmail()));

		// Role-change entries carry the email, the old role and the new role, with the localized
		// User text standing in for a missing side. Example: old Admin and new role cleared gives
		// (email, Admin, User); no old role and new Super Admin gives (email, User, Super Admin);
		// the same role id on both sides adds nothing.
		if (null != epsUserFromDB) {
			if (null == roleId && null == epsUserFromDB.getUserRole())
				/* When previos and current both are null no need to add any log. */
				return updateResponse;
			else if (null == roleId) {
				epsActivityLogService.epsLog("lbl-user", strUserRoleUpdation,
					Arrays.asList(epsUser.getEmail(), epsUserFromDB.getUserRole().getRoleName(), getLocalizedUser()));
			} else if (null == epsUserFromDB.getUserRole()) {
				epsActivityLogService.epsLog("lbl-user", strUserRoleUpdation,
						Arrays.asList(epsUser.getEmail(), getLocalizedUser(),
								epsUserRoleService.get(roleId).getRoleName()));
			} else if (!roleId.equals(epsUserFromDB.getUserRole().getId())) {
				epsActivityLogService.epsLog("lbl-user", strUserRoleUpdation,
						Arrays.asList(epsUser.getEmail(), epsUserFromDB.getUserRole().getRoleName(),
								epsUserRoleService.get(roleId).getRoleName()));
			}
		}

		return updateResponse;
	}

	/**
	 * Returns the localized lbl-user text for the request's user-locale header, or the literal
	 * User when the lookup throws.
	 */
	private String getLocalizedUser() {
		LOGGER.info("Entry");
		List<String> localizedStrings = new ArrayList<>();
		Map<String, String> mapLocal;
		// The header is read as language and country separated by a hyphen; for example, fr-FR
		// becomes Locale(fr, FR). Without the header the locale is built from English and IN.
		String localeStr = httpServletRequest.getHeader("user-locale");
		Locale locale;
		if (null == localeStr)
			locale = new Locale("English", "IN");
		else
			locale = new Locale(localeStr.split("-")[0], localeStr.split("-")[1]);
		localizedStrings.add("lbl-user");
		try {
			// Locale stores the language in lower case, and capitalizeFully capitalizes it again:
			// no header gives english, then English, while fr-FR gives Fr.
			mapLocal = epsLocalizationService.getLocalizedResources(localizedStrings,
					WordUtils.capitalizeFully(locale.getLanguage()));
		} catch (QHPlatformException e) {
			LOGGER.error("Get localizedResource failed" + e);
			return "User";
		}
		LOGGER.info("Exit");
		// Map.get returns null if the returned map has no lbl-user key.
		return mapLocal.get("lbl-user");
	}

	@Override
	@PreAuthorize("hasPermission('MANAGE_USER', 'MANAGE')")
	@RequestMapping(value = "", method = RequestMethod.PUT)
	public SaveResponseDTO save(@RequestBody EPSUserDTO epsUser) throws QHPlatformException {
		LOGGER.info("Entry");
		EpsAuthDetails epsAuthDetails = epsUserService.getAuthenticationDetails();
		// Tenant validation runs before anything is saved. createdBy is set to the login email,
		// replacing any value sent in the body.
		userService.csmTenantCrudValidate(epsAuthDetails.getTenantId());
		epsUser.setCreatedBy(epsUserService.getLoginUserEmail());
		// Creation is logged under lbl-user-creation with the email from the request body.
		SaveResponseDTO saveResponse = userService.save(epsAuthDetails.getTenantId(), epsUser,
				epsAuthDetails.getUserId());
		/* Add Logs */
		epsActivityLogService.epsLog("lbl-user", "lbl-user-creation",
				Arrays.asList(epsUser.getEmail()));
		LOGGER.info("Exit");
		return saveResponse;
	}

	/**
	 * This API returns the global time zone list.
	 *
	 * @throws QHPlatformException
	 */

	@RequestMapping(value = "/timezone", method = RequestMethod.GET)
	public List<TimeZoneDTO> getTimeZonelist() throws QHPlatformException {
		// Always asks for the fixed scope global; no tenant or user value is used.
		return userService.getTimeZoneList("global");

	}

	/**
	 * This API is used check whether emailId is valid or already exist with the
	 * same tenant.
	 * 
	 * @param emailId
	 * @return boolean
	 * @throws QHPlatformException
	 */

	@RequestMapping(value = "/validateemail", method = RequestMethod.GET)
	public boolean isEmailIdValid(@RequestParam(value = "emailId", required = true) String emailId)
			throws QHPlatformException {
		LOGGER.info("Entry");
		EpsAuthDetails epsAuthDetails = epsUserService.getAuthenticationDetails();
		LOGGER.info("Exit");
		// The email is checked against the caller's tenant only; the Exit log line is written
		// before the service call.
		return userService.isEmailValid(epsAuthDetails.getTenantId(), emailId);

	}

	/**
	 * THis API is used to filter the user details
	 * 
	 * @param pagableSortable
	 * @param columnId
	 * @param searchText
	 * @return
	 * @throws QHPlatformException
	 */

	@RequestMapping(value = "/getbystatusandrole", method = RequestMethod.GET)
	public RecordsDTO<UserDTO> getUsers(PagableSortable pagableSortable,
			@RequestParam(value = "column", required = false, defaultValue = "0") int columnId,
			@RequestParam(value = "searchtext", required = false) String searchText)
			throws QHPlatformException {

        LOGGER.info("Entry");
        LOGGER.info("searchText: " + searchText);
        LOGGER.info("searchColumnId: " + columnId);
		// Search text longer than 250 characters is rejected; exactly 250 passes.
		if (null != searchText && searchText.length() > 250) {
			LOGGER.error("Search string is longer than limit : 250");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_LENGTH_LIMIT_EXCEEDED);
		}
        String searchKey = "";

		try {
			// Columns 3 and 4 are searched with the decoded text as is
			if (4 != columnId && 3 != columnId) {
                // All other columns, including the default 0, are decoded and then passed through
                // prepareSearchStringForMongoDb.
                searchKey = CommonUtils.prepareSearchStringForMongoDb(URLDecoder.decode(searchText, "UTF-8"));
            } else {
                searchKey = URLDecoder.decode(searchText, "UTF-8");
            }
            LOGGER.info("searchKey: " + searchKey);

		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this branch is not expected
			// to run; if it does, the client gets INVALID_INPUT.
			LOGGER.error("URL decoding is failed:" + e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);

		}

		// columnId is passed on unchanged together with the prepared searchKey, the tenant and the
		// caller's user id.
		return userService.getByStausAndRole(pagableSortable, epsUserService.getAuthenticationDetails().getTenantId(),
				epsUserService.getAuthenticationDetails().getUserId(), columnId, searchKey);

	}

	/**
	 * This API is used to import the user
	 * 
	 * @param file
	 * @return
	 * @throws QHPlatformException
	 */
	@PreAuthorize("hasPermission('MANAGE_USER', 'MANAGE')")
	@RequestMapping(value = "/import", method = RequestMethod.POST)
	UserImportResponse importUser(@RequestParam(value = "file") MultipartFile file)
			throws QHPlatformException {

		LOGGER.info("Entry");
		EpsAuthDetails epsAuthDetails = epsUserService.getAuthenticationDetails();
		// Tenant validation runs first, then the tenant is set on RequestInfoHolder before
		// preferences are read.
		userService.csmTenantCrudValidate(epsAuthDetails.getTenantId());
		RequestInfoHolder.setTenantId(epsAuthDetails.getTenantId());
		UserPreferencesDTO userPreferences = userPreferencesService.findByUserId(epsAuthDetails.getUserId());
		// The importing admin must have preferences; they are passed to
		// createUserPreferencesForImporteUsers for the imported users.
		if (null == userPreferences) {
			LOGGER.error("No user preferences found for user.");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}
		// The login user id is set on RequestInfoHolder right before the import call.
		RequestInfoHolder.setLogInUserId(epsAuthDetails.getUserId());
		UserImportResponse userImportResponse = userCommonService.imprt(file, epsProperties.getApplicationId());
		// Follow-up steps run only when the import returned a response whose errors are null. A
		// response with errors is returned unchanged, including its save list.
		if (null != userImportResponse && null == userImportResponse.getErrors()) {
			userService.createUserPreferencesForImporteUsers(epsAuthDetails.getTenantId(), userImportResponse,
					userPreferences);
			userService.sendEmailActivationLink(userImportResponse, epsAuthDetails.getTenantId());
			List<UserSaveResponseDTO> UserSaveResponseList = userImportResponse.getUserSaveResponseList();
			// Each saved user is reread by id and its email decrypted for the tenant, giving one
			// lbl-user-imported entry per saved user.
			for (UserSaveResponseDTO UserSaveResponse : UserSaveResponseList)
				epsActivityLogService.epsLog("lbl-user", "lbl-user-imported",
						Arrays.asList(dataEncryptionService
								.ultraDecryptData(userService.get(UserSaveResponse.getId()).getEmail(),
										epsAuthDetails.getTenantId())));
			/*
			 * While Importing the valid users details only there is no need to
			 * return valid users details,instead we need to inform admin message
			 * of showing correct users details and updating after getting
			 * response
			 */
			if (null != userImportResponse.getUserSaveResponseList())
				userImportResponse.getUserSaveResponseList().clear();

		}
		return userImportResponse;
	}

	@PreAuthorize("hasPermission('MANAGE_USER', 'READ')")
	@RequestMapping(value = "/userroleid", method = RequestMethod.GET)
	public List<String> getUserEmaiIdsByUserRoleId(@RequestParam(value = "id") String userRoleId)
			throws QHPlatformException {
		LOGGER.info("Entry");
		// Only users of the caller's tenant are included.
		return userService.getUserMailIdsByUserRoleId(userRoleId,epsUserService.getAuthenticationDetails().getTenantId());
	}

	/**
	 * Hidden from the API documentation; it only delegates to CrudController, so the base behavior
	 * is unchanged.
	 */
	@Override
	@ApiIgnore
	public void delete(Serializable primaryKey) throws QHPlatformException {
		super.delete(primaryKey);
	}

	/**
	 * Hidden from the API documentation; it only returns the base class's list.
	 */
	@Override
	@ApiIgnore
	public ListDTO get() throws QHPlatformException {
		return super.get();
	}

	/**
	 * Hidden from the API documentation; it delegates criteria deletion to the base class.
	 */
	@Override
	@ApiIgnore
	public void delete(CustomCriteria criteria) throws QHPlatformException {
		super.delete(criteria);
	}

	/**
	 * This API assigns the user as Group Admin of the selected group and its sub
	 * groups. Only Super Admin and Admin users may do this.
	 */

	@PreAuthorize("hasPermission('MANAGE_USER', 'READ')")
	@RequestMapping(value = "/assignGroupAdmin", method = RequestMethod.PUT)
	public SaveResponseDTO assignGroupAdmin(@RequestBody EPSUserDTO epsUser, @RequestParam(value = "groups") String[] groups)
			throws QHPlatformException {

		LOGGER.info("Entry");

		List<String> subGroupdIds = new ArrayList<>();
		EpsAuthDetails epsAuthDetails = epsUserService.getAuthenticationDetails();
		// Tenant CRUD validation runs before the group and role checks.
		userService.csmTenantCrudValidate(epsAuthDetails.getTenantId());
		List<String> groupIDs = Arrays.asList(groups);
		epsUser.setCreatedBy(epsUserService.getLoginUserEmail());

		// An empty groups array is rejected with GROUP_NOT_FOUND.
		if (null == groupIDs || groupIDs.isEmpty()) {
			LOGGER.error("No group details found for Group Admin.");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_GROUP_NOT_FOUND);
		}
		// As in update, only the first group id is expanded with its children into subGroupIds;
		// the other ids in the array are not read.
		List<GroupDTO> groupList = groupService.getChildrenOfGroup(groupIDs.get(0),
				epsAuthDetails.getTenantId());
		subGroupdIds.add(groupIDs.get(0));
		List<String> subGroupIds = userService.getSubGroups(subGroupdIds, groupList);
		epsUser.setCreatedBy(epsUserService.getLoginUserEmail());
		RequestInfoHolder.setTenantId(epsAuthDetails.getTenantId());
		// Beyond the declared READ permission, only a caller whose role name exactly equals Super
		// Admin or Admin may go on. This check comes after the group lookup, so that lookup has
		// already run when it throws.
		if (!epsAuthDetails.getUserRole().getRoleName().equals("Super Admin")
				&& !epsAuthDetails.getUserRole().getRoleName().equals("Admin")) {
			LOGGER.error("Not allowed to add user for Group Admin.");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RIGHTS);
		}
		// Logged under the same lbl-user-creation key that save uses.
		SaveResponseDTO saveResponse = userService.assignGroupAdmin(epsAuthDetails.getTenantId(), epsUser,
				epsAuthDetails.getUserId(), subGroupIds);
		/* Add Logs */
		epsActivityLogService.epsLog("lbl-user", "lbl-user-creation",
				Arrays.asList(epsUser.getEmail()));
		LOGGER.info("Exit");
		return saveResponse;

	}

	/**
	 * This method gets the existing group admins for the group selected while
	 * adding Group Admin and also gets the User EPSuser related to the EmailId.
	 * 
	 * @param epsUserid.
	 * @return GroupAdminDTO
	 * @throws QHPlatformException.
	 */
	@PreAuthorize("hasPermission('MANAGE_USER', 'MANAGE')")
	@RequestMapping(value = "/getGroupAdmin", method = RequestMethod.GET)
	public GroupAdminDTO getGroupAdmin(@RequestParam(value = "epsUserid", required = false) String epsUserid)
			throws QHPlatformException {

		LOGGER.info("Entry");
		// No tenant id is passed here, and epsUserid may be null because the parameter is
		// optional.
		return userService.getGroupAdminDTO(epsUserid);

	}

	/**
	 * THIS API is to get All EPS Users by group ID
	 * 
	 * @param groupId
	 * @return
	 * @throws QHPlatformException
	 */

	@PreAuthorize("hasPermission('MANAGE_GROUP||MANAGE_USER', 'READ')")
	@RequestMapping(value = "/getuserbygroupid", method = RequestMethod.GET)
	public List<EPSUserDTO> getUserByGroupId(@RequestParam(value = "groupId") String groupId)
			throws QHPlatformException {

		LOGGER.info("Entry");
		EpsAuthDetails epsAuthDetails = epsUserService.getAuthenticationDetails();
		// Users of the given group, limited to the caller's tenant.
		return userService.getEPSUserListByGroupId(groupId, epsAuthDetails.getTenantId());
	}

	/**
	 * THIS API is used to set time zone details from offset
	 * 
	 * @param offset
	 * @return UserPreferencesDTO
	 * @throws QHPlatformException
	 */
	@RequestMapping(value = "/timezone", method = RequestMethod.POST)
	public UserPreferencesDTO updateTImezone(@RequestBody TimeZoneDTO offset) throws QHPlatformException {
		LOGGER.info("Entry");
		EpsAuthDetails epsAuthDetails = epsUserService.getAuthenticationDetails();
		// The posted TimeZoneDTO goes to the service with the caller's tenant and user id; the
		// updated preferences are returned.
		return userService.updateTimeZoneFromOffset(epsAuthDetails.getTenantId(), epsAuthDetails.getUserId(), offset);
	}
	
	/**
	 * THIS API is to get All EPS Users by roleId
	 * 
	 * @param userRoleId
	 * @return
	 * @throws QHPlatformException
	 */
	
	@PreAuthorize("hasPermission('MANAGE_USER', 'READ')")
	@RequestMapping(value = "/getusersbyrole", method = RequestMethod.GET)
	public RecordsDTO<EPSUserDTO> getUsersByRoleId(@RequestParam(value = "id") String userRoleId)
			throws QHPlatformException {

		LOGGER.info("Entry");
		EpsAuthDetails epsAuthDetails = epsUserService.getAuthenticationDetails();
		// Users holding the given role, limited to the caller's tenant.
		return userService.getEPSUsersByRoleId(userRoleId,epsAuthDetails.getTenantId());
	}
	
	/**
	 *This method is to fetch all DART application users
	 * @param tenantId
	 * @return RecordsDTO<EPSUserDTO>
	 * @throws QHPlatformException
	 */
	@RequestMapping(value = "/getallappusers", method = RequestMethod.GET)
	public RecordsDTO<EPSUserDTO> getAllDARTApplicationUsers(
			@RequestHeader(value = "tid") String tenantId) throws QHPlatformException {
		LOGGER.info("Entry");
		// Unlike the other handlers, this one takes the tenant from the tid request header, and it
		// declares no PreAuthorize check.
		return userService.getAllDARTApplicationUsers(tenantId);
	}

	/**
	 * THIS API is used to check EDR Status for emailId 
	 * 
	 * @param emailId
	 * @return 
	 */
	@RequestMapping(value = "/isedrauthorized", method = RequestMethod.GET)
	public boolean  isEDRAuthroized(@RequestParam(value = "emailId", required = true) String emailId)
			throws QHPlatformException {
		LOGGER.info("Entry");
		
		EpsAuthDetails epsAuthDetails = epsUserService.getAuthenticationDetails();
		// The email is checked within the caller's tenant.
		return userService.isEDRAuthroized(epsAuthDetails.getTenantId(), emailId);
	}
	
	/**
	 * THIS API is used to get the Product Tour status for the logged in user
	 * 
	 * @return 
	 */
	@RequestMapping(value = "/isproducttourvisited", method = RequestMethod.GET)
	public boolean  isProductTourVisited()
			throws QHPlatformException {
		LOGGER.info("Entry");
		
		EpsAuthDetails epsAuthDetails = epsUserService.getAuthenticationDetails();
		// Reads the status for the caller only.
		return userService.isProductTourVisited(epsAuthDetails.getTenantId(), epsAuthDetails.getUserId());
	}
	
	/*
	 * This Method is used to update Product Tour Status
	 * 
	 */
	@RequestMapping(value = "/producttourvisited", method = RequestMethod.POST)
	public UserPreferencesDTO updateProductTourVisited() throws QHPlatformException {
		LOGGER.info("Entry");
		EpsAuthDetails epsAuthDetails = epsUserService.getAuthenticationDetails();
		// Takes no body; it updates the caller's product tour status and returns the updated
		// preferences.
		return userService.updateProductTourVisited(epsAuthDetails.getTenantId(), epsAuthDetails.getUserId());
	}

}
