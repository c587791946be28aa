/*
 * Turns endpoint report records into syslog messages and pushes them to the SIEM server configured
 * for a tenant. For most reports, getProcessedData puts the client's formatted details in front of
 * each report's formatted payload. The asset method builds its own caret-separated hardware and
 * software payloads. Every payload list then goes through SendMessageToSiemServer, which picks a
 * LEEF or CEF header from the data format and a UDP or TCP handler from the protocol, and sends
 * one message per payload. One SiemIntegrationDTO per run carries the tenant id and the current
 * event type, which is overwritten right before each send that reads it.
 */
package com.bratavio.epscloud.siem.integration.service.impl;

import com.bratavio.epscloud.admin.siemintegration.model.SiemSettingsDTO;
import com.bratavio.epscloud.admin.siemintegration.service.SiemSettingService;
import com.bratavio.epscloud.client.model.ClientAgentDTO;
import com.bratavio.epscloud.epslocalization.service.EPSLocalizationService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.reports.assetmgmnt.model.AssetMgmntDTO;
import com.bratavio.epscloud.reports.assetmgmnt.service.AssetMgmntService;
import com.bratavio.epscloud.reports.filters.constant.EnumReportCategoryModuleId;
import com.bratavio.epscloud.reports.model.CommonReportDTO;
import com.bratavio.epscloud.reports.model.ReportsDTO;
import com.bratavio.epscloud.reports.service.ReportsTaskPerformerService;
import com.bratavio.epscloud.siem.integration.constants.SiemIntegrationConstants;
import com.bratavio.epscloud.siem.integration.model.CefDataFormatDTO;
import com.bratavio.epscloud.siem.integration.model.LeefDataFormatDTO;
import com.bratavio.epscloud.siem.integration.model.SiemIntegrationDTO;
import com.bratavio.epscloud.siem.integration.model.SiemTcpMessageHandler;
import com.bratavio.epscloud.siem.integration.model.SiemUdpMessageHandler;
import com.bratavio.epscloud.siem.integration.service.SiemReportsSyncService;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/** SiemReportSyncImpl is used to establishing a UDP and TCP connection and push the
 * data to siem server configured by user.
 **/
@Service
public class SiemReportsSyncServiceImpl implements SiemReportsSyncService {
	/** Default serial version id */
	private static final long serialVersionUID = 1L;

	/** Instance of service for SiemSettings */
	@Autowired
	private SiemSettingService<SiemSettingsDTO> siemSettingsService;

	/** Instance of service for reports */
	@Lazy
	@Autowired
	private ReportsTaskPerformerService reportsTaskPerformerService;

	/** Autowiring instance of service class for Epslocalization functionality */
	@Autowired
	private EPSLocalizationService epsLocalizationService;

	/** Autowiring instance of service class for Asset Management functionality */
	@Autowired
	AssetMgmntService<AssetMgmntDTO> assetMagementService;

	/**
	 * Gives the tenant record whose locale sets the language of the asset detail labels and the
	 * SIEM header fields; both the asset method and the send method call it on every invocation.
	 */
	@Autowired
	private TenantOnBoardingEpsService tenantOnBoardingService;

	/** Quick heal logger instance. */
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(SiemReportsSyncServiceImpl.class);

	/** calling formatPayload for Client */
	@Override
	public List<String> getProcessedData(List<?> reportsList, ClientAgentDTO clientAgentDTO) {
		QHLOGGER.info("Entry");
		// Holds one output string per input report, in input order; an empty reportsList gives an
		// empty list, not null.
		List<String> result = new ArrayList<String>();
		// Formatted once and reused as the prefix for every report, so all lines from one call
		// carry identical client details.
		String clientDetails = clientAgentDTO.formatPayload();
		Iterator<?> iterator = reportsList.iterator();
		while (iterator.hasNext()) {
			Object obj = iterator.next();
			// Each element must be a CommonReportDTO, and any other type throws a
			// ClassCastException that ends the whole call. The wildcard list type lets
			// SendReportToSiem pass each of its differently typed report lists here.
			String processedData = ((CommonReportDTO) obj).formatPayload();
			// Client details come first and no separator is inserted, e.g. client text "C" and
			// report text "R" give "CR".
			processedData = clientDetails + processedData;
			result.add(processedData);
		}
		QHLOGGER.info("Exit");
		return result;
	}

