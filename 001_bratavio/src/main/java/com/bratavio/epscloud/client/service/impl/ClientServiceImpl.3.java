package com.bratavio.epscloud.client.service.impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.mongodb.client.result.UpdateResult;
import com.bratavio.epscloud.actioncommand.model.MachineInfoDTO;
import com.bratavio.epscloud.actioncommand.service.UnprotectedClientsService;
import com.bratavio.epscloud.client.dao.ClientDAO;
import com.bratavio.epscloud.client.model.ClientAgentDTO;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.client.model.PolicyStatusDTO;
import com.bratavio.epscloud.client.model.PolicyStatusEnum;
import com.bratavio.epscloud.client.service.ClientService;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.epscloud.common.model.FieldValueDTO;
import com.bratavio.epscloud.common.model.IdValueDTO;
import com.bratavio.epscloud.databaseutils.service.DatabaseUtilsService;
import com.bratavio.epscloud.epsstatistics.service.EpsStatisticsService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.group.model.GroupDTO;
import com.bratavio.epscloud.group.service.GroupService;
import com.bratavio.epscloud.mssp.integration.constant.ClientInfoConstant;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.policy.model.PolicyDTO;
import com.bratavio.epscloud.policy.model.ShPolicyDTO;
import com.bratavio.epscloud.policy.service.PolicyService;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.epscloud.validate.Validator;
import com.bratavio.platform.common.constant.LicenseType;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.dto.criteria.Sortable;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.stereotype.Service;

