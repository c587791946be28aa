/*
 * Runs as a Quartz job that, for each tenant with a weekly report scheduled, exports each report
 * returned by the weekly schedule lookup as CSV and logs one activity entry per recipient address.
 * performJob walks the tenants, checks on-premise SMTP settings and the weekly-schedule flag, then
 * passes each tenant to generateReports along with the first Super Admin user that getUserInfo
 * finds. Asset management reports are exported twice: once narrowed to the AST1 category inside
 * the report loop, and once narrowed to AST2 after the loop, which first polls the status of the
 * earlier export. The fields exportId and reportFilterDTO carry this state from the loop to the
 * later step and are reset for each tenant.
 */
package com.bratavio.epscloud.epsquartz.job;

import com.bratavio.epscloud.activitylog.service.EpsActivityLogService;
import com.bratavio.epscloud.admin.constant.EnumActionId;
import com.bratavio.epscloud.admin.settings.model.AdminSettingsDTO;
import com.bratavio.epscloud.admin.settings.service.AdminSettingsService;
import com.bratavio.epscloud.common.model.EpsExportResponse;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.dataencryption.model.TenantwiseDataEncryptionDTO;
import com.bratavio.epscloud.dataencryption.service.DataEncryptionService;
import com.bratavio.epscloud.epslocalization.service.EPSLocalizationService;
import com.bratavio.epscloud.epsuser.model.EPSUserDTO;
import com.bratavio.epscloud.epsuser.role.model.EPSUserRoleDTO;
import com.bratavio.epscloud.epsuser.role.service.EPSUserRoleService;
import com.bratavio.epscloud.epsuser.service.EPSUserService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.onprem.settings.model.SMTPSettingsDTO;
import com.bratavio.epscloud.onprem.settings.service.SMTPSettingsService;
import com.bratavio.epscloud.reports.constant.EnumReportCollectionField;
import com.bratavio.epscloud.reports.constant.EnumReportModuleId;
import com.bratavio.epscloud.reports.constant.ReportConstant;
import com.bratavio.epscloud.reports.filters.constant.EnumReportFilterOperationId;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.epscloud.reports.filters.model.ReportFilterConditionDTO;
import com.bratavio.epscloud.reports.service.ReportsService;
import com.bratavio.epscloud.reports.service.SchdReportService;
import com.bratavio.platform.common.constant.EnumDeploymentType;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.quartz.job.AbstractQuartzJob;
import com.bratavio.platform.service.export.action.ExportActionMgr;
import com.bratavio.platform.service.export.config.ExportProperties;
import com.bratavio.platform.service.export.constant.ExportConstant;
import com.bratavio.platform.service.export.constant.ExportJobStatus;
import com.bratavio.platform.service.export.dto.ExportJobDetailsDTO;
import com.bratavio.platform.service.export.dto.ReportJobDetails;
import com.bratavio.platform.service.export.service.ExportJobService;
import com.bratavio.platform.service.timezone.dto.TimeZoneDTO;
import com.bratavio.platform.service.timezone.service.TimeZoneService;
import com.bratavio.platform.service.user.role.dto.QHUserRoleDTO;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.quartz.JobDataMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * A Spring bean, so one instance and its mutable fields serve every run of the job.
 */
@Service
public class EpsWeeklySchReportJob extends AbstractQuartzJob {
	@Autowired
	private TenantOnBoardingEpsService tenantOnBoardingEpsService;

	@Autowired
	private ReportsService reportsService;

	@Autowired
	private TimeZoneService<TimeZoneDTO> timeZoneService;

	@Autowired
	private SchdReportService schdReportService;

	@Autowired
	ExportActionMgr actionMgr;

	@Autowired
	EPSUserService<EPSUserDTO> epsUserService;

	@Autowired
	private EPSUserRoleService<EPSUserRoleDTO> epsUserRoleService;

	@Autowired
	private DataEncryptionService<TenantwiseDataEncryptionDTO> dataEncryptionService;

