package com.bratavio.epscloud.client.service.impl;
import com.bratavio.epscloud.actioncommand.constant.EnumClientOSPlatform;
import com.bratavio.epscloud.client.dao.ClientDAO;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.client.model.PolicyStatusEnum;
import com.bratavio.epscloud.client.service.ClientService;
import com.bratavio.epscloud.clientactionlog.constant.EnumActionLogMessage;
import com.bratavio.epscloud.clientactionlog.model.ClientActionLogDTO;
import com.bratavio.epscloud.clientactionlog.service.ClientActionLogService;
import com.bratavio.epscloud.common.constant.ClientCmdMeta;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.epsstatistics.service.EpsStatisticsService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.group.model.GroupDTO;
import com.bratavio.epscloud.group.service.GroupService;
import com.bratavio.epscloud.licenceinfo.constant.EnumLicenceType;
import com.bratavio.epscloud.licenceinfo.service.LicenceInfoService;
import com.bratavio.epscloud.mssp.integration.constant.ClientInfoConstant;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.policy.model.PolicyDTO;
import com.bratavio.epscloud.policy.service.PolicyService;
import com.bratavio.epscloud.reports.patchscan.model.PatchScanDTO;
import com.bratavio.epscloud.reports.patchscan.service.PatchScanService;
import com.bratavio.epscloud.reports.vulnerabilityscan.model.VulnerabilityScanDTO;
import com.bratavio.epscloud.reports.vulnerabilityscan.service.VulnerabilityScanService;
import com.bratavio.platform.common.constant.LicenseType;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.bson.types.ObjectId;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.stereotype.Service;

/**
 * Every public method sets the tenant in RequestInfoHolder before calling the DAO, since the DAO
 * queries run under that tenant context.
 */
@Service
@EnableMongoAuditing
public class ClientServiceImpl extends BaseServiceImpl<ClientDTO> implements ClientService<ClientDTO> {

