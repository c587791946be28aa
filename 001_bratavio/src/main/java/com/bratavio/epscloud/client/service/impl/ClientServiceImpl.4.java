package com.bratavio.epscloud.client.service.impl;

import com.bratavio.epscloud.actioncommand.model.ActionCommandRequestDTO;
import com.bratavio.epscloud.actioncommand.model.ClientActionCommandDTO;
import com.bratavio.epscloud.actioncommand.service.ClientActionService;
import com.bratavio.epscloud.client.dao.ClientDAO;
import com.bratavio.epscloud.client.model.ClientAgentDTO;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.client.model.PolicyStatusDTO;
import com.bratavio.epscloud.client.model.PolicyStatusEnum;
import com.bratavio.epscloud.client.model.UpdateAgentDTO;
import com.bratavio.epscloud.client.model.UpdateAgentSettings;
import com.bratavio.epscloud.client.service.ClientService;
import com.bratavio.epscloud.common.constant.CSPerformActionId;
import com.bratavio.epscloud.epsstatistics.service.EpsStatisticsService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.group.model.GroupDTO;
import com.bratavio.epscloud.group.service.GroupService;
import com.bratavio.epscloud.mssp.integration.model.ClientInfoDTO;
import com.bratavio.epscloud.mssp.integration.service.impl.ClientinfoServiceimpl;
import com.bratavio.epscloud.policy.model.ShPolicyDTO;
import com.bratavio.epscloud.reports.virusscan.model.VirusScanDTO;
import com.bratavio.epscloud.reports.virusscan.service.VirusScanService;
import com.bratavio.epscloud.updateagent.service.UpdateAgentService;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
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
	private ClientinfoServiceimpl clientInfoService;

	@Autowired
	private ClientActionService<ClientActionCommandDTO> clientActionService;

	@Autowired
	private UpdateAgentService<UpdateAgentDTO> updateAgentService;

	@Autowired
	private VirusScanService<VirusScanDTO> virusScanService;

	@Autowired
	private EpsStatisticsService epsStatisticsService;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ClientServiceImpl.class);

	@Override
	public UpdateResponseDTO updateClient(final ClientDTO client, final String tenantId,
			final boolean isCalledFromCS) throws QHPlatformException {

		Byte isRemove = 0;
		int isDLPFlag = 0;
		ClientDTO clientInDB = null;
		boolean bIsClientUpgradeCase = false;
		boolean bAreUASettingsUpdated = false;
		UpdateResponseDTO updateResponse = null;
		ActionCommandRequestDTO actionCommandRequest = null;
		final String methodName = "";
		boolean sendTransactionForClient = false;

		QHLOGGER.debug("Entry");

		// The tenant is set on the request holder first because the DAO and group lookups below
		// resolve against it.
		RequestInfoHolder.setTenantId(tenantId);

		String strToLog = "clientGuid : " + client.getClientGuid() + ", tenantId : " + tenantId;

		/* Synchronising on clientGuid string object */
		Object syncObjClientGuid = client.getClientGuid().intern();

		// Interning makes every equal GUID string share one monitor, so concurrent updates for the
		// same client run one at a time and the read, merge and save below act as a unit. This
		// holds only within this JVM, and a null GUID fails here.
		synchronized (syncObjClientGuid) {

			QHLOGGER.info("" + strToLog);

			/* Client object from DB. */
			clientInDB = clientDAO.getClientDTOByGuid(client.getClientGuid());

			if (null == clientInDB) {
				QHLOGGER.error("No client exists for guid: " + client.getClientGuid());
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
			}

			if (isCalledFromCS) {

				if (null != client.getClientAgent()) {

					/* remove leading and trailing spaces of client name */
					client.getClientAgent().setEndpointName(client.getClientAgent().getEndpointName().trim());

					if (null == clientInDB.getClientAgent()) {

						final GroupDTO group;
						QHLOGGER.debug(
								"clientAgent info is getting inserted for first time for client (from update client): "
										+ client.getClientGuid());

						/*
						 * if no group is given, the default group is used
						 */
						if (null == client.getClientAgent().getGroup()) {
							group = groupService.getdefaultGroup();

							client.getClientAgent().setGroup(group);
						} else {
							group = (GroupDTO) groupService.get(client.getClientAgent().getGroup().getId());

							// When the lookup finds nothing, the agent gets the default group but
							// group stays null. That means no pending policy-status map is built
							// below.
							if (null == group) {

								client.getClientAgent().setGroup(groupService.getdefaultGroup());
							}

							// Groups whose parent UID is "root" are rejected for agent assignment.
							if (null != group && group.getParentGroupUId().equalsIgnoreCase("root")) {
								QHLOGGER.error("Group operation not allowed");
								throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_GROUP_OPERATION_NOT_ALLOWED);
							}

						}

						if (null != group && null != group.getGrpPolicies() && !group.getGrpPolicies().isEmpty()) {

							final Map<Integer, PolicyStatusDTO> policyStatusMap = new HashMap<Integer, PolicyStatusDTO>();

							for (int i = 0; i < group.getGrpPolicies().size(); i++) {
								final PolicyStatusDTO policyStatus = new PolicyStatusDTO();
								policyStatus.setPolicyId(((ShPolicyDTO) group.getGrpPolicies().get(i)).getId());
								policyStatus.setPolicyStatus(PolicyStatusEnum.POLICY_STATUS_PENDING);
								// Keyed by feature ID, so when two group policies share a feature,
								// the later one's status wins.
								policyStatusMap.put(((ShPolicyDTO) group.getGrpPolicies().get(i)).getPolicyFeatureId(),
										policyStatus);
							}
							client.getClientAgent().setPolicyStatus(policyStatusMap);
						}

					} else {

						// For a known agent, group, policies and effective policy IDs always come
						// from the DB. Values sent by the client are ignored.
						client.getClientAgent().setGroup(clientInDB.getClientAgent().getGroup());
						QHLOGGER.info("Keeping group as it is. GroupId:" + client.getClientAgent().getGroup().getId());
						client.getClientAgent().setPolicies(clientInDB.getClientAgent().getPolicies());
						client.getClientAgent().setEffectiveFeaturePolicyIDs(
								clientInDB.getClientAgent().getEffectiveFeaturePolicyIDs());
						client.getClientAgent().setClientSpecificPoliciesApplied(
								clientInDB.getClientAgent().getClientSpecificPoliciesApplied());
					}

					QHLOGGER.info("(CA)");

					if (null != clientInDB.getClientAgent()) {
						isRemove = clientInDB.getClientAgent().getIsRemoved();

						isDLPFlag = clientInDB.getClientAgent().getIsDlpLicense();

						final boolean isRoamingClient = clientInDB.getClientAgent().isRoamingClient();
						final boolean isRoamingOnce = clientInDB.getClientAgent().isRoamingOnce();
						final boolean isRoamingEnabled = clientInDB.getClientAgent().isRoamingEnabled();

						// An empty or missing status from the client never wipes the stored policy
						// status.
						if ((null == client.getClientAgent().getPolicyStatus())
								|| (client.getClientAgent().getPolicyStatus().isEmpty())) {
							QHLOGGER.info("Policy status not found from client: " + client.getClientGuid()
									+ ", so preserving status from DB");
							client.getClientAgent().setPolicyStatus(clientInDB.getClientAgent().getPolicyStatus());
						}

						// A differing product version marks an upgrade. After the UA push, the
						// stored AV and UA objects are cleared before saving.
						if (!clientInDB.getClientAgent().getClientProductVersion()
								.equals(client.getClientAgent().getClientProductVersion())) {
							QHLOGGER.info("This is client upgrade case");
							bIsClientUpgradeCase = true;
						}

						// The agent object is replaced wholesale, so the server-owned removal, DLP
						// and roaming flags read above are written back onto it.
						clientInDB.setClientAgent(client.getClientAgent());

						clientInDB.getClientAgent().setIsRemoved(isRemove);

						clientInDB.getClientAgent().setIsDlpLicense(isDLPFlag);

						clientInDB.getClientAgent().setRoamingClient(isRoamingClient);
						clientInDB.getClientAgent().setRoamingOnce(isRoamingOnce);
						clientInDB.getClientAgent().setRoamingEnabled(isRoamingEnabled);
					} else {
						clientInDB.setClientAgent(client.getClientAgent());
					}

				}

				if (null != client.getClientAV()) {

					QHLOGGER.info("(AV)");

					// The AV feature flag and the UA record are kept consistent. If the client
					// reports no UA, the stored UA is dropped. If the server has no UA record, the
					// reported flag is forced to false.
					if ((null != clientInDB.getUpdateAgent()) && (null != client.getClientAV().getFeatureStatus())
							&& (!client.getClientAV().getFeatureStatus().isUpdateAgent())) {
						clientInDB.setUpdateAgent(null);
					} else if ((null == clientInDB.getUpdateAgent())
							&& (null != client.getClientAV().getFeatureStatus())) {
						client.getClientAV().getFeatureStatus().setUpdateAgent(false);
					}

					clientInDB.setClientAV(client.getClientAV());
				}

				if (null != client.getClientOs()) {

					QHLOGGER.info("(OS)");

					if (null == clientInDB.getClientOs()) {
						// A client's first OS report triggers a transaction record, written after
						// the update succeeds.
						sendTransactionForClient = true;
					}

					clientInDB.setClientOs(client.getClientOs());

				}
			}

			if (null != client.getUpdateAgent()) {

				QHLOGGER.info("(UA");

				// Only non-CS callers may change UA settings, and only on a client that already
				// has a UA record. CS callers never override settings; they get the DB copy or the
				// global default.
				if (!isCalledFromCS) {
					if (null == clientInDB.getUpdateAgent()) {
						QHLOGGER.error("Invalid input");
						throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);

					}
					clientInDB.getUpdateAgent().setSettings(client.getUpdateAgent().getSettings());

					bAreUASettingsUpdated = true;
				} else {

					if ((null != clientInDB.getUpdateAgent()) && (null != clientInDB.getUpdateAgent().getSettings())) {
						client.getUpdateAgent().setSettings(clientInDB.getUpdateAgent().getSettings());
					} else {

						QHLOGGER.info("Fetching UA settings from global DB");

						client.getUpdateAgent().setSettings(getGlobalUASettings());

						// Only the global-default path marks settings as changed. Settings taken
						// from the DB were already sent earlier.
						bAreUASettingsUpdated = true;

					}

					/* Merge the client's status list with the one in DB */
					if ((null != clientInDB.getUpdateAgent())
							&& (null != clientInDB.getUpdateAgent().getStatusList())) {

						client.getUpdateAgent().mergeDBStatusList(clientInDB.getUpdateAgent().getStatusList());
					}

					/* Preserve the served client GUIDs from DB */
					if ((null != clientInDB.getUpdateAgent())
							&& (null != clientInDB.getUpdateAgent().getServedClientGuids())) {
						client.getUpdateAgent().setServedClientGuids(
								clientInDB.getUpdateAgent().getServedClientGuids());
					}

					clientInDB.setUpdateAgent(client.getUpdateAgent());
				}

				// Any UA object in the request marks the stored AV feature status as a UA.
				if ((null != clientInDB.getClientAV()) && (null != clientInDB.getClientAV().getFeatureStatus())) {
					clientInDB.getClientAV().getFeatureStatus().setUpdateAgent(true);
				}
			}

			// Settings are pushed to CS before saving. A non-zero result throws, so the client
			// record is not saved with settings the endpoint never received.
			if (bAreUASettingsUpdated) {

				QHLOGGER.info("Sending UA settings to client");

				actionCommandRequest = new ActionCommandRequestDTO();
				actionCommandRequest.setCmdId((int) CSPerformActionId.CS_PERFORM_ACTION_ID_SET_UA_SETTINGS
						.getCsActionId());
				actionCommandRequest.setClientGUID(client.getClientGuid());
				actionCommandRequest.setSettings(client.getUpdateAgent().getSettings());

				int iRetVal = clientActionService.perfromClientAction(actionCommandRequest, tenantId);

				if (iRetVal != 0) {
					QHLOGGER.error("Exception:failed to convey update settings to CS.. not saving UA settings");
					throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_CS_POST_FAILED);
				}
			}

			QHLOGGER.debug("calling update");

			if (null != clientInDB.getClientAgent()) {

				// The numeric client version is recomputed on every save so it stays in step with
				// the string version.
				clientInDB.getClientAgent().setlClientVersion(
						CommonUtils.getClientVersionInLong(clientInDB.getClientAgent().getClientVersion()));

				if (bIsClientUpgradeCase) {
					QHLOGGER.info("Client upgrade case: Removing AV and UA objects");
					clientInDB.setClientAV(null);
					clientInDB.setUpdateAgent(null);
				}
			}

			// The save stays inside the lock, so no other update for this GUID can read the record
			// between merge and write.
			updateResponse = update(clientInDB);

			// Save transaction data only when OS info is stored for the first time
			if (sendTransactionForClient) {
				epsStatisticsService.clientTransactionListUpdate(clientInDB, tenantId);
			}

			QHLOGGER.info("Sync block exit");

		} /* End of synchronized block */

		QHLOGGER.debug("Exit");

		return updateResponse;
	}

	/**
	 * Reads update-agent settings from the global tenant and restores the
	 * caller's tenant afterwards.
	 * 
	 * @throws QHPlatformException
	 */
	private UpdateAgentSettings getGlobalUASettings() throws QHPlatformException {

		UpdateAgentDTO updateAgent = null;
		Iterable<UpdateAgentDTO> iterableUpdateAgent = null;
		Iterator<UpdateAgentDTO> iteratorUpdateAgent = null;
		final String methodName = "ClientServiceImpl:getGlobalUASettings ";

		QHLOGGER.info("ClientServiceImpl:getGlobalUASettings Entry");
		String tenantId = RequestInfoHolder.getRequestInfo().getTenantId();
		// Switches the thread's tenant to "global" only for this read. The caller's tenant is
		// restored before returning so later lookups in updateClient hit the right tenant.
		RequestInfoHolder.setTenantId("global");
		iterableUpdateAgent = updateAgentService.getAll(null);

		if (null != iterableUpdateAgent) {
			iteratorUpdateAgent = iterableUpdateAgent.iterator();

			while (iteratorUpdateAgent.hasNext()) {

				updateAgent = iteratorUpdateAgent.next();

				if ((null != updateAgent) && (null != updateAgent.getSettings())) {
					QHLOGGER.info("ClientServiceImpl:getGlobalUASettings Found UA settings on global DB");
					break;
				}
			}
		}
		RequestInfoHolder.setTenantId(tenantId);
		QHLOGGER.info("ClientServiceImpl:getGlobalUASettings Exit");

		// The loop stops at the first entry with settings. If none has settings, updateAgent holds
		// the last entry, so the check is repeated and null is returned.
		return (null != updateAgent && null != updateAgent.getSettings()) ? updateAgent.getSettings() : null;
	}

	/**
	 * returns the client agent info for the given endpoint guid.
	 * 
	 * @throws QHEPSException
	 */
	@Override
	public ClientAgentDTO getClientInfoByGuid(final String endpointGuid, final String tenantId)
			throws QHEPSException {

		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		QHLOGGER.info("Exit");
		// The tenant must be set before the DAO call, because the lookup runs against the tenant
		// on the request holder.
		return clientDAO.getClientInfoByGuid(endpointGuid);
	}

	@Override
	public ClientDTO getClientStatusById(final Serializable clientId, final String tenantId)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		final ClientDTO client = (ClientDTO) get(clientId);
		// The virus name and date are added only to the returned object for display and are not
		// saved. Clients with no AV data get no lookup.
		if (null != client && null != client.getClientAV()) {
			final VirusScanDTO virusScan = virusScanService
					.getVirusScanInfectedClientSummaryByClientGuid(client.getClientGuid());
			if (null != virusScan) {
				client.getClientAV().setVirusFound(virusScan.getVirusName());
				client.getClientAV().setVirusFoundOn(virusScan.getIncidentOn());
			}
		}
		return client;
	}

	/**
	 * send client info to mssp
	 * 
	 * @param clientGuidList
	 * @param clientStatus
	 * @param tenantCode
	 * @throws QHEPSException
	 */
	private void sendClientInfoToMssp(final List<String> clientGuidList, final Byte clientStatus,
			final String tenantCode) throws QHEPSException {
		QHLOGGER.debug("Entry");
		final List<ClientInfoDTO> clientInfoList = new ArrayList<>();
		for (final String clientGuid : clientGuidList) {
			final ClientInfoDTO clientInfo = new ClientInfoDTO();
			clientInfo.setClientGuid(clientGuid);
			clientInfo.setClientStatus(clientStatus);
			// Each entry gets its own timestamp at creation. Any send failure is logged and
			// rethrown as an EPS error.
			clientInfo.setTimeStamp(new Date());
			clientInfo.setTenantCode(tenantCode);
			clientInfoList.add(clientInfo);
		}
		try {
			clientInfoService.sendClientInfo(clientInfoList);
		} catch (Exception e) {
			QHLOGGER.error("sendClientInfoToMssp" + e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_CLIENT_UNABLE_TO_SEND_CLIENT_INFO_TO_MSSP);
		}
		QHLOGGER.debug("Exit");
	}
}