	/**  formatting the data related to asset report of a client */
	@Override
	public void SendAssetReportsToSiemServer(List<AssetMgmntDTO> assetMgmntsReportList,
			ClientAgentDTO clientAgentDTO, SiemSettingsDTO siemSettingsDTO, String tenantId)
					throws QHEPSException, QHPlatformException {
		QHLOGGER.info("Entry");
		// Missing settings end the call quietly after an error log, unlike SendReportToSiem, which
		// throws when a tenant has no settings.
		if (null == siemSettingsDTO) {
			QHLOGGER.error("SiemConfiguration not found");
			return;
		}

		// Shared by both sends at the end of the method; only its event type changes between them.
		SiemIntegrationDTO siemIntegrationDTO = new SiemIntegrationDTO();
		siemIntegrationDTO.setTenantId(tenantId);

		// Computed once for the whole list and placed at the front of every hardware and software
		// payload built in the loop.
		String clientDetails = clientAgentDTO.formatPayload();
		QHLOGGER.info("Client details: " + clientDetails);

		// Creating instance of localization keys.
		List<String> keysForLocalization = new ArrayList<String>();
		// The map built from these keys is passed to getAssetDetailsResourceString for every asset
		// record, so all labels are fetched once per call instead of once per record.
		keysForLocalization.add("lbl-asset-detail-bios");
		keysForLocalization.add("lbl-asset-detail-processor");
		keysForLocalization.add("lbl-asset-detail-motherboard");
		keysForLocalization.add("lbl-asset-detail-ram");
		keysForLocalization.add("lbl-asset-detail-added");

		keysForLocalization.add("lbl-asset-detail-removed");
		keysForLocalization.add("lbl-asset-detail-add-usbmassstorage");
		keysForLocalization.add("lbl-asset-detail-remove-usbmassstorage");
		keysForLocalization.add("lbl-asset-detail-disk");
		keysForLocalization.add("lbl-asset-detail-installed");

		keysForLocalization.add("lbl-asset-detail-uninstalled");
		keysForLocalization.add("lbl-na");

		// The tenant's locale sets the language: getDisplayLanguage gives a language name such as
		// "English", and that name, not a locale code, is the lookup argument. A null tenant or
		// locale would stop the call here with a NullPointerException.
		TenantDTO tenantDTO = tenantOnBoardingService.getTenant(tenantId);
		Locale locale = tenantDTO.getLocale();
		Map<String, String> localizedResources = epsLocalizationService.getLocalizedResources(keysForLocalization,
				locale.getDisplayLanguage());

		// Collects software payloads; hardware payloads go into the second list so each group is
		// sent under its own event type.
		List<String> payloadForSiemServer = new ArrayList<String>();
		List<String> hardwarePayloadForSiemServer = new ArrayList<String>();
		String payload = "";
		for (AssetMgmntDTO assetReport : assetMgmntsReportList) {
			String resourceString = assetMagementService.getAssetDetailsResourceString(assetReport, localizedResources);
			QHLOGGER.info("Asset Report Category Id: " + assetReport.getCategoryId());
			String assetName = assetReport.getAssetName();
			String userName = assetReport.getUserName();

			// Only category id "AST1" counts as hardware, and every other id, null included, falls
			// to the software branch. Calling equals on the literal keeps a null id from throwing.
			if ("AST1".equals(assetReport.getCategoryId())) {
				// Hardware payloads are collected in their own list and sent below with the
				// hardware event type, apart from the software payloads.
				siemIntegrationDTO.setEventType("Asset Management Hardware Event");

				// Example: client text "C", user "u1", incident time "t", asset "RAM" and details
				// "d" give "CuserName=u1^incidentOn=t^deviceName=RAM^details=d"; the caret is also
				// the delimiter set in the send headers.
				payload = clientDetails + "userName=" + userName + "^incidentOn="
						+ assetReport.getIncidentOn() + "^deviceName="
						+ assetName + "^details="
						+ resourceString;

				QHLOGGER.debug("payload: " + payload);
				hardwarePayloadForSiemServer.add(payload);

			} else {
				siemIntegrationDTO.setEventType("Asset Management Software Event");

				// Same layout as the hardware payload, except that the asset name goes under
				// softwareName instead of deviceName.
				payload = clientDetails + "userName=" + userName + "^incidentOn="
						+ assetReport.getIncidentOn()
						+ "^softwareName=" + assetName + "^details="
						+ resourceString;

				QHLOGGER.debug("payload: " + payload);
				payloadForSiemServer.add(payload);
			}
		}

		QHLOGGER.debug("payloadForSiemServer " + payloadForSiemServer);

		// Software events go out first, then hardware. The event type is set again here because
		// the loop leaves whichever label the last record set, and the send reads it for the
		// header.
		if ((null != payloadForSiemServer && !payloadForSiemServer.isEmpty())) {

			// Sending Data to SIEM SERVER for Asset Management Report
			siemIntegrationDTO.setEventType("Asset Management Software Event");
			SendMessageToSiemServer(payloadForSiemServer, siemSettingsDTO, siemIntegrationDTO);
		}
		// Skipped when no record had category AST1, so a list with only software entries causes a
		// single send.
		if (!hardwarePayloadForSiemServer.isEmpty()) {
			siemIntegrationDTO.setEventType("Asset Management Hardware Event");
			SendMessageToSiemServer(hardwarePayloadForSiemServer, siemSettingsDTO, siemIntegrationDTO);
		}
		QHLOGGER.info("Exit");
	}

