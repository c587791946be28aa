package com.bratavio.epscloud.client.service.impl;
import com.mongodb.client.result.UpdateResult;
import com.bratavio.epscloud.actioncommand.model.ActionCommandRequestDTO;
import com.bratavio.epscloud.actioncommand.model.ClientActionCommandDTO;
import com.bratavio.epscloud.actioncommand.service.ClientActionService;
import com.bratavio.epscloud.client.dao.ClientDAO;
import com.bratavio.epscloud.client.model.ClientAgentDTO;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.client.model.PolicyStatusDTO;
import com.bratavio.epscloud.client.model.PolicyStatusEnum;
import com.bratavio.epscloud.client.service.ClientService;
import com.bratavio.epscloud.clientactionlog.model.ClientActionLogDTO;
import com.bratavio.epscloud.clientactionlog.service.ClientActionLogService;
import com.bratavio.epscloud.common.constant.CSPerformActionId;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.epscloud.common.model.FieldValueDTO;
import com.bratavio.epscloud.databaseutils.service.DatabaseUtilsService;
import com.bratavio.epscloud.epsstatistics.service.EpsStatisticsService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.group.model.GroupDTO;
import com.bratavio.epscloud.group.service.GroupService;
import com.bratavio.epscloud.licenceinfo.constant.EnumLicenceType;
import com.bratavio.epscloud.licenceinfo.service.LicenceInfoService;
import com.bratavio.epscloud.mssp.integration.constant.ClientInfoConstant;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.policy.constant.EnumPolicyFeatureId;
import com.bratavio.epscloud.policy.constant.FeaturePolicyConstant;
import com.bratavio.epscloud.policy.model.PolicyDTO;
import com.bratavio.epscloud.policy.model.ShPolicyDTO;
import com.bratavio.epscloud.policy.service.PolicyService;
import com.bratavio.epscloud.reports.patchscan.model.PatchScanDTO;
import com.bratavio.epscloud.reports.patchscan.service.PatchScanService;
import com.bratavio.epscloud.reports.vulnerabilityscan.model.VulnerabilityScanDTO;
import com.bratavio.epscloud.reports.vulnerabilityscan.service.VulnerabilityScanService;
import com.bratavio.platform.common.constant.LicenseType;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.tenant.onboarding.constant.TenantStatus;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.stereotype.Service;

@Service
@EnableMongoAuditing
public class ClientServiceImpl extends BaseServiceImpl<ClientDTO> implements ClientService<ClientDTO> {

	@Autowired
	private ClientDAO<ClientDTO> clientDAO;

	@Lazy
	@Autowired
	private GroupService<GroupDTO> groupService;

	@Autowired
	private TenantOnBoardingEpsService tenantOnBoardingEpsService;

	@Autowired
	private PolicyService<PolicyDTO> policyService;

	@Autowired
	private LicenceInfoService licenseInfoService;

	@Autowired
	private ClientActionService<ClientActionCommandDTO> clientActionService;

	@Autowired
	private ClientActionLogService<ClientActionLogDTO> clientActionLogService;

	@Autowired
	private EpsStatisticsService epsStatisticsService;

	@Autowired
	private DatabaseUtilsService<EpsBaseDTO> databaseUtilsService;

	@Autowired
	PatchScanService<PatchScanDTO> patchScanService;

