package com.bratavio.epscloud.client.service.impl;

import com.bratavio.epscloud.actioncommand.constant.EnumClientOSPlatform;
import com.bratavio.epscloud.client.constant.EnumClientStatus;
import com.bratavio.epscloud.client.dao.ClientDAO;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.client.service.ClientService;
import com.bratavio.epscloud.clientasset.model.ClientAssetDTO;
import com.bratavio.epscloud.clientasset.model.ClientUserDTO;
import com.bratavio.epscloud.clientasset.service.ClientAssetService;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.epslocalization.service.EPSLocalizationService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.policy.constant.EnumPolicyFeatureId;
import com.bratavio.epscloud.policy.model.PolicyDTO;
import com.bratavio.epscloud.policy.model.UpdateManagerBasicInfo;
import com.bratavio.epscloud.policy.service.PolicyService;
import com.bratavio.epscloud.reports.model.ExportCSVDTO;
import com.bratavio.epscloud.servicepack.model.ServicePackDTO;
import com.bratavio.epscloud.servicepack.service.ServicePackInformation;
import com.bratavio.epscloud.upgradation.constant.EnumVersionType;
import com.bratavio.epscloud.upgradation.model.UpgradationDTO;
import com.bratavio.epscloud.upgradation.service.impl.UpgradeInformation;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.apache.commons.lang.WordUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.stereotype.Service;

@Service
@EnableMongoAuditing
public class ClientServiceImpl extends BaseServiceImpl<ClientDTO> implements ClientService<ClientDTO> {

	/**
	 * Client DAO autowired here
	 */
	@Autowired
	private ClientDAO<ClientDTO> clientDAO;

	/**
	 * TenantOnBoardingEpsService autowired here
	 */
	@Autowired
	private TenantOnBoardingEpsService tenantOnBoardingEpsService;

	/**
	 * Policy Service autowired here
	 */
	@Autowired
	private PolicyService<PolicyDTO> policyService;
	
	/**
	 * EPS properties autowired here
	 */
	@Autowired
	private EpsProperties epsProperties;