	/**  formatting the data of a client for every event to be send to siem server
	 * checking that event is either enable or not for that account, if enabled 
	 * the data will be sent to siem server */
	@Override
	public void SendReportToSiem(ReportsDTO reports, ClientAgentDTO clientAgentDTO)
			throws QHEPSException, QHPlatformException {
		QHLOGGER.info("Entry");
		// The tenant id comes from the report itself, and that tenant's stored settings decide
		// whether anything is sent and which modules are included.
		String tenantId = reports.getTenantId();
		/* Fetching Siem Configurations for Tenant */
		SiemSettingsDTO siemSettingsDTO = siemSettingsService.getSiemIntegrationSettings(tenantId);

		// Here missing settings are an error: the caller receives a QHEPSException with the
		// no-record-found code and nothing is sent.
		if (null == siemSettingsDTO) {
			QHLOGGER.error("Siem Configuration not found");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}

		SiemIntegrationDTO siemIntegrationDTO = new SiemIntegrationDTO();
		siemIntegrationDTO.setTenantId(tenantId);

		QHLOGGER.info("SIEM Configurations: " + siemSettingsDTO.SiemConfigurations());

		// Any value other than 1 sends nothing, and the method only logs entry and exit. Each
		// block below has the same shape: its list must be non-null and non-empty, its module id
		// must be among the tenant's selected events, and only then are payloads built and sent
		// under that block's event label.
		if (1 == siemSettingsDTO.IsSiemEnabled()) {
			// Virus scan reports go first; sends happen in the order of these blocks, with one
			// SendMessageToSiemServer call per qualifying report list.
			if ((null != reports.getVirusScanList()) && !reports.getVirusScanList().isEmpty()) {
				if (siemSettingsDTO.getSiemSelectedEvents()
						.contains(EnumReportCategoryModuleId.REPORT_CATEGORY_MODULE_ID_VIRUS_SCAN.getModuleId())) {
					QHLOGGER.info("Processing: Virus Scan Event");

					// Payloads are built only after the module check passes, so unselected modules
					// cost no formatting work.
					List<String> payloadForSiemServer = getProcessedData(reports.getVirusScanList(), clientAgentDTO);
					// Set before sending because SendMessageToSiemServer copies this label into
					// the LEEF or CEF header of every message in the batch.
					siemIntegrationDTO.setEventType("Virus Scan Event");

					// Sending Data to SIEM SERVER for VirusScan Event
					if (!payloadForSiemServer.isEmpty()) {
						SendMessageToSiemServer(payloadForSiemServer, siemSettingsDTO, siemIntegrationDTO);
					}
				}

			}

			// Antimalware reports follow the same gate with their own module id and event label.
			if ((null != reports.getAntiMalwareList()) && !reports.getAntiMalwareList().isEmpty()) {
				if (siemSettingsDTO.getSiemSelectedEvents()
						.contains(EnumReportCategoryModuleId.REPORT_CATEGORY_MODULE_ID_ANTI_MALWARE.getModuleId())) {
					List<String> payloadForSiemServer = getProcessedData(reports.getAntiMalwareList(), clientAgentDTO);
					QHLOGGER.info("Processing: Antimalware Event");

					siemIntegrationDTO.setEventType("Antimalware Event");
					// Sending Data to SIEM SERVER for AntiMalware Event
					if (!payloadForSiemServer.isEmpty()) {
						SendMessageToSiemServer(payloadForSiemServer, siemSettingsDTO, siemIntegrationDTO);
					}
				}

			}

			// Web security reports are gated by their own module id and keep the same
			// build-then-send order.
			if ((null != reports.getWebSecurityList()) && !reports.getWebSecurityList().isEmpty()) {
				if (siemSettingsDTO.getSiemSelectedEvents()
						.contains(EnumReportCategoryModuleId.REPORT_CATEGORY_MODULE_ID_WEB_SECURITY.getModuleId())) {
					List<String> payloadForSiemServer = getProcessedData(reports.getWebSecurityList(), clientAgentDTO);
					QHLOGGER.info("Processing: Web Security Event");

					siemIntegrationDTO.setEventType("Web Security Event");
					// Sending Data to SIEM SERVER for WebSecurity Reports
					if (!payloadForSiemServer.isEmpty()) {
						SendMessageToSiemServer(payloadForSiemServer, siemSettingsDTO, siemIntegrationDTO);
					}
				}

			}

			// Device control reports are sent only when the device control module is among the
			// selected events.
			if ((null != reports.getDeviceControlList()) && !reports.getDeviceControlList().isEmpty()) {

				if (siemSettingsDTO.getSiemSelectedEvents()
						.contains(EnumReportCategoryModuleId.REPORT_CATEGORY_MODULE_ID_DEVICE_CONTROL.getModuleId())) {

					List<String> payloadForSiemServer = getProcessedData(reports.getDeviceControlList(), clientAgentDTO);
					QHLOGGER.info("Processing: Device Control Event");

					siemIntegrationDTO.setEventType("Device Control Event");
					// Sending Data to SIEM SERVER for DeviceControl Reports
					if (!payloadForSiemServer.isEmpty()) {
						SendMessageToSiemServer(payloadForSiemServer, siemSettingsDTO, siemIntegrationDTO);
					}
				}

			}

			// Data loss prevention reports use the data loss prevention module id as their gate.
			if ((null != reports.getDataLossPreventionList()) && !reports.getDataLossPreventionList().isEmpty()) {
				if (siemSettingsDTO.getSiemSelectedEvents().contains(
						EnumReportCategoryModuleId.REPORT_CATEGORY_MODULE_ID_DATA_LOSS_PREVENTION.getModuleId())) {
					List<String> payloadForSiemServer = getProcessedData(reports.getDataLossPreventionList(),
							clientAgentDTO);
					QHLOGGER.info("Processing: Data Loss Prevention Event");

					siemIntegrationDTO.setEventType("Data Loss Prevention Event");
					// Sending Data to SIEM SERVER for DataLossPrevention Reports
					if (!payloadForSiemServer.isEmpty()) {
						SendMessageToSiemServer(payloadForSiemServer, siemSettingsDTO, siemIntegrationDTO);
					}
				}

			}

			// The IDS/IPS module id gates three lists: intrusion prevention here, then port scan
			// and DDoS below. Selecting it sends all three, each under its own event label.
			if ((null != reports.getIntrusionPreventionList()) && !reports.getIntrusionPreventionList().isEmpty()) {
				if (siemSettingsDTO.getSiemSelectedEvents()
						.contains(EnumReportCategoryModuleId.REPORT_CATEGORY_MODULE_ID_IDS_IPS.getModuleId())) {
					List<String> payloadForSiemServer = getProcessedData(reports.getIntrusionPreventionList(),
							clientAgentDTO);
					QHLOGGER.info("Processing: IDS IPS Intrusion Prevention Event");

					siemIntegrationDTO.setEventType("IDS IPS Intrusion Prevention Event");

					// Sending Data to SIEM SERVER for IDSIPS Reports
					if (!payloadForSiemServer.isEmpty()) {
						SendMessageToSiemServer(payloadForSiemServer, siemSettingsDTO, siemIntegrationDTO);
					}
				}

			}

			// Same IDS/IPS module check as the intrusion prevention block, but with the port scan
			// label.
			if ((null != reports.getPortScanList()) && !reports.getPortScanList().isEmpty()) {
				if (siemSettingsDTO.getSiemSelectedEvents()
						.contains(EnumReportCategoryModuleId.REPORT_CATEGORY_MODULE_ID_IDS_IPS.getModuleId())) {
					List<String> payloadForSiemServer = getProcessedData(reports.getPortScanList(), clientAgentDTO);
					QHLOGGER.info("Processing: IDS IPS Port Scan Event");
					siemIntegrationDTO.setEventType("IDS IPS Port Scan Event");

					// Sending Data to SIEM SERVER for PortScan Event
					if (!payloadForSiemServer.isEmpty()) {
						SendMessageToSiemServer(payloadForSiemServer, siemSettingsDTO, siemIntegrationDTO);
					}
				}

			}
			// Third list under the IDS/IPS module id, sent with the DDoS label.
			if ((null != reports.getDdosList()) && !reports.getDdosList().isEmpty()) {
				if (siemSettingsDTO.getSiemSelectedEvents()
						.contains(EnumReportCategoryModuleId.REPORT_CATEGORY_MODULE_ID_IDS_IPS.getModuleId())) {
					List<String> payloadForSiemServer = getProcessedData(reports.getDdosList(), clientAgentDTO);
					QHLOGGER.info("Processing: IDS IPS DDOS Event");
					siemIntegrationDTO.setEventType("IDS IPS DDOS Event");

					// Sending Data to SIEM SERVER for DDOS Event
					if (!payloadForSiemServer.isEmpty()) {
						SendMessageToSiemServer(payloadForSiemServer, siemSettingsDTO, siemIntegrationDTO);
					}
				}

			}

			// Firewall and Firewall Wifi share the firewall module id, so one selection enables
			// both sends.
			if ((null != reports.getFirewallList()) && !reports.getFirewallList().isEmpty()) {
				if (siemSettingsDTO.getSiemSelectedEvents()
						.contains(EnumReportCategoryModuleId.REPORT_CATEGORY_MODULE_ID_FIREWALL.getModuleId())) {
					List<String> payloadForSiemServer = getProcessedData(reports.getFirewallList(), clientAgentDTO);
					QHLOGGER.info("Processing: Firewall Event");
					siemIntegrationDTO.setEventType("Firewall Event");

					// Sending Data to SIEM SERVER for Firewall Event
					if (!payloadForSiemServer.isEmpty()) {
						SendMessageToSiemServer(payloadForSiemServer, siemSettingsDTO, siemIntegrationDTO);
					}
				}

			}

			// Wifi firewall reports reuse the firewall module check and differ only in their event
			// label.
			if ((null != reports.getFirewallWifiList()) && !reports.getFirewallWifiList().isEmpty()) {
				if (siemSettingsDTO.getSiemSelectedEvents()
						.contains(EnumReportCategoryModuleId.REPORT_CATEGORY_MODULE_ID_FIREWALL.getModuleId())) {
					List<String> payloadForSiemServer = getProcessedData(reports.getFirewallWifiList(), clientAgentDTO);
					QHLOGGER.info("Processing: Firewall Wifi Event");

					siemIntegrationDTO.setEventType("Firewall Wifi Event");
					// Sending Data to SIEM SERVER for FirewallWifi Event
					if (!payloadForSiemServer.isEmpty()) {
						SendMessageToSiemServer(payloadForSiemServer, siemSettingsDTO, siemIntegrationDTO);
					}
				}

			}

			// On-access and on-demand application control share one module id and differ only in
			// the event label that reaches the header.
			if ((null != reports.getApplicationControlOnAccessList())
					&& !reports.getApplicationControlOnAccessList().isEmpty()) {
				if (siemSettingsDTO.getSiemSelectedEvents().contains(
						EnumReportCategoryModuleId.REPORT_CATEGORY_MODULE_ID_APPLICATION_CONTROL.getModuleId())) {
					List<String> payloadForSiemServer = getProcessedData(reports.getApplicationControlOnAccessList(),
							clientAgentDTO);
					QHLOGGER.info("Processing: Application Control On Access Event");
					siemIntegrationDTO.setEventType("Application Control On Access Event");
					// Sending Data to SIEM SERVER for ApplicationControlOnAccess
					// Event
					if (!payloadForSiemServer.isEmpty()) {
						SendMessageToSiemServer(payloadForSiemServer, siemSettingsDTO, siemIntegrationDTO);
					}
				}

			}

			if ((null != reports.getApplicationControlOnDemandList())
					&& !reports.getApplicationControlOnDemandList().isEmpty()) {
				if (siemSettingsDTO.getSiemSelectedEvents().contains(
						EnumReportCategoryModuleId.REPORT_CATEGORY_MODULE_ID_APPLICATION_CONTROL.getModuleId())) {
					List<String> payloadForSiemServer = getProcessedData(reports.getApplicationControlOnDemandList(),
							clientAgentDTO);
					QHLOGGER.info("Processing: Application Control On Demand Event");
					siemIntegrationDTO.setEventType("Application Control On Demand Event");
					// Sending Data to SIEM SERVER for applicationControlOnDemand
					// Event
					if (!payloadForSiemServer.isEmpty()) {
						SendMessageToSiemServer(payloadForSiemServer, siemSettingsDTO, siemIntegrationDTO);
					}
				}

			}
			// Ransomware backup reports are gated by the ARWBKP module id.
			if ((null != reports.getRansomewareList()) && !reports.getRansomewareList().isEmpty()) {
				if (siemSettingsDTO.getSiemSelectedEvents()
						.contains(EnumReportCategoryModuleId.REPORT_CATEGORY_MODULE_ID_ARWBKP.getModuleId())) {
					List<String> payloadForSiemServer = getProcessedData(reports.getRansomewareList(), clientAgentDTO);
					QHLOGGER.info("Processing: Backup For Ransomware Event");
					siemIntegrationDTO.setEventType("Backup For Ransomware Event");

					// Sending Data to SIEM SERVER for BackupForRansomware Event
					if (!payloadForSiemServer.isEmpty()) {
						SendMessageToSiemServer(payloadForSiemServer, siemSettingsDTO, siemIntegrationDTO);
					}
				}

			}
			// Vulnerability scan reports have their own module id, taken from the module-level
			// enum constant.
			if ((null != reports.getVulnerabilityScanList()) && !reports.getVulnerabilityScanList().isEmpty()) {
				if (siemSettingsDTO.getSiemSelectedEvents()
						.contains(EnumReportCategoryModuleId.REPORT_CATEGORY_MODULE_VULNERABILITY_SCAN.getModuleId())) {
					List<String> payloadForSiemServer = getProcessedData(reports.getVulnerabilityScanList(),
							clientAgentDTO);
					QHLOGGER.info("Processing: Vulnerability Scan Event");

					siemIntegrationDTO.setEventType("Vulnerability Scan Event");
					// Sending Data to SIEM SERVER for Vulnerability Scan Event
					if (!payloadForSiemServer.isEmpty()) {
						SendMessageToSiemServer(payloadForSiemServer, siemSettingsDTO, siemIntegrationDTO);
					}
				}
			}

			// Endpoint threat hunting reports are gated by the ETH module id.
			if ((null != reports.getEndpointThreatHuntList()) && !reports.getEndpointThreatHuntList().isEmpty()) {
				if (siemSettingsDTO.getSiemSelectedEvents()
						.contains(EnumReportCategoryModuleId.REPORT_CATEGORY_MODULE_ID_ETH.getModuleId())) {
					List<String> payloadForSiemServer = getProcessedData(reports.getEndpointThreatHuntList(),
							clientAgentDTO);
					QHLOGGER.info("Processing: Endpoint Threat Hunting Event");

					siemIntegrationDTO.setEventType("Endpoint Threat Hunting Event");
					// Sending Data to SIEM SERVER for EndPointThreatHunting
					// Report
					if (!payloadForSiemServer.isEmpty()) {
						SendMessageToSiemServer(payloadForSiemServer, siemSettingsDTO, siemIntegrationDTO);
					}
				}
			}

			// Patch scan and patch install share the patch management module id, so both are sent
			// when it is selected.
			if ((null != reports.getPatchScanList()) && !reports.getPatchScanList().isEmpty()) {
				if (siemSettingsDTO.getSiemSelectedEvents()
						.contains(EnumReportCategoryModuleId.REPORT_CATEGORY_MODULE_ID_PATCH_MANAGEMENT.getModuleId())) {
					List<String> payloadForSiemServer = getProcessedData(reports.getPatchScanList(), clientAgentDTO);
					QHLOGGER.info("Processing: Patch Scan Event");

					siemIntegrationDTO.setEventType("Patch Scan Event");
					// Sending Data to SIEM SERVER for PatchScan Event
					if (!payloadForSiemServer.isEmpty()) {
						SendMessageToSiemServer(payloadForSiemServer, siemSettingsDTO, siemIntegrationDTO);
					}
				}
			}

			if ((null != reports.getPatchInstallList()) && !reports.getPatchInstallList().isEmpty()) {
				if (siemSettingsDTO.getSiemSelectedEvents()
						.contains(EnumReportCategoryModuleId.REPORT_CATEGORY_MODULE_ID_PATCH_MANAGEMENT.getModuleId())) {
					List<String> payloadForSiemServer = getProcessedData(reports.getPatchInstallList(), clientAgentDTO);
					QHLOGGER.info("Processing: Patch Install Event");

					siemIntegrationDTO.setEventType("Patch Install Event");
					// Sending Data to SIEM SERVER for PatchInstall Event
					if (!payloadForSiemServer.isEmpty()) {
						SendMessageToSiemServer(payloadForSiemServer, siemSettingsDTO, siemIntegrationDTO);
					}
				}
			}

			// Last block. Its event label reaches the message header unchanged, as every label set
			// in this method does.
			if ((null != reports.getFileActivityMonitorList()) && !reports.getFileActivityMonitorList().isEmpty()) {
				if (siemSettingsDTO.getSiemSelectedEvents().contains(
						EnumReportCategoryModuleId.REPORT_CATEGORY_MODULE_ID_FILE_ACTIVITY_MONITOR.getModuleId())) {
					List<String> payloadForSiemServer = getProcessedData(reports.getFileActivityMonitorList(),
							clientAgentDTO);
					QHLOGGER.info("Processing: File Activity MonitorEvent");

					siemIntegrationDTO.setEventType("File Activity MonitorEvent");
					// Sending Data to SIEM SERVER for File Activity Monitor
					// Event
					if (!payloadForSiemServer.isEmpty()) {
						SendMessageToSiemServer(payloadForSiemServer, siemSettingsDTO, siemIntegrationDTO);
					}
				}

			}
		}
		QHLOGGER.info("Exit");
	}

