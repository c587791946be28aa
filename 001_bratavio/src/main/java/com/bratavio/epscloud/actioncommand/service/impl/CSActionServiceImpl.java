/*
 * Posts client action commands and policy changes to CS over HTTP, using a new RestTemplate for
 * each call and URLs from EpsProperties. Each sendActionToCS overload first returns early for an
 * inactive tenant. It then wraps its arguments in an ActionCommandRequestDTO and hands that to
 * perfromClientAction, which turns it into a CSActionCommand and posts it to the CS base URL. Send
 * failures surface as QHEPSException with QH_ERROR_EPS_CODE_CS_POST_FAILED. sendPolicyChangeToCS
 * instead posts to the policy URL and reports failure through the EPSError code it returns.
 */
package com.bratavio.epscloud.actioncommand.service.impl;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.actioncommand.model.ActionCommandRequestDTO;
import com.bratavio.epscloud.actioncommand.model.CSActionCommand;
import com.bratavio.epscloud.actioncommand.model.CsActionApiResponse;
import com.bratavio.epscloud.actioncommand.service.CSActionService;
import com.bratavio.epscloud.common.constant.CSPerformActionId;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.cs.model.EPSCloudPolicyActionDTO;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.tenant.onboarding.constant.TenantStatus;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

import java.io.IOException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

@Service
public class CSActionServiceImpl implements CSActionService {

	/**
	 * Supplies the CS base URL used by perfromClientAction and the policy URL used by
	 * sendPolicyChangeToCS.
	 */
	@Autowired
	private EpsProperties epsProperties;

	/**
	 * Used only to read tenant status, so each public method can return early when the tenant
	 * exists and is not ACTIVE.
	 */
	@Autowired
	private TenantOnBoardingEpsService tenantOnBoardingEpsService;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(CSActionServiceImpl.class);

	@SuppressWarnings("deprecation")
	@Override
	public void sendActionToCS(long actionId, List<String> clientGUIDs, String tenantId) throws QHPlatformException {

		QHLOGGER.info("Entry");

		// The notify-CS action skips both the tenant-status check and the empty-list check, so it
		// is posted even with a null or empty GUID list; any other action id returns silently in
		// either case.
		if (actionId != CSPerformActionId.CS_PERFORM_ACTION_ID_NOTIFY_CS.getCsActionId()) {

			TenantDTO tenantDTO = tenantOnBoardingEpsService.getTenant(tenantId);

            // A null TenantDTO does not stop the send; only a tenant that exists with a non-ACTIVE
            // status returns early.
            if (null != tenantDTO && TenantStatus.ACTIVE != tenantDTO.getTenantStatus())  {
            
            	QHLOGGER.error("Tenant not active");
                return;
            }

			if (null == clientGUIDs || clientGUIDs.isEmpty()) {

				QHLOGGER.info("Client guid list is empty");
				return;
			}
		}

		try {

			ActionCommandRequestDTO actionCommandRequest = new ActionCommandRequestDTO();
			// actionId is narrowed to int, so only ids within int range keep their value.
			actionCommandRequest.setCmdId((int) actionId);
			actionCommandRequest.setClientGUIDs(clientGUIDs);

			// This overload sets no settings, and actionSettings is null.
			this.perfromClientAction(actionCommandRequest, tenantId, null);

		} catch (Exception e) {

			QHLOGGER.error("sendActionToCS: " + e);
			// Every failure, including the QHEPSException thrown by perfromClientAction, reaches
			// the caller as this one CS post-failed error.
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_CS_POST_FAILED);

		}

