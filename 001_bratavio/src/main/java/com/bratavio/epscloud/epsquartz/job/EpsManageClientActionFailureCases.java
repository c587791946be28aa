/*
 * Retries client actions that are stored as pending for each ACTIVE tenant, and removes each entry
 * once it has been resent with success. The numeric action id of each entry picks the case. A
 * heartbeat update rebuilds its request from the tenant's current heartbeat-interval admin setting
 * and sends it through the client action service. A policy change builds a policy action and sends
 * it through the CS action service, then checks the returned code against the success code.
 * Entries with any other action id are kept. One try block wraps each tenant's whole loop, so an
 * exception skips that tenant's remaining entries, but the next tenant is still processed.
 */
package com.bratavio.epscloud.epsquartz.job;

import com.bratavio.epscloud.actioncommand.model.ActionCommandRequestDTO;
import com.bratavio.epscloud.actioncommand.model.CSPendingClientActionDTO;
import com.bratavio.epscloud.actioncommand.model.ClientActionCommandDTO;
import com.bratavio.epscloud.actioncommand.model.ClientHeartBeatIntervalSettingDTO;
import com.bratavio.epscloud.actioncommand.service.CSActionService;
import com.bratavio.epscloud.actioncommand.service.CSPendingClientActionService;
import com.bratavio.epscloud.actioncommand.service.ClientActionService;
import com.bratavio.epscloud.admin.constant.EnumActionId;
import com.bratavio.epscloud.admin.settings.model.AdminSettingsDTO;
import com.bratavio.epscloud.admin.settings.service.AdminSettingsService;
import com.bratavio.epscloud.common.constant.CSPerformActionId;
import com.bratavio.epscloud.cs.constant.ActionType;
import com.bratavio.epscloud.cs.constant.AgentType;
import com.bratavio.epscloud.cs.constant.PolicyChangeCaseId;
import com.bratavio.epscloud.cs.model.EPSCloudPolicyActionDTO;
import com.bratavio.epscloud.cs.model.EPSCloudPolicyActionDetailsDTO;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.quartz.job.AbstractQuartzJob;
import com.bratavio.platform.service.tenant.onboarding.constant.TenantStatus;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

import java.util.List;

import org.quartz.JobDataMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @category Client actions cron job to check if client actions are send
 *           successfully to cs and reattempts the failure cases
 *
 */
@Service
public class EpsManageClientActionFailureCases extends AbstractQuartzJob {
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(EpsManageClientActionFailureCases.class);

	@Autowired
	private TenantOnBoardingEpsService tenantOnBoardingEpsService;

	@Autowired
	private CSActionService csActionService;

	@Autowired
	private ClientActionService<ClientActionCommandDTO> clientActionService;

	@Autowired
	private CSPendingClientActionService<CSPendingClientActionDTO> csPendingClientActionService;

	@Autowired
	private AdminSettingsService<AdminSettingsDTO> adminSettingsService;

	@Override
	protected void performJob(JobDataMap jobDataMap) {
		String METHOD_NAME = "performJob ";
		QHLOGGER.info("performJob Entry");
		List<TenantDTO> tenants = null;
		// A null or empty tenant list only logs and returns early.
		tenants = tenantOnBoardingEpsService.getAllTenantsbyStatus(TenantStatus.ACTIVE);
		if (null != tenants && !tenants.isEmpty()) {
			for (int index = 0; index < tenants.size(); index++) {
				sendPendingActionsToCS(tenants.get(index));
			}
		} else {
			QHLOGGER.info("performJob No tenants found");
			return;
		}
		QHLOGGER.info("performJob Exit");
	}

	/**
	 * function to send action commands of any type to cs
	 * 
	 * @param actionCommandRequest
	 * @param tenantId
	 * @return true if the command failed, false on success
	 */
	public Boolean isCSActionFailed(ActionCommandRequestDTO actionCommandRequest, String tenantId) {
		// Turns any exception from the client action call into true, so the caller keeps the
		// pending entry for the next run. The exception is logged only at info level.
		try {
			clientActionService.perfromClientAction(actionCommandRequest, tenantId);
			return false;
		} catch (Exception e) {
			QHLOGGER.info("Exception " + e);
			return true;
		}
	}