	/**
	 * EPS localization service autowired here
	 */
	@Autowired
	private EPSLocalizationService epsLocalizationService;
	@Autowired
	private ClientAssetService<ClientAssetDTO> clientAssetService;
	@Autowired
	private ServicePackInformation serivcePackInformation;
	@Autowired
	private UpgradeInformation upgradeInformation;
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ClientServiceImpl.class);

	private List<List<String>> getClientSystemDetailsForCSV(String clientId, String tenantId, String timeZoneOffset,
			Locale locale, Map<String, String> localizedResources) throws QHPlatformException {
		QHLOGGER.info("Entry");
		List<List<String>> clientDetails = new ArrayList<List<String>>();
		List<String> data = new ArrayList<>();
		try {
			ClientAssetDTO clientAsset = this.clientAssetService
					.getClientAssetByClientGuid(getClientStatusById(clientId, tenantId).getClientGuid(), tenantId);
			ExportCSVDTO exportCSV = getCSVMetaDataForUserAccount();
			List<ClientUserDTO> clientUserList = clientAsset.getUsers();
			// A client with no users still produces one row holding the localized no-record
			// message.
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

	private String getClientRelatedDateForExport(Date date, String timeZoneOffset, Locale locale) {
		// A time of 0 ms or -1 ms counts as no date, as does null, and is exported as an empty
		// string rather than a formatted date.
		Date dateEpoch = new Date(-1L);
		if (null != date && date.getTime() != 0 && date.compareTo(dateEpoch) != 0) {
			return CommonUtils.getLocalizedDateForReports(date.getTime(), timeZoneOffset, locale);
		}
		return "";
	}

	private String getUserAccountStatusForExport(int status, Map<String, String> localizedResources) {
		// A status of -1 exports as blank, 1 exports as the enabled label, and every other value
		// exports as the disabled label.
		if (status == -1) {
			return "";
		} else if (status == 1) {
			return localizedResources.get("lbl-enabled");
		}
		return localizedResources.get("lbl-disabled");
	}

	@Override
	public long getClientCountForField(String value, String field, String tenantId) {
		// The tenant is set on the request before the DAO call, which itself takes no tenant
		// argument.
		RequestInfoHolder.setTenantId(tenantId);
		return this.clientDAO.getClientCountForField(value, field);
	}

	@Override
	public ServicePackDTO getServicePackInformation(String clientVersion, int platformId, String clientLocale,
			String clientGuid, String tenantId, int osId, int osType) {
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
			long currentVersion = CommonUtils.getClientVersionInLong(clientVersion);
			long newVersion = CommonUtils
					.getClientVersionInLong(servicePack.getClientVersion() + "." + servicePack.getServicePackVersion());
			// A pack is offered only when it is strictly newer than the client. Its full version
			// is the pack's client version with its service pack version appended, so an equal
			// version yields null.
			if (currentVersion >= newVersion) {
				servicePack = null;
			} else {
				// The update agent URL is cleared on the returned pack before the rollout and OS
				// checks run, so it is cleared even when a later check drops the pack.
				servicePack.setServicePackUrlUpdateAgent(null);
			}
			// A pack tied to a rollout phase is withheld from a tenant that has no service pack
			// rollout phase.
			if (null != servicePack && (null != servicePack.getRolloutPhaseSP())
					&& null == this.tenantOnBoardingEpsService.getRolloutPhaseSPForTenant(tenantId)) {
				QHLOGGER.info("Phase not compatible for servicepack");
				servicePack = null;
			}
			if (null != servicePack && (null != servicePack.getIncompatibleOS())) {
				List<String> incompatibleOSData = servicePack.getIncompatibleOS();
				// The key is osType first, then osId, which is the reverse of the parameter order.
				// For example, osType 2 and osId 10 give "2.10".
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

	private String getClientSpecificUAUrl(String clientGuid, String tenantId) throws QHPlatformException {
		QHLOGGER.debug("Entry");
		String avBuildURLUA = null;
		Map<Integer, String> mapEffectiveFeaturePolicyIDs = null;
		ClientDTO client = getClientByGuid(clientGuid, tenantId);
		if (null == client || null == client.getClientAgent() || null == client.getClientAgent().getGroup()) {
			return avBuildURLUA;
		}
		// The client's own feature policy IDs take precedence over its group's. The group map is
		// used only when the client has none.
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

		// A URL is looked for only when the update settings policy has update mode 4. Any other
		// mode returns null.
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
			// Entries without an update manager GUID are skipped. The first update manager whose
			// product version equals the client's, ignoring case, wins.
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
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		UpgradationDTO upgradationDTOFromDB = null;
		Map<String, UpgradationDTO> clientguidUpgradationMap = new HashMap<>();
		// Both inputs are checked before any lookup. An empty locale and an empty GUID list raise
		// different error codes.
		if (null == localeLanguage || localeLanguage.isEmpty()) {
			QHLOGGER.error("Invalid locale language");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		if (null == clientGuidList || clientGuidList.isEmpty()) {
			QHLOGGER.error("client guid list empty");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}
		// Only the major version type fills the map. Any other type returns an empty map without
		// an error.
		if (EnumVersionType.MAJOR.getVersionType() == versionType) {
			for (String clientGuid : clientGuidList) {
				// Reset on every pass so a client on an unmatched platform cannot inherit the
				// previous client's upgrade entry.
				upgradationDTOFromDB = null;
				ClientDTO client = getClientByGuid(clientGuid, tenantId);
				// Clients that are not found, or whose platform matches none of the three
				// branches, are left out of the result map rather than failing the call.
				if (null == client) {
					QHLOGGER.error("client not found. C:" + clientGuid + " T:" + tenantId);
					continue;
				}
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
				// The update agent fields are cleared on a new UpgradationDTO built from the
				// looked-up entry, not on the looked-up entry itself.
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
			// This uses the tenant's upgrade rollout phase, not the service pack phase checked in
			// getServicePackInformation.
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
				// The update agent fields are cleared on the object taken from the lookup map
				// itself. No new instance is built, unlike the major upgrade path.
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
		QHLOGGER.info("EntrygetRecords()");
		RequestInfoHolder.setTenantId(tenantId);
		RecordsDTO<ClientDTO> records = new RecordsDTO<>();
		List<ClientDTO> clientList = get(groupId, searchColumnId, searchText, filterPlatformIds, filterDlpLicense,
				filterRoamingEndpoints, filterClientUpgrade, filterEndpointStatus, criteria, tenantId, isGroupAdmin);
		// The tenant interval is in minutes and connection age is in seconds. For example, 10
		// minutes gives 600 seconds.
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
			// The age is the difference between the current GMT time and the last connection time,
			// converted from milliseconds to seconds.
			long totalDiffrenceInSeconds = (currentTimeStamp - client.getClientAgent().getConnectionTime().getTime())
					/ 1000;
			// Clients of type 0 get the localized default-client label appended to their endpoint
			// name.
			if (client.getClientAgent().getEndpointName() != null && client.getClientAgent().getClientType() == 0) {
				client.getClientAgent().setEndpointName(client.getClientAgent().getEndpointName()
						+ localizedResources.get("lbl-default-client"));
			}
			// Disconnected clients keep that status and skip the rest of the loop, so they are
			// neither marked offline nor queued for the inactive update.
			if (client.getClientAgent()
					.getClientStatus2() == EnumClientStatus.CLIENT_STATUS_DISCONNECTED.getClientStatus()) {
				client.getClientAgent().setClientStatus("lbl-disconnected");
				continue;
			}
			if (totalDiffrenceInSeconds > timeIntervalSeconds) {
				client.getClientAgent().setClientStatus("lbl-offline");
				client.getClientAgent().setClientStatus2(EnumClientStatus.CLIENT_STATUS_OFFLINE.getClientStatus());
				if (client.getClientAgent().isRoamingClient()) {
					// A default of 30 minutes is used when the property cannot be parsed, and the
					// failure is only logged.
					int roamingTimeinMin = 30;
					try {
					roamingTimeinMin= Integer.valueOf(this.epsProperties.getRoamingTimeIntervalInMinutes());
					} catch(Exception e) {
						LOGGER.error("==> Error while reading roamingTimeinMin from properties file. ");	
					}
					long roamingTimeIntervalInSeconds = roamingTimeinMin * 60;
					// A roaming client that is past the normal interval but still within the
					// roaming interval is reported as roaming online instead of offline.
					if (totalDiffrenceInSeconds <= roamingTimeIntervalInSeconds) {
						client.getClientAgent().setClientStatus("lbl-roaming-online");
						client.getClientAgent()
								.setClientStatus2(EnumClientStatus.CLIENT_STATUS_ROAMING_ONLINE.getClientStatus());
					}
				}
				// Offline clients within the inactive-days window count as active. Older ones have
				// their GUIDs collected for updateClientAgentList, for example 7 days gives 604800
				// seconds.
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

		// The collected GUIDs are sent to the DAO only when inactiveDays is non-zero.
		if (inactiveDays != 0 && updatedClientGuidList != null && !updatedClientGuidList.isEmpty()) {
			this.clientDAO.updateClientAgentList(updatedClientGuidList);
		}
		if (null == clientList) {
			records.setRecords(new ArrayList<>());
		}
		// The returned records are the full fetched list, including offline and inactive clients,
		// with statuses updated in place. The total count comes from a separate count query over
		// the same filters.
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
}
