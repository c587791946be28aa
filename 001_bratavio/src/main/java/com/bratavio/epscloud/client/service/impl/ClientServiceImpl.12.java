package com.bratavio.epscloud.client.service.impl;
import com.bratavio.epscloud.actioncommand.constant.EnumWindowsOSType;
import com.bratavio.epscloud.client.dao.ClientDAO;
import com.bratavio.epscloud.client.model.ClientAgentDTO;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.client.service.ClientService;
import com.bratavio.epscloud.clientasset.model.ClientAssetDTO;
import com.bratavio.epscloud.clientasset.model.ClientUserDTO;
import com.bratavio.epscloud.clientasset.service.ClientAssetService;
import com.bratavio.epscloud.common.model.EpsExportResponse;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.epslocalization.service.EPSLocalizationService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.installedprogram.model.InstalledProgramDTO;
import com.bratavio.epscloud.installedprogram.service.InstalledProgramService;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.reports.model.ExportCSVDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.export.dto.ExportJobDetailsDTO;
import com.bratavio.platform.service.export.dto.JobRequestDTO;
import com.bratavio.platform.service.export.response.ExportResponse;
import com.bratavio.platform.service.export.service.ExportJobService;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.WordUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.stereotype.Service;

/**
 * Spring service for client lookups by guid, asset tag updates and CSV export rows for clients,
 * their installed software and their user accounts. Most public methods set the tenant on
 * RequestInfoHolder before calling the DAO, because the DAO calls take no tenant argument.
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
	private EPSLocalizationService epsLocalizationService;

	@Autowired
	private ExportJobService<ExportJobDetailsDTO> exportJobService;

	@Autowired
	private ClientAssetService<ClientAssetDTO> clientAssetService;

	@Autowired
	private InstalledProgramService<InstalledProgramDTO> installedProgramService;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ClientServiceImpl.class);

	/**
	 * This method is used to get list of software Details for CSV report.
	 * 
	 * @return clientSoftwareDetails
	 */
	private List<List<String>> getClientSoftwareDetailsForCSVTool(ClientDTO client, String tenantId,
			String timeZoneOffset, Map<String, String> localizedResources, Locale locale) throws QHPlatformException {
		List<List<String>> clientSoftwareDetails = new ArrayList<>();
		ExportCSVDTO exportCSV = getCSVMetaDataForSoftwareDetails();

		List<InstalledProgramDTO> installedProgramList = installedProgramService.get(client.getClientGuid(), null,
				tenantId);

		// A client with no installed programs still produces one row of placeholder values, so it
		// still appears in the export.
		if (installedProgramList.isEmpty()) {
			List<String> installedProgramDetails = epsLocalizationService.getRecordWithLocalizedStrings(
					localizedResources, getLocalizedClientSoftwareDetailsMap(getInstalledProgramForExport(),
							localizedResources, timeZoneOffset, locale),
					exportCSV.getFieldKeys(), exportCSV.getLocalizedFields(), timeZoneOffset, locale);
			// The endpoint name goes at index 0 to line up with the "Endpoint Name" header column.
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
		// These are placeholder values for the default row: null text, size 0, and -1 for version
		// and license status. The localized map renders them as the empty-state row.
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
		QHLOGGER.info("Entry");
		List<List<String>> clientDetails = new ArrayList<>();
		RequestInfoHolder.setTenantId(tenantId);

		List<ClientDTO> clientList = null;
		// An explicit guid list takes precedence, and all filter arguments are ignored in that
		// case.
		if (null != clientGuids && !clientGuids.isEmpty()) {
			clientList = getClientsByGuidList(clientGuids, tenantId, pagableSortable);
		} else {
			clientList = get(groupId, searchColumnId, searchText, filterPlatformIds, filterDlpLicense,
					filterRoamingEndpoints, filterClientUpgrade, filterEndpointStatus, pagableSortable, tenantId,
					isGroupAdmin);
		}

		// A null or empty client list returns an empty list without fetching localized resources.
		if (null != clientList && !clientList.isEmpty()) {
			List<String> keysForLocalization = getLocalizedKeysForClientDetails();
			ExportCSVDTO exportCSV = getCSVMetaDataForSoftwareDetails();
			List<String> tableHeaders = exportCSV.getTableHeaders();
			// The row builders insert the endpoint name at index 0, so the header gets the
			// matching column first. Without this, every header would sit one column off.
			tableHeaders.add(0, "Endpoint Name");

			keysForLocalization.addAll(exportCSV.getTableHeaders());
			// The display language name is normalized to fully capitalized form, for example
			// "ENGLISH" becomes "English", before being used as the localization key.
			Map<String, String> localizedResources = epsLocalizationService.getLocalizedResources(keysForLocalization,
					WordUtils.capitalizeFully(locale.getDisplayLanguage()));

			for (ClientDTO client : clientList) {
				// A single null entry aborts the whole export with NO_RECORD_FOUND, and rows
				// already built are discarded.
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
		// Any exception here, including a failed client or asset lookup, is logged and swallowed.
		// The caller then gets the rows built so far, possibly none.
		try {
			ClientAssetDTO clientAsset = clientAssetService
					.getClientAssetByClientGuid(getClientStatusById(clientId, tenantId).getClientGuid(), tenantId);
			ExportCSVDTO exportCSV = getCSVMetaDataForUserAccount();
			if (null != clientAsset) {
				clientUserList = clientAsset.getUsers();
			}
			// clientUserList starts empty, so a missing asset also yields the single default row.
			if (clientUserList.isEmpty()) {
				data = epsLocalizationService.getRecordWithLocalizedStrings(localizedResources,
						getLocalizedClientAssetUserMap(getEmptyClientUser(), localizedResources, timeZoneOffset, locale),
						exportCSV.getFieldKeys(), exportCSV.getLocalizedFields(), timeZoneOffset, locale);
				// The endpoint name is fetched again through getClientStatusById for every row,
				// which means one lookup per user.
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
		// -1 marks an unknown account status in the default row.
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
		// Columns are positional and must follow the header order of the system details CSV.
		// Adding or reordering entries shifts every later column.
		systemDetailsInfo.add(client.getClientAgent().getEndpointName() + getClientLegendsForCSV(client));
		systemDetailsInfo.add(client.getClientAgent().getIpAddressFromClient());
		systemDetailsInfo.add(client.getClientAgent().getDomainName());
		systemDetailsInfo.add(getOSPlatform(client, localizedResources));
		systemDetailsInfo.add(client.getClientAgent().getGroup().getGroupName());
		systemDetailsInfo.add(client.getClientAgent().getUserName());
		systemDetailsInfo.add(getPoliciesResource(client));

		// Only the value 1 maps to yes; any other value is reported as no.
		systemDetailsInfo.add(client.getClientAgent().getIsDlpLicense() == 1 ? localizedResources.get("lbl-yes")
				: localizedResources.get("lbl-no"));
		systemDetailsInfo.add(null == client.getClientAV() ? "" : client.getClientAV().getProductName());
		systemDetailsInfo.add(null == client.getClientAV() ? "" : getProductVersion(client.getClientAV()));
		systemDetailsInfo.add(null == client.getClientAV() ? "" : client.getClientAV().getProductServicePack());
		// Without an AV record every protection feature is reported as disabled, while the product
		// name, version and service pack columns are left blank.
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

		// The virus columns come from a separate status lookup by clientId, not from the passed
		// client.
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
		// If the asset lookup fails, the shutdown date becomes null and the version, type and
		// manufacturer columns become blank. The product key stays blank in that case too.
		try {
			ClientAssetDTO clientAsset = clientAssetService.getClientAssetByClientGuid(client.getClientGuid(),
					tenantId);
			lastSystemShutdown = clientAsset.getLastTurnOff();
			systemVersion = clientAsset.getOperatingSystemInfo().getSystemVersion();
			systemType = clientAsset.getOperatingSystemInfo().getSystemType();
			systemManufacturer = clientAsset.getOperatingSystemInfo().getSystemManufacturer();
			// The OS product key is filled only when platformId is 0 and osId is at least the
			// Vista id; in every other case it stays "".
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
		// Hardware columns are appended last, after the three MAC address columns.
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
		// The returned tenant is unused. Any exception thrown by getTenant ends the request before
		// the clients are fetched.
		tenantOnBoardingEpsService.getTenant(tenantId);
		return this.getClientsByGuidList(clientGuids, tenantId);
	}

	@Override
	public Map<String, Object> getTenantStatusAndClients(List<String> clientGuids, String tenantId)
			throws QHPlatformException {
		LOGGER.info("Entry");
		Map<String, Object> mapTenantStatusAndClients = new HashMap<>();
		// The keys "tenantStatus" and "clientList" form the shape of the response map.
		mapTenantStatusAndClients.put("tenantStatus", this.tenantOnBoardingEpsService.getTenantStatus(tenantId));
		mapTenantStatusAndClients.put("clientList", this.getClientsByGuidList(clientGuids, tenantId));
		QHLOGGER.info("Exit");
		return mapTenantStatusAndClients;
	}

	@Override
	public ClientAgentDTO getClientInfo(String endpointGuid, String tenantId) throws QHPlatformException {
		LOGGER.info("Entry");
		// The result is unused; any exception thrown by getTenant stops the request before the
		// endpoint lookup.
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
		// Removes the trailing comma, so ["a","b"] becomes "a,b". An empty clientGuids list leaves
		// the builder empty, and this call then throws StringIndexOutOfBoundsException, so at
		// least one guid is needed.
		clientGuidsAsString.deleteCharAt(clientGuidsAsString.length() - 1);

		// Only timeZoneOffset is URL-encoded, so "+05:30" is sent as "%2B05%3A30" and is not read
		// back as a space. Locale is appended through toString, for example "en_US". The guids go
		// in unencoded as the comma-joined string.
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
		// The output file header is the localized table headers joined with commas, in metadata
		// order.
		jobRequest.setOutputFileHeader(StringUtils.join(header, ","));

		// The match is exact and case-sensitive. Any other deploymentType leaves the onprem flag
		// at its default.
		if ("onprem".equals(epsProperties.getDeploymentType())) {
			jobRequest.setOnprem(true);
		}

		ExportResponse exportResponse = exportJobService.export(jobRequest);

		EpsExportResponse response = new EpsExportResponse();
		response.setExportId(exportResponse.getExportId());
		response.setSynchronous(exportResponse.isSynchronous());
		// CSV bytes are only present when the job ran synchronously. Otherwise the caller gets
		// only the exportId to follow the job.
		if (exportResponse.isSynchronous()) {
			response.setCsvData(exportResponse.getCsvData().getbytes());
		}
		// The file name is always the output file name plus ".csv", which gives "Client.csv".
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
			// One record per client, with columns in the field key order of the clients CSV
			// metadata.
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
		// A null or empty guid list fails with EMPTY_FIELD instead of reaching the DAO.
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
		// Returns one guid per client, in the order the DAO returned them.
		for (ClientDTO client : clientList) {
			clientGuids.add(client.getClientGuid());
		}
		return clientGuids;
	}
}
