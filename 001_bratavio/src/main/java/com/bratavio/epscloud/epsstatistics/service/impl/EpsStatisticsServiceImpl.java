/*
 * Records client OS versions as per-tenant transaction rows, and later turns them into per-version
 * client counts. Those counts are saved in a shared statistics database and sent, encrypted, to a
 * remote statistics API. The other statistics kinds (report counts, client totals, clients
 * connected in the last hour) are built and handed to EpsStatsService, but only when the tenant's
 * stats configuration enables them. Every DAO call depends on the tenant id in RequestInfoHolder,
 * which the code switches between the tenant and the statistics database, so the order of those
 * switches matters.
 */
package com.bratavio.epscloud.epsstatistics.service.impl;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.activation.helper.PhpOp;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.client.service.ClientService;
import com.bratavio.epscloud.common.model.LabelValueDTO;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.epsstatistics.constant.EnumEPSStatisticsFor;
import com.bratavio.epscloud.epsstatistics.dao.EpsStatisticsDAO;
import com.bratavio.epscloud.epsstatistics.model.EpsStatisticsDTO;
import com.bratavio.epscloud.epsstatistics.model.EpsStatisticsPayload;
import com.bratavio.epscloud.epsstatistics.model.EpsStatisticsResponse;
import com.bratavio.epscloud.epsstatistics.model.EpsStatisticsTransaction;
import com.bratavio.epscloud.epsstatistics.service.EpsStatisticsService;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.licenceinfo.model.LicenceInfoDTO;
import com.bratavio.epscloud.licenceinfo.service.LicenceInfoService;
import com.bratavio.epscloud.reports.constant.EnumReportModuleId;
import com.bratavio.epscloud.reports.service.ReportsService;
import com.bratavio.epscloud.stats.client.model.ClientStatistics;
import com.bratavio.epscloud.stats.common.constant.EnumStatisticsId;
import com.bratavio.epscloud.stats.common.model.EpsStatsConfigurationDTO;
import com.bratavio.epscloud.stats.common.service.EpsStatsService;
import com.bratavio.epscloud.stats.config.EpsStatisticsProperties;
import com.bratavio.epscloud.stats.reports.model.NotifyReportsStatistics;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class EpsStatisticsServiceImpl implements EpsStatisticsService {

	@Autowired
	private ClientService<ClientDTO> clientService;

	@Autowired
	private EpsStatisticsDAO epsStatisticsDAO;

	@Autowired
	private EpsProperties epsProperties;

	@Autowired
	private EpsStatisticsProperties epsStatisticsProperties;

	@Autowired
	private LicenceInfoService licenceInfoService;

	@Autowired
	private ReportsService reportsService;

	@Autowired
	private PhpOp phpOp;

	@Autowired
	private EpsStatsService epsStatsService;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(EpsStatisticsServiceImpl.class);

	@Override
	public void clientTransactionListUpdate(ClientDTO client, String tenantId) {

		QHLOGGER.info("Entry");
		List<ClientDTO> clients = new ArrayList<ClientDTO>();
		clients.add(client);

		ObjectMapper objectMapper = new ObjectMapper();
		try {
			QHLOGGER.info("EPS STAT : " + objectMapper.writeValueAsString(clients));
		} catch (JsonProcessingException e) {
			QHLOGGER.error("Exception " + e);
		}

		clientTransactionListUpdate(clients, tenantId);
		QHLOGGER.info("Exit");
	}

	@Override
	public void clientTransactionListUpdate(List<ClientDTO> clients, String tenantId) {
		QHLOGGER.info("Entry");
		// Points the DAO at the tenant's own store, where the transaction rows live, before any
		// lookup or save in the loop.
		RequestInfoHolder.setTenantId(tenantId);
		EpsStatisticsTransaction clientOsVersionTransaction = null;

		String osVersion;
		for (ClientDTO client : clients) {
			// A null client, OS or version skips only that client; the loop goes on with the rest.
			if (null != client && null != client.getClientOs() && null != client.getClientOs().getOsVersion()) {
				// Build transaction based on client os version
				// check whether that osVersion is present in db or not
				osVersion = client.getClientOs().getOsVersion();
				// Reuses the row the DAO returns for this version instead of building a second
				// one, so reporting the same version again rewrites one entry.
				clientOsVersionTransaction = epsStatisticsDAO.findClientOsVersionTransaction(osVersion);

				// If not present then create a new entry to transaction db
				if (null == clientOsVersionTransaction) {

					QHLOGGER.info("No transaction db present for tenant " + tenantId);
					clientOsVersionTransaction = new EpsStatisticsTransaction();
					QHLOGGER.info("Adding os version " + osVersion);

					clientOsVersionTransaction.setStatisticsId(EnumEPSStatisticsFor.CLIENT_OS_VERSION.getStatisticsId());
					clientOsVersionTransaction.setKey(osVersion);
					// Both branches leave isUpdating false, the same value the aggregation pass
					// restores when it fails.
					clientOsVersionTransaction.setIsUpdating(false);
				} else {
					// set isUpdating=false
					QHLOGGER.info("Adding os version " + osVersion);
					clientOsVersionTransaction.setIsUpdating(false);
				}
				epsStatisticsDAO.saveClientOsVersionTransaction(clientOsVersionTransaction);
			} else {
				// if os version is not present in client then skip adding it to transaction db
				QHLOGGER.info("Client does not contain osVersion so skipping");
			}
		}

		QHLOGGER.info("Exit");
	}

	@Override
	public void saveStatistics(EnumEPSStatisticsFor statisticsId, TenantDTO tenant) {
		// Routes each statistics kind to its builder; any other value reaches default and does
		// nothing. Only the OS-version path needs the whole TenantDTO, the rest use just the
		// tenant id. A null statisticsId makes the switch throw NullPointerException.
		switch (statisticsId) {
		case CLIENT_OS_VERSION:
			updateEpsStatisticsforOsVersion(tenant);
			break;
		case REPORTS_COUNT_PER_TENANT:
			createStatisticsForReportCntPrTenant(tenant.getTenantId());
			break;
		case CLIENTS_COMMON_STATS_PER_TENANT:
			createStatsForClientsPerTenant(tenant.getTenantId());
			break;
		case CLIENTS_LAST_CONNECTED_PER_TENANT:
			createStatsForClientLastConnectedPerTenant(tenant.getTenantId());
			break;
		default:
			break;
		}

	}

	/**
	 * Switches the context to the statistics database and looks the record up by tenant code. On a
	 * miss it returns a new, unsaved record with an empty OS-version set, so callers can add to it
	 * without null checks. The context stays on the statistics database, so callers must set it
	 * back afterwards.
	 */
	private EpsStatisticsDTO getEpsStatistics(String tenantCode) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(epsStatisticsProperties.getStatisticsDB());
		EpsStatisticsDTO epsStatistics = null;
		// get existing eps statistics based on tenantCode
		epsStatistics = epsStatisticsDAO.getEpsStatistics(tenantCode);

		// if no eps statistics for tenant create new
		if (null == epsStatistics) {
			QHLOGGER.info("No statistics for tenant " + tenantCode);
			epsStatistics = new EpsStatisticsDTO();
			epsStatistics.setClientOsVersions(new HashSet<>());
			epsStatistics.setTenantCode(tenantCode);
		}
		QHLOGGER.info("Exit");
		return epsStatistics;
	}

	@Override
	public void updateEpsStatisticsforOsVersion(TenantDTO tenant) {

		QHLOGGER.info("Entry");

		// get eps statistics for tenant
		EpsStatisticsDTO epsStatistics = getEpsStatistics(tenant.getTenantCode());
		List<EpsStatisticsTransaction> clientOsVersionTransactions = null;
		LabelValueDTO labelValue = null;

		// Switches back to the tenant so the transaction rows and the client counts below come
		// from the tenant's data.
		RequestInfoHolder.setTenantId(tenant.getTenantId());

		// get all transaction based on the statisticsId
		clientOsVersionTransactions = epsStatisticsDAO
				.getStatisticsTransaction(EnumEPSStatisticsFor.CLIENT_OS_VERSION.getStatisticsId());

		// A null or empty list is only logged: nothing is locked, saved, sent or deleted.
		if (null != clientOsVersionTransactions && !clientOsVersionTransactions.isEmpty()) {
			// lock the transaction db for updates
			epsStatisticsDAO.updateStatisticsTransaction(EnumEPSStatisticsFor.CLIENT_OS_VERSION.getStatisticsId(),
					true);

			// For each pending version, counts the tenant's clients whose clientOs.osVersion
			// equals the key, narrowing the Long to int. For example, key "10.0" with 3 matching
			// clients yields label "10.0" and value 3.
			for (EpsStatisticsTransaction epsStatisticsTransaction : clientOsVersionTransactions) {
				// get number of clients in that tenant with this os version
				labelValue = new LabelValueDTO();
				labelValue.setLabel(epsStatisticsTransaction.getKey());
				labelValue.setValue(((Long) clientService.getClientCountForField(epsStatisticsTransaction.getKey(),
						"clientOs.osVersion", tenant.getTenantId())).intValue());

				// If the set already holds an element equal to the new one, add alone would keep
				// the old object. Removing it first makes the freshly counted object the one
				// stored.
				if (epsStatistics.getClientOsVersions().contains(labelValue)) {
					epsStatistics.getClientOsVersions().remove(labelValue);
					epsStatistics.getClientOsVersions().add(labelValue);
				} else {
					epsStatistics.getClientOsVersions().add(labelValue);
				}
			}

			// set requestinfoholder to statistics db
			RequestInfoHolder.setTenantId(epsStatisticsProperties.getStatisticsDB());
			// A failed save is logged and the rows are flagged not-updating, but the method goes
			// on to the send step regardless.
			try {
				// save eps statistics to statistics db
				epsStatisticsDAO.saveEpsStatistics(epsStatistics);
			} catch (Exception e) {
				QHLOGGER.error("Exception thrown: " + e);
				// set isUpdating=false
				epsStatisticsDAO.updateStatisticsTransaction(EnumEPSStatisticsFor.CLIENT_OS_VERSION.getStatisticsId(),
						false);
			}
			// The context must be the tenant here because sendStatisticsToOKG reads the licence
			// for this tenant. Its payload builder then moves the context to the statistics
			// database, which is why both branches below set the tenant again before touching the
			// transaction rows.
			RequestInfoHolder.setTenantId(tenant.getTenantId());
			// Send statistics to OKG
			if (sendStatisticsToOKG(tenant, clientOsVersionTransactions)) {
				// Delete transaction if success
				RequestInfoHolder.setTenantId(tenant.getTenantId());
				// The true argument matches the flag set when the rows were locked above.
				epsStatisticsDAO.deleteStatisticsTransaction(EnumEPSStatisticsFor.CLIENT_OS_VERSION.getStatisticsId(),
						true);
			} else {
				// set isUpdating=false if sending failed
				RequestInfoHolder.setTenantId(tenant.getTenantId());
				// Clearing the flag leaves the rows in place, so the next run picks the same
				// versions up again.
				epsStatisticsDAO.updateStatisticsTransaction(EnumEPSStatisticsFor.CLIENT_OS_VERSION.getStatisticsId(),
						false);
			}
		} else {
			// if no transactions for that tenant
			QHLOGGER.info("No updated os version in transaction found for tenant " + tenant.getTenantCode());
		}

	}

	@Override
	public boolean sendStatisticsToOKG(TenantDTO tenant, List<EpsStatisticsTransaction> clientOsVersionTransactions) {

		QHLOGGER.info("Entry");
		try {
			EpsStatisticsPayload epsStatisticsPayload = createEpsStatisticsPayload(tenant, clientOsVersionTransactions);

			if (null == epsStatisticsPayload) {
				QHLOGGER.info("No eps statistics payload for tenant " + tenant);
				return false;
			} else {
				QHLOGGER.info("Payload sent to OKG server is " + epsStatisticsPayload.toString());
				ObjectMapper objMapper = new ObjectMapper();
				// Lets Jackson serialize the payload's fields directly, including private ones
				// that have no getters.
				objMapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);

				// The JSON is encrypted with the configured key before posting, and the response
				// is decrypted with the same key before it is parsed.
				String encryptedRequestPayload = phpOp.convertToSecureString(objMapper.writeValueAsString(epsStatisticsPayload),
						epsProperties.getCryptActKey());

				String responseOfOkgCall = callEpsStatisticsSendApi(encryptedRequestPayload);
				String responseString = phpOp.convertToPlainString(responseOfOkgCall, epsProperties.getCryptActKey());

				// Enabled only after serialization, so it affects only reading the response. An
				// empty string for an object-typed property becomes null instead of failing.
				objMapper.enable(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT);
				EpsStatisticsResponse plainResponseOfOkgCall = objMapper.readValue(responseString, EpsStatisticsResponse.class);

				// Putting the literal first means a null response code yields false instead of
				// throwing.
				if ("200".equalsIgnoreCase(plainResponseOfOkgCall.getResponseCode())) {
					QHLOGGER.info("EPS Statistics sent successfully");
					return true;
				} else {
					QHLOGGER.info("EPS Statistics sending failed" + plainResponseOfOkgCall.getResponseCode());
					return false;
				}

			}
		} catch (Exception e) {
			QHLOGGER.error("Exception " + e);
			return false;
		}
	}

	/**
	 * Builds one map per transaction, with keys "os" and "count". Each count is read from the
	 * statistics record saved just before, not from the transaction itself. If that record is
	 * missing, the call on it throws NullPointerException, which sendStatisticsToOKG turns into
	 * false. The context is left on the statistics database.
	 */
	private EpsStatisticsPayload createEpsStatisticsPayload(TenantDTO tenant,
			List<EpsStatisticsTransaction> clientOsVersionTransactions) throws QHPlatformException {
		LicenceInfoDTO licenseInfo = licenceInfoService.getLicenceInfo(tenant.getTenantId());

		if (null == licenseInfo) {
			QHLOGGER.info("No license info for tenant " + tenant.getTenantId());
			return null;
		}

		EpsStatisticsPayload epsStatisticsPayload = new EpsStatisticsPayload();
		// The product key sent to the remote API is the licence's serial number.
		epsStatisticsPayload.setProductKey(licenseInfo.getGeneralLicenceInfo().getSerialNum());
		epsStatisticsPayload.setOsInfo(new ArrayList<>());

		Map<String, Object> epsOsVersion = null;

		// get counts of each os version in transaction db from statistics db of that tenant
		RequestInfoHolder.setTenantId(epsStatisticsProperties.getStatisticsDB());
		EpsStatisticsDTO epsStatistics = epsStatisticsDAO.getEpsStatistics(tenant.getTenantCode());

		for (EpsStatisticsTransaction epsStat : clientOsVersionTransactions) {
			epsOsVersion = new HashMap<>();
			epsOsVersion.put("os", epsStat.getKey());
			epsOsVersion.put("count", getCountForOs(epsStatistics.getClientOsVersions(), epsStat.getKey()));
			epsStatisticsPayload.getOsInfo().add(epsOsVersion);
		}

		return epsStatisticsPayload;

	}

	/**
	 * Creates a RestTemplate per call and posts the encrypted string to the configured URL,
	 * returning the response body as a String.
	 */
	private String callEpsStatisticsSendApi(String encryptedRequestPayload) {
		RestTemplate restTemplate = new RestTemplate();
		return restTemplate.postForObject(epsProperties.getOkgStatisticsApi(), encryptedRequestPayload, String.class);
	}

	/**
	 * Linear, case-insensitive scan in which the first matching label wins. For example, with
	 * {("10.0", 3)}, the key "10.0" gives 3 and "11" gives 0, since 0 is also the result when
	 * nothing matches.
	 */
	private int getCountForOs(Set<LabelValueDTO> osVersions, String keyOsVersion) {
		for (LabelValueDTO osVersion : osVersions) {
			if (osVersion.getLabel().equalsIgnoreCase(keyOsVersion)) {
				return osVersion.getValue();
			}
		}
		return 0;
	}

	/**
	 * Sends nothing unless a configuration exists for the tenant and its reports flag is set. When
	 * enabled, it fills one count for each of twelve report modules and sends them as a single
	 * NotifyReportsStatistics.
	 */
	private void createStatisticsForReportCntPrTenant(String tenantId) {
		QHLOGGER.info("Entry");

		EpsStatsConfigurationDTO epsStatsConfiguration = null;

		// get eps stat configuration for tenant based on tenant id
		epsStatsConfiguration = epsStatsService.getEpsStatsConfiguration(tenantId);

		// if epsStatsConfiguration for tenant exist and reporting is true, then create and send stats, or else ignore
		if (null != epsStatsConfiguration && epsStatsConfiguration.isReports()) {

			NotifyReportsStatistics notifyReportsStatistics = new NotifyReportsStatistics();

			// Preparing reports count statistics for each module
			notifyReportsStatistics.setTenantId(tenantId);
			// The incoming statistics kind is translated to the matching EnumStatisticsId value
			// expected by EpsStatsService.
			notifyReportsStatistics.setStatisticsId(EnumStatisticsId.REPORTS_COUNT_PER_TENANT.getStatisticsId());
			notifyReportsStatistics.setVirusScan(reportsService
					.getCountForModule(EnumReportModuleId.REPORT_MODULE_ID_VIRUS_SCAN, tenantId));
			notifyReportsStatistics.setAntimalware(reportsService
					.getCountForModule(EnumReportModuleId.REPORT_MODULE_ID_ANTI_MALWARE, tenantId));
			notifyReportsStatistics.setWebSecurity(reportsService
					.getCountForModule(EnumReportModuleId.REPORT_MODULE_ID_WEB_SECURITY, tenantId));
			notifyReportsStatistics.setDevCtrl(reportsService
					.getCountForModule(EnumReportModuleId.REPORT_MODULE_ID_DEVICE_CONTROL, tenantId));
			notifyReportsStatistics.setIdsIpsIp(reportsService
					.getCountForModule(EnumReportModuleId.REPORT_MODULE_ID_IDS_IPS_IP, tenantId));
			notifyReportsStatistics.setFirewall(reportsService
					.getCountForModule(EnumReportModuleId.REPORT_MODULE_ID_FIREWALL, tenantId));
			notifyReportsStatistics.setFirewallWifi(reportsService
					.getCountForModule(EnumReportModuleId.REPORT_MODULE_ID_FIREWALL_WIFI, tenantId));
			notifyReportsStatistics.setDlp(reportsService
					.getCountForModule(EnumReportModuleId.REPORT_MODULE_ID_DATA_LOSS_PREVENTION, tenantId));
			notifyReportsStatistics.setDar(reportsService
					.getCountForModule(EnumReportModuleId.REPORT_MODULE_ID_DATA_AT_REST_SCAN, tenantId));
			notifyReportsStatistics.setAsset(reportsService
					.getCountForModule(EnumReportModuleId.REPORT_MODULE_ID_ASSET_MANAGEMENT, tenantId));
			notifyReportsStatistics.setAppCtrlOnAccess(reportsService
					.getCountForModule(EnumReportModuleId.REPORT_MODULE_ID_APP_CTRL_ON_ACCESS, tenantId));
			notifyReportsStatistics.setAppCtrlOnDemand(reportsService
					.getCountForModule(EnumReportModuleId.REPORT_MODULE_ID_APP_CTRL_ON_DEMAND, tenantId));

			// The JSON log is only diagnostic; a serialization failure is logged and the
			// statistics are still sent.
			ObjectMapper objectMapper = new ObjectMapper();
			try {
				QHLOGGER.info("Sending stats for report count per tenant "
						+ objectMapper.writeValueAsString(notifyReportsStatistics));
			} catch (JsonProcessingException e) {
				QHLOGGER.error("Exception occurred" + e);
			}

			// Sending report statistics
			epsStatsService.sendStatistics(notifyReportsStatistics);
		}

	}

	/**
	 * Gated on the clients flag of the tenant's configuration. It sends one ClientStatistics
	 * holding the total of clients not removed, plus breakdowns by version, OS and platform and
	 * the update-agent count, stamped with the UTC date. "Exit" is logged only when the statistics
	 * were sent.
	 */
	private void createStatsForClientsPerTenant(String tenantId) {
		QHLOGGER.info("Entry");
		EpsStatsConfigurationDTO epsStatsConfiguration = null;

		// get eps stat configuration for tenant based on tenant id
		epsStatsConfiguration = epsStatsService.getEpsStatsConfiguration(tenantId);

		// if epsStatsConfiguration for tenant exist and client stats are enabled, then create
		// and send stats, or else ignore
		if (null != epsStatsConfiguration && epsStatsConfiguration.isClients()) {

			// getting version wise and os wise count for clients of each tenant
			ClientStatistics clientStatistics = new ClientStatistics();
			clientStatistics.setTenantId(tenantId);
			clientStatistics.setStatisticsId(EnumStatisticsId.CLIENT_COMMON_STATS_PER_TENANT.getStatisticsId());
			clientStatistics.setDate(CommonUtils.getUTCDate());

			// get total clients count
			int clientCount = (int) clientService.getClientCountNotRemoved(tenantId);
			QHLOGGER.info("Total Clients in tenant " + tenantId + ": " + clientCount);
			clientStatistics.setCount(clientCount);

			clientStatistics.setVersionwiseCounts(clientService.getVersionwiseCount(tenantId));
			clientStatistics.setOswiseCounts(clientService.getOswiseCount(tenantId));
			clientStatistics.setPlatformWiseCounts(clientService.getPlatformWiseCount(tenantId));
			clientStatistics.setUpdateAgentsCount(clientService.getUpdateAgentCount(tenantId));

			// Sending client statistics
			epsStatsService.sendStatistics(clientStatistics);

			QHLOGGER.info("Exit");
		}
	}

	/**
	 * Uses the same clients flag as createStatsForClientsPerTenant but a different statistics id.
	 * It sends the number of clients connected in the last hour.
	 */
	private void createStatsForClientLastConnectedPerTenant(String tenantId) {
		QHLOGGER.info("Entry");
		EpsStatsConfigurationDTO epsStatsConfiguration = null;

		// get eps stat configuration for tenant based on tenant id
		epsStatsConfiguration = epsStatsService.getEpsStatsConfiguration(tenantId);

		// if epsStatsConfiguration for tenant exist and client stats are enabled, then create
		// and send stats, or else ignore
		if (null != epsStatsConfiguration && epsStatsConfiguration.isClients()) {

			// getting last connected client count for each tenant
			ClientStatistics clientStatistics = new ClientStatistics();
			clientStatistics.setTenantId(tenantId);
			clientStatistics.setStatisticsId(EnumStatisticsId.CLIENT_LAST_CONNECTED_PER_TENANT.getStatisticsId());
			clientStatistics.setDate(CommonUtils.getUTCDate());

			long lastConnectedClientCount = 0;
			// get LastConnectedClientCount
			try {
				// A QHEPSException from the count query aborts the method before anything is sent,
				// so no zero count is reported for that tenant.
				lastConnectedClientCount = clientService.getConnectedClientsCountInLastHour(tenantId);
			} catch (QHEPSException e) {
				QHLOGGER.error("Error in getting last connected client count" + e);
				return;
			}

			// Narrowed from long to int like the total count in createStatsForClientsPerTenant.
			clientStatistics.setCount((int) lastConnectedClientCount);

			// Sending client statistics
			epsStatsService.sendStatistics(clientStatistics);

			QHLOGGER.info("Exit");
		}
	}

}
