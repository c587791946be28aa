package com.bratavio.epscloud.client.service.impl;

import com.bratavio.epscloud.actioncommand.constant.EnumClientOSPlatform;
import com.bratavio.epscloud.actioncommand.constant.EnumWindowsOSType;
import com.bratavio.epscloud.actioncommand.model.ActionCommandRequestDTO;
import com.bratavio.epscloud.actioncommand.model.CSPendingClientActionDTO;
import com.bratavio.epscloud.actioncommand.model.ClientActionCommandDTO;
import com.bratavio.epscloud.actioncommand.model.MachineInfoDTO;
import com.bratavio.epscloud.actioncommand.service.CSActionService;
import com.bratavio.epscloud.actioncommand.service.CSPendingClientActionService;
import com.bratavio.epscloud.actioncommand.service.ClientActionService;
import com.bratavio.epscloud.actioncommand.service.UnprotectedClientsService;
import com.bratavio.epscloud.admin.constant.EnumActionId;
import com.bratavio.epscloud.admin.settings.model.AdminSettingsDTO;
import com.bratavio.epscloud.admin.settings.service.AdminSettingsService;
import com.bratavio.epscloud.client.constant.ClientConstant;
import com.bratavio.epscloud.client.constant.ClientDisconnectedError;
import com.bratavio.epscloud.client.constant.ClientUpdateDBForID;
import com.bratavio.epscloud.client.constant.EnumClientBuildDownloadPreference;
import com.bratavio.epscloud.client.constant.EnumClientInstallType;
import com.bratavio.epscloud.client.constant.EnumClientStatus;
import com.bratavio.epscloud.client.dao.ClientDAO;
import com.bratavio.epscloud.client.model.ClientAgentDTO;
import com.bratavio.epscloud.client.model.ClientAvDTO;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.client.model.PolicyStatusDTO;
import com.bratavio.epscloud.client.model.PolicyStatusEnum;
import com.bratavio.epscloud.client.model.UpdateAgentDTO;
import com.bratavio.epscloud.client.model.UpdateAgentSettings;
import com.bratavio.epscloud.client.model.UpdateAgentStatus;
import com.bratavio.epscloud.client.model.UpdateAgentUpgradeInfo;
import com.bratavio.epscloud.client.model.criteria.ClientSearchCriteria;
import com.bratavio.epscloud.client.service.ClientService;
import com.bratavio.epscloud.clientactionlog.constant.EnumActionLogMessage;
import com.bratavio.epscloud.clientactionlog.model.ClientActionLogDTO;
import com.bratavio.epscloud.clientactionlog.service.ClientActionLogService;
import com.bratavio.epscloud.clientasset.model.AdapterDTO;
import com.bratavio.epscloud.clientasset.model.ClientAssetDTO;
import com.bratavio.epscloud.clientasset.model.ClientUserDTO;
import com.bratavio.epscloud.clientasset.model.DiskStorageStatusDTO;
import com.bratavio.epscloud.clientasset.model.EnumAdapterType;
import com.bratavio.epscloud.clientasset.model.NetworkAdapterAddressDTO;
import com.bratavio.epscloud.clientasset.model.NetworkAdapterDTO;
import com.bratavio.epscloud.clientasset.model.PrinterDTO;
import com.bratavio.epscloud.clientasset.model.VolumeInfoDTO;
import com.bratavio.epscloud.clientasset.service.ClientAssetService;
import com.bratavio.epscloud.common.constant.CSPerformActionId;
import com.bratavio.epscloud.common.constant.ClientCmdMeta;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.epscloud.common.model.EpsExportResponse;
import com.bratavio.epscloud.common.model.FieldValueDTO;
import com.bratavio.epscloud.common.model.IdValueDTO;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.common.model.ServedClientGuidDTO;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.configuration.clientinstpath.model.ClientInstallationPathDTO;
import com.bratavio.epscloud.configuration.clientinstpath.service.ClientInstallationPathService;
import com.bratavio.epscloud.cs.constant.ActionType;
import com.bratavio.epscloud.cs.constant.AgentType;
import com.bratavio.epscloud.cs.constant.PolicyChangeCaseId;
import com.bratavio.epscloud.cs.model.EPSCloudPolicyActionDTO;
import com.bratavio.epscloud.cs.model.EPSCloudPolicyActionDetailsDTO;
import com.bratavio.epscloud.databaseutils.service.DatabaseUtilsService;
import com.bratavio.epscloud.epsemail.constants.EnumEmailFor;
import com.bratavio.epscloud.epslocalization.constant.EnumEPSDataType;
import com.bratavio.epscloud.epslocalization.service.EPSLocalizationService;
import com.bratavio.epscloud.epsstatistics.service.EpsStatisticsService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.group.model.GroupDTO;
import com.bratavio.epscloud.group.service.GroupService;
import com.bratavio.epscloud.installedprogram.constant.EnumClientSoftwareInstallationStatus;
import com.bratavio.epscloud.installedprogram.model.InstalledProgramDTO;
import com.bratavio.epscloud.installedprogram.service.InstalledProgramService;
import com.bratavio.epscloud.licenceinfo.constant.EnumLicenceType;
import com.bratavio.epscloud.licenceinfo.service.LicenceInfoService;
import com.bratavio.epscloud.mssp.integration.constant.ClientInfoConstant;
import com.bratavio.epscloud.mssp.integration.model.ClientInfoDTO;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.mssp.integration.service.impl.ClientinfoServiceimpl;
import com.bratavio.epscloud.onprem.rpclient.model.RoamingClientSettingDTO;
import com.bratavio.epscloud.onprem.rpclient.model.response.RoamingClientResponseDTO;
import com.bratavio.epscloud.onprem.rpclient.service.RoamingClientService;
import com.bratavio.epscloud.policy.constant.EnumPolicyFeatureId;
import com.bratavio.epscloud.policy.constant.FeaturePolicyConstant;
import com.bratavio.epscloud.policy.model.AvPolicyDTO;
import com.bratavio.epscloud.policy.model.PolicyDTO;
import com.bratavio.epscloud.policy.model.ShPolicyDTO;
import com.bratavio.epscloud.policy.model.UpdateManagerBasicInfo;
import com.bratavio.epscloud.policy.service.PolicyService;
import com.bratavio.epscloud.reports.model.CSEmailNotificationDTO;
import com.bratavio.epscloud.reports.model.ExportCSVDTO;
import com.bratavio.epscloud.reports.patchscan.model.PatchScanDTO;
import com.bratavio.epscloud.reports.patchscan.service.PatchScanService;
import com.bratavio.epscloud.reports.virusscan.model.VirusScanDTO;
import com.bratavio.epscloud.reports.virusscan.model.VirusScanDashboardSummaryDTO;
import com.bratavio.epscloud.reports.virusscan.service.VirusScanService;
import com.bratavio.epscloud.reports.vulnerabilityscan.model.VulnerabilityScanDTO;
import com.bratavio.epscloud.reports.vulnerabilityscan.service.VulnerabilityScanService;
import com.bratavio.epscloud.servicepack.model.ServicePackDTO;
import com.bratavio.epscloud.servicepack.service.ServicePackInformation;
import com.bratavio.epscloud.updateagent.service.UpdateAgentService;
import com.bratavio.epscloud.upgradation.constant.EnumVersionType;
import com.bratavio.epscloud.upgradation.model.ServerInformationDTO;
import com.bratavio.epscloud.upgradation.model.UpgradationDTO;
import com.bratavio.epscloud.upgradation.service.UpgradationService;
import com.bratavio.epscloud.upgradation.service.impl.UpgradeInformation;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.epscloud.util.ThreadLocalUtil;
import com.bratavio.epscloud.validate.Validator;
import com.bratavio.platform.common.constant.EnumDeploymentType;
import com.bratavio.platform.common.constant.LicenseType;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.dto.criteria.Sortable;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.export.dto.ComprehensiveExportDetails;
import com.bratavio.platform.service.export.dto.ExportJobDetailsDTO;
import com.bratavio.platform.service.export.dto.JobRequestDTO;
import com.bratavio.platform.service.export.dto.JobRequestForComprehensiveDTO;
import com.bratavio.platform.service.export.response.ExportResponse;
import com.bratavio.platform.service.export.service.ExportJobService;
import com.bratavio.platform.service.tenant.onboarding.constant.TenantStatus;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;
import com.bratavio.rp.core.common.constants.RoamingModeEnum;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.mongodb.client.result.UpdateResult;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TimeZone;
import org.apache.commons.lang.WordUtils;
import org.apache.commons.lang3.StringUtils;
import org.bson.types.ObjectId;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.data.mongodb.core.aggregation.Aggregation;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Service;

@Service
@EnableMongoAuditing
public class ClientServiceImpl extends BaseServiceImpl<ClientDTO> implements ClientService<ClientDTO> {

	/**
	 * Client records. Methods here set the tenant through RequestInfoHolder.setTenantId before
	 * they call it.
	 */
	@Autowired
	private ClientDAO<ClientDTO> clientDAO;
	
	@Lazy
	@Autowired
	private GroupService<GroupDTO> groupService;

	/**
	 * Concrete client-info sender for the MSSP. Within this class only sendClientInfoToMssp uses
	 * it.
	 */
	@Autowired
	private ClientinfoServiceimpl clientInfoService;

	/**
	 * Holds tenant records, tenant status and rollout phases. Several callers read a tenant record
	 * under the "global" tenant and then restore their own tenant.
	 */
	@Autowired
	private TenantOnBoardingEpsService tenantOnBoardingEpsService;

	/**
	 * Used for policy lookups, for building the effective feature policy map and for policy-status
	 * updates, both in the custom-policy path and in the policy-delivery path.
	 */
	@Autowired
	private PolicyService<PolicyDTO> policyService;

	/**
	 * Supplies the deployment type, the on-premises tenant id, the application and download URLs,
	 * throttle periods and the minimum supported client versions. These values are read at call
	 * time.
	 */
	@Autowired
	private EpsProperties epsProperties;

	/**
	 * Revokes general and DLP licences when clients are deleted or marked removed.
	 */
	@Autowired
	private LicenceInfoService licenseInfoService;

	/**
	 * Posts policy-change actions to CS for customPolicy. The returned code is compared with the
	 * policy-change post failure code.
	 */
	@Autowired
	private CSActionService csActionService;

	/**
	 * Sends client commands such as SET_UA_SETTINGS and UNREGISTER_CLIENT. updateClient treats any
	 * non-zero result from perfromClientAction as a failed post.
	 */
	@Autowired
	private ClientActionService<ClientActionCommandDTO> clientActionService;

	/**
	 * Update-agent records. They are read from the global tenant to get default update-agent
	 * settings.
	 */
	@Autowired
	private UpdateAgentService<UpdateAgentDTO> updateAgentService;

	/**
	 * Action logs. They are marked failed or deleted around removal and policy changes.
	 */
	@Autowired
	private ClientActionLogService<ClientActionLogDTO> clientActionLogService;

	/**
	 * Infected-client summaries. They fill the last-virus-found fields on a client's status.
	 */
	@Autowired
	private VirusScanService<VirusScanDTO> virusScanService;

	/**
	 * Gives localized labels, and formats CSV records from a value map and a field key list.
	 */
	@Autowired
	private EPSLocalizationService epsLocalizationService;
	
	/**
	 * Starts CSV and comprehensive export jobs, and turns row lists into CSV bytes for direct
	 * downloads.
	 */
	@Autowired
	private ExportJobService<ExportJobDetailsDTO> exportJobService;
	
	/**
	 * Discovered but unprotected devices. A device is deleted when a client with the same host and
	 * domain registers.
	 */
	@Autowired
	private UnprotectedClientsService<MachineInfoDTO> unprotectedClientsService;
	
	/**
	 * Hardware, OS and user asset data, read by both the two-column detail export and the flat-row
	 * tool exports.
	 */
	@Autowired
	private ClientAssetService<ClientAssetDTO> clientAssetService;
	
	/**
	 * Installed programs per client, for the software exports.
	 */
	@Autowired
	private InstalledProgramService<InstalledProgramDTO> installedProgramService;
	
	/**
	 * Records whether the policy-change post made by customPolicy succeeded or failed.
	 */
	@Autowired
	private CSPendingClientActionService<CSPendingClientActionDTO> csPendingClientActionService;
	
	/**
	 * Client transaction statistics. They are updated on insert, on the first OS report, on
	 * re-registration and on removal.
	 */
	@Autowired
	private EpsStatisticsService epsStatisticsService;
	
	/**
	 * Service pack maps per platform. They are keyed first by "major.minor" and then by locale.
	 */
	@Autowired
	private ServicePackInformation serivcePackInformation;
	
	/**
	 * Upgrade information per platform. It holds major upgrade entries, plus minor maps keyed by
	 * "major.minor.0.0" and then by locale.
	 */
	@Autowired
	private UpgradeInformation upgradeInformation;
		
	/**
	 * Generic field updates and bulk rewrites, addressed by collection name and tenant.
	 */
	@Autowired
	private DatabaseUtilsService<EpsBaseDTO> databaseUtilsService;
	
	/**
	 * Admin settings. getTimeinterval reads the heartbeat settings from it and getInactiveDays
	 * reads the inactivity setting.
	 */
	@Autowired
	AdminSettingsService<AdminSettingsDTO> adminSettingsService;
	
	/**
	 * Patch scan reports. They are deleted when clients are deleted or marked removed.
	 */
	@Autowired
	PatchScanService<PatchScanDTO> patchScanService;
	
	/**
	 * Roaming settings, and the remote enable or disable of the roaming service.
	 */
	@Autowired
	private RoamingClientService<RoamingClientSettingDTO> roamingService;
	
	/**
	 * The server's served-guid list, used to throttle build downloads from the server.
	 */
	@Autowired
	private UpgradationService<UpgradationDTO> upgradationService;
	
	/**
	 * Vulnerability scan summaries. They are deleted together with their clients.
	 */
	@Autowired
	private VulnerabilityScanService<VulnerabilityScanDTO> vulnerabilityScanService;
	
