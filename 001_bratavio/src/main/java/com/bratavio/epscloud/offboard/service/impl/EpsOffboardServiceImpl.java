/*
 * Runs tenant offboarding. triggerApplicationOffboardingProcess optionally deletes the tenant's
 * DART users and sends an EDR action to clients, then offboards EPS through offBoardapplication.
 * offBoardapplication builds a callback MuleMessage and, for the "EPS" type, sends a remote
 * uninstall to all non-removed clients. It then flushes trashed CSM or MSSP onboarding entries and
 * marks the tenant for deactivation unless the license is already deactivated. It always posts the
 * callback to the ESB "callback" topic. Uninstall failures are logged and swallowed, while DART
 * deletion and ESB failures propagate to the caller.
 */
package com.bratavio.epscloud.offboard.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.actioncommand.model.CSActionCommand;
import com.bratavio.epscloud.actioncommand.model.ClientActionCommandDTO;
import com.bratavio.epscloud.actioncommand.model.CsActionApiResponse;
import com.bratavio.epscloud.actioncommand.service.ClientActionService;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.client.service.ClientService;
import com.bratavio.epscloud.common.constant.CSPerformActionId;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.dataencryption.model.TenantwiseDataEncryptionDTO;
import com.bratavio.epscloud.dataencryption.service.DataEncryptionService;
import com.bratavio.epscloud.epsuser.model.EPSUserDTO;
import com.bratavio.epscloud.epsuser.role.model.EPSUserRoleDTO;
import com.bratavio.epscloud.epsuser.role.service.EPSUserRoleService;
import com.bratavio.epscloud.epsuser.service.EPSUserService;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.mule.integration.model.MuleMessage;
import com.bratavio.epscloud.offboard.model.Application;
import com.bratavio.epscloud.offboard.model.States;
import com.bratavio.epscloud.offboard.service.ESBIntergrationService;
import com.bratavio.epscloud.offboard.service.EpsOffboardService;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.user.constant.UserType;
import com.bratavio.platform.service.user.dto.UserDTO;
import com.bratavio.platform.service.user.role.dto.QHUserRoleDTO;
import com.bratavio.platform.service.user.service.UserService;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

import java.util.ArrayList;
import java.util.List;

