package com.bratavio.epscloud.client.service.impl;

import com.bratavio.epscloud.actioncommand.constant.EnumClientOSPlatform;
import com.bratavio.epscloud.actioncommand.model.CSPendingClientActionDTO;
import com.bratavio.epscloud.actioncommand.service.CSActionService;
import com.bratavio.epscloud.actioncommand.service.CSPendingClientActionService;
import com.bratavio.epscloud.client.dao.ClientDAO;
import com.bratavio.epscloud.client.model.ClientAgentDTO;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.client.model.PolicyStatusDTO;
import com.bratavio.epscloud.client.model.PolicyStatusEnum;
import com.bratavio.epscloud.client.service.ClientService;
import com.bratavio.epscloud.clientactionlog.constant.EnumActionLogMessage;
import com.bratavio.epscloud.clientactionlog.model.ClientActionLogDTO;
import com.bratavio.epscloud.clientactionlog.service.ClientActionLogService;
import com.bratavio.epscloud.common.constant.CSPerformActionId;
import com.bratavio.epscloud.cs.constant.ActionType;
import com.bratavio.epscloud.cs.constant.AgentType;
import com.bratavio.epscloud.cs.constant.PolicyChangeCaseId;
import com.bratavio.epscloud.cs.model.EPSCloudPolicyActionDTO;
import com.bratavio.epscloud.cs.model.EPSCloudPolicyActionDetailsDTO;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.policy.constant.EnumPolicyFeatureId;
import com.bratavio.epscloud.policy.model.AvPolicyDTO;
import com.bratavio.epscloud.policy.model.PolicyDTO;
import com.bratavio.epscloud.policy.model.ShPolicyDTO;
import com.bratavio.epscloud.policy.service.PolicyService;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.tenant.onboarding.constant.TenantStatus;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.bson.types.ObjectId;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.stereotype.Service;

/**
 * This class extends the {@link BaseServiceImpl} and implements the
 * {@link ClientService} interface.
 * <p>
 * This class also provides implementations for the Client Service methods,
 * i.e., methods which are related to the Client Entity.
 */
@Service
@EnableMongoAuditing
public class ClientServiceImpl extends BaseServiceImpl<ClientDTO> implements ClientService<ClientDTO> {
	/**
	 * The {@link ClientDAO} for the DAO service related to client entity.
	 */
	@Autowired
	private ClientDAO<ClientDTO> clientDAO;
		
	/**
	 * The {@link TenantOnBoardingEpsService} for the on-boarding service related
	 * to tenant entity.
	 */
	@Autowired
	private TenantOnBoardingEpsService tenantOnBoardingEpsService;

	/**
	 * The {@link PolicyService} for the service related to entity policy.
	 */
	@Autowired
	private PolicyService<PolicyDTO> policyService;
	
	/**
	 * The {@link CSActionService} for sending actions to the cs.
	 */
	@Autowired
	private CSActionService csActionService;
	
	/**
	 * The {@link ClientActionLogService} for the service related to action log
	 * entity.
	 */
	@Autowired
	private ClientActionLogService<ClientActionLogDTO> clientActionLogService;
	
	/**
	 * The {@link CSPendingClientActionService} for the service related to pending
	 * client actions.
	 */
	@Autowired
	private CSPendingClientActionService<CSPendingClientActionDTO> csPendingClientActionService;
	
