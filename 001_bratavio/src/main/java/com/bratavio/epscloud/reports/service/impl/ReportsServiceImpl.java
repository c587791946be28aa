/*
 * Gathers the endpoint security report modules behind one service. saveReports takes a client's
 * batch and hands each non-null list to that module's service, counting the stored records per
 * module id before follow-up tasks and SIEM forwarding run. Chart requests turn a stored or given
 * filter into a MongoDB aggregation over the module's raw collection, which is looked up in the
 * static MODULES table. Exports take two steps: exportReportsInCSV registers a job whose URL
 * points back at /v1/reports/csvexport, where getReportsForCSV supplies the pages, and
 * getDownloadFile later returns the finished file. Each DAO call here comes after the tenant is
 * set on RequestInfoHolder in the same call.
 */
package com.bratavio.epscloud.reports.service.impl;

import com.bratavio.epscloud.client.model.ClientAgentDTO;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.client.service.ClientService;
import com.bratavio.epscloud.clientasset.model.ClientAssetDTO;
import com.bratavio.epscloud.clientasset.service.ClientAssetService;
import com.bratavio.epscloud.common.model.EpsExportResponse;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.epslocalization.constant.EnumEPSDataType;
import com.bratavio.epscloud.epslocalization.service.EPSLocalizationService;
import com.bratavio.epscloud.epsuser.model.EPSUserDTO;
import com.bratavio.epscloud.epsuser.model.GroupAdminDTO;
import com.bratavio.epscloud.epsuser.service.EPSUserService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.installedprogram.model.InstalledProgramDTO;
import com.bratavio.epscloud.installedprogram.service.InstalledProgramService;
import com.bratavio.epscloud.reports.antimalware.dao.AntiMalwareDAO;
import com.bratavio.epscloud.reports.antimalware.model.AntiMalwareDTO;
import com.bratavio.epscloud.reports.applicationcontrolonaccess.model.ApplicationControlOnAccessDTO;
import com.bratavio.epscloud.reports.applicationcontrolonaccess.service.ApplicationControlOnAccessService;
import com.bratavio.epscloud.reports.applicationcontrolondemand.model.ApplicationControlOnDemandDTO;
import com.bratavio.epscloud.reports.applicationcontrolondemand.service.ApplicationControlOnDemandService;
import com.bratavio.epscloud.reports.assetmgmnt.model.AssetMgmntDTO;
import com.bratavio.epscloud.reports.assetmgmnt.service.AssetMgmntService;
import com.bratavio.epscloud.reports.constant.ChartReportSubTypeConstant;
import com.bratavio.epscloud.reports.constant.EnumReportModuleId;
import com.bratavio.epscloud.reports.constant.ReportConstant;
import com.bratavio.epscloud.reports.dao.ReportsDAO;
import com.bratavio.epscloud.reports.dataatrestscan.model.DataAtRestScanDTO;
import com.bratavio.epscloud.reports.dataatrestscan.service.DataAtRestScanService;
import com.bratavio.epscloud.reports.datalossprevention.model.DataLossPreventionDTO;
import com.bratavio.epscloud.reports.datalossprevention.service.DataLossPreventionService;
import com.bratavio.epscloud.reports.devicecontrol.model.DeviceControlDTO;
import com.bratavio.epscloud.reports.devicecontrol.service.DeviceControlService;
import com.bratavio.epscloud.reports.ethscan.model.EthScanDTO;
import com.bratavio.epscloud.reports.ethscan.service.EthScanService;
import com.bratavio.epscloud.reports.excludeddevicecontrol.model.DeviceControlExcludedDeviceDTO;
import com.bratavio.epscloud.reports.excludeddevicecontrol.service.DeviceControlExcludedDeviceService;
import com.bratavio.epscloud.reports.fileactivitymonitor.model.FileActivityMonitorDTO;
import com.bratavio.epscloud.reports.fileactivitymonitor.service.FileActivityMonitorService;
import com.bratavio.epscloud.reports.filesandbox.model.FilesandboxDTO;
import com.bratavio.epscloud.reports.filesandbox.service.FilesandboxService;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.epscloud.reports.filters.model.ReportFilterConditionDTO;
import com.bratavio.epscloud.reports.filters.service.GenericReportFilterService;
import com.bratavio.epscloud.reports.firewall.model.FirewallDTO;
import com.bratavio.epscloud.reports.firewall.model.FirewallWifiDTO;
import com.bratavio.epscloud.reports.firewall.service.FirewallService;
import com.bratavio.epscloud.reports.firewall.service.FirewallWifiService;
import com.bratavio.epscloud.reports.googleaccesscontroller.model.GoogleAccessControllerDTO;
import com.bratavio.epscloud.reports.googleaccesscontroller.service.GoogleAccessControllerService;
import com.bratavio.epscloud.reports.hostintegrity.model.HostIntegrityDTO;
import com.bratavio.epscloud.reports.hostintegrity.service.HostIntegrityService;
import com.bratavio.epscloud.reports.idsips.model.DDosDTO;
import com.bratavio.epscloud.reports.idsips.model.IntrusionPreventionDTO;
import com.bratavio.epscloud.reports.idsips.model.PortScanDTO;
import com.bratavio.epscloud.reports.idsips.service.DDosService;
import com.bratavio.epscloud.reports.idsips.service.IntrusionPreventionService;
import com.bratavio.epscloud.reports.idsips.service.PortScanService;
import com.bratavio.epscloud.reports.model.ChartReportDTO;
import com.bratavio.epscloud.reports.model.ExportCSVDTO;
import com.bratavio.epscloud.reports.model.ReportsDTO;
import com.bratavio.epscloud.reports.patchscan.model.PatchScanDTO;
import com.bratavio.epscloud.reports.patchscan.service.PatchScanService;
import com.bratavio.epscloud.reports.ransomeware.model.RansomewareReportDTO;
import com.bratavio.epscloud.reports.ransomeware.service.RansomewareService;
import com.bratavio.epscloud.reports.service.ReportsService;
import com.bratavio.epscloud.reports.service.ReportsTaskPerformerService;
import com.bratavio.epscloud.reports.tuneup.model.TuneupDTO;
import com.bratavio.epscloud.reports.tuneup.service.TuneupService;
import com.bratavio.epscloud.reports.virusscan.model.VirusScanDTO;
import com.bratavio.epscloud.reports.virusscan.service.VirusScanService;
import com.bratavio.epscloud.reports.vulnerabilityscan.model.VulnerabilityScanDTO;
import com.bratavio.epscloud.reports.vulnerabilityscan.service.VulnerabilityScanService;
import com.bratavio.epscloud.reports.websecurity.model.WebSecurityDTO;
import com.bratavio.epscloud.reports.websecurity.service.WebSecurityService;
import com.bratavio.epscloud.siem.integration.service.SiemReportsSyncService;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.aws.s3.service.AWSS3Service;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.export.constant.FileSystem;
import com.bratavio.platform.service.export.dto.ExportJobDetailsDTO;
import com.bratavio.platform.service.export.dto.JobRequestDTO;
import com.bratavio.platform.service.export.dto.ReportJobDetails;
import com.bratavio.platform.service.export.response.ExportResponse;
import com.bratavio.platform.service.export.service.ExportJobService;
import com.bratavio.platform.service.user.role.dto.QHUserRoleDTO;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.aggregation.Aggregation;
import org.springframework.data.mongodb.core.aggregation.AggregationOperation;
import org.springframework.data.mongodb.core.aggregation.ArithmeticOperators;
import org.springframework.data.mongodb.core.aggregation.DateOperators;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.stereotype.Service;

/**
 * The report engine: stores the reports a client sends (each module through its own service),
 * draws report charts, builds report CSV/PDF exports through the export service (which pages back
 * through /v1/reports/csvexport) and clears old report data.
 */
