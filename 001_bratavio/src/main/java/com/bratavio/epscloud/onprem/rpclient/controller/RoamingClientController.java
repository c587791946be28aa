/*
 * A REST controller under /v1/roamingclients that manages how an on-prem product server takes part
 * in roaming: reading and saving settings, registering and unregistering with the roaming server,
 * the OTP handshake, a masked admin email lookup, and forwarding client actions. Most handlers
 * take the tenant from the caller's authentication details and hand the work to
 * roamingClientService. When the service reports success, they write an activity log entry under
 * "lbl-roaming". The generate and resend handlers share one path: validate the license, load the
 * current user, build a display name, and decrypt the email before asking for an OTP. The
 * controller holds no per-request state; every field is an injected service, properties bean or
 * logger.
 */
package com.bratavio.epscloud.onprem.rpclient.controller;

import com.bratavio.epscloud.activitylog.service.EpsActivityLogService;
import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.clientactionlog.model.ClientActionLogDTO;
import com.bratavio.epscloud.clientactionlog.service.ClientActionLogService;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.dataencryption.model.TenantwiseDataEncryptionDTO;
import com.bratavio.epscloud.dataencryption.service.DataEncryptionService;
import com.bratavio.epscloud.epsuser.model.EPSUserDTO;
import com.bratavio.epscloud.epsuser.role.model.EPSUserRoleDTO;
import com.bratavio.epscloud.epsuser.role.service.EPSUserRoleService;
import com.bratavio.epscloud.epsuser.service.EPSUserService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.licenceinfo.service.LicenceInfoService;
import com.bratavio.epscloud.onprem.rpclient.model.RoamingClientActionDTO;
import com.bratavio.epscloud.onprem.rpclient.model.RoamingClientSettingDTO;
import com.bratavio.epscloud.onprem.rpclient.model.response.RoamingClientResponseDTO;
import com.bratavio.epscloud.onprem.rpclient.service.RoamingClientService;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.controller.CrudController;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.user.dto.UserDTO;
import com.bratavio.platform.service.user.role.dto.QHUserRoleDTO;
import com.bratavio.rp.core.common.constants.RoamingModeEnum;
import com.bratavio.rp.core.common.model.request.ProductServerVerifyOTPRequestDTO;
import com.bratavio.rp.core.error.RoamingError;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@CrossOrigin
@RestController
@RequestMapping("/v1/roamingclients")
public class RoamingClientController<T extends RoamingClientSettingDTO>
		extends CrudController<RoamingClientSettingDTO> {

	@Autowired
	EpsProperties epsProperties;

	@Autowired
	LicenceInfoService licenceInfoService;
	
	@Autowired
	private DataEncryptionService<TenantwiseDataEncryptionDTO> dataEncryptionService;

	@Autowired
	EPSUserRoleService<EPSUserRoleDTO> epsUserRoleService;

	@Autowired
	EPSUserService<EPSUserDTO> epsUserService;

	@Autowired
	private EpsActivityLogService epsActivityLogService;

	@Autowired
	private ClientActionLogService<ClientActionLogDTO> clientActionlogService;

	/**
	 * One static logger is shared by all handlers, and each handler logs "Entry" before doing any
	 * work.
	 */
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(RoamingClientController.class);

	@Autowired
	public EpsUserService epsAuthUserService;

	@Autowired
	public RoamingClientService<RoamingClientSettingDTO> roamingClientService;

	/**
	 * Returns the stored roaming settings for the authenticated caller's tenant.
	 */
	@PreAuthorize("hasPermission('CONFIGURATIONS', 'READ')")
	@RequestMapping(value = "/get", method = RequestMethod.GET)
	public RoamingClientSettingDTO getRoamingClientStatus() throws QHPlatformException {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsAuthDetails = epsAuthUserService.getAuthenticationDetails();
		return roamingClientService.getRoamingClientsSetting(epsAuthDetails.getTenantId());
	}

	/**
	 * Saves the settings for the caller's tenant and logs the change only when the service's
	 * response reports success.
	 */
	@PreAuthorize("hasPermission('CONFIGURATIONS', 'MANAGE')")
	@RequestMapping(value = "/save", method = RequestMethod.POST)
	public RoamingClientResponseDTO saveRoamingClientStatus(@RequestBody RoamingClientSettingDTO roamingClientDTO)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsUserSession = epsAuthUserService.getAuthenticationDetails();
		RoamingClientResponseDTO responseDTO = roamingClientService.saveRoamingClientsSetting(roamingClientDTO,
				epsUserSession.getTenantId());
		// The log label depends first on the enabled flag and then on the mode. With enabled true
		// and mode AUTOMATIC the label is "lbl-enabled-with-automatic-mode", and any other mode
		// gives the manual label. With enabled false the disabled label is used whatever the mode.
		if (responseDTO.isActionStatus()) {
			if (roamingClientDTO.isEnabled()) {
				if (roamingClientDTO.getRoamingMode().equals(RoamingModeEnum.AUTOMATIC)) {
					epsActivityLogService.epsLog("lbl-roaming","lbl-enabled-with-automatic-mode");
				} else {
					epsActivityLogService.epsLog("lbl-roaming","lbl-enabled-with-manual-mode");
				}
			} else {
				epsActivityLogService.epsLog("lbl-roaming","lbl-roaming-service-disabled");
			}
		}
		return responseDTO;
	}

	@PreAuthorize("hasPermission('CONFIGURATIONS', 'MANAGE')")
	@RequestMapping(value = "/registerproduct", method = RequestMethod.POST)
	public RoamingClientResponseDTO registerProductToRoamingServer() throws QHPlatformException {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsAuthDetails = epsAuthUserService.getAuthenticationDetails();
		RoamingClientResponseDTO responseDTO = roamingClientService
				.registerProductToRoamingServer(epsAuthDetails.getTenantId());
		// On success the connected-to-cloud label is logged, the same one a successful OTP
		// verification writes.
		if (responseDTO.isActionStatus()) {
			epsActivityLogService.epsLog("lbl-roaming","lbl-connected-to-cloud-platform");
		} else {
			// On failure only the first code the error set's iterator returns is examined. If it
			// matches the re-installed product server state, the attempt is logged as registration
			// initiated. Any other error logs nothing.
			Set<Integer> setOfErrors = new HashSet<>();
			setOfErrors = responseDTO.getResponseError();
			Integer roamingError = setOfErrors.iterator().next();
			if (roamingError.intValue() == RoamingError.QH_ERROR_ROAMING_PLATFORM_PRODUCT_SERVER_STATE_RE_INSTALLED
					.getErrorCode()) {
				epsActivityLogService.epsLog("lbl-roaming","lbl-connect-to-cloud-platform-registration-initiated");
			}
		}
		return responseDTO;
	}

	@PreAuthorize("hasPermission('CONFIGURATIONS', 'MANAGE')")
	@RequestMapping(value = "/generateotp", method = RequestMethod.POST)
	public RoamingClientResponseDTO generateOtpAtRoamingServer() throws QHPlatformException {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsAuthDetails = epsAuthUserService.getAuthenticationDetails();
		// The license check runs before the user lookup, decryption and OTP request below.
		roamingClientService.validateLicenseStatus(epsAuthDetails.getTenantId());

		/* fetching user information 
		 * */

		UserDTO user = (UserDTO) epsUserService.get(
				epsAuthUserService.getAuthenticationDetails().getUserId());

		// A missing user stops the request with the user-does-not-exist error before any name or
		// email is built.
		if (user == null) {
			QHLOGGER.error("User not found");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_USER_DOES_NOT_EXIST);
		}

		// With first name F and last name L the name is "F L". A null last name leaves the first
		// name alone, with no trailing space.
		String userName;
		if(user.getLastName() != null) {
			userName = user.getFirstName() + " " + user.getLastName();
		}else {
			userName = user.getFirstName();
		}
		// The stored email is encrypted per tenant, so it is decrypted with the caller's tenant id
		// before it is sent to the roaming service.
		String userEmail = dataEncryptionService.ultraDecryptData(user.getEmail(), epsAuthDetails.getTenantId());

		RoamingClientResponseDTO response =  roamingClientService.generateOtpAtRoamingServer(userName,userEmail, epsAuthDetails.getTenantId());

		// The activity entry is written only when the service reports the OTP as generated.
		if(response.isActionStatus()) {
			epsActivityLogService.epsLog("lbl-roaming","lbl-otp-generated");
		}

		return response;

	}

	@PreAuthorize("hasPermission('CONFIGURATIONS', 'READ')")
	@RequestMapping(value = "/getadminemail", method = RequestMethod.GET)
	public EPSUserDTO getAdminEmail() throws QHPlatformException {
		QHLOGGER.info("Entry");
		epsAuthUserService.getAuthenticationDetails();

		// The role is looked up in the on-prem tenant id from properties, not the caller's tenant.
		// A missing role yields a no-record-found error.
		QHUserRoleDTO qhUserRoleDTO = epsUserRoleService.getUserRoleByName("Super Admin",
				epsProperties.getOnPremTenantId());
		if (qhUserRoleDTO == null) {
			QHLOGGER.error("qh user role not found");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}
		// Only the first user returned for the role is used, in whatever order the service returns
		// them.
		List<EPSUserDTO> userDTO = epsUserService.getUsersByUserRoleId(qhUserRoleDTO.getId());
		// The admin's email is decrypted with the same on-prem tenant id that was used to find the
		// role.
		List<String> emailIds = Arrays.asList(dataEncryptionService.ultraDecryptData(userDTO.get(0).getEmail(), epsProperties.getOnPremTenantId()));
		
		String email = emailIds.get(0);
		// mask every character of the local part after the first three
		email = email.replaceAll("(?<=.{3}).(?=[^@]*?@)", "*");
		// The masked address replaces the email on the DTO that is returned.
		userDTO.get(0).setEmail(email);
		QHLOGGER.info("Exit");
		return userDTO.get(0);
	}

	/**
	 * Verification uses the OTP request body and the caller's tenant. It needs COMPUTER_STATUS
	 * manage permission, unlike generation, which needs CONFIGURATIONS manage.
	 */
	@PreAuthorize("hasPermission('COMPUTER_STATUS', 'MANAGE')")
	@RequestMapping(value = "/verifyotp", method = RequestMethod.POST)
	public RoamingClientResponseDTO verifyOtpAtRoamingServer(@RequestBody ProductServerVerifyOTPRequestDTO otpRequestDTO)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsAuthDetails = epsAuthUserService.getAuthenticationDetails();
		RoamingClientResponseDTO roamingClientResponse = roamingClientService
				.verifyOtpAtRoamingServer(otpRequestDTO,epsAuthDetails.getTenantId());
		// A successful verification is logged as connected to the cloud platform.
		if (roamingClientResponse.isActionStatus()) {
			epsActivityLogService.epsLog("lbl-roaming","lbl-connected-to-cloud-platform");
		}
		return roamingClientResponse;
	}

	/**
	 * Resend repeats the generate path step for step and calls the same service method. Only the
	 * activity label on success differs.
	 */
	@PreAuthorize("hasPermission('COMPUTER_STATUS', 'MANAGE')")
	@RequestMapping(value = "/resendotp", method = RequestMethod.POST)
	public RoamingClientResponseDTO resendOtp() throws QHPlatformException {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsAuthDetails = epsAuthUserService.getAuthenticationDetails();
		roamingClientService.validateLicenseStatus(epsAuthDetails.getTenantId());

		/* fetching user information 
		 * */

		UserDTO user = (UserDTO) epsUserService.get(
				epsAuthUserService.getAuthenticationDetails().getUserId());

		if (user == null) {
			QHLOGGER.error("User not found");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_USER_DOES_NOT_EXIST);
		}

		String userName;
		if(user.getLastName() != null) {
			userName = user.getFirstName() + " " + user.getLastName();
		}else {
			userName = user.getFirstName();
		}
		String userEmail = dataEncryptionService.ultraDecryptData(user.getEmail(), epsAuthDetails.getTenantId());

		RoamingClientResponseDTO response =  roamingClientService.generateOtpAtRoamingServer(userName,userEmail, epsAuthDetails.getTenantId());

		if(response.isActionStatus()) {
			epsActivityLogService.epsLog("lbl-roaming","lbl-new-otp-generated");
		}

		return response;

	}

	@RequestMapping(value = "/unregisterproduct", method = RequestMethod.POST)
	public boolean unregisterProductToRoamingServer() throws QHPlatformException {
		QHLOGGER.info("Entry");

		// Returns the service's boolean unchanged, with no tenant lookup and no activity log.
		return roamingClientService.unregisterProductToRoamingServer();
	}

	@RequestMapping(value = "/haveotp", method = RequestMethod.GET)
	public RoamingClientResponseDTO checkHaveOtpStatus() throws QHPlatformException {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsAuthDetails = epsAuthUserService.getAuthenticationDetails();
		// Reports the OTP status that the service holds for the caller's tenant.
		return roamingClientService.checkHaveOtpStatus(epsAuthDetails.getTenantId());
	}

	@RequestMapping(value = "/updateproductserver", method = RequestMethod.POST)
	public void updateProductServerDataToRoaming() throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Takes no input and passes no tenant, so the service chooses what product server data to
		// send.
		roamingClientService.updateProductServerData();
	}

	@RequestMapping(value = "/performactions", method = RequestMethod.POST)
	public void performActionsToRoaming(@RequestBody RoamingClientActionDTO roamingClientActionDTO)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Actions run against the on-prem tenant from properties, not an authenticated tenant. The
		// client action log is updated for the request's client GUIDs only when the service
		// returns true. A false result leaves the log untouched and nothing is returned to the
		// caller.
		boolean response = roamingClientService.performClientActionsAtRoamingServer(roamingClientActionDTO,
				epsProperties.getOnPremTenantId());
		if (response) {
			clientActionlogService.updateClientActionLog(roamingClientActionDTO.getClientGuids());
		}

		QHLOGGER.info("Exit");
	}

}
