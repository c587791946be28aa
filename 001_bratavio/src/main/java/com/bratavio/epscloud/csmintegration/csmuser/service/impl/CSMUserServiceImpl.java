/*
 * Creates, updates and deletes application users for a tenant, driven by bus messages, and reports
 * each outcome back. processUsersMuleMessages validates and parses the message and dispatches on
 * its type to save, update or updateUserStatus. It then passes the result to sendResponse, which
 * posts a Succeeded or Failed status to a Kafka producer endpoint. All three operations store the
 * tenant id in RequestInfoHolder before reading users, and each refuses to grant or change a
 * system-defined "Super Admin" role. save and update queue an activation email when the user store
 * returns an activation URL.
 */
package com.bratavio.epscloud.csmintegration.csmuser.service.impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.csmintegration.csmuser.service.CSMUserService;
import com.bratavio.epscloud.epsemail.constants.EnumEmailFor;
import com.bratavio.epscloud.epsemail.service.EpsEmailService;
import com.bratavio.epscloud.epsuser.dao.EPSUserDAO;
import com.bratavio.epscloud.epsuser.model.CSMEsbUserRequestDTO;
import com.bratavio.epscloud.epsuser.model.EPSUserDTO;
import com.bratavio.epscloud.epsuser.role.model.EPSUserRoleDTO;
import com.bratavio.epscloud.epsuser.role.service.EPSUserRoleService;
import com.bratavio.epscloud.epsuser.service.EPSUserService;
import com.bratavio.epscloud.epsuser.service.impl.EPSServiceImpl;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.mule.integration.model.ApiResponseDTO;
import com.bratavio.epscloud.mule.integration.model.MuleMessage;
import com.bratavio.epscloud.mule.integration.service.MuleService;
import com.bratavio.epscloud.policy.model.PolicyDTO;
import com.bratavio.epscloud.policy.service.PolicyService;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.epscloud.reports.filters.service.GenericReportFilterService;
import com.bratavio.platform.common.exception.QHException;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.response.APIResponse;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.user.constant.UserStatus;
import com.bratavio.platform.service.user.constant.UserType;
import com.bratavio.platform.service.user.dto.UserDTO;
import com.bratavio.platform.service.user.dto.UserSaveResponseDTO;
import com.bratavio.platform.service.user.dto.UserUpdateResponseDTO;
import com.bratavio.platform.service.user.im.request.UpdateUserStatus;
import com.bratavio.platform.service.user.preferences.dto.UserPreferencesDTO;
import com.bratavio.platform.service.user.preferences.service.UserPreferencesService;
import com.bratavio.platform.service.user.request.UserDetails;
import com.bratavio.platform.service.user.role.constant.RoleType;
import com.bratavio.platform.service.user.role.dto.QHUserRoleDTO;
import com.bratavio.platform.service.user.service.UserService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.LocaleUtils;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Primary;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.stereotype.Service;

/**
 * Spring's primary implementation of CSMUserService; all collaborators are injected, and the only
 * state it keeps is that wiring and a static logger.
 */
@Service
@EnableMongoAuditing
@Primary
public class CSMUserServiceImpl extends BaseServiceImpl<EPSUserDTO> implements CSMUserService<EPSUserDTO> {

	@Autowired
	private EpsProperties epsProperties;
	
	@Autowired
	private EPSUserService<EPSUserDTO> epsUserService;
	
	@Autowired
	private MuleService muleService;
	
	@Autowired
	private EPSUserRoleService<EPSUserRoleDTO> epsUserRoleService;
	
	@Autowired
	private UserService<UserDTO> userService;
	
	@Autowired
	private UserPreferencesService userPreferencesService;
	
	@Autowired
	private EpsEmailService epsEmailService;
	
	
	@Autowired
	private PolicyService<PolicyDTO> policyService;
	
	/**
	 * Used only by the delete path, to remove group admin data for a deleted "Group Admin" user.
	 */
	@Autowired
	EPSUserDAO<EPSUserDTO> epsUserDAO;

	@Autowired
	private GenericReportFilterService<GenericReportFilterDTO> reportFilterService;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(EPSServiceImpl.class);