	@Autowired
	AdminSettingsService<AdminSettingsDTO> adminSettingsService;

	@Autowired
	private EpsActivityLogService epsActivityLogService;

	@Autowired
	private EPSLocalizationService epsLocalizationService;

	@Autowired
	private EpsProperties epsProperties;

	@Autowired
	private SMTPSettingsService smtpSettingsService;

	@Autowired
	private ExportJobService<ExportJobDetailsDTO> exportJobService;

	@Autowired
	private ExportProperties exportProperties;

	QHLogger QHLOGGER = QHLoggerFactory.getLogger(EpsWeeklySchReportJob.class);
	/**
	 * Used both as the frequency key when fetching the scheduled reports and as the frequency
	 * written on the export job details.
	 */
	final String reportFrequency = "EpsWeeklyReport";
	/**
	 * Milliseconds. The wait loop polls every RETRY_TIME_JOB_STATUS / 12 = 5000 ms, not every
	 * 60000 ms.
	 */
	final int RETRY_TIME_JOB_STATUS = 60000;
	/**
	 * Milliseconds: 5 * 60000 = 300000. At 5000 ms per poll, the loop makes at most 60 polls,
	 * about 300 seconds.
	 */
	final int ASSET_MGMT_RPT_MAX_WAIT_TIME = 5 * 60000;
	/**
	 * Holds the export id of the last asset management export that returned a response.
	 * generateReports reads it after the report loop to poll that export's status.
	 */
	String exportId = "";

	/**
	 * Holds the last asset management filter seen in the report loop. It is non-null only if the
	 * tenant has such a report, and this is what triggers the second (AST2) export.
	 */
	GenericReportFilterDTO reportFilterDTO = null;

	@Override
	public void performJob(JobDataMap data) throws QHPlatformException {
		QHLOGGER.info("Entry");

		// Gets the tenants that take part in scheduled reports. A null or empty result ends the
		// run before any per-tenant work.
		List<TenantDTO> tenants = tenantOnBoardingEpsService.getAllTenantsForSchdReports(false);
		List<String> tenantsIds;
		if (null != tenants && !tenants.isEmpty()) {
			tenantsIds = new ArrayList<>();
		} else {
			QHLOGGER.info("No tenants");
			return;
		}

		tenants.stream().forEach(t -> tenantsIds.add(t.getTenantId()));
		if (tenantsIds.isEmpty()) {
			QHLOGGER.info("No tenants");
			return;
		}
		TenantDTO tenant;
		// Each tenant is fetched again by id, and its DTO supplies the id, timezone and locale
		// used below.
		for (String currTenantId : tenantsIds) {
			tenant = tenantOnBoardingEpsService.getTenant(currTenantId);

			// On-premise only: if a tenant has no SMTP settings or has them disabled, the method
			// returns from performJob, not just skips the tenant. Tenants later in the list are
			// then not processed in this run.
			if (epsProperties.getDeploymentType().equalsIgnoreCase(EnumDeploymentType.ONPREM.name())) {
				SMTPSettingsDTO smtpSettings = smtpSettingsService.getSettings(tenant.getTenantId());
				if (smtpSettings == null || smtpSettings.getEnableSMTPSettings() == 0) {
					QHLOGGER.error("Weekly reports cannot be generated as SMTP Settings are not configured");
					return;
				}
			}

			// A QHPlatformException for one tenant is logged and the loop moves on to the next
			// tenant.
			try {
				if (anyWeeklyReportScheduled(tenant.getTenantId())) {
					EPSUserDTO userInfo = getUserInfo(tenant);
					generateReports(tenant, userInfo);
				} else {
					QHLOGGER.info("No weekly report scheduled today for tenant : " + tenant.getTenantId());
				}
			} catch (QHPlatformException e) {
				QHLOGGER.info("Weekly report exception for tenant :" + tenant.getTenantId());
				QHLOGGER.error(e.getMessage());
			}
		}
		QHLOGGER.info("Exit");

	}