	/** The Constant QHLOGGER. */
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ClientServiceImpl.class);

	@Override
	public int customPolicy(String clientId, List<String> policyIdList, String tenantId, String userName)
			throws QHPlatformException {
		QHLOGGER.info("Entry");

		RequestInfoHolder.setTenantId(tenantId);
					
		TenantDTO tenantDTO = tenantOnBoardingEpsService.getTenant(tenantId);
		// A tenant that is not found is not rejected here; only a found tenant that is not active
		// is.
		if (null != tenantDTO) {
			if (TenantStatus.ACTIVE != tenantDTO.getTenantStatus()) {
				QHLOGGER.error("Tenant status is not active");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_TENANT_IS_NOT_ACTIVE);
			}
		}

		if (null == clientId) {
			QHLOGGER.error("Invalid clientId: " + clientId);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}

		// One record on page 0 is enough because the result is only checked for being non-empty.
		PagableSortable pagableSortable = new PagableSortable();
		pagableSortable.setPage(0);
		pagableSortable.setSize(1);

		// Get feature policies
		List<ShPolicyDTO> shPolicyList = policyService.getShortPolicies(2, tenantId, pagableSortable);
		if (null == shPolicyList || shPolicyList.isEmpty()) {
			QHLOGGER.error("feature policies not found");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}

		// A client whose agent is flagged as removed is treated the same as a missing client.
		ClientDTO client = get(clientId);
		if (null == client || null == client.getClientAgent() || null == client.getClientOs()
				|| 1 == client.getClientAgent().getIsRemoved()) {
			QHLOGGER.error("No client present for clientId: " + clientId);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}

		List<ShPolicyDTO> policyList = null;
		Map<Integer, String> effectiveFeaturePolicyIDMap = null;

		if (null != policyIdList && !policyIdList.isEmpty()) {
			
			try {
				policyList = validateCustomPolicy(client, policyIdList);
			} catch (QHPlatformException e) {
				QHLOGGER.error("QHPlatformException: " + e.getMessage());
			
				QHLOGGER.info("marking action as fail for client: "+client.getClientGuid()+ " for action Id: "+ CSPerformActionId.CS_PERFORM_ACTION_ID_POLICY_CHANGED.getCsActionId());
				clientActionLogService.markActionLogAsFail(tenantId, userName, client.getClientGuid(),
						(int) CSPerformActionId.CS_PERFORM_ACTION_ID_POLICY_CHANGED.getCsActionId(), EnumActionLogMessage.MESSAGE_POLICY_VALIDATION_FAIL.getLogMsg());
			
				throw e;
			}

			if (policyList != null) {
				// The caller's list is cleared and refilled in place, so after this call it holds
				// only the ids that passed validation.
				policyIdList.clear();
				List<Integer> policyTypeIdList = new ArrayList<>();
				Map<Integer /* PolicyFeatureId */, PolicyStatusDTO> policyStatusMap = client.getClientAgent()
						.getPolicyStatus();
				if (policyStatusMap == null) {
					policyStatusMap = new HashMap<>();
				} else {

					// Status entries whose feature has no policy in the client's group are
					// dropped. Entries for custom policies are then added or overwritten below.
					Iterator<Map.Entry<Integer, PolicyStatusDTO>> it = policyStatusMap.entrySet().iterator();
					while (it.hasNext()) {
						Map.Entry<Integer, PolicyStatusDTO> entry = it.next();
						if (!isPolicyPresentInGroupPolicies(client.getClientAgent().getGroup().getGrpPolicies(),
								entry.getKey())) {
							it.remove();
						}
					}
				}

				for (ShPolicyDTO shPolicy : policyList) {
					policyIdList.add(shPolicy.getId());
					policyTypeIdList.add(shPolicy.getPolicyFeatureId());
					PolicyStatusDTO policyStatus = new PolicyStatusDTO();
					policyStatus.setPolicyId(shPolicy.getId());
					policyStatus.setPolicyStatus(PolicyStatusEnum.POLICY_STATUS_PENDING);
					// Only one status per feature id is kept, so a custom policy replaces any
					// earlier status for its feature.
					policyStatusMap.put(shPolicy.getPolicyFeatureId(), policyStatus);
				}

				client.getClientAgent().setClientSpecificPoliciesApplied(policyTypeIdList);
				client.getClientAgent().setPolicyStatus(policyStatusMap);
			}

			effectiveFeaturePolicyIDMap = policyService.getEffectiveFeaturePoliciesForClient(client.getClientAgent().getGroup().getEffectiveFeaturePolicyIDs(),policyIdList);
																																					
		} else {
			// With no custom ids, policyList and the effective map stay null, so the client's own
			// policy list and effective map are cleared when saved below.
			client.getClientAgent().setClientSpecificPoliciesApplied(null);
			
			if (null != client.getClientAgent().getPolicyStatus()) {

				Iterator<Map.Entry<Integer, PolicyStatusDTO>> it = client.getClientAgent().getPolicyStatus()
						.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry<Integer, PolicyStatusDTO> entry = it.next();
					if (!isPolicyPresentInGroupPolicies(client.getClientAgent().getGroup().getGrpPolicies(),
							entry.getKey())) {
						it.remove();
					}
				}
			}
		}
		client.getClientAgent().setPolicies(policyList);
		client.getClientAgent().setEffectiveFeaturePolicyIDs(effectiveFeaturePolicyIDMap);
		
		// The client is saved before anything is sent to CS, so the new policy state persists even
		// when the send fails or no AV is present.
		update(client);

		if (null != client.getClientAV()) {

			EPSCloudPolicyActionDTO epsPolicyAction = new EPSCloudPolicyActionDTO();
			EPSCloudPolicyActionDetailsDTO epsCloudPolicyActionDetails = new EPSCloudPolicyActionDetailsDTO();
			epsCloudPolicyActionDetails.setDataId(PolicyChangeCaseId.POL_CHNG_CASE_ID_CUSTOM_POLICY_APPLIED_TO_CLIENT.getPolicyChangedCaseId());
			epsCloudPolicyActionDetails.setPayload(client.getClientGuid());

			// setting EPSCloudPolicyActionDTO
			epsPolicyAction.setApplication(AgentType.EPS_SERVER);
			epsPolicyAction.setCommandAction((byte) 1);
			epsPolicyAction.setUserName(userName);
			epsPolicyAction.setEpsPolActionDetails(epsCloudPolicyActionDetails);
			epsPolicyAction.setId(CSPerformActionId.CS_PERFORM_ACTION_ID_POLICY_CHANGED.getCsActionId());
			epsPolicyAction.setTenantId(tenantId);
			epsPolicyAction.setType(ActionType.EPS_SERVER_PERFORM_ACTION);

			// setting CSPendingClientActionDTO
			CSPendingClientActionDTO csPendingCommandAction = new CSPendingClientActionDTO();
			csPendingCommandAction.setClientGuid(client.getClientGuid());
			// The action id is narrowed to a byte, so it only arrives unchanged if it fits in
			// -128..127.
			csPendingCommandAction.setActionId((byte) (int) CSPerformActionId.CS_PERFORM_ACTION_ID_POLICY_CHANGED.getCsActionId());
			csPendingCommandAction.setAdminSetting(false);
			csPendingCommandAction.setData(userName);

			// Only this exact error code counts as a failed send; any other return value is
			// handled as success.
			if (EPSError.QH_ERROR_EPS_CODE_CS_POST_FAILED_FOR_POLICY_CHANGE.getErrorCode() == csActionService.sendPolicyChangeToCS(epsPolicyAction)) {
				csPendingClientActionService.handleSendActionToCSFailure(csPendingCommandAction, tenantId);
			} else {
				csPendingClientActionService.handleSendActionToCSSuccess(csPendingCommandAction, tenantId);
			}
		} else {
			// Without AV the client record is already updated, but the action is logged as failed,
			// and the method still returns 0.
			QHLOGGER.info("AV is not installed");
			QHLOGGER.info("marking action as fail for client: "+client.getClientGuid()+ " for action Id: "+ CSPerformActionId.CS_PERFORM_ACTION_ID_POLICY_CHANGED.getCsActionId());
			clientActionLogService.markActionLogAsFail(tenantId, userName, client.getClientGuid(),
					(int) CSPerformActionId.CS_PERFORM_ACTION_ID_POLICY_CHANGED.getCsActionId(), EnumActionLogMessage.MESSAGE_AV_NOT_INSTALLED.getLogMsg());
		}

		return 0;
	}

	/**
	 * Returns true if any group policy has this feature id. A null group list returns false, which
	 * causes every status entry to be dropped.
	 */
	private boolean isPolicyPresentInGroupPolicies(List<ShPolicyDTO> shPolicies, int policyTypeId) {

		boolean isFoundInGroupPolicies = false;

		if (shPolicies != null) {
			for (int i = 0; i < shPolicies.size(); i++) {

				if (policyTypeId == shPolicies.get(i).getPolicyFeatureId()) {

					isFoundInGroupPolicies = true;
				}
			}
		}

		return isFoundInGroupPolicies;
	}

	private boolean isCutomPolicyApplicableForClient(ShPolicyDTO policy, ClientDTO client) {

		QHLOGGER.info("Entry");
		QHLOGGER.info("policy name:" + policy.getPolicyName());
		final EnumPolicyFeatureId enumPolicyFeatureId;
		try
		{
			// This relies on the enum's declaration order matching the numeric feature id. An id
			// outside the enum's range is logged and treated as not applicable rather than thrown.
			enumPolicyFeatureId = EnumPolicyFeatureId.values()[policy.getPolicyFeatureId()];
		}
		catch(ArrayIndexOutOfBoundsException e)
		{
			QHLOGGER.error("feature Id is not proper: "+e);
			return false;
		}
		switch (enumPolicyFeatureId) {

			case POLICY_FEATURE_ID_DATA_LOSS_PREVENTION_SETTINGS:
				if (1 == client.getClientAgent().getIsDlpLicense() && (client.getClientOs().getPlatformId() == EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId()
						|| client.getClientOs().getPlatformId() == EnumClientOSPlatform.CLIENT_OS_PLATFORM_MAC_ID.getId())) {
					QHLOGGER.info("DLP policy validated.");
					return true;
				}
				QHLOGGER.info("DLP policy validation failed.");
				return false;
				
			case POLICY_FEATURE_ID_IDS_IPS_SETTINGS:
			case POLICY_FEATURE_ID_FIREWALL_SETTINGS:
				if (client.getClientOs().getPlatformId() == EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId()) {
					QHLOGGER.info("idsips or firewall policy validated.");
					return true;
				} 
				QHLOGGER.info("idsips or firewall policy validation failed.");
				return false;
				
			case POLICY_FEATURE_ID_APPLICATION_CONTROL_SETTINGS:
				if (client.getClientOs().getPlatformId() == EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId()) {
					QHLOGGER.info("application control policy validated.");
					return true;
				} 
				QHLOGGER.info("application control policy validation failed.");
				return false;
				
			// Any feature without its own platform or licence rule is accepted for every client.
			default:
				
				QHLOGGER.info("default case.");
				QHLOGGER.info("Exit");
				return true;
		}
		
	}

	/**
	 * Returns the requested policies minus those not applicable to the client. It throws on a
	 * count mismatch, a repeated feature, an all-settings policy, or when nothing applicable
	 * remains.
	 */
	private List<ShPolicyDTO> validateCustomPolicy(ClientDTO client, List<String> policyIdList)
			throws QHEPSException {
		QHLOGGER.debug("Entry");

		List<ShPolicyDTO> shPolicyList = policyService.getPoliciesByIDs(policyIdList);
		// Fails if any requested id yields no policy, since the result count must equal the
		// request count.
		if (null == shPolicyList || shPolicyList.isEmpty() || policyIdList.size() != shPolicyList.size()) {
			QHLOGGER.error("Invalid policy entry");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_POLICY_INVALID_ENTRY);
		} else {

			List<Integer> featureList = new ArrayList<>();
			ShPolicyDTO shPolicy;
			int featureId;
			// index only advances when the current policy is kept
			for (int index = 0; index < shPolicyList.size();) {
				shPolicy = shPolicyList.get(index);
				featureId = shPolicy.getPolicyFeatureId();

				if (!featureList.isEmpty() && featureList.contains(featureId)) {
					QHLOGGER.error("Duplicate policy: " + featureId + " for client");
					throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_CLIENT_DUPLICATE_POLICIES);
				}

				if (featureId == EnumPolicyFeatureId.POLICY_FEATURE_ID_ALL_SETTINGS.getFeatureId()) {
					QHLOGGER.error("All feature policy should not present for client");
					throw new QHEPSException(
							EPSError.QH_ERROR_EPS_CODE_CLIENT_ALL_FEATURE_POLICY_SHOULD_NOT_PRESENT);
				}

				// An inapplicable policy is removed in place and index is not advanced, so the
				// next policy shifts into the same slot. For example, with [A (feature 5), B
				// (feature 7)] and A not applicable, the list becomes [B] and index stays 0.
				// Removal is by object, not by position.
				if(!isCutomPolicyApplicableForClient(shPolicy, client)) {
					shPolicyList.remove(shPolicy);
				}
				else
				{
					index++;
				}

				
				// The feature id is recorded even for a dropped policy, so a later policy with the
				// same feature id still fails as a duplicate.
				featureList.add(featureId);
			}
			// Thrown when every requested policy was dropped as not applicable to this client's
			// platform or licence.
			if(shPolicyList.isEmpty())
			{
					QHLOGGER.error("Invalid Policy ID.");
					throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_POLICY_IS_NOT_APPLICABLE);
			}
			QHLOGGER.info("Exit");
			return shPolicyList;
		}

	}
	
	@Override
	public List<ClientDTO> getClientsByGroupIds(List<ObjectId> groupIdList, Boolean showFromSubGroups) throws QHPlatformException {
		QHLOGGER.info("Entry");

		QHLOGGER.info("groupList:" + groupIdList);

		return clientDAO.getClientsByGroup(groupIdList);
	}

	@Override
	public AvPolicyDTO getPolicy(String tenantId, String clientGUID, Map<Integer, String> featureGuidPolicyMapofClient) throws QHPlatformException {
		QHLOGGER.info("Entry");

		RequestInfoHolder.setTenantId(tenantId);
		AvPolicyDTO avPolicy = new AvPolicyDTO();
		List<String> policyIdList = new ArrayList<>();
		// isEmpty is called directly, so tenantId and clientGUID must be non-null; empty values
		// are rejected as invalid input.
		if (!tenantId.isEmpty() && !clientGUID.isEmpty()) {
			ClientAgentDTO clientAgent = getClientInfoByGuid(clientGUID, tenantId);
			if (null == clientAgent) {
				QHLOGGER.error("No clientAgent found for clientguid: " + clientGUID);
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
			}
			Map<Integer, String> featurePolicyIDMap = getUpdatedFeaturePolicyIDMap(tenantId, clientGUID, clientAgent);

			Iterator<PolicyStatusDTO> clientPolicyStatus = clientAgent.getPolicyStatus().values().iterator();
			while (clientPolicyStatus.hasNext()) {
				PolicyStatusDTO policyStatusDTO = clientPolicyStatus.next();

				policyIdList.add(policyStatusDTO.getPolicyId());
			}

			List<PolicyDTO> policyList = policyService.getPolicyIds(policyIdList);

			// Ids returned by the policy lookup are appended only when they are not already
			// listed, so the GUID lookup gets no duplicate ids.
			for (PolicyDTO policyTemp : policyList) {
				if (-1 == policyIdList.indexOf(policyTemp.getId())) {
					policyIdList.add(policyTemp.getId());
				}
			}
		
			

			avPolicy.setPolicyGUIDs(policyService.getPolicyGuidFromPolicyID(policyIdList));
			
			
			PolicyDTO policy = policyService.getPolicyByFeaturePolicyIDMap(featurePolicyIDMap, featureGuidPolicyMapofClient, tenantId);

			avPolicy.setPolicy(policy);

			QHLOGGER.info("Exit");
			return avPolicy;
		} else {
			QHLOGGER.error("Invalid input");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}

	}

	@Override
	public AvPolicyDTO getClientMiscellaneousPolicy(String tenantId, String clientGUID, ClientAgentDTO clientAgent) throws QHPlatformException {
		QHLOGGER.info("Entry");

		RequestInfoHolder.setTenantId(tenantId);
		AvPolicyDTO avPolicy = new AvPolicyDTO();
		List<String> policyIdList = new ArrayList<>();
		if (!tenantId.isEmpty() && !clientGUID.isEmpty()) {
			
			
			if (null == clientAgent) {
				QHLOGGER.error("No clientAgent found for clientguid: " + clientGUID);
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
			}
			
			
			Map<Integer, String> featurePolicyIDMap;
			// With no client-specific policies the group's effective map is used; otherwise the
			// client's own effective map is used.
			if (null == clientAgent.getClientSpecificPoliciesApplied()
					|| clientAgent.getClientSpecificPoliciesApplied().isEmpty()) {
				
				featurePolicyIDMap = clientAgent.getGroup().getEffectiveFeaturePolicyIDs();
				
			} else {
				
				featurePolicyIDMap = clientAgent.getEffectiveFeaturePolicyIDs();
		
			}
			
			

			Iterator<PolicyStatusDTO> clientPolicyStatus = clientAgent.getPolicyStatus().values().iterator();
			while (clientPolicyStatus.hasNext()) {
				PolicyStatusDTO policyStatusDTO = clientPolicyStatus.next();

				policyIdList.add(policyStatusDTO.getPolicyId());
			}

			List<PolicyDTO> policyList = policyService.getPolicyIds(policyIdList);

			for (PolicyDTO policyTemp : policyList) {
				if (-1 == policyIdList.indexOf(policyTemp.getId())) {
					policyIdList.add(policyTemp.getId());
				}
			}
		
			

			avPolicy.setPolicyGUIDs(policyService.getPolicyGuidFromPolicyID(policyIdList));
			
			
			PolicyDTO policy = policyService.getClientMiscellaneousPolicyByID(featurePolicyIDMap);

			avPolicy.setPolicy(policy);

			QHLOGGER.info("Exit");
			return avPolicy;
		} else {
			QHLOGGER.error("Invalid input");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}

	}

}