	/**
	 * To send pending client actions to CS
	 * 
	 * @param tenant
	 */
	private void sendPendingActionsToCS(TenantDTO tenant) {
		String METHOD_NAME = "sendPendingActionsToCS ";
		QHLOGGER.info("sendPendingActionsToCS Entry");
		// error default to be failure yet
		Boolean erroRetCode = true;
		EPSCloudPolicyActionDTO epsPolicyAction = null;
		try {
			List<CSPendingClientActionDTO> listOfPendingActions = csPendingClientActionService
					.getAllPendingActions(tenant.getTenantId());
			if (null != listOfPendingActions && !listOfPendingActions.isEmpty()) {
				for (CSPendingClientActionDTO pendingAction : listOfPendingActions) {
					// Reset for each entry. Without it, a success on one entry would carry over,
					// and a later entry with no matching case, or with no admin setting, would be
					// deleted without being sent.
					erroRetCode = true;
					QHLOGGER.info("Pending action id: " + pendingAction.getActionId() + "value:"
							+ pendingAction.getData());
					// The stored action id is narrowed to a byte before the enum lookup, so it
					// must match one of the CSPerformActionId byte values.
					CSPerformActionId action = CSPerformActionId.valueOf(pendingAction.getActionId().byteValue());
					switch (action) {
					case CS_PERFORM_ACTION_ID_UPDATE_HEARTBEAT:
						AdminSettingsDTO adminSettingFromDB = adminSettingsService.getAdminSetting(tenant.getTenantId(),
								EnumActionId.ACTION_ID_HEARTBEAT_INTERVAL);
						// With no heartbeat-interval setting for the tenant, nothing is sent and
						// the entry stays pending.
						if (null != adminSettingFromDB) {
							ActionCommandRequestDTO actionCommandRequest = new ActionCommandRequestDTO();
							ClientHeartBeatIntervalSettingDTO clientHeartbeatInterval = new ClientHeartBeatIntervalSettingDTO();
							actionCommandRequest.setCmdId((int) CSPerformActionId.CS_PERFORM_ACTION_ID_UPDATE_HEARTBEAT.getCsActionId());
							actionCommandRequest.setClientGUIDs(pendingAction.getClientGuidList());
							// The interval comes from the admin setting as it is now, not from the
							// pending entry, so a retry sends the latest minutes value.
							clientHeartbeatInterval.setHeartBeatInterval(adminSettingFromDB.getMinutes());
							actionCommandRequest.setSettings(clientHeartbeatInterval);
							erroRetCode = isCSActionFailed(actionCommandRequest, tenant.getTenantId());
						}
						break;
					// Add any future client actions to be failure reattempted here
					case CS_PERFORM_ACTION_ID_POLICY_CHANGED:
						epsPolicyAction = new EPSCloudPolicyActionDTO();
						// Non-empty data that is a String sets the user name and command action 1.
						// Non-empty data of any other type sets neither of them. Null or empty
						// data sets a null user and command action 0.
						if (null != pendingAction.getData() && !"".equals(pendingAction.getData())) {
							Object obj = pendingAction.getData();
							if (obj instanceof String) {
								epsPolicyAction.setUserName(String.valueOf(obj));
								epsPolicyAction.setCommandAction((byte) 1);
							}
						} else {
							epsPolicyAction.setUserName(null);
							epsPolicyAction.setCommandAction((byte) 0);
						}
						EPSCloudPolicyActionDetailsDTO epsCloudPolicyActionDetails = new EPSCloudPolicyActionDetailsDTO();
						epsCloudPolicyActionDetails
								.setDataId(PolicyChangeCaseId.POL_CHANG_CASE_ID_POLICY_SERVER_RETRY
										.getPolicyChangedCaseId());
						// The policy change payload is the entry's single client GUID, while the
						// heartbeat case sends the entry's whole client GUID list.
						epsCloudPolicyActionDetails.setPayload(pendingAction.getClientGuid());
						epsPolicyAction.setApplication(AgentType.EPS_SERVER);
						epsPolicyAction.setEpsPolActionDetails(epsCloudPolicyActionDetails);
						epsPolicyAction.setId(CSPerformActionId.CS_PERFORM_ACTION_ID_POLICY_CHANGED.getCsActionId());
						epsPolicyAction.setTenantId(tenant.getTenantId());
						epsPolicyAction.setType(ActionType.EPS_SERVER_PERFORM_ACTION);
						// Only a return code equal to the EPS success code counts as sent. Any
						// other code keeps the entry.
						if (EPSError.QH_ERROR_EPS_CODE_SUCCESS
								.getErrorCode() == csActionService.sendPolicyChangeToCS(epsPolicyAction)) {
							erroRetCode = false;
						} else {
							erroRetCode = true;
						}
						break;
					// Unknown action ids leave the flag at true, so the entry is kept in the
					// pending store.
					default:
						break;
					}

					// The entry is deleted only after a confirmed success. On failure it stays for
					// the next scheduled run.
					if (erroRetCode == false)
						// delete the entry on success
						csPendingClientActionService.deleteClientPendingAction(pendingAction, tenant.getTenantId());
				}
			}
			QHLOGGER.info("sendPendingActionsToCS Exit");
		} catch (Exception e) {
			QHLOGGER.error("sendPendingActionsToCS Exception while sending client actions to CS: " + e);
		}
	}
}