	/** The Constant QHLOGGER. */
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ClientServiceImpl.class);

	@Autowired
	private ClientDAO<ClientDTO> clientDAO;

	/**
	 * Injected lazily. Spring supplies a proxy and resolves the real bean on first use.
	 */
	@Lazy
	@Autowired
	private GroupService<GroupDTO> groupService;

	@Autowired
	private TenantOnBoardingEpsService tenantOnBoardingEpsService;

	@Autowired
	private PolicyService<PolicyDTO> policyService;

	@Autowired
	private EpsProperties epsProperties;

	@Autowired
	private LicenceInfoService licenseInfoService;

	@Autowired
	private ClientActionLogService<ClientActionLogDTO> clientActionLogService;

	@Autowired
	private EpsStatisticsService epsStatisticsService;

	@Autowired
	private VulnerabilityScanService<VulnerabilityScanDTO> vulnerabilityScanService;

	@Autowired
	PatchScanService<PatchScanDTO> patchScanService;

	/**
	 * Delete.
	 *
	 * @param clientIds
	 *            the client ids
	 * @param tenantId
	 *            the tenant id
	 * @param userName
	 *            username of current active session
	 * @return the clients found for the given ids
	 * @throws QHPlatformException
	 *             the QH platform exception
	 */
	@Override
	public List<ClientDTO> delete(String[] clientIds, String tenantId, String userName) throws QHPlatformException {

		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		List<ClientDTO> clientList = clientDAO.getClientGuids(clientIds, true);
		List<String> clientGuidList = new ArrayList<>();
		for (ClientDTO client : clientList) {
			clientGuidList.add(client.getClientGuid());
		}

		// Default clients are taken out before marking and are never flagged as removed.
		// isDefaultClientGuidRemoved is true only when removeAll actually dropped one of the
		// guids.
		boolean isDefaultClientGuidRemoved = false;
		List<String> defaultClientGuidList = new ArrayList<>();
		defaultClientGuidList = isDefaultClient(clientList);
		if (null != defaultClientGuidList && !defaultClientGuidList.isEmpty()) {
			isDefaultClientGuidRemoved = clientGuidList.removeAll(defaultClientGuidList);
		}

		// default guid must be removed from clientGuidList if contains
		// else it will be marked for deletion as isRemoved=True which is wrong

		boolean retValue = markClientsAsRemovedByGUID(clientGuidList, tenantId);
		if (!retValue) {
			// no record for the given clients
			QHLOGGER.error("return value from markClientsAsRemovedByGUID is : " + retValue);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}

		// The failure entry is written under the on-prem tenant id and only for the first default
		// guid. It is reached only after marking succeeded, so a thrown no-record error skips it.
		if (isDefaultClientGuidRemoved)
			clientActionLogService.markActionLogAsFail(epsProperties.getOnPremTenantId(), userName,
					defaultClientGuidList.get(0), ClientCmdMeta.UNREGISTER_CLIENT.getId(),
					EnumActionLogMessage.MESSAGE_CLIENT_NOT_COMPATIBLE.getLogMsg());
		// The result is the full lookup list, including default clients that were not marked.
		return clientList;

	}

	/**
	 * Delete the Clients by Guid and its Dependant Data.
	 *
	 * @param clientGuidList
	 *            the client guids of the client need to be delete
	 * @param tenantId
	 *            the tenant id of the tenant
	 * @return true, if successful
	 * @throws QHPlatformException
	 *             the QH platform exception
	 */
	@Override
	public boolean deleteClientByGuid(List<String> clientGuidList, String tenantId)
			throws QHPlatformException {

		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);

		long cntClientsDeleted = 0;
		long cntDLPClientsDeleted = 0;
		List<ClientDTO> clients = null;
		// The client list and the DLP count are read before deleteClientsByGuid, so they describe
		// the records being removed. Reading them after the delete would leave nothing to count.
		clients = clientDAO.getClientsByGuidList(clientGuidList);
		cntDLPClientsDeleted = clientDAO.getCountOfDLPEndpointsFromList(clientGuidList);
		cntClientsDeleted = clientDAO.deleteClientsByGuid(clientGuidList);

		// If there is any Scan Reports exists for Clients to be removed
		// then, delete patch scan report of those clients from Tenant
		patchScanService.deleteReportsByClientGUID(clientGuidList, tenantId);

		// delete vulnerabilityScanSummary reports for endpointGuidList
		vulnerabilityScanService.deleteVulnerabilityScanSummaryReportsByEndpointGuidList(tenantId, clientGuidList);

		epsStatisticsService.clientTransactionListUpdate(clients, tenantId);
		// Policies are updated only for removed clients that had an update agent. Null entries are
		// skipped.
		for (ClientDTO client : clients) {
			if (null != client && null != client.getUpdateAgent()) {
				policyService.updatePolicyOnRemovalUA(client.getClientGuid(), tenantId);
			}
		}

		if (0 < cntClientsDeleted) {
			// License revocation and the MSSP usage report are best effort. A QHPlatformException
			// here is only logged, and the clients stay deleted.
			try {

				QHLOGGER.error("Client Deleted Count:  " + cntClientsDeleted + " cntDLPClientDeleted: "
						+ cntDLPClientsDeleted);
				licenseInfoService.revokeLicence(EnumLicenceType.GENERAL_LICENSE, (int) cntClientsDeleted, tenantId);
				licenseInfoService.revokeLicence(EnumLicenceType.DLP_LICENSE, (int) cntDLPClientsDeleted, tenantId);
				licenseInfoService.checkAndSendLicenseUsageToMSSP(tenantId);

			} catch (QHPlatformException e) {
				QHLOGGER.error("deleteClientByGuid -> revokeLicense: " + e);
			}
			// The tenant record is read under the "global" tenant context, and the caller's tenant
			// is set again right after. The MSSP call below relies on that restore; moving it or
			// skipping it would run the later calls against the global context.
			RequestInfoHolder.setTenantId("global");
			TenantDTO tenant = tenantOnBoardingEpsService.getTenant(tenantId);
			RequestInfoHolder.setTenantId(tenantId);
			// Uninstall info goes to MSSP only for commercial postpaid tenants with partner type
			// 2.
			if (null != tenant && tenant.getLicenseType() == LicenseType.COMMERCIAL_POSTPAID.getLicenseTypeId()
					&& tenant.getPartnerType() == 2) {
				QHLOGGER.info("Sending Client Info to MSSP.");
				sendClientInfoToMssp(clientGuidList, ClientInfoConstant.CLIENT_INFO_STATUS_UNINSTALLED,
						tenant.getTenantCode());
			}
		}
		QHLOGGER.info("Exit");
		// Returns true only if at least one client record was deleted. Cleanup of reports,
		// statistics and policies above runs either way.
		return 0 < cntClientsDeleted ? true : false;

	}

	/**
	 * Gets the clients by group.
	 *
	 * @param groupId
	 *            the group id
	 * @param showFromSubGroups
	 *            the show from sub groups
	 * @param criteria
	 *            the criteria
	 * @param tenantId
	 *            the tenant id
	 * @return the clients by group
	 * @throws QHPlatformException
	 *             the QH platform exception
	 */
	@Override
	public List<ClientDTO> getClientsByGroup(String groupId, Boolean showFromSubGroups, PagableSortable criteria,
			String tenantId) throws QHPlatformException {

		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		GroupDTO groupDTO = (GroupDTO) groupService.get(groupId);

		// An empty group scope is raised as a no-record error rather than returned as an empty
		// page.
		List<ObjectId> groupIdList = groupDTO.getSubgroup(showFromSubGroups, null);
		if (groupIdList.isEmpty()) {
			QHLOGGER.error("No subgroups for groupId: " + groupId);
			// no records exist
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}
		return clientDAO.getClientsByGroup(groupIdList, getPageRequest(criteria), getSort(criteria));

	}

	/**
	 * Gets the clients with custom policy by group.
	 *
	 * @param groupId
	 *            the group id
	 * @param showFromSubGroups
	 *            the show from sub groups
	 * @param criteria
	 *            the criteria
	 * @param tenantId
	 *            the tenant id
	 * @return the clients with custom policy by group
	 * @throws QHPlatformException
	 *             the QH platform exception
	 */
	@Override
	public List<ClientDTO> getClientsWithCustomPolicyByGroup(String groupId, Boolean showFromSubGroups,
			PagableSortable criteria, String tenantId) throws QHPlatformException {

		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		GroupDTO groupDTO = (GroupDTO) groupService.get(groupId);

		// Same rule as getClientsByGroup: an empty group scope is an error.
		List<ObjectId> groupIdList = groupDTO.getSubgroup(showFromSubGroups, null);
		if (groupIdList.isEmpty()) {
			QHLOGGER.error("No subgroups for groupId: " + groupId);
			// no records exist
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}
		return clientDAO.getClientsWithCustomPolicyByGroup(groupIdList, getPageRequest(criteria), getSort(criteria));

	}

	/**
	 * Gets the client count by group id.
	 *
	 * @param groupId
	 *            the group id
	 * @param showFromSubGroups
	 *            the show from sub groups
	 * @param tenantId
	 *            the tenant id
	 * @return clients count by group
	 * @throws QHPlatformException
	 *             the QH platform exception
	 */
	@Override
	public long getClientCountByGroupId(String groupId, Boolean showFromSubGroups, String tenantId)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		if ((null == groupId) || groupId.isEmpty()) {
			QHLOGGER.error("GroupId field is empty");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_FIELD);
		} else {
			List<ObjectId> groupIdList = new ArrayList<>();
			groupIdList.add(new ObjectId(groupId));
			// showFromSubGroups is unboxed here and must not be null. Without subgroups, only the
			// given group is counted. If the group is not found, the count falls back to that
			// single id.
			if (showFromSubGroups) {
				GroupDTO group = (GroupDTO) groupService.get(groupId);
				if (null != group) {
					groupIdList = group.getSubgroup(showFromSubGroups, null);
					QHLOGGER.info("groupList:" + groupIdList);
				}
			}
			return clientDAO.getClientCountByGroupId(groupIdList);
		}
	}

	/**
	 * Gets the count of clients matching the search.
	 *
	 * @param groupId
	 *            the group id
	 * @param searchColumnId
	 *            the search column id
	 * @param searchText
	 *            the search text
	 * @param tenantId
	 *            the tenant id
	 * @return the count of clients matching the search
	 * @throws QHPlatformException
	 *             the QH platform exception
	 */
	@Override
	public long getClientsBySearchCount(String groupId, int searchColumnId, String searchText,
			List<Integer> filterPlatformIds, int filterDlpLicense, int filterClientUpgrade,
			int filterRoamingEndpoints, int filterEndpointStatus, String tenantId, boolean isGroupAdmin)
			throws QHPlatformException {
		long timeInterval = getTimeinterval(tenantId);
		QHLOGGER.info("Entry");
		// A nonzero upgrade filter with Linux as the only platform always counts 0, before any
		// lookup is made. When filterClientUpgrade is nonzero, filterPlatformIds must not be null.
		if (0 != filterClientUpgrade && 1 == filterPlatformIds.size()
				&& filterPlatformIds.contains(EnumClientOSPlatform.CLIENT_OS_PLATFORM_LINUX_ID.getId()))
			return 0;

		RequestInfoHolder.setTenantId(tenantId);
		List<ObjectId> groupIdsByPolicyName = new ArrayList<>();
		List<ObjectId> groupIdList = new ArrayList<>();
		List<ObjectId> groupSubgrpsIds = new ArrayList<>();
		List<ObjectId> policies = new ArrayList<>();
		List<String> clientGuids = new ArrayList<>();
		// searchText must not be null.
		String searchKey = searchText.trim();

		// get the group by using the groupId if groupId is not null
		if (null != groupId && 0 < groupId.trim().length()) {
			GroupDTO group = (GroupDTO) groupService.get(groupId);
			if (null != group && !isGroupAdmin)
				groupIdList = group.getSubgroup(true, null);
			else if (null != group && isGroupAdmin) {
				groupIdList = group.getSubgroup(true, null);
			}
		}

		// Columns 0-3 and 6-13 need no group narrowing; the DAO applies the search to them. Only 4
		// and 5 reshape groupIdList, and any other id is rejected.
		switch (searchColumnId) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
			break;
		case 4:
			if (null != searchKey && 0 < searchKey.length()) {
				// searching on group name
				RequestInfoHolder.setTenantId(tenantId);
				List<GroupDTO> groupSearchResults = groupService.getGroupsByGroupName(searchKey, false, true);

				List<ObjectId> groupSearchResultsId = new ArrayList<>();
				for (int index = 0; index < groupSearchResults.size(); index++) {
					groupSearchResultsId.add(new ObjectId(groupSearchResults.get(index).getId()));
				}

				// intersection of both the list (before searching and after searching) of group
				groupIdList.retainAll(groupSearchResultsId);
				QHLOGGER.info("After intersection groupIdList for searching on group name: " + groupIdList);
			}
			break;
		case 5:
			if (null != searchKey && 0 < searchKey.length()) {
				List<PolicyDTO> policiesByName = policyService.getPoliciesByName(tenantId, searchKey);
				for (int index = 0; index < policiesByName.size(); index++) {
					policies.add(new ObjectId(policiesByName.get(index).getId()));
				}

				List<GroupDTO> groupsByPolicyIds = groupService.getGroupsByPolicyIds(tenantId, policies);
				for (int i = 0; i < groupsByPolicyIds.size(); i++) {
					groupIdsByPolicyName.add(new ObjectId(groupsByPolicyIds.get(i).getId()));
				}
			}
			// The full group scope is copied before narrowing. Clients that carry the policy
			// directly are then looked up across all of those groups, not only the groups using
			// it.
			groupSubgrpsIds.addAll(groupIdList);
			QHLOGGER.info("groupIdsByPolicyName : " + groupIdsByPolicyName);
			QHLOGGER.info("groupIdList : " + groupIdList);

			// Narrowing happens only when some group uses a matching policy. Otherwise groupIdList
			// is kept so the empty check below does not return 0 early; it is cleared later
			// instead.
			if (!groupIdsByPolicyName.isEmpty())
				groupIdList.retainAll(groupIdsByPolicyName);

			QHLOGGER.info("After intersection groupIdList : " + groupIdList);

			break;
		default:
			QHLOGGER.error("Invalid Input for client status column");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}

		if (groupIdList.isEmpty()) {
			return 0;
		}

		long totalRecords = 0;
		Map<Integer, Long> clientPlatformIdVersionMap = null;
		// For a policy search, the count covers the union of two sets: clients in groups that use
		// a matching policy, and clients tied to a matching policy within the original group
		// scope. The groups path is dropped when no group uses such a policy.
		if (5 == searchColumnId) {
			if (groupIdsByPolicyName.isEmpty())
				groupIdList.clear();

			if (!groupIdList.isEmpty())
				clientGuids.addAll(clientDAO.getClientGuidsFromGroupIds(groupIdList));

			QHLOGGER.info("Client Guids from group guids  :"
					+ (ObjectUtil.isNullOrEmpty(clientGuids) ? "[]" : clientGuids.toString()));

			clientGuids.addAll(clientDAO.getClientGuidsByPolicyIdsAndGroupIds(policies, groupSubgrpsIds));

			QHLOGGER.info("Client Guids from policies and group ids  :"
					+ (ObjectUtil.isNullOrEmpty(clientGuids) ? "[]" : clientGuids.toString()));

			// Duplicates are removed because a client can come from both lookups. Order is not
			// kept.
			Set<String> guidSet = new HashSet<>(clientGuids);
			clientGuids.clear();
			clientGuids.addAll(guidSet);

			QHLOGGER.info("Client Guids :" + (ObjectUtil.isNullOrEmpty(clientGuids) ? "[]" : clientGuids.toString()));

			if (!clientGuids.isEmpty()) {
				// Only value 1 applies the upgrade filter. With no version info, or with a single
				// Windows or Mac platform that has no version entry, the count is 0 before the DAO
				// is queried.
				if (1 == filterClientUpgrade) {
					clientPlatformIdVersionMap = getUpgradationInfoMap();
					if (null == clientPlatformIdVersionMap || clientPlatformIdVersionMap.isEmpty()) {
						return 0;
					}
					if (null != filterPlatformIds && !filterPlatformIds.isEmpty() && 1 == filterPlatformIds.size()) {
						if (filterPlatformIds.contains(EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId())) {
							if (null == clientPlatformIdVersionMap.get(EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId()))
								return 0;
						}
						if (filterPlatformIds.contains(EnumClientOSPlatform.CLIENT_OS_PLATFORM_MAC_ID.getId())) {
							if (null == clientPlatformIdVersionMap.get(EnumClientOSPlatform.CLIENT_OS_PLATFORM_MAC_ID.getId()))
								return 0;
						}
					}
				}
				// The tenant is set again just before the query, so the count runs under the
				// requested tenant whatever the calls above left in the context.
				RequestInfoHolder.setTenantId(tenantId);
				totalRecords = clientDAO.getClientsCountFromGuids(clientGuids, filterPlatformIds, filterDlpLicense,
						filterRoamingEndpoints, filterEndpointStatus, timeInterval, clientPlatformIdVersionMap);
			}
		} else {
			if (1 == filterClientUpgrade) {
				clientPlatformIdVersionMap = getUpgradationInfoMap();
				if (null == clientPlatformIdVersionMap || clientPlatformIdVersionMap.isEmpty()) {
					return 0;
				}
				if (null != filterPlatformIds && !filterPlatformIds.isEmpty() && 1 == filterPlatformIds.size()) {
					if (filterPlatformIds.contains(EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId())) {
						if (null == clientPlatformIdVersionMap.get(EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId()))
							return 0;
					}
					if (filterPlatformIds.contains(EnumClientOSPlatform.CLIENT_OS_PLATFORM_MAC_ID.getId())) {
						if (null == clientPlatformIdVersionMap.get(EnumClientOSPlatform.CLIENT_OS_PLATFORM_MAC_ID.getId()))
							return 0;
					}
				}
			}
			// Same re-set as in the policy branch, before the search count query.
			RequestInfoHolder.setTenantId(tenantId);
			totalRecords = clientDAO.getClientsBySearchCount(groupIdList, searchColumnId, searchKey, filterPlatformIds,
					filterDlpLicense, filterRoamingEndpoints, filterEndpointStatus, timeInterval,
					clientPlatformIdVersionMap);
		}
		QHLOGGER.info("count : " + totalRecords);
		return totalRecords;

	}

	/**
	 * Gets the clients by policy sync status.
	 *
	 * @param policyFeatureId
	 *            the policy feature id
	 * @param policyId
	 *            the policy id
	 * @param policyStatus
	 *            the policy status
	 * @param criteria
	 *            the criteria
	 * @param tenantId
	 *            the tenant id
	 * @return the clients by policy sync status
	 * @throws QHPlatformException
	 *             the QH platform exception
	 */
	@Override
	public RecordsDTO<ClientDTO> getClientRecordsByPolicyStatus(int policyFeatureId, String policyId,
			PolicyStatusEnum policyStatus, PagableSortable criteria, String tenantId, boolean isCountRequired)
			throws QHPlatformException {

		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);

		RecordsDTO<ClientDTO> recordsDTO = new RecordsDTO<>();

		// get clients data only for page
		recordsDTO.setRecords(clientDAO.getClientsByPolicyStatus(policyFeatureId, policyId, policyStatus,
				getPageRequest(criteria), getSort(criteria)));

		// set total count for user requested
		if (isCountRequired)
			recordsDTO.setTotalRecordsCount(
					getClientsCountByPolicyStatus(policyFeatureId, policyId, policyStatus, tenantId));

		return recordsDTO;
	}

	/**
	 * Gets the clients by policy sync status.
	 *
	 * @param policyFeatureId
	 *            the policy feature id
	 * @param policyId
	 *            the policy id
	 * @param policyStatus
	 *            the policy status
	 * @param criteria
	 *            the criteria
	 * @param tenantId
	 *            the tenant id
	 * @return the clients by policy sync status
	 * @throws QHPlatformException
	 *             the QH platform exception
	 */
	@Override
	public RecordsDTO<ClientDTO> getClientRecordsByPolicyStatusForGA(int policyFeatureId, String policyId,
			PolicyStatusEnum policyStatus, PagableSortable criteria, String tenantId, boolean isCountRequired,
			List<String> groupIds) throws QHPlatformException {

		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);

		RecordsDTO<ClientDTO> recordsDTO = new RecordsDTO<>();

		// For a group admin, both the page and the count are limited to clients in the given
		// groups.
		List<String> clientGuidsForGA = getClientGuidsFromGroupIds(groupIds, tenantId);

		// get clients data only for page
		recordsDTO.setRecords(clientDAO.getClientsByPolicyStatusAndClientGuids(policyFeatureId, policyId, policyStatus,
				getPageRequest(criteria), getSort(criteria), clientGuidsForGA));

		// set total count for user requested
		if (isCountRequired)
			recordsDTO.setTotalRecordsCount(getClientsCountByPolicyStatusAndClientGuids(policyFeatureId, policyId,
					policyStatus, tenantId, clientGuidsForGA));

		QHLOGGER.info("Exit");
		return recordsDTO;
	}

	/**
	 * Gets the clients by policy status.
	 *
	 * @param policyFeatureId
	 *            the policy feature id
	 * @param policyId
	 *            the policy id
	 * @param policyStatus
	 *            the policy sync status (enum)
	 * @param criteria
	 *            the paging and sorting criteria
	 * @param tenantId
	 *            the tenant id
	 * @return the clients by policy status
	 * @throws QHPlatformException
	 *             the QH platform exception
	 */
	@Override
	public List<ClientDTO> getClientsByPolicyStatus(int policyFeatureId, String policyId, PolicyStatusEnum policyStatus,
			PagableSortable criteria, String tenantId) throws QHPlatformException {

		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		return clientDAO.getClientsByPolicyStatus(policyFeatureId, policyId, policyStatus, getPageRequest(criteria),
				getSort(criteria));
	}

	/**
	 * Gets the clients count by policy status.
	 *
	 * @param policyFeatureId
	 *            the policy feature id
	 * @param policyId
	 *            the policy id
	 * @param policyStatus
	 *            the policy sync status (enum)
	 * @param tenantId
	 *            the tenant id
	 * @return the clients count by policy status
	 * @throws QHPlatformException
	 *             the QH platform exception
	 */
	@Override
	public long getClientsCountByPolicyStatus(int policyFeatureId, String policyId, PolicyStatusEnum policyStatus,
			String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		return clientDAO.getClientsCountByPolicyStatus(policyFeatureId, policyId, policyStatus);
	}

	@Override
	public long getClientsCountByPolicyStatusAndClientGuids(int policyFeatureId, String policyId,
			PolicyStatusEnum policyStatus, String tenantId, List<String> clientGuids) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		return clientDAO.getClientsCountByPolicyStatusAndClientGuids(policyFeatureId, policyId, policyStatus,
				clientGuids);
	}
}