	/**
	 * Sets the request tenant context before the lookup, because the schedule service reads
	 * per-tenant data.
	 */
	private boolean anyWeeklyReportScheduled(String tenantId) throws QHEPSException {
		RequestInfoHolder.setTenantId(tenantId);

		return schdReportService.anyWeeklyReportScheduled(tenantId);
	}

	/**
	 * Exports the tenant's weekly reports as CSV, mailed to the weekly address list, on behalf of
	 * the given user. It then adds the AST2 export for asset management. A failed report-list or
	 * timezone lookup ends the method early and logs the error.
	 */
	private void generateReports(TenantDTO tenantDTO, EPSUserDTO userInfo) throws QHPlatformException {

		QHLOGGER.info("Entry");
		// state from a previous tenant must not carry over
		this.reportFilterDTO = null;
		exportId = "";
		RequestInfoHolder.setTenantId(tenantDTO.getTenantId());
		String userId = userInfo.getId();
		// The stored email is encrypted per tenant and is decrypted here before it is passed to
		// each export call.
		String email = dataEncryptionService.ultraDecryptData(userInfo.getEmail(), tenantDTO.getTenantId());
		List<GenericReportFilterDTO> reportList = null;
		RequestInfoHolder.setTenantId(tenantDTO.getTenantId());
		try {
			reportList = schdReportService.getScheduledReportList(tenantDTO.getTenantId(), reportFrequency, null);
		} catch (QHEPSException e) {
			QHLOGGER.error("Error: " + e.getMessage());
			return;
		}

		// The weekly recipient list comes from the tenant's admin settings. It drives both the
		// export job details and the activity log loop below.
		AdminSettingsDTO adminSettings = adminSettingsService.getAdminSetting(tenantDTO.getTenantId(),
				EnumActionId.ACTION_ID_SCHD_W_REPORT_EMAIL_LIST);

		ReportJobDetails schdDetails = new ReportJobDetails();
		schdDetails.setScheduled(true);
		schdDetails.setOutputFormat(ExportConstant.ReportFormat.CSV);
		schdDetails.setReportFrequency(reportFrequency);
		schdDetails.setEmailIds(adminSettings.getWEmailList());

		List<TimeZoneDTO> timeZone = null;
		try {
			// Only the first returned timezone entry is used: its offset is passed to every export
			// in this method.
			timeZone = timeZoneService.getTimeZone(tenantDTO.getTimezoneId(), null, null, null);
		} catch (QHPlatformException e1) {
			QHLOGGER.error("Error: " + e1.getMessage());
			return;
		}

		final List<TimeZoneDTO> tenantTimeZone = timeZone;
		// The lambda parameter shadows the field of the same name, so the field is written only
		// through this.reportFilterDTO. Any exception inside one report is caught at the end of
		// the lambda, so the remaining reports are still exported.
		reportList.stream().forEach(reportFilterDTO -> {
			try {
				// Asset management reports are split by category. Every other module is exported
				// once with its filters unchanged.
				if (EnumReportModuleId.REPORT_MODULE_ID_ASSET_MANAGEMENT.getModuleId() == reportFilterDTO
						.getModuleId()) {

					// Remembered for the AST2 export after the loop. If several asset management
					// reports are scheduled, only the last one reaches that step.
					this.reportFilterDTO = reportFilterDTO;
					// hardware *************************************

					List<ReportFilterConditionDTO> filterConditionDTODate1 = reportFilterDTO.getFilterConditions();
					// Replaces the report's filters with two conditions: category IS AST1, plus
					// the report's original first condition. For example, [date, x] becomes [AST1,
					// date].
					List<ReportFilterConditionDTO> filterConditionDTOHardware = new ArrayList<>();
					ReportFilterConditionDTO filterConditionDTO = new ReportFilterConditionDTO();

					filterConditionDTO.setKey(EnumReportCollectionField.AM_CATEGORY.toString());
					filterConditionDTO.setObject("AST1");
					filterConditionDTO.setOperationId(EnumReportFilterOperationId.REPORT_FILTER_OPERATION_ID_IS
							.getOperationId());
					filterConditionDTOHardware.add(filterConditionDTO);
					// Assumes the scheduled filter has at least one condition. An empty list
					// throws here, and the outer catch logs it.
					filterConditionDTOHardware.add(filterConditionDTODate1.get(0));
					reportFilterDTO.setFilterConditions(filterConditionDTOHardware);
					// end hardware *************************************
					// export

					try {

						EpsExportResponse response = reportsService.exportReportsInCSV(reportFilterDTO,
								tenantDTO.getTenantId(), tenantTimeZone.get(0).getOffSet(), userId, null, email,
								tenantDTO.getLocale(), schdDetails);
						if (response != null) {
							// Only a non-null response updates exportId, so a failed or empty
							// export leaves the previous value, or the reset value "", in place.
							exportId = response.getExportId();
						}

					} catch (Exception e2) {
						QHLOGGER.error("Error: " + e2.getMessage());
					}
				} else {

					reportsService.exportReportsInCSV(reportFilterDTO, tenantDTO.getTenantId(),
							tenantTimeZone.get(0).getOffSet(), userId, null, email, tenantDTO.getLocale(), schdDetails);
				}
				// *****************************************************************************************
				// for saving log
				Iterator<String> itr = schdDetails.getEmailIds().iterator();
				// Writes one super-admin activity entry per recipient address, pairing the
				// localized report name with that address. With three addresses, the report name
				// is resolved and logged three times.
				while (itr.hasNext()) {
					String reportName = getReportName(reportFilterDTO, tenantDTO);
					epsActivityLogService.epsLogForSuperAdmin("lbl-scheduled-reports",
							"lbl-weekly-report-notification",
							Arrays.asList(reportName, itr.next().toString()), tenantDTO.getTenantId());
				}
				// ******************************************************************************************
			} catch (Exception e2) {

				QHLOGGER.error("Error: " + e2.getMessage());

			}

		});

		// Switches the request context to the export database, so the following export job lookups
		// read from it instead of the tenant's data.
		RequestInfoHolder.setTenantId(exportProperties.getDbName());

		// wait for the hardware export to finish before exporting the software part
		ExportJobDetailsDTO exportJobDetailsDTO = exportJobService.getByExportId(exportId);
		int counterTemp = 0;
		// Stops when the job is COMPLETED, when no job record is found, or after 300000 ms of
		// accumulated sleep. The software export then starts either way.
		while (null != exportJobDetailsDTO && exportJobDetailsDTO.getExportJobStatus() != ExportJobStatus.COMPLETED
				&& counterTemp < ASSET_MGMT_RPT_MAX_WAIT_TIME) {
			try {
				QHLOGGER.info("Waiting for previous asset management report to complete");

				Thread.sleep(RETRY_TIME_JOB_STATUS / 12);
				counterTemp += RETRY_TIME_JOB_STATUS / 12;

				exportJobDetailsDTO = exportJobService.getByExportId(exportId);

				QHLOGGER.info("Waited for: " + counterTemp / 1000 + "seconds");
			} catch (InterruptedException e) {
				QHLOGGER.info("Error: " + e.getMessage());
				try {
					// Restores the interrupt flag that Thread.sleep cleared, then the break leaves
					// the wait without further polling.
					Thread.currentThread().interrupt();
				} catch (Exception ex) {

				}
				break;
			}
		}
		// After the lambda's scope ends, this name refers to the field, so the AST2 export runs
		// only if an asset management report was seen for this tenant.
		if (reportFilterDTO != null) {
			// Switches back from the export database context to the tenant before exporting.
			RequestInfoHolder.setTenantId(tenantDTO.getTenantId());
			List<ReportFilterConditionDTO> filterConditionDTODate = reportFilterDTO.getFilterConditions();
			List<ReportFilterConditionDTO> filterConditionDTOSoftware = new ArrayList<>();
			ReportFilterConditionDTO filterConditionDTOSoft = new ReportFilterConditionDTO();
			filterConditionDTOSoft.setKey(EnumReportCollectionField.AM_CATEGORY.toString());
			filterConditionDTOSoft.setObject("AST2");
			filterConditionDTOSoft.setOperationId(EnumReportFilterOperationId.REPORT_FILTER_OPERATION_ID_IS
					.getOperationId());
			filterConditionDTOSoftware.add(filterConditionDTOSoft);
			// The list here is the one set in the loop, [AST1 condition, original first
			// condition], so index 1 picks the original first condition again. The result is
			// [AST2, original first condition].
			filterConditionDTOSoftware.add(filterConditionDTODate.get(1));
			reportFilterDTO.setFilterConditions(filterConditionDTOSoftware);
			// export
			try {

				reportsService.exportReportsInCSV(reportFilterDTO, tenantDTO.getTenantId(),
						timeZone.get(0).getOffSet(), userId, null, email, tenantDTO.getLocale(), schdDetails);
			} catch (Exception e) {
				QHLOGGER.info("Error: " + e.getMessage());
			}
		}
	}