		QHLOGGER.info("Exit");

	}
	
	/**
	 * Unlike the first overload, there is no notify-CS bypass, and a null or empty GUID list is
	 * only logged, so the request is still posted.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void sendActionToCS(long actionId, List<String> clientGUIDs, Object settings, String tenantId) throws QHPlatformException {

		QHLOGGER.info("Entry");

		TenantDTO tenantDTO = tenantOnBoardingEpsService.getTenant(tenantId);

        if (null != tenantDTO && TenantStatus.ACTIVE != tenantDTO.getTenantStatus())  {
        
        	QHLOGGER.error("Tenant status not active");
            return;
        }

		if (null == clientGUIDs || clientGUIDs.isEmpty()) {

			QHLOGGER.info("Client guid list is empty");
		}

		try {

			ActionCommandRequestDTO actionCommandRequest = new ActionCommandRequestDTO();
			actionCommandRequest.setCmdId((int) actionId);
			actionCommandRequest.setClientGUIDs(clientGUIDs);
			// perfromClientAction copies these settings into the command's jnPayload.
			actionCommandRequest.setSettings(settings);

			this.perfromClientAction(actionCommandRequest, tenantId, null);

		} catch (Exception e) {

			QHLOGGER.error("sendActionToCS: " + e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_CS_POST_FAILED);

		}

		QHLOGGER.info("Exit");

	}

	/**
	 * Same as the settings overload, plus a byte flag that perfromClientAction passes to
	 * setCommandAction.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void sendActionToCS(long actionId, List<String> clientGUIDs, Object settings, byte commandActionflg, String tenantId) throws QHPlatformException {

		QHLOGGER.info("Entry");

		TenantDTO tenantDTO = tenantOnBoardingEpsService.getTenant(tenantId);

        if (null != tenantDTO && TenantStatus.ACTIVE != tenantDTO.getTenantStatus())  {
        
        	QHLOGGER.error("Tenant status not active");
            return;
        }

		if (null == clientGUIDs || clientGUIDs.isEmpty()) {

			QHLOGGER.info("Client guid list is empty");
		}

		try {

			ActionCommandRequestDTO actionCommandRequest = new ActionCommandRequestDTO();
			actionCommandRequest.setCmdId((int) actionId);
			actionCommandRequest.setClientGUIDs(clientGUIDs);
			actionCommandRequest.setSettings(settings);
			actionCommandRequest.setCmdActionFlg(commandActionflg);

			this.perfromClientAction(actionCommandRequest, tenantId, null);

		} catch (Exception e) {

			QHLOGGER.error("sendActionToCS: " + e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_CS_POST_FAILED);

		}

		QHLOGGER.info("Exit");

	}

	/**
	 * Returns 0 when the tenant exists and is inactive. It returns the policy-change failure code
	 * on a transport error, a JSON error or a false actionStatus, and the success code otherwise.
	 */
	@Override
	public int sendPolicyChangeToCS(EPSCloudPolicyActionDTO epsPolicyActionDTO)
			throws QHPlatformException {

		String methodName = "sendPolicyChangeToCS ";

		// epsPolicyActionDTO must be non-null, because it is dereferenced before any check.
		TenantDTO tenantDTO = tenantOnBoardingEpsService.getTenant(epsPolicyActionDTO.getTenantId());
        
        if (null != tenantDTO && TenantStatus.ACTIVE != tenantDTO.getTenantStatus())  {
        	
        	QHLOGGER.error("Tenant not active");
            return 0;
        }

		RestTemplate restTemplate = new RestTemplate();
		QHLOGGER.info(methodName + "Start");

		try {

            ObjectMapper mapper = new ObjectMapper();
			// If serializing the DTO for this log fails, the JsonProcessingException lands in the
			// IOException handler below and the failure code is returned without posting.
			QHLOGGER.info(mapper.writeValueAsString(epsPolicyActionDTO));
			
			String response = restTemplate.postForObject(epsProperties.getCsPolicyApiUrl(), epsPolicyActionDTO, String.class);
            ObjectMapper objectMapper = new ObjectMapper();

            // The body is read as a String, which is logged further down, and mapped to
            // CsActionApiResponse, whose actionStatus decides the result.
            CsActionApiResponse apiResponse = objectMapper.readValue(response, CsActionApiResponse.class);

            // A false actionStatus returns before the response is logged; the else-if below only
            // covers the true case.
            if (!apiResponse.isActionStatus()) {

                QHLOGGER.error("Exception from CS");

                return EPSError.QH_ERROR_EPS_CODE_CS_POST_FAILED_FOR_POLICY_CHANGE.getErrorCode();

            } else if (apiResponse.isActionStatus()) {

                QHLOGGER.info("Send to CS action succeed.");
            }

            QHLOGGER.info("Response from CS:" + response);
			QHLOGGER.info(response);

		} catch (RestClientException e) {

			QHLOGGER.error(methodName + "Exception in sendPolicyChangeToCS: " + e);
			return EPSError.QH_ERROR_EPS_CODE_CS_POST_FAILED_FOR_POLICY_CHANGE.getErrorCode();
			
		} catch (JsonParseException e) {

			// JsonParseException and JsonMappingException are subclasses of IOException, so these
			// handlers must stay above the IOException one to be reachable.
			QHLOGGER.error(methodName + "Json parsing Exception in sendPolicyChangeToCS: " + e);
			return EPSError.QH_ERROR_EPS_CODE_CS_POST_FAILED_FOR_POLICY_CHANGE.getErrorCode();
			
		} catch (JsonMappingException e) {

			QHLOGGER.error(methodName + "Json mapping Exception in sendPolicyChangeToCS: " + e);
			return EPSError.QH_ERROR_EPS_CODE_CS_POST_FAILED_FOR_POLICY_CHANGE.getErrorCode();
			
		} catch (IOException e) {

			QHLOGGER.error(methodName + "Json IO Exception in sendPolicyChangeToCS: " + e);
			return EPSError.QH_ERROR_EPS_CODE_CS_POST_FAILED_FOR_POLICY_CHANGE.getErrorCode();
		}

		QHLOGGER.info(methodName + "End");
		return EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode();
	}
	
	/**
	 * Returns true once the post succeeds. It returns false, without sending, when setActionId or
	 * setClientCmdData reports false, and it throws QHEPSException when the post itself fails.
	 */
	private boolean perfromClientAction(ActionCommandRequestDTO actionCommandRequestDTO, String tenantId, Object actionSettings) throws QHPlatformException {

		CSActionCommand csActionCmd = new CSActionCommand();

		// Only the email-notification and notify-CS ids get an action type; any other id leaves it
		// unset.
		if (CSPerformActionId.CS_PERFORM_ACTION_ID_EMAIL_NOTIFICATION.getCsActionId() == actionCommandRequestDTO.getCmdId()) {
			
			csActionCmd.setActionType("emailNotif");
		}
		
		if (CSPerformActionId.CS_PERFORM_ACTION_ID_NOTIFY_CS.getCsActionId() == actionCommandRequestDTO.getCmdId()) {
			
			csActionCmd.setActionType("notifyCS");
		}
		
		csActionCmd.setTenantId(tenantId);

		// A false result from setActionId stops here, before anything else is copied or posted.
		boolean bRetVal = csActionCmd.setActionId(actionCommandRequestDTO.getCmdId());

		if (!bRetVal) {

			return false;
		}

		csActionCmd.setClientGuids(actionCommandRequestDTO.getClientGUIDs());

		csActionCmd.setJnPayload(actionCommandRequestDTO.getSettings());

		csActionCmd.setCommandAction(actionCommandRequestDTO.getCmdActionFlg());

		// Every caller in this class passes null for actionSettings.
		bRetVal = csActionCmd.setClientCmdData(actionSettings);

		if (!bRetVal) {

			QHLOGGER.info("setClientCmdData() failed.");
			return false;
		}

		try {

			RestTemplate restTemplate = new RestTemplate();

			// The response body is logged, not checked, so any reply that RestTemplate does not
			// treat as an error counts as success.
			String response = restTemplate.postForObject(epsProperties.getCsServerBaseUrl(), csActionCmd, String.class);
			QHLOGGER.info(response);

			return true;

		} catch (Exception e) {

			// The URL and the serialized command are logged for diagnosis; a serialization error
			// here is only logged and does not replace the original exception.
			QHLOGGER.error("ClientActionServiceImpl:perfromClientAction CS base URL:" + epsProperties.getCsServerBaseUrl());

			ObjectMapper mapper = new ObjectMapper();

			try {

				QHLOGGER.error("ClientActionServiceImpl:perfromClientAction cmd:" + mapper.writeValueAsString(csActionCmd));

			} catch (JsonProcessingException e1) {

				QHLOGGER.error("Exception: " + e1);

			}

			QHLOGGER.error("Exception: " + e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_CS_POST_FAILED);
		}
	}

}
