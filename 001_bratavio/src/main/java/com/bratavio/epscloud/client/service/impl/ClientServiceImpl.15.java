package com.bratavio.epscloud.client.service.impl;
import com.mongodb.client.result.UpdateResult;
import com.bratavio.epscloud.actioncommand.constant.EnumClientOSPlatform;
import com.bratavio.epscloud.client.constant.ClientDisconnectedError;
import com.bratavio.epscloud.client.dao.ClientDAO;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.client.service.ClientService;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.databaseutils.service.DatabaseUtilsService;
import com.bratavio.epscloud.epsemail.constants.EnumEmailFor;
import com.bratavio.epscloud.epslocalization.service.EPSLocalizationService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.reports.model.CSEmailNotificationDTO;
import com.bratavio.epscloud.reports.virusscan.model.VirusScanDTO;
import com.bratavio.epscloud.reports.virusscan.model.VirusScanDashboardSummaryDTO;
import com.bratavio.epscloud.reports.virusscan.service.VirusScanService;
import com.bratavio.epscloud.servicepack.service.ServicePackInformation;
import com.bratavio.epscloud.upgradation.model.UpgradationDTO;
import com.bratavio.epscloud.upgradation.service.UpgradationService;
import com.bratavio.epscloud.upgradation.service.impl.UpgradeInformation;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.common.constant.EnumDeploymentType;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.lang.WordUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.data.mongodb.core.aggregation.Aggregation;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Service;

/**
 * Most methods set the tenant on RequestInfoHolder before calling the DAO, because the DAO calls
 * take no tenant argument. The tenant set here remains set after the method returns.
 */
@Service
@EnableMongoAuditing
public class ClientServiceImpl extends BaseServiceImpl<ClientDTO> implements ClientService<ClientDTO> {

	@Autowired
	private ClientDAO<ClientDTO> clientDAO;
	@Autowired
	private TenantOnBoardingEpsService tenantOnBoardingEpsService;
	@Autowired
	private EpsProperties epsProperties;
	@Autowired
	private VirusScanService<VirusScanDTO> virusScanService;
	@Autowired
	private EPSLocalizationService epsLocalizationService;
	@Autowired
	private ServicePackInformation serivcePackInformation;
	@Autowired
	private UpgradeInformation upgradeInformation;
	@Autowired
	private DatabaseUtilsService<EpsBaseDTO> databaseUtilsService;
	@Autowired
	private UpgradationService<UpgradationDTO> upgradationService;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ClientServiceImpl.class);

	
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
		// Any error code outside these four leaves disconnectedError null, so the reason key ends
		// in 0 ("lbl-client-disconnected-reason-0").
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
		// The key suffix here must be built the same way as in the lookup below, or the reason
		// text comes back null.
		keys.add("lbl-client-disconnected-reason-" + Optional.ofNullable(disconnectedError)
				.map(de -> de.getDisconnectedError()).orElse(0));

		// Resources are keyed by the language's display name as the JVM default locale renders it,
		// fully capitalised, e.g. "english" becomes "English".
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
		// The tags entry is put explicitly as null rather than left absent.
		contents.put("tags", null);

		String dateOnly = CommonUtils.getLocalizedDateOnlyLong(disconnectedDate, locale);
		contents.put("date", dateOnly);

		// The suffix labels the time as UTC; it is plain text, not a conversion.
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
		// A missing client is reported as CLIENT_NOT_FOUND rather than returned as null.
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

	/**
	 * Matches each configured version exactly against the Windows, Linux and Mac upgrade maps.
	 * Returns true on the first hit and false if the list is empty.
	 */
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

	/**
	 * Service packs are matched on major.minor only, whereas upgrade packs are matched on the full
	 * version string. Returns true at the first hit in the Windows, Mac or Linux map, and false
	 * for an empty version list.
	 */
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

	/**
	 * A null or empty list throws EMPTY_FIELD instead of returning an empty result.
	 */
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

	/**
	 * Always queries the configured on-prem tenant, whatever tenant the current request carries.
	 */
	@Override
	public ClientDTO getClientDataByMACID(String macId) {
		RequestInfoHolder.setTenantId(epsProperties.getOnPremTenantId());
		return clientDAO.getClientByMACID(macId);
	}

	/**
	 * Both flags lead to the same DAO query. With neither flag set, the DAO is not called and an
	 * empty list is returned.
	 */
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

	/**
	 * A missing agent or OS counts as unsupported. A negative compareTo against the platform
	 * minimum also rejects the client. Platforms other than Windows, Linux and Mac always pass.
	 */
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

	/**
	 * Moves a client from clientGUID to udiID across all client and report collections in three
	 * phases. Each phase has its own try/catch, so a failure in one phase still lets the later
	 * phases run. Within a phase, the first failing collection skips the rest of that phase.
	 * Failures are only logged and never thrown, so the caller cannot tell a partial rename from a
	 * complete one.
	 */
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

		// A new Update and Criteria are needed because report collections key on endpointGuid
		// rather than clientGuid.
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

			// These collections are renamed only on on-prem deployments; the deployment type is
			// compared case-insensitively.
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

		// Looks reports up by the new id, so it must run after the endpointGuid rename above; run
		// earlier, it finds no rows and no matchMd5 is recomputed.
		criteria = new Criteria("endpointGuid").is(udiID);
		List<VirusScanDashboardSummaryDTO> virusScanSummaryReports = virusScanService
				.getVirusScanDashboardSummaryReportsByCriteria(criteria, tenantId);
		Map<Query, Update> bulkUpdateMap = new HashMap<>();
		try {
			for (VirusScanDashboardSummaryDTO virusScanSummaryReport : virusScanSummaryReports) {
				String oldMd5Sum = virusScanSummaryReport.getMatchMd5();
				// matchMd5 is the MD5 hex of incidentOn's string form followed by the endpoint id.
				// Because the id is part of the hash, every summary row needs a new value once the
				// id changes.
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

	/**
	 * Any DAO failure is logged and yields an empty list, so callers cannot tell an error from
	 * having no Windows clients.
	 */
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
		// Null criteria is rejected before the tenant is set.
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