	/**
	 * Maps the report's module to its localized display name in the tenant's display language. A
	 * module that the switch does not list throws QHEPSException with an invalid-input error.
	 */
	private String getReportName(GenericReportFilterDTO reportFilterDTO, TenantDTO tenantDTO)
			throws QHPlatformException {
		String reportName = "";
		List<String> keysForLocalization = new ArrayList<>();
		// Collects the localization keys from the report constant groups plus three extra labels,
		// then fetches them all in one call.
		keysForLocalization.addAll(ReportConstant.REPORT_LOCALIZATION_KEYS_FOR_EXPORT);
		keysForLocalization.addAll(ReportConstant.REPORT_LOCALIZATION_KEYS_FOR_FILTERS);
		keysForLocalization.addAll(ReportConstant.REPORT_LOCALIZATION_KEYS_FOR_DATA_LOSS_PREVENTION);
		keysForLocalization.addAll(ReportConstant.REPORT_LOCALIZATION_KEYS_FOR_DEVICE_CONTROL);
		keysForLocalization.addAll(ReportConstant.REPORT_LOCALIZATION_KEYS_FOR_ASSET_MANAGEMENT);
		keysForLocalization.addAll(ReportConstant.REPORT_LOCALIZATION_KEYS_FOR_APP_CTRL_ON_ACCESS);
		keysForLocalization.addAll(ReportConstant.REPORT_LOCALIZATION_KEYS_FOR_HOST_INTEGRITY);
		keysForLocalization.add("lbl-arwbkp");
		keysForLocalization.add("lbl-epsng");
		keysForLocalization.add("lbl-epscloud");

		// Treats the module id as an enum ordinal. An id outside 0..values().length-1 throws
		// ArrayIndexOutOfBoundsException instead of reaching the default case.
		EnumReportModuleId enumReportModuleId = EnumReportModuleId.values()[reportFilterDTO.getModuleId()];
		Map<String, String> localizedResources = epsLocalizationService.getLocalizedResources(keysForLocalization,
				tenantDTO.getLocale().getDisplayLanguage());
		// A label missing from the localized map yields null through Map.get, so the returned name
		// can be null without an error.
		switch (enumReportModuleId) {
		case REPORT_MODULE_ID_VIRUS_SCAN:
			reportName = localizedResources.get("lbl-virus-scan-report");
			break;
		case REPORT_MODULE_ID_ANTI_MALWARE:
			reportName = localizedResources.get("lbl-antimalware-report");
			break;
		case REPORT_MODULE_ID_WEB_SECURITY:
			reportName = localizedResources.get("lbl-web-security-report");
			break;
		case REPORT_MODULE_ID_TUNEUP:
			reportName = localizedResources.get("lbl-tuneup-report");
			break;
		case REPORT_MODULE_ID_DEVICE_CONTROL:
			reportName = localizedResources.get("lbl-advanced-device-control-report");
			break;
		case REPORT_MODULE_ID_IDS_IPS_IP:
			reportName = localizedResources
					.get("lbl-ids/ips-intrusion-prevention-report");
			break;
		case REPORT_MODULE_ID_IDS_IPS_PORT_SCAN:
			reportName = localizedResources.get("lbl-port-scanning-report");
			break;
		case REPORT_MODULE_ID_IDS_IPS_DDOS:
			reportName = localizedResources.get("lbl-ddos-attack-report");
			break;
		case REPORT_MODULE_ID_FIREWALL:
			reportName = localizedResources.get("lbl-firewall-report");
			break;
		case REPORT_MODULE_ID_FIREWALL_WIFI:
			reportName = localizedResources.get("lbl-monitor-wifi-network-report");
			break;
		case REPORT_MODULE_ID_DATA_LOSS_PREVENTION:
			reportName = localizedResources.get("lbl-data-loss-prevention-report");
			break;
		case REPORT_MODULE_ID_DATA_AT_REST_SCAN:
			reportName = localizedResources.get("lbl-dar-scan-report");
			break;
		case REPORT_MODULE_ID_ASSET_MANAGEMENT:
			reportName = localizedResources.get("lbl-asset-management-report");
			break;
		case REPORT_MODULE_ID_APP_CTRL_ON_ACCESS:
			reportName = localizedResources
					.get("lbl-application-control-on-access-report");
			break;
		case REPORT_MODULE_ID_APP_CTRL_ON_DEMAND:
			reportName = localizedResources.get("lbl-application-installed-report");
			break;
		case REPORT_MODULE_ID_BKP_FOR_ANTI_RANSOMEWARE_REPORT:
			reportName = localizedResources.get("lbl-arwbkp");
			break;
		case REPORT_MODULE_ID_HOST_INTEGRITY_REPORT:
			reportName = localizedResources.get("lbl-host-integrity-report");
			break;
		case REPORT_MODULE_ID_VULNERABILITY_SCAN_HISTORIC_REPORT:
			reportName = localizedResources.get("lbl-vulnerability-scan-report");
			break;
		case REPORT_MODULE_ID_ETH_SCAN_HISTORIC_REPORT:
			reportName = localizedResources.get("lbl-eth-scan-report");
			break;
		case REPORT_MODULE_ID_FILE_SANDBOXING:
			reportName = localizedResources.get("lbl-file-sandbox-report");
			break;
		case REPORT_MODULE_ID_FILE_ACTIVITY_MONITOR:
			reportName = localizedResources.get("lbl-file-activity-monitor-report");
			break;
		default:
			QHLOGGER.error("report module id is not proper");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);

		}

		return reportName;
	}

	/**
	 * Finds the tenant's role named "Super Admin" and returns the first user that holds it. A
	 * missing role throws a no-record-found QHEPSException. An empty user list makes List.get(0)
	 * throw IndexOutOfBoundsException.
	 */
	private EPSUserDTO getUserInfo(TenantDTO tenant) throws QHPlatformException {

		QHUserRoleDTO qhUserRoleDTO = epsUserRoleService.getUserRoleByName("Super Admin",
				tenant.getTenantId());

		if (qhUserRoleDTO == null) {
			QHLOGGER.error("qh user role not found");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}

		// Which user comes first depends on the order returned by getUsersByUserRoleId. That
		// user's id and decrypted email are used for every export of the tenant.
		List<EPSUserDTO> userDTO = epsUserService.getUsersByUserRoleId(qhUserRoleDTO.getId());

		return userDTO.get(0);
	}
}
