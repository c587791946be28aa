package com.bratavio.epscloud.client.service.impl;

import com.bratavio.epscloud.actioncommand.constant.EnumClientOSPlatform;
import com.bratavio.epscloud.actioncommand.model.CSPendingClientActionDTO;
import com.bratavio.epscloud.actioncommand.model.ClientActionCommandDTO;
import com.bratavio.epscloud.actioncommand.model.MachineInfoDTO;
import com.bratavio.epscloud.actioncommand.service.CSActionService;
import com.bratavio.epscloud.actioncommand.service.CSPendingClientActionService;
import com.bratavio.epscloud.actioncommand.service.ClientActionService;
import com.bratavio.epscloud.actioncommand.service.UnprotectedClientsService;
import com.bratavio.epscloud.admin.settings.model.AdminSettingsDTO;
import com.bratavio.epscloud.admin.settings.service.AdminSettingsService;
import com.bratavio.epscloud.client.dao.ClientDAO;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.client.model.UpdateAgentDTO;
import com.bratavio.epscloud.client.model.criteria.ClientSearchCriteria;
import com.bratavio.epscloud.client.service.ClientService;
import com.bratavio.epscloud.clientactionlog.model.ClientActionLogDTO;
import com.bratavio.epscloud.clientactionlog.service.ClientActionLogService;
import com.bratavio.epscloud.clientasset.model.ClientAssetDTO;
import com.bratavio.epscloud.clientasset.service.ClientAssetService;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.configuration.clientinstpath.model.ClientInstallationPathDTO;
import com.bratavio.epscloud.configuration.clientinstpath.service.ClientInstallationPathService;
import com.bratavio.epscloud.databaseutils.service.DatabaseUtilsService;
import com.bratavio.epscloud.epslocalization.service.EPSLocalizationService;
import com.bratavio.epscloud.epsstatistics.service.EpsStatisticsService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.group.model.GroupDTO;
import com.bratavio.epscloud.group.service.GroupService;
import com.bratavio.epscloud.installedprogram.model.InstalledProgramDTO;
import com.bratavio.epscloud.installedprogram.service.InstalledProgramService;
import com.bratavio.epscloud.licenceinfo.service.LicenceInfoService;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.mssp.integration.service.impl.ClientinfoServiceimpl;
import com.bratavio.epscloud.onprem.rpclient.model.RoamingClientSettingDTO;
import com.bratavio.epscloud.onprem.rpclient.service.RoamingClientService;
import com.bratavio.epscloud.policy.model.PolicyDTO;
import com.bratavio.epscloud.policy.service.PolicyService;
import com.bratavio.epscloud.reports.patchscan.model.PatchScanDTO;
import com.bratavio.epscloud.reports.patchscan.service.PatchScanService;
import com.bratavio.epscloud.reports.virusscan.model.VirusScanDTO;
import com.bratavio.epscloud.reports.virusscan.service.VirusScanService;
import com.bratavio.epscloud.reports.vulnerabilityscan.model.VulnerabilityScanDTO;
import com.bratavio.epscloud.reports.vulnerabilityscan.service.VulnerabilityScanService;
import com.bratavio.epscloud.servicepack.service.ServicePackInformation;
import com.bratavio.epscloud.updateagent.service.UpdateAgentService;
import com.bratavio.epscloud.upgradation.model.UpgradationDTO;
import com.bratavio.epscloud.upgradation.service.UpgradationService;
import com.bratavio.epscloud.upgradation.service.impl.UpgradeInformation;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.epscloud.util.ThreadLocalUtil;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.export.dto.ExportJobDetailsDTO;
import com.bratavio.platform.service.export.service.ExportJobService;
import java.util.ArrayList;
import java.util.HashMap;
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
 * Spring service for client lookups, scoped per tenant through RequestInfoHolder.
 */
@Service
@EnableMongoAuditing
public class ClientServiceImpl extends BaseServiceImpl<ClientDTO> implements ClientService<ClientDTO> {

	@Autowired
	private ClientDAO<ClientDTO> clientDAO;
	