	/**
	 * The build download preference and the CDN fallback flag that getServerURL reads.
	 */
	@Autowired
	private ClientInstallationPathService<ClientInstallationPathDTO> clientInstallationPathService;
	
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ClientServiceImpl.class);
	/**
	 * Localization keys. The CSV metadata builders use the same key strings as literals.
	 */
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
	 * Query-string fragments for export URLs. Each begins with "&" except TENANT_ID, which begins
	 * with "?" and so has to come first in a query.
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
	/**
	 * Log message prefixes for the group and guid narrowing steps of the search methods.
	 */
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
	 * Returns one page of clients below groupId that match the search column, the search text and
	 * the filters. A group subtree is built first. Column 4 keeps only the subtree groups whose
	 * name matches, and column 5 resolves policies by name and the groups that use them; the other
	 * accepted columns are left to clientDAO.findClientBy. With filterClientUpgrade 1, a
	 * platform-to-latest-version map is passed to the DAO. The parameter order puts roaming before
	 * upgrade, unlike getClientsBySearchCount.
	 */
	@Override
	public List<ClientDTO> get(String groupId, int searchColumnId, String searchText, List<Integer> filterPlatformIds,
			int filterDlpLicense, int filterRoamingEndpoints, int filterClientUpgrade, int filterEndpointStatus, PagableSortable criteria, String tenantId, boolean isGroupAdmin)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// getRecords and getClientsForCSV use this same value, in minutes, to decide whether a
		// client is offline. Here it is only passed through to the DAO with the endpoint-status
		// filter.
		long timeInterval = getTimeinterval(tenantId);
		List<ObjectId> groupIdsByPolicyName = new ArrayList<ObjectId>();
		List<ClientDTO> emptyClientList = new ArrayList<ClientDTO>();
		List<ObjectId> policies = new ArrayList<ObjectId>();
		List<ObjectId> groupIdList = new ArrayList<ObjectId>();
		List<ObjectId> groupSubgrpsIds = new ArrayList<ObjectId>();
		List<String> clientGuids = new ArrayList<String>();


		// A null searchText throws NullPointerException here, so callers pass an empty string when
		// there is no search. Both the switch and the DAO see the trimmed key.
		String searchKey = searchText.trim();        // Remove extra spaces from Search Text

		// Admin and non-admin callers both get the group with its subgroups, through
		// getSubgroup(true, null). A null, blank or unknown groupId leaves groupIdList empty, and
		// the method then returns an empty list right after the switch, whatever the other filters
		// are.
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
		// Columns 0 to 3 and 6 to 13 need no group narrowing and are matched by the DAO. Columns 4
		// and 5 narrow groupIdList first. Any other id is rejected with
		// QH_ERROR_EPS_CODE_INVALID_INPUT.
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
					// The group-name results are intersected with the caller's subtree, so a match
					// outside the subtree cannot widen the result. Example: subtree {A, B, C} with
					// name hits {B, X} leaves groupIdList as {B}. No hits leave it empty, and no
					// clients are returned.
					groupSearchResults = groupService.getGroupsByGroupName(searchKey,false,true);
					groupSearchResultsId = new ArrayList<ObjectId>();
					for (i = 0; i < groupSearchResults.size(); i++) {
						groupSearchResultsId.add(new ObjectId(groupSearchResults.get(i).getId()));
					}
					groupIdList.retainAll(groupSearchResultsId);
					QHLOGGER.info(AFTER_INTERSECTION_GROUPID_LIST_FOR_GROUPNAME_SEARCH + groupIdList);
				}
			}
			break;

		case 5:                      // Policy Name
			if (null != searchKey) {
				if (0 < searchKey.length()) {
					// These are the policies whose name matches the search text. Their ids feed
					// both the lookup of groups that use them and the later guid query for clients
					// that hold one of them directly.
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
			// The whole subtree is copied before any narrowing, because the custom-policy guid
			// query below looks across all groups under groupId, not only the groups that carry
			// the policy.
			groupSubgrpsIds.addAll(groupIdList);
			QHLOGGER.info(GROUPID_BY_POLICYNAME + groupIdsByPolicyName);
			QHLOGGER.info(GROUPID_LIST + groupIdList);
			// Narrowing happens only when some group uses a matching policy. If none does,
			// groupIdList still holds the full subtree and passes the emptiness check below; the
			// policy branch then clears it.
			if (!groupIdsByPolicyName.isEmpty()) {
				groupIdList.retainAll(groupIdsByPolicyName);
			}

			QHLOGGER.info(AFTER_INTERSECTION_GROUPID_LIST + groupIdList);
			break;

		default:
			QHLOGGER.error(INVALID_INPUT);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}

		// With no group left to search, nothing can match, so a new empty list is returned without
		// a query.
		if (groupIdList.isEmpty()) {
			return emptyClientList;
		}
		final List<ClientDTO> clientList = new ArrayList<ClientDTO>();

		// Stays null unless the upgrade filter is on. When it is built, it maps a platform id to
		// the newest client version as a long, and the DAO receives it with the other filters.
		Map<Integer, Long> clientPlatformIdVersionMap = null;
		// for a policy name search the clients are fetched by their guids,
		// otherwise by group ids and the search filters
		if (5 == searchColumnId) {
			// check is made so that if policyName filter does not result in groupguids ie groupIdsByPolicyName is empty,
			// then don't make call for clientguids from groupids call
			if (groupIdsByPolicyName.isEmpty()) {
				// No group uses a matching policy, so the group-based guid query is skipped and
				// only clients that hold a matching policy directly can be returned.
				groupIdList.clear();
			}

			if (!groupIdList.isEmpty()) {
				// Adds the guids of clients in the groups that carry a matching policy.
				clientGuids.addAll(clientDAO.getClientGuidsFromGroupIds(groupIdList));
			}
			QHLOGGER.info(CLIENTGUIDS_FROM_GROUP_GUIDS + ((ObjectUtil.isNullOrEmpty(clientGuids))?"[]":clientGuids.toString()));

			// Adds the guids the DAO finds for the matched policy ids inside the whole original
			// subtree. With no matching policies, the policy list passed here is empty.
			clientGuids.addAll(clientDAO.getClientGuidsByPolicyIdsAndGroupIds(policies, groupSubgrpsIds));

			QHLOGGER.info(CLIENTGUIDS_FROM_POLICIES_AND_GROUP_GUIDS + ((ObjectUtil.isNullOrEmpty(clientGuids))?"[]":clientGuids.toString()));

			// Both sources can return the same client, so the guids go through a HashSet to drop
			// duplicates, and their order is not kept. Example: [g1, g2] plus [g2, g3] become
			// three guids, in set order.
			final Set<String> guidSet = new HashSet<String>(clientGuids);
			clientGuids.clear();
			clientGuids.addAll(guidSet);
			QHLOGGER.info(CLIENTGUIDS + ((ObjectUtil.isNullOrEmpty(clientGuids))?"[]":clientGuids.toString()));
			if(!clientGuids.isEmpty()){
				// Upgrade filter. When no platform has an eligible newer version the map is empty,
				// and an empty list is returned without a query.
				if(1 == filterClientUpgrade) {				
					clientPlatformIdVersionMap = getUpgradationInfoMap();
				
					if(clientPlatformIdVersionMap == null || clientPlatformIdVersionMap.isEmpty()) {
						return new ArrayList<ClientDTO>();
					}
					// With exactly one platform filter, a Windows or Mac filter whose platform has
					// no entry in the map cannot match upgradable clients, so the result is empty.
					// A single Linux filter, or several platforms, go on to the DAO.
					if(filterPlatformIds != null && !filterPlatformIds.isEmpty() && filterPlatformIds.size() == 1) {
						if(filterPlatformIds.contains(EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId()) && clientPlatformIdVersionMap.get(EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId()) == null) {
							return new ArrayList<ClientDTO>();
						}else if(filterPlatformIds.contains(EnumClientOSPlatform.CLIENT_OS_PLATFORM_MAC_ID.getId()) && clientPlatformIdVersionMap.get(EnumClientOSPlatform.CLIENT_OS_PLATFORM_MAC_ID.getId()) == null) {
							return new ArrayList<ClientDTO>();
						}
					}
				} 
				// The tenant is set again right before the DAO call, so the query runs under
				// tenantId whatever the calls above did to the holder.
				RequestInfoHolder.setTenantId(tenantId);
				// Paged and sorted fetch by the deduplicated guids. It applies the platform, DLP,
				// roaming and status filters, the offline interval and the version map.
				clientList.addAll(clientDAO.getClientsFromGuids(
						clientGuids,
						filterPlatformIds,
						filterDlpLicense, filterRoamingEndpoints, filterEndpointStatus, timeInterval, clientPlatformIdVersionMap,
						getPageRequest(criteria), getSort(criteria)));
			}
		} else {
			// Same upgrade checks as the policy branch, applied before the search by groups.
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
			// For columns other than 5, the DAO applies the column and the search key itself
			// within groupIdList.
			clientList.addAll(clientDAO.findClientBy(groupIdList, searchColumnId, searchKey, filterPlatformIds, filterDlpLicense,
					filterRoamingEndpoints, filterEndpointStatus,timeInterval, clientPlatformIdVersionMap, getPageRequest(criteria), getSort(criteria)));
		}
		QHLOGGER.debug("Search client result  :"+ ((ObjectUtil.isNullOrEmpty(clientList))?"[]":clientList.toString()));
		return clientList;
	}

	/**
	 * Builds the platform-to-latest-version map for Windows, Mac and Linux from the upgrade
	 * information for the tenant's locale. A platform is left out when it has no upgrade
	 * information, or when that information names a rollout phase different from the tenant's
	 * phase. Versions become longs through CommonUtils.getClientVersionInLong. The tenant is read
	 * from RequestInfoHolder, so it has to be set before this runs. An empty map tells the search
	 * methods that no client can be upgraded.
	 */
	@Override
	public Map<Integer, Long> getUpgradationInfoMap() {
		QHLOGGER.info("Locale: " + ThreadLocalUtil.getTenantLocaleLanguage());
		Map<Integer, Long> clientPlatformIdVersionMap = new HashMap<>();
		long latestClientVersionForWindows = 0;

		UpgradationDTO upgradationForWindows = upgradeInformation.getLatestUpgradeInformation(
				upgradeInformation.getMajorUpgradeInfo(), ThreadLocalUtil.getTenantLocaleLanguage());

		String tenantId = RequestInfoHolder.getRequestInfo().getTenantId();
		// Rollout gate. Information with a phase is kept only if it equals the tenant's phase, so
		// a null tenant phase drops it. Information with no phase is kept for every tenant.
		if (null != upgradationForWindows && null != upgradationForWindows.getRolloutPhase()
				&& !upgradationForWindows.getRolloutPhase().equals(tenantOnBoardingEpsService.getRolloutPhaseForTenant(tenantId))) {
			QHLOGGER.info("Phase not compatible");
			upgradationForWindows = null;
		}

		if(null != upgradationForWindows) {		
			// The latest information is fetched again to read newVersion. The result of the first
			// lookup is used only for the null and phase checks.
			String newMajorVersionForWindows = upgradeInformation.getLatestUpgradeInformation(
					upgradeInformation.getMajorUpgradeInfo(), ThreadLocalUtil.getTenantLocaleLanguage()).getNewVersion();		
			latestClientVersionForWindows = CommonUtils.getClientVersionInLong(newMajorVersionForWindows);		
			clientPlatformIdVersionMap.put(EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId(), latestClientVersionForWindows);
		}
		long latestClientVersionForMac = 0;
		// Mac gets the same rollout gate and version conversion as Windows.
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
		// Linux gets the same rollout gate and version conversion as Windows.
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
	
	@Override
	public List<ClientDTO> get(ClientSearchCriteria clientSearchCriteria, PagableSortable criteria, String tenantId) throws QHEPSException {
		QHLOGGER.info("Entry");
		List<ClientDTO> clientList = null;

		if (null != clientSearchCriteria) {
			QHLOGGER.info("Get client request for criteria :"+ clientSearchCriteria.toString());
		}
		// clientSearchCriteria may be null. Only the log line above checks it, and the DAO
		// receives it as is.
		clientList = clientDAO.findClientBy(clientSearchCriteria, getPageRequest(criteria), getSort(criteria));
		QHLOGGER.debug("Get client request result  :"+ ((ObjectUtil.isNullOrEmpty(clientList))?"[]":clientList.toString()));
		return clientList;
	}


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

		// Resolves the client ids to records, marks their guids removed through
		// markClientsAsRemovedByGUID, and returns the records found. The default client (client
		// type 0; isDefaultClient yields at most one) is taken out of the guid list first, and
		// afterwards a failed unregister action is logged for it. If nothing is marked,
		// QH_ERROR_EPS_CODE_NO_RECORD_FOUND is thrown before that failure log is written. That
		// includes a request for only the default client, whenever the DAO marks nothing for the
		// resulting empty list.
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// The records returned here are both the source of the guid list and the method's return
		// value, so the caller gets the clients as they were read before removal.
		List<ClientDTO> clientList = clientDAO.getClientGuids(clientIds, true);
		List<String> clientGuidList = new ArrayList<>();
		for (ClientDTO client : clientList) {
			clientGuidList.add(client.getClientGuid());
		}

		boolean isDefaultClientGuidRemoved = false;
		List<String> defaultClientGuidList = new ArrayList<>();
		defaultClientGuidList = isDefaultClient(clientList);
		if (null != defaultClientGuidList && !defaultClientGuidList.isEmpty()) {
			// removeAll returns true only if the default guid was in the list, and that decides
			// whether the failure log below is written.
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

		// The failure is logged under the on-premises tenant id from EpsProperties, with the
		// caller's userName, for the single default guid.
		if (isDefaultClientGuidRemoved)
			clientActionLogService.markActionLogAsFail(epsProperties.getOnPremTenantId(), userName,
					defaultClientGuidList.get(0), ClientCmdMeta.UNREGISTER_CLIENT.getId(),
					EnumActionLogMessage.MESSAGE_CLIENT_NOT_COMPATIBLE.getLogMsg());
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

		// Hard-deletes the clients and their dependent data. The client records and the DLP count
		// are read before deleteClientsByGuid, because the documents are gone afterwards. Those
		// records then drive the statistics update and the update-agent policy cleanup. Licences
		// are revoked by the deleted counts, and a failure there is logged without undoing the
		// deletion. Returns true when at least one document was deleted.
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);

		long cntClientsDeleted = 0;
		long cntDLPClientsDeleted = 0;
		List<ClientDTO> clients = null;
		clients = clientDAO.getClientsByGuidList(clientGuidList);
		cntDLPClientsDeleted = clientDAO.getCountOfDLPEndpointsFromList(clientGuidList);
		cntClientsDeleted = clientDAO.deleteClientsByGuid(clientGuidList);

		// If there is any Scan Reports exists for Clients to be removed
		// then, delete patch scan report of those clients from Tenant
		patchScanService.deleteReportsByClientGUID(clientGuidList, tenantId);

		// delete vulnerabilityScanSummary reports for endpointGuidList
		vulnerabilityScanService.deleteVulnerabilityScanSummaryReportsByEndpointGuidList(tenantId, clientGuidList);

		epsStatisticsService.clientTransactionListUpdate(clients, tenantId);
		// Each client that hosted an update agent triggers policyService.updatePolicyOnRemovalUA
		// for its guid.
		for (ClientDTO client : clients) {
			if (null != client && null != client.getUpdateAgent()) {
				policyService.updatePolicyOnRemovalUA(client.getClientGuid(), tenantId);
			}
		}

		if (0 < cntClientsDeleted) {
			try {

				QHLOGGER.error("Client Deleted Count:  " + cntClientsDeleted + " cntDLPClientDeleted: "
						+ cntDLPClientsDeleted);
				// The counts are narrowed from long to int for revokeLicence. General licences
				// follow the number of deleted clients, and DLP licences follow the DLP count read
				// before deletion. Example: deleting 5 clients of which 2 had DLP revokes 5
				// general licences and 2 DLP licences.
				licenseInfoService.revokeLicence(EnumLicenceType.GENERAL_LICENSE, (int) cntClientsDeleted, tenantId);
				licenseInfoService.revokeLicence(EnumLicenceType.DLP_LICENSE, (int) cntDLPClientsDeleted, tenantId);
				licenseInfoService.checkAndSendLicenseUsageToMSSP(tenantId);

			} catch (QHPlatformException e) {
				QHLOGGER.error("deleteClientByGuid -> revokeLicense: " + e);
			}
			// The tenant record is read under the "global" tenant, and the caller's tenant is
			// restored before anything else runs.
			RequestInfoHolder.setTenantId("global");
			TenantDTO tenant = tenantOnBoardingEpsService.getTenant(tenantId);
			RequestInfoHolder.setTenantId(tenantId);
			// Only commercial postpaid tenants with partner type 2 are notified, with
			// CLIENT_INFO_STATUS_UNINSTALLED. An exception from sendClientInfoToMssp reaches the
			// caller after the deletion has already happened.
			if (null != tenant && tenant.getLicenseType() == LicenseType.COMMERCIAL_POSTPAID.getLicenseTypeId()
					&& tenant.getPartnerType() == 2) {
				QHLOGGER.info("Sending Client Info to MSSP.");
				sendClientInfoToMssp(clientGuidList, ClientInfoConstant.CLIENT_INFO_STATUS_UNINSTALLED,
						tenant.getTenantCode());
			}
		}
		QHLOGGER.info("Exit");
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

		// groupId has to name an existing group, because the result of groupService.get is used
		// without a null check. With showFromSubGroups, the id list includes whatever subgroups
		// getSubgroup returns. An empty id list is reported as QH_ERROR_EPS_CODE_NO_RECORD_FOUND
		// rather than as an empty page.
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		GroupDTO groupDTO = (GroupDTO) groupService.get(groupId);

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

		// Uses the same group resolution and empty-group rule as getClientsByGroup. The page comes
		// from clientDAO.getClientsWithCustomPolicyByGroup.
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		GroupDTO groupDTO = (GroupDTO) groupService.get(groupId);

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
		// A null or empty groupId is rejected. Without subgroups the count covers just that group.
		// With subgroups the list is replaced by getSubgroup's result when the group exists, and
		// an unknown group keeps the single id. showFromSubGroups is unboxed, so a null Boolean
		// throws NullPointerException.
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		if ((null == groupId) || groupId.isEmpty()) {
			QHLOGGER.error("GroupId field is empty");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_FIELD);
		} else {
			List<ObjectId> groupIdList = new ArrayList<>();
			// new ObjectId throws IllegalArgumentException when groupId is not a valid hexadecimal
			// object id.
			groupIdList.add(new ObjectId(groupId));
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
		// Counts the clients that get(...) would list, without paging. The parameter order differs
		// from get(): filterClientUpgrade comes before filterRoamingEndpoints. Otherwise the group
		// resolution, the column switch and the upgrade checks follow get(). The count comes from
		// getClientsCountFromGuids for column 5 and from getClientsBySearchCount for the other
		// columns. filterPlatformIds has to be non-null for the first check.
		long timeInterval = getTimeinterval(tenantId);
		QHLOGGER.info("Entry");
		// The upgrade filter with Linux as the only platform returns 0 before any group lookup.
		// Example: filterClientUpgrade 1 with [Linux id] returns 0 here, while [Linux id, Windows
		// id] goes on.
		if (0 != filterClientUpgrade && 1 == filterPlatformIds.size()
				&& filterPlatformIds.contains(EnumClientOSPlatform.CLIENT_OS_PLATFORM_LINUX_ID.getId()))
			return 0;

		RequestInfoHolder.setTenantId(tenantId);
		List<ObjectId> groupIdsByPolicyName = new ArrayList<>();
		List<ObjectId> groupIdList = new ArrayList<>();
		List<ObjectId> groupSubgrpsIds = new ArrayList<>();
		List<ObjectId> policies = new ArrayList<>();
		List<String> clientGuids = new ArrayList<>();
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
			groupSubgrpsIds.addAll(groupIdList);
			QHLOGGER.info("groupIdsByPolicyName : " + groupIdsByPolicyName);
			QHLOGGER.info("groupIdList : " + groupIdList);

			if (!groupIdsByPolicyName.isEmpty())
				groupIdList.retainAll(groupIdsByPolicyName);

			QHLOGGER.info("After intersection groupIdList : " + groupIdList);

			break;
		default:
			QHLOGGER.error("Invalid Input for client status column");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}

		// No group is left after narrowing, so the count is 0 without a query.
		if (groupIdList.isEmpty()) {
			return 0;
		}

		long totalRecords = 0;
		Map<Integer, Long> clientPlatformIdVersionMap = null;
		// Column 5 counts by the deduplicated guids from the group and policy queries. The other
		// columns count by groups and search key.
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

			Set<String> guidSet = new HashSet<>(clientGuids);
			clientGuids.clear();
			clientGuids.addAll(guidSet);

			QHLOGGER.info("Client Guids :" + (ObjectUtil.isNullOrEmpty(clientGuids) ? "[]" : clientGuids.toString()));

			// If neither guid query found a client, totalRecords stays 0.
			if (!clientGuids.isEmpty()) {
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

		// The page and the optional total come from two separate DAO queries over the same
		// feature, policy and status. The total is therefore the full match count, not the page
		// size.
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

		// Restricts the policy-status query to the clients of the given groups. groupIds are first
		// resolved to guids, and both the page and the optional count are taken over those guids.
		// A null or empty groupIds gives an empty guid list, which is passed to the DAO as is.
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);

		RecordsDTO<ClientDTO> recordsDTO = new RecordsDTO<>();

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

		// Paged variant without a total. It sets the tenant and delegates to the same DAO query as
		// getClientRecordsByPolicyStatus.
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


	/**
	 * Count over the given guids only. getClientRecordsByPolicyStatusForGA uses it for its total.
	 */
	@Override
	public long getClientsCountByPolicyStatusAndClientGuids(int policyFeatureId, String policyId,
			PolicyStatusEnum policyStatus, String tenantId, List<String> clientGuids) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		return clientDAO.getClientsCountByPolicyStatusAndClientGuids(policyFeatureId, policyId, policyStatus,
				clientGuids);
	}


	/**
	 * Sets a new sync status on the client's policy-status entries that belong to the given
	 * policies. Nothing is written unless the policies load, the client exists and the client has
	 * a policy-status map. For each map entry whose policyId equals a loaded policy's id, a new
	 * PolicyStatusDTO with that id and the new status is stored under that policy's feature id.
	 * policyGUIDList has to be non-null, because the debug line calls toString on it.
	 */
	@Override
	public void updatePolicyStatus(String clientGuid, List<String> policyGUIDList, PolicyStatusEnum policyStatus,
			String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		QHLOGGER.debug("Updating policy status - ClientGUID: " + clientGuid + ", TenantID: " + tenantId
				+ ", PolicyList: " + policyGUIDList.toString());
		RequestInfoHolder.setTenantId(tenantId);
		List<PolicyDTO> policyList = policyService.getPolicyListByGUIDList(policyGUIDList, tenantId);
		ClientDTO client = getClientByGuid(clientGuid, tenantId);

		if (null != policyList && !policyList.isEmpty() && null != client && null != client.getClientAgent()
				&& null != client.getClientAgent().getPolicyStatus()) {
			Iterator<Map.Entry<Integer, PolicyStatusDTO>> it = client.getClientAgent().getPolicyStatus().entrySet()
					.iterator();
			while (it.hasNext()) {
				Map.Entry<Integer, PolicyStatusDTO> entry = it.next();

				for (PolicyDTO policy : policyList) {

					if (policy.getId().equals(entry.getValue().getPolicyId())) {
						PolicyStatusDTO policyStatusDTO = new PolicyStatusDTO();
						policyStatusDTO.setPolicyId(entry.getValue().getPolicyId());
						policyStatusDTO.setPolicyStatus(policyStatus);
						client.getClientAgent().getPolicyStatus().put(policy.getPolicyFeatureId(), policyStatusDTO);
					}
				}

			}

			// The document is matched by clientGuid, and only the clientAgent.policyStatus
			// sub-field is replaced. Other fields of the stored client are left as they are.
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


	/**
	 * Registers a new client. The guid has to be non-null and unknown; an existing agent record
	 * gives QH_ERROR_EPS_CODE_DUPLICATE_RECORD. When an agent is present, its group is resolved,
	 * its policy statuses are seeded from the group and its endpoint name is trimmed. Then the
	 * record is inserted, matching discovered devices are deleted and statistics are updated.
	 * Commercial postpaid tenants with partner type 2 also notify the MSSP that the client is
	 * installed.
	 */
	@Override
	public SaveResponseDTO insertClient(ClientDTO client, String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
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
				// An unknown group id falls back to the default group. A known group whose parent
				// uid is "root", compared ignoring case, is refused with
				// QH_ERROR_EPS_CODE_GROUP_OPERATION_NOT_ALLOWED.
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
			// One PENDING status is created per group policy, keyed by feature id, and a later
			// policy with the same feature id replaces the earlier entry. Example: policies P1
			// (feature 3) and P2 (feature 5) give {3: P1 pending, 5: P2 pending}.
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

			// The agent's endpointName has to be non-null, because trim is called on it directly.
			client.getClientAgent().setEndpointName(client.getClientAgent().getEndpointName().trim());
		}

		// list of unique guid need to send to mssp
		List<String> clientGuidList = new ArrayList<>();
		clientGuidList.add(client.getClientGuid());

		try {

			// The numeric form of clientVersion is stored next to the string as lClientVersion.
			if (null != client.getClientAgent()) {
				client.getClientAgent()
						.setlClientVersion((CommonUtils.getClientVersionInLong(client.getClientAgent().getClientVersion())));
			}

			ObjectMapper obj = new ObjectMapper();

			QHLOGGER.error("insertClient1: " + obj.writeValueAsString(client));

			// Any exception from the insert, or from the discovered-device cleanup that follows
			// it, is logged and reported as QH_ERROR_EPS_CODE_DUPLICATE_RECORD.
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
		// Statistics are updated only after a successful insert, because a failed insert has
		// already thrown.
		epsStatisticsService.clientTransactionListUpdate(client, tenantId);

		// for client info to mssp
		RequestInfoHolder.setTenantId("global");
		// The tenant record is read under "global", and the caller's tenant is restored on the
		// next line. The single new guid is then sent as installed.
		TenantDTO tenant = tenantOnBoardingEpsService.getTenant(tenantId);
		RequestInfoHolder.setTenantId(tenantId);
		if (null != tenant && tenant.getLicenseType() == LicenseType.COMMERCIAL_POSTPAID.getLicenseTypeId()
				&& tenant.getPartnerType() == 2) {
			QHLOGGER.info("Sending Client info to MSSP.");

			sendClientInfoToMssp(clientGuidList,
					ClientInfoConstant.CLIENT_INFO_STATUS_INSTALLED, tenant.getTenantCode());
		}

		// createdTs and id are read from the client object that was passed in, after
		// clientDAO.insertClient has run on it.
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


	/**
	 * Counts clients whose connection time is at or after the start of the previous hour in GMT.
	 * Example: at 14:25 GMT, sixty minutes back is 13:25, and zeroing minutes, seconds and
	 * milliseconds gives 13:00. Connections from 13:00 up to now are counted.
	 */
	@Override
	public long getConnectedClientsCountInLastHour(String tenantId) throws QHEPSException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// get previous hours date
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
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

		// Aggregated counts per client version; a null DAO result gives an empty map. Keys have
		// '.' replaced with '_' and values become strings. Example: id "7.0.1" with value 12
		// becomes "7_0_1" -> "12". Two ids that differ only by '.' versus '_' share one key, and
		// the later one wins.
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		List<IdValueDTO> versionCounts = clientDAO.getVersionwiseCount();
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

		// Same shape as getVersionwiseCount, keyed by the ids that clientDAO.getOswiseCount
		// returns, with '.' replaced by '_'.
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


	/**
	 * Replaces clientAgent.tagNames with caInfo on the client matched by guid. The tenant goes
	 * straight to updateField and is not set on RequestInfoHolder.
	 */
	@Override
	public void updateCaMiscoInfo(String tenantId, String clientGuid, List<String> caInfo) {
		QHLOGGER.info("Entry");
		Criteria criteria = new Criteria();
		criteria.and("clientGuid").is(clientGuid);

		FieldValueDTO fieldValue = new FieldValueDTO();
		fieldValue.setLabel("clientAgent.tagNames");
		fieldValue.setValue(caInfo);

		databaseUtilsService.updateField(tenantId, criteria, fieldValue, "clients");
		QHLOGGER.info("Exit");
	}


	/**
	 * Platform counts keyed by readable platform name through getPlatform. The values use
	 * Integer.toString.
	 */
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
	 * Maps "0", "1" and "2" to Windows, Linux and Mac. Any other id comes back unchanged, so "7"
	 * stays "7". A null id throws NullPointerException, as a switch on a null String does.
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


	/**
	 * When the incoming guid is longer than 36 characters, the DAO gets a sort by connection time,
	 * newest first. Otherwise an empty PagableSortable is used.
	 */
	@Override
	public ClientDTO checkForExistingClient(ClientDTO client, String tenantId) {
		QHLOGGER.info("Entry");
		PagableSortable pagableSortable = new PagableSortable();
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


	/**
	 * The Date variant always passes false as the current-status argument to the DAO.
	 */
	@Override
	public UpdateResult updateClientLastConnectedTime(String clientGUID, Date lastConnectedDate, String tenantId)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		return clientDAO.updateClientLastConnectedTime(clientGUID, lastConnectedDate, false);
	}


	/**
	 * Epoch milliseconds are turned into a Date, and currClientStatus is forwarded to the DAO.
	 */
	@Override
	public UpdateResult updateClientLastConnectedTime(String clientGUID, long lastConnectedTime,
			boolean currClientStatus, String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		Date lastConnectedDate = new Date(lastConnectedTime);
		QHLOGGER.info("Exit");
		return clientDAO.updateClientLastConnectedTime(clientGUID, lastConnectedDate, currClientStatus);
	}


	/**
	 * Merges an incoming client report into the stored record and saves it. With isCalledFromCS,
	 * agent, AV and OS are merged. The group, policies, removal, DLP and roaming flags are kept
	 * from the database, and update-agent data is merged with the stored settings, status list and
	 * served guids. Without it, only new settings for an existing update agent are taken. New
	 * settings are pushed to the client first, and nothing is saved if that push fails. The client
	 * has to exist already.
	 */
	@Override
	public UpdateResponseDTO updateClient(final ClientDTO client, final String tenantId,
			final boolean isCalledFromCS) throws QHPlatformException {

		// The stored removal flag and DLP flag are captured before the incoming agent replaces the
		// stored one, and are written back afterwards.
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

		RequestInfoHolder.setTenantId(tenantId);

		String strToLog = "clientGuid : " + client.getClientGuid() + ", tenantId : " + tenantId;

		/* Synchronising on clientGuid string object */
		Object syncObjClientGuid = client.getClientGuid().intern();

		// String.intern returns one shared instance per guid value, so concurrent updates of the
		// same guid in this JVM wait on one monitor. removeUpdateAgent, addServedClientGuidForUA
		// and the other updateClient overload use the same kind of lock. Java monitors are
		// reentrant, so that overload can call this method while already holding the lock. Other
		// processes are not serialized by it.
		synchronized (syncObjClientGuid) {

			QHLOGGER.info("" + strToLog);

			/* Client object from DB. */
			clientInDB = clientDAO.getClientDTOByGuid(client.getClientGuid());

			// updateClient does not create clients: an unknown guid fails with
			// QH_ERROR_EPS_CODE_NO_RECORD_FOUND, and insertClient is the creation path.
			if (null == clientInDB) {
				QHLOGGER.error("No client exists for guid: " + client.getClientGuid());
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
			}

			if (isCalledFromCS) {

				if (null != client.getClientAgent()) {

					/* remove leading and trailing spaces of client name */
					client.getClientAgent().setEndpointName(client.getClientAgent().getEndpointName().trim());

					// First agent report for a client that exists without an agent: the group is
					// chosen as in insertClient, and statuses are seeded from it.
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

							// When the given group is unknown, the default group is set on the
							// client but the local group stays null, so no policy statuses are
							// seeded in that case.
							if (null == group) {

								client.getClientAgent().setGroup(groupService.getdefaultGroup());
							}

							// A group whose parent uid is "root" is refused, as in insertClient.
							if (null != group && group.getParentGroupUId().equalsIgnoreCase("root")) {
								QHLOGGER.error("Group operation not allowed");
								throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_GROUP_OPERATION_NOT_ALLOWED);
							}

						}

						// One PENDING status is created per group policy, keyed by feature id, and
						// later duplicates replace earlier ones.
						if (null != group && null != group.getGrpPolicies() && !group.getGrpPolicies().isEmpty()) {

							final Map<Integer, PolicyStatusDTO> policyStatusMap = new HashMap<Integer, PolicyStatusDTO>();

							for (int i = 0; i < group.getGrpPolicies().size(); i++) {
								final PolicyStatusDTO policyStatus = new PolicyStatusDTO();
								policyStatus.setPolicyId(((ShPolicyDTO) group.getGrpPolicies().get(i)).getId());
								policyStatus.setPolicyStatus(PolicyStatusEnum.POLICY_STATUS_PENDING);
								policyStatusMap.put(((ShPolicyDTO) group.getGrpPolicies().get(i)).getPolicyFeatureId(),
										policyStatus);
							}
							client.getClientAgent().setPolicyStatus(policyStatusMap);
						}

					} else {

						// Agent already stored: the group, the custom policies, the effective
						// feature policy ids and the list of client-specific policy features are
						// taken from the database. A client report therefore cannot change what
						// the server assigned.
						client.getClientAgent().setGroup(clientInDB.getClientAgent().getGroup());
						QHLOGGER.info("Keeping group as it is. GroupId:" + client.getClientAgent().getGroup().getId());
						client.getClientAgent().setPolicies(clientInDB.getClientAgent().getPolicies());
						client.getClientAgent().setEffectiveFeaturePolicyIDs(
								clientInDB.getClientAgent().getEffectiveFeaturePolicyIDs());
						client.getClientAgent().setClientSpecificPoliciesApplied(
								clientInDB.getClientAgent().getClientSpecificPoliciesApplied());
					}

					QHLOGGER.info("(CA)");

					// The removal flag, the DLP licence flag and the three roaming flags are
					// captured from the stored agent before the incoming agent replaces it.
					if (null != clientInDB.getClientAgent()) {
						isRemove = clientInDB.getClientAgent().getIsRemoved();

						isDLPFlag = clientInDB.getClientAgent().getIsDlpLicense();

						final boolean isRoamingClient = clientInDB.getClientAgent().isRoamingClient();
						final boolean isRoamingOnce = clientInDB.getClientAgent().isRoamingOnce();
						final boolean isRoamingEnabled = clientInDB.getClientAgent().isRoamingEnabled();

						// A report that carries no policy statuses keeps the stored statuses.
						if ((null == client.getClientAgent().getPolicyStatus())
								|| (client.getClientAgent().getPolicyStatus().isEmpty())) {
							QHLOGGER.info("Policy status not found from client: " + client.getClientGuid()
									+ ", so preserving status from DB");
							client.getClientAgent().setPolicyStatus(clientInDB.getClientAgent().getPolicyStatus());
						}

						// A change of product version marks an upgrade, and the AV and
						// update-agent objects are then dropped from the saved record. The stored
						// product version has to be non-null, because equals is called on it.
						if (!clientInDB.getClientAgent().getClientProductVersion()
								.equals(client.getClientAgent().getClientProductVersion())) {
							QHLOGGER.info("This is client upgrade case");
							bIsClientUpgradeCase = true;
						}

						// The incoming agent becomes the stored agent, and the captured
						// server-owned flags are written back onto it.
						clientInDB.setClientAgent(client.getClientAgent());

						clientInDB.getClientAgent().setIsRemoved(isRemove);

						clientInDB.getClientAgent().setIsDlpLicense(isDLPFlag);

						clientInDB.getClientAgent().setRoamingClient(isRoamingClient);
						clientInDB.getClientAgent().setRoamingOnce(isRoamingOnce);
						clientInDB.getClientAgent().setRoamingEnabled(isRoamingEnabled);
					} else {
						// The stored client has no agent, so the incoming agent, which already got
						// a group above, is taken as is.
						clientInDB.setClientAgent(client.getClientAgent());
					}

				}

				if (null != client.getClientAV()) {

					QHLOGGER.info("(AV)");

					// If the client reports the update-agent feature as off while a UA object is
					// stored, the UA object is dropped. If no UA object is stored, the reported
					// flag is forced to false, so the AV feature status agrees with the stored
					// data.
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

					// OS data arriving for the first time triggers a statistics transaction after
					// the save.
					if (null == clientInDB.getClientOs()) {
						sendTransactionForClient = true;
					}

					clientInDB.setClientOs(client.getClientOs());

				}
			}

			if (null != client.getUpdateAgent()) {

				QHLOGGER.info("(UA");

				// A non-CS caller may only replace the settings of an existing update agent;
				// without one the call fails with QH_ERROR_EPS_CODE_INVALID_INPUT. The new
				// settings are pushed to the client below.
				if (!isCalledFromCS) {
					if (null == clientInDB.getUpdateAgent()) {
						QHLOGGER.error("Invalid input");
						throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);

					}
					clientInDB.getUpdateAgent().setSettings(client.getUpdateAgent().getSettings());

					bAreUASettingsUpdated = true;
				} else {

					// A CS report keeps the stored settings when there are any. Otherwise the
					// settings come from the global tenant and are pushed to the client.
					if ((null != clientInDB.getUpdateAgent()) && (null != clientInDB.getUpdateAgent().getSettings())) {
						client.getUpdateAgent().setSettings(clientInDB.getUpdateAgent().getSettings());
					} else {

						QHLOGGER.info("Fetching UA settings from global DB");

						client.getUpdateAgent().setSettings(getGlobalUASettings());

						bAreUASettingsUpdated = true;

					}

					/* Merge the client's status list with the one in DB */
					if ((null != clientInDB.getUpdateAgent())
							&& (null != clientInDB.getUpdateAgent().getStatusList())) {

						// Status entries reported by the client are merged with the stored ones,
						// through mergeDBStatusList on the incoming object.
						client.getUpdateAgent().mergeDBStatusList(clientInDB.getUpdateAgent().getStatusList());
					}

					/* Preserve the served client GUIDs from DB */
					if ((null != clientInDB.getUpdateAgent())
							&& (null != clientInDB.getUpdateAgent().getServedClientGuids())) {
						// Served client guids are throttle bookkeeping kept on the server (see
						// addServedClientGuidForUA), so the stored list replaces whatever the
						// report carries.
						client.getUpdateAgent().setServedClientGuids(
								clientInDB.getUpdateAgent().getServedClientGuids());
					}

					clientInDB.setUpdateAgent(client.getUpdateAgent());
				}

				// When an update-agent object arrives, the stored AV feature status is set to
				// report an update agent.
				if ((null != clientInDB.getClientAV()) && (null != clientInDB.getClientAV().getFeatureStatus())) {
					clientInDB.getClientAV().getFeatureStatus().setUpdateAgent(true);
				}
			}

			// The settings are sent with CS_PERFORM_ACTION_ID_SET_UA_SETTINGS before anything is
			// saved. A non-zero result throws QH_ERROR_EPS_CODE_CS_POST_FAILED and leaves the
			// record unsaved.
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

				// lClientVersion is recomputed from the stored clientVersion string whenever the
				// record has an agent.
				clientInDB.getClientAgent().setlClientVersion(
						CommonUtils.getClientVersionInLong(clientInDB.getClientAgent().getClientVersion()));

				// In the upgrade case the record is saved without AV and update-agent objects.
				if (bIsClientUpgradeCase) {
					QHLOGGER.info("Client upgrade case: Removing AV and UA objects");
					clientInDB.setClientAV(null);
					clientInDB.setUpdateAgent(null);
				}
			}

			// The merged clientInDB is saved through the inherited update, and the response is
			// returned after the lock is released.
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

		// The first update-agent record in the global tenant that has non-null settings wins. If
		// there is none, null is returned and updateClient stores null settings. The caller's
		// tenant is read from RequestInfoHolder before the switch, so it has to be set already.
		UpdateAgentDTO updateAgent = null;
		Iterable<UpdateAgentDTO> iterableUpdateAgent = null;
		Iterator<UpdateAgentDTO> iteratorUpdateAgent = null;
		final String methodName = "ClientServiceImpl:getGlobalUASettings ";

		QHLOGGER.info("ClientServiceImpl:getGlobalUASettings Entry");
		String tenantId = RequestInfoHolder.getRequestInfo().getTenantId();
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

		// Returns only the agent part of the client, as the DAO gives it. insertClient treats a
		// non-null result as an existing client.
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		QHLOGGER.info("Exit");
		return clientDAO.getClientInfoByGuid(endpointGuid);
	}


	@Override
	public ClientDTO getClientStatusById(final Serializable clientId, final String tenantId)
			throws QHPlatformException {
		// Loads the client by id through the inherited get. When it has AV data, virusFound and
		// virusFoundOn are filled from the infected-client summary for its guid. These values are
		// set on the returned object only and are not saved. A client without AV, or without a
		// summary, is returned as loaded, and a null from get is returned as is.
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		final ClientDTO client = (ClientDTO) get(clientId);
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
		// Builds one ClientInfoDTO per guid, each with the same status and tenant code and a
		// timestamp taken when the entry is built, and sends them in one call. Any exception from
		// the send becomes QH_ERROR_EPS_CODE_CLIENT_UNABLE_TO_SEND_CLIENT_INFO_TO_MSSP.
		// handleClientReRegistration catches it, while insertClient, deleteClientByGuid and
		// markClientsAsRemovedByGUID let it propagate.
		QHLOGGER.debug("Entry");
		final List<ClientInfoDTO> clientInfoList = new ArrayList<>();
		for (final String clientGuid : clientGuidList) {
			final ClientInfoDTO clientInfo = new ClientInfoDTO();
			clientInfo.setClientGuid(clientGuid);
			clientInfo.setClientStatus(clientStatus);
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


	/**
	 * Replaces the client-specific (custom) policies of one client and notifies the client.
	 * Requires an active tenant when the tenant record exists, a non-null clientId, at least one
	 * feature policy for the tenant, and a client with agent and OS data that is not marked
	 * removed. A non-empty policyIdList is validated, recorded as PENDING statuses and merged into
	 * the effective feature policy map; a null or empty list removes the custom policies. Returns
	 * 0 whenever it does not throw.
	 */
	@Override
	public int customPolicy(String clientId, List<String> policyIdList, String tenantId, String userName)
			throws QHPlatformException {
		QHLOGGER.info("Entry");

		RequestInfoHolder.setTenantId(tenantId);
					
		TenantDTO tenantDTO = tenantOnBoardingEpsService.getTenant(tenantId);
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

		PagableSortable pagableSortable = new PagableSortable();
		pagableSortable.setPage(0);
		pagableSortable.setSize(1);

		// Get feature policies
		List<ShPolicyDTO> shPolicyList = policyService.getShortPolicies(2, tenantId, pagableSortable);
		if (null == shPolicyList || shPolicyList.isEmpty()) {
			QHLOGGER.error("feature policies not found");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}

		ClientDTO client = get(clientId);
		if (null == client || null == client.getClientAgent() || null == client.getClientOs()
				|| 1 == client.getClientAgent().getIsRemoved()) {
			QHLOGGER.error("No client present for clientId: " + clientId);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}

		List<ShPolicyDTO> policyList = null;
		Map<Integer, String> effectiveFeaturePolicyIDMap = null;

		if (null != policyIdList && !policyIdList.isEmpty()) {
			
			// A validation failure is recorded as a failed POLICY_CHANGED action for the user and
			// then rethrown unchanged.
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
				// The caller's policyIdList is cleared and refilled with the ids that passed
				// validation. Ids that were not applicable are therefore dropped from that same
				// list object.
				policyIdList.clear();
				List<Integer> policyTypeIdList = new ArrayList<>();
				Map<Integer /* PolicyFeatureId */, PolicyStatusDTO> policyStatusMap = client.getClientAgent()
						.getPolicyStatus();
				if (policyStatusMap == null) {
					policyStatusMap = new HashMap<>();
				} else {

					// Statuses of earlier custom policies are pruned: an entry stays only if one
					// of the group's policies also covers its feature id. Example: the group
					// covers features {1, 4}, so statuses {1, 4, 7} become {1, 4} before the new
					// custom entries are added.
					Iterator<Map.Entry<Integer, PolicyStatusDTO>> it = policyStatusMap.entrySet().iterator();
					while (it.hasNext()) {
						Map.Entry<Integer, PolicyStatusDTO> entry = it.next();
						if (!isPolicyPresentInGroupPolicies(client.getClientAgent().getGroup().getGrpPolicies(),
								entry.getKey())) {
							it.remove();
						}
					}
				}

				// Each validated policy adds its id, adds its feature id to
				// clientSpecificPoliciesApplied, and stores a PENDING status under its feature id,
				// replacing any group entry for that feature.
				for (ShPolicyDTO shPolicy : policyList) {
					policyIdList.add(shPolicy.getId());
					policyTypeIdList.add(shPolicy.getPolicyFeatureId());
					PolicyStatusDTO policyStatus = new PolicyStatusDTO();
					policyStatus.setPolicyId(shPolicy.getId());
					policyStatus.setPolicyStatus(PolicyStatusEnum.POLICY_STATUS_PENDING);
					policyStatusMap.put(shPolicy.getPolicyFeatureId(), policyStatus);
				}

				client.getClientAgent().setClientSpecificPoliciesApplied(policyTypeIdList);
				client.getClientAgent().setPolicyStatus(policyStatusMap);
			}

			// policyService computes the effective map from the group's effective feature policy
			// ids and the custom ids. The agent has to have a group.
			effectiveFeaturePolicyIDMap = policyService.getEffectiveFeaturePoliciesForClient(client.getClientAgent().getGroup().getEffectiveFeaturePolicyIDs(),policyIdList);
																																					
		} else {
			// No custom policies: the client-specific feature list is cleared and statuses are
			// pruned back to the group's features. Policies and the effective map are saved as
			// null below.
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
		
		// The whole client is saved through the inherited update before CS is told about the
		// change.
		update(client);

		if (null != client.getClientAV()) {

			// A POLICY_CHANGED server action whose payload is the client guid is posted to CS. The
			// pending-action record is then marked failed when sendPolicyChangeToCS returns
			// QH_ERROR_EPS_CODE_CS_POST_FAILED_FOR_POLICY_CHANGE, and succeeded for any other
			// result.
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
			csPendingCommandAction.setActionId((byte) (int) CSPerformActionId.CS_PERFORM_ACTION_ID_POLICY_CHANGED.getCsActionId());
			csPendingCommandAction.setAdminSetting(false);
			csPendingCommandAction.setData(userName);

			if (EPSError.QH_ERROR_EPS_CODE_CS_POST_FAILED_FOR_POLICY_CHANGE.getErrorCode() == csActionService.sendPolicyChangeToCS(epsPolicyAction)) {
				csPendingClientActionService.handleSendActionToCSFailure(csPendingCommandAction, tenantId);
			} else {
				csPendingClientActionService.handleSendActionToCSSuccess(csPendingCommandAction, tenantId);
			}
		} else {
			// Without AV the change is still saved, but the action is logged as failed with
			// MESSAGE_AV_NOT_INSTALLED.
			QHLOGGER.info("AV is not installed");
			QHLOGGER.info("marking action as fail for client: "+client.getClientGuid()+ " for action Id: "+ CSPerformActionId.CS_PERFORM_ACTION_ID_POLICY_CHANGED.getCsActionId());
			clientActionLogService.markActionLogAsFail(tenantId, userName, client.getClientGuid(),
					(int) CSPerformActionId.CS_PERFORM_ACTION_ID_POLICY_CHANGED.getCsActionId(), EnumActionLogMessage.MESSAGE_AV_NOT_INSTALLED.getLogMsg());
		}

		return 0;
	}


	/**
	 * Returns true if any policy in the list has the given feature id; a null list gives false.
	 * The loop does not stop at the first hit, which does not change the result.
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


	/**
	 * Decides by feature whether a custom policy can be applied to this client. The feature enum
	 * is picked by position, values()[featureId], so feature ids have to match the enum order; a
	 * negative or too large id gives false. DLP needs DLP licence flag 1 and a Windows or Mac
	 * client. IDS/IPS, firewall and application control need Windows. Any other feature is
	 * accepted. Agent and OS data have to be present.
	 */
	private boolean isCutomPolicyApplicableForClient(ShPolicyDTO policy, ClientDTO client) {

		QHLOGGER.info("Entry");
		QHLOGGER.info("policy name:" + policy.getPolicyName());
		final EnumPolicyFeatureId enumPolicyFeatureId;
		try
		{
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
				
			default:
				
				QHLOGGER.info("default case.");
				QHLOGGER.info("Exit");
				return true;
		}
		
	}


	private List<ShPolicyDTO> validateCustomPolicy(ClientDTO client, List<String> policyIdList)
			throws QHEPSException {
		// Loads the requested policies and filters them for this client. It fails with
		// QH_ERROR_EPS_CODE_POLICY_INVALID_ENTRY when nothing is found or when fewer policies come
		// back than ids were asked for, for example three ids of which one is unknown. Two
		// policies of the same feature fail with CLIENT_DUPLICATE_POLICIES, and an all-settings
		// policy fails outright. Policies that do not apply to the client are removed, and if none
		// remain the call fails with POLICY_IS_NOT_APPLICABLE.
		QHLOGGER.debug("Entry");

		List<ShPolicyDTO> shPolicyList = policyService.getPoliciesByIDs(policyIdList);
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

				// featureList gathers the features of all policies seen so far, including removed
				// ones, so a second policy for a dropped feature still counts as a duplicate.
				if (!featureList.isEmpty() && featureList.contains(featureId)) {
					QHLOGGER.error("Duplicate policy: " + featureId + " for client");
					throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_CLIENT_DUPLICATE_POLICIES);
				}

				if (featureId == EnumPolicyFeatureId.POLICY_FEATURE_ID_ALL_SETTINGS.getFeatureId()) {
					QHLOGGER.error("All feature policy should not present for client");
					throw new QHEPSException(
							EPSError.QH_ERROR_EPS_CODE_CLIENT_ALL_FEATURE_POLICY_SHOULD_NOT_PRESENT);
				}

				if(!isCutomPolicyApplicableForClient(shPolicy, client)) {
					// Removing a policy shifts the next one into this index, which is why the
					// index is not advanced. Example: [firewall, DLP] for a Mac client with a DLP
					// licence removes firewall; DLP moves to index 0 and is kept on the next pass.
					shPolicyList.remove(shPolicy);
				}
				else
				{
					index++;
				}

				
				featureList.add(featureId);
			}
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
		// The given ids go straight to the DAO. There is no subgroup expansion or tenant change
		// here.
		QHLOGGER.info("Entry");

		QHLOGGER.info("groupList:" + groupIdList);

		return clientDAO.getClientsByGroup(groupIdList);
	}


	@Override
	public AvPolicyDTO getPolicy(String tenantId, String clientGUID, Map<Integer, String> featureGuidPolicyMapofClient) throws QHPlatformException {
		// Builds the policy a client should run. The agent is loaded, and an unknown guid gives
		// QH_ERROR_EPS_CODE_NO_RECORD_FOUND. getUpdatedFeaturePolicyIDMap brings the
		// feature-to-policy id map up to date and may write to the group and the client. The
		// status map's policy ids, plus any extra ids from policyService.getPolicyIds, are turned
		// into GUIDs. The merged policy is then built from the feature map and the client's
		// feature-to-GUID map. Empty tenantId or clientGUID gives QH_ERROR_EPS_CODE_INVALID_INPUT.
		QHLOGGER.info("Entry");

		RequestInfoHolder.setTenantId(tenantId);
		AvPolicyDTO avPolicy = new AvPolicyDTO();
		List<String> policyIdList = new ArrayList<>();
		if (!tenantId.isEmpty() && !clientGUID.isEmpty()) {
			ClientAgentDTO clientAgent = getClientInfoByGuid(clientGUID, tenantId);
			if (null == clientAgent) {
				QHLOGGER.error("No clientAgent found for clientguid: " + clientGUID);
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
			}
			Map<Integer, String> featurePolicyIDMap = getUpdatedFeaturePolicyIDMap(tenantId, clientGUID, clientAgent);

			// The agent's policy-status map has to be non-null here.
			Iterator<PolicyStatusDTO> clientPolicyStatus = clientAgent.getPolicyStatus().values().iterator();
			while (clientPolicyStatus.hasNext()) {
				PolicyStatusDTO policyStatusDTO = clientPolicyStatus.next();

				policyIdList.add(policyStatusDTO.getPolicyId());
			}

			List<PolicyDTO> policyList = policyService.getPolicyIds(policyIdList);

			for (PolicyDTO policyTemp : policyList) {
				// Adds ids from the policy lookup that are not in the list yet, so this step does
				// not add duplicates.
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
		// Works like getPolicy, but the caller supplies the agent and the map is not brought up to
		// date. Client-specific policies select the agent's effective map, otherwise the group's
		// map is used. The policy is then built by getClientMiscellaneousPolicyByID from that map.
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


	/**
	 * Returns the feature-to-policy id map for a client and completes it when features are absent.
	 * The map is the client's own when client-specific policies are applied, otherwise the
	 * group's. A map is complete at TOTAL_NUMBER_OF_POLICY_FEATURES - 1 entries and is then
	 * returned at once. An incomplete map is filled from the group map when that one is complete,
	 * or else from the group's all-settings policies. In that last case the group is saved, and
	 * the client too for custom policies.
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
		
		// Runs before the completeness check, so the statuses selected by
		// updatePolicyStatusIfGlobalPolicySettingsChanged are reset to PENDING whichever branch
		// returns.
		updatePolicyStatusIfGlobalPolicySettingsChanged(clientAgent.getPolicyStatus(), tenantId);
		
		// check whether this policy ID map contains all features
		int totalFeaturesProvided = FeaturePolicyConstant.TOTAL_NUMBER_OF_POLICY_FEATURES - 1;
		// Example: if the constant were 12, a complete map would have 11 entries. A map with 11
		// entries returns here after mergePolicies, and one with 10 goes on.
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
			// The group map is complete. Keys absent from the client map are copied from it,
			// existing client keys are kept, and the client's map is saved before returning. The
			// group itself is not saved on this path.
			QHLOGGER.debug("Group is already updated with all new features.");
			for (Map.Entry<Integer, String> idMap : featurePolicyIDMapFromGrp.entrySet()) {
				if (!featurePolicyIDMap.containsKey(idMap.getKey())) {
					QHLOGGER.debug("Updating featurePolicyIDMap with featurePolicyIDMapFromGrp.");
					featurePolicyIDMap.put(idMap.getKey(), idMap.getValue());
				}
			}
			QHLOGGER.debug("Updating client with new featurePolicyIDMap");
			updateClientFeaturePolicyIDMap(clientGuid, tenantId, featurePolicyIDMap);
			
			return featurePolicyIDMap;
		}
		
		// group also need to be updated with new features
		QHLOGGER.debug("Group is not updated with all new features.");

		// fetch all policies and update featurePolicyIDMap based on all setting policy		
		List<ShPolicyDTO> shPolicies = clientAgent.getGroup().getGrpPolicies();
		// Only the group's all-settings policies are used. Each one fills, in both maps, the
		// feature keys 1 to TOTAL_NUMBER_OF_POLICY_FEATURES that the group map lacks, using
		// policyService.getFeaturePolicyIdFromPolicyDTO. Policies that cannot be loaded are
		// skipped. If there are several all-settings policies, the first one to supply a key wins,
		// because later ones only fill keys still absent.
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
		// The group is saved with its filled map, whether or not anything was added.
		groupDTO.setEffectiveFeaturePolicyIDs(featurePolicyIDMapFromGrp);
		QHLOGGER.debug("Updating group with new featurePolicyIDMapFromGrp");
		groupService.update(groupDTO);
		
		// if custom policies applied then update featurePolicyIDMap which augmanted  to group into clent document
		if (isCustomPolicyApplied) {
			QHLOGGER.debug("Updating client after changing policy and group with new featurePolicyIDMap");
			updateClientFeaturePolicyIDMap(clientGuid, tenantId, featurePolicyIDMap);
		}

		QHLOGGER.info("Exit");
		return featurePolicyIDMap;
	}


	/**
	 * Writes only clientAgent.effectiveFeaturePolicyIDs of the client matched by guid. A null or
	 * empty guid or map returns without writing.
	 */
	private void updateClientFeaturePolicyIDMap(String clientGuid, String tenantId, Map<Integer, String> featurePolicyIDMap) {
		QHLOGGER.info("Entry");
		if (null == clientGuid   || clientGuid.isEmpty() ||
			null == featurePolicyIDMap ||	featurePolicyIDMap.isEmpty()) {
			return;
		}
		
		Criteria criteria = new Criteria();
		criteria.and("clientGuid").is(clientGuid);
		
		FieldValueDTO fieldValue = new FieldValueDTO();
		fieldValue.setLabel("clientAgent.effectiveFeaturePolicyIDs");
		fieldValue.setValue(featurePolicyIDMap);
		
		databaseUtilsService.updateField(tenantId, criteria, fieldValue, "clients");
		QHLOGGER.info("Exit");
	}


	/**
	 * Calls policyService.get with the tenant for each policy id in the status map, in map
	 * iteration order. A null or empty map does nothing.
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


	/**
	 * For each policy in the status map, calls policyService.isPolicyVersionSameAsGlobal. When it
	 * returns true, the statuses of that policy's clients are set to PENDING through
	 * updatePolicyStatusOfClients. A policy that fails to load is logged and skipped, so one bad
	 * id does not stop the rest.
	 */
	private void updatePolicyStatusIfGlobalPolicySettingsChanged(Map<Integer, PolicyStatusDTO> policyStatus, String tenantId) {
		 QHLOGGER.info("Entry");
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
				
				if (isPolicyChanged) {
					policyService.updatePolicyStatusOfClients(tenantId, policy, PolicyStatusEnum.POLICY_STATUS_PENDING);
				}
				
			} catch (QHPlatformException e) {
				QHLOGGER.warn("Error" + e + " while reterving policyId: " + policyStatusDTO.getPolicyId());
			}
		}
		QHLOGGER.info("Exit");
	}


	/**
	 * The tenant is not set here, so the DAO runs under whatever tenant the holder already has.
	 */
	@Override
	public List<ClientDTO> getAllClients() {
		QHLOGGER.info("Entry");
		List<ClientDTO> clientList = clientDAO.getAllClients();
		QHLOGGER.info("Exit");
		return clientList;
	}


	@Override
	public List<String> getAllClientGuids() throws QHEPSException {
		// Guids of the clients that clientDAO.getAllClients returns under the current tenant. An
		// empty or null result throws QH_ERROR_EPS_CODE_EMPTY_FIELD instead of returning an empty
		// list. getAllClientsGuidsForTenant does the same after setting the tenant.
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


	/**
	 * Brings a removed client back by resetting its removed flag. Success requires the DAO to
	 * report exactly one modified document. Any other count, such as 0, returns false with no
	 * further side effects. On success, statistics are updated and qualifying tenants notify the
	 * MSSP that the client is installed; a failure of that notice is logged and ignored.
	 */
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

			RequestInfoHolder.setTenantId("global");

			TenantDTO tenant = tenantOnBoardingEpsService.getTenant(tenantID);

			List<String> clientGuidList = new ArrayList<String>();
			clientGuidList.add(clientGuid);

			RequestInfoHolder.setTenantId(tenantID);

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

	
	/**
	 * An empty or null guid list is rejected with QH_ERROR_EPS_CODE_EMPTY_FIELD rather than
	 * answered with an empty list.
	 */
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

	
	/**
	 * Soft-removes clients. They are marked removed, their patch and vulnerability scan reports
	 * are deleted, statistics and update-agent policies are updated, licences are revoked and the
	 * MSSP is notified. An unregister command is sent and their action logs are deleted. The
	 * tenant has to be active; it is read under "global", and a null tenant record throws
	 * NullPointerException. Returns true when at least one client was marked.
	 */
	@Override
	public boolean markClientsAsRemovedByGUID(List<String> clientGuidList, String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		
		RequestInfoHolder.setTenantId("global");
		TenantDTO tenant = tenantOnBoardingEpsService.getTenant(tenantId);
		if (tenant.getTenantStatus() != TenantStatus.ACTIVE) {
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_TENANT_IS_NOT_ACTIVE); 
		 }
		
		RequestInfoHolder.setTenantId(tenantId);
		long cntClientsDeleted = 0;
		long cntDLPClientsDeleted = 0;

		List<String> clientGuidsToRemove = new ArrayList<String>(clientGuidList);
		List<ClientDTO> clients = null;
		// The DLP count is taken before the marking call, and it decides how many DLP licences are
		// revoked.
		cntDLPClientsDeleted = clientDAO.getCountOfDLPEndpointsFromList(clientGuidList);
		
		cntClientsDeleted = clientDAO.updateClientStatusAsRemovedByGuids(clientGuidList);

		patchScanService.deleteReportsByClientGUID(clientGuidList, tenantId);
		
		// Delete vulnerability scan summary report for client(s)
		vulnerabilityScanService.deleteVulnerabilityScanSummaryReportsByEndpointGuidList(tenantId, clientGuidList);
		
		// Unlike deleteClientByGuid, this reads the records after the marking call.
		clients = clientDAO.getClientsByGuidList(clientGuidList);
		epsStatisticsService.clientTransactionListUpdate(clients, tenantId);

		// If Update Agent(UA) is installed on client(s) trying to remove then
		// it's policy need to be updated on removal
		for (ClientDTO client : clients) {
			if (null != client && null != client.getUpdateAgent()) {
				policyService.updatePolicyOnRemovalUA(client.getClientGuid(), tenantId);
			}
		}
		
		if (0 < cntClientsDeleted) {

			// Licence failures are logged and swallowed, as in deleteClientByGuid.
			try {
				QHLOGGER.error("Client Deleted Count:  " + cntClientsDeleted + " cntDLPClientDeleted: " + cntDLPClientsDeleted);
				licenseInfoService.revokeLicence(EnumLicenceType.GENERAL_LICENSE, (int) cntClientsDeleted, tenantId);
				licenseInfoService.revokeLicence(EnumLicenceType.DLP_LICENSE, (int) cntDLPClientsDeleted, tenantId);

				// sending license usage to MSSP
				licenseInfoService.checkAndSendLicenseUsageToMSSP(tenantId);
			} catch (QHPlatformException e) {
				QHLOGGER.error("deleteClientByGuid -> revokeLicense: " + e);
			}
			QHLOGGER.info("Tenant ID" + tenantId);
			RequestInfoHolder.setTenantId(tenantId);
			// An exception from sendClientInfoToMssp is not caught here, so it ends the method
			// before the unregister command below is sent.
			if (null != tenant && tenant.getLicenseType() == LicenseType.COMMERCIAL_POSTPAID.getLicenseTypeId()
			    && tenant.getPartnerType() == 2) {
				QHLOGGER.info("Sending Client info to MSSP.");
				sendClientInfoToMssp(clientGuidList, ClientInfoConstant.CLIENT_INFO_STATUS_UNINSTALLED, tenant.getTenantCode());
				QHLOGGER.info("After sendClientInfoToMssp()..");
			}

			// One UNREGISTER_CLIENT command covers all the guids. The action logs of the guids
			// copied at entry are deleted only if the command call does not throw. A failure of
			// either step is logged and does not change the return value.
			ActionCommandRequestDTO actionCommandRequestDTO = new ActionCommandRequestDTO();
			actionCommandRequestDTO.setCmdId((int) CSPerformActionId.CS_PERFORM_ACTION_ID_UNREGISTER_CLIENT.getCsActionId());
			actionCommandRequestDTO.setClientGUIDs(clientGuidList);
			try {
				clientActionService.perfromClientAction(actionCommandRequestDTO, tenantId);
				clientActionLogService.deleteActionLogByClientGuids(tenantId, clientGuidsToRemove);
			} catch (QHPlatformException e) {
				QHLOGGER.error("Exception while sending client unregister command to client. Error: " + e);
			}
		}
		return (0 < cntClientsDeleted);
	}

	
	@Override
	public int setClientsDlpLicence(List<String> compatibleClientGuidList, int cmdId, String tenantId) throws QHPlatformException {
		// Sets the DLP licence flag to 1 for ASSIGN_DLP or to 0 for REVOKE_DLP on each client and
		// saves it. Returns how many clients were handled before the first failure, and a failed
		// lookup returns 0. Any other cmdId saves nothing but still counts every client. Example:
		// five clients whose third save fails return 2.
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
		// Removes the update-agent object from a client under the per-guid lock, clears the AV
		// feature's update-agent flag, saves the record and lets policyService adjust policies for
		// the removed agent. An unknown guid throws QH_ERROR_EPS_CODE_NO_RECORD_FOUND; otherwise
		// true is returned.
		QHLOGGER.info("Entry");
		// lock on the interned guid so updates of the same client are serialized
		Object syncObjClientGuid = clientGuid.intern();

		synchronized (syncObjClientGuid) {

			RequestInfoHolder.setTenantId(tenantId);

			ClientDTO client = clientDAO.getClientDTOByGuid(clientGuid);
			if (null == client) {
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
			}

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
		// Passes DLP filter 1, roaming and status filters 0, no guid or platform list and no
		// version map. The interval is a fixed 15 instead of getTimeinterval's value.
		// getClientsWithDLP passes the same arguments for the paged list.
		return clientDAO.getClientsCountFromGuids(null, null, 1, 0, 0, 15L, null);
	}


	@Override
	public List<ClientDTO> getClientsWithDLP(String tenantId, PagableSortable pagableSortable) throws QHEPSException {
		String methodName = "ClientServiceImpl:getClientsWithDLP ";
		QHLOGGER.info("ClientServiceImpl:getClientsWithDLP Entry");
		RequestInfoHolder.setTenantId(tenantId);
		return clientDAO.getClientsFromGuids(null, null, 1, 0, 0, 15L, null, getPageRequest(pagableSortable), getSort(pagableSortable));
	}


    /**
     * Returns true only when exactly one document changed. MongoDB reports a modified count of 0
     * when the stored value already equals the new one, so setting the flag to its current value
     * returns false, as do an unknown guid and a null guid.
     */
    @Override
    public boolean setIsDlpLicense(String clientGuid, int isDlpLicense, String tenandId) {
        QHLOGGER.info("Entry");

        RequestInfoHolder.setTenantId(tenandId);

        if (null == clientGuid) {
            QHLOGGER.error("clientGuid is null");
            return false;
        }

        UpdateResult updateResult = clientDAO.setIsDlpLicense(clientGuid, isDlpLicense);
        long numOfDocumentsUpdated = updateResult.getModifiedCount();

        if (1 != numOfDocumentsUpdated) {
            QHLOGGER.error("setIsDlpLicense failed. No. of Documents udpated:" + numOfDocumentsUpdated);
            return false;
        }

        return true;
    }


    /**
     * One version in the list means clients on exactly that version; two or more means clients on
     * none of them, through nin. Example: ["7.0"] lists clients on 7.0, while ["7.0", "8.0"] lists
     * clients on any other version. An empty list also goes to nin and excludes nothing. Only
     * clients not marked removed and having OS and agent data are considered. A null list throws
     * NullPointerException.
     */
    @Override
    public List<ClientDTO> getClientsFromVersion(List<String> clientVersion, String tenantId, PagableSortable pagableSortable) {

        RequestInfoHolder.setTenantId(tenantId);

        List<ClientDTO> clientList = null;
        Criteria criteria = new Criteria();
        criteria.and("clientAgent.isRemoved").is(0);
        criteria.and("clientOs").exists(true);
        criteria.and("clientAgent").exists(true);

        if (clientVersion.size() == 1) {
            criteria.and("clientAgent.clientVersion").is(clientVersion.get(0));
        } else {
            criteria.and("clientAgent.clientVersion").nin(clientVersion);
        }

        clientList = clientDAO.getClientsFromVersion(criteria, getPageRequest(pagableSortable), getSort(pagableSortable));

        return clientList;
    }


    @Override
    public List<ClientDTO> getClientsFromOperatingSystem(int platformId, String tenantId, PagableSortable pagableSortable) {
        RequestInfoHolder.setTenantId(tenantId);
        return clientDAO.getClientsFromOperatingSystem(platformId, getPageRequest(pagableSortable), getSort(pagableSortable));
    }


    /**
     * Builds CSV rows for the page of clients that get(...) returns. Each client's status text is
     * set here, in this order: a stored disconnected status wins; then offline when more than
     * getTimeinterval minutes have passed since the last connection; then roaming for roaming
     * clients; else online. The rows use the field keys and localized fields of
     * getCSVMetaDataForClients. Each client needs an agent with a connection time.
     */
    @Override
    public List<List<String>> getClientsForCSV(String groupId, int searchColumnId, String searchText, List<Integer> filterPlatformIds, int filterDlpLicense,
                    int filterClientUpgrade, int filterRoamingEndpoints, int      filterEndpointStatus, PagableSortable criteria, String tenantId,
                    String timeZoneOffset, Locale locale, boolean isGroupAdmin) throws QHPlatformException {
        QHLOGGER.info("Entry");
        List<ClientDTO> clientList = get(groupId, searchColumnId, searchText, filterPlatformIds, filterDlpLicense, filterRoamingEndpoints, filterClientUpgrade, filterEndpointStatus, criteria, tenantId, isGroupAdmin);

        List<List<String>> data = new ArrayList<List<String>>();

        ExportCSVDTO exportCSV = getCSVMetaDataForClients();
        List<String> keysForLocalization = new ArrayList<String>();
        Map<String, String> localizedResources = epsLocalizationService.getLocalizedResources(keysForLocalization, locale.getDisplayLanguage());

        // Interval is configured in minutes
        long timeIntervalInSeconds = getTimeinterval(tenantId) * 60;
        GregorianCalendar gcal = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
        long currentTimeStamp = gcal.getTimeInMillis();

        for (ClientDTO client : clientList) {
            // Example: with default settings the interval is 25 minutes, which is 1500 seconds. A
            // last connection 30 minutes ago gives 1800 seconds, more than 1500, so a client that
            // is not disconnected is shown as offline.
            long totalDiffrenceInSeconds = (currentTimeStamp - client.getClientAgent().getConnectionTime().getTime()) / 1000;

            if (client.getClientAgent().getClientStatus2() == EnumClientStatus.CLIENT_STATUS_DISCONNECTED.getClientStatus()) {
                client.getClientAgent().setClientStatus("disconnected");
            } else if (totalDiffrenceInSeconds > timeIntervalInSeconds) {
                client.getClientAgent().setClientStatus("offline");
            } else if(client.getClientAgent().isRoamingClient()) {
                client.getClientAgent().setClientStatus("roaming");
            } else{
                client.getClientAgent().setClientStatus("online");
            }

            List<String> record = epsLocalizationService.getRecordWithLocalizedStrings(localizedResources, getLocalizedClientMap(client), exportCSV.getFieldKeys(),
                            exportCSV.getLocalizedFields(), timeZoneOffset, locale);
            data.add(record);
        }
        QHLOGGER.info("Exit");
        return data;
    }


    /**
     * Joins policy names with commas: group policies first, then custom policies when both the
     * client-specific feature list and the policy list are non-empty. Example: group [Base, Web]
     * with custom [Laptop] gives "Base,Web,Laptop". The agent, its group and the group's policy
     * list have to be non-null.
     */
    private String getPoliciesResource(ClientDTO client) {
        QHLOGGER.debug("Entry");

        String appliedPolicies = "";
        for (int index = 0; index < client.getClientAgent().getGroup().getGrpPolicies().size(); index++) {

            appliedPolicies = (appliedPolicies != null && appliedPolicies.equals("")) ? ((ShPolicyDTO) client.getClientAgent().getGroup().getGrpPolicies().get(index)).getPolicyName() : (appliedPolicies + ","
                            + ((ShPolicyDTO) client.getClientAgent().getGroup().getGrpPolicies().get(index)).getPolicyName());
        }

        if (null != client.getClientAgent().getClientSpecificPoliciesApplied() && null != client.getClientAgent().getPolicies() && !client.getClientAgent().getPolicies().isEmpty()
                        && !client.getClientAgent().getClientSpecificPoliciesApplied().isEmpty()) {
            for (int index = 0; index < client.getClientAgent().getPolicies().size(); index++) {

                appliedPolicies = (appliedPolicies != null && appliedPolicies.equals("")) ? ((ShPolicyDTO) client.getClientAgent().getPolicies().get(index)).getPolicyName() : (appliedPolicies + ","
                                + ((ShPolicyDTO) client.getClientAgent().getPolicies().get(index)).getPolicyName());
            }
        }


        QHLOGGER.debug("Exit");
        return appliedPolicies;
    }


    /**
     * Holds values for each CSV column key of getCSVMetaDataForClients, including the roaming flag
     * even when that column is not listed; the field key list passed with the map decides the
     * columns. Dates are epoch milliseconds, 0 when absent, and DLP becomes "yes" or "no". The
     * agent, its group and the OS data have to be non-null.
     */
    private Map<String, Object> getLocalizedClientMap(ClientDTO client) {
        QHLOGGER.debug("Entry");
        Map<String, Object> clientMap = new HashMap<String, Object>();

        clientMap.put("ca.enm", client.getClientAgent().getEndpointName());
        clientMap.put("ca.ipfcl", client.getClientAgent().getIpAddressFromClient());
        clientMap.put("ca.epstat", client.getClientAgent().getClientStatus());
        clientMap.put("ca.isRoamingEnabled", client.getClientAgent().isRoamingEnabled());
        clientMap.put("ca.dnm", client.getClientAgent().getDomainName());
        clientMap.put("ca.grp.label", client.getClientAgent().getGroup().getGroupName());
        clientMap.put("ca.unm", client.getClientAgent().getUserName());
        clientMap.put("ca.pol", getPoliciesResource(client));
        long date = 0;

        if (null != client.getClientAV() && null != client.getClientAV().getVirusDbDate()) {
            date = client.getClientAV().getVirusDbDate().getTime();
        }

        clientMap.put("av.vdb", date);

        date = 0;
        if (null != client.getClientAgent() && null != client.getClientAgent().getConnectionTime()) {
            date = client.getClientAgent().getConnectionTime().getTime();
        }

        clientMap.put("ca.cotm", date);

        date = 0;
        if (null != client.getClientAV() && null != client.getClientAV().getLastScanDate()) {
            date = client.getClientAV().getLastScanDate().getTime();
        }

        clientMap.put("av.lsdt", date);
        clientMap.put("ca.mid1", client.getClientAgent().getMacID1());
        clientMap.put("ca.clv", client.getClientAgent().getClientVersion());
        clientMap.put("os.osnm", client.getClientOs().getOsName());
        clientMap.put("os.osnm", client.getClientOs().getOsName());

        if (0 != client.getClientAgent().getIsDlpLicense()) {
            clientMap.put("ca.idlp", "yes");
        } else {
            clientMap.put("ca.idlp", "no");
        }

        QHLOGGER.debug("Exit");
        return clientMap;
    }


    /**
     * Column metadata for the client list export. tableHeaders and fieldKeys are parallel lists
     * and must stay in the same order, because header i labels field i. The roaming column is
     * added to both only on premises, when roaming mode is MANUAL and enabled. localizedFields
     * marks which values the localization service formats as dates (GMT or local) or as strings.
     */
    private ExportCSVDTO getCSVMetaDataForClients() throws QHPlatformException {
        QHLOGGER.debug("Entry");

        List<String> fieldKeys = new ArrayList<String>();
        List<String> tableHeaders = new ArrayList<String>();
        Map<String, Integer> localizedFields =  new HashMap<String, Integer>();

        RoamingClientSettingDTO roamingClientSettingDTO = null;

        // Roaming settings are read only on premises, for the on-premises tenant id.
        if ("onprem".equals(epsProperties.getDeploymentType())) {
            roamingClientSettingDTO = roamingService.getRoamingClientsSetting(epsProperties.getOnPremTenantId());
        }

        tableHeaders.add("lbl-endpoint-name");
        tableHeaders.add("lbl-ip-address");
        tableHeaders.add("lbl-endpnt-status");

        if ("onprem".equals(epsProperties.getDeploymentType())) {
            if ( roamingClientSettingDTO != null && roamingClientSettingDTO.getRoamingMode() == RoamingModeEnum.MANUAL && roamingClientSettingDTO.isEnabled()) {
                tableHeaders.add("lbl-roaming-service");
            }
        }

        tableHeaders.add("lbl-domain-name");
        tableHeaders.add("lbl-group-name");
        tableHeaders.add("lbl-user-name");
        tableHeaders.add("lbl-policy");
        tableHeaders.add("lbl-vrs-db-date");
        tableHeaders.add("lbl-last-conn");
        tableHeaders.add("lbl-last-scanned");
        tableHeaders.add("lbl-mac-adrs");
        tableHeaders.add("lbl-clnt-vrsn");
        tableHeaders.add("lbl-os");
        tableHeaders.add("lbl-dlp");

        fieldKeys.add("ca.enm");
        fieldKeys.add("ca.ipfcl");
        fieldKeys.add("ca.epstat");

        if ("onprem".equals(epsProperties.getDeploymentType())) {
            if (roamingClientSettingDTO != null && roamingClientSettingDTO.getRoamingMode() == RoamingModeEnum.MANUAL && roamingClientSettingDTO.isEnabled()) {
                fieldKeys.add("ca.isRoamingEnabled");
            }
        }

        fieldKeys.add("ca.dnm");
        fieldKeys.add("ca.grp.label");
        fieldKeys.add("ca.unm");
        fieldKeys.add("ca.pol");
        fieldKeys.add("av.vdb");
        fieldKeys.add("ca.cotm");
        fieldKeys.add("av.lsdt");
        fieldKeys.add("ca.mid1");
        fieldKeys.add("ca.clv");
        fieldKeys.add("os.osnm");
        fieldKeys.add("ca.idlp");

        localizedFields.put("av.vdb", EnumEPSDataType.EPS_DATA_TYPE_DATE_GMT.getDataId());
        localizedFields.put("ca.cotm", EnumEPSDataType.EPS_DATA_TYPE_DATE.getDataId());
        localizedFields.put("av.lsdt", EnumEPSDataType.EPS_DATA_TYPE_DATE.getDataId());
        localizedFields.put("ca.idlp", 1);
        localizedFields.put("ca.epstat", EnumEPSDataType.EPS_DATA_TYPE_STRING.getDataId());


        ExportCSVDTO exportCSV = new ExportCSVDTO();
        exportCSV.setTableHeaders(tableHeaders);
        exportCSV.setFieldKeys(fieldKeys);
        exportCSV.setLocalizedFields(localizedFields);

        QHLOGGER.debug("Exit");
        return exportCSV;
    }


    @Override
    public List<ClientDTO> getAllClientsDLPStatus(String tenantId) {

        QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId(tenantId);
        QHLOGGER.info("Exit");
        return clientDAO.getAllClientsDLPStatus();
    }


    /**
     * Builds a date criterion on field from ranges counted in days before now. With startRange 0:
     * field at or after now minus endRange days. With both non-zero: at or after now minus
     * endRange days and before now minus startRange days. With endRange 0 and startRange non-zero:
     * at or before now minus startRange days. Example: start 7 and end 30 select dates between 30
     * and 7 days ago; start 0 and end 0 select dates at or after now.
     */
    @Override
    public Criteria getCriteriaForDateRange(int startRange, int endRange, String field) {
        long endDateInMillis = 0;
        long startDateInMillis = 0;
        long currentMillis = System.currentTimeMillis();

        Criteria criteriaForLastConnected = new Criteria();

        // Ranges are given in days before now
        if (0 == startRange) {
            // endRange is multiplied by a long constant, so the product is computed as a long and
            // large day counts do not overflow int.
            startDateInMillis = currentMillis - (endRange * 86400000L);
            criteriaForLastConnected.and(field).gte(new Date(startDateInMillis));
        } else if (0 != endRange) {
            startDateInMillis = currentMillis - (endRange * 86400000L);
            endDateInMillis = currentMillis - (startRange * 86400000L);
            criteriaForLastConnected.and(field).gte(new Date(startDateInMillis)).lt(new Date(endDateInMillis));
        // Can be use when only start date is provided.
        } else {
            endDateInMillis = currentMillis - (startRange * 86400000L);
            criteriaForLastConnected.and(field).lte(new Date(endDateInMillis));
        }

        return criteriaForLastConnected;
    }


    @Override
    public List<ClientDTO> getClientsByRange(int startRange, int endRange, String tenantId, int timeZoneOffset, String field, PagableSortable criteria) {

        RequestInfoHolder.setTenantId(tenantId);

        Criteria criteriaForLastConnected = getCriteriaForDateRange(startRange, endRange, field);
        return clientDAO.findClientByCriteriaForDateRange(criteriaForLastConnected, field, getPageRequest(criteria), getSort(criteria));
    }


    /**
     * Adds a filter on the id inside the client's group reference, clientAgent.group.$id, so only
     * clients of the given groups are matched. CommonUtils converts the strings to ObjectIds.
     */
    @Override
    public List<ClientDTO> getClientsByRangeForGA(int startRange, int endRange, String tenantId, int timeZoneOffset, String field, PagableSortable criteria, List<String> groupIdList) {

        RequestInfoHolder.setTenantId(tenantId);

        Criteria criteriaForLastConnected = getCriteriaForDateRange(startRange, endRange, field);
        criteriaForLastConnected.and("clientAgent.group.$id").in(CommonUtils.convertToObjectIds(groupIdList));

        return clientDAO.findClientByCriteriaForDateRange(criteriaForLastConnected, field, getPageRequest(criteria), getSort(criteria));
    }


    @Override
    public long getClientCountByRange(int startRange, int endRange, String tenantId, int timeZoneOffset, String field) {

        RequestInfoHolder.setTenantId(tenantId);

        Criteria criteriaForLastConnected = getCriteriaForDateRange(startRange, endRange, field);
        return clientDAO.getClientCountByCriteriaForDateRange(criteriaForLastConnected);
    }


    @Override
    public long getClientCountByRangeForGA(int startRange, int endRange, String tenantId, int timeZoneOffset, String field, List<String> groupIdList) {

        RequestInfoHolder.setTenantId(tenantId);

        Criteria criteriaForLastConnected = getCriteriaForDateRange(startRange, endRange, field);
        criteriaForLastConnected.and("clientAgent.group.$id").in(CommonUtils.convertToObjectIds(groupIdList));

        return clientDAO.getClientCountByCriteriaForDateRange(criteriaForLastConnected);
    }


    /**
     * Windows count for a connection-time range. The tenant is not set here, so the caller's
     * current tenant applies.
     */
    @Override
    public long getClientCountForWindowsByRange(int startRange, int endRange, String tenantId) {
        QHLOGGER.info("Entry");
        Criteria criteriaForLastConnected = getCriteriaForDateRange(startRange, endRange, "clientAgent.connectionTime");
        QHLOGGER.info("Exit");
        return clientDAO.getClientCountForWindowsByDateRange(criteriaForLastConnected);
    }


    /**
     * Starts a client-list CSV export job. The matching count is checked first, and 0 fails with
     * QH_ERROR_EPS_CODE_NO_RECORD_FOUND. The job calls back this application's
     * /v1/reports/csvexport/client API with all the filters in the query string, using the
     * caller's id token with a Bearer prefix. Headers and report name are localized for the
     * display language. A synchronous export returns the CSV bytes at once; otherwise only the
     * export id is returned for a later download.
     */
    @Override
    public EpsExportResponse exportClientsInCSV(String groupId, int searchColumnId, String searchText, List<Integer> filterPlatformIds, int filterDlpLicense, int filterClientUpgrade,
                    int filterRoamingEndpoints, int filterEndpointStatus, PagableSortable pagableSortable, String tenantId, String timeZoneOffset, Locale locale, String userId,
                    String idToken, boolean isGroupAdmin ) throws QHPlatformException, UnsupportedEncodingException {

        QHLOGGER.info("Entry");

        if (0 >= getClientsBySearchCount(groupId, searchColumnId, searchText, filterPlatformIds, filterDlpLicense, filterClientUpgrade, filterRoamingEndpoints, filterEndpointStatus, tenantId, isGroupAdmin)) {
            QHLOGGER.error("No client found to export");
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
        }

        JobRequestDTO jobRequest = new JobRequestDTO();
        jobRequest.setAppCode(epsProperties.getAppName());
        jobRequest.setTenantCode(tenantId);
        jobRequest.setUserId(userId);
        jobRequest.setIdToken("Bearer "+idToken);

        String platforms = "";

        if(null != filterPlatformIds) {
            platforms = StringUtils.join(filterPlatformIds, ",");
        }

        // Only searchText and timeZoneOffset are URL-encoded. groupId and the locale's toString
        // form are appended as they are, and platforms are comma-joined, so [0, 2] becomes "0,2".
        String exportAPI = epsProperties.getAppUrl() + "/v1/reports/csvexport/client?groupId=" + groupId + "&searchColumn=" + searchColumnId
                        + "&searchText=" + URLEncoder.encode(searchText, "UTF-8") + "&filterPlatformId=" + platforms + "&filterDlpLicense=" + filterDlpLicense
                        + "&filterClientUpgrade=" + filterClientUpgrade + "&filterRoamingEndpoints=" + filterRoamingEndpoints + "&filterEndpointStatus=" + filterEndpointStatus + "&tenantId=" + tenantId
                        +"&timeZoneOffset=" + URLEncoder.encode(timeZoneOffset, "UTF-8") + "&locale=" + locale + "&isGroupAdmin=" + isGroupAdmin;

        jobRequest.setApi(exportAPI);
        List<String> keysForLocalization = new ArrayList<String>();
        ExportCSVDTO exportCSV = getCSVMetaDataForClients();
        keysForLocalization.addAll(exportCSV.getTableHeaders());
        keysForLocalization.add("lbl-client");
        keysForLocalization.add("lbl-status");
        Map<String, String> localizedResources = epsLocalizationService.getLocalizedResources(keysForLocalization, locale.getDisplayLanguage());

        List<String> header = epsLocalizationService.getRecordWithLocalizedStrings(localizedResources, exportCSV.getTableHeaders());
        jobRequest.setOutputFileHeader(StringUtils.join(header, ","));
        jobRequest.setReportName(localizedResources.get("lbl-client") + " " + localizedResources.get("lbl-status"));
        jobRequest.setOutputFileName(localizedResources.get("lbl-client"));

        if ("onprem".equals(epsProperties.getDeploymentType())) {
            jobRequest.setOnprem(true);
        }

        ExportResponse exportResponse = exportJobService.export(jobRequest);
        EpsExportResponse response = new EpsExportResponse();
        response.setExportId(exportResponse.getExportId());
        response.setSynchronous(exportResponse.isSynchronous());

        if (exportResponse.isSynchronous()) {
            response.setCsvData(exportResponse.getCsvData().getbytes());
        }
        response.setFileName(jobRequest.getOutputFileName() + ".csv");

        QHLOGGER.info("Exit");
        return response;
    }


    @Override
    public List<ClientDTO> moveClients(List<String> clientGuids, String groupId, String tenantId) throws QHPlatformException {

        // Moves clients to another group through groupService.moveClients, after three checks. The
        // tenant, when found, has to be active. The target must not be the fixed group id that
        // getExcessRegisteredClients also uses. The guids must resolve to at least one client.
        // Returns the client records as they were loaded before the move.
        QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId(tenantId);

        TenantDTO tenantDTO = tenantOnBoardingEpsService.getTenant(tenantId);

        if (null != tenantDTO && TenantStatus.ACTIVE != tenantDTO.getTenantStatus()) {
            QHLOGGER.error("Tenant status is not active");
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_TENANT_IS_NOT_ACTIVE);
        }

        if ("5892c39a02c13833b8842927".equals(groupId)) {
            QHLOGGER.error("Can not move to EPS cloud group");
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_GROUP_CANNOT_PERFORM_MOVE_ON_ROOT_GROUP);
        }

        // An empty or null guid list throws QH_ERROR_EPS_CODE_EMPTY_FIELD inside
        // getClientAgentByClientGuidList, before the empty-result check below is reached.
        List<ClientDTO> clientList = getClientAgentByClientGuidList(clientGuids, tenantId);

        if (null == clientList || clientList.isEmpty()) {
            QHLOGGER.error("ClientList is empty");
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
        }

       groupService.moveClients(clientList, groupId, tenantId);

        QHLOGGER.info("Exit");
        return clientList;
    }

    /**
     * Two-cell CSV row. It serves for label/value lines and, as ("", ""), for blank spacer rows.
     */
    private List<String> getList(final String key, final String value) {
        List<String> record = new ArrayList<>();
        record.add(key);
        record.add(value);
        return record;
    }

    @Override
    public List<ClientDTO> getClientAgentByClientGuidList(
      List<String> clientGuids, final String tenantId)
            throws QHPlatformException {
        RequestInfoHolder.setTenantId(tenantId);
        QHLOGGER.info("Entry");
        if (null != clientGuids && !clientGuids.isEmpty()) {
            QHLOGGER.info("Exit");
            return clientDAO.getClientAgentByGuidList(clientGuids);
        }
        QHLOGGER.error("ClientGuidList is empty");
        throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_FIELD);
    }

    /**
     * Returns clients with AV whose policy, taking the miscellaneous feature policy into account,
     * is policyId, and whose virus database date is older than range days. startRange range with
     * endRange 0 selects dates at or before now minus range days. Example: range 7 keeps clients
     * whose database is dated at least 7 days ago.
     */
    @Override
    public List<ClientDTO> getClientsByPolicyWithOutdatedVirusDB(
      final String policyId, final String tenantId, final byte range)
            throws QHEPSException {
        QHLOGGER.info("Entry");
        List<String> clientGuids = policyService
            .getClientsGuidWithAVByPolicyConsideringFeaturePolicy(policyId,
              EnumPolicyFeatureId.POLICY_FEATURE_ID_MISCELLANEOUS_SETTINGS.getFeatureId(), tenantId);
        // The tenant is set after the policy lookup, which receives tenantId directly.
        RequestInfoHolder.setTenantId(tenantId);
        QHLOGGER.info("Exit");
        return getClientsWithOutdatedVirusDBDate(clientGuids, range, 0);
    }

    /**
     * Date criterion on clientAV.virusDbDate, which the DAO combines with the guid list. No tenant
     * is set here.
     */
    @Override
    public List<ClientDTO> getClientsWithOutdatedVirusDBDate(
      List<String> clientGuids, final int startRange, final int endRange) {
        QHLOGGER.info("Entry");
        Criteria criteria = getCriteriaForDateRange(startRange, endRange,
          "clientAV.virusDbDate");
        QHLOGGER.info("Exit");
        return clientDAO.getClientFromGuidList(clientGuids, criteria);
    }

    /**
     * Returns update-agent clients whose status list has any upgrade entry older than range days.
     * Each client the DAO returns needs an update-agent object.
     */
    @Override
    public List<ClientDTO> getUpdateAgentVirusDbOutdatedClients(
      final String tenantId, final byte range) {
        RequestInfoHolder.setTenantId(tenantId);
        QHLOGGER.info("Entry");
        List<ClientDTO> outdatedClients = new ArrayList<>();
        List<UpdateAgentStatus> updateAgentStatusList = null;
        List<ClientDTO> clientList = clientDAO.getUpdateAgentClients();
        for (ClientDTO client : clientList) {
            updateAgentStatusList = client.getUpdateAgent().getStatusList();
            if (isClientUpdateAgentStatusOutdated(updateAgentStatusList, range)) {
                outdatedClients.add(client);
            }
        }
        QHLOGGER.info("Exit");
        return outdatedClients;
    }

    /**
     * Returns true at the first upgrade entry older than the limit. Range days are turned into
     * hours, so 3 days become 72 hours.
     */
    private boolean isClientUpdateAgentStatusOutdated(
      List<UpdateAgentStatus> updateAgentStatusList, final byte range) {
        QHLOGGER.info("Entry");
        List<UpdateAgentUpgradeInfo> upgradeInfos = null;
        for (UpdateAgentStatus updateAgentStatus : updateAgentStatusList) {
            upgradeInfos = updateAgentStatus.getUpgradeInfo();
            for (UpdateAgentUpgradeInfo updateAgentUpgradeInfo : upgradeInfos) {
                // range is given in days, the check works in hours
                if (checkIfUpdateAgentOutdated(updateAgentUpgradeInfo, range * 24L)) {
                    QHLOGGER.info("Exit");
                    return true;
                }
            }
        }
        QHLOGGER.info("Exit");
        return false;
    }

    /**
     * Elapsed whole hours since the entry's date, with integer division dropping the remainder,
     * compared strictly against the limit. Example: with a limit of 72, 73.5 hours elapsed gives
     * 73 > 72 and counts as outdated, while 72.9 hours gives 72 and does not.
     */
    private boolean checkIfUpdateAgentOutdated(
      UpdateAgentUpgradeInfo updateAgentUpgradeInfo, final long duration) {
        QHLOGGER.info("Entry");
        Calendar currentDate = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        long virusDbDate = updateAgentUpgradeInfo.getDate().getTime();
        // milliseconds to hours
        long diffInHours = (currentDate.getTimeInMillis() - virusDbDate) / 3600000L;
        QHLOGGER.info("Exit");
        return duration < diffInHours;
    }

    @Override
    public EpsExportResponse exportClientDetails(
      final Serializable clientId, final String tenantId,
      final String timeZoneOffset, final Locale locale)
            throws QHPlatformException {
        // Builds the single-client details CSV: system, software and hardware sections as
        // label/value rows, turned into bytes by exportJobService and named ClientDetails.csv.
        // Localization uses the locale's language code passed through capitalizeFully, so "en"
        // becomes "En". An unknown id fails with QH_ERROR_EPS_CODE_NO_RECORD_FOUND.
        QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId(tenantId);
        ClientDTO client = get(clientId);
        if (null == client) {
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
        }
        List<String> keysForLocalization = getLocalizedKeysForClientDetails();
        Map<String, String> localizedResources = epsLocalizationService
            .getLocalizedResources(keysForLocalization,
              WordUtils.capitalizeFully(locale.getLanguage()));
        List<List<String>> clientDetails = new ArrayList<>();
        clientDetails.addAll(getClientSystemDetailsForCSV(client, tenantId,
          clientId.toString(), timeZoneOffset, locale, localizedResources));
        clientDetails.addAll(getClientSoftwareDetailsForCSV(client, tenantId,
          timeZoneOffset, localizedResources, locale));
        clientDetails.addAll(getClientHardwareDetailsForCSV(client, tenantId,
          timeZoneOffset, localizedResources, locale));
        EpsExportResponse epsExportResponse = new EpsExportResponse();
        epsExportResponse.setCsvData(exportJobService
            .exportDataToCSV(clientDetails).getbytes());
        epsExportResponse.setFileName("ClientDetails.csv");
        return epsExportResponse;
    }

    private List<List<String>> getClientSystemDetailsForCSV(
      ClientDTO client,  final String tenantId, final String clientId,
      final String timeZoneOffset, final Locale locale,
      Map<String, String> localizedResources)
            throws QHPlatformException {
        // System section rows: identity, OS platform, group, policies, product, protection
        // features, last activities, OS details, MAC addresses and the local user table.
        // Protection features read "disabled" when the client has no AV. Virus data comes from a
        // second load through getClientStatusById.
        QHLOGGER.debug("Entry");
        List<List<String>> clientDetails = new ArrayList<>();
        clientDetails.add(getList("================", ""));
        clientDetails.add(getList(
          localizedResources.get("lbl-system-details"),
          ""));
        clientDetails.add(getList("================", ""));
        clientDetails.add(getList("", ""));
        clientDetails.add(getList(localizedResources.get("lbl-endpoint-name"),
          client.getClientAgent().getEndpointName() + getClientLegendsForCSV(client)));
        clientDetails.add(getList(localizedResources.get("lbl-ip-address"),
          client.getClientAgent().getIpAddressFromClient()));
        clientDetails.add(getList(localizedResources.get("lbl-domain-workgroup"),
          client.getClientAgent().getDomainName()));
        clientDetails.add(getList(localizedResources.get("lbl-os-platform"),
          getOSPlatform(client, localizedResources)));
        clientDetails.add(getList(localizedResources.get("lbl-group"),
          client.getClientAgent().getGroup().getGroupName()));
        clientDetails.add(getList(localizedResources.get("lbl-policy"),
          getPoliciesResource(client)));
        clientDetails.add(getList(localizedResources
            .get("lbl-prdct-name"),
          (null == client.getClientAV()) ? ""
            : client.getClientAV().getProductName()));
        clientDetails.add(getList(localizedResources.get(
            "lbl-product-version"),
          (null == client.getClientAV()) ? ""
            : getProductVersion(client.getClientAV())));
        clientDetails.add(getList(localizedResources.get(
            "lbl-prdct-srv-pck-wthout-colon"),
          (null == client.getClientAV()) ? ""
            : client.getClientAV().getProductServicePack()));
        clientDetails.add(getList("", ""));
        clientDetails.add(getList(localizedResources.get("lbl-security"),
          ""));
        clientDetails.add(getList(localizedResources.get("lbl-dashboard-vrs-prtctn"
          ),
          (null == client.getClientAV()) ? localizedResources
              .get("lbl-disabled")
            : getFeatureStatusTag(client.getClientAV().getFeatureStatus()
                .isVirusProtection(), localizedResources)));
        clientDetails.add(getList(localizedResources.get("lbl-dna-scan"),
          (null == client.getClientAV()) ? localizedResources
              .get("lbl-disabled")
            : getFeatureStatusTag(client.getClientAV().getFeatureStatus()
                .isDnaScan(), localizedResources)));
        clientDetails.add(getList(
          localizedResources.get("lbl-behavior-detection-system"),
          (null == client.getClientAV()) ? localizedResources
              .get("lbl-disabled")
            : getFeatureStatusTag(client.getClientAV().getFeatureStatus()
                .isBehaviorDetectionSystem(), localizedResources)));
        clientDetails.add(getList(localizedResources.get("lbl-email-protection"),
          (null == client.getClientAV()) ? localizedResources
              .get("lbl-disabled")
            : getFeatureStatusTag(client.getClientAV().getFeatureStatus()
                .isEmailProtection(), localizedResources)));
        clientDetails.add(getList(localizedResources.get("lbl-spam-protection"),
          (null == client.getClientAV()) ? localizedResources
              .get("lbl-disabled")
            : getFeatureStatusTag(client.getClientAV().getFeatureStatus()
                .isSpamProtection(), localizedResources)));
        clientDetails.add(getList(localizedResources
            .get("lbl-dashboard-phishing-prtctn"),
          (null == client.getClientAV()) ? localizedResources
              .get("lbl-disabled")
            : getFeatureStatusTag(client.getClientAV().getFeatureStatus()
                .isPhishingProtection(), localizedResources)));
        clientDetails.add(getList(localizedResources.get("lbl-automatic-update"),
          (null == client.getClientAV()) ? localizedResources
              .get("lbl-disabled")
            : getFeatureStatusTag(client.getClientAV().getFeatureStatus()
                .isAutomaticUpdate(), localizedResources)));
        clientDetails.add(getList(localizedResources
            .get("lbl-dashboard-browsing-prtctn"),
          (null == client.getClientAV()) ? localizedResources
              .get("lbl-disabled")
            : getFeatureStatusTag(client.getClientAV().getFeatureStatus()
                .isBrowsingProtection(), localizedResources)));
        clientDetails.add(getList(localizedResources.get("lbl-ids-ips"),
          (null == client.getClientAV()) ? localizedResources
              .get("lbl-disabled")
            : getFeatureStatusTag(client.getClientAV().getFeatureStatus()
                .isIdsIps(), localizedResources)));
        clientDetails.add(getList("", ""));
        clientDetails.add(getList(
          localizedResources.get("lbl-last-activities"), ""));
        ClientDTO clientForVirusDetail=getClientStatusById(clientId, tenantId);
        clientDetails.add(getList(
          localizedResources.get("lbl-last-virus-found"),
          (null == clientForVirusDetail.getClientAV()) ? ""
            : clientForVirusDetail.getClientAV()
                .getVirusFound()));
        clientDetails.add(getList(
          localizedResources.get("lbl-last-virus-found-on"),
          (null == clientForVirusDetail.getClientAV()) ? ""
            : getClientRelatedDate(clientForVirusDetail.getClientAV()
                .getVirusFoundOn(),timeZoneOffset, locale)));
        clientDetails.add(getList(
          localizedResources.get("lbl-last-scan-time"),
          (null == clientForVirusDetail.getClientAV()) ? ""
            : getClientRelatedDate(client.getClientAV()
                .getLastScanDate(),timeZoneOffset, locale)));
        clientDetails.add(getList(
          localizedResources.get("lbl-last-connected-on"),
          getClientRelatedDate(client.getClientAgent()
            .getConnectionTime(),timeZoneOffset, locale)));
        Date lastSystemShutdown;
        String systemVersion;
        String systemType;
        String systemManufacturer;
        String osProductKey=null;
        try {
            // Any failure here, including a null asset or OS block, sends all four values to the
            // fallbacks in the catch block. osProductKey then stays null, and its row is not
            // written.
            ClientAssetDTO clientAsset =  clientAssetService.getClientAssetByClientGuid(client.getClientGuid(),tenantId);
            lastSystemShutdown=clientAsset.getLastTurnOff();
            systemVersion= clientAsset.getOperatingSystemInfo().getSystemVersion();
            systemType=  clientAsset.getOperatingSystemInfo().getSystemType();
            systemManufacturer=  clientAsset.getOperatingSystemInfo().getSystemManufacturer();
            // the product key is only shown for Windows Vista and later
            if (0 ==  clientAsset.getOperatingSystemInfo().getPlatformId() && clientAsset.getOperatingSystemInfo().getOsId() >= EnumWindowsOSType.OS_TYPE_WINDOWS_VISTA_ID.getId()) {
                osProductKey= clientAsset.getOperatingSystemInfo().getOsProductKey();
            }
        } catch (Exception e) {
            QHLOGGER.error("Error: " + e);
            lastSystemShutdown=null;
            systemVersion= "";
            systemType= "";
            systemManufacturer= "";
        }
        clientDetails.add(getList(
          localizedResources.get("lbl-last-system-shutdown"),
          getClientRelatedDate(lastSystemShutdown,timeZoneOffset, locale)));
        clientDetails.add(getList("", ""));
        clientDetails.add(getList(
          localizedResources.get("lbl-os-details"), ""));
        clientDetails.add(getList(localizedResources.get("lbl-name"),
          client.getClientOs().getOsName()));
        clientDetails.add(getList(localizedResources.get("lbl-version"),
          systemVersion));
        clientDetails.add(getList(localizedResources.get("lbl-type"),
          systemType));
        clientDetails.add(getList(localizedResources.get(
          "lbl-system-manufacturer"),
          systemManufacturer));
        if (null != osProductKey) {
            clientDetails.add(getList(
              localizedResources.get("lbl-os-prdt-key"), osProductKey));
        }
        clientDetails.add(getList("", ""));
        clientDetails.add(getList(localizedResources.get("lbl-mac-adrses"),
          ""));
        clientDetails.add(getList(
          localizedResources.get("lbl-mac-address-1"),
          client.getClientAgent().getMacID1()));
        clientDetails.add(getList(
          localizedResources.get("lbl-mac-address-2"),
          client.getClientAgent().getMacID2()));
        clientDetails.add(getList(
          localizedResources.get("lbl-mac-address-3"),
          client.getClientAgent().getMacID3()));
        clientDetails.add(getList("", ""));
        clientDetails.add(getList(
          localizedResources.get("lbl-local-usr-acnts"), ""));
        List<String> userAccountHeader = epsLocalizationService
            .getRecordWithLocalizedStrings(localizedResources,
              getCSVMetaDataForUserAccount().getTableHeaders());
        clientDetails.add(userAccountHeader);
        // The user account rows come from the String overload, which looks the client up again by
        // id.
        clientDetails.addAll(getClientSystemDetailsForCSV(clientId, tenantId,
          timeZoneOffset,
          locale, localizedResources));
        return clientDetails;
    }

    /**
     * Suffix for the endpoint name, for example "(DLP Enabled)(Update Agent)" when both apply and
     * "" when neither does.
     */
    private String getClientLegendsForCSV(ClientDTO client) {
        String clientLegend = null;
        String dlpLicence = null;
        String updateAgent = null;
        if (client.getClientAgent().getIsDlpLicense() == 1) {
            dlpLicence = "(DLP Enabled)";
        }
        if (null != client.getUpdateAgent()) {
            updateAgent = "(Update Agent)";
        }
        clientLegend = (dlpLicence == null ? "" : dlpLicence)
            + (null == updateAgent ? "" : updateAgent);
        return clientLegend;
    }

    private List<List<String>> getClientSoftwareDetailsForCSV(
      ClientDTO client, final String tenantId, final String timeZoneOffset,
      Map<String, String> localizedResources,
      final Locale locale)
            throws QHPlatformException {
        // Software section: a localized header, then one row per installed program, or a single
        // no-data row (msg-eps-40003) when the list is empty. installedProgramService has to
        // return a non-null list.
        List<List<String>> clientSoftwareDetails = new ArrayList<>();
        clientSoftwareDetails.add(getList("", ""));
        clientSoftwareDetails.add(getList("================", ""));
        clientSoftwareDetails.add(getList(localizedResources
          .get("lbl-software-details"), ""));
        clientSoftwareDetails.add(getList("================", ""));
        clientSoftwareDetails.add(getList("", ""));
        clientSoftwareDetails.add(getList(localizedResources
          .get("lbl-sw-instld"), ""));
        ExportCSVDTO exportCSV = getCSVMetaDataForSoftwareDetails();
        List<String> softwareDetailsHeader = epsLocalizationService
            .getRecordWithLocalizedStrings(localizedResources,
              exportCSV.getTableHeaders());
        clientSoftwareDetails.add(softwareDetailsHeader);
        List<InstalledProgramDTO> installedProgramList = installedProgramService
            .get(client.getClientGuid(), null, tenantId);
        if (installedProgramList.isEmpty()) {
            clientSoftwareDetails.add(getList(localizedResources
              .get("msg-eps-40003"), ""));
        } else {
            for (InstalledProgramDTO installedProgram : installedProgramList) {
                List<String> installedProgramDetails = epsLocalizationService
                    .getRecordWithLocalizedStrings(localizedResources,
                      getLocalizedClientSoftwareDetailsMap(installedProgram,
                        localizedResources, timeZoneOffset, locale),
                      exportCSV.getFieldKeys(), exportCSV.getLocalizedFields(),
                      timeZoneOffset, locale);
                clientSoftwareDetails.add(installedProgramDetails);
            }
        }
        return clientSoftwareDetails;
    }

    private List<List<String>> getClientHardwareDetailsForCSV(
      ClientDTO client, final String tenantId,final String timeZoneOffset,
      Map<String, String> localizedResources,
      final Locale locale)
            throws QHEPSException {
        // Hardware section: memory, storage, system info, processor, motherboard, adapters,
        // printers and network adapters, in that order. An exception anywhere stops the remaining
        // parts and appends one no-data row; rows already added are kept.
        List<List<String>> clientHardwareDetails = new ArrayList<>();
        clientHardwareDetails.add(getList("", ""));
        clientHardwareDetails.add(getList("================", ""));
        clientHardwareDetails.add(getList(localizedResources
          .get("lbl-hardware-details"), ""));
        clientHardwareDetails.add(getList("================", ""));
        try {
            ClientAssetDTO clientAsset =  clientAssetService.getClientAssetByClientGuid(client.getClientGuid(),tenantId);
            clientHardwareDetails.addAll(getMemoryDetailsForCSV(clientAsset, localizedResources));
            clientHardwareDetails.addAll(getStorageDetailsForCSV(clientAsset,
              localizedResources, timeZoneOffset, locale));
            clientHardwareDetails.addAll(getSystemInfoDetailsForCSV(clientAsset,
              localizedResources, timeZoneOffset, locale));
            clientHardwareDetails.addAll(getProcessorInfoDetailsForCSV(clientAsset,
              localizedResources));
            clientHardwareDetails.add(getList("", ""));
            clientHardwareDetails.add(getList(localizedResources.get("lbl-main-crvt-brd"),
              ""));
            clientHardwareDetails.add(getList(localizedResources
              .get("lbl-board-without-semicolon"),
              clientAsset.getMotherboardInfo().getmBoardName()));
            clientHardwareDetails.add(getList(localizedResources
              .get("lbl-serial-number"),
              clientAsset.getMotherboardInfo().getmBoardSerial()));
            clientHardwareDetails.addAll(getAdaptersDetailsForCSV(clientAsset,
              localizedResources));
            clientHardwareDetails.add(getList("", ""));
            clientHardwareDetails.add(getList(localizedResources
              .get("lbl-printers-without-semicolon"), ""));
            List<PrinterDTO> printerList = clientAsset.getPrinters();
            if (printerList != null) {
                for (PrinterDTO printer : printerList) {
                    clientHardwareDetails.add(getList(printer.getName(), ""));
                }
            }
            clientHardwareDetails.addAll(getNetworkAdaptersDetailsForCSV(clientAsset,
              localizedResources));
        } catch (Exception e) {
            QHLOGGER.error("Error:- " + e);
            clientHardwareDetails.add(getList(localizedResources
              .get("msg-eps-40003"), ""));
        } 
        return clientHardwareDetails;
    }

    private List<List<String>> getStorageDetailsForCSV(
      ClientAssetDTO clientAsset,
      Map<String, String> localizedResources,
      String timeZoneOffset, Locale locale) {
        // Storage block: for each disk a "Disk N" line, then its volume table and a blank row. The
        // disk storage object and its status list have to be non-null.
        List<List<String>> storageDetails = new ArrayList<>();
        storageDetails.add(getList("", ""));
        storageDetails.add(getList(localizedResources
          .get("lbl-storage"), ""));
        storageDetails.add(getList(localizedResources
          .get("lbl-disk-management"), ""));
        List<DiskStorageStatusDTO> diskStorageStatusList =
          clientAsset.getDiskStorage().getDiskStorageStatusList();
        for (DiskStorageStatusDTO diskStorageStatus : diskStorageStatusList) {
            storageDetails.add(getList(
              localizedResources.get("lbl-disk") + " "
                    + diskStorageStatus.getDiskIndex(),
              ""));
            storageDetails.addAll(
              getDiskStorageDetailsForCSV(diskStorageStatus, localizedResources, timeZoneOffset, locale));
            storageDetails.add(getList("", ""));
        }
        return storageDetails;
    }



    private List<List<String>> getDiskStorageDetailsForCSV(
            DiskStorageStatusDTO diskStorageStatus,
            Map<String, String> localizedResources, String timeZoneOffset,
            Locale locale) {
        // Volume table for one disk: a localized header, then one row per volume from
        // getLocalizedDiskStorageDetailsMap, or a no-data row when the disk has no volumes.
        List<List<String>> diskStorageTable = new ArrayList<List<String>>();

        ExportCSVDTO exportCSV = getCSVMetaDataForDiskStorage();
        List<String> diskStorageHeader = epsLocalizationService.getRecordWithLocalizedStrings(localizedResources,
                                                             exportCSV.getTableHeaders());
        diskStorageTable.add(diskStorageHeader);

        List<VolumeInfoDTO> volumeInfoList = diskStorageStatus
                .getVolumeInfo();
        if (volumeInfoList.isEmpty()) {
            diskStorageTable
                    .add(getList(
                            localizedResources
                                    .get("msg-eps-40003"),
                            ""));
        } else {
            for (VolumeInfoDTO volumeInfo : volumeInfoList) {
                List<String> volumeInfoDetails = epsLocalizationService.getRecordWithLocalizedStrings(
                        localizedResources,
                        getLocalizedDiskStorageDetailsMap(volumeInfo,
                                localizedResources), exportCSV.getFieldKeys(),
                        exportCSV.getLocalizedFields(), timeZoneOffset, locale);
                diskStorageTable.add(volumeInfoDetails);
            }
        }
        return diskStorageTable;
    }



    /**
     * Volume values keyed like the field keys of getCSVMetaDataForDiskStorage. Sizes are divided
     * by 1073741824 and formatted with at most two decimals. Example: 500107862016 bytes gives
     * "465.76" followed by the localized GB label.
     */
    private Map<String, Object> getLocalizedDiskStorageDetailsMap(
            VolumeInfoDTO volumeInfo, Map<String, String> localizedResources) {
        QHLOGGER.debug("Entry");
        Map<String, Object> diskStorageMap = new HashMap<String, Object>();

        diskStorageMap.put("vnm",
                volumeInfo.getVolumeName());
        diskStorageMap.put("fsys",
                volumeInfo.getFileSystem());

        // Sizes are converted from bytes to gigabytes
        diskStorageMap.put(
                "tsz",
                new DecimalFormat("##.##").format(volumeInfo.getTotalSize()
                        / 1073741824F)
                        + " " + localizedResources.get("lbl-gb"));

        diskStorageMap.put(
                "fsp",
                new DecimalFormat("##.##").format(volumeInfo.getFreeSpace()
                        / 1073741824F)
                        + " " + localizedResources.get("lbl-gb"));
        QHLOGGER.debug("Exit");
        return diskStorageMap;
    }


    /**
     * Disk table metadata: parallel header and field key lists, with no localized-field map set.
     */
    private ExportCSVDTO getCSVMetaDataForDiskStorage() {
        QHLOGGER.debug("Entry");
        List<String> fieldKeys = new ArrayList<String>();
        List<String> tableHeaders = new ArrayList<String>();
        tableHeaders.add("lbl-volume");
        tableHeaders.add("lbl-file-system");
        tableHeaders.add("lbl-capacity");
        tableHeaders.add("lbl-free-space");
        fieldKeys.add("vnm");
        fieldKeys.add("fsys");
        fieldKeys.add("tsz");
        fieldKeys.add("fsp");
        ExportCSVDTO exportCSV = new ExportCSVDTO();
        exportCSV.setTableHeaders(tableHeaders);
        exportCSV.setFieldKeys(fieldKeys);
        QHLOGGER.debug("Exit");
        return exportCSV;
    }


    private List<List<String>> getProcessorInfoDetailsForCSV(
            ClientAssetDTO clientAsset, Map<String, String> localizedResources) {
        // Processor rows: logical core count, name, vendor, frequency divided by 1000 with integer
        // division, and version.
        List<List<String>> processorInfoDetails = new ArrayList<List<String>>();
        processorInfoDetails.add(getList("", ""));
        processorInfoDetails.add(getList(
                localizedResources.get("lbl-processor"), ""));
        processorInfoDetails.add(getList(localizedResources.get("lbl-cnt"),
                Integer.toString(clientAsset.getProcessorInfo()
                        .getProcessorLogicalCoreCount())));
        processorInfoDetails.add(getList(localizedResources.get("lbl-name"),
                clientAsset.getProcessorInfo().getProcessorName()));
        processorInfoDetails.add(getList(
                localizedResources.get("lbl-vndr"),
                clientAsset.getProcessorInfo().getProcessorManufacturer()));
        processorInfoDetails.add(getList(
                localizedResources.get("lbl-frequency-mhz"),
                Long.toString(clientAsset.getProcessorInfo()
                        .getProcessorFrequency() / 1000L)));
        processorInfoDetails.add(getList(localizedResources.get("lbl-version"),
                clientAsset.getProcessorInfo().getProcessorVersion()));
        return processorInfoDetails;
    }

    
    private List<List<String>> getNetworkAdaptersDetailsForCSV(
            ClientAssetDTO clientAsset, Map<String, String> localizedResources) {
        // Network section. Each adapter gives its name, description, MAC address, DHCP and
        // autoconfig as yes or no, then addresses picked by qualifier, the NetBIOS state and a
        // blank row. For the IPv4 and IPv6 address, the mask and the gateway, the last matching
        // entry wins, while all DNS servers are kept. The adapter list has to be non-null.
        List<List<String>> networkAdapterDetails = new ArrayList<List<String>>();

        networkAdapterDetails.add(getList("", ""));
        networkAdapterDetails.add(getList(localizedResources.get("lbl-ntwrk-adptr"),
                ""));
        List<NetworkAdapterDTO> networkAdapterList = clientAsset
                .getNetworkAdapters();
        List<List<String>> networkAdapterDetail = new ArrayList<List<String>>();
        if (!networkAdapterList.isEmpty()) {
            for (NetworkAdapterDTO networkAdapterDTO : networkAdapterList) {
                networkAdapterDetail.add(getList(
                        networkAdapterDTO.getName(), ""));
                networkAdapterDetail
                        .add(getList(
                                localizedResources
                                        .get("lbl-description1"),
                                networkAdapterDTO.getDescription()));
                networkAdapterDetail.add(getList(
                        localizedResources
                                .get("lbl-phy-address"),
                        networkAdapterDTO.getMacAddress()));
                networkAdapterDetail
                        .add(getList(
                                localizedResources
                                        .get("lbl-dhcp-enabled-without-semicolon"),
                                ((1 == networkAdapterDTO.getDhcpEnabled()) ? localizedResources
                                        .get("lbl-yes")
                                        : localizedResources
                                                .get("lbl-no"))));
                networkAdapterDetail
                        .add(getList(
                                localizedResources
                                        .get("lbl-autoconfig-enabled-without-semicolon"),
                                ((1 == networkAdapterDTO.getAutoConfigure()) ? localizedResources
                                        .get("lbl-yes")
                                        : localizedResources
                                                .get("lbl-no"))));

                List<NetworkAdapterAddressDTO> networkAdapterAddressList = networkAdapterDTO
                        .getNetworkAdapterAddress();
                String ipv4Address = "";
                String ipv6Address = "";
                String subnetMask = "";
                String defaultGateway = "";
                String dnsServer = "";
                List<String> dnsServerList = new ArrayList<String>();

                if (networkAdapterAddressList != null) {
                    for (NetworkAdapterAddressDTO networkAdapterAddress : networkAdapterAddressList) {
                        // Address qualifier: 0 IP address, 1 subnet mask, 2 gateway, 4 DNS server
                        switch (networkAdapterAddress.getAddressQualifier()) {
                        case 0:
                            if (0 == networkAdapterAddress.getAddressType()) {
                                ipv4Address = networkAdapterAddress
                                        .getIpAddress();
                            } else if (1 == networkAdapterAddress
                                    .getAddressType()) {
                                ipv6Address = networkAdapterAddress
                                        .getIpAddress();
                            }
                            break;

                        case 1:
                            subnetMask = networkAdapterAddress.getIpAddress();
                            break;

                        case 2:
                            defaultGateway = networkAdapterAddress
                                    .getIpAddress();
                            break;

                        case 4:
                        {
                            dnsServer = networkAdapterAddress.getIpAddress();
                            dnsServerList.add(dnsServer);
                            break;
                        }
                        default:
                            break;
                        }
                    }
                }
                // The DNS row is the label followed by every DNS address, so it can have more than
                // two cells. Example: two servers give [label, dns1, dns2].
                dnsServerList.add(0,
                        localizedResources.get("lbl-dns-server"));
                networkAdapterDetail
                        .add(getList(
                                localizedResources
                                        .get("lbl-ipv4-address"),
                                ipv4Address));
                networkAdapterDetail
                        .add(getList(
                                localizedResources
                                        .get("lbl-ipv6-address"),
                                ipv6Address));
                networkAdapterDetail
                        .add(getList(
                                localizedResources
                                        .get("lbl-subnet-mask-without-semicolon"),
                                subnetMask));
                networkAdapterDetail.add(getList(
                        localizedResources
                                .get("lbl-default-gateway"),
                        defaultGateway));
                networkAdapterDetail.add(dnsServerList);
                networkAdapterDetail
                        .add(getList(
                                localizedResources
                                        .get("lbl-net-bios-over-tcpip"),
                                ((1 == networkAdapterDTO.getNetBiosOverTcpIp()) ? localizedResources
                                        .get("lbl-enabled")
                                        : localizedResources
                                                .get("lbl-disabled"))));
                // Adding blank line to separate multiple network adapter.
                networkAdapterDetail.add(getList("", ""));
            }
        }
        networkAdapterDetails.addAll(networkAdapterDetail);
        return networkAdapterDetails;
    }


    
    private List<List<String>> getAdaptersDetailsForCSV(ClientAssetDTO clientAsset,
            Map<String, String> localizedResources) {
        // Sorts adapters into video, sound and optical-drive lists, one row per adapter name, and
        // writes the three sections in that order. Each section heading is written even when it
        // has no rows.
        List<AdapterDTO> adapterList = clientAsset.getAdapters();
        List<List<String>> adapterDetails = new ArrayList<List<String>>();
        List<List<String>> videoAdapter = new ArrayList<List<String>>();

        List<List<String>> audioAdapter = new ArrayList<List<String>>();

        List<List<String>> opticalDrive = new ArrayList<List<String>>();
        if (null != adapterList && !adapterList.isEmpty()) {
            for (AdapterDTO adapter : adapterList) {
                if (EnumAdapterType.ADAPTER_TYPE_OPTICAL_DRIVE.getAdapterType() == adapter
                        .getType()) {
                    opticalDrive.add(getList(adapter.getName(), ""));
                }
                if (EnumAdapterType.ADAPTER_TYPE_VIDEO.getAdapterType() == adapter
                        .getType()) {
                    videoAdapter.add(getList(adapter.getName(), ""));
                }
                if (EnumAdapterType.ADAPTER_TYPE_AUDEO.getAdapterType() == adapter
                        .getType()) {
                    audioAdapter.add(getList(adapter.getName(), ""));
                }
            }
        }
        adapterDetails.add(getList("", ""));
        adapterDetails.add(getList(
                localizedResources.get("lbl-vdo-adptr"), ""));
        if (!videoAdapter.isEmpty()) {
            adapterDetails.addAll(videoAdapter);
        }
        adapterDetails.add(getList("", ""));
        adapterDetails.add(getList(localizedResources.get("lbl-sound-adapter"),
                ""));
        if (!audioAdapter.isEmpty()) {
            adapterDetails.addAll(audioAdapter);
        }
        adapterDetails.add(getList("", ""));
        adapterDetails.add(getList(localizedResources.get("lbl-optical-drive"),
                ""));
        if (!opticalDrive.isEmpty()) {
            adapterDetails.addAll(opticalDrive);
        }
        return adapterDetails;
    }



    
    private List<List<String>> getSystemInfoDetailsForCSV(
            ClientAssetDTO clientAsset,
            Map<String, String> localizedResources, String timeZoneOffset,
            Locale locale) {
        // System info rows: manufacturer, model, BIOS version and date joined with "/", BIOS
        // serial, and one row per monitor adapter.
        List<List<String>> systemDetails = new ArrayList<List<String>>();
        systemDetails.add(getList(
                localizedResources.get("lbl-sys-info"),
                ""));

        systemDetails.add(getList(localizedResources.get("lbl-manufacturer"),
                clientAsset.getClientSystemInfo().getSystemManufacturer()));
        systemDetails.add(getList(
                localizedResources.get("lbl-mdl"), clientAsset
                        .getClientSystemInfo().getSystemModel()));

        systemDetails
                .add(getList(
                        localizedResources
                                .get("lbl-bios-version-date"),
                        (clientAsset.getBiosInfo().getBiosVersion() + "/" + getClientRelatedDateOnly(
                                clientAsset.getBiosInfo().getBiosDate(),
                                timeZoneOffset, locale))));

        systemDetails.add(getList(
                localizedResources
                        .get("lbl-bios-srno"),
                clientAsset.getBiosInfo().getSerialNumber()));
        List<AdapterDTO> adapterList = clientAsset.getAdapters();

        if (null != adapterList && !adapterList.isEmpty()) {
            for (AdapterDTO adapter : adapterList) {
                if (EnumAdapterType.ADAPTER_TYPE_MONITOR.getAdapterType() == adapter
                        .getType()) {
                    systemDetails.add(getList(
                            localizedResources
                                    .get("lbl-monitr"),
                            adapter.getName()));
                }
            }
        }
        return systemDetails;
    }

    
    private List<List<String>> getMemoryDetailsForCSV(
            ClientAssetDTO clientAsset, Map<String, String> localizedResources) {
        // Physical and virtual memory in GB with at most two decimals, so 8589934592 bytes gives
        // "8". Nothing is written when RAM information is absent.
        List<List<String>> memoryDetails = new ArrayList<List<String>>();
        if (null != clientAsset.getRamInfo()) {
            memoryDetails.add(getList("", ""));
            memoryDetails.add(getList(
                            localizedResources.get("lbl-memory"), ""));
            memoryDetails
                    .add(getList(
                            localizedResources
                                    .get("lbl-physical-mem"),
                            (new DecimalFormat("#.##")
                                    .format(clientAsset.getRamInfo()
                                            .getPhysicalMemorySize()
                                            / 1073741824F)).toString()
                                    + " " + localizedResources.get("lbl-gb")));
            memoryDetails
                    .add(getList(
                            localizedResources
                                    .get("lbl-virtual-mem"),
                            (new DecimalFormat("#.##")
                                    .format(clientAsset.getRamInfo()
                                            .getVirtualMemorySize()
                                            / 1073741824F)).toString()
                                    + " " + localizedResources.get("lbl-gb")));

        }
        return memoryDetails;
    }

    
    /**
     * Collects the localization keys the detail exports need: the user-table, software-table and
     * disk-table headers plus ClientConstant.CLIENT_DETAILS_LOCALIZATION_KEYS. A new list is built
     * on each call, so callers add their own keys to it.
     */
    private List<String> getLocalizedKeysForClientDetails() {
        List<String> keysForLocalization = new ArrayList<String>();

        ExportCSVDTO exportCSVForUserAccountTable = getCSVMetaDataForUserAccount();
        ExportCSVDTO exportCSVForSoftwareDetailsTable = getCSVMetaDataForSoftwareDetails();
        ExportCSVDTO exportCSVForDiskStorageTable = getCSVMetaDataForDiskStorage();

        keysForLocalization.addAll(exportCSVForUserAccountTable
                .getTableHeaders());
        keysForLocalization
                .addAll(ClientConstant.CLIENT_DETAILS_LOCALIZATION_KEYS);
        keysForLocalization.addAll(exportCSVForSoftwareDetailsTable
                .getTableHeaders());
        keysForLocalization.addAll(exportCSVForDiskStorageTable
                .getTableHeaders());

        return keysForLocalization;
    }



    private Map<String, Object> getLocalizedClientSoftwareDetailsMap(
            InstalledProgramDTO installedProgram,
            Map<String, String> localizedResources, String timeZoneOffset,
            Locale locale) {
        // Values for the software table's field keys. Size is divided by 1048576 and formatted
        // with at most two decimals, so 52428800 bytes gives "50" plus the localized MB label, and
        // size 0 gives "". A non-empty partial key gets a localized prefix. The partial key has to
        // be non-null.
        QHLOGGER.debug("Entry");
        Map<String, Object> installedProgramsMap = new HashMap<String, Object>();

        installedProgramsMap.put("nm",
                installedProgram.getName());

        installedProgramsMap.put("pub",
                installedProgram.getPublisher());
        // Program size is converted from bytes to megabytes
        installedProgramsMap
                .put("psz",
                        (0 == installedProgram.getProgramSize()) ? "" : (new DecimalFormat(
                                "##.##").format(installedProgram
                                .getProgramSize() / 1048576F)
                                + " " + localizedResources.get("lbl-mb")));

        installedProgramsMap.put("v1",
                getInstalledProgramVersion(installedProgram));

        installedProgramsMap.put(
                "pky",
                installedProgram.getPartialKey().isEmpty() ? ""
                        : (localizedResources.get("lbl-pky-prefix")
                                + installedProgram.getPartialKey()));
        installedProgramsMap
                .put("licsts",
                        getLicenseStatus(
                                installedProgram.getLicenseStatus(),
                                localizedResources));

        installedProgramsMap.put("idt",
                getClientRelatedDateOnly(installedProgram.getInstalledDate(),
                        timeZoneOffset, locale));
        QHLOGGER.debug("Exit");
        return installedProgramsMap;
    }

    

    /**
     * Date-only text for the given time zone offset and locale. null, epoch 0 and the instant -1
     * ms all give "".
     */
    private String getClientRelatedDateOnly(Date date, String timeZoneOffset,
            Locale locale) {
        if (null != date && date.getTime() != 0 && date.compareTo(new Date(-1)) != 0) {
            return CommonUtils.getLocalizedDateOnlyForClient(date.getTime(),
                    timeZoneOffset, locale);
        }
        return "";
    }

    

    /**
     * -1 gives "". Other values select an EnumClientSoftwareInstallationStatus constant by
     * position, so a value outside the enum's range throws ArrayIndexOutOfBoundsException, and
     * constants without a case give "-".
     */
    private String getLicenseStatus(int licenseStatus,
            Map<String, String> localizedResources) {
        if (licenseStatus == -1) {
            return "";
        }
        EnumClientSoftwareInstallationStatus enumClientSoftwareInstallationStatus = EnumClientSoftwareInstallationStatus
                .values()[licenseStatus];
        switch (enumClientSoftwareInstallationStatus) {
        case CLIENT_SOFT_INST_STS_UNLICENCED:
            return localizedResources
                    .get("lbl-instld-sw-st-1");
        case CLIENT_SOFT_INST_STS_LICENCED:
            return localizedResources
                    .get("lbl-instld-sw-st-2");
        case CLIENT_SOFT_INST_STS_OOB_GRACE:
            return localizedResources
                    .get("lbl-instld-sw-st-3");
        case CLIENT_SOFT_INST_STS_OOT_GRACE:
            return localizedResources
                    .get("lbl-instld-sw-st-4");
        case CLIENT_SOFT_INST_STS_NON_GENUINE_GRACE:
            return localizedResources
                    .get("lbl-instld-sw-st-5");
        case CLIENT_SOFT_INST_STS_NOTIFICATION:
            return localizedResources
                    .get("lbl-instld-sw-st-6");
        case CLIENT_SOFT_INST_STS_EXTENDED_GRACE:
            return localizedResources
                    .get("lbl-instld-sw-st-7");
        default:
            return "-";
        }
    }

    

    /**
     * Joins version parts with dots up to the first part equal to -1. Example: 10, 2, -1, 5 gives
     * "10.2", and a first part of -1 gives "".
     */
    private String getInstalledProgramVersion(InstalledProgramDTO installedProgramDTO) {
        QHLOGGER.debug("Entry");
        String version = "";

        // A version part of -1 marks it as absent
        if (-1 == installedProgramDTO.getVersion1()) {
            return "";
        }

        version = Integer.toString(installedProgramDTO.getVersion1());

        if (-1 == installedProgramDTO.getVersion2()) {
            return version;
        }

        version = version + "." + installedProgramDTO.getVersion2();

        if (-1 == installedProgramDTO.getVersion3()) {
            return version;
        }

        version = version + "." + installedProgramDTO.getVersion3();

        if (-1 == installedProgramDTO.getVersion4()) {
            return version;
        }

        version = version + "." + installedProgramDTO.getVersion4();
        return version;
    }


    
    /**
     * Software table metadata with parallel header and field key lists. New lists are built on
     * each call, so exportClientSoftwareDetailsTools and getComprehensiveReports can insert an
     * endpoint column at index 0 without touching other callers.
     */
    private ExportCSVDTO getCSVMetaDataForSoftwareDetails() {
        QHLOGGER.debug("Entry");
        List<String> fieldKeys = new ArrayList<String>();
        List<String> tableHeaders = new ArrayList<String>();

        tableHeaders.add("lbl-name");
        tableHeaders.add("lbl-publisher");
        tableHeaders.add("lbl-size");
        tableHeaders.add("lbl-version");
        tableHeaders.add("lbl-product-key");
        tableHeaders.add("lbl-license-status");
        tableHeaders.add("lbl-installed-on");
        fieldKeys.add("nm");
        fieldKeys.add("pub");
        fieldKeys.add("psz");
        fieldKeys.add("v1");
        fieldKeys.add("pky");
        fieldKeys.add("licsts");
        fieldKeys.add("idt");
        ExportCSVDTO exportCSV = new ExportCSVDTO();
        exportCSV.setTableHeaders(tableHeaders);
        exportCSV.setFieldKeys(fieldKeys);
        QHLOGGER.debug("Exit");
        return exportCSV;
    }

    

    /**
     * Date and time text for reports. null, epoch 0 and -1 ms give "".
     */
    private String getClientRelatedDate(Date clientRelatedDate,
            String timeZoneOffset, Locale locale) {

        if (null != clientRelatedDate && clientRelatedDate.getTime() != 0 && clientRelatedDate.compareTo(new  Date(-1)) != 0) {
            return CommonUtils.getLocalizedDateForReports(
                    clientRelatedDate.getTime(), timeZoneOffset, locale);
        }
        return "";
    }

    
    private String getFeatureStatusTag(boolean featureFlag, Map<String, String> localizedResources) {
        QHLOGGER.debug("Entry");
        return (featureFlag ? localizedResources.get("lbl-enabled")
                : localizedResources.get("lbl-disabled"));
    }


    /**
     * Joins major and minor product version with a dot, and appends "0" to a minor version below
     * 9. Example: major 19 with minor 5 gives "19.50", and with minor 12 gives "19.12".
     */
    private String getProductVersion(ClientAvDTO clientAv) {
        QHLOGGER.debug("Entry");
        return clientAv.getProductMajorVersion()
                + "."
                + ((9 > clientAv.getProductMinorVersion()) ? (clientAv
                        .getProductMinorVersion() + "0") : clientAv
                        .getProductMinorVersion());
    }


    /**
     * Localized platform label for Windows, Linux or Mac. A client without OS data, or with
     * another platform id, gives "".
     */
    private String getOSPlatform(ClientDTO client, Map<String, String> localizedResources) {
        QHLOGGER.debug("Entry");

        String osPlatform = "";
        if (null == client.getClientOs()) {
            return osPlatform;
        }

        int osPlatformId = client.getClientOs().getPlatformId();
        if (EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId() == osPlatformId) {
            osPlatform = localizedResources.get("lbl-windows");
        } else if (EnumClientOSPlatform.CLIENT_OS_PLATFORM_LINUX_ID.getId() == osPlatformId) {
            osPlatform = localizedResources.get("lbl-linux");
        } else if (EnumClientOSPlatform.CLIENT_OS_PLATFORM_MAC_ID.getId() == osPlatformId) {
            osPlatform = localizedResources.get("lbl-mac");
        }
        return osPlatform;
    }


    /**
     * User table metadata: four parallel headers and field keys, with only the user type marked
     * for string localization.
     */
    private ExportCSVDTO getCSVMetaDataForUserAccount() {
        QHLOGGER.debug("Entry");
        List<String> fieldKeys = new ArrayList<String>();
        List<String> tableHeaders = new ArrayList<String>();
        Map<String, Integer> localizedFields = new HashMap<String, Integer>();

        tableHeaders.add("lbl-user-name");
        tableHeaders.add("lbl-type");
        tableHeaders.add("lbl-last-logged-on");
        tableHeaders.add("lbl-acnt-sts");

        fieldKeys.add("usr.unm");
        fieldKeys.add("usr.utp");
        fieldKeys.add("usr.llod");
        fieldKeys.add("usr.asts");

        localizedFields.put("usr.utp",
                EnumEPSDataType.EPS_DATA_TYPE_STRING.getDataId());

        ExportCSVDTO exportCSV = new ExportCSVDTO();
        exportCSV.setTableHeaders(tableHeaders);
        exportCSV.setFieldKeys(fieldKeys);
        exportCSV.setLocalizedFields(localizedFields);
        QHLOGGER.debug("Exit");
        return exportCSV;
    }


	private List<List<String>> getClientSystemDetailsForCSV(String clientId, String tenantId, String timeZoneOffset,
			Locale locale, Map<String, String> localizedResources) throws QHPlatformException {
		// Local user rows for the two-column details export. The client is loaded by id to get its
		// guid, and then its asset's users are rendered one row each; an empty user list gives one
		// no-data row. Any exception, including a null asset, adds a no-data entry to the current
		// data list and is logged.
		QHLOGGER.info("Entry");
		List<List<String>> clientDetails = new ArrayList<List<String>>();
		List<String> data = new ArrayList<>();
		try {
			ClientAssetDTO clientAsset = this.clientAssetService
					.getClientAssetByClientGuid(getClientStatusById(clientId, tenantId).getClientGuid(), tenantId);
			ExportCSVDTO exportCSV = getCSVMetaDataForUserAccount();
			List<ClientUserDTO> clientUserList = clientAsset.getUsers();
			if (clientUserList.isEmpty()) {
				data.add(localizedResources.get("msg-eps-40003"));
				clientDetails.add(data);
			}
			for (ClientUserDTO clientUser : clientUserList) {
				data = this.epsLocalizationService.getRecordWithLocalizedStrings(localizedResources,
						getLocalizedClientAssetUserMap(clientUser, localizedResources, timeZoneOffset, locale),
						exportCSV.getFieldKeys(), exportCSV.getLocalizedFields(), timeZoneOffset, locale);
				clientDetails.add(data);
			}
		} catch (Exception e) {
			data.add(localizedResources.get("msg-eps-40003"));
			clientDetails.add(data);
			QHLOGGER.error("Exception " + e);
		}
		return clientDetails;
	}


	private Map<String, Object> getLocalizedClientAssetUserMap(ClientUserDTO clientUser,
			Map<String, String> localizedResources, String timeZoneOffset, Locale locale) {
		QHLOGGER.debug("Entry");
		Map<String, Object> clientUserMap = new HashMap<String, Object>();
		clientUserMap.put("usr.unm", clientUser.getUserName());
		clientUserMap.put("usr.utp", clientUser.getUserType());
		clientUserMap.put("usr.llod",
				getClientRelatedDateForExport(clientUser.getLastLoggedOnDate(), timeZoneOffset, locale));
		clientUserMap.put("usr.asts",
				getUserAccountStatusForExport(clientUser.getAccountStatus(), localizedResources));
		QHLOGGER.debug("Exit");
		return clientUserMap;
	}


	/**
	 * Same rule as getClientRelatedDate: null, 0 and -1 ms give "".
	 */
	private String getClientRelatedDateForExport(Date date, String timeZoneOffset, Locale locale) {
		Date dateEpoch = new Date(-1L);
		if (null != date && date.getTime() != 0 && date.compareTo(dateEpoch) != 0) {
			return CommonUtils.getLocalizedDateForReports(date.getTime(), timeZoneOffset, locale);
		}
		return "";
	}


	/**
	 * -1 gives "", 1 gives the localized "enabled", and any other value gives "disabled".
	 */
	private String getUserAccountStatusForExport(int status, Map<String, String> localizedResources) {
		if (status == -1) {
			return "";
		} else if (status == 1) {
			return localizedResources.get("lbl-enabled");
		}
		return localizedResources.get("lbl-disabled");
	}


	/**
	 * Counts clients whose field equals value, as the DAO matches them. field is a document path
	 * chosen by the caller.
	 */
	@Override
	public long getClientCountForField(String value, String field, String tenantId) {
		RequestInfoHolder.setTenantId(tenantId);
		return this.clientDAO.getClientCountForField(value, field);
	}


	@Override
	public ServicePackDTO getServicePackInformation(String clientVersion, int platformId, String clientLocale,
			String clientGuid, String tenantId, int osId, int osType) {
		// Returns the service pack a client should install, or null. clientVersion has to have
		// four dot-separated parts. Its first two parts select an entry in the platform's service
		// pack map, and the locale, "en" by default, then selects the pack. The pack is dropped if
		// it is not newer than the client, if it names a rollout phase while the tenant has no
		// service pack phase, or if the client's "osType.osId" pair is listed as incompatible. An
		// unknown platform id gives null.
		QHLOGGER.debug("Entry");
		if (null == clientVersion || 4 != clientVersion.split("[.]").length) {
			QHLOGGER.error("Invalid version information.");
			return null;
		}
		String[] version = clientVersion.split("[.]");
		String productVersion = version[0] + "." + version[1];
		ServicePackDTO servicePack = null;
		Map<String, ServicePackDTO> localewiseSPMap = null;
		if (platformId == EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId()) {
			localewiseSPMap = this.serivcePackInformation.getServicePackInfo().get(productVersion);
		} else if (platformId == EnumClientOSPlatform.CLIENT_OS_PLATFORM_MAC_ID.getId()) {
			localewiseSPMap = this.serivcePackInformation.getMacServicePackInfo().get(productVersion);
		} else if (platformId == EnumClientOSPlatform.CLIENT_OS_PLATFORM_LINUX_ID.getId()) {
			localewiseSPMap = this.serivcePackInformation.getLinuxServicePackInfo().get(productVersion);
		}
		if (null == clientLocale) {
			clientLocale = "en";
		}
		servicePack = (null == localewiseSPMap) ? null : localewiseSPMap.get(clientLocale);
		if (null != servicePack) {
			// The pack's version is its clientVersion and servicePackVersion joined by a dot. Both
			// sides are compared as longs from CommonUtils.getClientVersionInLong, so an equal
			// version gives null.
			long currentVersion = CommonUtils.getClientVersionInLong(clientVersion);
			long newVersion = CommonUtils
					.getClientVersionInLong(servicePack.getClientVersion() + "." + servicePack.getServicePackVersion());
			if (currentVersion >= newVersion) {
				servicePack = null;
			} else {
				// For a newer pack, the update-agent URL is cleared on the object taken from the
				// map before it is returned.
				servicePack.setServicePackUrlUpdateAgent(null);
			}
			if (null != servicePack && (null != servicePack.getRolloutPhaseSP())
					&& null == this.tenantOnBoardingEpsService.getRolloutPhaseSPForTenant(tenantId)) {
				QHLOGGER.info("Phase not compatible for servicepack");
				servicePack = null;
			}
			if (null != servicePack && (null != servicePack.getIncompatibleOS())) {
				List<String> incompatibleOSData = servicePack.getIncompatibleOS();
				// Example: osType 1 and osId 10 form "1.10", and that string must not appear in
				// incompatibleOS.
				String clientOSCombination = String.valueOf(osType) + "." + String.valueOf(osId);
				if (true == incompatibleOSData.contains(clientOSCombination)) {
					QHLOGGER.info("OS not compatible for service pack");
					servicePack = null;
				}
			}
		}
		if (null == servicePack) {
			QHLOGGER.debug("Latest service pack is not available.");
		}
		QHLOGGER.debug("Exit");
		return servicePack;
	}


	/**
	 * Finds the update-agent URL this client should download from. The client's own effective
	 * feature policy map is used, else its group's map. The update-settings feature policy has to
	 * exist, have update mode 4 and list update agents. The first listed agent with a non-empty
	 * GUID whose client has the same product version, ignoring case, supplies its update URL.
	 * Otherwise null is returned.
	 */
	private String getClientSpecificUAUrl(String clientGuid, String tenantId) throws QHPlatformException {
		QHLOGGER.debug("Entry");
		String avBuildURLUA = null;
		Map<Integer, String> mapEffectiveFeaturePolicyIDs = null;
		ClientDTO client = getClientByGuid(clientGuid, tenantId);
		if (null == client || null == client.getClientAgent() || null == client.getClientAgent().getGroup()) {
			return avBuildURLUA;
		}
		if (null != client.getClientAgent().getEffectiveFeaturePolicyIDs()) {
			mapEffectiveFeaturePolicyIDs = client.getClientAgent().getEffectiveFeaturePolicyIDs();
		} else if (null != client.getClientAgent().getGroup().getEffectiveFeaturePolicyIDs()) {
			mapEffectiveFeaturePolicyIDs = client.getClientAgent().getGroup().getEffectiveFeaturePolicyIDs();
		}
		if (null == mapEffectiveFeaturePolicyIDs) {
			return avBuildURLUA;
		}
		String updateSettingsFeaturePolId = mapEffectiveFeaturePolicyIDs
				.get(EnumPolicyFeatureId.POLICY_FEATURE_ID_UPDATE_SETTINGS.getFeatureId());
		PolicyDTO policy = this.policyService.getPolicyByFeatureId(tenantId, updateSettingsFeaturePolId,
				EnumPolicyFeatureId.POLICY_FEATURE_ID_UPDATE_SETTINGS);

		if (null == policy || null == policy.getUpdateSettings() || null == policy.getUpdateSettings().getSettings()
				|| 4 != policy.getUpdateSettings().getSettings().getUpdateMode()) {
			return avBuildURLUA;
		}
		List<UpdateManagerBasicInfo> lstUABasicInfo = policy.getUpdateSettings().getSettings()
				.getUpdateManagerBasicInfoList();
		if (null == lstUABasicInfo || lstUABasicInfo.isEmpty()) {
			return avBuildURLUA;
		}
		QHLOGGER.info("UA list found. size:" + lstUABasicInfo.size());
		for (UpdateManagerBasicInfo updateManagerBasicInfo : lstUABasicInfo) {
			if (null == updateManagerBasicInfo.getUmGUID() || updateManagerBasicInfo.getUmGUID().isEmpty()) {
				continue;
			}
			QHLOGGER.info("T:" + tenantId + " C:" + clientGuid);
			ClientDTO clientWithUA = getClientByGuid(updateManagerBasicInfo.getUmGUID(), tenantId);
			if (null != clientWithUA && null != clientWithUA.getClientAgent()
					&& null != client.getClientAgent().getClientProductVersion() && client.getClientAgent()
					.getClientProductVersion().equalsIgnoreCase(clientWithUA.getClientAgent().getClientProductVersion())) {
				QHLOGGER.info("UA and CA version matched");
				avBuildURLUA = updateManagerBasicInfo.getUmUpdateURL();
				break;
			} else {
				QHLOGGER.info("UA and CA version mismatched");
			}
		}
		return avBuildURLUA;
	}


	@Override
	public Map<String, UpgradationDTO> getClientSpecificUpgradationInfo(List<String> clientGuidList, byte versionType,
			String tenantId, String localeLanguage) throws QHPlatformException {
		// Maps client guids to the major upgrade information for their platform and the given
		// locale. The locale and the guid list have to be non-empty. Only the MAJOR version type
		// produces entries, so other types return an empty map. Unknown clients and platforms
		// without information are skipped, so the map can be smaller than the list. Each value is
		// a new UpgradationDTO built from the platform's information, with its three update-agent
		// fields set to null.
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		UpgradationDTO upgradationDTOFromDB = null;
		Map<String, UpgradationDTO> clientguidUpgradationMap = new HashMap<>();
		if (null == localeLanguage || localeLanguage.isEmpty()) {
			QHLOGGER.error("Invalid locale language");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		if (null == clientGuidList || clientGuidList.isEmpty()) {
			QHLOGGER.error("client guid list empty");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}
		if (EnumVersionType.MAJOR.getVersionType() == versionType) {
			for (String clientGuid : clientGuidList) {
				upgradationDTOFromDB = null;
				ClientDTO client = getClientByGuid(clientGuid, tenantId);
				if (null == client) {
					QHLOGGER.error("client not found. C:" + clientGuid + " T:" + tenantId);
					continue;
				}
				// The client has to have OS data, because its platform id is read without a null
				// check.
				if (EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId() == client.getClientOs().getPlatformId()) {
					upgradationDTOFromDB = this.upgradeInformation.getLatestUpgradeInformation(
							this.upgradeInformation.getMajorUpgradeInfo(), localeLanguage);
				} else if (EnumClientOSPlatform.CLIENT_OS_PLATFORM_MAC_ID
						.getId() == client.getClientOs().getPlatformId()) {
					upgradationDTOFromDB = this.upgradeInformation.getLatestUpgradeInformation(
							this.upgradeInformation.getMacMajorUpgradeInfo(), localeLanguage);
				} else if (EnumClientOSPlatform.CLIENT_OS_PLATFORM_LINUX_ID
						.getId() == client.getClientOs().getPlatformId()) {
					upgradationDTOFromDB = this.upgradeInformation.getLatestUpgradeInformation(
							this.upgradeInformation.getLinuxMajorUpgradeInfo(), localeLanguage);
				}
				if (null == upgradationDTOFromDB) {
					QHLOGGER.info("upgradtionDTO for type major not found. C:" + clientGuid + " T:" + tenantId);
					continue;
				}
				upgradationDTOFromDB = new UpgradationDTO(upgradationDTOFromDB);
				upgradationDTOFromDB.setUpdateAgentFromUpdateAgent(null);
				upgradationDTOFromDB.setClientAVFromUpdateAgent(null);
				upgradationDTOFromDB.setClientAgentFromUpdateAgent(null);
				clientguidUpgradationMap.put(clientGuid, upgradationDTOFromDB);
			}
		}
		QHLOGGER.info("Exit");
		return clientguidUpgradationMap;
	}


	@Override
	public UpgradationDTO getMinorUpgradeInformation(String clientVersion, String clientLocale, String clientGuid,
			String tenantId, int platformId, int osType, int osId) {
		QHLOGGER.info("Entry");
		if (null == clientVersion || 4 != clientVersion.split("[.]").length) {
			QHLOGGER.warn("Invalid version information.");
			return null;
		}
		String[] str = clientVersion.split("[.]");
		String clientVerWithoutSPVer = str[0] + "." + str[1] + ".0.0";
		UpgradationDTO upgradationInfo = null;
		Map<String, UpgradationDTO> mapUpgradationInfo = null;
		if (EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId() == platformId) {
			mapUpgradationInfo = this.upgradeInformation.getMinorUpgradeInfo().get(clientVerWithoutSPVer);
		} else if (EnumClientOSPlatform.CLIENT_OS_PLATFORM_MAC_ID.getId() == platformId) {
			mapUpgradationInfo = this.upgradeInformation.getMacMinorUpgradeInfo().get(clientVerWithoutSPVer);
		} else if (EnumClientOSPlatform.CLIENT_OS_PLATFORM_LINUX_ID.getId() == platformId) {
			mapUpgradationInfo = this.upgradeInformation.getLinuxMinorUpgradeInfo().get(clientVerWithoutSPVer);
		}
		if (null != mapUpgradationInfo) {
			QHLOGGER.debug("mapUpgradationInfo size:" + mapUpgradationInfo.size());
			if (null == clientLocale) {
				clientLocale = "en";
			}
			upgradationInfo = mapUpgradationInfo.get(clientLocale);
			if (null != upgradationInfo && (null != upgradationInfo.getRolloutPhase())
					&& null == this.tenantOnBoardingEpsService.getRolloutPhaseForTenant(tenantId)) {
				QHLOGGER.warn("Phase not compatible");
				upgradationInfo = null;
			}
			if (null != upgradationInfo && (null != upgradationInfo.getIncompatibleOS())) {
				List<String> incompatibleOSData = upgradationInfo.getIncompatibleOS();
				String clientOSCombination = String.valueOf(osType) + "." + String.valueOf(osId);
				if (true == incompatibleOSData.contains(clientOSCombination)) {
					QHLOGGER.warn("OS not compatible for upgrade pack");
					upgradationInfo = null;
				}
			}
			if (null != upgradationInfo) {
				// The three update-agent fields are cleared on the entry taken from the map before
				// it is returned.
				upgradationInfo.setClientAgentFromUpdateAgent(null);
				upgradationInfo.setClientAVFromUpdateAgent(null);
				upgradationInfo.setUpdateAgentFromUpdateAgent(null);
			}
		} else {
			QHLOGGER.warn("mapUpgradationInfo is null");
		}
		QHLOGGER.info("Exit");
		return upgradationInfo;
	}


	/**
	 * @param groupId
	 * @param searchColumnId
	 * @param searchText
	 * @param filterPlatformIds
	 * @param filterDlpLicense
	 * @param filterClientUpgrade
	 * @param filterRoamingEndpoints
	 * @param filterEndpointStatus
	 * @param criteria
	 * @param tenantId
	 * @param locale
	 * @param isGroupAdmin
	 * @return The recordsDTO object with list of clients and total number of records
	 * @throws QHPlatformException
	 */
	@Override
	public RecordsDTO<ClientDTO> getRecords(String groupId, int searchColumnId, String searchText,
			List<Integer> filterPlatformIds, int filterDlpLicense, int filterClientUpgrade,
			int filterRoamingEndpoints, int filterEndpointStatus, PagableSortable criteria, String tenantId,
			Locale locale, boolean isGroupAdmin)
					throws QHPlatformException {
		// Returns a page of clients with a display status, plus the total match count. Each client
		// gets a status label and a numeric status: a stored disconnected status stays. More than
		// getTimeinterval minutes since the last connection means offline, or roaming-online for
		// roaming clients still within the roaming interval; otherwise roaming-online or online.
		// Default clients (type 0) get a localized suffix on their name. The total comes from
		// getClientsBySearchCount with the same filters.
		QHLOGGER.info("EntrygetRecords()");
		RequestInfoHolder.setTenantId(tenantId);
		RecordsDTO<ClientDTO> records = new RecordsDTO<>();
		List<ClientDTO> clientList = get(groupId, searchColumnId, searchText, filterPlatformIds, filterDlpLicense,
				filterRoamingEndpoints, filterClientUpgrade, filterEndpointStatus, criteria, tenantId, isGroupAdmin);
		long timeIntervalSeconds = (getTimeinterval(tenantId)) * 60;
		GregorianCalendar gcal = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
		long currentTimeStamp = gcal.getTimeInMillis();
		List<String> keysForLocalization = new ArrayList<String>();
		keysForLocalization.add("lbl-default-client");
		Map<String, String> localizedResources = this.epsLocalizationService.getLocalizedResources(keysForLocalization,
				WordUtils.capitalizeFully(locale.getDisplayLanguage()));
		int inactiveDays = getInactiveDays(tenantId);
		List<ClientDTO> activeClientList = new ArrayList<>();
		List<String> updatedClientGuidList = new ArrayList<>();
		for (ClientDTO client : clientList) {
			long totalDiffrenceInSeconds = (currentTimeStamp - client.getClientAgent().getConnectionTime().getTime())
					/ 1000;
			// The suffix is added to the name on the returned object and is not saved.
			if (client.getClientAgent().getEndpointName() != null && client.getClientAgent().getClientType() == 0) {
				client.getClientAgent().setEndpointName(client.getClientAgent().getEndpointName()
						+ localizedResources.get("lbl-default-client"));
			}
			if (client.getClientAgent()
					.getClientStatus2() == EnumClientStatus.CLIENT_STATUS_DISCONNECTED.getClientStatus()) {
				client.getClientAgent().setClientStatus("lbl-disconnected");
				continue;
			}
			// Example: interval 25 minutes (1500 s) and roaming interval 30 minutes (1800 s). A
			// roaming client last seen 28 minutes ago (1680 s) is over 1500 and within 1800, so it
			// is roaming-online. At 40 minutes (2400 s) it stays offline.
			if (totalDiffrenceInSeconds > timeIntervalSeconds) {
				client.getClientAgent().setClientStatus("lbl-offline");
				client.getClientAgent().setClientStatus2(EnumClientStatus.CLIENT_STATUS_OFFLINE.getClientStatus());
				if (client.getClientAgent().isRoamingClient()) {
					int roamingTimeinMin = 30;
					try {
					// The roaming interval is read from properties in minutes. A value that cannot
					// be parsed is logged, and 30 minutes is used.
					roamingTimeinMin= Integer.valueOf(this.epsProperties.getRoamingTimeIntervalInMinutes());
					} catch(Exception e) {
						LOGGER.error("==> Error while reading roamingTimeinMin from properties file. ");	
					}
					long roamingTimeIntervalInSeconds = roamingTimeinMin * 60;
					if (totalDiffrenceInSeconds <= roamingTimeIntervalInSeconds) {
						client.getClientAgent().setClientStatus("lbl-roaming-online");
						client.getClientAgent()
								.setClientStatus2(EnumClientStatus.CLIENT_STATUS_ROAMING_ONLINE.getClientStatus());
					}
				}
				// inactiveDays is converted to seconds. With the setting at 0, any offline client
				// falls into the else branch, but the update below is skipped because it requires
				// a non-zero setting.
				if (totalDiffrenceInSeconds <= (inactiveDays * 24 * 60 * 60)) {
					activeClientList.add(client);
				} else {
					updatedClientGuidList.add(client.getClientGuid());
				}
			} else {
				if ((client.getClientAgent().isRoamingClient())) {
					client.getClientAgent().setClientStatus("lbl-roaming-online");
					client.getClientAgent()
							.setClientStatus2(EnumClientStatus.CLIENT_STATUS_ROAMING_ONLINE.getClientStatus());
				} else {
					client.getClientAgent().setClientStatus("lbl-online");
					client.getClientAgent().setClientStatus2(EnumClientStatus.CLIENT_STATUS_ONLINE.getClientStatus());
				}
				activeClientList.add(client);

			}
		}

		// Offline clients beyond the inactivity window are handed to updateClientAgentList in one
		// call.
		if (inactiveDays != 0 && updatedClientGuidList != null && !updatedClientGuidList.isEmpty()) {
			this.clientDAO.updateClientAgentList(updatedClientGuidList);
		}
		if (null == clientList) {
			records.setRecords(new ArrayList<>());
		}
		// The page from get(...) is returned with the labels set above, and the total is counted
		// separately with the same filters.
		records.setRecords(clientList);
		records.setTotalRecordsCount(
				getClientsBySearchCount(groupId, searchColumnId, searchText, filterPlatformIds, filterDlpLicense,
						filterClientUpgrade, filterRoamingEndpoints, filterEndpointStatus, tenantId, isGroupAdmin));
		QHLOGGER.info("ExitgetRecords()");

		return records;
	}


	/**
	 * This method is used to get the client endpoint name list from DB.
	 * 
	 * @param tenantId tenant Id
	 * @return list of all client agents endpoint name list
	 * @throws QHPlatformException EPS Platform Exception
	 */
	@Override
	public List<String> getEndpointName(String tenantId) throws QHPlatformException {
		// Endpoint names as clientDAO.getEndpointList returns them for the tenant.
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		return this.clientDAO.getEndpointList();
	}


	@Override
	public long getUpdateAgentCount(String tenantId) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		return this.clientDAO.getUpdateAgentCount();
	}


    /**
     * Description: For getting list of system details of clients to
     * export in CSV format
     * @param groupId
     * @param searchColumnId
     * @param searchText
     * @param filterPlatformIds
     * @param filterDlpLicense
     * @param filterRoamingEndpoints
     * @param filterClientUpgrade
     * @param filterEndpointStatus
     * @param clientGuids
     * @param tenantId
     * @param timeZoneOffset
     * @param locale
     * @param pagableSortable
     * @param isGroupAdmin
     */
    @Override
    public List<List<String>> exportClientDetailsTools(String groupId, int searchColumnId, String searchText,
            List<Integer> filterPlatformIds, int filterDlpLicense, int filterRoamingEndpoints, int filterClientUpgrade,
            int filterEndpointStatus, List<String> clientGuids, String tenantId, String timeZoneOffset, Locale locale,
            PagableSortable pagableSortable, boolean isGroupAdmin) throws QHPlatformException
    {
        // When clientGuids is non-empty, those clients are exported, paged by pagableSortable, and
        // the search filters are ignored; otherwise get(...) supplies the page. Each client
        // becomes one flat row from getClientSystemDetailsForCSVTool, in the column order of
        // getClientDetailsHeader. A null entry fails with QH_ERROR_EPS_CODE_NO_RECORD_FOUND, and
        // no clients gives an empty list.
        QHLOGGER.info("Entry");

        // get clients by filters applied..
        List<List<String>> clientDetails = new ArrayList<List<String>>();
        RequestInfoHolder.setTenantId(tenantId);
        List<ClientDTO> clientList = null;

        if (null != clientGuids && !clientGuids.isEmpty())
        {
            // get client details from list of guids...
            clientList = getClientsByGuidList(clientGuids, tenantId, pagableSortable);
        }
        else
        {
            clientList = get(groupId, searchColumnId, searchText, filterPlatformIds, filterDlpLicense,
                    filterRoamingEndpoints, filterClientUpgrade, filterEndpointStatus, pagableSortable, tenantId,
                    isGroupAdmin);
        }
        if (null != clientList && !clientList.isEmpty())
        {
            List<String> keysForLocalization = getLocalizedKeysForClientDetails();
            Map<String, String> localizedResources = this.epsLocalizationService.getLocalizedResources(keysForLocalization,
                    WordUtils.capitalizeFully(locale.getDisplayLanguage()));

            for (ClientDTO client : clientList)
            {
                if (null == client)
                {
                    throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
                }
                else
                {
                    clientDetails.add(getClientSystemDetailsForCSVTool(client, tenantId, client.getId(), timeZoneOffset,
                            locale, localizedResources));
                }
            }
        }
        return clientDetails;
    }


    /**
     * Description: For getting all system details of clients to export in
     * CSV format.
     * @param groupId
     * @param searchColumnId
     * @param searchText
     * @param filterPlatformIds
     * @param filterDlpLicense
     * @param filterRoamingEndpoints
     * @param filterClientUpgrade
     * @param filterEndpointStatus
     * @param clientGuids
     * @param tenantId
     * @param timeZoneOffset
     * @param locale
     * @param pagableSortable
     * @param isGroupAdmin
     */
    @Override
    public List<List<String>> exportClientsUserAccountDetailsTools(String groupId, int searchColumnId, String searchText,
            List<Integer> filterPlatformIds, int filterDlpLicense, int filterRoamingEndpoints, int filterClientUpgrade,
            int filterEndpointStatus, List<String> clientGuids, String tenantId, String timeZoneOffset, Locale locale,
            PagableSortable pagableSortable, boolean isGroupAdmin) throws QHPlatformException
    {
        // Selects clients the same way as exportClientDetailsTools, but each client contributes
        // one row per local user account, and each row starts with the endpoint name.
        QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId(tenantId);
        List<List<String>> clientDetails = new ArrayList<List<String>>();
        List<ClientDTO> clientList = null;

        if (null != clientGuids && !clientGuids.isEmpty()) // get selected client details from client guids...
        {
            clientList = getClientsByGuidList(clientGuids, tenantId, pagableSortable);
        }
        else
        {
            clientList = get(groupId, searchColumnId, searchText, filterPlatformIds, filterDlpLicense,
                    filterRoamingEndpoints, filterClientUpgrade, filterEndpointStatus, pagableSortable, tenantId,
                    isGroupAdmin);
        }
        if (null != clientList && !clientList.isEmpty())
        {
            List<String> keysForLocalization = getLocalizedKeysForClientDetails();
            Map<String, String> localizedResources = this.epsLocalizationService.getLocalizedResources(keysForLocalization,
                    WordUtils.capitalizeFully(locale.getDisplayLanguage()));

            for (ClientDTO client : clientList)
            {
                if (null == client)
                {
                    throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
                }
                else
                {
                    clientDetails.addAll(getClientSystemDetailsForCSVTool(client.getId(), tenantId, timeZoneOffset,
                            locale, localizedResources));
                }
            }
        }
        return clientDetails;
    }


    /**
     * Description: To get headers of each client details field to export in CSV
     * format
     * @param localizedResources
     */
    private List<String> getClientDetailsHeader(Map<String, String> localizedResources)
    {
        // get column header values...
        List<String> systemDetailsHeaders = new ArrayList<String>();
        // Header for the flat system-details row. Its order matches, cell by cell,
        // getClientSystemDetailsForCSVTool(ClientDTO, ...) followed by
        // getClientHardwareDetailsForCSVTool, so adding or moving a column means changing both
        // places.
        systemDetailsHeaders.add(localizedResources.get("lbl-endpoint-name"));
        systemDetailsHeaders.add(localizedResources.get("lbl-ip-address"));
        systemDetailsHeaders.add(localizedResources.get("lbl-domain-workgroup"));
        systemDetailsHeaders.add(localizedResources.get("lbl-os-platform"));
        systemDetailsHeaders.add(localizedResources.get("lbl-group"));
        systemDetailsHeaders.add(localizedResources.get("lbl-user-name"));
        systemDetailsHeaders.add(localizedResources.get("lbl-policy"));
        systemDetailsHeaders.add(localizedResources.get("lbl-dlp"));
        systemDetailsHeaders.add(localizedResources.get("lbl-prdct-name"));
        systemDetailsHeaders.add(localizedResources.get("lbl-product-version"));
        systemDetailsHeaders.add(localizedResources.get("lbl-prdct-srv-pck-wthout-colon"));
        systemDetailsHeaders.add(localizedResources.get("lbl-dashboard-vrs-prtctn"));
        systemDetailsHeaders.add(localizedResources.get("lbl-dna-scan"));
        systemDetailsHeaders.add(localizedResources.get("lbl-behavior-detection-system"));
        systemDetailsHeaders.add(localizedResources.get("lbl-email-protection"));
        systemDetailsHeaders.add(localizedResources.get("lbl-spam-protection"));
        systemDetailsHeaders.add(localizedResources.get("lbl-dashboard-phishing-prtctn"));
        systemDetailsHeaders.add(localizedResources.get("lbl-automatic-update"));
        systemDetailsHeaders.add(localizedResources.get("lbl-dashboard-browsing-prtctn"));
        systemDetailsHeaders.add(localizedResources.get("lbl-ids-ips"));
        systemDetailsHeaders.add(localizedResources.get("lbl-last-virus-found"));
        systemDetailsHeaders.add(localizedResources.get("lbl-last-virus-found-on"));
        systemDetailsHeaders.add(localizedResources.get("lbl-last-scan-time"));
        systemDetailsHeaders.add(localizedResources.get("lbl-last-connected-on"));
        systemDetailsHeaders.add(localizedResources.get("lbl-last-system-shutdown"));
        systemDetailsHeaders.add("OS " + localizedResources.get("lbl-name"));
        systemDetailsHeaders.add("OS " + localizedResources.get("lbl-version"));
        systemDetailsHeaders.add("OS " + localizedResources.get("lbl-type"));
        systemDetailsHeaders.add("OS " + localizedResources.get("lbl-system-manufacturer"));
        systemDetailsHeaders.add(localizedResources.get("lbl-os-prdt-key"));
        systemDetailsHeaders.add(localizedResources.get("lbl-mac-address-1"));
        systemDetailsHeaders.add(localizedResources.get("lbl-mac-address-2"));
        systemDetailsHeaders.add(localizedResources.get("lbl-mac-address-3"));
        systemDetailsHeaders.add(localizedResources.get("lbl-physical-mem"));
        systemDetailsHeaders.add(localizedResources.get("lbl-virtual-mem"));
        systemDetailsHeaders.add(localizedResources.get("lbl-storage"));
        systemDetailsHeaders.add(localizedResources.get("lbl-manufacturer"));
        systemDetailsHeaders.add(localizedResources.get("lbl-mdl"));
        systemDetailsHeaders.add(localizedResources.get("lbl-bios-version-date"));
        systemDetailsHeaders.add(localizedResources.get("lbl-bios-srno"));
        systemDetailsHeaders.add(localizedResources.get("lbl-monitr"));
        systemDetailsHeaders.add(localizedResources.get("lbl-processor") + " " + localizedResources.get("lbl-cnt"));
        systemDetailsHeaders.add(localizedResources.get("lbl-processor") + " " + localizedResources.get("lbl-name"));
        systemDetailsHeaders.add(localizedResources.get("lbl-processor") + " " + localizedResources.get("lbl-vndr"));
        systemDetailsHeaders.add(localizedResources.get("lbl-processor") + " " + localizedResources.get("lbl-frequency-mhz"));
        systemDetailsHeaders.add(localizedResources.get("lbl-processor") + " " + localizedResources.get("lbl-version"));
        systemDetailsHeaders.add(localizedResources.get("lbl-board-without-semicolon"));
        systemDetailsHeaders.add(localizedResources.get("lbl-serial-number"));
        systemDetailsHeaders.add(localizedResources.get("lbl-vdo-adptr"));
        systemDetailsHeaders.add(localizedResources.get("lbl-sound-adapter"));
        systemDetailsHeaders.add(localizedResources.get("lbl-optical-drive"));
        systemDetailsHeaders.add(localizedResources.get("lbl-printers-without-semicolon"));
        systemDetailsHeaders.add(localizedResources.get("lbl-ntwrk-adptr"));
        return systemDetailsHeaders;
    }


    /**
     * Description: get client hardware related details to export in CSV format
     * @param client
     * @param tenantId
     * @param timeZoneOffset
     * @param localizedResources
     * @param locale
     */
    private List<String> getClientHardwareDetailsForCSVTool(ClientDTO client, String tenantId, String timeZoneOffset,
            Map<String, String> localizedResources, Locale locale) throws QHEPSException
    {
        // get clientAsset..
        List<String> clientHardwareDetails = new ArrayList<String>();
        // Hardware cells for the flat row, in header order: physical and virtual memory, storage,
        // system info, processor, board name and serial, video, sound and optical adapters,
        // printers, network adapters. An exception is logged, and the cells gathered so far are
        // returned.
        ClientAssetDTO clientAsset;
        try
        {
            clientAsset = this.clientAssetService.getClientAssetByClientGuid(client.getClientGuid(), tenantId);

            clientHardwareDetails.addAll(getMemoryDetailsForCSVTool(clientAsset, localizedResources));
            clientHardwareDetails.addAll(getStorageDetailsForCSVTool(clientAsset, localizedResources, timeZoneOffset,
                    locale));
            clientHardwareDetails.addAll(getSystemInfoDetailsForCSVTool(clientAsset, localizedResources, timeZoneOffset,
                    locale));
            clientHardwareDetails.addAll(getProcessorInfoDetailsForCSVTool(clientAsset, localizedResources));
            clientHardwareDetails.add(clientAsset.getMotherboardInfo().getmBoardName());
            clientHardwareDetails.add(clientAsset.getMotherboardInfo().getmBoardSerial());
            clientHardwareDetails.addAll(getAdaptersDetailsForCSVTool(clientAsset, localizedResources));

            //printers
            List<PrinterDTO> printerList = clientAsset.getPrinters();
            String printerDetails = "";
            if (printerList != null && !printerList.isEmpty())
            {
                for (PrinterDTO printer : printerList)
                {
                    printerDetails += printer.getName() + ",";
                }
            }
            clientHardwareDetails.add(printerDetails);
            // network adapters, padded with a space on each side
            clientHardwareDetails.add(" " + getNetworkAdaptersDetailsForCSVTool(clientAsset, localizedResources) + " ");
        }
        catch (Exception e)
        {
            QHLOGGER.error("Error:- " + e);
        }
        return clientHardwareDetails;
    }


    /**
     * Description: get client memory related details to export in CSV format
     * @param clientAsset
     * @param localizedResources
     */
    private List<String> getMemoryDetailsForCSVTool(ClientAssetDTO clientAsset, Map<String, String> localizedResources)
    {
        // Two cells in GB with at most two decimals, or none when RAM information is absent.
        List<String> memoryDetails = new ArrayList<String>();
        if (null != clientAsset.getRamInfo())
        {
            String memTotalPhy = new DecimalFormat("#.##").format(
                    clientAsset.getRamInfo().getPhysicalMemorySize() / 1073741824.0f).toString()
                    + " " + localizedResources.get("lbl-gb");
            memoryDetails.add(memTotalPhy);
            String memTotalVirt = new DecimalFormat("#.##").format(
                    clientAsset.getRamInfo().getVirtualMemorySize() / 1073741824.0f).toString()
                    + " " + localizedResources.get("lbl-gb");
            memoryDetails.add(memTotalVirt);
        }
        return memoryDetails;
    }


    /**
     * Description: get client storage related details to export in CSV format
     * @param clientAsset
     * @param localizedResources
     * @param timeZoneOffset
     * @param locale
     */
    private List<String> getStorageDetailsForCSVTool(ClientAssetDTO clientAsset, Map<String, String> localizedResources,
            String timeZoneOffset, Locale locale)
    {

        // One cell for all disks: for each disk, the localized disk label, its index, "-", the
        // disk's table as list text and a comma. Example form: "Disk 0-[[Volume:C, ...]],Disk
        // 1-[...],".
        List<String> storageDetails = new ArrayList<String>();
        String strDetails = new String();
        List<DiskStorageStatusDTO> diskStorageStatusList = clientAsset.getDiskStorage().getDiskStorageStatusList();
        for (DiskStorageStatusDTO diskStorageStatus : diskStorageStatusList)
        {
            strDetails += localizedResources.get("lbl-disk") + " " + diskStorageStatus.getDiskIndex() + "-";
            strDetails += this.getDiskStorageDetailsForCSVTool(diskStorageStatus, localizedResources, timeZoneOffset,
                    locale) + ",";
        }
        storageDetails.add(strDetails);
        return storageDetails;
    }


    /**
     * Description: get client disk storage related details to export in CSV format
     * @param diskStorageStatus
     * @param localizedResources
     * @param timeZoneOffset
     * @param locale
     */
    private List<String> getDiskStorageDetailsForCSVTool(DiskStorageStatusDTO diskStorageStatus,
            Map<String, String> localizedResources, String timeZoneOffset, Locale locale)
    {
        // For each volume, localized header i is put in front of value i as "header:value", and
        // the row is turned into list text, such as "[Volume:C, File System:NTFS, Capacity:465.76
        // GB, Free Space:100 GB]". A disk without volumes gives the no-data message.
        List<String> diskStorageTable = new ArrayList<>();

        ExportCSVDTO exportCSV = getCSVMetaDataForDiskStorage();

        List<String> diskStorageHeader = this.epsLocalizationService.getRecordWithLocalizedStrings(localizedResources,
                exportCSV.getTableHeaders());

        List<VolumeInfoDTO> volumeInfoList = diskStorageStatus.getVolumeInfo();
        if (volumeInfoList.isEmpty())
        {
            diskStorageTable.add(localizedResources.get("msg-eps-40003"));
        }
        else
        {
            // get volume information
            for (VolumeInfoDTO volumeInfo : volumeInfoList)
            {
                List<String> volumeInfoDetails = this.epsLocalizationService.getRecordWithLocalizedStrings(
                        localizedResources, getLocalizedDiskStorageDetailsMap(volumeInfo, localizedResources),
                        exportCSV.getFieldKeys(), exportCSV.getLocalizedFields(), timeZoneOffset, locale);

                Object[] vol = volumeInfoDetails.toArray();
                for (int i = 0; i < vol.length; i++)
                {
                    vol[i] = diskStorageHeader.get(i) + ":" + vol[i];
                }
                List<Object> sfsf = Arrays.asList(vol);
                diskStorageTable.add(sfsf.toString());
            }
        }
        return diskStorageTable;
    }


    /**
     * Description: get client system info details to export in CSV format
     * @param clientAsset
     * @param localizedResources
     * @param timeZoneOffset
     * @param locale
     */
    private List<String> getSystemInfoDetailsForCSVTool(ClientAssetDTO clientAsset,
            Map<String, String> localizedResources, String timeZoneOffset, Locale locale)
    {
        // Five cells: manufacturer, model, BIOS version/date, BIOS serial, and a comma-terminated
        // list of monitor names.
        List<String> systemDetails = new ArrayList<String>();

        systemDetails.add(clientAsset.getClientSystemInfo().getSystemManufacturer());

        systemDetails.add(clientAsset.getClientSystemInfo().getSystemModel());

        systemDetails.add(clientAsset.getBiosInfo().getBiosVersion()
                + "/"
                + this.getClientRelatedDateOnly(clientAsset.getBiosInfo().getBiosDate(), timeZoneOffset, locale));

        systemDetails.add(clientAsset.getBiosInfo().getSerialNumber());

        // monitor list
        List<AdapterDTO> adapterList = clientAsset.getAdapters();
        String adapterStringList = "";
        if (adapterList != null && !adapterList.isEmpty())
        {
            for (AdapterDTO adapter : adapterList)
            {
                if (EnumAdapterType.ADAPTER_TYPE_MONITOR.getAdapterType() == adapter.getType())
                {
                    adapterStringList += adapter.getName() + ",";
                }
            }
        }
        systemDetails.add(adapterStringList);

        return systemDetails;
    }


    /**
     * Description: get processor info details to export in CSV format
     * @param clientAsset
     * @param localizedResources
     */
    private List<String> getProcessorInfoDetailsForCSVTool(ClientAssetDTO clientAsset,
            Map<String, String> localizedResources)
    {
        // Five processor cells that match the processor headers; frequency is divided by 1000.
        List<String> processorInfoDetails = new ArrayList<String>();

        processorInfoDetails.add(Integer.toString(clientAsset.getProcessorInfo().getProcessorLogicalCoreCount()));

        processorInfoDetails.add(clientAsset.getProcessorInfo().getProcessorName());

        processorInfoDetails.add(clientAsset.getProcessorInfo().getProcessorManufacturer());

        processorInfoDetails.add(Long.toString(clientAsset.getProcessorInfo().getProcessorFrequency() / 1000));

        processorInfoDetails.add(clientAsset.getProcessorInfo().getProcessorVersion());

        return processorInfoDetails;
    }


    /**
     * Description: get adapters list to export in CSV format
     * @param clientAsset
     * @param localizedResources
     */
    private List<String> getAdaptersDetailsForCSVTool(ClientAssetDTO clientAsset, Map<String, String> localizedResources)
    {
        // adapter details...
        List<AdapterDTO> adapterList = clientAsset.getAdapters();
        // Three cells, each a comma-terminated list of names, for video, sound and optical drives,
        // such as "GPU1,GPU2,". A kind with no adapters gives "".
        List<String> adapterDetails = new ArrayList<String>();
        String videoAdapter = "";
        String audioAdapter = "";
        String opticalDrive = "";

        if (adapterList != null && !adapterList.isEmpty())
        {
            for (AdapterDTO adapter : adapterList)
            {
                if (EnumAdapterType.ADAPTER_TYPE_OPTICAL_DRIVE.getAdapterType() == adapter.getType())
                {
                    opticalDrive += adapter.getName() + ",";
                }
                if (EnumAdapterType.ADAPTER_TYPE_VIDEO.getAdapterType() == adapter.getType())
                {
                    videoAdapter += adapter.getName() + ",";
                }
                if (EnumAdapterType.ADAPTER_TYPE_AUDEO.getAdapterType() == adapter.getType())
                {
                    audioAdapter += adapter.getName() + ",";
                }
            }
        }
        adapterDetails.add(videoAdapter);
        adapterDetails.add(audioAdapter);
        adapterDetails.add(opticalDrive);
        return adapterDetails;
    }


    /**
     * Description: get network adapters list to export in CSV format
     * @param clientAsset
     * @param localizedResources
     */
    private List<String> getNetworkAdaptersDetailsForCSVTool(ClientAssetDTO clientAsset,
            Map<String, String> localizedResources)
    {
        // One cell describing every adapter as "name - label : value, ..." with the same fields as
        // the two-column export, adapters separated by " ; ". For address fields the last match
        // wins, and DNS servers are shown as list text.
        List<String> networkAdapterDetails = new ArrayList<String>();
        List<NetworkAdapterDTO> networkAdapterList = clientAsset.getNetworkAdapters();
        String networkAdapterDetail = new String();
        if (null != networkAdapterList && !networkAdapterList.isEmpty())
        {
            for (NetworkAdapterDTO networkAdapterDTO : networkAdapterList)
            {
                // add details...

                networkAdapterDetail += networkAdapterDTO.getName() + " - ";
                networkAdapterDetail += localizedResources.get("lbl-description1") + " : "
                        + networkAdapterDTO.getDescription() + ", ";
                networkAdapterDetail += localizedResources.get("lbl-phy-address") + " : "
                        + networkAdapterDTO.getMacAddress() + ", ";
                networkAdapterDetail += localizedResources.get("lbl-dhcp-enabled-without-semicolon") + " : "
                        + (1 == networkAdapterDTO.getDhcpEnabled() ? localizedResources.get("lbl-yes"):localizedResources.get("lbl-no"))+", ";
                networkAdapterDetail += localizedResources.get("lbl-autoconfig-enabled-without-semicolon") + " : "
                        + (1==networkAdapterDTO.getAutoConfigure() ? localizedResources.get("lbl-yes"):localizedResources.get("lbl-no"))+", ";

                List<NetworkAdapterAddressDTO> networkAdapterAddressList = networkAdapterDTO.getNetworkAdapterAddress();
                String ipv4Address = "";
                String ipv6Address = "";
                String subnetMask = "";
                String defaultGateway = "";
                String dnsServer = "";
                List<String> dnsServerList = new ArrayList<>();

                if (networkAdapterAddressList != null && !networkAdapterAddressList.isEmpty())
                {
                    for (NetworkAdapterAddressDTO networkAdapterAddress : networkAdapterAddressList)
                    {
                        // qualifier: 0 = ip address, 1 = subnet mask, 2 = default gateway, 4 = dns server
                        switch (networkAdapterAddress.getAddressQualifier())
                        {
                        case 0:
                            // address type: 0 = ipv4, 1 = ipv6
                            if (0 == networkAdapterAddress.getAddressType())
                            {
                                ipv4Address = networkAdapterAddress.getIpAddress();
                            }
                            else if (1 == networkAdapterAddress.getAddressType())
                            {
                                ipv6Address = networkAdapterAddress.getIpAddress();
                            }
                            break;
                        case 1:
                            subnetMask = networkAdapterAddress.getIpAddress();
                            break;
                        case 2:
                            defaultGateway = networkAdapterAddress.getIpAddress();
                            break;
                        case 4:
                            dnsServer = networkAdapterAddress.getIpAddress();
                            dnsServerList.add(dnsServer);
                            break;
                        default:
                            break;
                        }

                    }
                }
                //ipv4 address
                networkAdapterDetail += localizedResources.get("lbl-ipv4-address") + " : " + ipv4Address + ", ";
                //ipv6 address
                networkAdapterDetail += localizedResources.get("lbl-ipv6-address") + " : " + ipv6Address + ", ";

                //subnet mask
                networkAdapterDetail += localizedResources.get("lbl-subnet-mask-without-semicolon") + " : "
                        + subnetMask + ", ";
                //default gateway address
                networkAdapterDetail += localizedResources.get("lbl-default-gateway") + " : " + defaultGateway + ", ";
                //DNS server
                networkAdapterDetail += localizedResources.get("lbl-dns-server") + " : " + dnsServerList + ", ";
                //net bios over tcp ip
                networkAdapterDetail += localizedResources.get("lbl-net-bios-over-tcpip") + " : "
                        + (1 == networkAdapterDTO.getNetBiosOverTcpIp() ? localizedResources.get("lbl-enabled")
                                : localizedResources.get("lbl-disabled"));
                // next network adapter...
                networkAdapterDetail += " ; ";
            }
        }
        networkAdapterDetails.add(networkAdapterDetail);
        return networkAdapterDetails;
    }


	/**
	 * This method is used to get list of software Details for CSV report.
	 * 
	 * @return clientSoftwareDetails
	 */
	private List<List<String>> getClientSoftwareDetailsForCSVTool(ClientDTO client, String tenantId,
			String timeZoneOffset, Map<String, String> localizedResources, Locale locale) throws QHPlatformException {
		// Software rows for one client, each starting with its endpoint name. A client with no
		// programs still gets one row built from getInstalledProgramForExport, so it appears in
		// the export with blank program columns.
		List<List<String>> clientSoftwareDetails = new ArrayList<>();
		ExportCSVDTO exportCSV = getCSVMetaDataForSoftwareDetails();

		List<InstalledProgramDTO> installedProgramList = installedProgramService.get(client.getClientGuid(), null,
				tenantId);

		if (installedProgramList.isEmpty()) {
			List<String> installedProgramDetails = epsLocalizationService.getRecordWithLocalizedStrings(
					localizedResources, getLocalizedClientSoftwareDetailsMap(getInstalledProgramForExport(),
							localizedResources, timeZoneOffset, locale),
					exportCSV.getFieldKeys(), exportCSV.getLocalizedFields(), timeZoneOffset, locale);
			installedProgramDetails.add(0, client.getClientAgent().getEndpointName());
			clientSoftwareDetails.add(installedProgramDetails);
		} else {
			for (InstalledProgramDTO installedProgram : installedProgramList) {
				List<String> installedProgramDetails = epsLocalizationService.getRecordWithLocalizedStrings(
						localizedResources,
						getLocalizedClientSoftwareDetailsMap(installedProgram, localizedResources, timeZoneOffset,
								locale),
						exportCSV.getFieldKeys(), exportCSV.getLocalizedFields(), timeZoneOffset, locale);
				installedProgramDetails.add(0, client.getClientAgent().getEndpointName());
				clientSoftwareDetails.add(installedProgramDetails);
			}
		}
		return clientSoftwareDetails;
	}


	/*
	 * This method is used to set InstalledProgramDTO in order to show Records
	 * in default form
	 * 
	 * @return installedProgram.
	 */
	private InstalledProgramDTO getInstalledProgramForExport() {
		// Blank program record whose fields render as "" through
		// getLocalizedClientSoftwareDetailsMap: size 0, version part -1, an empty partial key,
		// licence status -1 and a null date.
		InstalledProgramDTO installedProgram = new InstalledProgramDTO();
		installedProgram.setName(null);
		installedProgram.setPublisher(null);
		installedProgram.setProgramSize(0L);
		installedProgram.setVersion1(-1);
		installedProgram.setPartialKey("");
		installedProgram.setLicenseStatus(-1);
		installedProgram.setInstalledDate(null);
		QHLOGGER.debug("Exit");

		return installedProgram;
	}


	/*
	 * This method is used to export Software Details and all the details
	 * depending upon the filter criteria applied
	 * 
	 * @return clientDetails.
	 */
	@Override
	public List<List<String>> exportClientSoftwareDetailsTools(String groupId, int searchColumnId, String searchText,
			List<Integer> filterPlatformIds, int filterDlpLicense, int filterRoamingEndpoints, int filterClientUpgrade,
			int filterEndpointStatus, List<String> clientGuids, String tenantId, String timeZoneOffset, Locale locale,
			PagableSortable pagableSortable, boolean isGroupAdmin) throws QHPlatformException {
		// Selects clients the same way as exportClientDetailsTools, and each client contributes
		// its software rows. A null client in the list fails with
		// QH_ERROR_EPS_CODE_NO_RECORD_FOUND.
		QHLOGGER.info("Entry");
		List<List<String>> clientDetails = new ArrayList<>();
		RequestInfoHolder.setTenantId(tenantId);

		List<ClientDTO> clientList = null;
		if (null != clientGuids && !clientGuids.isEmpty()) {
			clientList = getClientsByGuidList(clientGuids, tenantId, pagableSortable);
		} else {
			clientList = get(groupId, searchColumnId, searchText, filterPlatformIds, filterDlpLicense,
					filterRoamingEndpoints, filterClientUpgrade, filterEndpointStatus, pagableSortable, tenantId,
					isGroupAdmin);
		}

		if (null != clientList && !clientList.isEmpty()) {
			List<String> keysForLocalization = getLocalizedKeysForClientDetails();
			ExportCSVDTO exportCSV = getCSVMetaDataForSoftwareDetails();
			List<String> tableHeaders = exportCSV.getTableHeaders();
			tableHeaders.add(0, "Endpoint Name");

			keysForLocalization.addAll(exportCSV.getTableHeaders());
			Map<String, String> localizedResources = epsLocalizationService.getLocalizedResources(keysForLocalization,
					WordUtils.capitalizeFully(locale.getDisplayLanguage()));

			for (ClientDTO client : clientList) {
				if (null != client) {
					clientDetails.addAll(getClientSoftwareDetailsForCSVTool(client, tenantId, timeZoneOffset,
							localizedResources, locale));
				} else {
					throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
				}
			}
			return clientDetails;
		}
		return clientDetails;
	}


	/*
	 * Builds the user account rows of a client for csv export.
	 * getLocalizedClientAssetUserMap is for localization. The endpoint name,
	 * fetched by getClientStatusById, is prepended to each row, which is then
	 * appended to clientDetails.
	 */
	private List<List<String>> getClientSystemDetailsForCSVTool(String clientId, String tenantId, String timeZoneOffset,
			Locale locale, Map<String, String> localizedResources) throws QHPlatformException {
		QHLOGGER.info("Entry");
		List<List<String>> clientDetails = new ArrayList<>();
		List<String> data = new ArrayList<>();
		List<ClientUserDTO> clientUserList = new ArrayList<>();
		try {
			ClientAssetDTO clientAsset = clientAssetService
					.getClientAssetByClientGuid(getClientStatusById(clientId, tenantId).getClientGuid(), tenantId);
			ExportCSVDTO exportCSV = getCSVMetaDataForUserAccount();
			if (null != clientAsset) {
				clientUserList = clientAsset.getUsers();
			}
			if (clientUserList.isEmpty()) {
				data = epsLocalizationService.getRecordWithLocalizedStrings(localizedResources,
						getLocalizedClientAssetUserMap(getEmptyClientUser(), localizedResources, timeZoneOffset, locale),
						exportCSV.getFieldKeys(), exportCSV.getLocalizedFields(), timeZoneOffset, locale);
				data.add(0, getClientStatusById(clientId, tenantId).getClientAgent().getEndpointName());
				clientDetails.add(data);
			} else {
				for (ClientUserDTO clientUser : clientUserList) {
					data = epsLocalizationService.getRecordWithLocalizedStrings(localizedResources,
							getLocalizedClientAssetUserMap(clientUser, localizedResources, timeZoneOffset, locale),
							exportCSV.getFieldKeys(), exportCSV.getLocalizedFields(), timeZoneOffset, locale);
					data.add(0, getClientStatusById(clientId, tenantId).getClientAgent().getEndpointName());
					clientDetails.add(data);
				}
			}
		} catch (Exception e) {
			QHLOGGER.error("Error:- " + e);
		}
		return clientDetails;
	}


	/**
	 * It is used to set an empty ClientUserDTO in order to show a default row
	 */
	private ClientUserDTO getEmptyClientUser() {
		ClientUserDTO clientUser = new ClientUserDTO();
		clientUser.setUserName(null);
		clientUser.setUserType(null);
		clientUser.setLastLoggedOnDate(null);
		clientUser.setAccountStatus(-1);
		return clientUser;
	}


	/*
	 * This method get the Client System details for each client.
	 */
	private List<String> getClientSystemDetailsForCSVTool(ClientDTO client, String tenantId, String clientId,
			String timeZoneOffset, Locale locale, Map<String, String> localizedResources) throws QHPlatformException {
		QHLOGGER.debug("Entry");
		ArrayList<String> systemDetailsInfo = new ArrayList<>();
		systemDetailsInfo.add(client.getClientAgent().getEndpointName() + getClientLegendsForCSV(client));
		systemDetailsInfo.add(client.getClientAgent().getIpAddressFromClient());
		systemDetailsInfo.add(client.getClientAgent().getDomainName());
		systemDetailsInfo.add(getOSPlatform(client, localizedResources));
		systemDetailsInfo.add(client.getClientAgent().getGroup().getGroupName());
		systemDetailsInfo.add(client.getClientAgent().getUserName());
		systemDetailsInfo.add(getPoliciesResource(client));

		systemDetailsInfo.add(client.getClientAgent().getIsDlpLicense() == 1 ? localizedResources.get("lbl-yes")
				: localizedResources.get("lbl-no"));
		systemDetailsInfo.add(null == client.getClientAV() ? "" : client.getClientAV().getProductName());
		systemDetailsInfo.add(null == client.getClientAV() ? "" : getProductVersion(client.getClientAV()));
		systemDetailsInfo.add(null == client.getClientAV() ? "" : client.getClientAV().getProductServicePack());
		systemDetailsInfo.add(
				null == client.getClientAV() ? localizedResources.get("lbl-disabled") : getFeatureStatusTag(
						client.getClientAV().getFeatureStatus().isVirusProtection(), localizedResources));
		systemDetailsInfo.add(null == client.getClientAV() ? localizedResources.get("lbl-disabled")
				: getFeatureStatusTag(client.getClientAV().getFeatureStatus().isDnaScan(), localizedResources));
		systemDetailsInfo.add(null == client.getClientAV() ? localizedResources.get("lbl-disabled") : getFeatureStatusTag(
				client.getClientAV().getFeatureStatus().isBehaviorDetectionSystem(), localizedResources));
		systemDetailsInfo.add(
				null == client.getClientAV() ? localizedResources.get("lbl-disabled") : getFeatureStatusTag(
						client.getClientAV().getFeatureStatus().isEmailProtection(), localizedResources));
		systemDetailsInfo
				.add(null == client.getClientAV() ? localizedResources.get("lbl-disabled")
						: getFeatureStatusTag(
								client.getClientAV().getFeatureStatus()
										.isSpamProtection(),
								localizedResources));
		systemDetailsInfo.add(
				null == client.getClientAV() ? localizedResources.get("lbl-disabled") : getFeatureStatusTag(
						client.getClientAV().getFeatureStatus().isPhishingProtection(), localizedResources));
		systemDetailsInfo.add(null == client.getClientAV() ? localizedResources.get("lbl-disabled") : getFeatureStatusTag(
				client.getClientAV().getFeatureStatus().isAutomaticUpdate(), localizedResources));
		systemDetailsInfo.add(null == client.getClientAV() ? localizedResources.get("lbl-disabled") : getFeatureStatusTag(
				client.getClientAV().getFeatureStatus().isBrowsingProtection(), localizedResources));
		systemDetailsInfo.add(null == client.getClientAV() ? localizedResources.get("lbl-disabled")
				: getFeatureStatusTag(client.getClientAV().getFeatureStatus().isIdsIps(), localizedResources));

		ClientDTO clientForVirusDetails = getClientStatusById(clientId, tenantId);

		systemDetailsInfo.add(null == clientForVirusDetails.getClientAV() ? ""
				: clientForVirusDetails.getClientAV().getVirusFound());
		systemDetailsInfo.add(null == clientForVirusDetails.getClientAV() ? ""
				: getClientRelatedDate(clientForVirusDetails.getClientAV().getVirusFoundOn(), timeZoneOffset, locale));
		systemDetailsInfo.add(null == clientForVirusDetails.getClientAV() ? ""
				: getClientRelatedDate(client.getClientAV().getLastScanDate(), timeZoneOffset, locale));

		systemDetailsInfo.add(getClientRelatedDate(client.getClientAgent().getConnectionTime(), timeZoneOffset, locale));
		Date lastSystemShutdown;
		String systemVersion;
		String systemType;
		String systemManufacturer;
		String osProductKey = "";
		try {
			ClientAssetDTO clientAsset = clientAssetService.getClientAssetByClientGuid(client.getClientGuid(),
					tenantId);
			lastSystemShutdown = clientAsset.getLastTurnOff();
			systemVersion = clientAsset.getOperatingSystemInfo().getSystemVersion();
			systemType = clientAsset.getOperatingSystemInfo().getSystemType();
			systemManufacturer = clientAsset.getOperatingSystemInfo().getSystemManufacturer();
			if (0 == clientAsset.getOperatingSystemInfo().getPlatformId() && clientAsset.getOperatingSystemInfo()
					.getOsId() >= EnumWindowsOSType.OS_TYPE_WINDOWS_VISTA_ID.getId()) {
				osProductKey = clientAsset.getOperatingSystemInfo().getOsProductKey();
			}
		} catch (Exception e) {
			QHLOGGER.error("Error: " + e);
			lastSystemShutdown = null;
			systemVersion = "";
			systemType = "";
			systemManufacturer = "";
		}
		systemDetailsInfo.add(getClientRelatedDate(lastSystemShutdown, timeZoneOffset, locale));
		systemDetailsInfo.add(client.getClientOs().getOsName());
		systemDetailsInfo.add(systemVersion);
		systemDetailsInfo.add(systemType);
		systemDetailsInfo.add(systemManufacturer);
		systemDetailsInfo.add(osProductKey);
		systemDetailsInfo.add(client.getClientAgent().getMacID1());
		systemDetailsInfo.add(client.getClientAgent().getMacID2());
		systemDetailsInfo.add(client.getClientAgent().getMacID3());
		systemDetailsInfo
				.addAll(getClientHardwareDetailsForCSVTool(client, tenantId, timeZoneOffset, localizedResources, locale));

		return systemDetailsInfo;
	}


	@Override
	public UpdateResponseDTO updateAssetTags(List<String> clientGuids, String assetTag, String tenantId)
			throws QHEPSException {
		LOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		this.clientDAO.updateAssetTags(clientGuids, assetTag);
		UpdateResponseDTO updateResponse = new UpdateResponseDTO();
		updateResponse.setUpdatedTs(new Date());
		LOGGER.info("Exit");
		return updateResponse;
	}


	@Override
	public List<ClientDTO> getClients(List<String> clientGuids, String tenantId) throws QHPlatformException {
		LOGGER.info("Entry");
		tenantOnBoardingEpsService.getTenant(tenantId);
		return this.getClientsByGuidList(clientGuids, tenantId);
	}


	@Override
	public Map<String, Object> getTenantStatusAndClients(List<String> clientGuids, String tenantId)
			throws QHPlatformException {
		LOGGER.info("Entry");
		Map<String, Object> mapTenantStatusAndClients = new HashMap<>();
		mapTenantStatusAndClients.put("tenantStatus", this.tenantOnBoardingEpsService.getTenantStatus(tenantId));
		mapTenantStatusAndClients.put("clientList", this.getClientsByGuidList(clientGuids, tenantId));
		QHLOGGER.info("Exit");
		return mapTenantStatusAndClients;
	}


	@Override
	public ClientAgentDTO getClientInfo(String endpointGuid, String tenantId) throws QHPlatformException {
		LOGGER.info("Entry");
		tenantOnBoardingEpsService.getTenant(tenantId);
		QHLOGGER.info("Exit");
		return getClientInfoByGuid(endpointGuid, tenantId);
	}


	/**
	 * This method is used to Export Tabular Clients
	 */
	@Override
	public EpsExportResponse exportTabularClientsByIds(List<String> clientGuids, String tenantId, String timeZoneOffset,
			Locale locale, String userId, String userToken) throws QHPlatformException, UnsupportedEncodingException {

		JobRequestDTO jobRequest = new JobRequestDTO();

		jobRequest.setAppCode(epsProperties.getAppName());
		jobRequest.setTenantCode(tenantId);
		jobRequest.setUserId(userId);
		jobRequest.setIdToken(userToken);

		StringBuilder clientGuidsAsString = new StringBuilder();
		for (String clientGuid : clientGuids) {
			clientGuidsAsString.append(clientGuid).append(",");
		}
		clientGuidsAsString.deleteCharAt(clientGuidsAsString.length() - 1);

		String exportAPI = epsProperties.getAppUrl() + "/v1/reports/csvexport/selectiveclients?tenantId=" + tenantId
				+ "&timeZoneOffset=" + URLEncoder.encode(timeZoneOffset, "UTF-8")
				+ "&locale=" + locale + "&clientGuids=" + clientGuidsAsString;

		jobRequest.setApi(exportAPI);

		jobRequest.setOutputFileName("Client");
		jobRequest.setReportName("Client Status");

		List<String> keysForLocalization = new ArrayList<>();
		ExportCSVDTO exportCSV = getCSVMetaDataForClients();
		keysForLocalization.addAll(exportCSV.getTableHeaders());
		Map<String, String> localizedResources = epsLocalizationService.getLocalizedResources(keysForLocalization,
				locale.getDisplayLanguage());
		List<String> header = epsLocalizationService.getRecordWithLocalizedStrings(localizedResources,
				exportCSV.getTableHeaders());
		jobRequest.setOutputFileHeader(StringUtils.join(header, ","));

		if ("onprem".equals(epsProperties.getDeploymentType())) {
			jobRequest.setOnprem(true);
		}

		ExportResponse exportResponse = exportJobService.export(jobRequest);

		EpsExportResponse response = new EpsExportResponse();
		response.setExportId(exportResponse.getExportId());
		response.setSynchronous(exportResponse.isSynchronous());
		if (exportResponse.isSynchronous()) {
			response.setCsvData(exportResponse.getCsvData().getbytes());
		}
		response.setFileName(jobRequest.getOutputFileName() + ".csv");

		QHLOGGER.info("Exit");
		return response;
	}


	/**
	 * This method is used to get list of Clients for CSV Preparation
	 */
	@Override
	public List<List<String>> getSelectedClientsForCSV(String tenantId, String timeZoneOffset, Locale locale,
			List<String> clientGuids, PagableSortable pagableSortable) throws QHPlatformException {
		QHLOGGER.info("Entry");
		List<ClientDTO> clientList = getClientsByGuidList(clientGuids, tenantId, pagableSortable);
		List<List<String>> data = new ArrayList<>();

		ExportCSVDTO exportCSV = getCSVMetaDataForClients();
		List<String> keysForLocalization = new ArrayList<>();
		Map<String, String> localizedResources = epsLocalizationService.getLocalizedResources(keysForLocalization,
				locale.getDisplayLanguage());

		for (ClientDTO client : clientList) {
			List<String> record = epsLocalizationService.getRecordWithLocalizedStrings(localizedResources,
					getLocalizedClientMap(client), exportCSV.getFieldKeys(), exportCSV.getLocalizedFields(),
					timeZoneOffset, locale);
			data.add(record);
		}

		QHLOGGER.info("Exit");
		return data;
	}


	@Override
	public List<ClientDTO> getClientsByGuidList(List<String> clientGuidList, String tenantId,
			PagableSortable pagableSortable) throws QHEPSException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		if (null != clientGuidList && !clientGuidList.isEmpty()) {
			return this.clientDAO.getClientsByGuidList(clientGuidList, getPageRequest(pagableSortable),
					getSort(pagableSortable));
		} else {
			QHLOGGER.error("ClientGuid list is empty");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_FIELD);
		}
	}


	// Revoke asset tags
	@Override
	public UpdateResponseDTO revokeAssetTags(List<String> clientGuids, String tenantId) {

		RequestInfoHolder.setTenantId(tenantId);
		this.clientDAO.revokeAssetTags(clientGuids);
		UpdateResponseDTO updateResponse = new UpdateResponseDTO();
		updateResponse.setUpdatedTs(new Date());
		LOGGER.info("Exit");
		return updateResponse;
	}


	// Get clientGuids of clients that are not removed
	@Override
	public List<String> getClientGuidsOfClientNotRemoved(String tenantId) {
		RequestInfoHolder.setTenantId(tenantId);
		List<ClientDTO> clientList = this.clientDAO.getClientGuidsOfClientsNotRemoved();
		List<String> clientGuids = new ArrayList<>();
		for (ClientDTO client : clientList) {
			clientGuids.add(client.getClientGuid());
		}
		return clientGuids;
	}

	
	@Override
	public EpsExportResponse getComprehensiveReports(List<String> clientGuids, String tenantId, String timeZoneOffset,
			Locale locale, String userId, String userToken, Map<String, Object> filterParameters) throws UnsupportedEncodingException, QHPlatformException {
		
		String filters = "";
		String platforms = "";
		EpsExportResponse response = new EpsExportResponse();
		List<String> keysForLocalization = getLocalizedKeysForClientDetails();
		keysForLocalization.add("lbl-comp-asset-rpt-file-name");
		keysForLocalization.add("lbl-comp-asset-rpt");
		keysForLocalization.add("lbl-sys-hw-det");
		keysForLocalization.add("lbl-sw-det");		
		keysForLocalization.add("lbl-sys-usr-det");		
		Map<String, String> localizedResources = this.epsLocalizationService.getLocalizedResources(keysForLocalization,
				WordUtils.capitalizeFully(locale.getDisplayLanguage()));
		
		if(null != filterParameters && null != filterParameters.get("filterPlatformId") && filterParameters.get("filterPlatformId") instanceof List) {
			List<Integer> filterPlatformIds = ((List<Integer>) filterParameters.get("filterPlatformId"));
			platforms = StringUtils.join(filterPlatformIds, ",");
		}
		
		if (null != filterParameters && !filterParameters.isEmpty()) {			
			// A query string is built only when filterParameters is non-empty. Otherwise every
			// export URL has no parameters at all, not even tenantId. Only timeZoneOffset and
			// searchText are URL-encoded. An absent key is appended as the text "null".
			filters = "?tenantId=" + tenantId +
					"&timeZoneOffset=" + URLEncoder.encode(timeZoneOffset, "UTF-8") +
					"&locale=" + locale + "&groupId=" + filterParameters.get("groupId") +
					"&searchColumn=" + filterParameters.get("searchColumn") + 
					"&searchText=" + URLEncoder.encode(String.valueOf(filterParameters.get("searchText")), "UTF-8") + 
					"&filterPlatformId=" + platforms + "&filterDlpLicense=" + filterParameters.get("filterDlpLicense") +
					"&filterClientUpgrade=" + filterParameters.get("filterClientUpgrade") + 
					"&filterRoamingEndpoints=" + filterParameters.get("filterRoamingEndpoints") +
					"&filterEndpointStatus=" + filterParameters.get("filterEndpointStatus") + "&isGroupAdmin=" + filterParameters.get("isGroupAdmin") ;
		}
		JobRequestForComprehensiveDTO jobRequestForComprehensiveDTO = new JobRequestForComprehensiveDTO();
		String outputFolderName = URLEncoder.encode(localizedResources.get("lbl-comp-asset-rpt-file-name"), "UTF-8");
		jobRequestForComprehensiveDTO.setComprehensiveOutputFolderName(outputFolderName);
		jobRequestForComprehensiveDTO.setAppCode(epsProperties.getAppName());
		jobRequestForComprehensiveDTO.setTenantCode(tenantId);
		jobRequestForComprehensiveDTO.setUserId(userId);
		jobRequestForComprehensiveDTO.setIdToken("Bearer " + userToken);
		jobRequestForComprehensiveDTO.setDetails(new ArrayList<>());
		jobRequestForComprehensiveDTO.setReportName(localizedResources.get("lbl-comp-asset-rpt"));
		
		ComprehensiveExportDetails comprehensiveSystemExportDetails = new ComprehensiveExportDetails();
		comprehensiveSystemExportDetails.setOutputFolderName(localizedResources.get("lbl-sys-hw-det"));
		comprehensiveSystemExportDetails.setOutputFileName(localizedResources.get("lbl-sys-hw-det"));
		comprehensiveSystemExportDetails.setDataApi(epsProperties.getAppUrl()+
				"/v1/reports/csvexport/getsystemdetails"+filters);
		comprehensiveSystemExportDetails.setCountApi(epsProperties.getAppUrl()+
				"/v1/reports/csvexport/getclientcount"+filters);
		comprehensiveSystemExportDetails.setOutputFileHeader(StringUtils.join(getClientDetailsHeader(localizedResources), ","));
		
		jobRequestForComprehensiveDTO.getDetails().add(comprehensiveSystemExportDetails);
		
		List<String> softwareDetailstableHeaders = getCSVMetaDataForSoftwareDetails().getTableHeaders();
		softwareDetailstableHeaders.add(0, "lbl-endpoint-name");
		
		ComprehensiveExportDetails comprehensiveSoftwareExportDetails = new ComprehensiveExportDetails();
		comprehensiveSoftwareExportDetails.setOutputFolderName(localizedResources.get("lbl-sw-det"));
		comprehensiveSoftwareExportDetails.setOutputFileName(localizedResources.get("lbl-sw-det"));
		comprehensiveSoftwareExportDetails.setDataApi(epsProperties.getAppUrl()+
				"/v1/reports/csvexport/getsoftwaredetails"+filters);
		comprehensiveSoftwareExportDetails.setCountApi(epsProperties.getAppUrl()+
				"/v1/reports/csvexport/getsoftwarecount"+filters);
		comprehensiveSoftwareExportDetails.setOutputFileHeader(StringUtils.join(epsLocalizationService.getRecordWithLocalizedStrings(localizedResources, softwareDetailstableHeaders), ","));
		
		jobRequestForComprehensiveDTO.getDetails().add(comprehensiveSoftwareExportDetails);
		
		List<String> userAccountTableHeaders = getCSVMetaDataForUserAccount().getTableHeaders();
		userAccountTableHeaders.add(0, "lbl-endpoint-name");
		
		ComprehensiveExportDetails comprehensiveUserAccountsExportDetails = new ComprehensiveExportDetails();
		comprehensiveUserAccountsExportDetails.setOutputFolderName(localizedResources.get("lbl-sys-usr-det"));
		comprehensiveUserAccountsExportDetails.setOutputFileName(localizedResources.get("lbl-sys-usr-det"));
		comprehensiveUserAccountsExportDetails.setDataApi(epsProperties.getAppUrl()+
				"/v1/reports/csvexport/getuseraccounts"+filters);
		comprehensiveUserAccountsExportDetails.setCountApi(epsProperties.getAppUrl()+
				"/v1/reports/csvexport/getuserscount"+filters);
		comprehensiveUserAccountsExportDetails.setOutputFileHeader(StringUtils.join(epsLocalizationService.getRecordWithLocalizedStrings(localizedResources, userAccountTableHeaders), ","));
		
		jobRequestForComprehensiveDTO.getDetails().add(comprehensiveUserAccountsExportDetails);
		
		if ("onprem".equals(epsProperties.getDeploymentType())) {
			jobRequestForComprehensiveDTO.setOnprem(true);
		}
		ExportResponse exportResponse =
				exportJobService.exportComprehensive(jobRequestForComprehensiveDTO);
		response.setExportId(exportResponse.getExportId());
		response.setSynchronous(exportResponse.isSynchronous());
		if (exportResponse.isSynchronous()) {
			response.setPathforSynchronousDownloadZipFile(exportResponse.getPathforSynchronousDownloadZipFile());
		}
		response.setFileName(jobRequestForComprehensiveDTO.getComprehensiveOutputFolderName()+".zip");
		return response;
	}

	
	/**
	 * Updates client based on id field from {@link ClientUpdateDBForID} present in Database 
	 * 
	 * @param clientDTO the clientDTO
	 * @param isCalledFromCS the isCalledFromCS
	 * @param fetchFromDBFlag the fetchFromDBFlag 
	 * @param tenantId the tenantId.
	 * @throws QHPlatformException the qh platform exception
	 */
	@Override
	public UpdateResponseDTO updateClient(ClientDTO clientDTO, boolean isCalledFromCS, ClientUpdateDBForID fetchFromDBFlag, String tenantId)
			throws QHPlatformException {

		QHLOGGER.info("Entry");
		ClientDTO clientDTOFromCall = clientDTO;
		String clientGuid = clientDTO.getClientGuid();
		UpdateResponseDTO updateResponseDTO = null;
		String tenantID = tenantId;
		
		// Updates of the same client are serialized on its interned guid
		Object syncObjClientGuid = clientGuid.intern();
		synchronized (syncObjClientGuid) {
			
			switch (fetchFromDBFlag) {
				case CLIENT_UPDATE_FOR_POLICY_STATUS:

					// Fetch the agent from DB, mark all its policy statuses pending and save it immediately.
					
					ClientAgentDTO clientAgentFromDB = getClientInfoByGuid(clientGuid, tenantId);				
					Map<Integer, PolicyStatusDTO> mapPolicyStatus = clientAgentFromDB.getPolicyStatus();
					  if (null == mapPolicyStatus) {
						  QHLOGGER.info("Null Policy status map. C:"+ clientDTOFromCall.getClientGuid() + " T:" + tenantID);
	 				  }
	 				  else
	 				  {
	 					 for(Map.Entry<Integer,PolicyStatusDTO> entryPolicyStatus : (mapPolicyStatus).entrySet()) {
	 				    	entryPolicyStatus.getValue().setPolicyStatus(PolicyStatusEnum.POLICY_STATUS_PENDING);;
					     }
	 					 ClientDTO clientDTO1 = new ClientDTO();
	 					 clientDTO1.setClientGuid(clientDTOFromCall.getClientGuid());
	 					 clientDTO1.setClientAgent(clientAgentFromDB);
	 					
	 					 clientDTO1.setClientAV(null);
	 					 clientDTO1.setUpdateAgent(null);
	 					 clientDTO1.setClientOs(null);
	 					 
	 					 updateResponseDTO =  updateClient(clientDTO1, tenantID, isCalledFromCS);
						 if(null == updateResponseDTO || null == updateResponseDTO.getUpdatedTs()) {
							 QHLOGGER.error("updateClient failed C:"+ clientDTO1.getClientGuid() + " T:" + tenantID);
						 }						 
	 				  }
					QHLOGGER.debug("CLIENT_UPDATE_FOR_POLICY case");
					break;
	
				case CLIENT_UPDATE_AS_PER_INPUT:
					// Update with the given client as it is.
					
					updateResponseDTO = updateClient(clientDTOFromCall, tenantID, isCalledFromCS);
					QHLOGGER.debug("CLIENT_UPDATE_FOR_DEFAULT case");
					break;
	
				default:
	
					updateResponseDTO = updateClient(clientDTOFromCall, tenantID, isCalledFromCS);
					QHLOGGER.debug("Default case");
					break;
	
			}
		}
		QHLOGGER.info("Exit");
		return updateResponseDTO;
	}


	/**
	 * Gets the clients not removed for export.
	 *
	 * @param tenantId the tenant id
	 * @param pagableSortable the pagable sortable
	 * @return the clients not removed for export
	 */	
	@Override
	public List<ClientDTO> getClientsNotRemovedForExport(String tenantId, PagableSortable pagableSortable) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		return clientDAO.getClientsNotRemovedForExport(getPageRequest(pagableSortable), getSort(pagableSortable));
	}


	/**
	 * Gets the clients and their groups from the client list.
	 *
	 * @param clientGuids the client guids
	 * @param tenantId the tenant id
	 * @return the clients and group from client list
	 * @throws QHPlatformException the q h platform exception
	 */	
	@Override
	public List<ClientDTO> getClientAndGroupFromClientList(List<String> clientGuids, String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		
		RequestInfoHolder.setTenantId(tenantId);
		QHLOGGER.info("Exit");
		return clientDAO.getClientAndGroupFromClientList(clientGuids);
	}

	
	
	/**
	 * Gets the client guids with client specific policy from client.
	 *
	 * @param clientGuids the client guids
	 * @param tenantId the tenant id
	 * @return the client guids with client specific policy from client
	 * @throws QHPlatformException the q h platform exception
	 */	
	@Override
	public List<String> getClientGuidsWithClientSpecificPolicyFromClientList(List<String> clientGuids, String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		
		RequestInfoHolder.setTenantId(tenantId);
		List<ClientDTO> clients = clientDAO.getClientGuidsWithClientSpecificPolicyFromClientList(clientGuids);
	
		List<String> clientsWithClientSpecificPolicy = new ArrayList<>();
		for (ClientDTO client : clients) {
			clientsWithClientSpecificPolicy.add(client.getClientGuid());
		}
		
		QHLOGGER.info("Exit");
		return clientsWithClientSpecificPolicy;
	}


	/**
	 * Get clientguids based on search column, search string, platform Id, DLP License and Roaming endpoint values
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<String> getClientGuidsBySearch(String groupIds, int searchColumnId, String searchString,
			List<Integer> platformValues,
			int dlpKeyValue, int roamingEndpointValue, int clientUpgradationValue,
			int clientStatus, String tenantId, boolean isGroupAdmin) throws QHPlatformException {
		
		List<ObjectId> groupIdsByPolicyName = new ArrayList<>();
		List<ObjectId> groupIdList = new ArrayList<>();
		List<ObjectId> groupSubgrpsIds = new ArrayList<>();
		List<ObjectId> policies = new ArrayList<>();
		List<String> clientGuids = new ArrayList<>();
		List<ClientDTO> clientList = new ArrayList<>();
		String searchKey = searchString.trim();

		long timeInterval = getTimeinterval(tenantId);

		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);

		if(0 != clientUpgradationValue &&
				1 == platformValues.size() && platformValues.contains(EnumClientOSPlatform.CLIENT_OS_PLATFORM_LINUX_ID.getId())) {
			return new ArrayList<>();
		}
		
		if (groupIds != null && 0 < groupIds.trim().length()) {
			
			GroupDTO group = groupService.get(groupIds);
			
			if(null != group && !isGroupAdmin) {
				groupIdList = group.getSubgroup(true, null);
			} else if(null != group && isGroupAdmin) {
				groupIdList = group.getSubgroup(false, null);
			}			
		}

		switch(searchColumnId) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
			break;
		
		// Search on group name
		case 4:
			if (null != searchKey && 0 < searchKey.length()) {
				
				RequestInfoHolder.setTenantId(tenantId);
				List<GroupDTO> groupSearchResults = groupService.getGroupsByGroupName(searchKey, false, true);
				List<ObjectId> groupSearchResultsId = new ArrayList<>();
				for (int index = 0; index < groupSearchResults.size(); index++) {
					groupSearchResultsId.add(new ObjectId(groupSearchResults.get(index).getId()));
				}
				groupIdList.retainAll(groupSearchResultsId);
				QHLOGGER.info("After intersection groupIdList for searching on group name: " + groupIdList);
			}
			break;
			
		// Search on policy name
		case 5: 
			if(searchKey != null && 0 < searchKey.length()) {

				List<PolicyDTO> policiesByName = policyService
						.getPoliciesByName(tenantId, searchKey);
				for (int index = 0; index < policiesByName.size(); index++) {
					policies.add(new ObjectId(policiesByName.get(index).getId()));
				}
				
				// Groups that have any of the matched policies
				List<GroupDTO> groupsByPolicyIds = groupService.getGroupsByPolicyIds(tenantId, policies);
				for (int i = 0; i < groupsByPolicyIds.size(); i++) {
					groupIdsByPolicyName.add(new ObjectId(groupsByPolicyIds.get(i).getId()));
				}
			}
			groupSubgrpsIds.addAll(groupIdList);
			QHLOGGER.info("groupIdsByPolicyName : " + groupIdsByPolicyName);
			QHLOGGER.info("groupIdList : " + groupIdList);
			if(!groupIdsByPolicyName.isEmpty()) {
				groupIdList.retainAll(groupIdsByPolicyName);
			}
			
			QHLOGGER.info("After intersection groupIdList : " + groupIdList);
			break;
			
			default:
				QHLOGGER.error("Invalid Input for client status column");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		if(groupIdList.isEmpty()) {
			return new ArrayList<>();
		}
		
		Map<Integer, Long> clientPlatformIdVersionMap = null;
		
		if(5 == searchColumnId) {
			//Need to clear earlier built groupIdList if there is no group guid for policy filter
			if(groupIdsByPolicyName.isEmpty()) {
				groupIdList.clear();
			}			
			if(!groupIdList.isEmpty()) {
				clientGuids.addAll(clientDAO.getClientGuidsFromGroupIds(groupIdList));
			}
			QHLOGGER.info("Client Guids from group guids  :" + (ObjectUtil.isNullOrEmpty(clientGuids)? "[]" : clientGuids.toString()));
			
			clientGuids.addAll(clientDAO.getClientGuidsByPolicyIdsAndGroupIds(policies, groupSubgrpsIds));
			QHLOGGER.info("Client Guids from policies and group ids  :" + (ObjectUtil.isNullOrEmpty(clientGuids) ? "[]" : clientGuids.toString()));
			
			//Remove duplicates
			Set<String> guidSet = new HashSet<>(clientGuids);
			clientGuids.clear();
			clientGuids.addAll(guidSet);
			
			QHLOGGER.info("Client Guids :" + (ObjectUtil.isNullOrEmpty(clientGuids) ? "[]" : clientGuids.toString()));			
			//If Client Guids present then filter on the criteria, otherwise the result stays empty
			if(!clientGuids.isEmpty()) {
				if(1 == clientUpgradationValue) {
					clientPlatformIdVersionMap = getUpgradationInfoMap();
					
					if(clientPlatformIdVersionMap == null || clientPlatformIdVersionMap.isEmpty()) {
						return new ArrayList<>();
					}
					else if(platformValues != null && !platformValues.isEmpty() && platformValues.size() == 1) {
						if(platformValues.contains(EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId()) &&
								clientPlatformIdVersionMap.get(EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId()) == null) {
							return new ArrayList<>();
						}
						else if(platformValues.contains(EnumClientOSPlatform.CLIENT_OS_PLATFORM_MAC_ID.getId()) &&
								clientPlatformIdVersionMap.get(EnumClientOSPlatform.CLIENT_OS_PLATFORM_MAC_ID.getId()) == null) {
							return new ArrayList<>();
						}
					}
				}
				RequestInfoHolder.setTenantId(tenantId);
				clientList = clientDAO.getClientGuidsBySearchFilter(clientGuids,
						platformValues, dlpKeyValue, roamingEndpointValue,
						clientStatus, timeInterval, clientPlatformIdVersionMap);
			}
		}
		else {
			if(1 == clientUpgradationValue) {
				clientPlatformIdVersionMap = getUpgradationInfoMap();
				
				if(clientPlatformIdVersionMap == null || clientPlatformIdVersionMap.isEmpty()) {
					return new ArrayList<>();
				}
				else if(platformValues != null && !platformValues.isEmpty() && platformValues.size() == 1) {
					if(platformValues.contains(EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId()) &&
							clientPlatformIdVersionMap.get(EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId()) == null) {
						return new ArrayList<>();
					}
					else if(platformValues.contains(EnumClientOSPlatform.CLIENT_OS_PLATFORM_MAC_ID.getId()) &&
							clientPlatformIdVersionMap.get(EnumClientOSPlatform.CLIENT_OS_PLATFORM_MAC_ID.getId()) == null) {
						return new ArrayList<>();
					}
				}
			}						
			RequestInfoHolder.setTenantId(tenantId);
			clientList = clientDAO.getClientGuidsBySearchFilterForExport(groupIdList,
					searchColumnId, searchKey, platformValues, dlpKeyValue, roamingEndpointValue,
					clientStatus, timeInterval, clientPlatformIdVersionMap);
		}
		
		List<String> guidsToReturn = new ArrayList<>();
		
		QHLOGGER.info("ClientGuid For Export : " + clientList);
		if (clientList != null && !clientList.isEmpty()) {
			for (int i = 0; i < clientList.size(); i++) {
				guidsToReturn.add(clientList.get(i).getClientGuid());
			}
		}
		
		return guidsToReturn;
	}

	
	/**
	 * Get Client guids from Group ids
	 * @param groupIds
	 * @param tenantId
	 * @return List<String>
	 */
	@Override
	public List<String> getClientGuidsFromGroupIds(List<String> groupIds, String tenantId) {

		QHLOGGER.info("Entry");

		RequestInfoHolder.setTenantId(tenantId);

		List<ObjectId> groupIdList = new ArrayList<>();
		
		if (null != groupIds && !groupIds.isEmpty()) {
			for (int i = 0; i < groupIds.size(); i++) {
				groupIdList.add(new ObjectId(groupIds.get(i)));
			}
			return clientDAO.getClientGuidsFromGroupIds(groupIdList);		
		}
		else {
			return new ArrayList<>();
		}
	}

	
	/**
	 * Gets the custom policy ids of the clients in the given groups.
	 *
	 * @param groupIdList the group id list
	 * @param tenantId the tenant id
	 * @return the custom policy ids
	 */	
	@Override
	public List<String> getCustomPolicyIdsForClientsByGroup(List<String> groupIdList, String tenantId) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		
		QHLOGGER.info("Exit");
		return clientDAO.getCustomPolicyIdsForClientsByGroup(groupIdList);
	}


	@Override
	public List<ClientDTO> getExcessRegisteredClients(long cntClientsToRemove, String tenantId)
			throws QHPlatformException {
		PagableSortable pagableSortable = new PagableSortable();
		pagableSortable.setPage(0);
		pagableSortable.setSize((int) cntClientsToRemove);

		List<Sortable> sortables = new ArrayList<Sortable>();
		Sortable sortable = new Sortable();
		sortable.setField("createdTs");
		sortable.setDirection(Sort.Direction.DESC);
		sortables.add(sortable);
		pagableSortable.setSortables(sortables);
		return getClientsByGroup("5892c39a02c13833b8842927", true, pagableSortable, tenantId);
	}


	@Override
	public List<String> convertListClientDTOToClientGUIDs(List<ClientDTO> listClientDTOs) {
		List<String> listClientGuids = new ArrayList<>();
		for (ClientDTO client : listClientDTOs) {
			listClientGuids.add(client.getClientGuid());
		}
		return listClientGuids;
	}


	@Override
	public Map<String, Long> getAllClientVersionByClientGuidList(List<String> clientGuids, String tenantId)
			throws QHPlatformException {
		Map<String, Long> clientVersionMap = new HashMap<>();
		List<ClientDTO> clientVersionlist = null;

		RequestInfoHolder.setTenantId(tenantId);

		QHLOGGER.info("Entry");

		if (null == clientGuids || clientGuids.isEmpty()) {
			QHLOGGER.error("ClientGuidList is empty");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_FIELD);
		} else {
			clientVersionlist = clientDAO.getAllClientVersionByList(clientGuids);
			
			if (clientVersionlist != null && !clientVersionlist.isEmpty()) {
				for (ClientDTO clientVersions : clientVersionlist) {
					clientVersionMap.put(clientVersions.getClientGuid(), clientVersions.getClientAgent().getlClientVersion());
				}
			}
			QHLOGGER.info("Exit");
			return clientVersionMap;
		}
	}


	@Override
	public List<String> getGAEndpointNames(List<String> groupIdList, String tenantId) throws QHEPSException {
		QHLOGGER.info("Entry");

		RequestInfoHolder.setTenantId(tenantId);

		List<ClientDTO> listOfClientDTO = new ArrayList<>();
		List<ObjectId> groupIDList = new ArrayList<>();
		
		for (String groupId : groupIdList) {
			groupIDList.add(new ObjectId(groupId));
		}
		
		if (null != groupIDList && !groupIDList.isEmpty()) {
			listOfClientDTO = clientDAO.getClientsByGroup(groupIDList, null, null);
		}

		List<String> listOfEndPointNames = new ArrayList<>(listOfClientDTO.size());

		for (ClientDTO clientDTO : listOfClientDTO) {
			listOfEndPointNames.add(clientDTO.getClientAgent().getEndpointName());
		}

		QHLOGGER.info("Exit");

		return listOfEndPointNames;
	}


	@Override
	public List<String> getClientsWithOutOfSyncExpiryDate(Date licenseExpiryDate, final String tenantId) {
		QHLOGGER.info("Entry");

		if (null == licenseExpiryDate || null == tenantId) {
			QHLOGGER.info("Invalid input");
			return new ArrayList<>();
		} else {
			RequestInfoHolder.setTenantId(tenantId);

			List<ClientDTO> clients = clientDAO.getClientsWithOutOfSyncExpiryDate(licenseExpiryDate);

			if (null != clients && !clients.isEmpty()) {
				List<String> clientGuids = new ArrayList<>();

				for (ClientDTO client : clients) {
					clientGuids.add(client.getClientGuid());
				}

				QHLOGGER.info("Exit");

				return clientGuids;
			}

			QHLOGGER.info("No client found with out of sync expiry date");

			return new ArrayList<>();
		}
	}


	@Override
	public long getTimeinterval(String tenantId) throws QHPlatformException {
		int heartbeatInterval = 15;
		long heartBeatmissed = 1;
		List<AdminSettingsDTO> adminSettingsDTOs = adminSettingsService.getAdminSettings(tenantId);
		for (AdminSettingsDTO adminSettingsDTO : adminSettingsDTOs) {
			if (adminSettingsDTO.getAction() == EnumActionId.ACTION_ID_HEARTBEAT_INTERVAL.getActionId()) {
				heartbeatInterval = adminSettingsDTO.getMinutes();
			} else if (adminSettingsDTO.getAction() == EnumActionId.ACTION_ID_HEARTBEAT_MISSED.getActionId()) {
				heartBeatmissed = adminSettingsDTO.getHeartbeatmissed().intValue();
			}
		}
		return heartBeatmissed * heartbeatInterval + 10L;
	}


	@Override
	public List<String> isDefaultClient(List<ClientDTO> clients) {
		List<String> defaultClientGuids = new ArrayList<>();
		for (final ClientDTO client : clients) {
			// client type 0 is the default client
			if ((null != client.getClientAgent())
					&& 0 == client.getClientAgent().getClientType()) {
				defaultClientGuids.add(client.getClientGuid());
				return defaultClientGuids;
			}
		}
		return defaultClientGuids;
	}


	@Override
	public List<String> getValidClientGuidList(final List<String> guidList) throws QHEPSException {
		List<String> validClientGUIDList = new ArrayList<>();

		final List<ClientDTO> validClientsForRoaming = clientDAO.getValidClientsForRP(guidList);
		if (null != validClientsForRoaming && !validClientsForRoaming.isEmpty()) {
			for (final ClientDTO client : validClientsForRoaming) {
				LOGGER.debug("valid clientsguid:" + client.getClientGuid());
				validClientGUIDList.add(client.getClientGuid());
			}
		} else {
			LOGGER.error("invalid client guid");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}

		return validClientGUIDList;
	}


	@Override
	public List<ClientDTO> getListOfNotRemovedClients(String tenantId) {
		QHLOGGER.info("Entry");

		RequestInfoHolder.setTenantId(tenantId);

		return clientDAO.getListOfNotRemovedClients();
	}


	@Override
	public String addServedClientGuidForUA(ClientDTO clientWithUA, final String servedClientGuid, final boolean forceDL,
			int uaDlThrottleLimit, String umUpdateURL, String tenantId) {
		QHLOGGER.info("Entry");

		String avBuildURLUA = null;
		final Object syncObjClientGuid = clientWithUA.getClientGuid().intern();

		RequestInfoHolder.setTenantId(tenantId);

		synchronized (syncObjClientGuid) {
			ClientDTO clientDTO = clientDAO.getServedClientGuidsFromUA(clientWithUA.getClientGuid());
			if (null != clientDTO) {
				// Once the throttle limit is reached, remove stale served client guid
				// entries from the UA.
				if (null != clientDTO.getUpdateAgent().getServedClientGuids()
						&& uaDlThrottleLimit <= clientDTO.getUpdateAgent().getServedClientGuids().size()) {
					long removeCount = clientDAO.removeGuidEntry(clientWithUA.getClientGuid(),
							CommonUtils.getDateByReducingTimePeriodInSec(epsProperties.getTimePrdInSecToRmClGuidFrSer()));

					if (0 != removeCount) {
						QHLOGGER.info("Successfully remove the served client guid from UA");
						clientDTO = clientDAO.getServedClientGuidsFromUA(clientWithUA.getClientGuid());
					}
				}

				if (forceDL || (null == clientDTO.getUpdateAgent().getServedClientGuids()
						|| uaDlThrottleLimit > clientDTO.getUpdateAgent().getServedClientGuids().size())) {
					ServedClientGuidDTO servedClientGuidDTO = new ServedClientGuidDTO();
					servedClientGuidDTO.setClientGuid(servedClientGuid);
					servedClientGuidDTO.setCreatedTs(new Date());

					long updatedCount = clientDAO.addServedClientGuidForUA(clientWithUA.getClientGuid(),
							servedClientGuidDTO);
					if (updatedCount != 0) {
						QHLOGGER.info("Successfully added served clientguid : " + servedClientGuid);
					}
					QHLOGGER.info("Served client guids total count : "
							+ (null != clientDTO.getUpdateAgent().getServedClientGuids()
									? clientDTO.getUpdateAgent().getServedClientGuids().size() : updatedCount));
					avBuildURLUA = umUpdateURL;
				}
			}
		}
		QHLOGGER.info("Exit");
		return avBuildURLUA;
	}


	@Override
	public long removeServedClientGuidFromUAOrSer(String servedClientGuid, String tenantId) {

		QHLOGGER.info("Entry");

		RequestInfoHolder.setTenantId(tenantId);

		long updatedCount = clientDAO.removeServedClientGuidFromUA(servedClientGuid, tenantId);

		if (0 == updatedCount && epsProperties.getDeploymentType().equalsIgnoreCase(EnumDeploymentType.ONPREM.toString())) {
			updatedCount = upgradationService.removeServedClientGuidFromServer(servedClientGuid);
		}

		return updatedCount;
	}


	@Override
	public boolean canBePeer(String clientGuid, String tenantId) {

		QHLOGGER.info("Entry");

		RequestInfoHolder.setTenantId(tenantId);

		return clientDAO.canBePeer(clientGuid);
	}


	@Override
	public RoamingClientResponseDTO performActionForRoamingClients(List<String> endpointGuidList,
			final int actionType, String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");

		RequestInfoHolder.setTenantId(tenantId);

		TenantDTO tenantDTO = tenantOnBoardingEpsService.getTenant(tenantId);

		if (null != tenantDTO && TenantStatus.ACTIVE != tenantDTO.getTenantStatus()) {
			QHLOGGER.error("Tenant status is not active");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_TENANT_IS_NOT_ACTIVE);
		} else if (null == endpointGuidList || endpointGuidList.isEmpty()) {
			QHLOGGER.error("Endpoint Guids list is not valid");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		} else {
			final RoamingClientSettingDTO roamingDTO = roamingService.getRoamingClientsSetting(tenantId);

			RoamingClientResponseDTO responseDto = new RoamingClientResponseDTO();

			// perform action only for roaming mode = manual
			if (roamingDTO.getRoamingMode() == RoamingModeEnum.MANUAL) {
				List<String> validClientGUIDList = getValidClientGuidList(endpointGuidList);

				List<String> syncGuidList = new ArrayList<>();
				for (String guid : validClientGUIDList) {
					ClientDTO clientdto = getClientByGuid(guid, tenantId);
					if (actionType==1) {
						if (!clientdto.getClientAgent().isRoamingEnabled()) {
							syncGuidList.add(guid);
						}
					} else {
						if (clientdto.getClientAgent().isRoamingEnabled()) {
							syncGuidList.add(guid);
						}
					}

				}
				// default to true when there is nothing to sync remotely
				responseDto.setActionStatus(true);
				if (!syncGuidList.isEmpty()) {
					responseDto = roamingService.performActionForRoamingClients(syncGuidList, actionType, tenantId);
					if (responseDto.isActionStatus()) {
						clientDAO.updateRoamingEnabledClients(syncGuidList, actionType);
					}
				}
				QHLOGGER.info("Exit");
				return responseDto;
			} else {
				QHLOGGER.error("Roaming Mode is not valid.");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
			}
		}
	}


	@Override
	public void updateRoamingEnabledClients() {
		QHLOGGER.info("Entry");
		// Find all clients with the roaming service enabled
		// and set their roaming flag to 0
		List<ClientDTO> clientDTOList = clientDAO.getListOfRoamingServiceEnabledClients();
		List<String> guidList = convertListClientDTOToClientGUIDs(clientDTOList);

		// 0: disable roaming flag
		clientDAO.updateRoamingEnabledClients(guidList, 0);
		QHLOGGER.info("Exit");
	}


	/*
	 * get server build url method removes the guid entry from database 
	 * In OnPrem build url is used based on server or CDN throttle selected
	 */
	@Override
	public String getServerURL(String clientGuid, String tenantId, boolean forceDL,
			int serverDlThrottleLimit) throws QHPlatformException {
		QHLOGGER.info("Entry");
		
		RequestInfoHolder.setTenantId(tenantId);
		String avBuildURLServer = null;

		ClientInstallationPathDTO clientInstallationDTO = clientInstallationPathService.getClientInstallationPath(tenantId);
		
		QHLOGGER.info("Build Preference :"+clientInstallationDTO.getBuildDownloadPreference());
		QHLOGGER.info("Server throttle limit:"+serverDlThrottleLimit);
		
		ClientDTO clientDTO = getClientByGuid(clientGuid, tenantId);
		
		QHLOGGER.info("Client registraion request Type "+clientDTO.getClientAgent().getClientInstallType());
		
		/*
		 * For non windows clients download url
		 */
		if(null != clientDTO.getClientOs()
				&& EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId() != clientDTO.getClientOs().getPlatformId()){
			QHLOGGER.info("Client OS is not windows returning build URL without throttle check");
			avBuildURLServer = epsProperties.getDownloadUrl() + "/builds/";
			return avBuildURLServer;
		}
		
		/*
		 * For minor upgradation download url 
		 */
		if(EnumClientInstallType.MINOR_UPGRADE.getClientInstType() == clientDTO.getClientAgent().getClientInstallType()){
			QHLOGGER.info("Minor ugrade registration request returning build URL without throttle check");
			avBuildURLServer = epsProperties.getDownloadUrl() + "/builds/";
			return avBuildURLServer;
		}
		
		if ("onprem".equals(epsProperties.getDeploymentType()) && null != clientInstallationDTO
				&&  clientInstallationDTO.getBuildDownloadPreference() != EnumClientBuildDownloadPreference.DOWNLOAD_FROM_EPS_SERVER.getDownloadPreference() ) {
			/*
			 * Returning URL for download preference as CDN without any throttle check
			 */
			avBuildURLServer = epsProperties.getDownloadUrl() + "/builds/";
			return avBuildURLServer;
		}else {
		 synchronized (this) {
				ServerInformationDTO serverInformationDTO = upgradationService.getServerInfByServedClientGuid();
				
				// Once the throttle limit is reached, remove stale served client guid
				// entries from the server info.
				if (null != serverInformationDTO
						&& serverDlThrottleLimit <= serverInformationDTO.getServedClientGuids().size()) {
					long removeCount = upgradationService.removeGuidEntryFromServer(epsProperties.getTimePrdInSecToRmClGuidFrSer());
					
					if (removeCount != 0) {
						QHLOGGER.info("Successfully remove the served client guid from server info");
						serverInformationDTO = upgradationService.getServerInfByServedClientGuid();
					}
				}

				if (EnumClientBuildDownloadPreference.DOWNLOAD_FROM_EPS_SERVER
						.getDownloadPreference() == clientInstallationDTO.getBuildDownloadPreference()
						&& 0 == clientInstallationDTO.getFallBackToCDN() && null != serverInformationDTO
						&& serverDlThrottleLimit <= serverInformationDTO.getServedClientGuids().size()) {
					/*
					 * As preference is selected as Download from EPS server and CDN check box not
					 * checked and throttle is exhausted hence return null.
					 */
					QHLOGGER.info("Fallback to CDN unchecked and throttle not avaiable return null ");
					return null;
				}

				if (forceDL || (null == serverInformationDTO
						|| serverDlThrottleLimit > serverInformationDTO.getServedClientGuids().size())) {

					if (null == serverInformationDTO) {
						upgradationService.saveServerInformation(getServerInformationDTO(clientGuid));
					} else {

						long updatedCount = upgradationService
								.addServedClientGuidsOnServer(getServedClientGuidDTO(clientGuid));
						if (updatedCount != 0) {
							QHLOGGER.info("Successfully added the served client guid in server info");
						}
					}
					avBuildURLServer = epsProperties.getDownloadUrl() + "/builds/";
				}
		 }}
		return avBuildURLServer;
	}


	/**
	 * get served client guid DTO
	 */
	private ServedClientGuidDTO getServedClientGuidDTO(String clientGuid) {
		ServedClientGuidDTO servedClientGuid = new ServedClientGuidDTO();
		servedClientGuid.setClientGuid(clientGuid);
		servedClientGuid.setCreatedTs(new Date());
		return servedClientGuid;
	}


	/**
	 * get server info DTO
	 */
	private ServerInformationDTO getServerInformationDTO(String clientGuid) {
		ServerInformationDTO serverInformation = new ServerInformationDTO();
		List<ServedClientGuidDTO> servedClientGuidDTOs = new ArrayList<>();
		servedClientGuidDTOs.add(getServedClientGuidDTO(clientGuid));
		serverInformation.setServedClientGuids(servedClientGuidDTOs);
		return serverInformation;
	}


	private int getInactiveDays(String tenantId) throws QHPlatformException {
		int inactiveDays = 0;
		List<AdminSettingsDTO> adminSettingsDTOs = adminSettingsService.getAdminSettings(tenantId);
		for (AdminSettingsDTO adminSettingsDTO : adminSettingsDTOs) {
			if (adminSettingsDTO.getAction() == EnumActionId.ACTION_ID_REMOVE_ENDPOINTS.getActionId()) {
				inactiveDays = adminSettingsDTO.getDays();
			}
		}
		return inactiveDays;
	}


	@Override
	public List<ClientDTO> findInactiveClientForCSMByCriteria(String tenantId, int startRange, int endRange,
			int timeZoneOffset, Integer searchColumnId, String searchText, PagableSortable criteria)
			throws QHEPSException {
		RequestInfoHolder.setTenantId(tenantId);

		List<ObjectId> groupIdList = new ArrayList<>();
		List<String> clientGuids = new ArrayList<>();
		// search column 4 is the group name
		if (searchColumnId.intValue() == 4 && searchText != null && searchText.length() > 0) {
			RequestInfoHolder.setTenantId(tenantId);
			final List<GroupDTO> groupSearchResults = groupService.getGroupsByGroupName(searchText, false, true);

			List<ObjectId> groupSearchResultsId = new ArrayList<>();
			for (int index = 0; index < groupSearchResults.size(); index++) {
				groupSearchResultsId.add(new ObjectId(groupSearchResults.get(index).getId()));
			}
			QHLOGGER.info("After intersection groupIdList for searching on group name: " + groupIdList);

			if (!groupSearchResultsId.isEmpty()) {
				clientGuids.addAll(clientDAO.getClientGuidsFromGroupIds(groupSearchResultsId));
			}
		}
		Criteria criteriaForLastConnected = getCriteriaForDateRange(startRange, endRange,
				"clientAgent.connectionTime");
		return clientDAO.findInactiveClientForCSMByCriteria(clientGuids, criteriaForLastConnected,
				"clientAgent.connectionTime", searchColumnId, searchText, getPageRequest(criteria),
				getSort(criteria));
	}


	@Override
	public List<String> getAllClientsGuidsForTenant(String tenantId) throws QHEPSException {
		QHLOGGER.info("Entry");
		List<String> clientGuidList = new ArrayList<>();
		
		RequestInfoHolder.setTenantId(tenantId);
		
		List<ClientDTO> clientList = clientDAO.getAllClients();

		if (null == clientList || clientList.isEmpty()) {
			QHLOGGER.error("Clients list found empty");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_FIELD);
		} else {
			for (int index = 0; index < clientList.size(); index++) {
				clientGuidList.add(clientList.get(index).getClientGuid());
			}
		}	
		return clientGuidList;
	}


	
	@Override
	public List<String> findCompliantClient(Criteria criteria, String collectionName) {
		return clientDAO.findCompliantClient(criteria, collectionName);
	}


	@Override
	public CSEmailNotificationDTO getEmailBodyForClientDisconnected(String clientGuid, String tenantId,
			List<String> emailList, int errorCode, long disconnectedDate) throws QHPlatformException {
		QHLOGGER.info("Entry");

		TenantDTO tenant = tenantOnBoardingEpsService.getTenant(tenantId);
		Locale locale = tenant.getLocale();

		ClientDTO client = this.getClientByGuid(clientGuid, tenantId);

		ClientDisconnectedError disconnectedError = null;
		if (errorCode == ClientDisconnectedError.DISCONNECTED_ERROR_MEMORYSCAN_UNREPAIRABLE_VIRUS_FOUND
				.getDisconnectedError()) {
			disconnectedError = ClientDisconnectedError.DISCONNECTED_ERROR_MEMORYSCAN_UNREPAIRABLE_VIRUS_FOUND;
		} else if (errorCode == ClientDisconnectedError.DISCONNECTED_ERROR_MEMORYSCAN_DNA_FOUND
				.getDisconnectedError()) {
			disconnectedError = ClientDisconnectedError.DISCONNECTED_ERROR_MEMORYSCAN_DNA_FOUND;
		} else if (errorCode == ClientDisconnectedError.DISCONNECTED_ERROR_PORTSCAN_DETECTED.getDisconnectedError()) {
			disconnectedError = ClientDisconnectedError.DISCONNECTED_ERROR_PORTSCAN_DETECTED;
		} else if (errorCode == ClientDisconnectedError.DISCONNECTED_ERROR_DDOS_ATTACK.getDisconnectedError()) {
			disconnectedError = ClientDisconnectedError.DISCONNECTED_ERROR_DDOS_ATTACK;
		}

		List<String> keys = new ArrayList<String>();
		keys.add("lbl-subject-" + EnumEmailFor.EMAIL_FOR_CLIENT_DISCONNECTED.getEmailFor());
		keys.add("lbl-content-header-" + EnumEmailFor.EMAIL_FOR_CLIENT_DISCONNECTED.getEmailFor());
		keys.add("lbl-client-disconnected-reason-" + Optional.ofNullable(disconnectedError)
				.map(de -> de.getDisconnectedError()).orElse(0));

		Map<String, String> locMapLocal = this.epsLocalizationService.getLocalizedResources(keys,
				WordUtils.capitalizeFully(locale.getDisplayLanguage()));

		Map<String, Object> contents = new HashMap<String, Object>();

		contents.put("subject",
				locMapLocal.get("lbl-subject-" + EnumEmailFor.EMAIL_FOR_CLIENT_DISCONNECTED.getEmailFor()));
		contents.put("contentHeader",
				locMapLocal.get("lbl-content-header-" + EnumEmailFor.EMAIL_FOR_CLIENT_DISCONNECTED.getEmailFor()));
		contents.put("clientDisconnectedReason", locMapLocal.get("lbl-client-disconnected-reason-"
				+ Optional.ofNullable(disconnectedError).map(de -> de.getDisconnectedError()).orElse(0)));

		contents.put("endpointName", client.getClientAgent().getEndpointName());
		contents.put("groupName", client.getClientAgent().getGroup().getGroupName());
		contents.put("companyName", tenant.getCompanyName());

		contents.put("casLoginURL", this.epsProperties.getCasLoginUrl());
		contents.put("tags", null);

		String dateOnly = CommonUtils.getLocalizedDateOnlyLong(disconnectedDate, locale);
		contents.put("date", dateOnly);

		String timeOnly = CommonUtils.getLocalizedTimeOnlyLong(disconnectedDate, locale) + " "
				+ "(UTC)";
		contents.put("time", timeOnly);
		contents.put("tenantId", tenantId);

		CSEmailNotificationDTO csEmailNotification = new CSEmailNotificationDTO();
		csEmailNotification.setEmailFor(EnumEmailFor.EMAIL_FOR_CLIENT_DISCONNECTED.getEmailFor());
		csEmailNotification.setEmailTo(emailList);
		csEmailNotification.setContents(contents);

		QHLOGGER.info("Exit");
		return csEmailNotification;
	}


	@Override
	public void deleteAllClients() throws QHPlatformException {
		QHLOGGER.info("Entry");
		clientDAO.deleteAllClients();
		QHLOGGER.info("Exit");
	}


	@Override
	public void updateLastConnectedTime(String tenantId, Set<String> endpointGUIDs) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		clientDAO.updateLastConnectedTime(endpointGUIDs);
		QHLOGGER.info("Exit");
	}


	@Override
	public ClientDTO getClientDTOByGuid(String endpointGuid, String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		ClientDTO client = clientDAO.getClientByGuid(endpointGuid);
		if (null == client) {
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_CLIENT_NOT_FOUND);
		}
		return client;
	}


	@Override
	public UpdateResult updateRoamingStatusOfClient(String clientGUID, String tenantId, boolean currClientStatus) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		return clientDAO.updateRoamingStatusOfClient(clientGUID, currClientStatus);
	}


	@Override
	public boolean checkIfUpgradepackAvailable() {
		QHLOGGER.info("Entry");
		for (String effectiveVersion : epsProperties.getClientVersionsForUpgradePack()) {
			if (upgradeInformation.getMinorUpgradeInfo().containsKey(effectiveVersion)) {
				return true;
			}
			if (upgradeInformation.getLinuxMinorUpgradeInfo().containsKey(effectiveVersion)) {
				return true;
			}
			if (upgradeInformation.getMacMinorUpgradeInfo().containsKey(effectiveVersion)) {
				return true;
			}
		}
		return false;
	}


	@Override
	public boolean checkIfServicepackAvailable() {
		QHLOGGER.info("Entry");
		for (String effectiveVersion : epsProperties.getClientVersionsForServicePack()) {
			if (serivcePackInformation.getServicePackInfo().containsKey(getShortVersion(effectiveVersion))) {
				return true;
			}
			if (serivcePackInformation.getMacServicePackInfo().containsKey(getShortVersion(effectiveVersion))) {
				return true;
			}
			if (serivcePackInformation.getLinuxServicePackInfo().containsKey(getShortVersion(effectiveVersion))) {
				return true;
			}
		}
		return false;
	}


	@Override
	public List<ClientDTO> getClientDTOsByGuidList(List<String> clientGuidList, String tenantId)
			throws QHEPSException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		if (null != clientGuidList && !clientGuidList.isEmpty()) {
			List<ClientDTO> clientList = clientDAO.getClientDTOsByGuidList(clientGuidList);
			return clientList;
		}
		QHLOGGER.error("ClientGuidList is empty");
		throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_FIELD);
	}


	@Override
	public long updateClientAgentPolicyStatus(String tenantId, String policyId, int policyFeatureId)
			throws QHEPSException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		QHLOGGER.info("Exit");
		return clientDAO.updateClientAgentPolicyStatus(tenantId, policyId, policyFeatureId);
	}


	@Override
	public long getWindowsOsClientCountNotRemoved(String tenantId) {
		QHLOGGER.info("Exit");
		RequestInfoHolder.setTenantId(tenantId);
		QHLOGGER.info("Exit");
		return clientDAO.getWindowsOsClientCountNotRemoved();
	}


	@Override
	public long getClientsNotScanned(Aggregation aggregation, String tenantId) {
		QHLOGGER.info("Exit");
		RequestInfoHolder.setTenantId(tenantId);
		QHLOGGER.info("Exit");
		return clientDAO.getClientsNotScanned(aggregation);
		
	}


	@Override
	public List<ClientDTO> getActiveClientsFromGuidList(String tenantId, List<String> endpointGuidList,
			PagableSortable pagableSortable) {
		RequestInfoHolder.setTenantId(tenantId);
		return clientDAO.getActiveClientsFromGuidList(endpointGuidList, getPageRequest(pagableSortable),
				getSort(pagableSortable));
	}


	@Override
	public ClientDTO getClientDataByMACID(String macId) {
		RequestInfoHolder.setTenantId(epsProperties.getOnPremTenantId());
		return clientDAO.getClientByMACID(macId);
	}


	@Override
	public List<ClientDTO> getClientsForUpgradePackServicePack(boolean isUpgradepack, boolean isServicepack,
			String tenantId, List<String> versionsForUpgradePackServicePack) {
		QHLOGGER.info("Entry");
		List<ClientDTO> effectiveClients = new ArrayList<ClientDTO>();
		RequestInfoHolder.setTenantId(tenantId);
		if (isUpgradepack) {
			effectiveClients = clientDAO.getClientsForUpgradePackServicePack(versionsForUpgradePackServicePack);
		}
		else if(isServicepack) {
			effectiveClients = clientDAO.getClientsForUpgradePackServicePack(versionsForUpgradePackServicePack);
		}
		return effectiveClients;
	}


	private String getShortVersion(String clientVersion) {
		String[] version = clientVersion.split("[.]");
		return version[0] + "." + version[1];
	}


	@Override
	public boolean checkIfSupportedClientVersion(ClientDTO client) {
		QHLOGGER.info("Entry");
		if (null == client.getClientAgent() || null == client.getClientOs()) {
			QHLOGGER.error("ClientAgent/ClientOS found null");
			return false;
		}
		QHLOGGER.debug("Entry " + client.getClientAgent().getClientVersion() + " "
				+ client.getClientOs().getPlatformId());
		if (EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId() == client.getClientOs().getPlatformId()) {
			if (0 > client.getClientAgent().getClientVersion()
					.compareTo(epsProperties.getMinSupportedClientVersionForWindows())) {
				return false;
			}
		} else if (EnumClientOSPlatform.CLIENT_OS_PLATFORM_LINUX_ID.getId() == client.getClientOs().getPlatformId()) {
			if (0 > client.getClientAgent().getClientVersion()
					.compareTo(epsProperties.getMinSupportedClientVersionForLinux())) {
				return false;
			}
		} else if (EnumClientOSPlatform.CLIENT_OS_PLATFORM_MAC_ID.getId() == client.getClientOs().getPlatformId()) {
			if (0 > client.getClientAgent().getClientVersion()
					.compareTo(epsProperties.getMinSupportedClientVersionForMac())) {
				return false;
			}
		}
		return true;
	}


	@Override
	public void updateGUIDWithUDIID(String clientGUID, String udiID, String tenantId) {
		QHLOGGER.info("Entry");
		Update update = new Update();
		update.set("clientGuid", udiID);
		Criteria criteria = new Criteria("clientGuid").is(clientGUID);
		try {
			databaseUtilsService.updateCollectionByCriteria(criteria, update, "clients", tenantId);
			databaseUtilsService.updateCollectionByCriteria(criteria, update, "clientActionLogs",
					tenantId);
			databaseUtilsService.updateCollectionByCriteria(criteria, update,
					"clientSpecificCommands", tenantId);
		} catch (Exception e) {
			QHLOGGER.error("Exception while updating udiId in client related collections " + e.getMessage());
		}

		update = new Update();
		update.set("endpointGuid", udiID);
		criteria = new Criteria("endpointGuid").is(clientGUID);
		try {
			databaseUtilsService.updateCollectionByCriteria(criteria, update, "rptVirusScan",
					tenantId);
			databaseUtilsService.updateCollectionByCriteria(criteria, update,
					"rptVirusScanDashboardSummary", tenantId);
			databaseUtilsService.updateCollectionByCriteria(criteria, update,
					"rptVirusScanInfectedClientSummary", tenantId);
			databaseUtilsService.updateCollectionByCriteria(criteria, update, "clientAssets",
					tenantId);
			databaseUtilsService.updateCollectionByCriteria(criteria, update, "rptAntiMalware",
					tenantId);
			databaseUtilsService.updateCollectionByCriteria(criteria, update,
					"rptAppCtrlODMaster", tenantId);
			databaseUtilsService.updateCollectionByCriteria(criteria, update,
					"rptApplicatioControlOnAccess", tenantId);
			databaseUtilsService.updateCollectionByCriteria(criteria, update, "rptAssetMgmnt",
					tenantId);
			databaseUtilsService.updateCollectionByCriteria(criteria, update, "rptDDos",
					tenantId);
			databaseUtilsService.updateCollectionByCriteria(criteria, update, "rptPortScan",
					tenantId);
			databaseUtilsService.updateCollectionByCriteria(criteria, update, "rptDataAtRestMaster",
					tenantId);
			databaseUtilsService.updateCollectionByCriteria(criteria, update, "rptDeviceControl",
					tenantId);
			databaseUtilsService.updateCollectionByCriteria(criteria, update, "rptDlp",
					tenantId);
			databaseUtilsService.updateCollectionByCriteria(criteria, update, "rptFirewall",
					tenantId);
			databaseUtilsService.updateCollectionByCriteria(criteria, update, "rptFirewallWifi",
					tenantId);
			databaseUtilsService.updateCollectionByCriteria(criteria, update, "rptIps",
					tenantId);
			databaseUtilsService.updateCollectionByCriteria(criteria, update, "rptRansomeware",
					tenantId);
			databaseUtilsService.updateCollectionByCriteria(criteria, update,
					"rptVulnerabilityScan", tenantId);
			databaseUtilsService.updateCollectionByCriteria(criteria, update,
					"rptVulnerabilityScanSummary", tenantId);
			databaseUtilsService.updateCollectionByCriteria(criteria, update, "rptWebSecurity",
					tenantId);
			databaseUtilsService.updateCollectionByCriteria(criteria, update,
					"installedPrograms", tenantId);
			databaseUtilsService.updateCollectionByCriteria(criteria, update,
					"rptGoogleAccessController", tenantId);

			if (EnumDeploymentType.ONPREM.toString().equalsIgnoreCase(epsProperties.getDeploymentType())) {
				databaseUtilsService.updateCollectionByCriteria(criteria, update, "rptEthScan",
						tenantId);
				databaseUtilsService.updateCollectionByCriteria(criteria, update,
						"rptEthScanSummary", tenantId);
				databaseUtilsService.updateCollectionByCriteria(criteria, update,
						"rptPatchScan", tenantId);
				databaseUtilsService.updateCollectionByCriteria(criteria, update,
						"rptPatchScanLatestReport", tenantId);
				databaseUtilsService.updateCollectionByCriteria(criteria, update, "rptFam", tenantId);
			}
		} catch (Exception e) {
			QHLOGGER.error("Exception while updating udiId in reports related collections" + e.getMessage());
		}

		criteria = new Criteria("endpointGuid").is(udiID);
		List<VirusScanDashboardSummaryDTO> virusScanSummaryReports = virusScanService
				.getVirusScanDashboardSummaryReportsByCriteria(criteria, tenantId);
		Map<Query, Update> bulkUpdateMap = new HashMap<>();
		try {
			for (VirusScanDashboardSummaryDTO virusScanSummaryReport : virusScanSummaryReports) {
				String oldMd5Sum = virusScanSummaryReport.getMatchMd5();
				String newMd5Sum = CommonUtils
						.getMd5Hex(virusScanSummaryReport.getIncidentOn().toString() + udiID);
				Criteria criteriaToUpdate = Criteria.where("matchMd5").is(oldMd5Sum);
				Query query = new Query(criteriaToUpdate);
				update = new Update();
				update.set("matchMd5", newMd5Sum);
				bulkUpdateMap.put(query, update);
			}
			databaseUtilsService.bulkUpdateCollection(bulkUpdateMap,
					"rptVirusScanDashboardSummary", tenantId);
		} catch (Exception e) {
			QHLOGGER.error("Exception while updating md5Sum in dashboard summary collections " + e.getMessage());
		}
		QHLOGGER.info("Exit");

	}


	@Override
	public List<ClientDTO> getAllWindowOsClientsGuids(String tenantId) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		List<ClientDTO> clientGuids = new ArrayList<>();
		try {
			clientGuids = clientDAO.getAllWindowOsClientsGuids();
		} catch (Exception err) {
			QHLOGGER.error("Error occured while database call " + err.getMessage());
		}
		QHLOGGER.info("Exit");
		return clientGuids;
	}


	@Override
	public void setDebugAction(String tenantId, List<String> clientGuidList, int debugAction) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		clientDAO.setDebugAction(clientGuidList, debugAction);
		QHLOGGER.info("Exit");

	}


	@Override
	public List<ClientDTO> getClientsByCriteriaWithRequiredFields(String tenantId, Criteria criteria,
			List<String> fieldsToBeIncluded) throws QHEPSException {
		QHLOGGER.info("Entry");
		if (null == criteria) {
			QHLOGGER.error("Criteria cannot be null ");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		RequestInfoHolder.setTenantId(tenantId);
		return clientDAO.getClientsByCriteriaWithRequiredFields(criteria, fieldsToBeIncluded);
	}


	@Override
	public long removeAVAcknwlientGuidFromSer(String servedClientGuid, String tenantId) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		long updatedCount = upgradationService.removeAVAckngServedClientGuidFromServer(servedClientGuid);
		return updatedCount;
	}

}