	/**  creating UDP or TCP connections while sending data to siem server
	 * depending upon the data selected by user during configurations, also
	 * creating the header for every data to be send to siem server */
	@Override
	public void SendMessageToSiemServer(List<String> payloadForSiemSever, SiemSettingsDTO siemSettingsDTO,
			SiemIntegrationDTO siemIntegrationDTO) throws QHPlatformException {
		QHLOGGER.info("Entry");
		QHLOGGER.info("Sending: " + siemIntegrationDTO.getEventType());

		// Fresh handlers are created on every call, so no host or port settings carry over between
		// calls or tenants; only the handler that matches the protocol is configured below.
		SiemUdpMessageHandler siemUdpMessageHandler = new SiemUdpMessageHandler();
		SiemTcpMessageHandler siemTcpMessageHandler = new SiemTcpMessageHandler();

		// Both header builders are created, but only the one matching the data format gets its
		// fields filled.
		LeefDataFormatDTO leefDataFormatDTO = new LeefDataFormatDTO();
		CefDataFormatDTO cefDataFormatDTO = new CefDataFormatDTO();
		String tenantId = siemIntegrationDTO.getTenantId();

		// Creating instance of localization keys.
		List<String> keysForLocalization = new ArrayList<String>();
		// Company, product name and version header fields come from localization, so they follow
		// the tenant's language.
		keysForLocalization.add("lbl-siem-hdr-co-name");
		keysForLocalization.add("lbl-siem-hdr-prod-name");
		keysForLocalization.add("lbl-siem-hdr-prod-ver");

		// getting locale of the tenant
		TenantDTO tenantDTO = tenantOnBoardingService.getTenant(tenantId);
		Locale locale = tenantDTO.getLocale();

		Map<String, String> localizedResources = epsLocalizationService.getLocalizedResources(keysForLocalization,
				locale.getDisplayLanguage());
		QHLOGGER.info("localizedResources.toString(): " + localizedResources.toString());

		// An empty result is only logged and sending still goes ahead; the header fields then
		// receive null from the map lookups below.
		if ((null == localizedResources) || localizedResources.isEmpty()) {
			QHLOGGER.error("Localized resources for not found for SIEM Integration" + keysForLocalization.toString());
		}
		/**
		 * if LEEF is selected Here crating LEEF HEADER
		 */
		if (siemSettingsDTO.getSiemServerDataFrmt() == 1) {

			// Data format 1 selects LEEF, and every other value falls to the CEF branch.
			leefDataFormatDTO.setLeefVersion("LEEF:2.0");
			leefDataFormatDTO.setCompanyName(localizedResources.get("lbl-siem-hdr-co-name"));
			leefDataFormatDTO.setProductName(localizedResources.get("lbl-siem-hdr-prod-name"));
			leefDataFormatDTO.setProductVer(localizedResources.get("lbl-siem-hdr-prod-ver"));
			leefDataFormatDTO.setEventType(siemIntegrationDTO.getEventType());
			// The caret delimiter matches the separator used between key=value pairs in the asset
			// payloads.
			leefDataFormatDTO.setDelimiter("^");

		} else {

			/* Here creating CEF HEADER */
			cefDataFormatDTO.setCefVersion("CEF:0");
			cefDataFormatDTO.setCompanyName(localizedResources.get("lbl-siem-hdr-co-name"));
			cefDataFormatDTO.setProductName(localizedResources.get("lbl-siem-hdr-prod-name"));
			cefDataFormatDTO.setProductVer(localizedResources.get("lbl-siem-hdr-prod-ver"));
			cefDataFormatDTO.setEventType(siemIntegrationDTO.getEventType());
			cefDataFormatDTO.setDelimiter("^");

		}
		/* if UDP is selected from Admin Here making UDP connection */
		if (siemSettingsDTO.getSiemServerPrtcol() == 2) {
			// Protocol value 2 selects UDP, and any other value uses TCP below. Facility and
			// severity are the same fixed constants for both transports, while host and port come
			// from the tenant's settings.
			siemUdpMessageHandler.setDefaultFacility(SiemIntegrationConstants.ADMIN_SIEM_INTEGRATION_FACILITY_SYSLOG);
			siemUdpMessageHandler.setDefaultSeverity(SiemIntegrationConstants.ADMIN_SIEM_INTEGRATION_SEVERITY_INFORMATIONAL);
			siemUdpMessageHandler.setSyslogServerHostname(siemSettingsDTO.getSiemServerIpAddr());
			siemUdpMessageHandler.setSyslogServerPort(siemSettingsDTO.getSiemServerPortNo());

			// The format is checked again to pick the header for each message. The header is
			// rebuilt for every item and put in front with no separator, e.g. header "H" and
			// payload "P" send "HP".
			if (1 == siemSettingsDTO.getSiemServerDataFrmt()) {
				for (String item : payloadForSiemSever) {
					try {
						siemUdpMessageHandler.sendMessage(leefDataFormatDTO.getLeefHeader() + item);
					} catch (Exception e) {
						// A failure on one item is caught: an offline mail goes to the tenant and
						// the loop moves on. Three failing items therefore send three mails, and
						// the method still returns normally.
						reportsTaskPerformerService.sendMailForSiemServerOffline(tenantId);
						QHLOGGER.info("Not able to connect with Siem Server: " + e);
					}
				}
			} else {
				for (String item : payloadForSiemSever) {
					try {
						siemUdpMessageHandler.sendMessage(cefDataFormatDTO.getCefHeader() + item);
					} catch (Exception e) {
						// CEF over UDP handles errors the same way: one offline mail per failed
						// item, and no exception reaches the caller.
						reportsTaskPerformerService.sendMailForSiemServerOffline(tenantId);
						QHLOGGER.info("Not able to connect with Siem Server: " + e);
					}
				}
			}

		} else {

			/* if TCP is selected from admin Here making TCP Connection */
			siemTcpMessageHandler.setDefaultFacility(SiemIntegrationConstants.ADMIN_SIEM_INTEGRATION_FACILITY_SYSLOG);
			// The TCP path mirrors the UDP one, with the same header choice, facility and severity
			// constants, and per-item error handling.
			siemTcpMessageHandler.setDefaultSeverity(SiemIntegrationConstants.ADMIN_SIEM_INTEGRATION_SEVERITY_INFORMATIONAL);
			siemTcpMessageHandler.setSyslogServerHostname(siemSettingsDTO.getSiemServerIpAddr());
			siemTcpMessageHandler.setSyslogServerPort(siemSettingsDTO.getSiemServerPortNo());
			if (1 == siemSettingsDTO.getSiemServerDataFrmt()) {
				for (String item : payloadForSiemSever) {
					try {
						// Each LEEF message is sent separately over TCP, so an early failure does
						// not stop the items after it.
						siemTcpMessageHandler.sendMessage(leefDataFormatDTO.getLeefHeader() + item);
					} catch (Exception e) {
						reportsTaskPerformerService.sendMailForSiemServerOffline(tenantId);
						QHLOGGER.info("Not able to connect with Siem Server: " + e);

					}

				}
			} else {
				for (String item : payloadForSiemSever) {
					try {
						siemTcpMessageHandler.sendMessage(cefDataFormatDTO.getCefHeader() + item);

					} catch (Exception e) {
						// As in the other branches, the catch covers any exception from the send,
						// so the offline mail also goes out for errors other than connection
						// failures.
						reportsTaskPerformerService.sendMailForSiemServerOffline(tenantId);
						QHLOGGER.info("Not able to connect with Siem Server: " + e);
					}

				}
			}

		}
		QHLOGGER.info("Exit");
	}
}