	/**
	 * Injected lazily, so Spring supplies a proxy here and resolves the real bean on its first
	 * call.
	 */
	@Lazy
	@Autowired
	private GroupService<GroupDTO> groupService;

	@Autowired
	private ClientinfoServiceimpl clientInfoService;

	@Autowired
	private TenantOnBoardingEpsService tenantOnBoardingEpsService;

	@Autowired
	private PolicyService<PolicyDTO> policyService;

	@Autowired
	private EpsProperties epsProperties;

	@Autowired
	private LicenceInfoService licenseInfoService;

	@Autowired
	private CSActionService csActionService;

	@Autowired
	private ClientActionService<ClientActionCommandDTO> clientActionService;

	@Autowired
	private UpdateAgentService<UpdateAgentDTO> updateAgentService;

	@Autowired
	private ClientActionLogService<ClientActionLogDTO> clientActionLogService;

	@Autowired
	private VirusScanService<VirusScanDTO> virusScanService;

	@Autowired
	private EPSLocalizationService epsLocalizationService;
	
	@Autowired
	private ExportJobService<ExportJobDetailsDTO> exportJobService;
	
	@Autowired
	private UnprotectedClientsService<MachineInfoDTO> unprotectedClientsService;
	
	@Autowired
	private ClientAssetService<ClientAssetDTO> clientAssetService;
	
	@Autowired
	private InstalledProgramService<InstalledProgramDTO> installedProgramService;
	
	@Autowired
	private CSPendingClientActionService<CSPendingClientActionDTO> csPendingClientActionService;
	
	@Autowired
	private EpsStatisticsService epsStatisticsService;
	
	@Autowired
	private ServicePackInformation serivcePackInformation;
	
	@Autowired
	private UpgradeInformation upgradeInformation;
		
	@Autowired
	private DatabaseUtilsService<EpsBaseDTO> databaseUtilsService;
	
	@Autowired
	AdminSettingsService<AdminSettingsDTO> adminSettingsService;
	
	@Autowired
	PatchScanService<PatchScanDTO> patchScanService;
	
	@Autowired
	private RoamingClientService<RoamingClientSettingDTO> roamingService;
	
	@Autowired
	private UpgradationService<UpgradationDTO> upgradationService;
	
	@Autowired
	private VulnerabilityScanService<VulnerabilityScanDTO> vulnerabilityScanService;
	