	/**
	 * Adds the user to the tenant and returns response code 1 on success. Fails with invalid input
	 * for a missing email or an id that already exists, with duplicate email when an APPLICATION
	 * user already has this email, and with operation-not-allowed for the system Super Admin role.
	 * An existing user of another type with this email is converted to APPLICATION instead of
	 * being created again.
	 */
	@Override
	public ApiResponseDTO save(String tenantId, EPSUserDTO epsUser, Locale localeStr, Integer timeZoneOffset,
			Integer sessionTimeOut) throws QHPlatformException {
		
		String csmApplicationId = epsUser.getApplicationId();
		
		if (null == epsUser || null == epsUser.getEmail() || epsUser.getEmail().isEmpty()) {
			QHLOGGER.error("Invalid input");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		ApiResponseDTO response = new ApiResponseDTO();
		// Trims the name and collapses runs of spaces, so "  Ann   Marie " becomes "Ann Marie".
		// First name must be non-null here; last name is checked first.
		epsUser.setFirstName(epsUser.getFirstName().trim().replaceAll(" +", " "));
        if (epsUser.getLastName() != null) {
            epsUser.setLastName(epsUser.getLastName().trim().replaceAll(" +", " "));
        }
        String activationLink = null;
        Object syncObjEmailId = epsUser.getEmail().intern();
		synchronized (syncObjEmailId) {
			QHLOGGER.info("Sync block entry: create: " + epsUser.getEmail());
			RequestInfoHolder.setTenantId(tenantId);
			// A caller-supplied id is allowed only if no user is stored under it yet.
			if (null != epsUser.getId()) {
				EPSUserDTO userFromDb = get(epsUser.getId());
				if (null != userFromDb) {
					QHLOGGER.error("User present in db for same id: " + epsUser.getId());
					throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
				}
			}

			QHUserRoleDTO userRole = null;
			if (null != epsUser.getUserRole()) {
				// "Read Only" maps to the "Report Viewer" role
				if ("Read Only".equals(epsUser.getUserRole().getRoleName())) {
					userRole = epsUserRoleService.getUserRoleByName("Report Viewer", tenantId);
				} else {
					userRole = epsUserRoleService.getUserRoleByName(epsUser.getUserRole().getRoleName(), tenantId);
				}

				// If the role name matches nothing, userRole is null and the user is stored with
				// no role; allowLogin is left as sent in that case.
				if (null != userRole && RoleType.SYSTEM_DEFINED == userRole.getRoleType()
						&& userRole.getRoleName().equals("Super Admin")) {
					QHLOGGER.error("Cannot assign System defined Super admin user role.");
					throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_OPERATION_NOT_ALLOWED);
				}
				epsUser.setUserRole(userRole);
			} else {
				// set allowLogin as false when no role is given
				epsUser.setAllowLogin(false);
			}
			// The user's tenant set is replaced by exactly this tenant.
			HashSet<String> tenantIds = new HashSet<>();
			tenantIds.add(tenantId);
			epsUser.setTenantIds(tenantIds);
			epsUser.setUserType(UserType.APPLICATION);
			// Overwrites the caller's application id with the configured one, which is why the
			// original value was read into csmApplicationId before this point.
			epsUser.setApplicationId(epsProperties.getApplicationId());
			UserDTO userFromDb = userService.getByEmail(epsUser.getEmail());
			if (null != userFromDb) {
				// An existing non-APPLICATION user is reused: its id is copied, status forced to
				// ACTIVE, and it is updated rather than saved. No preferences are saved on this
				// path, and the response code stays unset if update returns null.
				if (userFromDb.getUserType().equals(UserType.APPLICATION)) {
					QHLOGGER.error("Record already present for email: " + epsUser.getEmail());
					throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_DUPLICATE_EMAIL);
				} else {
					QHLOGGER.info("Need to update user type SYSTEM to APPLICATION");
					epsUser.setId(userFromDb.getId());
					epsUser.setStatus(UserStatus.ACTIVE);
					UserUpdateResponseDTO userUpdateResponse = (UserUpdateResponseDTO) userService.update(epsUser);

					if (null != userUpdateResponse) {
						if (null != userUpdateResponse.getRequestDTO()) {
							activationLink = userUpdateResponse.getRequestDTO().getUrl();
						}
						response.setResponseMessage(EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorKey());
						response.setResponseCode(1);
					}
				}
			} else {
				// A new user gets a preferences record keyed on the id returned by save, holding
				// the given time zone offset, session timeout and locale.
				UserSaveResponseDTO userRequestSaveResponse = (UserSaveResponseDTO) userService.save(epsUser);
				userPreferencesService.save(userRequestSaveResponse.getId(), timeZoneOffset, sessionTimeOut,localeStr);
				if (null != userRequestSaveResponse.getRequestDTO()) {
					activationLink = userRequestSaveResponse.getRequestDTO().getUrl();
				}
				response.setResponseMessage(EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorKey());
				response.setResponseCode(1);
			}
			QHLOGGER.info("Sync block exit: create: " + epsUser.getEmail());
		}
		// Activation mail is sent unless the user's application id is "csm"
		if (null != activationLink && null != csmApplicationId && !(csmApplicationId.equals("csm"))) {
			// Runs after the synchronized block, so the email lock is not held while the mail is
			// handed off.
			sendActivationLink(activationLink, epsUser.getEmail(), tenantId);
		}
		QHLOGGER.info("Exit");
		return response;
	}


	
	/**
	 * Finds the stored user by email, not by id, and rewrites selected fields, role, status and
	 * login flag on that record. The incoming role name decides the role: the same name as the
	 * stored role keeps that role's id, "Read Only" resolves to "Report Viewer", and any other
	 * name is looked up in the tenant. epsUser.getUserRole() must be non-null, since every branch
	 * writes an id into it.
	 */
	@Override
	public ApiResponseDTO update(String tenantId, EPSUserDTO epsUser, String userRoleName) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		ApiResponseDTO response = new ApiResponseDTO();
		UserDTO userEPSdb = userService.getByEmail(epsUser.getEmail());
		if (null == userEPSdb) {
			QHLOGGER.error("User not present in db: " + epsUser.getId());
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}
		epsUser.setId(userEPSdb.getId());
		QHUserRoleDTO qhUserRoleDTO=null;
		if (null != userEPSdb.getUserRole() && userRoleName.equals(userEPSdb.getUserRole().getRoleName())){
			epsUser.getUserRole().setId(userEPSdb.getUserRole().getId());
		} else if("Read Only".equals(userRoleName)){
			qhUserRoleDTO = epsUserRoleService.getUserRoleByName("Report Viewer", tenantId);
			epsUser.getUserRole().setId(qhUserRoleDTO.getId());
		}else {
			qhUserRoleDTO = epsUserRoleService.getUserRoleByName(userRoleName, tenantId);
			epsUser.getUserRole().setId(qhUserRoleDTO.getId());
		}
		// Re-reads the chosen role by id to confirm it exists and is not the system Super Admin.
		EPSUserRoleDTO userRole = epsUserRoleService.get(epsUser.getUserRole().getId());
		if (null != epsUser.getUserRole()) {
			if (null == userRole) {
				QHLOGGER.error("User role not present for id :" + epsUser.getUserRole().getId());
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
			}
			if (null != userRole && RoleType.SYSTEM_DEFINED == userRole.getRoleType()
					&& userRole.getRoleName().equals("Super Admin")) {
				QHLOGGER.error("Cannot assign System defined Super admin user role.");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_OPERATION_NOT_ALLOWED);
			}
		}
		// A user who already holds the system Super Admin role cannot be updated here at all,
		// whatever role is requested.
		if (null != userEPSdb.getUserRole() && RoleType.SYSTEM_DEFINED == userEPSdb.getUserRole().getRoleType()
				&& userEPSdb.getUserRole().getRoleName().equals("Super Admin")) {
			QHLOGGER.error("Cannot change user role of user with role as Super admin ");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_OPERATION_NOT_ALLOWED);
		}
		
		epsUser.setFirstName(epsUser.getFirstName().trim().replaceAll(" +", " "));
		if (epsUser.getLastName() != null) {
			epsUser.setLastName(epsUser.getLastName().trim().replaceAll(" +", " "));
		}
		
		// activation link is sent when the user had no role before
		QHUserRoleDTO userRoleFromDb = userEPSdb.getUserRole();
		
		// Only these fields move onto the stored record; its email, user type and any other fields
		// keep their stored values.
		userEPSdb.setFirstName(epsUser.getFirstName());
		userEPSdb.setLastName(epsUser.getLastName());
		userEPSdb.setMobileNumber(epsUser.getMobileNumber());
		userEPSdb.setCountryCode(epsUser.getCountryCode());
		userEPSdb.setStatus(epsUser.getStatus());
		userEPSdb.setUserRole(epsUser.getUserRole());
		userEPSdb.setAllowLogin(epsUser.isAllowLogin());
		userEPSdb.setApplicationId(epsProperties.getApplicationId());
		userEPSdb.setCsmToEpsUser(epsUser.isCsmToEpsUser());
		HashSet<String> tenantIds = new HashSet<>();
		tenantIds.add(tenantId);
		userEPSdb.setTenantIds(tenantIds);
		
		// A user with no preferences gets a copy of the tenant Super Admin's locale, time zone and
		// time zone id, saved before the user update.
		UserPreferencesDTO userPreference = userPreferencesService.findByUserId(userEPSdb.getId());
		if(userPreference == null) {
			UserPreferencesDTO adminUserPreference= epsUserService.getSuperAdminUserPreference(tenantId);
			userPreference = new UserPreferencesDTO();
			userPreference.setUser(userEPSdb);
			userPreference.setLocale(adminUserPreference.getLocale());
			userPreference.setTimeZone(adminUserPreference.getTimeZone());
			userPreference.setTimeZoneId(adminUserPreference.getTimeZoneId());
			userPreferencesService.save(userPreference);
		}
		
		UserUpdateResponseDTO userUpdateResponseDTO = (UserUpdateResponseDTO) userService.update(userEPSdb);
	    if(null == userRoleFromDb && null != userUpdateResponseDTO.getRequestDTO()) {
	        String activationLink = userUpdateResponseDTO.getRequestDTO().getUrl();
	        String emailId = epsUser.getEmail();
	        sendActivationLink(activationLink, emailId, tenantId);
	    }	    
	
		response.setResponseMessage(EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorKey());
		response.setResponseCode(1);
		return response;
	}
	
	/**
	 * Puts the link and tenant id under the keys "activationLink" and "tenantId" for the
	 * user-activation email template and passes them to sendMailAsync.
	 */
	private void sendActivationLink(String activationLink, String emailId, String tenantId) {
		Map<String, Object> contents = new HashMap<>();
		contents.put("activationLink", activationLink);
		contents.put("tenantId", tenantId);
		epsEmailService.sendMailAsync(EnumEmailFor.EMAIL_FOR_USER_ACTIVATION_LINK, emailId, contents);
	}

	/**
	 * Sets one status on a batch of users by email. It needs the tenant's "Super Admin" role and
	 * at least one user holding it; the first such user is passed as owner to policy cleanup.
	 * Unknown emails and users already at the target status are skipped. For example, DELETED for
	 * [a, b] where a is already DELETED sends only b, and if every email is skipped the
	 * already-updated error is thrown.
	 */
	@Override
	public ApiResponseDTO updateUserStatus(String status, List<String> emailIds, String tenantId)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		ApiResponseDTO response = new ApiResponseDTO();
		if (null == emailIds || emailIds.isEmpty()) {
			QHLOGGER.error("Invalid input");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		QHUserRoleDTO qhUserRoleDTO = epsUserRoleService.getUserRoleByName("Super Admin", tenantId);
		if (qhUserRoleDTO == null) {
			QHLOGGER.error("qh user role not found");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}
		// Only the first user returned for the role is used; which one comes first depends on
		// getUsersByUserRoleId.
		List<EPSUserDTO> userDTO = epsUserService.getUsersByUserRoleId(qhUserRoleDTO.getId());
		if (!userDTO.isEmpty() && null != userDTO.get(0)) {
			String ownerName = policyService.getPolicyUserName(userDTO.get(0).getFirstName(),
					userDTO.get(0).getLastName());
			String superAdminUserId = userDTO.get(0).getId();
			// Reject the batch before any cleanup runs if it would change a system Super Admin.
			for (String email : emailIds) {
				UserDTO user = userService.getByEmail(email);
				if (null == user || UserStatus.getUserStatus(status) == user.getStatus()) {
					continue;
				}
				QHUserRoleDTO userRole = user.getUserRole();
				if (null != userRole && userRole.getRoleType() == RoleType.SYSTEM_DEFINED
						&& userRole.getRoleName().equalsIgnoreCase("Super Admin")) {
					QHLOGGER.error("Operation not allowed. Can not change status of Super Admin");
					throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_OPERATION_NOT_ALLOWED);
				}
			}
			List<UserDetails> users = new ArrayList<>();
			for (String email : emailIds) {
				// Second pass re-reads each user and builds the batch, running the delete cleanup
				// as it goes.
				UserDTO user = userService.getByEmail(email);
				if (null == user || UserStatus.getUserStatus(status) == user.getStatus()) {
					QHLOGGER.info("User: " + email + " not found or already updated.");
					continue;
				}
				QHUserRoleDTO userRole = user.getUserRole();
				// Throwing here aborts the whole batch with no status changed. Super Admins are
				// rejected before this loop, so no cleanup has run for earlier emails.
				if (null != userRole && userRole.getRoleType() == RoleType.SYSTEM_DEFINED
						&& userRole.getRoleName().equalsIgnoreCase("Super Admin")) {
					QHLOGGER.error("Operation not allowed. Can not change status of Super Admin");
					throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_OPERATION_NOT_ALLOWED);
				}
				UserDetails userDetails = new UserDetails();
				userDetails.setEmail(email);
				userDetails.setGlobalUser(false);
				userDetails.setTenantCode(tenantId);
				userDetails.setApplicationId(epsProperties.getApplicationId());
				users.add(userDetails);
				//if status = deleted then
				if (UserStatus.DELETED == UserStatus.getUserStatus(status) && null !=userRole) {
					List<String> listOfPolicyIds = policyService.getPolicyIdsCreatedByUser(user.getId(), tenantId);
					if (listOfPolicyIds != null && !listOfPolicyIds.isEmpty()) {
						try {
							// Passes the Super Admin's display name and id along with the deleted
							// user's id and that user's policy ids.
							policyService.deletePoliciesCreatedByUser(listOfPolicyIds, tenantId, ownerName,
									superAdminUserId, user.getId());
						} catch (Exception e) {
							QHLOGGER.error("Error while deleting policies for user " + email);
						}
					}
					if (userRole.getRoleType() == RoleType.SYSTEM_DEFINED
							&& userRole.getRoleName().equalsIgnoreCase("Group Admin")) {
						epsUserDAO.deleteGroupAdminInfo(user.getId());
					}
					try {
						reportFilterService.deleteAllReportFiltersOfUser(tenantId, user.getId());
					} catch (Exception e) {
						QHLOGGER.error("Error while deleting report filters for user " + email);
					}
					try {
						reportFilterService.deleteAllFilterCategoriesOfUser(tenantId, user.getId());
					} catch (Exception e) {
						QHLOGGER.error("Error while deleting report categories for user " + email);
					}
				}
			}
			if (users.isEmpty()) {
				QHLOGGER.error("all user are already updated");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_USER_STATUS_ALREADY_UPDATED);
			}
			UpdateUserStatus userStatus = new UpdateUserStatus();
			userStatus.setUsers(users);
			userStatus.setStatus(UserStatus.getUserStatus(status));
			// One call updates the status of every collected user at once.
			userService.updateUserStatus(userStatus);
			
			
			// Sessions are invalidated for every email given, including ones skipped above.
			if(UserStatus.DELETED == UserStatus.getUserStatus(status) || UserStatus.INACTIVE == UserStatus.getUserStatus(status) ) {
					epsUserService.invalidateUserSessionWithEmail(emailIds);
			}
			response.setResponseMessage(EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorKey());
			response.setResponseCode(1);
			if (UserStatus.DELETED == UserStatus.getUserStatus(status)) {
			}
		} else {
			QHLOGGER.error("super admin data not found");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}
		QHLOGGER.info("Exit");
		return response;
	}


	/**
	 * Handles one bus message end to end. Every outcome, success or failure, is reported through
	 * sendResponse, and a failure is rethrown after it is reported.
	 */
	@Override
	public void processUsersMuleMessages(MuleMessage muleMessage) throws Exception {
		QHLOGGER.info("Entry");

		QHLOGGER.info("Mule message type: " + muleMessage.getMessageType());
		QHLOGGER.info("Message: " + muleMessage.getMessage());

		String messageType = muleMessage.getMessageType();
		ApiResponseDTO response = new ApiResponseDTO();
		// A new mapper per message, set to ignore unknown properties and to tolerate unresolved
		// object ids and missing creator properties.
		ObjectMapper objectMapper = new ObjectMapper();
		objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		objectMapper.configure(DeserializationFeature.FAIL_ON_UNRESOLVED_OBJECT_IDS, false);
		objectMapper.configure(DeserializationFeature.FAIL_ON_NULL_CREATOR_PROPERTIES, false);

		// Base URL and path are joined with no separator, so the configured base must end in "/"
		// to form ".../kafkaProducer/csmMessage".
		String muleApi = String.format("%s%s%s", epsProperties.getKafkaProducerBaseUrl(), "kafkaProducer/",
				"csmMessage");

		try {
			validationProvider.validate(muleMessage);

			// The message body is a CSMEsbUserRequestDTO whose csmuser field is itself a JSON
			// string holding the user.
			CSMEsbUserRequestDTO userRequest = objectMapper.readValue(muleMessage.getMessage(),
					CSMEsbUserRequestDTO.class);
			switch (messageType) {

			case "EPSUserOnboarding": {
				// Dropping "id" keeps the sender's id out: save would otherwise check it against
				// stored users, and update takes the id from the email lookup.
				JSONObject csmEpsUser = new JSONObject(userRequest.getCsmuser());
				csmEpsUser.remove("id");
				EPSUserDTO epsUserDTO = objectMapper.readValue(csmEpsUser.toString(), EPSUserDTO.class);
				
				// userLocale goes through LocaleUtils.toLocale (e.g. "en_US"), and timezoneID and
				// sessionTimeOut must be integer strings. A non-numeric value raises
				// NumberFormatException, which the generic catch reports as failed.
				response = save(userRequest.getTenantID(), epsUserDTO,LocaleUtils.toLocale(userRequest.getUserLocale()),
						Integer.valueOf(userRequest.getTimezoneID()), Integer.valueOf(userRequest.getSessionTimeOut()));
				break;
			}
			case "EPSUserUpdate": {
				JSONObject userUpdateRequest = new JSONObject(userRequest.getCsmuser());
				userUpdateRequest.remove("id");
				EPSUserDTO epsUser = objectMapper.readValue(userUpdateRequest.toString(), EPSUserDTO.class);
				
				response = update(userRequest.getTenantID(),epsUser, userRequest.getUserRoleName());
				
				break;
			}
			case "EPSUserDelete": {
				// The email array from the message becomes the batch list, with status fixed to
				// DELETED.
				response = updateUserStatus("DELETED", Arrays.asList(userRequest.getEmaiIdlist()), userRequest.getTenantID());
				break;
			}
			// An unrecognised message type is reported and thrown as invalid input.
			default:
				QHLOGGER.error("Invalid Message Type");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
			}

			sendResponse(muleMessage, response, null, muleApi);
		} catch (QHPlatformException ex) {
			QHLOGGER.error("QHPlatformException: " + ex);
			sendResponse(muleMessage, response, APIResponse.fail(ex), muleApi);
			throw ex;
		} catch (Exception e) {
			QHLOGGER.error("Exception in processing mule message: " + e);
			QHException qhException = new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
			sendResponse(muleMessage, response, APIResponse.fail(qhException), muleApi);
			throw e;
		}

		QHLOGGER.info("Exit");
	}
	
	/**
	 * When fail is given, a fresh DTO holding the failure replaces apiResponse. The message is
	 * then marked Succeeded or Failed, its body replaced by the response message, and it is posted
	 * to muleApi. With no fail and a null apiResponse nothing is posted.
	 */
	private void sendResponse(MuleMessage muleMessage, ApiResponseDTO apiResponse, APIResponse fail,
			String muleApi) throws QHEPSException {
		QHLOGGER.info("Entry");
		ApiResponseDTO response = apiResponse;

		try {
			if (null != fail) {
				response = new ApiResponseDTO();
				response.setFailedMessage(fail);
			}
		} catch (JsonProcessingException e) {
			QHLOGGER.error("Error: " + e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
		}

		if (null != response) {
			// Only response code 1 counts as success; any other code marks the message Failed.
			if (1 == response.getResponseCode()) {
				muleMessage.setMessageStatus("Succeeded");
			} else {
				muleMessage.setMessageStatus("Failed");
			}
			muleMessage.setMessage(response.getResponseMessage());
			muleService.responseToMSSP(muleMessage, muleApi);
		}
	}
	
	 
}