/**
 * Calls to clientDAO take no tenant argument, so each method sets the tenant on RequestInfoHolder
 * before reaching the DAO.
 */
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
	private UnprotectedClientsService<MachineInfoDTO> unprotectedClientsService;

	@Autowired
	private EpsStatisticsService epsStatisticsService;

	@Autowired
	private DatabaseUtilsService<EpsBaseDTO> databaseUtilsService;

	/**
	 * For logger
	 */
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ClientServiceImpl.class);

	@Override
	public void updatePolicyStatus(String clientGuid, List<String> policyGUIDList, PolicyStatusEnum policyStatus,
			String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		QHLOGGER.debug("Updating policy status - ClientGUID: " + clientGuid + ", TenantID: " + tenantId
				+ ", PolicyList: " + policyGUIDList.toString());
		RequestInfoHolder.setTenantId(tenantId);
		List<PolicyDTO> policyList = policyService.getPolicyListByGUIDList(policyGUIDList, tenantId);
		ClientDTO client = getClientByGuid(clientGuid, tenantId);

		// Nothing is written when the policy list is empty or the client, its agent or its status
		// map is missing.
		if (null != policyList && !policyList.isEmpty() && null != client && null != client.getClientAgent()
				&& null != client.getClientAgent().getPolicyStatus()) {
			Iterator<Map.Entry<Integer, PolicyStatusDTO>> it = client.getClientAgent().getPolicyStatus().entrySet()
					.iterator();
			while (it.hasNext()) {
				Map.Entry<Integer, PolicyStatusDTO> entry = it.next();

				for (PolicyDTO policy : policyList) {

					// Entries are matched by policy id, but the new status is stored under the
					// policy's feature id. The whole status map is then written back as one field.
					if (policy.getId().equals(entry.getValue().getPolicyId())) {
						PolicyStatusDTO policyStatusDTO = new PolicyStatusDTO();
						policyStatusDTO.setPolicyId(entry.getValue().getPolicyId());
						policyStatusDTO.setPolicyStatus(policyStatus);
						client.getClientAgent().getPolicyStatus().put(policy.getPolicyFeatureId(), policyStatusDTO);
					}
				}

			}

			Criteria criteria = new Criteria();
			criteria.and("clientGuid").is(clientGuid);

			FieldValueDTO fieldValue = new FieldValueDTO();
			fieldValue.setLabel("clientAgent.policyStatus");
			fieldValue.setValue(client.getClientAgent().getPolicyStatus());
			databaseUtilsService.updateField(tenantId, criteria, fieldValue, "clients");

		}

		QHLOGGER.info("Exit");
	}

	@Override
	public ClientDTO getClientByGuid(String clientGuid, String tenantId) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		return clientDAO.getClientDTOByGuid(clientGuid);
	}

	@Override
	public SaveResponseDTO insertClient(ClientDTO client, String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// The duplicate check below runs before any group or policy work, so an existing guid is
		// rejected without side effects.
		Validator.validateNull(client.getClientGuid());
		ClientAgentDTO clientAgent = getClientInfoByGuid(client.getClientGuid(), tenantId);
		if (null != clientAgent) {
			QHLOGGER.error("Client already exists for guid: " + client.getClientGuid());
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_DUPLICATE_RECORD);
		}

		if (null != client.getClientAgent()) {
			GroupDTO group = null;
			// setting default group only if group object id is not valid
			if (client.getClientAgent().getGroup() == null) {
				group = groupService.getdefaultGroup();
				client.getClientAgent().setGroup(group);
			} else {
				// if client info has group object with id other than root and its default group
				// then use it else set default group
				group = (GroupDTO) groupService.get(client.getClientAgent().getGroup().getId());
				if (null == group) {
					group = groupService.getdefaultGroup();
					client.getClientAgent().setGroup(group);
				} else {
					if (group.getParentGroupUId().equalsIgnoreCase("root")) {
						QHLOGGER.error("Group operation not allowed");
						throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_GROUP_OPERATION_NOT_ALLOWED);
					}
				}
			}
			// Every group policy starts as pending, keyed by its feature id. If two policies share
			// a feature id, the later one wins.
			if (group != null && group.getGrpPolicies() != null && !group.getGrpPolicies().isEmpty()) {
				Map<Integer, PolicyStatusDTO> policyStatusMap = new HashMap<>();
				for (int i = 0; i < group.getGrpPolicies().size(); i++) {
					PolicyStatusDTO policyStatus = new PolicyStatusDTO();
					policyStatus.setPolicyId(((ShPolicyDTO) group.getGrpPolicies().get(i)).getId());
					policyStatus.setPolicyStatus(PolicyStatusEnum.POLICY_STATUS_PENDING);
					policyStatusMap.put(((ShPolicyDTO) group.getGrpPolicies().get(i)).getPolicyFeatureId(),
							policyStatus);
				}
				client.getClientAgent().setPolicyStatus(policyStatusMap);
			}

			// The endpoint name is stored trimmed and is also used, trimmed, to match discovered
			// devices below. A null endpoint name fails here.
			client.getClientAgent().setEndpointName(client.getClientAgent().getEndpointName().trim());
		}

		// list of unique guid need to send to mssp
		List<String> clientGuidList = new ArrayList<>();
		clientGuidList.add(client.getClientGuid());

		// Any failure while inserting or while removing the matching discovered device is reported
		// as a duplicate record.
		try {

			if (null != client.getClientAgent()) {
				client.getClientAgent()
						.setlClientVersion((CommonUtils.getClientVersionInLong(client.getClientAgent().getClientVersion())));
			}

			ObjectMapper obj = new ObjectMapper();

			QHLOGGER.error("insertClient1: " + obj.writeValueAsString(client));

			clientDAO.insertClient(client);
			// delete from discovered devices if hostname and domain name match
			unprotectedClientsService.deleteUnprotectedClientsOnClientInstallation(
					client.getClientAgent().getEndpointName(), client.getClientAgent().getDomainName());

		} catch (Exception e) {
			QHLOGGER.error("insertClient2: " + e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_DUPLICATE_RECORD);

		}

		ObjectMapper obj = new ObjectMapper();

		try {
			QHLOGGER.error("clientTransactionListUpdate: " + obj.writeValueAsString(client));
		} catch (JsonProcessingException e) {

			QHLOGGER.error("Exception " + e);
		}
		epsStatisticsService.clientTransactionListUpdate(client, tenantId);

		// for client info to mssp
		RequestInfoHolder.setTenantId("global");
		TenantDTO tenant = tenantOnBoardingEpsService.getTenant(tenantId);
		RequestInfoHolder.setTenantId(tenantId);
		// Client info goes to MSSP only for commercial postpaid tenants with partner type 2. The
		// guid list holds just this client.
		if (null != tenant && tenant.getLicenseType() == LicenseType.COMMERCIAL_POSTPAID.getLicenseTypeId()
				&& tenant.getPartnerType() == 2) {
			QHLOGGER.info("Sending Client info to MSSP.");

			sendClientInfoToMssp(clientGuidList,
					ClientInfoConstant.CLIENT_INFO_STATUS_INSTALLED, tenant.getTenantCode());
		}

		// The id and creation time are read from the client object after the insert call.
		SaveResponseDTO saveResponse = new SaveResponseDTO();
		saveResponse.setCreatedTs(client.getCreatedTs());
		saveResponse.setId(client.getId());

		return saveResponse;
	}

	@Override
	public long getCount(String tenantId) throws QHEPSException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		return clientDAO.getTotalClientCount();
	}

	@Override
	public long getConnectedClientsCountInLastHour(String tenantId) throws QHEPSException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// get previous hours date
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		// The window starts at the top of the previous hour, not exactly 60 minutes back. For
		// example, at 10:25 GMT the time 60 minutes back is 09:25, which truncates to 09:00, so
		// clients seen from 09:00 onward are counted.
		calendar.setTime(CommonUtils.getDateOfBeforeMinutes(60));
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		Criteria criteria = new Criteria();
		criteria.and("clientAgent.connectionTime").gte(calendar.getTime());

		return clientDAO.getClientConnectedInLastHour(criteria);

	}

	@Override
	public Map<String, String> getVersionwiseCount(String tenantId) {

		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		List<IdValueDTO> versionCounts = clientDAO.getVersionwiseCount();
		// A null result from the DAO yields an empty map rather than null.
		if (null == versionCounts) {
			return new HashMap<>();
		}
		Map<String, String> versionCountMap = new HashMap<>();
		for (IdValueDTO versionCount : versionCounts) {
			// mongo does not approve '.' and '$' characters in field name
			versionCountMap.put(versionCount.getId().replace(".", "_"), "" + versionCount.getValue());
		}

		return versionCountMap;
	}

	@Override
	public Map<String, String> getOswiseCount(String tenantId) {

		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		List<IdValueDTO> oswiseCounts = clientDAO.getOswiseCount();

		if (null == oswiseCounts) {
			return new HashMap<>();
		}
		Map<String, String> oswiseCountMap = new HashMap<>();
		for (IdValueDTO oswiseCount : oswiseCounts) {
			// mongo does not approve '.' and '$' characters in field name
			oswiseCountMap.put(oswiseCount.getId().replace(".", "_"), "" + oswiseCount.getValue());
		}

		return oswiseCountMap;
	}

	@Override
	public void updateCaMiscoInfo(String tenantId, String clientGuid, List<String> caInfo) {
		QHLOGGER.info("Entry");
		// No tenant is set on RequestInfoHolder here. The tenant id is passed straight to
		// updateField, and the tag list replaces the stored one.
		Criteria criteria = new Criteria();
		criteria.and("clientGuid").is(clientGuid);

		FieldValueDTO fieldValue = new FieldValueDTO();
		fieldValue.setLabel("clientAgent.tagNames");
		fieldValue.setValue(caInfo);

		databaseUtilsService.updateField(tenantId, criteria, fieldValue, "clients");
		QHLOGGER.info("Exit");
	}

	@Override
	public Map<String, String> getPlatformWiseCount(String tenantId) {

		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		List<IdValueDTO> platformWiseCounts = clientDAO.getPlatformWiseCount();

		if (null == platformWiseCounts) {
			return new HashMap<>();
		}
		Map<String, String> platformWiseCountMap = new HashMap<>();
		for (IdValueDTO platformWiseCount : platformWiseCounts) {
			platformWiseCountMap.put(getPlatform(platformWiseCount.getId()),
					Integer.toString(platformWiseCount.getValue()));
		}
		QHLOGGER.info("Exit");
		return platformWiseCountMap;
	}

	/**
	 * Maps platform codes to names. Any other code, including a non-numeric one, is returned
	 * unchanged.
	 */
	private String getPlatform(String platformId) {
		switch (platformId) {
		case "0":
			return "Windows";
		case "1":
			return "Linux";
		case "2":
			return "Mac";
		default:

		}
		return platformId;

	}

	@Override
	public ClientDTO checkForExistingClient(ClientDTO client, String tenantId) {
		QHLOGGER.info("Entry");
		PagableSortable pagableSortable = new PagableSortable();
		// Guids longer than 36 characters sort matches by latest connection time first, so the
		// most recently connected client is returned. Shorter guids use no sort.
		if (client.getClientGuid().length() > 36) {
			List<Sortable> sortables = new ArrayList<>();
			sortables.add(new Sortable("clientAgent.connectionTime", Sort.Direction.DESC));
			pagableSortable.setSortables(sortables);
		}
		RequestInfoHolder.setTenantId(tenantId);
		QHLOGGER.info("Exit");
		return clientDAO.checkForExistingClient(client, getPageRequest(pagableSortable), getSort(pagableSortable));

	}

	@Override
	public ClientDTO checkForRegisteredClient(ClientDTO client, String tenantId) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		QHLOGGER.info("Exit");
		return clientDAO.checkForRegisteredClient(client);
	}

	@Override
	public UpdateResult updateClientAgentUserName(String clientGUID, String userName, String tenantId) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		return clientDAO.updateClientAgentUserName(clientGUID, userName);
	}

	@Override
	public UpdateResult updateClientStatus2(String clientGuid, String tenantId, int clientStatus) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		QHLOGGER.info("Exit");
		return clientDAO.updateClientStatus2(clientGuid, clientStatus);
	}

	@Override
	public UpdateResult updateClientLastConnectedTime(String clientGUID, Date lastConnectedDate, String tenantId)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// This overload always passes false for the current status flag.
		return clientDAO.updateClientLastConnectedTime(clientGUID, lastConnectedDate, false);
	}

	@Override
	public UpdateResult updateClientLastConnectedTime(String clientGUID, long lastConnectedTime,
			boolean currClientStatus, String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// lastConnectedTime is taken as milliseconds since the epoch.
		Date lastConnectedDate = new Date(lastConnectedTime);
		QHLOGGER.info("Exit");
		return clientDAO.updateClientLastConnectedTime(clientGUID, lastConnectedDate, currClientStatus);
	}

}