	@Autowired
	private VulnerabilityScanService<VulnerabilityScanDTO> vulnerabilityScanService;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ClientServiceImpl.class);

	/**
	 * Picks the client's own feature policy map when client-specific policies are applied,
	 * otherwise the group's map. If the map is missing features, it fills them from the group's
	 * all-settings policies and writes the result back. Expects a non-null group on the client
	 * agent.
	 */
	private Map<Integer, String> getUpdatedFeaturePolicyIDMap(String tenantId, String clientGuid, ClientAgentDTO clientAgent) throws QHPlatformException {
		QHLOGGER.info("Entry");
		
		// check what has been applied Group or Custom Policy?
		boolean isCustomPolicyApplied = false;
		// If custom policies applied then use id map from client
		Map<Integer, String> featurePolicyIDMap = null;
		if (null != clientAgent.getClientSpecificPoliciesApplied() && !clientAgent.getClientSpecificPoliciesApplied().isEmpty()) {
			featurePolicyIDMap = clientAgent.getEffectiveFeaturePolicyIDs(); 
			isCustomPolicyApplied = true;
		} else { // Otherwise use id map from group
			featurePolicyIDMap = clientAgent.getGroup().getEffectiveFeaturePolicyIDs();
		}
		
		// Runs before the size check, so policy statuses are refreshed on every path, including
		// the early returns.
		updatePolicyStatusIfGlobalPolicySettingsChanged(clientAgent.getPolicyStatus(), tenantId);
		
		// check whether this policy ID map contains all features
		int totalFeaturesProvided = FeaturePolicyConstant.TOTAL_NUMBER_OF_POLICY_FEATURES - 1;
		// A complete map holds one entry fewer than TOTAL_NUMBER_OF_POLICY_FEATURES. For example,
		// if the constant were 10, a map with 9 entries counts as complete and is returned without
		// any writes.
		if (totalFeaturesProvided == featurePolicyIDMap.size()) {
			QHLOGGER.debug("All features are present in featurePolicyIDMap.");
			// merge all policies related to this client which are applied
			mergePolicies(clientAgent.getPolicyStatus(), tenantId);
			return featurePolicyIDMap;
		}
		
		// this policy ID map dont have all features.. so find all from group to it and insert into group if needed.
		Map<Integer, String> featurePolicyIDMapFromGrp = clientAgent.getGroup().getEffectiveFeaturePolicyIDs();
		
		// if group has all features then updated current featurePolicyIDMap with group featurePolicyIDMap
		if (totalFeaturesProvided == featurePolicyIDMapFromGrp.size()) {
			QHLOGGER.debug("Group is already updated with all new features.");
			// Only keys the map lacks are copied, so a client's own entries are never overwritten
			// by the group's.
			for (Map.Entry<Integer, String> idMap : featurePolicyIDMapFromGrp.entrySet()) {
				if (!featurePolicyIDMap.containsKey(idMap.getKey())) {
					QHLOGGER.debug("Updating featurePolicyIDMap with featurePolicyIDMapFromGrp.");
					featurePolicyIDMap.put(idMap.getKey(), idMap.getValue());
				}
			}
			QHLOGGER.debug("Updating client with new featurePolicyIDMap");
			// On this path the map is written to the client document even when it came from the
			// group and no custom policy is applied.
			updateClientFeaturePolicyIDMap(clientGuid, tenantId, featurePolicyIDMap);
			
			return featurePolicyIDMap;
		}
		
		// group also need to be updated with new features
		QHLOGGER.debug("Group is not updated with all new features.");

		// fetch all policies and update featurePolicyIDMap based on all setting policy		
		List<ShPolicyDTO> shPolicies = clientAgent.getGroup().getGrpPolicies();
		for (ShPolicyDTO shPolicyDTO : shPolicies) {
			
			// get policy details
			PolicyDTO policy = policyService.get(shPolicyDTO.getId(), tenantId);
			
			// if null then skip this policy and continue
			if (null == policy) {
				continue;
			}
			 
			// skip policies that are not all setting policies
			if (EnumPolicyFeatureId.POLICY_FEATURE_ID_ALL_SETTINGS.getFeatureId() != policy.getPolicyFeatureId()) {
				continue;
			}
			
			// now we have all settings policy, hence we check given featurePolicyIDMap against this
			for (int featureKey = 1; featureKey <= FeaturePolicyConstant.TOTAL_NUMBER_OF_POLICY_FEATURES; featureKey ++) {
				// Because the group map is updated inside this loop, the first all-settings policy
				// that gives an id for a key wins. Later policies leave that key alone. A null or
				// empty id leaves the key absent.
				if (!featurePolicyIDMapFromGrp.containsKey(featureKey)) {
					String featureId = policyService.getFeaturePolicyIdFromPolicyDTO(featureKey, policy);
					if (null != featureId 
						&&
							!featureId.isEmpty()) {
						QHLOGGER.debug("Inserting featurePolicy ID map of new feature key: " + featureKey + " value:" + featureId);
						featurePolicyIDMapFromGrp.put(featureKey, featureId);
						featurePolicyIDMap.put(featureKey, featureId);
					}
				}
			}
		}
		
		// lastly we will update this featurePolicyIDMap into group and client's document
		GroupDTO groupDTO = clientAgent.getGroup();
		groupDTO.setEffectiveFeaturePolicyIDs(featurePolicyIDMapFromGrp);
		QHLOGGER.debug("Updating group with new featurePolicyIDMapFromGrp");
		// The group is always saved on this path, and it is saved before the client.
		groupService.update(groupDTO);
		
		// if custom policies applied then update featurePolicyIDMap which augmanted  to group into clent document
		if (isCustomPolicyApplied) {
			QHLOGGER.debug("Updating client after changing policy and group with new featurePolicyIDMap");
			updateClientFeaturePolicyIDMap(clientGuid, tenantId, featurePolicyIDMap);
		}

		QHLOGGER.info("Exit");
		return featurePolicyIDMap;
	}

	private void updateClientFeaturePolicyIDMap(String clientGuid, String tenantId, Map<Integer, String> featurePolicyIDMap) {
		QHLOGGER.info("Entry");
		// A null or empty guid or map makes this a no-op, so an empty map never overwrites the
		// stored one.
		if (null == clientGuid   || clientGuid.isEmpty() ||
			null == featurePolicyIDMap ||	featurePolicyIDMap.isEmpty()) {
			return;
		}
		
		Criteria criteria = new Criteria();
		criteria.and("clientGuid").is(clientGuid);
		
		FieldValueDTO fieldValue = new FieldValueDTO();
		fieldValue.setLabel("clientAgent.effectiveFeaturePolicyIDs");
		fieldValue.setValue(featurePolicyIDMap);
		
		// Sets only the nested clientAgent.effectiveFeaturePolicyIDs field of the document in
		// "clients" that matches clientGuid.
		databaseUtilsService.updateField(tenantId, criteria, fieldValue, "clients");
		QHLOGGER.info("Exit");
	}

	/**
	 * Calls get for each applied policy id and keeps no result. Returns at once on a null or empty
	 * map.
	 */
	private void mergePolicies(Map<Integer, PolicyStatusDTO> policyStatus, String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		if (null == policyStatus || policyStatus.isEmpty()) {
			return;
		}
		
		Iterator<PolicyStatusDTO> clientPolicyStatus = policyStatus.values().iterator();
		while (clientPolicyStatus.hasNext()) {
			PolicyStatusDTO policyStatusDTO = clientPolicyStatus.next();
			QHLOGGER.debug("merging policy: " + policyStatusDTO.getPolicyId());
			policyService.get(policyStatusDTO.getPolicyId(), tenantId);
		}
		QHLOGGER.info("Exit");
	}

	private void updatePolicyStatusIfGlobalPolicySettingsChanged(Map<Integer, PolicyStatusDTO> policyStatus, String tenantId) {
		 QHLOGGER.info("Entry");
		// The tenant is set before the empty check, so the request context is switched even when
		// there is nothing to process. The get call below passes no tenant and relies on this.
		RequestInfoHolder.setTenantId(tenantId);
		
		if (null == policyStatus || policyStatus.isEmpty()) {
			QHLOGGER.info("policyStatus map is empty");
			return;
		}
		
		Iterator<PolicyStatusDTO> clientPolicyStatus = policyStatus.values().iterator();
		
		while (clientPolicyStatus.hasNext()) {
			PolicyStatusDTO policyStatusDTO = clientPolicyStatus.next();
			PolicyDTO policy;
			try {
				policy = policyService.get(policyStatusDTO.getPolicyId());
				
				boolean isPolicyChanged =	policyService.isPolicyVersionSameAsGlobal(policy, tenantId);
				
				QHLOGGER.debug("isPolicyChanged value is " + isPolicyChanged);
				
				// When isPolicyVersionSameAsGlobal returns true, every client of that policy is
				// marked pending.
				if (isPolicyChanged) {
					policyService.updatePolicyStatusOfClients(tenantId, policy, PolicyStatusEnum.POLICY_STATUS_PENDING);
				}
				
			} catch (QHPlatformException e) {
				QHLOGGER.warn("Error" + e + " while reterving policyId: " + policyStatusDTO.getPolicyId());
			}
		}
		QHLOGGER.info("Exit");
	}

	@Override
	public List<ClientDTO> getAllClients() {
		QHLOGGER.info("Entry");
		List<ClientDTO> clientList = clientDAO.getAllClients();
		QHLOGGER.info("Exit");
		return clientList;
	}

	@Override
	public List<String> getAllClientGuids() throws QHEPSException {
		QHLOGGER.info("Entry");
		List<String> clientGuidList = new ArrayList<String>();
		List<ClientDTO> clientList = clientDAO.getAllClients();
		if (null != clientList && !clientList.isEmpty()) {
			for (int index = 0; index < clientList.size(); index++) {
				clientGuidList.add(clientList.get(index).getClientGuid());
			}
			return clientGuidList;
		} else {
			QHLOGGER.error("Clients list found empty");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_FIELD);
		}
	}

	@Override
	public boolean handleClientReRegistration(String clientGuid, String tenantID) throws QHPlatformException, IOException {
		QHLOGGER.info("Entry C: " + clientGuid + " T: " + tenantID);
		RequestInfoHolder.setTenantId(tenantID);
		ClientDTO client = null;
		UpdateResult updateResult = clientDAO.resetIsRemovedFlag(clientGuid);
		QHLOGGER.debug("Updated result:" + updateResult.getModifiedCount());

		if (1 == updateResult.getModifiedCount()) {

			QHLOGGER.debug("Status updated.");
			client = clientDAO.getClientDTOByGuid(clientGuid);

			if (null != client) {
				epsStatisticsService.clientTransactionListUpdate(client, tenantID);
			}

			// The tenant record is read under the "global" context, and the client's tenant is
			// restored before any further tenant-scoped call.
			RequestInfoHolder.setTenantId("global");

			TenantDTO tenant = tenantOnBoardingEpsService.getTenant(tenantID);

			List<String> clientGuidList = new ArrayList<String>();
			clientGuidList.add(clientGuid);

			RequestInfoHolder.setTenantId(tenantID);

			// Client info goes to MSSP only for commercial postpaid tenants with partner type 2. A
			// send failure is logged and does not change the true result.
			if (null != tenant && tenant.getLicenseType() == LicenseType.COMMERCIAL_POSTPAID.getLicenseTypeId() 
			    && tenant.getPartnerType() == 2) {
				QHLOGGER.debug("Sending licesnse usage and client info to MSSP.");
				// sending client info
				try {
					sendClientInfoToMssp(clientGuidList, ClientInfoConstant.CLIENT_INFO_STATUS_INSTALLED, tenant.getTenantCode());
				} catch (QHEPSException e1) {
					QHLOGGER.error("handleClientReregistration:" + e1);
				}
			}

			QHLOGGER.info("Exit");
			return true;
		}

		QHLOGGER.info("handleClientReregistration Failed.");
		return false;
	}
	
	@Override
	public List<ClientDTO> getClientsByGuidList(List<String> clientGuidList, String tenantId) throws QHEPSException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);

		if (null != clientGuidList && !clientGuidList.isEmpty()) {
			QHLOGGER.info("Exit");
			return clientDAO.getClientsByGuidList(clientGuidList);
		} else {
			QHLOGGER.error("ClientGuidList is empty");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_FIELD);
		}
	}
	
	@Override
	public boolean markClientsAsRemovedByGUID(List<String> clientGuidList, String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		
		RequestInfoHolder.setTenantId("global");
		TenantDTO tenant = tenantOnBoardingEpsService.getTenant(tenantId);
		// An inactive tenant is rejected before any client is changed.
		if (tenant.getTenantStatus() != TenantStatus.ACTIVE) {
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_TENANT_IS_NOT_ACTIVE); 
		 }
		
		RequestInfoHolder.setTenantId(tenantId);
		long cntClientsDeleted = 0;
		long cntDLPClientsDeleted = 0;

		// This copy is used for deleting action logs once the unregister command has been sent.
		List<String> clientGuidsToRemove = new ArrayList<String>(clientGuidList);
		List<ClientDTO> clients = null;
		// The DLP count is read before the clients are marked removed. Both counts feed the
		// licence revocation below.
		cntDLPClientsDeleted = clientDAO.getCountOfDLPEndpointsFromList(clientGuidList);
		
		cntClientsDeleted = clientDAO.updateClientStatusAsRemovedByGuids(clientGuidList);

		patchScanService.deleteReportsByClientGUID(clientGuidList, tenantId);
		
		// Delete vulnerability scan summary report for client(s)
		vulnerabilityScanService.deleteVulnerabilityScanSummaryReportsByEndpointGuidList(tenantId, clientGuidList);
		
		clients = clientDAO.getClientsByGuidList(clientGuidList);
		epsStatisticsService.clientTransactionListUpdate(clients, tenantId);

		// If Update Agent(UA) is installed on client(s) trying to remove then
		// it's policy need to be updated on removal
		for (ClientDTO client : clients) {
			if (null != client && null != client.getUpdateAgent()) {
				policyService.updatePolicyOnRemovalUA(client.getClientGuid(), tenantId);
			}
		}
		
		// Licence revocation, MSSP notification and the unregister command happen only when at
		// least one client was marked removed. The return value uses the same test.
		if (0 < cntClientsDeleted) {

			try {
				QHLOGGER.error("Client Deleted Count:  " + cntClientsDeleted + " cntDLPClientDeleted: " + cntDLPClientsDeleted);
				// The counts are narrowed to int. If revocation fails, the error is logged and the
				// MSSP and unregister steps still run.
				licenseInfoService.revokeLicence(EnumLicenceType.GENERAL_LICENSE, (int) cntClientsDeleted, tenantId);
				licenseInfoService.revokeLicence(EnumLicenceType.DLP_LICENSE, (int) cntDLPClientsDeleted, tenantId);

				// sending license usage to MSSP
				licenseInfoService.checkAndSendLicenseUsageToMSSP(tenantId);
			} catch (QHPlatformException e) {
				QHLOGGER.error("deleteClientByGuid -> revokeLicense: " + e);
			}
			QHLOGGER.info("Tenant ID" + tenantId);
			RequestInfoHolder.setTenantId(tenantId);
			if (null != tenant && tenant.getLicenseType() == LicenseType.COMMERCIAL_POSTPAID.getLicenseTypeId()
			    && tenant.getPartnerType() == 2) {
				QHLOGGER.info("Sending Client info to MSSP.");
				sendClientInfoToMssp(clientGuidList, ClientInfoConstant.CLIENT_INFO_STATUS_UNINSTALLED, tenant.getTenantCode());
				QHLOGGER.info("After sendClientInfoToMssp()..");
			}

			ActionCommandRequestDTO actionCommandRequestDTO = new ActionCommandRequestDTO();
			actionCommandRequestDTO.setCmdId((int) CSPerformActionId.CS_PERFORM_ACTION_ID_UNREGISTER_CLIENT.getCsActionId());
			actionCommandRequestDTO.setClientGUIDs(clientGuidList);
			try {
				clientActionService.perfromClientAction(actionCommandRequestDTO, tenantId);
				// Action logs are deleted only if sending the unregister command did not throw.
				clientActionLogService.deleteActionLogByClientGuids(tenantId, clientGuidsToRemove);
			} catch (QHPlatformException e) {
				QHLOGGER.error("Exception while sending client unregister command to client. Error: " + e);
			}
		}
		return (0 < cntClientsDeleted);
	}
	
	@Override
	public int setClientsDlpLicence(List<String> compatibleClientGuidList, int cmdId, String tenantId) throws QHPlatformException {
		String methodName = "ClientServiceImpl:setClientsDlpLicence ";
		QHLOGGER.debug("ClientServiceImpl:setClientsDlpLicence Entry");
		List<ClientDTO> clientList = null;
		int clientUpdateSuccessCnt = 0;

		try {
			clientList = getClientsByGuidList(compatibleClientGuidList, tenantId);
		} catch (QHPlatformException e) {
			QHLOGGER.error("ClientServiceImpl:setClientsDlpLicence Exception while fetching clients from guidlist", e);
			return clientUpdateSuccessCnt;
		}
		for (ClientDTO client : clientList) {

			try {
				if (cmdId == CSPerformActionId.CS_PERFORM_ACTION_ID_ASSIGN_DLP.getCsActionId()) {
					client.getClientAgent().setIsDlpLicense(1);
					update(client);
				} else if (cmdId == CSPerformActionId.CS_PERFORM_ACTION_ID_REVOKE_DLP.getCsActionId()) {
					client.getClientAgent().setIsDlpLicense(0);
					update(client);
				}
				// Any other cmdId still counts each client as a success without updating it.
				clientUpdateSuccessCnt++;
			} catch (Exception e) {
				QHLOGGER.error("ClientServiceImpl:setClientsDlpLicence Exception while updating client with guid: " + client.getClientGuid(), e);
				// return if any one of the update is failed 
				return clientUpdateSuccessCnt;
			}
		}

		return clientUpdateSuccessCnt;
	}

	@Override
	public boolean removeUpdateAgent(String clientGuid, String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// lock on the interned guid so updates of the same client are serialized
		Object syncObjClientGuid = clientGuid.intern();

		synchronized (syncObjClientGuid) {

			RequestInfoHolder.setTenantId(tenantId);

			ClientDTO client = clientDAO.getClientDTOByGuid(clientGuid);
			if (null == client) {
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
			}

			// The update agent and its feature-status flag are cleared together so they stay
			// consistent. A missing client throws NO_RECORD_FOUND, and otherwise the result is
			// always true.
			client.setUpdateAgent(null);
			if (null != client.getClientAV() && null != client.getClientAV().getFeatureStatus()) {
				client.getClientAV().getFeatureStatus().setUpdateAgent(false);
			}
			update(client);
			policyService.updatePolicyOnRemovalUA(clientGuid, tenantId);
		}

		QHLOGGER.info("Exit");	
		return true;
	}
	
	@Override
	public long getClientCountNotRemoved(String tenantId) {
		QHLOGGER.info("Exit");
		RequestInfoHolder.setTenantId(tenantId);

		QHLOGGER.info("Exit");
		return clientDAO.getClientCountNotRemoved();
	}
 
	@Override
	public long getClientCountProtectionDisabled(String tenantId) {
		RequestInfoHolder.setTenantId(tenantId);
		return clientDAO.getClientCountProtectionDisabled();
	}

	
	@Override
	public List<ClientDTO> getClientsNotRemoved(String tenantId, PagableSortable pagableSortable) {
		RequestInfoHolder.setTenantId(tenantId);
		
		return clientDAO.getClientsNotRemoved(getPageRequest(pagableSortable), getSort(pagableSortable));
	}

	@Override
	public List<ClientDTO> getClientsNotRemoved(String tenantId) {
		RequestInfoHolder.setTenantId(tenantId);
		
		return clientDAO.getClientsNotRemoved();
	}
	
	// Returns clients that have DLP enabled
	@Override
	public List<ClientDTO> getDlpEnabledClients(String tenantId, PagableSortable pagableSortable) {
		RequestInfoHolder.setTenantId(tenantId);
		
		return clientDAO.getDlpEnabledClients(getPageRequest(pagableSortable), getSort(pagableSortable));
	}


	@Override
	public List<ClientDTO> getClientsWithProtectionDisabled(String tenantId, PagableSortable pagableSortable) {
		RequestInfoHolder.setTenantId(tenantId);
		return clientDAO.getClientsForProtectionDisabled(getPageRequest(pagableSortable), getSort(pagableSortable));
	}

	@Override
	public long getClientCountWithDLP(String tenantId) throws QHEPSException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		QHLOGGER.info("Exit");
		// These filter arguments match getClientsWithDLP, so the count and the paged list select
		// the same clients.
		return clientDAO.getClientsCountFromGuids(null, null, 1, 0, 0, 15L, null);
	}

	@Override
	public List<ClientDTO> getClientsWithDLP(String tenantId, PagableSortable pagableSortable) throws QHEPSException {
		String methodName = "ClientServiceImpl:getClientsWithDLP ";
		QHLOGGER.info("ClientServiceImpl:getClientsWithDLP Entry");
		RequestInfoHolder.setTenantId(tenantId);
		return clientDAO.getClientsFromGuids(null, null, 1, 0, 0, 15L, null, getPageRequest(pagableSortable), getSort(pagableSortable));
	}
	
}