@Service
public class ReportsServiceImpl implements ReportsService {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ReportsServiceImpl.class);

	/**
	 * Data type ids that csv() stores per JSON key: DATE marks a key to format as a date,
	 * LOCALIZED marks a key whose value is shown as its label text.
	 */
	private static final int DATE = EnumEPSDataType.EPS_DATA_TYPE_DATE.getDataId();
	private static final int LOCALIZED = EnumEPSDataType.EPS_DATA_TYPE_STRING.getDataId();

	/** Raw report collection and export report name of each module that has them. */
	private static final Map<EnumReportModuleId, String[]> MODULES = new LinkedHashMap<>();

	static {
		// Each entry is {raw collection, export report name key}. A null collection makes charts
		// reject the module and makes counts and indexing skip it, while its export name still
		// works. LinkedHashMap keeps this insertion order for ensureIndex.
		module(EnumReportModuleId.REPORT_MODULE_ID_VIRUS_SCAN, "rptVirusScan", "lbl-virus-scan-report");
		module(EnumReportModuleId.REPORT_MODULE_ID_ANTI_MALWARE, "rptAntiMalware", "lbl-antimalware-report");
		module(EnumReportModuleId.REPORT_MODULE_ID_WEB_SECURITY, "rptWebSecurity", "lbl-web-security-report");
		module(EnumReportModuleId.REPORT_MODULE_ID_TUNEUP, null, "lbl-tuneup-report");
		module(EnumReportModuleId.REPORT_MODULE_ID_DEVICE_CONTROL, "rptDeviceControl", "lbl-advanced-device-control-report");
		module(EnumReportModuleId.REPORT_MODULE_ID_IDS_IPS_IP, "rptIps", "lbl-ids/ips-intrusion-prevention-report");
		module(EnumReportModuleId.REPORT_MODULE_ID_IDS_IPS_PORT_SCAN, "rptPortScan", "lbl-port-scanning-report");
		module(EnumReportModuleId.REPORT_MODULE_ID_IDS_IPS_DDOS, "rptDDos", "lbl-ddos-attack-report");
		module(EnumReportModuleId.REPORT_MODULE_ID_FIREWALL, "rptFirewall", "lbl-firewall-report");
		module(EnumReportModuleId.REPORT_MODULE_ID_FIREWALL_WIFI, "rptFirewallWifi", "lbl-monitor-wifi-network-report");
		module(EnumReportModuleId.REPORT_MODULE_ID_DATA_LOSS_PREVENTION, "rptDlp", "lbl-data-loss-prevention-report");
		module(EnumReportModuleId.REPORT_MODULE_ID_DATA_AT_REST_SCAN, "rptDataAtRestMaster", "lbl-dar-scan-report");
		module(EnumReportModuleId.REPORT_MODULE_ID_ASSET_MANAGEMENT, "rptAssetMgmnt", "lbl-asset-management-report");
		module(EnumReportModuleId.REPORT_MODULE_ID_APP_CTRL_ON_ACCESS, "rptApplicatioControlOnAccess", "lbl-application-control-on-access-report");
		module(EnumReportModuleId.REPORT_MODULE_ID_APP_CTRL_ON_DEMAND, "rptAppCtrlODMaster", "lbl-application-installed-report");
		module(EnumReportModuleId.REPORT_MODULE_ID_BKP_FOR_ANTI_RANSOMEWARE_REPORT, "rptRansomeware", ReportConstant.REPORT_LOCALIZATION_KEYS_FOR_ARWBKP);
		module(EnumReportModuleId.REPORT_MODULE_ID_VULNERABILITY_SCAN_REPORT, "rptVulnerabilityScanSummary", "lbl-vulnerability-scan-report");
		module(EnumReportModuleId.REPORT_MODULE_ID_HOST_INTEGRITY_REPORT, null, ReportConstant.REPORT_HOST_INTEGRITY_REPORT_NAME);
		module(EnumReportModuleId.REPORT_MODULE_ID_VULNERABILITY_SCAN_HISTORIC_REPORT, "rptVulnerabilityScan", ReportConstant.REPORT_VULNERABILITY_SCAN_HISTORIC_REPORT_NAME);
		module(EnumReportModuleId.REPORT_MODULE_ID_ETH_SCAN_REPORT, "rptEthScanSummary", "lbl-eth-scan-report");
		module(EnumReportModuleId.REPORT_MODULE_ID_ETH_SCAN_HISTORIC_REPORT, "rptEthScan", ReportConstant.REPORT_ETH_SCAN_HISTORIC_REPORT_NAME);
		module(EnumReportModuleId.REPORT_MODULE_ID_PATCH_SCAN, "rptPatchScan", "lbl-patch-scan-report");
		module(EnumReportModuleId.REPORT_MODULE_ID_PATCH_INSTALL, "rptPatchScanLatestReport", "lbl-patch-install-report");
		// Shares its collection with the patch install entry above, so getCountForModule gives
		// both the same count and ensureIndex's distinct() indexes it once.
		module(EnumReportModuleId.REPORT_MODULE_ID_PATCH_INSTALL_AFFECTED_ENDPOINTS, "rptPatchScanLatestReport", "lbl-patch-install-report");
		module(EnumReportModuleId.REPORT_MODULE_ID_FILE_ACTIVITY_MONITOR, "rptFam", ReportConstant.REPORT_FILE_ACTIVITY_MONITOR_REPORT_NAME);
		module(EnumReportModuleId.REPORT_MODULE_ID_FILE_ACTIVITY_MONITOR_TOP_USERS, null, ReportConstant.REPORT_FAM_TOP_USER_REPORT_NAME);
		module(EnumReportModuleId.REPORT_MODULE_ID_FILE_SANDBOXING, "rptFilesandbox", "lbl-file-sandbox-report");
		module(EnumReportModuleId.REPORT_MODULE_ID_GOOGLE_ACCESS_CONTROLLER, "rptGoogleAccessController", "lbl-google-access-controller-report");
		module(EnumReportModuleId.REPORT_MODULE_ID_DEVICE_CONTROL_EXCL_DEVICE, ReportConstant.REPORT_DEVICE_CONTROL_EXCLUDED_DEVICE_TABLE_NAME, "lbl-advanced-device-control-exception-list");
	}

	/**
	 * put replaces any earlier pair, so a module id listed twice keeps only its last collection
	 * and name.
	 */
	private static void module(EnumReportModuleId moduleId, String collection, String reportName) {
		MODULES.put(moduleId, new String[] { collection, reportName });
	}

	/**
	 * Runs the work that spans modules: chart aggregations, counts, indexes, and deletions by age
	 * and by plan.
	 */
	@Autowired
	private ReportsDAO<ReportsDTO> reportsDAO;

	/**
	 * Used directly because saveReports stores anti-malware records itself rather than through a
	 * module service.
	 */
	@Autowired
	private AntiMalwareDAO<AntiMalwareDTO> antiMalwareDAO;

	@Autowired
	private ClientService<ClientDTO> clientService;

	@Autowired
	private ClientAssetService<ClientAssetDTO> clientAssetService;

	@Autowired
	private InstalledProgramService<InstalledProgramDTO> installedProgramService;

	@Autowired
	private VirusScanService<VirusScanDTO> virusScanService;

	@Autowired
	private WebSecurityService<WebSecurityDTO> webSecurityService;

	@Autowired
	private GoogleAccessControllerService<GoogleAccessControllerDTO> googleAccessControllerService;

	@Autowired
	private DeviceControlService<DeviceControlDTO> deviceControlService;

	@Autowired
	private IntrusionPreventionService<IntrusionPreventionDTO> intrusionPreventionService;

	@Autowired
	private PortScanService<PortScanDTO> portScanService;

	@Autowired
	private DDosService<DDosDTO> ddosService;

	@Autowired
	private FirewallService<FirewallDTO> firewallService;

	@Autowired
	private FirewallWifiService<FirewallWifiDTO> firewallWifiService;

	@Autowired
	private DataLossPreventionService<DataLossPreventionDTO> dataLossPreventionService;

	@Autowired
	private DataAtRestScanService<DataAtRestScanDTO> dataAtRestScanService;

	@Autowired
	private ApplicationControlOnAccessService<ApplicationControlOnAccessDTO> applicationControlOnAccessService;

	@Autowired
	private ApplicationControlOnDemandService<ApplicationControlOnDemandDTO> applicationControlOnDemandService;

	@Autowired
	private RansomewareService<RansomewareReportDTO> ransomewareService;

	@Autowired
	private VulnerabilityScanService<VulnerabilityScanDTO> vulnerabilityScanService;

	@Autowired
	private EthScanService<EthScanDTO> ethScanService;

	@Autowired
	private PatchScanService<PatchScanDTO> patchScanService;

	@Autowired
	private FileActivityMonitorService<FileActivityMonitorDTO> fileActivityMonitorService;

	@Autowired
	private AssetMgmntService<AssetMgmntDTO> assetMgmntService;

	@Autowired
	private TuneupService<TuneupDTO> tuneupService;

	@Autowired
	private HostIntegrityService<HostIntegrityDTO> hostIntegrityService;

	@Autowired
	private FilesandboxService<FilesandboxDTO> filesandboxService;

	@Autowired
	private DeviceControlExcludedDeviceService<DeviceControlExcludedDeviceDTO> deviceControlExcludedDeviceService;

	/**
	 * Receives the agent, the whole batch and the per-module counts once every list is stored.
	 */
	@Autowired
	private ReportsTaskPerformerService reportsTaskPerformerService;

	@Autowired
	private SiemReportsSyncService siemReportsSyncService;

	/**
	 * Loads stored filters, validates filters, and turns their conditions into a MongoDB Criteria.
	 */
	@Autowired
	private GenericReportFilterService<GenericReportFilterDTO> reportFilterService;

	@Autowired
	private EPSUserService<EPSUserDTO> epsUserService;

	@Autowired
	private EPSLocalizationService epsLocalizationService;

	@Autowired
	private ExportJobService<ExportJobDetailsDTO> exportJobService;

	@Autowired
	private AWSS3Service awsS3Service;

	/**
	 * Supplies the app name, base URL and deployment type for export jobs.
	 */
	@Autowired
	private EpsProperties epsProperties;

	/**
	 * Stores every report list the client sent through its module, then hands the merged report to
	 * the notification, MSSP and summary clean-up tasks and to the SIEM server. Returns how many
	 * records were stored.
	 */
	@Override
	public int saveReports(ReportsDTO reports) throws QHEPSException {
		QHLOGGER.info("Entry");
		// Tenant and endpoint guid are both required, because the client lookup and every module
		// store use them. An empty string counts as missing, the same as null.
		if (null == reports || StringUtils.isEmpty(reports.getTenantId()) || StringUtils.isEmpty(reports.getEndpointGuid())) {
			QHLOGGER.error("Reports without tenant or endpoint");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		String tenantId = reports.getTenantId();
		String guid = reports.getEndpointGuid();
		// Set before the client lookup, so the lookup and every store that follows run under this
		// tenant.
		RequestInfoHolder.setTenantId(tenantId);
		ClientDTO client = clientService.getClientByGuid(guid, tenantId);
		// A client without an agent is rejected too, because the agent is passed to every module
		// store for the endpoint details.
		if (null == client || null == client.getClientAgent()) {
			QHLOGGER.error("No client for endpoint " + guid);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}
		ClientAgentDTO agent = client.getClientAgent();
		// Keyed by the module's int id. Asset management can receive two counts, asset info and
		// installed programs, and count() adds them together.
		Map<Integer, Integer> moduleWiseCount = new HashMap<>();
		try {
			// A null list means the client sent nothing for that module, so it is skipped. An
			// empty list is still handed to the service.
			if (null != reports.getVirusScanList()) {
				count(moduleWiseCount, EnumReportModuleId.REPORT_MODULE_ID_VIRUS_SCAN,
						virusScanService.insertVirusScanReports(guid, agent, reports.getVirusScanList()));
			}
			if (null != reports.getAntiMalwareList()) {
				count(moduleWiseCount, EnumReportModuleId.REPORT_MODULE_ID_ANTI_MALWARE,
						saveAntiMalwareReports(guid, agent, reports.getAntiMalwareList()));
			}
			if (null != reports.getWebSecurityList()) {
				count(moduleWiseCount, EnumReportModuleId.REPORT_MODULE_ID_WEB_SECURITY,
						webSecurityService.insertWebSecurityReports(guid, agent, reports.getWebSecurityList(), tenantId));
			}
			if (null != reports.getGoogleAccessControllerList()) {
				count(moduleWiseCount, EnumReportModuleId.REPORT_MODULE_ID_GOOGLE_ACCESS_CONTROLLER, googleAccessControllerService
						.insertGoogleAccessControllerReports(guid, agent, reports.getGoogleAccessControllerList(), tenantId));
			}
			if (null != reports.getDeviceControlList()) {
				count(moduleWiseCount, EnumReportModuleId.REPORT_MODULE_ID_DEVICE_CONTROL,
						deviceControlService.saveDCReports(guid, agent, reports.getDeviceControlList()));
			}
			if (null != reports.getIntrusionPreventionList()) {
				count(moduleWiseCount, EnumReportModuleId.REPORT_MODULE_ID_IDS_IPS_IP,
						intrusionPreventionService.insertIntrusionPreventionReports(guid, agent, reports.getIntrusionPreventionList()));
			}
			if (null != reports.getPortScanList()) {
				count(moduleWiseCount, EnumReportModuleId.REPORT_MODULE_ID_IDS_IPS_PORT_SCAN,
						portScanService.insertPortScanReports(guid, agent, reports.getPortScanList()));
			}
			if (null != reports.getDdosList()) {
				count(moduleWiseCount, EnumReportModuleId.REPORT_MODULE_ID_IDS_IPS_DDOS,
						ddosService.insertDDosReports(guid, agent, reports.getDdosList()));
			}
			if (null != reports.getFirewallList()) {
				count(moduleWiseCount, EnumReportModuleId.REPORT_MODULE_ID_FIREWALL,
						firewallService.insertFirewallReports(guid, agent, reports.getFirewallList()));
			}
			if (null != reports.getFirewallWifiList()) {
				count(moduleWiseCount, EnumReportModuleId.REPORT_MODULE_ID_FIREWALL_WIFI,
						firewallWifiService.insertFirewallWifiReports(guid, agent, reports.getFirewallWifiList()));
			}
			if (null != reports.getDataLossPreventionList()) {
				count(moduleWiseCount, EnumReportModuleId.REPORT_MODULE_ID_DATA_LOSS_PREVENTION,
						dataLossPreventionService.insertDataLossPreventionReports(guid, agent, reports.getDataLossPreventionList()));
			}
			if (null != reports.getDataAtRestScanList()) {
				count(moduleWiseCount, EnumReportModuleId.REPORT_MODULE_ID_DATA_AT_REST_SCAN,
						dataAtRestScanService.insertDataAtRestScanReports(guid, agent, reports.getDataAtRestScanList(), tenantId));
			}
			// Asset info and installed programs both land under the asset management id. For
			// example, 1 asset update and 12 programs give that key 13.
			if (null != reports.getClientAssetInfo()) {
				count(moduleWiseCount, EnumReportModuleId.REPORT_MODULE_ID_ASSET_MANAGEMENT,
						clientAssetService.updateClientAssetStatus(reports.getClientAssetInfo(), tenantId));
			}
			if (null != reports.getInstalledProgramList()) {
				count(moduleWiseCount, EnumReportModuleId.REPORT_MODULE_ID_ASSET_MANAGEMENT,
						installedProgramService.updateIntslledPrograms(guid, reports.getInstalledProgramList(), tenantId));
			}
			if (null != reports.getApplicationControlOnAccessList()) {
				count(moduleWiseCount, EnumReportModuleId.REPORT_MODULE_ID_APP_CTRL_ON_ACCESS, applicationControlOnAccessService
						.insertApplicationControlOnAccessReports(guid, agent, reports.getApplicationControlOnAccessList(), tenantId));
			}
			if (null != reports.getApplicationControlOnDemandList()) {
				count(moduleWiseCount, EnumReportModuleId.REPORT_MODULE_ID_APP_CTRL_ON_DEMAND, applicationControlOnDemandService
						.insertApplicationControlOnDemandReports(guid, agent, reports.getApplicationControlOnDemandList(), tenantId));
			}
			if (null != reports.getRansomewareList()) {
				count(moduleWiseCount, EnumReportModuleId.REPORT_MODULE_ID_BKP_FOR_ANTI_RANSOMEWARE_REPORT,
						ransomewareService.insertRansomewareReports(guid, agent, reports.getRansomewareList()));
			}
			if (null != reports.getVulnerabilityScanList()) {
				count(moduleWiseCount, EnumReportModuleId.REPORT_MODULE_ID_VULNERABILITY_SCAN_REPORT, vulnerabilityScanService
						.insertVulnerabilityScanReports(guid, agent, reports.getVulnerabilityScanList(), tenantId));
			}
			if (null != reports.getEndpointThreatHuntList()) {
				count(moduleWiseCount, EnumReportModuleId.REPORT_MODULE_ID_ETH_SCAN_REPORT,
						ethScanService.insertEthScanReport(guid, agent, tenantId, reports.getEndpointThreatHuntList()));
			}
			if (null != reports.getPatchScanList()) {
				count(moduleWiseCount, EnumReportModuleId.REPORT_MODULE_ID_PATCH_SCAN,
						patchScanService.insertPatchScanReports(guid, agent, reports.getPatchScanList(), tenantId));
			}
			if (null != reports.getPatchInstallList()) {
				count(moduleWiseCount, EnumReportModuleId.REPORT_MODULE_ID_PATCH_INSTALL,
						patchScanService.insertPatchInstallReports(guid, agent, reports.getPatchInstallList()));
			}
			if (null != reports.getFileActivityMonitorList()) {
				count(moduleWiseCount, EnumReportModuleId.REPORT_MODULE_ID_FILE_ACTIVITY_MONITOR, fileActivityMonitorService
						.insertFileActivityMonitorReport(guid, agent, tenantId, reports.getFileActivityMonitorList()));
			}
		} catch (QHEPSException e) {
			// Module errors already carry their own EPS error code and pass through unchanged;
			// anything else becomes a generic failure. This method does nothing to undo lists
			// stored before the failing one, and the follow-up tasks and SIEM send are not
			// reached.
			throw e;
		} catch (Exception e) {
			QHLOGGER.error("Saving reports failed " + e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
		}
		// Runs only after every list has been stored, so the tasks see the full per-module counts.
		// An exception thrown here propagates out of saveReports.
		reportsTaskPerformerService.handleTasksAfterReportMerging(agent, reports, moduleWiseCount);
		// A SIEM failure is only logged, so the caller still gets the stored count.
		try {
			siemReportsSyncService.SendReportToSiem(reports, agent);
		} catch (QHPlatformException e) {
			QHLOGGER.error("Sending reports to the SIEM server failed " + e);
		}
		// Sums the counts of all modules. For example, 3 virus scan and 13 asset records return
		// 16, and a batch with no lists returns 0.
		int total = moduleWiseCount.values().stream().mapToInt(Integer::intValue).sum();
		QHLOGGER.info("Exit");
		return total;
	}

	private static void count(Map<Integer, Integer> moduleWiseCount, EnumReportModuleId moduleId, int saved) {
		// merge adds to any count already stored under the id, so a module reported twice
		// accumulates instead of being overwritten.
		moduleWiseCount.merge(moduleId.getModuleId(), saved, Integer::sum);
	}

	/**
	 * Anti-malware reports have no module of their own: the endpoint's details are filled in as the
	 * other modules do and the reports are stored as they are.
	 */
	private int saveAntiMalwareReports(String guid, ClientAgentDTO agent, List<AntiMalwareDTO> antiMalwareList) {
		// Each record gets the endpoint's guid, name, IP, domain, tags and group, then the whole
		// list is saved in one saveAll.
		for (AntiMalwareDTO antiMalware : antiMalwareList) {
			antiMalware.setEndpointGuid(guid);
			antiMalware.setEndpointName(agent.getEndpointName());
			antiMalware.setIpAddress(agent.getIpAddressFromClient());
			// A missing domain is stored as an empty string rather than null.
			antiMalware.setDomainName(null == agent.getDomainName() ? "" : agent.getDomainName());
			// Tags are copied only when the list has entries and its first entry is non-null;
			// otherwise the field is set to null.
			antiMalware.setTags(!ObjectUtil.isNullOrEmpty(agent.getTags()) && null != agent.getTags().get(0) ? agent.getTags() : null);
			// Without a group, groupId and groupName keep whatever the client sent.
			if (null != agent.getGroup()) {
				antiMalware.setGroupId(agent.getGroup().getId());
				antiMalware.setGroupName(agent.getGroup().getGroupName());
			}
		}
		antiMalwareDAO.saveAll(antiMalwareList);
		// The list size is returned as the stored count, so an empty list yields 0.
		return antiMalwareList.size();
	}

	/**
	 * Chart of a stored filter query; a group admin sees only the groups he manages.
	 */
	@Override
	public List<ChartReportDTO> getChartReports(String queryId, String tenantId, String timeZoneOffset, List<String> groupIds,
			boolean isGroupAdmin) throws QHPlatformException, IOException, ParseException {
		QHLOGGER.info("Entry");
		// The filter is loaded before any tenant is set here. The overload called at the end sets
		// the tenant and validates the filter afterwards.
		GenericReportFilterDTO reportFilter = reportFilterService.getFilterQueryById(queryId, tenantId);
		// For a group admin, the stored conditions are copied and extended with a group id
		// condition, so the chart covers only the given groups. The extended copy replaces the
		// loaded filter's conditions.
		if (isGroupAdmin) {
			reportFilter.setFilterConditions(CommonUtils.addGroupIdFilterForGA(groupIds,
					new ArrayList<>(reportFilter.getFilterConditions())));
		}
		return getChartReports(reportFilter, tenantId, timeZoneOffset);
	}

	/**
	 * Counts the module's incidents matching the filter, grouped by the chart's field (top
	 * REPORT_CHART_MAX_LENEND values, the rest as OTHERS) or, for incident date charts, by local day
	 * (ids "yyyy-MM-dd", oldest first). The unscanned endpoints chart counts endpoints by how many
	 * days ago they were last scanned.
	 */
	@Override
	public List<ChartReportDTO> getChartReports(GenericReportFilterDTO reportFilter, String tenantId, String timeZoneOffset)
			throws QHEPSException, IOException, ParseException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// Validation runs before the module id is resolved. An id no enum constant matches then
		// fails with INVALID_INPUT in getModuleId.
		reportFilterService.validateReportFilterDTO(reportFilter);
		EnumReportModuleId moduleId = getModuleId(reportFilter.getModuleId());
		long subType = reportFilter.getSubTypeId();
		// The unscanned endpoints chart counts client records, not a report collection, so it
		// returns before the filter's conditions are used.
		if (EnumReportModuleId.REPORT_MODULE_ID_VIRUS_SCAN == moduleId
				&& ChartReportSubTypeConstant.VIRUS_SCAN_UNSCANNED_ENDPOINTS == subType) {
			return getUnscannedEndpointsChart(tenantId, timeZoneOffset);
		}
		// Throws INVALID_INPUT for a module whose MODULES collection is null, such as tuneup or
		// host integrity.
		String collection = getCollectionName(moduleId);
		Criteria criteria = reportFilterService.getCriteria(reportFilter.getFilterConditions(), timeZoneOffset);
		// A null group field selects the per-day chart. That is the result for every module and
		// sub type pair that getChartGroupField does not map.
		String groupField = getChartGroupField(moduleId, subType);
		List<AggregationOperation> operations = new ArrayList<>();
		// The match stage comes first, so grouping only sees incidents that pass the filter.
		operations.add(Aggregation.match(criteria));
		if (null == groupField) {
			// The raw offset is in milliseconds and ignores daylight saving; an ID that TimeZone
			// cannot parse yields GMT, so 0. For "GMT+05:30" it is 19,800,000, so an incident at
			// 20:00 UTC is counted on the next local day.
			int offset = TimeZone.getTimeZone(timeZoneOffset).getRawOffset();
			// incidentOn plus the offset is formatted as a yyyy-MM-dd string in the DAY field, and
			// the group stage counts per DAY value.
			operations.add(Aggregation.project().and(DateOperators.DateToString
					.dateOf(ArithmeticOperators.valueOf(ReportConstant.REPORT_COMMON_REPORT_DTO_FIELD_INCIDENT_ON).add(offset))
					.toString("%Y-%m-%d")).as(ReportConstant.DAY));
			operations.add(Aggregation.group(ReportConstant.DAY).count().as(ReportConstant.REPORT_COMMON_REPORT_DTO_FIELD_COUNT));
			// Sorting ascending on _id, the day string, is also chronological, because year, month
			// and day have fixed widths.
			operations.add(Aggregation.sort(Sort.Direction.ASC, ReportConstant.CONSTANT_ID_WITH_UNDERSCORE));
			return reportsDAO.getChartReports(Aggregation.newAggregation(operations), collection);
		}
		// Groups by the chosen field and sorts by count descending, so the largest groups come
		// first for the cut below.
		operations.add(Aggregation.group(groupField).count().as(ReportConstant.REPORT_COMMON_REPORT_DTO_FIELD_COUNT));
		operations.add(Aggregation.sort(Sort.Direction.DESC, ReportConstant.REPORT_COMMON_REPORT_DTO_FIELD_COUNT));
		List<ChartReportDTO> chart = new ArrayList<>(reportsDAO.getChartReports(Aggregation.newAggregation(operations), collection));
		// Keeps the first REPORT_CHART_MAX_LENEND groups and folds the rest into one OTHERS bar.
		// With a limit of 5 and counts 40, 30, 20, 10, 5, 3, 2, the chart becomes 40, 30, 20, 10,
		// 5 and OTHERS 5. At or under the limit, the sorted list is returned as it is.
		if (chart.size() > ReportConstant.REPORT_CHART_MAX_LENEND) {
			ChartReportDTO others = new ChartReportDTO();
			others.setId(ReportConstant.REPORT_COMMON_OTHERS);
			others.setCount(chart.subList(ReportConstant.REPORT_CHART_MAX_LENEND, chart.size()).stream()
					.mapToLong(ChartReportDTO::getCount).sum());
			// subList is a view, so it is copied into a new list before OTHERS is appended.
			chart = new ArrayList<>(chart.subList(0, ReportConstant.REPORT_CHART_MAX_LENEND));
			chart.add(others);
		}
		return chart;
	}

	private List<ChartReportDTO> getUnscannedEndpointsChart(String tenantId, String timeZoneOffset) {
		// ids and days are read at the same index, so each label must stay at the position of its
		// day count. Five bars are built, in this order.
		String[] ids = { ReportConstant.UNSCANNED_VIRUS_LAST_ONE_DAY, ReportConstant.UNSCANNED_VIRUS_LAST_THREE_DAYS,
				ReportConstant.UNSCANNED_VIRUS_LAST_SEVEN_DAYS, ReportConstant.UNSCANNED_VIRUS_LAST_FIFTEEN_DAYS,
				ReportConstant.UNSCANNED_VIRUS_LAST_THIRTY_DAYS };
		// The casts narrow these two constants to int, like the other three.
		int[] days = { ReportConstant.ONE_DAY, ReportConstant.THREE_DAYS, (int) ReportConstant.SEVEN_DAYS,
				(int) ReportConstant.FIFTEEN_DAYS, ReportConstant.THIRTY_DAYS };
		int offset = TimeZone.getTimeZone(timeZoneOffset).getRawOffset();
		List<ChartReportDTO> chart = new ArrayList<>();
		for (int i = 0; i < days.length; i++) {
			ChartReportDTO bar = new ChartReportDTO();
			bar.setId(ids[i]);
			// Each bar counts the tenant's clients whose clientAV.lastScanDate falls between
			// days[i] and CommonUtils.getUpperLimit(days[i]), using the zone's raw offset.
			bar.setCount(clientService.getClientCountByRange(days[i], CommonUtils.getUpperLimit(days[i]), tenantId, offset,
					"clientAV.lastScanDate"));
			chart.add(bar);
		}
		return chart;
	}

	/**
	 * Maps a module and chart sub type to the report field to group by. null, returned for any
	 * other pair, makes getChartReports draw the per-day chart. Both vulnerability scan modules
	 * share the same three sub types.
	 */
	private static String getChartGroupField(EnumReportModuleId moduleId, long subType) {
		switch (moduleId) {
		case REPORT_MODULE_ID_WEB_SECURITY:
			return ChartReportSubTypeConstant.WEB_SECURITY_CATEGORY == subType ? "categoryId" : null;
		case REPORT_MODULE_ID_DEVICE_CONTROL:
			return ChartReportSubTypeConstant.DEVICE_CONTROL_VIOLATION_BY_DEVICES == subType ? "deviceTypeId" : null;
		case REPORT_MODULE_ID_DATA_LOSS_PREVENTION:
			if (ChartReportSubTypeConstant.DATA_LOSS_PREVENTION_CHANNEL_TYPE == subType) {
				return "channelType";
			}
			return ChartReportSubTypeConstant.DATA_LOSS_PREVENTION_CONTENT_TYPE == subType ? "contentType" : null;
		case REPORT_MODULE_ID_APP_CTRL_ON_ACCESS:
			return ChartReportSubTypeConstant.APPCTRL_OA_VIOLATION_BY_CATEGORIES == subType ? "categoryId" : null;
		case REPORT_MODULE_ID_VULNERABILITY_SCAN_REPORT:
		case REPORT_MODULE_ID_VULNERABILITY_SCAN_HISTORIC_REPORT:
			if (ChartReportSubTypeConstant.VULNERABILITY_SCAN_VENDOR_TYPE == subType) {
				return "vendor";
			} else if (ChartReportSubTypeConstant.VULNERABILITY_SCAN_SEVERITY == subType) {
				return "severity";
			}
			return ChartReportSubTypeConstant.VULNERABILITY_SCAN_TOP_VULNERABILITIES == subType ? "cveId" : null;
		case REPORT_MODULE_ID_FILE_ACTIVITY_MONITOR:
			if (ChartReportSubTypeConstant.FILE_ACTIVITY_MONITOR_EVENT_TYPE == subType) {
				return "eventType";
			}
			return ChartReportSubTypeConstant.FILE_ACTIVITY_MONITOR_DRIVE_TYPE == subType ? "driveType" : null;
		default:
			return null;
		}
	}

	@Override
	public List<ChartReportDTO> getChartReportsForAsset(GenericReportFilterDTO reportFilter, String tenantId,
			String timeZoneOffset) throws QHPlatformException, IOException, ParseException {
		// Asset charts take the general chart path, including its tenant setup and filter
		// validation.
		return getChartReports(reportFilter, tenantId, timeZoneOffset);
	}

	/**
	 * Removes the tenant's reports of every module that are older than the given number of days.
	 */
	@Override
	public void deleteReports(String tenantId, int days) throws QHEPSException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// The cutoff is now minus the given days in GMT. Days of 30 removes incidents more than 30
		// × 24 hours old, and 0 removes every incident before now.
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		cal.add(Calendar.DATE, -days);
		reportsDAO.deleteReports(Criteria.where(ReportConstant.REPORT_COMMON_REPORT_DTO_FIELD_INCIDENT_ON).lt(cal.getTime()));
	}

	/**
	 * Columns of a module's CSV/PDF export: header label keys, the report's JSON keys in the same
	 * order, and which of them are dates or are shown as "lbl-" labels. reportType picks the asset
	 * category (1 hardware, 2 software) or the data-at-rest content type (3, 4).
	 */
	@Override
	public ExportCSVDTO getCSVMetaDataForReports(EnumReportModuleId moduleId, int reportType) throws QHEPSException {
		// Shared leading columns: date, endpoint, domain, IP, group and user. "dt" is treated as a
		// date in csv() without the @ suffix. Host integrity, patch install, file sandboxing and
		// the excluded device list pass an empty array and start with their own columns.
		String[] endpoint = { "lbl-date-and-time", "dt", "lbl-endpoint-name", "enm", "lbl-domain", "dnm", "lbl-ip-address", "ip",
				"lbl-group-name", "gnm", "lbl-user-name", "unm" };
		switch (moduleId) {
		case REPORT_MODULE_ID_VIRUS_SCAN:
			return csv(endpoint, "lbl-file-name", "fnm", "lbl-virus-name", "vnm", "lbl-action-taken", "aid#", "lbl-module-name", "mid#");
		case REPORT_MODULE_ID_ANTI_MALWARE:
			return csv(endpoint, "lbl-malware", "mnm", "lbl-malware-type", "mid#", "lbl-action-taken", "aid#");
		case REPORT_MODULE_ID_WEB_SECURITY:
			return csv(endpoint, "lbl-url", "url", "lbl-category", "ctid#");
		case REPORT_MODULE_ID_TUNEUP:
			return csv(endpoint, "lbl-status", "tst#", "lbl-last-tuneup-date", "tdt@");
		case REPORT_MODULE_ID_DEVICE_CONTROL:
			return csv(endpoint, "lbl-dvc-type-30", "dtid#", "lbl-device-name", "dcnm", "lbl-vendor-name", "vnm", "lbl-product-name",
					"pnm", "lbl-serial-number", "dsno", "lbl-action-taken", "aid#");
		case REPORT_MODULE_ID_IDS_IPS_IP:
			return csv(endpoint, "lbl-vulnerability", "vul", "lbl-description", "rdes", "lbl-action-taken", "aid#");
		case REPORT_MODULE_ID_IDS_IPS_PORT_SCAN:
			return csv(endpoint, ReportConstant.LOC_ATTACKER_IP, "aip", ReportConstant.LOC_ATTACKER_MAC_ADDRESS, "amac",
					ReportConstant.LOC_SCANNED_PORTS, "sport", ReportConstant.LOC_TARGET_IP, "tip", "lbl-action-taken", "aid#");
		case REPORT_MODULE_ID_IDS_IPS_DDOS:
			return csv(endpoint, ReportConstant.LOC_ATTACKER_IP, "aip", ReportConstant.LOC_ATTACKER_MAC_ADDRESS, "amac",
					ReportConstant.LOC_TARGET_IP, "tip", "lbl-action-taken", "aid#");
		case REPORT_MODULE_ID_FIREWALL:
			return csv(endpoint, "lbl-protocol", "prid#", "lbl-direction", "dirc#", "lbl-level", "lvid#", "lbl-local-ip", "loip",
					"lbl-local-port", "lopor", "lbl-remote-ip", "rmip", "lbl-remote-port", "rmpor", "lbl-exception-name", "exnm");
		case REPORT_MODULE_ID_FIREWALL_WIFI:
			return csv(endpoint, "lbl-profile-name", "prnm", ReportConstant.LOC_MAC_ID, "macadd", "lbl-type", "isc#");
		case REPORT_MODULE_ID_DATA_LOSS_PREVENTION:
			return csv(endpoint, "lbl-channel", "chtyp#", "lbl-channel-detail", "chdet#", "lbl-content-type", "cntyp#",
					"lbl-matched-item", "mitem#", "lbl-file-path", "fpth", "lbl-action-taken", "aid#");
		case REPORT_MODULE_ID_DATA_AT_REST_SCAN:
			// For report type 3, the last two columns use the category key and cfcnt. Any other
			// type uses the mitem and dictcnt keys. Only the type 3 category key carries #, so
			// only that column is localized.
			return csv(endpoint, "lbl-dar-date-range", "startdt@", "lbl-file-path", "fpth", "lbl-file-type", "ftyp",
					"lbl-content-type", "cntyp#", 3 == reportType ? "lbl-category" : "lbl-matched-item",
					3 == reportType ? "cfdcat#" : "mitem", "lbl-cnt", 3 == reportType ? "cfcnt" : "dictcnt");
		case REPORT_MODULE_ID_ASSET_MANAGEMENT:
			// Report type 2 shows the action column under key aaid; every other type shows details
			// under dtls.
			return csv(endpoint, "lbl-asset-name", "anm#", 2 == reportType ? "lbl-action" : "lbl-details", 2 == reportType ? "aaid" : "dtls");
		case REPORT_MODULE_ID_APP_CTRL_ON_ACCESS:
			return csv(endpoint, "lbl-application-name", "ba", "lbl-app-category", "ctid#", "lbl-version", "av", "lbl-file-path",
					"ap", "lbl-action", "bs#");
		case REPORT_MODULE_ID_APP_CTRL_ON_DEMAND:
			return csv(endpoint, "lbl-scan-date", "scdt@", "lbl-scan-type", "sct#", "lbl-details", "rt#");
		case REPORT_MODULE_ID_BKP_FOR_ANTI_RANSOMEWARE_REPORT:
			return csv(endpoint, "lbl-error-code", "errcd#", "lbl-details", "dtls");
		case REPORT_MODULE_ID_VULNERABILITY_SCAN_REPORT:
		case REPORT_MODULE_ID_VULNERABILITY_SCAN_HISTORIC_REPORT:
			return csv(endpoint, "lbl-scan-date", "scandt@", "lbl-vulnerability-id", "cve", "lbl-title", "vt", "lbl-severity",
					"sev", "lbl-vendor-name", "vnm", "lbl-file-name", "fNm");
		case REPORT_MODULE_ID_HOST_INTEGRITY_REPORT:
			return csv(new String[0], "lbl-endpoint-name", "cenm", "lbl-ip-address", "ipadd", "lbl-client-version", "lcav",
					"lbl-vrs-db-date", "uvdbd@", "lbl-virus-protection", "vpe#", "lbl-behaviour-detection", "bde#", "lbl-malware", "malf#");
		case REPORT_MODULE_ID_ETH_SCAN_REPORT:
		case REPORT_MODULE_ID_ETH_SCAN_HISTORIC_REPORT:
			return csv(endpoint, "lbl-search-name", "snm", "lbl-hash-code", "qval", "lbl-file-path", "path", "lbl-scan-date",
					"scndt@", "lbl-action", "act#");
		case REPORT_MODULE_ID_PATCH_SCAN:
		case REPORT_MODULE_ID_PATCH_INSTALL_AFFECTED_ENDPOINTS:
			return csv(endpoint, "lbl-patch-id", "uid", "lbl-title", "pt", "lbl-severity", "sev", "lbl-category", "ctyp",
					"lbl-application", "cnm", "lbl-patch-status", "err#");
		case REPORT_MODULE_ID_PATCH_INSTALL:
			return csv(new String[0], "lbl-patch-id", "uid", "lbl-title", "pt", "lbl-severity", "sev", "lbl-category", "ctyp",
					"lbl-application", "cnm", "lbl-eula-status", "eula", "lbl-cnt", "count");
		case REPORT_MODULE_ID_FILE_ACTIVITY_MONITOR:
			return csv(endpoint, ReportConstant.LOC_LABEL_FILE_NAME, "fnm", ReportConstant.LOC_LABEL_ACTION, "etyp#",
					ReportConstant.LOC_LABEL_LOCATION, "dtyp#", ReportConstant.LOC_LABEL_FROM, "src", ReportConstant.LOC_LABEL_TO, "dst");
		case REPORT_MODULE_ID_FILE_ACTIVITY_MONITOR_TOP_USERS:
			return csv(endpoint, ReportConstant.LOC_LABEL_ACTION, "etyp#", ReportConstant.LOC_LABEL_LOCATION, "dtyp#",
					ReportConstant.LOC_LABEL_COUNT, "cnt");
		case REPORT_MODULE_ID_FILE_SANDBOXING:
			return csv(new String[0], "lbl-file-sandbox-filename", "fname", "lbl-file-sandbox-detonation-status", "sts#",
					"lbl-file-sandbox-threat-type", "threatType", "lbl-submitted-on", "submittedTS@", "lbl-completed-on", "completedTS@");
		case REPORT_MODULE_ID_GOOGLE_ACCESS_CONTROLLER:
			return csv(endpoint, ReportConstant.LOC_LABEL_EMAIL_ADDRESS, "emlid", ReportConstant.LOC_LABEL_URL, "url",
					ReportConstant.LOC_LABEL_ACTION_TAKEN, "aid#", ReportConstant.LOC_LABEL_AT_STAGE, "atstg#");
		case REPORT_MODULE_ID_DEVICE_CONTROL_EXCL_DEVICE:
			return csv(new String[0], "lbl-policy", "policyName", "lbl-device-name", "dvnm", "lbl-serial-number", "dvsrno",
					"lbl-dvc-type-30", "dvty#", "lbl-device-status", "dvst#", "lbl-description", "desc");
		default:
			// A module with no case above fails with INVALID_INPUT. exportReportsInCSV relies on
			// this before it reads MODULES.
			QHLOGGER.error("No export columns for module " + moduleId);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
	}

	/**
	 * Pairs of header label and JSON key, the common ones first. A key ending in "@" is a date and
	 * one ending in "#" is shown as its "lbl-" label.
	 */
	private static ExportCSVDTO csv(String[] common, String... own) {
		List<String> headers = new ArrayList<>();
		List<String> keys = new ArrayList<>();
		Map<String, Integer> localized = new HashMap<>();
		// common and own are joined into one flat list of header and key pairs. An odd total
		// length would make pairs.get(i + 1) throw IndexOutOfBoundsException.
		List<String> pairs = new ArrayList<>(Arrays.asList(common));
		pairs.addAll(Arrays.asList(own));
		for (int i = 0; i < pairs.size(); i += 2) {
			String key = pairs.get(i + 1);
			// Suffixes are stripped before a key is stored, and localized is keyed by the stripped
			// key. "scdt@" becomes scdt mapped to DATE, "aid#" becomes aid mapped to LOCALIZED,
			// and "fnm" gets no entry.
			if ("dt".equals(key) || key.endsWith("@")) {
				key = StringUtils.removeEnd(key, "@");
				localized.put(key, DATE);
			} else if (key.endsWith("#")) {
				key = StringUtils.removeEnd(key, "#");
				localized.put(key, LOCALIZED);
			}
			// headers and keys grow together, so index i of one always belongs to index i of the
			// other.
			headers.add(pairs.get(i));
			keys.add(key);
		}
		ExportCSVDTO exportCSV = new ExportCSVDTO();
		exportCSV.setTableHeaders(headers);
		exportCSV.setFieldKeys(keys);
		exportCSV.setLocalizedFields(localized);
		return exportCSV;
	}

	/**
	 * Starts an export job of the filtered reports; the export service reads the rows page by page
	 * from /v1/reports/csvexport. On-prem exports may come back synchronously with their data.
	 */
	@Override
	public EpsExportResponse exportReportsInCSV(GenericReportFilterDTO reportFilter, String tenantId, String timeZoneOffset,
			String userId, String idToken, String email, Locale locale, ReportJobDetails jobDetails) throws Exception {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// The filter is validated first. An unknown module then fails in getModuleId, and a module
		// without export columns fails in getCSVMetaDataForReports.
		reportFilterService.validateReportFilterDTO(reportFilter);
		EnumReportModuleId moduleId = getModuleId(reportFilter.getModuleId());
		ExportCSVDTO exportCSV = getCSVMetaDataForReports(moduleId, reportFilter.getReportType());
		// Every module with a case in getCSVMetaDataForReports also has a MODULES entry, so this
		// lookup finds one. A module given export columns needs both.
		String reportNameKey = MODULES.get(moduleId)[1];

		// Header keys and the report name key go to the localization service in one call. Copying
		// into a new list leaves the metadata's own header list unchanged.
		List<String> keysForLocalization = new ArrayList<>(exportCSV.getTableHeaders());
		keysForLocalization.add(reportNameKey);
		// getDisplayLanguage() gives the language's name in the JVM default locale, for example
		// "English" for en_US when the default is English. That name is what the service receives.
		Map<String, String> localizedResources = epsLocalizationService.getLocalizedResources(keysForLocalization,
				locale.getDisplayLanguage());
		// Falls back to the raw key when the localized value is missing or empty.
		String reportName = StringUtils.defaultIfEmpty(localizedResources.get(reportNameKey), reportNameKey);

		JobRequestDTO jobRequest = new JobRequestDTO();
		jobRequest.setAppCode(epsProperties.getAppName());
		jobRequest.setTenantCode(tenantId);
		jobRequest.setUserId(userId);
		// The token is stored with a Bearer prefix. Without a token, none is set on the job.
		if (null != idToken) {
			jobRequest.setIdToken("Bearer " + idToken);
		}
		// An empty format is sent when there are no job details or no output format.
		String format = null == jobDetails || null == jobDetails.getOutputFormat() ? "" : jobDetails.getOutputFormat().toString();
		// The export service calls this URL for each page. The serialized filter and the offset
		// are URL-encoded so characters such as + survive: "GMT+05:30" is sent as GMT%2B05%3A30,
		// where a bare + would be read as a space. The locale is appended through toString, for
		// example en_US.
		jobRequest.setApi(epsProperties.getAppUrl() + "/v1/reports/csvexport?filter="
				+ URLEncoder.encode(CommonUtils.toBase64String(reportFilter), StandardCharsets.UTF_8.name()) + "&tenantId=" + tenantId
				+ "&timeZoneOffset=" + URLEncoder.encode(timeZoneOffset, StandardCharsets.UTF_8.name()) + "&locale=" + locale
				+ "&format=" + format);
		// The file's first row is the localized headers joined by commas, in the order given by
		// getCSVMetaDataForReports.
		jobRequest.setOutputFileHeader(StringUtils.join(
				epsLocalizationService.getRecordWithLocalizedStrings(localizedResources, exportCSV.getTableHeaders()), ","));
		jobRequest.setReportName(reportName);
		jobRequest.setOutputFileName(reportName);
		jobRequest.setSchdReportJobdetails(jobDetails);
		// Only the exact deployment type "onprem" marks the job as on-prem.
		jobRequest.setOnprem("onprem".equals(epsProperties.getDeploymentType()));

		ExportResponse exportResponse = exportJobService.export(jobRequest);
		EpsExportResponse response = new EpsExportResponse();
		response.setExportId(exportResponse.getExportId());
		response.setSynchronous(exportResponse.isSynchronous());
		// Only a synchronous response carries data here. Otherwise the returned export id is what
		// getDownloadFile takes to fetch the file later.
		if (exportResponse.isSynchronous()) {
			response.setCsvData(exportResponse.getCsvData().getbytes());
		}
		// The file name is the localized report name plus .csv.
		response.setFileName(jobRequest.getOutputFileName() + ".csv");
		response.setMessageLocale(reportName);
		QHLOGGER.info("Exit");
		return response;
	}

	/**
	 * One page of the filtered reports as localized CSV rows, read through the module's service.
	 */
	@Override
	public List<List<String>> getReportsForCSV(GenericReportFilterDTO reportFilter, String tenantId,
			PagableSortable pagableSortable, String timeZoneOffset, Locale locale, String format)
			throws QHPlatformException, NumberFormatException, ParseException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// Dispatches on the filter's module id. An unknown id throws INVALID_INPUT before any
		// module service is called.
		switch (getModuleId(reportFilter.getModuleId())) {
		case REPORT_MODULE_ID_VIRUS_SCAN:
			return virusScanService.getLocalizedVirusScanReportsByDTO(reportFilter, pagableSortable, tenantId, timeZoneOffset, locale);
		case REPORT_MODULE_ID_WEB_SECURITY:
			return webSecurityService.getLocalizedWebSecurityReportsByDTO(reportFilter, pagableSortable, tenantId, timeZoneOffset, locale);
		case REPORT_MODULE_ID_TUNEUP:
			return tuneupService.getLocalizedTuneupReportsByDTO(reportFilter, pagableSortable, tenantId, timeZoneOffset, locale);
		case REPORT_MODULE_ID_DEVICE_CONTROL:
			return deviceControlService.getLocalizedDeviceControlReportsByDTO(reportFilter, pagableSortable, tenantId, timeZoneOffset, locale);
		case REPORT_MODULE_ID_IDS_IPS_IP:
			return intrusionPreventionService.getLocalizedIntrusionPreventionReportsByDTO(reportFilter, pagableSortable, tenantId,
					timeZoneOffset, locale);
		case REPORT_MODULE_ID_IDS_IPS_PORT_SCAN:
			return portScanService.getLocalizedPortScanReportsByDTO(reportFilter, pagableSortable, tenantId, timeZoneOffset, locale);
		case REPORT_MODULE_ID_IDS_IPS_DDOS:
			return ddosService.getLocalizedDdosAttackReportsByDTO(reportFilter, pagableSortable, tenantId, timeZoneOffset, locale);
		case REPORT_MODULE_ID_FIREWALL:
			return firewallService.getLocalizedFirewallReportsByDTO(reportFilter, pagableSortable, tenantId, timeZoneOffset, locale);
		case REPORT_MODULE_ID_FIREWALL_WIFI:
			return firewallWifiService.getLocalizedFirewallWifiReportsByDTO(reportFilter, pagableSortable, tenantId, timeZoneOffset, locale);
		case REPORT_MODULE_ID_DATA_LOSS_PREVENTION:
			return dataLossPreventionService.getLocalizedDataLossPreventionReportsByDTO(reportFilter, pagableSortable, tenantId,
					timeZoneOffset, locale);
		case REPORT_MODULE_ID_DATA_AT_REST_SCAN:
			return dataAtRestScanService.getLocalizedDataAtRestReportsByDTO(reportFilter, pagableSortable, tenantId, timeZoneOffset, locale);
		case REPORT_MODULE_ID_ASSET_MANAGEMENT:
			return assetMgmntService.getLocalizedAssetMgmntReportsByDTO(reportFilter, pagableSortable, tenantId, timeZoneOffset, locale);
		case REPORT_MODULE_ID_APP_CTRL_ON_ACCESS:
			// The application control services take no locale.
			return applicationControlOnAccessService.getLocalizedApplicationControlOnAccessReportsByDTO(reportFilter, pagableSortable,
					tenantId, timeZoneOffset);
		case REPORT_MODULE_ID_APP_CTRL_ON_DEMAND:
			return applicationControlOnDemandService.getLocalizedApplicationControlOnDemandReportsByDTO(reportFilter, pagableSortable,
					tenantId, timeZoneOffset);
		case REPORT_MODULE_ID_BKP_FOR_ANTI_RANSOMEWARE_REPORT:
			return ransomewareService.getLocalizedRansomewareReportsByDTO(reportFilter, pagableSortable, tenantId, timeZoneOffset, locale);
		case REPORT_MODULE_ID_VULNERABILITY_SCAN_REPORT:
		case REPORT_MODULE_ID_VULNERABILITY_SCAN_HISTORIC_REPORT:
			return vulnerabilityScanService.getLocalizedVulnerabilityScanReportsByDTO(reportFilter, pagableSortable, tenantId, timeZoneOffset,
					locale);
		case REPORT_MODULE_ID_HOST_INTEGRITY_REPORT:
			// Host integrity also receives the filter's report type and a false flag.
			return hostIntegrityService.getLocalizedHostIntegrityReportByDTO(reportFilter, reportFilter.getReportType(), pagableSortable,
					tenantId, timeZoneOffset, locale, false);
		case REPORT_MODULE_ID_ETH_SCAN_REPORT:
			return ethScanService.getLocalizedEthScanReportsByDTO(reportFilter, pagableSortable, tenantId, timeZoneOffset, locale);
		case REPORT_MODULE_ID_ETH_SCAN_HISTORIC_REPORT:
			return ethScanService.getLocalizedEthScanHistoryReportsByDTO(reportFilter, pagableSortable, tenantId, timeZoneOffset, locale);
		case REPORT_MODULE_ID_PATCH_SCAN:
			return patchScanService.getLocalizedPatchScanReportsByDTO(reportFilter, pagableSortable, tenantId, timeZoneOffset, locale);
		case REPORT_MODULE_ID_PATCH_INSTALL:
			return patchScanService.getLocalizedLatestPatchScanReportsByDTO(reportFilter, pagableSortable, tenantId, timeZoneOffset, locale);
		case REPORT_MODULE_ID_PATCH_INSTALL_AFFECTED_ENDPOINTS:
			return patchScanService.getLocalizedAffetcedEndpointsPatchReportsByDTO(reportFilter, pagableSortable, tenantId,
					timeZoneOffset, locale);
		case REPORT_MODULE_ID_FILE_ACTIVITY_MONITOR:
			return fileActivityMonitorService.getLocalizedFileActivityMonitorReportsByDTO(reportFilter, pagableSortable, tenantId,
					timeZoneOffset, locale);
		case REPORT_MODULE_ID_FILE_ACTIVITY_MONITOR_TOP_USERS:
			return fileActivityMonitorService.getLocalizedFamTopUserReportsByDTO(reportFilter, pagableSortable, tenantId,
					timeZoneOffset, locale);
		case REPORT_MODULE_ID_FILE_SANDBOXING:
			// File sandboxing receives only the filter's conditions, not the whole filter.
			return filesandboxService.getLocalizedFileSandboxReportsByDTO(reportFilter.getFilterConditions(), pagableSortable, tenantId,
					timeZoneOffset, locale);
		case REPORT_MODULE_ID_GOOGLE_ACCESS_CONTROLLER:
			// Only the Google access controller service receives the requested format.
			return googleAccessControllerService.getLocalizedGoogleAccessControllerReportsByDTO(reportFilter, pagableSortable, tenantId,
					timeZoneOffset, locale, format);
		case REPORT_MODULE_ID_DEVICE_CONTROL_EXCL_DEVICE:
			return deviceControlExcludedDeviceService.getLocalizedDeviceControlExclReportsByDTO(reportFilter, pagableSortable, tenantId,
					timeZoneOffset, locale);
		default:
			// Any module without a case here fails with INVALID_INPUT.
			QHLOGGER.error("No CSV export for module " + reportFilter.getModuleId());
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
	}

	/**
	 * The file of a finished export job, read from the file system or S3, where the export service
	 * stored it.
	 */
	@Override
	public EpsExportResponse getDownloadFile(String exportId, String exportDbName) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// The export database name serves as the tenant for the job lookup.
		RequestInfoHolder.setTenantId(exportDbName);
		ExportJobDetailsDTO exportJob = exportJobService.getByExportId(exportId);
		// A missing job, or one with no output path, is reported as NO_RECORD_FOUND.
		if (null == exportJob || null == exportJob.getOutputFile()) {
			QHLOGGER.error("No export file for " + exportId);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}
		File file = new File(exportJob.getOutputFile());
		EpsExportResponse response = new EpsExportResponse();
		response.setExportId(exportId);
		// The download name is the last element of the stored path.
		response.setFileName(file.getName());
		// For S3 jobs, the stored output path is handed to the S3 download. Otherwise the file is
		// read from the local file system.
		if (FileSystem.S3.equals(exportJob.getFileSystem())) {
			response.setCsvData(awsS3Service.downloadFileFromS3(exportJob.getOutputFile()));
			return response;
		}
		try {
			response.setCsvData(Files.readAllBytes(file.toPath()));
		} catch (IOException e) {
			QHLOGGER.error("Reading export file failed " + e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}
		return response;
	}

	@Override
	public long getCountForModule(EnumReportModuleId moduleId, String tenantId) {
		RequestInfoHolder.setTenantId(tenantId);
		// Returns 0 for a module with no MODULES entry or a null collection, without querying.
		String collection = null == MODULES.get(moduleId) ? null : MODULES.get(moduleId)[0];
		return null == collection ? 0 : reportsDAO.getReportsCountForModule(collection);
	}

	/**
	 * Indexes the given field of every report collection of the tenant.
	 */
	@Override
	public void ensureIndex(String tenantId, String field, Sort.Direction direction) {
		RequestInfoHolder.setTenantId(tenantId);
		// Null collections are skipped, and distinct() makes the shared patch install collection
		// get indexed once.
		MODULES.values().stream().map(module -> module[0]).filter(collection -> null != collection).distinct()
				.forEach(collection -> reportsDAO.ensureIndex(collection, field, direction));
	}

	/**
	 * A listing filter (report type 2) of the given module over the given conditions, limited to his
	 * groups when the user is a group admin.
	 */
	@Override
	public GenericReportFilterDTO getReportFilter(QHUserRoleDTO userRole, String tenantId, String userId,
			List<ReportFilterConditionDTO> reportFilterConditionList, int moduleId) {
		RequestInfoHolder.setTenantId(tenantId);
		// Works on a copy, so the caller's list is never the one extended or stored in the filter.
		List<ReportFilterConditionDTO> conditions = new ArrayList<>(reportFilterConditionList);
		if (null != userRole && CommonUtils.isGroupAdmin(userRole)) {
			GroupAdminDTO groupAdmin = epsUserService.getGroupAdminDTO(userId);
			// A group admin with no admin record or null groups gets the conditions unchanged.
			if (null != groupAdmin && null != groupAdmin.getGroups()) {
				conditions = CommonUtils.addGroupIdFilterForGA(groupAdmin.getGroups(), conditions);
			}
		}
		GenericReportFilterDTO reportFilter = new GenericReportFilterDTO();
		reportFilter.setModuleId(moduleId);
		reportFilter.setReportType((byte) 2);
		reportFilter.setUserId(userId);
		reportFilter.setFilterConditions(conditions);
		return reportFilter;
	}

	@Override
	public void deleteReportsForStandard(String tenantId) {
		RequestInfoHolder.setTenantId(tenantId);
		// Which collections are cleared is decided in the DAO; this method only sets the tenant
		// first.
		reportsDAO.deleteReportsForStandard();
	}

	@Override
	public void deleteReportsForAdvanceWithoutDLP(String tenantId) {
		RequestInfoHolder.setTenantId(tenantId);
		// Same pattern as above: the tenant is set and the plan-specific deletion runs in the DAO.
		reportsDAO.deleteReportsForAdvanceWithoutDLP();
	}

	@Override
	public void deleteReportsForAdvanceWithDLP(String tenantId) {
		RequestInfoHolder.setTenantId(tenantId);
		// Same pattern: the tenant is set, then the DAO's deletion for this plan runs.
		reportsDAO.deleteReportsForAdvanceWithDLP();
	}

	@Override
	public void deleteReportsForPremiumWithDLP(String tenantId) {
		RequestInfoHolder.setTenantId(tenantId);
		// Same pattern: the tenant is set, then the DAO's deletion for this plan runs.
		reportsDAO.deleteReportsForPremiumWithDLP();
	}

	/**
	 * Removes the monthly report job statistics older than the summary retention (31 days).
	 */
	@Override
	public void deleteMonthlyReportStats() {
		// Monthly job statistics are read under the "global" tenant, not a customer tenant.
		RequestInfoHolder.setTenantId("global");
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		// The cutoff is now in GMT shifted by SUMMARY_COMMON_DELETE_DATA_BEFORE_31_DAYS days.
		// Entries created before it are removed.
		cal.add(Calendar.DATE, ReportConstant.SUMMARY_COMMON_DELETE_DATA_BEFORE_31_DAYS);
		reportsDAO.deleteMonthlyReportStats(Criteria.where(ReportConstant.REPORT_EPSBASE_DTO_CREATED_TS).lt(cal.getTime()));
	}

	private static EnumReportModuleId getModuleId(int moduleId) throws QHEPSException {
		// Linear search for the enum constant with this numeric id. An unmatched id is logged and
		// rejected with INVALID_INPUT.
		for (EnumReportModuleId id : EnumReportModuleId.values()) {
			if (id.getModuleId() == moduleId) {
				return id;
			}
		}
		QHLOGGER.error("Unknown report module " + moduleId);
		throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
	}

	private static String getCollectionName(EnumReportModuleId moduleId) throws QHEPSException {
		// Returns the module's raw collection. A module with no entry, or with a null collection
		// such as tuneup, host integrity or the file activity monitor top users entry, is rejected
		// with INVALID_INPUT.
		String[] module = MODULES.get(moduleId);
		if (null == module || null == module[0]) {
			QHLOGGER.error("No report collection for module " + moduleId);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		return module[0];
	}
}