import org.bson.types.ObjectId;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class EpsOffboardServiceImpl implements EpsOffboardService {


	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(EpsOffboardServiceImpl.class);
	
	@Autowired
	private ESBIntergrationService esbService;
	
	@Autowired
	private TenantOnBoardingEpsService tenantOnBoardingEpsService;
	
	@Autowired
	private ClientActionService<ClientActionCommandDTO> clientActionService;
	
	@Autowired
	EPSUserService<EPSUserDTO> epsUserService;
	
	@Autowired
	private DataEncryptionService<TenantwiseDataEncryptionDTO> dataEncryptionService;
	
	@Autowired
	private EPSUserRoleService<EPSUserRoleDTO> epsUserRoleService;
	
	@Autowired
	private UserService<UserDTO> userService;
	
	@Autowired
	private ClientService<ClientDTO> clientService;
	
	@Autowired
	private EpsProperties epsProperties;

	/**
	 * Method to trigger the offboarding process of the tenant's applications
	 * 
	 * @param isDARTEnabled
	 * @param isLicenseDeactivated
	 * @param tenantId
	 * @param tenantCode
	 * @param isOnboardedFromCSM
	 * @throws QHPlatformException
	 */
	@Override
	public void triggerApplicationOffboardingProcess(boolean isDARTEnabled, boolean isLicenseDeactivated,
			String tenantId, String tenantCode, boolean isOnboardedFromCSM) throws QHPlatformException {

		QHLOGGER.info("Entry");

		// DART cleanup runs before EPS offboarding, so an exception from the user deletion skips
		// both the EDR client action and the whole EPS offboarding.
		if (isDARTEnabled) {
			deleteDartUserAfterOffboarding(tenantId);
			// Sent with the EDR application id and the TENANT_ONBOARDED state id.
			clientActionService.sendActionToClients(tenantId, Application.EDR.getAppId(), false, false,
					States.TENANT_ONBOARDED.getStateId(), null);
		}

		// The switch in offBoardapplication runs the EPS steps only when this string equals "EPS";
		// otherwise only the callback is sent.
		offBoardapplication(Application.EPS.toString(), Application.EPS, tenantId, tenantCode, isLicenseDeactivated,
				isOnboardedFromCSM);

		QHLOGGER.info("Exit");
	}

	/**
	 * Method to initiate application specific offboarding
	 * 
	 * @param messageType
	 * @param app
	 * @param tenantId
	 * @param tenantCode
	 * @param isLicenseDeactivated
	 * @param isOnboardedFromCSM
	 * @throws QHPlatformException
	 */
	@Override
	public void offBoardapplication(String messageType, Application app, String tenantId, String tenantCode,
			boolean isLicenseDeactivated, boolean isOnboardedFromCSM) throws QHPlatformException {

		QHLOGGER.info("Entry");
		QHLOGGER.info("Offboarding initiated for " + messageType + " for tenantId " + tenantId);
		// A new ObjectId per call gives each callback message its own id.
		ObjectId messageId = new ObjectId();
		/*
		 * package into callback message to be posted to ESB
		 */
		MuleMessage muleMessageForAppoffboarding = new MuleMessage();
		muleMessageForAppoffboarding.setMessage(tenantId);
		muleMessageForAppoffboarding.setMessageId(messageId.toString());
		// Status and type are fixed values whatever branch runs below, and the message body is
		// just the tenant id.
		muleMessageForAppoffboarding.setMessageStatus("Succeeded");
		muleMessageForAppoffboarding.setMessageType("EPSOFFboarding");

		// A null messageType makes this String switch throw NullPointerException before any
		// offboarding step or callback.
		switch(messageType) {
			case "EPS":
				// Uninstall comes first, and because it swallows its own errors, the flush and
				// deactivation steps still run if it fails.
				sendRemoteUninstallToAllClients(tenantId);
				if(isOnboardedFromCSM){
					this.tenantOnBoardingEpsService.flushTrashedCSMOnboardedTenantEntries(tenantId);
				} else {
					this.tenantOnBoardingEpsService.flushTrashedMsspOnboardedTenantEntries(tenantId);
				}
				// Marking is skipped when the license is already deactivated.
				if(!isLicenseDeactivated){
					this.tenantOnBoardingEpsService.markTenantForDeactivation(tenantId);
				}
				break;
			default:
				// Any other message type does no work here but still falls through to the callback
				// below.
				break;
		}

		QHLOGGER.info("Offboarding payload msg: " + muleMessageForAppoffboarding);
		// The callback is posted after the EPS steps have already run, so an ESB failure throws
		// without undoing them.
		this.esbService.sendMessageToESB(muleMessageForAppoffboarding, "callback");
		QHLOGGER.info("Exit");
	}
	
	/**
	 * This method can be used if there are any common offboarding operations
	 */
	@Override
	public void initiateCommonOffboarding() {
		// Only logs; no offboarding work is done here.
		QHLOGGER.info("Common offboarding started");
	}
	/**
	 *Method to delete the DART users of the tenant
	 *
	 */
	@Override
	public void deleteDartUserAfterOffboarding(String tenantId) throws QHPlatformException {

		QHLOGGER.info("Entry");

		// Sets the tenant id in the request context before the tenant-scoped lookups below.
		RequestInfoHolder.setTenantId(tenantId);

		List<ObjectId> roleIds = new ArrayList<>();
		List<String> userEmailToDelete = new ArrayList<>();
		List<EPSUserDTO> dartUsers = null;
		QHUserRoleDTO qhUserRoleDTO = new QHUserRoleDTO();
		TenantDTO tenant = tenantOnBoardingEpsService.getTenant(tenantId);

		QHLOGGER.info(tenant.getPointOfContactEmailId());

		UserDTO user = null;
		// The point-of-contact user's id is later passed as the acting user on the status update.
		user = userService.getByEmail(tenant.getPointOfContactEmailId());

		// Both roles are looked up by their exact names for this tenant, and users holding either
		// role id are fetched together.
		qhUserRoleDTO = epsUserRoleService.getUserRoleByName("HawkkHunt Admin", tenantId);
		roleIds.add(new ObjectId(qhUserRoleDTO.getId()));
		qhUserRoleDTO = epsUserRoleService.getUserRoleByName("HawkkHunt Incident Responder", tenantId);
		roleIds.add(new ObjectId(qhUserRoleDTO.getId()));

		dartUsers = epsUserService.getUsersByRoleIds(roleIds, tenantId);

		// A null or empty user list deletes nothing. Otherwise each stored email is decrypted, and
		// all of them are set to "DELETED" in a single update.
		if (!ObjectUtil.isNullOrEmpty(dartUsers)) {
			for (EPSUserDTO epsUserDTO : dartUsers) {
				userEmailToDelete.add(dataEncryptionService.ultraDecryptData(epsUserDTO.getEmail(), tenantId));
			}
			// Delete DART Users
			epsUserService.updateUserStatus("DELETED", userEmailToDelete, tenantId, user.getId());
		}

		QHLOGGER.info("Exit");
	}
	
		private void sendRemoteUninstallToAllClients(String tenantId) {
		QHLOGGER.info("Entry");
		try{

			RequestInfoHolder.setTenantId(tenantId);
			// Only clients not already removed are targeted.
			List<String> activeClients = clientService.getClientGuidsOfClientNotRemoved(tenantId);
			CSActionCommand csActionCmd = new CSActionCommand();
			csActionCmd.setTenantId(tenantId);
			csActionCmd.setActionId(CSPerformActionId.CS_PERFORM_ACTION_ID_REMOTE_UNINSTALL_CLIENT.getCsActionId());
			csActionCmd.setClientGuids(activeClients);
			csActionCmd.setUserName(UserType.SYSTEM.name());
			// The command is issued as the SYSTEM user with the remote-uninstall action id and
			// command action 1.
			csActionCmd.setCommandAction((byte) 1);

			CsActionApiResponse apiResponse;
			ObjectMapper mapper = new ObjectMapper();
			QHLOGGER.debug("cmd:" + mapper.writeValueAsString(csActionCmd.toString()));

			HttpComponentsClientHttpRequestFactory factory = new HttpComponentsClientHttpRequestFactory();
			// The same configured timeout value bounds both connecting and reading.
			factory.setReadTimeout(epsProperties.getRequestConnectionTimeout());
			factory.setConnectTimeout(epsProperties.getRequestConnectionTimeout());

			RestTemplate restTemplate = new RestTemplate(factory);
			// The command object is posted to the CS server base URL, and the raw response is
			// parsed below.
			String response = restTemplate.postForObject(epsProperties.getCsServerBaseUrl(), csActionCmd, String.class);
			QHLOGGER.debug(response);

			apiResponse = mapper.readValue(response, CsActionApiResponse.class);
			// A false action status is only logged, so offboarding continues even if the CS server
			// rejects the uninstall.
			if (!apiResponse.isActionStatus()) {
				QHLOGGER.error("Exception from CS " + response);
			}

		}catch(Exception ex){
			// Any failure here, whether network, timeout or JSON parsing, is logged and swallowed,
			// so offBoardapplication always proceeds.
			QHLOGGER.error("Sending remote uninstall command failed " + ex);
		}

		QHLOGGER.info("Exit");
	}
}