	@Autowired
	private ClientInstallationPathService<ClientInstallationPathDTO> clientInstallationPathService;
	
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ClientServiceImpl.class);
	public static final String LBL_NAME = "lbl-name";
	public static final String LBL_VERSION = "lbl-version";
	public static final String MSG_EPS_40003 = "msg-eps-40003";
	public static final String DECIMAL_FORMAT = "##.##";
	public static final String LBL_GB = "lbl-gb";
	public static final String LBL_ENABLED = "lbl-enabled";
	public static final String LBL_ENDPOINT_NAME = "lbl-endpoint-name";
	public static final String LBL_POLICY = "lbl-policy";
	public static final String LBL_LAST_SCANNED = "lbl-last-scanned";
	public static final String LBL_IP_ADDRESS = "lbl-ip-address";
	public static final String LBL_COMPREHESIVE_ASSET_REPORT = "lbl-comp-asset-rpt";
	public static final String LBL_COMPREHESIVE_ASSET_REPORT_FILE_NAME = "lbl-comp-asset-rpt-file-name";
	public static final String STRING_FOR_EMPTY_RECORD = "";
	/**
	 * Query-string fragments. TENANT_ID starts with '?' and must come first; the others start with
	 * '&' and follow it.
	 */
	public static final String TIME_ZONE_OFFSET = "&timeZoneOffset=";
	public static final String LOCALE = "&locale=";
	public static final String IS_GROUP_ADMIN_PARAM = "&isGroupAdmin=";
	public static final String ERR_CLIENTGUID_LIST_IS_EMPTY = "ClientGuid list is empty";
	public static final String UTF_8 = "UTF-8";
	public static final String GROUP_ID = "&groupId=";
	public static final String SEARCH_COLUMN = "&searchColumn=";
	public static final String SEARCH_TEXT = "&searchText=";
	public static final String FILTER_PLATFORM_ID = "&filterPlatformId=";
	public static final String FILTER_DLP_LICENSE = "&filterDlpLicense=";
	public static final String FILTER_CLIENT_UPGRADE = "&filterClientUpgrade=";
	public static final String TENANT_ID = "?tenantId=";
	public static final String GROUPID_BY_POLICYNAME = "groupIdsByPolicyName : ";
	public static final String GROUPID_LIST = "groupIdList : ";
	public static final String AFTER_INTERSECTION_GROUPID_LIST = "After intersection groupIdList : ";
	public static final String INVALID_INPUT = "Invalid input";
	public static final String AFTER_INTERSECTION_GROUPID_LIST_FOR_GROUPNAME_SEARCH = "After intersection groupIdList for searching on group name: ";
	public static final String CLIENTGUIDS_FROM_GROUP_GUIDS = "Client Guids from group guids  :";
	public static final String CLIENTGUIDS_FROM_POLICIES_AND_GROUP_GUIDS = "Client Guids from policies and group ids  :";
	public static final String EXCEPTION = "Exception ";
	public static final String CLIENTGUIDS = "Client Guids :";
	public static final String ERROR = "Error:- ";
	public static final String FILTER_ROAMING_ENDPOINTS = "&filterRoamingEndpoints=";
	public static final String FILTER_ENDPOINT_STATUS = "&filterEndpointStatus=";
	public static final String LBL_USER_NAME = "lbl-user-name";
		

	/**
	 * Searches clients under groupId and its subgroups. searchText must not be null because it is
	 * trimmed before any check. An unknown searchColumnId throws QHEPSException. A null, blank or
	 * unknown groupId leaves the group list empty, so the result is an empty list whatever the
	 * filters are.
	 */
	@Override
	public List<ClientDTO> get(String groupId, int searchColumnId, String searchText, List<Integer> filterPlatformIds,
			int filterDlpLicense, int filterRoamingEndpoints, int filterClientUpgrade, int filterEndpointStatus, PagableSortable criteria, String tenantId, boolean isGroupAdmin)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Sets the tenant before any lookup. getUpgradationInfoMap reads the tenant from this
		// holder, not from a parameter.
		RequestInfoHolder.setTenantId(tenantId);
		long timeInterval = getTimeinterval(tenantId);
		List<ObjectId> groupIdsByPolicyName = new ArrayList<ObjectId>();
		List<ClientDTO> emptyClientList = new ArrayList<ClientDTO>();
		List<ObjectId> policies = new ArrayList<ObjectId>();
		List<ObjectId> groupIdList = new ArrayList<ObjectId>();
		List<ObjectId> groupSubgrpsIds = new ArrayList<ObjectId>();
		List<String> clientGuids = new ArrayList<String>();


		// After trimming, a text made only of spaces behaves like an empty search, and the name
		// and policy steps below are skipped.
		String searchKey = searchText.trim();        // Remove extra spaces from Search Text

		if (groupId != null) {
			if (0 < groupId.trim().length()) {
				GroupDTO group = groupService.get(groupId);
				// calculate the list of the group ids for which request is made
				if (null != group && !isGroupAdmin) {
					groupIdList = group.getSubgroup(true, null);
				}else if(null != group && isGroupAdmin){
					groupIdList = group.getSubgroup(true, null);
				}
			}
		}

		List<GroupDTO> groupSearchResults;
		List<ObjectId> groupSearchResultsId;
		int i;
		// Columns 0-3 and 6-13 need no group-level narrowing here; searchKey for them is handled
		// by findClientBy. Only columns 4 and 5 change the group list before the query.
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

		case 4:                      // Group Name

			// keep only the group ids whose group name matches the search text
			if (null != searchKey) {
				if (0 < searchKey.length()) {
					RequestInfoHolder.setTenantId(tenantId);
					groupSearchResults = groupService.getGroupsByGroupName(searchKey,false,true);
					groupSearchResultsId = new ArrayList<ObjectId>();
					for (i = 0; i < groupSearchResults.size(); i++) {
						groupSearchResultsId.add(new ObjectId(groupSearchResults.get(i).getId()));
					}
					// Intersects the requested subtree with the groups whose name matches. If
					// nothing matches, the list becomes empty and the method returns an empty list
					// below.
					groupIdList.retainAll(groupSearchResultsId);
					QHLOGGER.info(AFTER_INTERSECTION_GROUPID_LIST_FOR_GROUPNAME_SEARCH + groupIdList);
				}
			}
			break;

		case 5:                      // Policy Name
			if (null != searchKey) {
				if (0 < searchKey.length()) {
					List<PolicyDTO> policiesByName = policyService.getPoliciesByName(tenantId, searchKey);
					for (i = 0; i < policiesByName.size(); i++) {
						policies.add(new ObjectId(policiesByName.get(i).getId()));
					}
					final List<GroupDTO> groupsByPolicyIds = groupService.getGroupsByPolicyIds(tenantId, policies);
					for (i = 0; i < groupsByPolicyIds.size(); i++) {
						groupIdsByPolicyName.add(new ObjectId(groupsByPolicyIds.get(i).getId()));
					}
				}
			}
			// The whole subtree is copied before the intersection. The policy-id lookup further
			// down must cover every requested group, not only the groups assigned a matching
			// policy.
			groupSubgrpsIds.addAll(groupIdList);
			QHLOGGER.info(GROUPID_BY_POLICYNAME + groupIdsByPolicyName);
			QHLOGGER.info(GROUPID_LIST + groupIdList);
			// When no group uses a matching policy, groupIdList is kept whole for now. This lets
			// it pass the empty check below, where it is cleared so that only clients matched
			// directly by policy id are returned.
			if (!groupIdsByPolicyName.isEmpty()) {
				groupIdList.retainAll(groupIdsByPolicyName);
			}

			QHLOGGER.info(AFTER_INTERSECTION_GROUPID_LIST + groupIdList);
			break;

		default:
			QHLOGGER.error(INVALID_INPUT);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}

		// No group is in scope, so there is nothing to query.
		if (groupIdList.isEmpty()) {
			return emptyClientList;
		}
		final List<ClientDTO> clientList = new ArrayList<ClientDTO>();

		// Stays null unless filterClientUpgrade is 1. The DAO receives null in that case.
		Map<Integer, Long> clientPlatformIdVersionMap = null;
		// for a policy name search the clients are fetched by their guids,
		// otherwise by group ids and the search filters
		if (5 == searchColumnId) {
			// check is made so that if policyName filter does not result in groupguids ie groupIdsByPolicyName is empty,
			// then don't make call for clientguids from groupids call
			if (groupIdsByPolicyName.isEmpty()) {
				// No group carries a matching policy, so group membership must add no clients.
				groupIdList.clear();
			}

			if (!groupIdList.isEmpty()) {
				clientGuids.addAll(clientDAO.getClientGuidsFromGroupIds(groupIdList));
			}
			QHLOGGER.info(CLIENTGUIDS_FROM_GROUP_GUIDS + ((ObjectUtil.isNullOrEmpty(clientGuids))?"[]":clientGuids.toString()));

			// Adds clients whose own policy id matches and that sit in any group of the requested
			// subtree.
			clientGuids.addAll(clientDAO.getClientGuidsByPolicyIdsAndGroupIds(policies, groupSubgrpsIds));

			QHLOGGER.info(CLIENTGUIDS_FROM_POLICIES_AND_GROUP_GUIDS + ((ObjectUtil.isNullOrEmpty(clientGuids))?"[]":clientGuids.toString()));

			// A client found both through its group and through its own policy would be listed
			// twice. For example, lists [a, b] and [b, c] become {a, b, c}. The HashSet drops list
			// order, so ordering must come from the sort criteria.
			final Set<String> guidSet = new HashSet<String>(clientGuids);
			clientGuids.clear();
			clientGuids.addAll(guidSet);
			QHLOGGER.info(CLIENTGUIDS + ((ObjectUtil.isNullOrEmpty(clientGuids))?"[]":clientGuids.toString()));
			if(!clientGuids.isEmpty()){
				// The upgrade filter needs a latest version for the platform. An empty map means
				// no platform has an upgrade that applies to this tenant, so no client can
				// qualify. With a single Windows or Mac platform filter and no entry for that
				// platform, the result is empty as well.
				if(1 == filterClientUpgrade) {				
					clientPlatformIdVersionMap = getUpgradationInfoMap();
				
					if(clientPlatformIdVersionMap == null || clientPlatformIdVersionMap.isEmpty()) {
						return new ArrayList<ClientDTO>();
					}
					if(filterPlatformIds != null && !filterPlatformIds.isEmpty() && filterPlatformIds.size() == 1) {
						if(filterPlatformIds.contains(EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId()) && clientPlatformIdVersionMap.get(EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId()) == null) {
							return new ArrayList<ClientDTO>();
						}else if(filterPlatformIds.contains(EnumClientOSPlatform.CLIENT_OS_PLATFORM_MAC_ID.getId()) && clientPlatformIdVersionMap.get(EnumClientOSPlatform.CLIENT_OS_PLATFORM_MAC_ID.getId()) == null) {
							return new ArrayList<ClientDTO>();
						}
					}
				} 
				// The tenant is set again immediately before each DAO query, keeping it tied to
				// tenantId after the service calls above.
				RequestInfoHolder.setTenantId(tenantId);
				clientList.addAll(clientDAO.getClientsFromGuids(
						clientGuids,
						filterPlatformIds,
						filterDlpLicense, filterRoamingEndpoints, filterEndpointStatus, timeInterval, clientPlatformIdVersionMap,
						getPageRequest(criteria), getSort(criteria)));
			}
		} else {
			// Same upgrade-filter rules as in the policy-name branch.
			if(1 == filterClientUpgrade) {			
				clientPlatformIdVersionMap = getUpgradationInfoMap();
			
				if(clientPlatformIdVersionMap == null || clientPlatformIdVersionMap.isEmpty()) {
					return new ArrayList<ClientDTO>();
				}
				if(filterPlatformIds != null && !filterPlatformIds.isEmpty() && filterPlatformIds.size() == 1) {
					if(filterPlatformIds.contains(EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId()) && clientPlatformIdVersionMap.get(EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId()) == null) {
						return new ArrayList<ClientDTO>();
					}else if(filterPlatformIds.contains(EnumClientOSPlatform.CLIENT_OS_PLATFORM_MAC_ID.getId()) && clientPlatformIdVersionMap.get(EnumClientOSPlatform.CLIENT_OS_PLATFORM_MAC_ID.getId()) == null) {
						return new ArrayList<ClientDTO>();
					}
				}
			}
			RequestInfoHolder.setTenantId(tenantId);
			clientList.addAll(clientDAO.findClientBy(groupIdList, searchColumnId, searchKey, filterPlatformIds, filterDlpLicense,
					filterRoamingEndpoints, filterEndpointStatus,timeInterval, clientPlatformIdVersionMap, getPageRequest(criteria), getSort(criteria)));
		}
		QHLOGGER.debug("Search client result  :"+ ((ObjectUtil.isNullOrEmpty(clientList))?"[]":clientList.toString()));
		return clientList;
	}

	/**
	 * Maps a platform id to the latest client version as a long, for Windows, Mac and Linux. A
	 * platform is left out when it has no upgrade information, or when the upgrade has a rollout
	 * phase that differs from the tenant's phase. An upgrade with no rollout phase counts as
	 * applying to every tenant. An empty map means no upgrade applies.
	 */
	@Override
	public Map<Integer, Long> getUpgradationInfoMap() {
		QHLOGGER.info("Locale: " + ThreadLocalUtil.getTenantLocaleLanguage());
		Map<Integer, Long> clientPlatformIdVersionMap = new HashMap<>();
		long latestClientVersionForWindows = 0;

		UpgradationDTO upgradationForWindows = upgradeInformation.getLatestUpgradeInformation(
				upgradeInformation.getMajorUpgradeInfo(), ThreadLocalUtil.getTenantLocaleLanguage());

		// The tenant comes from the request holder, so the caller must have set it first.
		String tenantId = RequestInfoHolder.getRequestInfo().getTenantId();
		if (null != upgradationForWindows && null != upgradationForWindows.getRolloutPhase()
				&& !upgradationForWindows.getRolloutPhase().equals(tenantOnBoardingEpsService.getRolloutPhaseForTenant(tenantId))) {
			QHLOGGER.info("Phase not compatible");
			upgradationForWindows = null;
		}

		if(null != upgradationForWindows) {		
			String newMajorVersionForWindows = upgradeInformation.getLatestUpgradeInformation(
					upgradeInformation.getMajorUpgradeInfo(), ThreadLocalUtil.getTenantLocaleLanguage()).getNewVersion();		
			latestClientVersionForWindows = CommonUtils.getClientVersionInLong(newMajorVersionForWindows);		
			clientPlatformIdVersionMap.put(EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId(), latestClientVersionForWindows);
		}
		long latestClientVersionForMac = 0;
		UpgradationDTO upgradationForMac = upgradeInformation.getLatestUpgradeInformation(
				upgradeInformation.getMacMajorUpgradeInfo(), ThreadLocalUtil.getTenantLocaleLanguage());

		if (null != upgradationForMac && null != upgradationForMac.getRolloutPhase()
				&& !upgradationForMac.getRolloutPhase().equals(tenantOnBoardingEpsService.getRolloutPhaseForTenant(tenantId))) {
			QHLOGGER.info("Phase not compatible");
			upgradationForMac = null;
		}

		if(null != upgradationForMac) {		
			String newMajorVersionForMac = upgradeInformation.getLatestUpgradeInformation(
					upgradeInformation.getMacMajorUpgradeInfo(),
					ThreadLocalUtil.getTenantLocaleLanguage()).getNewVersion();		
			latestClientVersionForMac = CommonUtils.getClientVersionInLong(newMajorVersionForMac);		
			clientPlatformIdVersionMap.put(EnumClientOSPlatform.CLIENT_OS_PLATFORM_MAC_ID.getId(), latestClientVersionForMac);
		}

		long latestClientVersionForLinux = 0;
		UpgradationDTO upgradationForLinux = upgradeInformation.getLatestUpgradeInformation(
				upgradeInformation.getLinuxMajorUpgradeInfo(), ThreadLocalUtil.getTenantLocaleLanguage());

		if (null != upgradationForLinux && null != upgradationForLinux.getRolloutPhase()
				&& !upgradationForLinux.getRolloutPhase().equals(tenantOnBoardingEpsService.getRolloutPhaseForTenant(tenantId))) {
			QHLOGGER.info("Phase not compatible");
			upgradationForLinux = null;
		}

		if(null != upgradationForLinux) {	
			String newMajorVersionForLinux = upgradeInformation.getLatestUpgradeInformation
					(upgradeInformation.getLinuxMajorUpgradeInfo(), ThreadLocalUtil.getTenantLocaleLanguage()).getNewVersion();               
			latestClientVersionForLinux = CommonUtils.getClientVersionInLong(newMajorVersionForLinux);
			clientPlatformIdVersionMap.put(EnumClientOSPlatform.CLIENT_OS_PLATFORM_LINUX_ID.getId(), latestClientVersionForLinux);
		}

		return clientPlatformIdVersionMap;
	}
	
	/**
	 * Runs the criteria search with paging and sort taken from criteria. A null
	 * clientSearchCriteria only skips the log line and is still passed to the DAO.
	 */
	@Override
	public List<ClientDTO> get(ClientSearchCriteria clientSearchCriteria, PagableSortable criteria, String tenantId) throws QHEPSException {
		QHLOGGER.info("Entry");
		List<ClientDTO> clientList = null;

		if (null != clientSearchCriteria) {
			QHLOGGER.info("Get client request for criteria :"+ clientSearchCriteria.toString());
		}
		clientList = clientDAO.findClientBy(clientSearchCriteria, getPageRequest(criteria), getSort(criteria));
		QHLOGGER.debug("Get client request result  :"+ ((ObjectUtil.isNullOrEmpty(clientList))?"[]":clientList.toString()));
		return clientList;
	}


}
