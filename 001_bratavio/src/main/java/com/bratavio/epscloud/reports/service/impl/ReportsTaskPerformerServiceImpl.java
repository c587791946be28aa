/*
 * Runs the follow-up work after an endpoint's reports are merged, and sends the email alerts that
 * follow from them. handleTasksAfterReportMerging runs asynchronously and does four things: it
 * resolves the tenant, sends event mails through sendEventNotification, forwards the report to the
 * MSSP server for MSP partners, and then clears cached summary collections and old on-demand
 * reports for the modules present in the report. Every email passes through isNotificationSent,
 * which throttles sends using a stored last-mail record keyed by endpoint guid and event id.
 * Outbreak, patch server and SIEM mails build their own recipients and contents, but they use the
 * same throttle and the same CS action dispatch.
 */
package com.bratavio.epscloud.reports.service.impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Strings;
import com.bratavio.epscloud.actioncommand.service.CSActionService;
import com.bratavio.epscloud.admin.constant.EnumActionId;
import com.bratavio.epscloud.admin.constant.EnumApplicationControlNotificationEventId;
import com.bratavio.epscloud.admin.constant.EnumDeviceControlNotificationEventId;
import com.bratavio.epscloud.admin.constant.EnumDlpNotificationEventId;
import com.bratavio.epscloud.admin.constant.EnumIdsIpsNotificationEventId;
import com.bratavio.epscloud.admin.constant.EnumNotificationCategoryId;
import com.bratavio.epscloud.admin.constant.EnumVirusNotificationEventId;
import com.bratavio.epscloud.admin.notification.model.AdminEventNotificationDTO;
import com.bratavio.epscloud.admin.notification.model.NotificationEventDTO;
import com.bratavio.epscloud.admin.notification.model.VirusNotificationEventDTO;
import com.bratavio.epscloud.admin.notification.service.AdminNotificationService;
import com.bratavio.epscloud.admin.settings.model.AdminSettingsDTO;
import com.bratavio.epscloud.admin.settings.service.AdminSettingsService;
import com.bratavio.epscloud.client.model.ClientAgentDTO;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.client.service.ClientService;
import com.bratavio.epscloud.common.constant.CSPerformActionId;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.dashboard.service.DashboardNotificationService;
import com.bratavio.epscloud.dataencryption.model.TenantwiseDataEncryptionDTO;
import com.bratavio.epscloud.dataencryption.service.DataEncryptionService;
import com.bratavio.epscloud.epsemail.constants.EnumEmailFor;
import com.bratavio.epscloud.epslocalization.service.EPSLocalizationService;
import com.bratavio.epscloud.epsuser.model.EPSUserDTO;
import com.bratavio.epscloud.epsuser.role.model.EPSUserRoleDTO;
import com.bratavio.epscloud.epsuser.role.service.EPSUserRoleService;
import com.bratavio.epscloud.epsuser.service.EPSUserService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.mssp.integration.constant.MSSPPartnerTypeEnum;
import com.bratavio.epscloud.mssp.integration.service.MSSPReportSyncService;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.onprem.patchserver.model.PatchServerDTO;
import com.bratavio.epscloud.onprem.patchserver.service.PatchServerService;
import com.bratavio.epscloud.reports.applicationcontrolonaccess.model.ApplicationControlOnAccessDTO;
import com.bratavio.epscloud.reports.applicationcontrolondemand.model.ApplicationControlOnDemandDTO;
import com.bratavio.epscloud.reports.applicationcontrolondemand.service.ApplicationControlOnDemandService;
import com.bratavio.epscloud.reports.constant.EnumReportCollectionField;
import com.bratavio.epscloud.reports.dao.ReportsDAO;
import com.bratavio.epscloud.reports.dataatrestscan.model.DataAtRestScanDTO;
import com.bratavio.epscloud.reports.dataatrestscan.service.DataAtRestScanService;
import com.bratavio.epscloud.reports.datalossprevention.model.DataLossPreventionDTO;
import com.bratavio.epscloud.reports.datalossprevention.model.DlpEmailNotificationDTO;
import com.bratavio.epscloud.reports.devicecontrol.model.DeviceControlDTO;
import com.bratavio.epscloud.reports.filters.constant.EnumReportFilterOperationId;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.epscloud.reports.filters.model.ReportFilterConditionDTO;
import com.bratavio.epscloud.reports.filters.model.ReportFilterDataTypeDateRangeDTO;
import com.bratavio.epscloud.reports.filters.service.GenericReportFilterService;
import com.bratavio.epscloud.reports.idsips.model.DDosDTO;
import com.bratavio.epscloud.reports.idsips.model.IntrusionPreventionDTO;
import com.bratavio.epscloud.reports.idsips.model.PortScanDTO;
import com.bratavio.epscloud.reports.model.CSEmailNotificationDTO;
import com.bratavio.epscloud.reports.model.EventNotificationDTO;
import com.bratavio.epscloud.reports.model.ReportsDTO;
import com.bratavio.epscloud.reports.model.VirusOutbreakEventNotificationDTO;
import com.bratavio.epscloud.reports.patchscan.model.PatchScanDTO;
import com.bratavio.epscloud.reports.service.ReportsTaskPerformerService;
import com.bratavio.epscloud.reports.virusscan.model.VirusScanDTO;
import com.bratavio.epscloud.reports.vulnerabilityscan.model.VulnerabilityScanDTO;
import com.bratavio.epscloud.reports.vulnerabilityscan.service.VulnerabilityScanService;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.notification.constant.Icons;
import com.bratavio.platform.service.notification.constant.NotificationType;
import com.bratavio.platform.service.user.role.dto.QHUserRoleDTO;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.stream.Collectors;

import org.apache.commons.lang.WordUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.stereotype.Service;

@Service
@EnableAsync
public class ReportsTaskPerformerServiceImpl implements ReportsTaskPerformerService {
	
	/**
	 * Supplies the MSSP virus outbreak target passed to sendMessageToMuleServer in
	 * sendMailForVirusOutbreak.
	 */
	@Autowired
	private EpsProperties epsProperties;
	
	/**
	 * Every email in this class is dispatched through sendActionToCS with the email-notification
	 * action id and a CSEmailNotificationDTO payload.
	 */
	@Autowired
	private CSActionService csActionService;
	
	/**
	 * Used for three jobs here: deleting summary collections by name, counting distinct field
	 * values for outbreak detection, and reading and writing the per-event last-mail records that
	 * isNotificationSent relies on.
	 */
	@Autowired
	private ReportsDAO<ReportsDTO> reportsDao;
	
	@Autowired
	private ClientService<ClientDTO> clientService;
	
	/**
	 * Receives merged reports and virus outbreak policy data, but only for tenants whose partner
	 * type is MSP.
	 */
	@Autowired
	private MSSPReportSyncService msspReportSyncService; 
	
	/**
	 * Resolves a list of label keys into a key-to-text map for one language name; all mail
	 * subjects, headers and action labels come from it.
	 */
	@Autowired
	private EPSLocalizationService epsLocalizationService;
	
	/**
	 * Source of the tenant locale, company name, tenant code and partner type used in every mail
	 * flow.
	 */
	@Autowired
	private TenantOnBoardingEpsService tenantOnBoardingService;
	
	/**
	 * Holds per-tenant scan retention values read before on-demand reports are deleted.
	 */
	@Autowired
	AdminSettingsService<AdminSettingsDTO> adminSettingsService;
	
	@Autowired
	private DataAtRestScanService<DataAtRestScanDTO> dataAtRestScanService;
	
	@Autowired
	private GenericReportFilterService<GenericReportFilterDTO> reportFilterService;
	
	/**
	 * Its notification settings hold the recipient list, the master notifications switch and the
	 * per-event email status and settings objects.
	 */
	@Autowired
	private AdminNotificationService<AdminEventNotificationDTO> adminNotificationService;
	
	@Autowired
	private ApplicationControlOnDemandService<ApplicationControlOnDemandDTO> applicationControlOnDemandService;
	
	/**
	 * Injected lazily, so the patch server service is resolved only on first use when a
	 * patch-server-offline mail is built.
	 */
	@Lazy
	@Autowired
	private PatchServerService<PatchServerDTO> patchServerService;
	
	@Autowired
	private VulnerabilityScanService<VulnerabilityScanDTO> vulnerabilityScanService;
	
	/**
	 * Together with the user service and decryption service, it locates and decrypts the first
	 * Super Admin's email for patch server and SIEM mails.
	 */
	@Autowired
	private EPSUserRoleService<EPSUserRoleDTO> epsUserRoleService;

	@Autowired
	private DataEncryptionService<TenantwiseDataEncryptionDTO> dataEncryptionService;
	
	@Autowired
	EPSUserService<EPSUserDTO> epsUserServiceOfEPSUserDTO;
	
	/**
	 * Lazy dashboard service; only the SIEM unreachable flow posts an alert through it.
	 */
	@Lazy
	@Autowired
	private DashboardNotificationService dashboardNotificationService;
	
	/**
	 * Shared static logger for every method in this class.
	 */
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ReportsServiceImpl.class);
	
	
	
	@Override
	@Async
	public void handleTasksAfterReportMerging(ClientAgentDTO clientAgentDTO, ReportsDTO reports,
			Map<Integer, Integer> moduleWiseCount)
	{
		QHLOGGER.info("Entry T : " + reports.getTenantId() + " C : " + reports.getEndpointGuid());
		
		try
		{
			/** Send event report to MSSP Server */
			
			TenantDTO tenantDTO = tenantOnBoardingService.getTenant(reports.getTenantId());
			// This locale selects the language of every mail sent during this run.
			Locale locale=tenantDTO.getLocale();
			
			// Notifications go out before the MSSP sync and the summary deletions, so an exception
			// while sending mail also skips those later steps.
			sendEventNotification(clientAgentDTO, reports, tenantDTO.getCompanyName(), reports.getTenantId(),locale);
			
			// Only tenants of the MSP partner type have the merged report forwarded; all other
			// tenants just log.
			if(tenantDTO.getPartnerType() == MSSPPartnerTypeEnum.MSSP_PARTNER_TYPE_MSP_ID.getPartnerType()) {
				QHLOGGER.debug("Before sending reports to MSSP.");
				msspReportSyncService.SendReportToMSSP(reports);
			}else {
				QHLOGGER.info("Partner is not MSP.");
			}
			
			
			
			/** Delete module dashboard summary and reports summary collections */
			
			if(null != reports.getVirusScanList()) 
			{
				reportsDao.deleteSummaryData("rptVirusScanDashboardSummary");
				reportsDao.deleteSummaryData("rptVirusScanReportSummary");
			
			}
			
			if(null != reports.getAntiMalwareList()) 
			{
				reportsDao.deleteSummaryData("rptAntiMalwareReportSummary");
			}
			
			if(null != reports.getWebSecurityList()) 
			{
				reportsDao.deleteSummaryData("rptWebSecDashboardSummary");
				reportsDao.deleteSummaryData("rptWebSecReportSummary");
			}
			if(null != reports.getDeviceControlList()) 
			{
				reportsDao.deleteSummaryData("rptDeviceControlDashboardSummary");
				reportsDao.deleteSummaryData("rptDeviceControlReportSummary");
			}
			if(reports.getFirewallList() != null)
			{
				reportsDao.deleteSummaryData("rptFirewallReportSummary");
			}
			if(reports.getIntrusionPreventionList() != null)
			{
				reportsDao.deleteSummaryData("rptIntrusionPreventionReportSummary");
			}
			
			if(null != reports.getDataLossPreventionList()) 
			{
				reportsDao.deleteSummaryData("rptDlpDashboardSummary");
				reportsDao.deleteSummaryData("rptDlpReportSummary");
			}
			
			/** Delete data at rest scan reports */
			
			if(reports.getDataAtRestScanList() != null)
			{
				// A lastScan of 0 means no setting, a null scans value or a configured 0; in every
				// one of those cases no data-at-rest report is deleted.
				int lastScan = 0;
				AdminSettingsDTO adminSettings = adminSettingsService.getAdminSetting(reports.getTenantId(), EnumActionId.ACTION_ID_DAR_REPORTS_STORE_DURATION);
				if(null != adminSettings && null != adminSettings.getScans())
				{
					lastScan  = adminSettings.getScans();
				}
				
				if(0 != lastScan)
				{
					// The configured scans value and the endpoint guid are handed to the scan
					// service, which decides which of that endpoint's reports to remove.
					dataAtRestScanService.deleteReports(reports.getEndpointGuid(), lastScan);
				}
			}
			
			/** Delete application control on-demand reports */
			
			if(reports.getApplicationControlOnDemandList() != null)
			{
				// Same retention rule as the data-at-rest block, but it reads the
				// application-control store-duration setting and prunes on-demand application
				// control reports.
				int lastScan = 0;
				AdminSettingsDTO adminSettings = adminSettingsService.getAdminSetting(reports.getTenantId(), EnumActionId.ACTION_ID_APP_CTRL_REPORTS_STORE_DURATION);
				if(null != adminSettings && null != adminSettings.getScans())
				{
					lastScan  = adminSettings.getScans();
				}
				
				if(0 != lastScan)
				{
					applicationControlOnDemandService.deleteReports(reports.getEndpointGuid(), lastScan);
				}
			}
			
			
			
			// Asset summaries are cleared when either the asset info or the installed program list
			// is present.
			if(null != reports.getClientAssetInfo() || null != reports.getInstalledProgramList()) 
			{
				reportsDao.deleteSummaryData("rptAssetDashboardSummary");
				reportsDao.deleteSummaryData("rptAssetReportSummary");
			}
			
			
			if(null != reports.getApplicationControlOnAccessList()) 
			{
				reportsDao.deleteSummaryData("rptAppCtrlOADashSummary");
				reportsDao.deleteSummaryData("rptAppCtrlOARptSummary");
			}
			
			// moduleWiseCount must not be null; calling keySet on null would throw and land in the
			// catch below.
			Set<Integer> moduleIds = moduleWiseCount.keySet();
			
			for(Integer integer : moduleIds)
			{
				
				
			}
			
		} catch (Exception ex) {
			// The exception is logged and swallowed, so nothing propagates out of the async call.
			QHLOGGER.error("Exception caught: " + ex);
		}
	
		QHLOGGER.info("Exit");
	}
	
	
	
	/**
	 * Runs the tenant-wide outbreak check, then reads the tenant's notification settings, derives
	 * one enable flag per event kind, and sends at most one mail per enabled kind present in this
	 * report. Each mail still passes through sendMail's throttle.
	 */
	private void sendEventNotification(ClientAgentDTO clientAgent, ReportsDTO reports, String companyName, final String tenantId,Locale locale)
			throws QHPlatformException, JsonProcessingException 
	{	
		AdminEventNotificationDTO adminEventNotificationDTOFromDB;
		List<String> notificationEmailsList;
		
		List<NotificationEventDTO> virusDetectedNotificationEventDTOFromDB;
		List<NotificationEventDTO> ransomwareDetectedNotificationEventDTOFromDB;
		List<NotificationEventDTO> activeVirusNotificationEventDTOFromDB;
		List<NotificationEventDTO> intrusioNotificationEventDTOFromDB;
		List<NotificationEventDTO> portScanAttackNotificationEventDTOFromDB;
		List<NotificationEventDTO> ddosAttackNotificationEventDTOFromDB;
		List<NotificationEventDTO> deviceCtrlNotificationEventDTOFromDB;
		List<NotificationEventDTO> dlpNotificationEventDTOFromDB;
		List<NotificationEventDTO> appCtrlNotificationEventDTOFromDB;
	
		QHLOGGER.info("Entry");
		
		// The outbreak check runs first and ignores both this endpoint's report and the master
		// switch read below; it applies its own email status check.
		sendMailForVirusOutbreak(tenantId,locale);
		
		adminEventNotificationDTOFromDB = adminNotificationService.getAdminNotificationSettings(tenantId);	
		// Copies the admin recipient list; the same list is passed to every event mail built in
		// this method.
		notificationEmailsList = new ArrayList<String>(adminEventNotificationDTOFromDB.getEmailList());	
	
		/** Get Virus notification event list from database */
		
		virusDetectedNotificationEventDTOFromDB = adminEventNotificationDTOFromDB.getNotificationEvents().stream()
				.filter(e -> e.getCategoryId() == EnumNotificationCategoryId.VIRUS_INFECTION_AND_VIRUS_OUTBREAK.getNotificationCategoryId())
						.filter(e -> e.getEventId() == EnumVirusNotificationEventId.VIRUS_DETECTED_ON_ENDPOINTS
																					.getVirusNotificationEventId())
								.collect(Collectors.toList());
		
		
		
		ransomwareDetectedNotificationEventDTOFromDB = adminEventNotificationDTOFromDB.getNotificationEvents().stream()
				.filter(e -> e.getCategoryId() == EnumNotificationCategoryId.VIRUS_INFECTION_AND_VIRUS_OUTBREAK.getNotificationCategoryId())
						.filter(e -> e.getEventId() == EnumVirusNotificationEventId.RANSOMWARE_DETECTED_ON_ENDPOINTS
																					.getVirusNotificationEventId())
								.collect(Collectors.toList());
		
		activeVirusNotificationEventDTOFromDB = adminEventNotificationDTOFromDB.getNotificationEvents().stream()
				.filter(e -> e.getCategoryId() == EnumNotificationCategoryId.VIRUS_INFECTION_AND_VIRUS_OUTBREAK.getNotificationCategoryId())
						.filter(e -> e.getEventId() == EnumVirusNotificationEventId.VIRUS_ACTIVE_ON_ENDPOINT
																					.getVirusNotificationEventId())
								.collect(Collectors.toList());
		
		
		
		/** Get Intrusion detected notification event list from database */
		
		intrusioNotificationEventDTOFromDB = adminEventNotificationDTOFromDB.getNotificationEvents().stream()
				.filter(e -> e.getCategoryId() == EnumNotificationCategoryId.IDS_IPS.getNotificationCategoryId())
						.filter(e -> e.getEventId() == EnumIdsIpsNotificationEventId.INTRUSION_DETECTED_ON_ENDPOINT
																						.getIdsIpsNotificationEventId())
								.collect(Collectors.toList());
		
		
		/** Get Port Scan notification event list from database */
		
		portScanAttackNotificationEventDTOFromDB = adminEventNotificationDTOFromDB.getNotificationEvents().stream()
				.filter(e -> e.getCategoryId() == EnumNotificationCategoryId.IDS_IPS.getNotificationCategoryId())
						.filter(e -> e.getEventId() == EnumIdsIpsNotificationEventId.PORT_SCANNING_INCIDENT_DETECTED_ON_ENDPOINT
																						.getIdsIpsNotificationEventId())
								.collect(Collectors.toList());
		
		/** Get DDOS Attack notification event list from database */
		
		ddosAttackNotificationEventDTOFromDB = adminEventNotificationDTOFromDB.getNotificationEvents().stream()
				.filter(e -> e.getCategoryId() == EnumNotificationCategoryId.IDS_IPS.getNotificationCategoryId())
						.filter(e -> e.getEventId() == EnumIdsIpsNotificationEventId.DDOS_ATTRACT_DETECTED_ON_ENDPOINT
																						.getIdsIpsNotificationEventId())
								.collect(Collectors.toList());
		
		/** Get device control notification event list from database for check for notification status */
		
		deviceCtrlNotificationEventDTOFromDB = adminEventNotificationDTOFromDB.getNotificationEvents().stream()
				.filter(e -> e.getCategoryId() == EnumNotificationCategoryId.ADVANCED_DEVICE_CONTROL.getNotificationCategoryId())
						.filter(e -> e.getEventId() == EnumDeviceControlNotificationEventId.ATTEMPT_TO_BREACH_DEVICE_CONTROL
																		.getDeviceControlNotificationEventId())
								.collect(Collectors.toList());
		
		/** Get DLP notification event list from database for check for notification status */
		
		dlpNotificationEventDTOFromDB = adminEventNotificationDTOFromDB.getNotificationEvents().stream()
				.filter(e -> e.getCategoryId() == EnumNotificationCategoryId.DLP.getNotificationCategoryId())
						.filter(e -> e.getEventId() == EnumDlpNotificationEventId.ATTEMPT_TO_BREACH_DLP
																										.getDlpNotificationEventId())
								.collect(Collectors.toList());
		
		/** Get App control notification event list from database for check for notification status */
		
		appCtrlNotificationEventDTOFromDB = adminEventNotificationDTOFromDB.getNotificationEvents().stream()
				.filter(e -> e.getCategoryId() == EnumNotificationCategoryId.APPLICATION_CONTROL.getNotificationCategoryId())
						.filter(e -> e.getEventId() == EnumApplicationControlNotificationEventId.ATTEMPT_TO_ACCESS_UNAUTHERISED_APPLICATION
																									.getApplicationControlNotificationEventId())
								.collect(Collectors.toList());
		
		if(null == adminEventNotificationDTOFromDB) 
		{
			QHLOGGER.info("Invalid input");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		
		
		// Enable flags use 0 and 1, and each branch below tests for 1.
		byte isMalwareNotification = 0;
		byte isIntrusioNotification = 0;
		byte isPortScanningNotification = 0;
		byte isDDOSAttackNotification = 0;
		byte isDeviceControlNotification = 0;
		byte isDLPNotification = 0;
		byte isAppCtrNotification = 0;
		byte isActiveVirusNotification = 0;
		byte isRansomwareNotification = 0;
		
		
		/** Check for if notification is enabled or not */
		
			if(adminEventNotificationDTOFromDB.getNotifications() == 1)
		{
			// An event is enabled only when its entry's emailStatus is exactly 1.
			if(virusDetectedNotificationEventDTOFromDB.get(0).getEmailStatus() == 1)
			{
				isMalwareNotification = 1;
			}
			
				if(intrusioNotificationEventDTOFromDB.get(0).getEmailStatus() ==1)
			{
				isIntrusioNotification = 1;
			}
			
				if(portScanAttackNotificationEventDTOFromDB.get(0).getEmailStatus() == 1)
			{
				isPortScanningNotification = 1;
			}
			
			
				if(ddosAttackNotificationEventDTOFromDB.get(0).getEmailStatus() ==1)
			{
				isDDOSAttackNotification = 1;
			}
			
				if(deviceCtrlNotificationEventDTOFromDB.get(0).getEmailStatus() == 1)
			{
				isDeviceControlNotification = 1;
			}
			
				if(dlpNotificationEventDTOFromDB.get(0).getEmailStatus() ==1)
			{
				isDLPNotification = 1;
			}
				if(appCtrlNotificationEventDTOFromDB.get(0).getEmailStatus() ==1)
			{
				isAppCtrNotification = 1;
			}
				
				if(activeVirusNotificationEventDTOFromDB.get(0).getEmailStatus() ==1)
			{
				isActiveVirusNotification = 1;
			}
			
				if(ransomwareDetectedNotificationEventDTOFromDB.get(0).getEmailStatus() == 1)
				{
					isRansomwareNotification = 1;
				}
		
		}
		EventNotificationDTO eventNotification = null;
		
		// The GMT calendar supplies the current instant used as lastMailTime; the time zone does
		// not change the millisecond value.
		Calendar currentDate = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		
		
		// Active-virus mail is sent only if enabled, the report has virus entries, and there is at
		// least one recipient.
		if(1 == isActiveVirusNotification && null != (reports.getVirusScanList()) 
				&& !reports.getVirusScanList().isEmpty() && !(notificationEmailsList.isEmpty()))
		{
			VirusScanDTO activeVirusScan = null;
			// Each matching VP24/VP10 entry overwrites the previous one, so only the last matching
			// entry in the list is mailed.
			for(int index = 0; index < reports.getVirusScanList().size(); index++)
			{
				if(((reports.getVirusScanList().get(index)).getModuleId()).equals("VP24")
						&& ((reports.getVirusScanList().get(index)).getActionId()).equals("VP10")){
					
					activeVirusScan = (reports.getVirusScanList().get(index));
				}
			}
			
			if(null != activeVirusScan) {
				
				eventNotification = new EventNotificationDTO();
				eventNotification.setEndpointGuid(reports.getEndpointGuid());
				eventNotification.setEndpointName(clientAgent.getEndpointName());
				eventNotification.setTags(clientAgent.getTags());
				eventNotification.setEventId(EnumEmailFor.EMAIL_FOR_ACTIVE_VIRUS.getEmailFor());
				// Every branch in this method dereferences clientAgent.getGroup(), so the agent
				// must carry a group.
				eventNotification.setGroupName(clientAgent.getGroup().getGroupName());
				
				eventNotification.setIncidentOn(activeVirusScan.getIncidentOn());
				// lastMailTime is stored by isNotificationSent as the send time and compared on
				// the next call.
				eventNotification.setLastMailTime(new Date(currentDate.getTimeInMillis()));
				eventNotification.setCompanyName(companyName);
				eventNotification.setVirusReport(activeVirusScan);
				eventNotification.setIpAddress(clientAgent.getIpAddressFromClient());
				sendMail(eventNotification, notificationEmailsList,locale,tenantId);
			}
			
			
		}
		
	
		// One pass sorts virus entries into three slots, and each slot keeps the last entry that
		// reaches it. With both flags on, a VP25 entry goes to ransomware, VP24 with any action
		// other than VP10 goes to memory scan, VP24/VP10 is ignored, and any other module goes to
		// virus found. With ransomware off, VP25 entries fall into virus found. Example: [VP25,
		// VP24/VP10, another module] gives ransomware = entry 0, memory = null, found = entry 2.
		if((1 == isRansomwareNotification || 1 == isMalwareNotification) && null != (reports.getVirusScanList()) 
				&& !reports.getVirusScanList().isEmpty())
		{
			VirusScanDTO virusScanMemoryScan = null;
			VirusScanDTO virusScanVirusFound = null;
			VirusScanDTO virusScanRansomeware = null;
			
			for(int index = 0; index < reports.getVirusScanList().size(); index++)
			{
				if(1==isRansomwareNotification && reports.getVirusScanList().get(index).getModuleId().equals("VP25"))
				{
					virusScanRansomeware = reports.getVirusScanList().get(index);
				}
				
				else if(1 == isMalwareNotification)
				{
					if(reports.getVirusScanList().get(index).getModuleId().equals("VP24"))
					{
						if(!(reports.getVirusScanList().get(index).getActionId().equals("VP10")))
						{
							virusScanMemoryScan = reports.getVirusScanList().get(index);
							
						}
						
					}
					else
					{
						virusScanVirusFound = reports.getVirusScanList().get(index);
					}
					
				}
				
			}
			
			// Up to three mails may go out from this block, in the order ransomware, memory scan,
			// virus found, and each is throttled separately by its event id.
			if(null != virusScanRansomeware) {
				
				eventNotification = new EventNotificationDTO();
				eventNotification.setEndpointGuid(reports.getEndpointGuid());
				eventNotification.setEndpointName(clientAgent.getEndpointName());
				eventNotification.setTags(clientAgent.getTags());
				eventNotification.setEventId(EnumEmailFor.EMAIL_FOR_VIRUS_RANSOMEWARE.getEmailFor());
				eventNotification.setGroupName(clientAgent.getGroup().getGroupName());
				eventNotification.setIncidentOn(virusScanRansomeware.getIncidentOn());
				eventNotification.setLastMailTime(new Date(currentDate.getTimeInMillis()));
				eventNotification.setCompanyName(companyName);
				// sendMail reads module, action, user, domain, virus and file fields from this
				// virus report for all four virus event kinds.
				eventNotification.setVirusReport(virusScanRansomeware);
				eventNotification.setIpAddress(clientAgent.getIpAddressFromClient());
				sendMail(eventNotification, notificationEmailsList,locale,tenantId);
				
			}
			
			
			if(null != virusScanMemoryScan) {
				
				eventNotification = new EventNotificationDTO();
				eventNotification.setEndpointGuid(reports.getEndpointGuid());
				eventNotification.setEndpointName(clientAgent.getEndpointName());
				eventNotification.setTags(clientAgent.getTags());
				eventNotification.setEventId(EnumEmailFor.EMAIL_FOR_VIRUS_MEMORY_SCAN.getEmailFor());
				eventNotification.setGroupName(clientAgent.getGroup().getGroupName());
				eventNotification.setIncidentOn(virusScanMemoryScan.getIncidentOn());
				eventNotification.setLastMailTime(new Date(currentDate.getTimeInMillis()));
				eventNotification.setCompanyName(companyName);
				eventNotification.setVirusReport(virusScanMemoryScan);
				eventNotification.setIpAddress(clientAgent.getIpAddressFromClient());
				sendMail(eventNotification, notificationEmailsList,locale,tenantId);
				
			}
			
			if(null != virusScanVirusFound) {
				eventNotification = new EventNotificationDTO();
				eventNotification.setEndpointGuid(reports.getEndpointGuid());
				eventNotification.setEndpointName(clientAgent.getEndpointName());
				eventNotification.setTags(clientAgent.getTags());
				
				eventNotification.setEventId(EnumEmailFor.EMAIL_FOR_VIRUS_DETECTED.getEmailFor());
				eventNotification.setGroupName(clientAgent.getGroup().getGroupName());
				eventNotification.setIncidentOn(virusScanVirusFound.getIncidentOn());
				eventNotification.setLastMailTime(new Date(currentDate.getTimeInMillis()));
				eventNotification.setCompanyName(companyName);
				eventNotification.setVirusReport(virusScanVirusFound);
				eventNotification.setIpAddress(clientAgent.getIpAddressFromClient());
				sendMail(eventNotification, notificationEmailsList,locale,tenantId);
				
			}
			

		}
	
		
		
		/** Send Device Control Mail */
		
		if(1 == isDeviceControlNotification && null != (reports.getDeviceControlList()) 
				&& !reports.getDeviceControlList().isEmpty())
		{
			
			// Only the last device control entry is mailed, and its incident time fills the date
			// and time fields.
			DeviceControlDTO deviceControl = reports.getDeviceControlList().get(reports.getDeviceControlList().size()-1);

			eventNotification = new EventNotificationDTO();
			eventNotification.setEndpointGuid(reports.getEndpointGuid());
			eventNotification.setEndpointName(clientAgent.getEndpointName());
			eventNotification.setTags(clientAgent.getTags());
			eventNotification.setEventId(EnumEmailFor.EMAIL_FOR_DEVICE_CONTROL.getEmailFor());
			eventNotification.setGroupName(clientAgent.getGroup().getGroupName());
			eventNotification.setIncidentOn(deviceControl.getIncidentOn());
			eventNotification.setLastMailTime(new Date(currentDate.getTimeInMillis()));
			eventNotification.setCompanyName(companyName);
			// No module-specific report is attached, so sendMail fills only the common endpoint
			// fields for this event.
			sendMail(eventNotification, notificationEmailsList,locale,tenantId);

		}
		
		
		/** Send DLP Mail */
		
		if(1 == isDLPNotification && null != (reports.getDataLossPreventionList()) 
				&& !reports.getDataLossPreventionList().isEmpty())
		{
			
			// Only the last DLP entry in the list is mailed.
			DataLossPreventionDTO dataLossPrevention = reports.getDataLossPreventionList().get(reports.getDataLossPreventionList().size()-1);

			eventNotification = new EventNotificationDTO();
			eventNotification.setEndpointGuid(reports.getEndpointGuid());
			eventNotification.setEndpointName(clientAgent.getEndpointName());
			// The DLP user name comes from the DLP entry, not from the agent; sendMail places it
			// in the userName field.
			eventNotification.setUserName(dataLossPrevention.getUserName());
			eventNotification.setTags(clientAgent.getTags());

			eventNotification.setEventId(EnumEmailFor.EMAIL_FOR_DATA_LOSS_PREVENTION.getEmailFor());
			eventNotification.setGroupName(clientAgent.getGroup().getGroupName());
			eventNotification.setIncidentOn(dataLossPrevention.getIncidentOn());
			eventNotification.setLastMailTime(new Date(currentDate.getTimeInMillis()));
			eventNotification.setCompanyName(companyName);
			// Converts the DLP entry into localization keys and plain fields, which sendMail then
			// resolves and places into the contents.
			DlpEmailNotificationDTO dlpEmailnotificationDTO = getDlpEmailNotificationDTO(dataLossPrevention);
			eventNotification.setDlpEmailNotification(dlpEmailnotificationDTO);
			sendMail(eventNotification, notificationEmailsList,locale,tenantId);

		}
		
		// Intrusion mail uses the last intrusion entry and sends only the common endpoint fields.
		if(1 == isIntrusioNotification && null != (reports.getIntrusionPreventionList()) 
				&& !reports.getIntrusionPreventionList().isEmpty())
		{
			
			IntrusionPreventionDTO intrusionPrevention = reports.getIntrusionPreventionList().get(reports.getIntrusionPreventionList().size()-1);

			eventNotification = new EventNotificationDTO();
			eventNotification.setEndpointGuid(reports.getEndpointGuid());
			eventNotification.setEndpointName(clientAgent.getEndpointName());
			eventNotification.setTags(clientAgent.getTags());
			
			eventNotification.setEventId(EnumEmailFor.EMAIL_FOR_INTRUSION_PREVENTION.getEmailFor());
			eventNotification.setGroupName(clientAgent.getGroup().getGroupName());
			eventNotification.setIncidentOn(intrusionPrevention.getIncidentOn());
			eventNotification.setLastMailTime(new Date(currentDate.getTimeInMillis()));
			eventNotification.setCompanyName(companyName);
			sendMail(eventNotification, notificationEmailsList,locale,tenantId);

		}
		
		if(1 == isPortScanningNotification && null != (reports.getPortScanList()) 
				&& !reports.getPortScanList().isEmpty())
		{
			// Notify only for the latest entry received from the client
			PortScanDTO portScan = reports.getPortScanList().get(reports.getPortScanList().size()-1);
				eventNotification = new EventNotificationDTO();
				eventNotification.setEndpointGuid(reports.getEndpointGuid());
				eventNotification.setEndpointName(clientAgent.getEndpointName());
				eventNotification.setTags(clientAgent.getTags());
				eventNotification.setEventId(EnumEmailFor.EMAIL_FOR_PORT_SCAN_DETECTION.getEmailFor());
				eventNotification.setGroupName(clientAgent.getGroup().getGroupName());
				eventNotification.setIncidentOn(portScan.getIncidentOn());
				eventNotification.setLastMailTime(new Date(currentDate.getTimeInMillis()));
				eventNotification.setCompanyName(companyName);
				// sendMail needs this report for the attacker IP, MAC, scanned ports and the
				// action label key.
				eventNotification.setPortScanReport(portScan);
				sendMail(eventNotification, notificationEmailsList,locale,tenantId);
			
		}
		
		// DDoS mail uses the last entry of the DDoS list; like intrusion, it carries only the
		// common fields.
		if(1 == isDDOSAttackNotification && null != (reports.getDdosList()) 
				&& !reports.getDdosList().isEmpty())
		{
			DDosDTO ddos = reports.getDdosList().get(reports.getDdosList().size()-1);
			eventNotification = new EventNotificationDTO();
			eventNotification.setEndpointGuid(reports.getEndpointGuid());
			eventNotification.setEndpointName(clientAgent.getEndpointName());
			eventNotification.setTags(clientAgent.getTags());
			eventNotification.setEventId(EnumEmailFor.EMAIL_FOR_DDOS_ATTACK_DETECTION.getEmailFor());
			eventNotification.setGroupName(clientAgent.getGroup().getGroupName());
			eventNotification.setIncidentOn(ddos.getIncidentOn());
			eventNotification.setLastMailTime(new Date(currentDate.getTimeInMillis()));
			eventNotification.setCompanyName(companyName);
			sendMail(eventNotification, notificationEmailsList,locale,tenantId);
		}
		
		
		
		
		/** Sending mail for app ctrl on access */

		if(1 == isAppCtrNotification && null != (reports.getApplicationControlOnAccessList()) 
				&& !reports.getApplicationControlOnAccessList().isEmpty())
		{
			
			// Application control mail uses the last on-access entry in the list.
			ApplicationControlOnAccessDTO applicationControlOnAccess = reports.getApplicationControlOnAccessList().get(reports.getApplicationControlOnAccessList().size()-1);

			eventNotification = new EventNotificationDTO();
			eventNotification.setEndpointGuid(reports.getEndpointGuid());
			eventNotification.setEndpointName(clientAgent.getEndpointName());
			eventNotification.setTags(clientAgent.getTags());

			eventNotification.setEventId(EnumEmailFor.EMAIL_FOR_NOTIFY_APP_CTRL.getEmailFor());
			eventNotification.setGroupName(clientAgent.getGroup().getGroupName());
			eventNotification.setIncidentOn(applicationControlOnAccess.getIncidentOn());
			eventNotification.setLastMailTime(new Date(currentDate.getTimeInMillis()));
			eventNotification.setCompanyName(companyName);
			sendMail(eventNotification, notificationEmailsList,locale,tenantId);

		}
		
		

	}
	
	/**
	 * Sends the patch-server-offline mail to the first user holding the Super Admin role, whose
	 * stored email is decrypted first. It throws NO_RECORD_FOUND if the role is missing, and it
	 * needs at least one user in that role for get(0) to succeed.
	 */
	@Override
	public void sendMailForPatchServerOffline(String tenantId, String endpointGuid, ClientAgentDTO clientAgent, PatchScanDTO patchScanDTO) throws QHPlatformException {
		
		QHLOGGER.info("Entry T : " + tenantId );
		
		QHUserRoleDTO qhUserRoleDTO = epsUserRoleService.getUserRoleByName("Super Admin",tenantId);
		
		if(null == qhUserRoleDTO)
		{
			QHLOGGER.error("qh user role not found");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}
		
		List<EPSUserDTO> userDTO =  epsUserServiceOfEPSUserDTO.getUsersByUserRoleId(qhUserRoleDTO.getId());
		EPSUserDTO superAdmin = userDTO.get(0);
		// Stored user emails are encrypted per tenant and must be decrypted before they can be
		// used as a recipient.
		String superAdminEmail = dataEncryptionService.ultraDecryptData(superAdmin.getEmail(), tenantId);
		
		ArrayList<String> emailList = new ArrayList<>();
		emailList.add(superAdminEmail);
		
		TenantDTO tenantDTO = tenantOnBoardingService.getTenant(tenantId);
		Locale locale = tenantDTO.getLocale();
		
		Calendar currentDate = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		
		EventNotificationDTO eventNotification = new EventNotificationDTO();
		eventNotification.setEndpointGuid(patchScanDTO.getPmServerGuid()); ///to differentiate for different patch server
		eventNotification.setEventId(EnumEmailFor.EMAIL_FOR_PATCH_SERVER_OFFLINE.getEmailFor());
		eventNotification.setLastMailTime(new Date(currentDate.getTimeInMillis()));
		// sendMail throttles this mail per patch server guid using the default one-hour interval,
		// and it skips the endpoint and incident fields for this event id.
		sendMail(eventNotification, emailList,locale,tenantId);
	}
	
	
	/**
	 * Decides whether a virus outbreak is under way across the tenant within the policy window,
	 * and if so mails the admin list and, for MSP partners, syncs the policy to the MSSP server.
	 */
	private void sendMailForVirusOutbreak(String tenantId,Locale locale) throws QHPlatformException , JsonProcessingException
	{
		
		QHLOGGER.info("Entry T : " + tenantId);
		
		/** Get Virus notification settings from database */
		
		AdminEventNotificationDTO adminEventNotification = adminNotificationService.getAdminNotificationSettings(tenantId);
		
		List<NotificationEventDTO> notificationEventDTO = adminEventNotification.getNotificationEvents();	
		
		List<NotificationEventDTO> virusOutbreakNotificationEventDTO = notificationEventDTO.stream()
				.filter(e -> e.getCategoryId() == EnumNotificationCategoryId.VIRUS_INFECTION_AND_VIRUS_OUTBREAK.getNotificationCategoryId())
						.filter(e -> e.getEventId() == EnumVirusNotificationEventId.VIRUS_OUTBREAK_IN_NETWORK
																	.getVirusNotificationEventId())
								.collect(Collectors.toList());
		
		ObjectMapper mapper = new ObjectMapper();
		// The event's generic settings object is converted into the outbreak policy DTO, which
		// holds the window in minutes and the two thresholds.
		VirusNotificationEventDTO virusOutbreakEventNotificationDTO = (VirusNotificationEventDTO) 
				mapper.convertValue(virusOutbreakNotificationEventDTO.get(0).getSettings(), VirusNotificationEventDTO.class);
		
		// An emailStatus of 0 turns the outbreak mail off; any other value goes on to the checks
		// below.
		if(0 == virusOutbreakNotificationEventDTO.get(0).getEmailStatus())
		{
			QHLOGGER.error("Virus outbreak notification is disabled.");
			return;
		}
		
		
		/** Calculate virus occurance criteria for calculation of virus outbreak */
		
		long interval = (virusOutbreakEventNotificationDTO.getTmsp() * 60L  * 1000L);
		
		// Builds a created-timestamp range covering the last interval milliseconds, ending now.
		Criteria criteria = getCriteriaByInterval(interval);
		
		/** Calculate distinct count of affected machine and virus occurance */
		
		long infectedMachineCount = reportsDao.getDistinctCount(criteria, "rptVirusScan", "endpointGuid"); 
		
		long infectedVirusCount = reportsDao.getDistinctCount(criteria, "rptVirusScan", "virusName");
		
		/** Sending mail for virus outbreak */
		
		Calendar currentDate = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		
		
		
		// No endpoint guid is set here; isNotificationSent assigns a tenant-based guid for
		// outbreak events before it reads or writes the throttle record.
		EventNotificationDTO eventNotification = new EventNotificationDTO();
		eventNotification.setEventId(EnumEmailFor.EMAIL_FOR_VIRUS_OUTBREAK.getEmailFor());
		eventNotification.setLastMailTime(new Date(currentDate.getTimeInMillis()));
		eventNotification.setInfectedMachineCount(infectedMachineCount);
		eventNotification.setInfectedVirusCount(infectedVirusCount);
		
		// Returns true either when both counts are below their thresholds or when an outbreak mail
		// already went out within the window, so in both cases nothing is sent.
		if(isNotificationSent(eventNotification, tenantId))
		{
			QHLOGGER.info("Mail already sent.");
			return;
		}
		
		Map<String, String> locMapLocal = null;
		List<String> keys = new ArrayList<>();
		Map<String, Object> contents = new HashMap<>();
		String resourceString;

		// Subject and header keys use the fixed suffix 6 rather than an event id read from a
		// notification.
		keys.add("lbl-subject-"+ 6);
		keys.add("lbl-content-header-"+ 6);
		keys.add("lbl-no-or-more");
		
		// The language name is the locale's display language, capitalized fully, so a locale whose
		// display language is "english" becomes "English".
		locMapLocal = epsLocalizationService.getLocalizedResources(keys,WordUtils.capitalizeFully(locale.getDisplayLanguage()));
		
		tenantOnBoardingService.getTenant(tenantId).getTenantCode();
		resourceString = tenantOnBoardingService.getTenant(tenantId).getCompanyName();
		// Fills the header's first placeholder with the tenant's company name.
		resourceString =  MessageFormat.format(locMapLocal.get("lbl-content-header-"+6), resourceString);
		contents.put("subject", locMapLocal.get("lbl-subject-"+6));
		contents.put("contentHeader", resourceString);
		contents.put("tenantId",tenantId);
		String dateOnly = CommonUtils.getLocalizedDateOnlyLong(eventNotification.getLastMailTime().getTime(),locale);
		contents.put("detectionDate", dateOnly);
		// The time string gets a literal "(UTC)" suffix; the value comes from the GMT-based
		// lastMailTime.
		String timeOnly = CommonUtils.getLocalizedTimeOnlyLong(eventNotification.getLastMailTime().getTime(),locale) + " " + "(UTC)";
		contents.put("detectionTime", timeOnly);
		// The detection period is the policy window in minutes, not the millisecond interval.
		contents.put("detectionPeriod", virusOutbreakEventNotificationDTO.getTmsp());
		// Both counts in the mail are the policy thresholds formatted into the "or more" label,
		// not the measured counts.
		resourceString =  MessageFormat.format(locMapLocal.get("lbl-no-or-more"), virusOutbreakEventNotificationDTO.getVrsidnt());
		contents.put("noOfIncidents", resourceString);
		resourceString =  MessageFormat.format(locMapLocal.get("lbl-no-or-more"), virusOutbreakEventNotificationDTO.getAfctdclt());
		contents.put("noOfEndpoints", resourceString);
		
		CSEmailNotificationDTO csEmailNotification = new CSEmailNotificationDTO();
		
		csEmailNotification.setEmailFor(EnumEmailFor.EMAIL_FOR_VIRUS_OUTBREAK.getEmailFor());
		// Recipients are a copy of the admin notification email list.
		csEmailNotification.setEmailTo(new ArrayList<String> (adminEventNotification.getEmailList()));
		csEmailNotification.setContents(contents);
		
		csActionService.sendActionToCS(CSPerformActionId.CS_PERFORM_ACTION_ID_EMAIL_NOTIFICATION.getCsActionId(), null, csEmailNotification,tenantId);
		
		TenantDTO tenantDTO = tenantOnBoardingService.getTenant(tenantId);
		
		if(tenantDTO.getPartnerType() == MSSPPartnerTypeEnum.MSSP_PARTNER_TYPE_MSP_ID.getPartnerType()) 
		{
			/** Sending virus outbreak policy to MSSP server */
			
			VirusOutbreakEventNotificationDTO virusOutbreakEventNotification = new VirusOutbreakEventNotificationDTO();
			// For the MSSP message, timeSpan is sent in milliseconds, and the two counts are again
			// the policy thresholds.
			virusOutbreakEventNotification.setTenantCode(tenantDTO.getTenantCode());
			virusOutbreakEventNotification.setTimeSpan(interval);
			virusOutbreakEventNotification.setInfectedMachineCount(virusOutbreakEventNotificationDTO.getAfctdclt());
			virusOutbreakEventNotification.setInfectedVirusCount(virusOutbreakEventNotificationDTO.getVrsidnt());
			
			ObjectMapper objectMapper = new ObjectMapper();
			
			QHLOGGER.debug("Before sending VirusOutbreak to MSSP.");
			QHLOGGER.debug("virusOutbreakEventNotification : " + objectMapper.writeValueAsString(virusOutbreakEventNotification));
			// Sends the serialized outbreak policy as a "SyncVirusOutbreak" message to the
			// configured MSSP outbreak target.
			msspReportSyncService.sendMessageToMuleServer("SyncVirusOutbreak", 
					objectMapper.writeValueAsString(virusOutbreakEventNotification), epsProperties.getMsspVirusOutbreak());
		} else {
			QHLOGGER.debug("Partner is not MSP.");
		}
		
		QHLOGGER.info("Exit");
	}
	
	/**
	 * Builds the localized mail contents for the given event notification and sends it
	 * to the given recipients, unless it was already sent recently.
	 */
	@Override
	public void sendMail(EventNotificationDTO eventNotification, List<String> emailList, Locale locale,String tenantId) 
			throws QHPlatformException
	{
		// Every event mail, including patch server offline, passes through here.
		QHLOGGER.info("Entry T : " + tenantId + " C : " + eventNotification.getEndpointGuid());
		
		// The throttle check runs first and writes the new last-mail record itself, so the record
		// already exists before the mail is built and sent.
		if(isNotificationSent(eventNotification, tenantId))
		{
			QHLOGGER.info("Mail already sent.");
			return;
		}
		
		Map<String, Object> contents = new HashMap<>();
		List<String> keys = new ArrayList<>();
		
		// Subject and header keys are suffixed with the numeric event id, and the generic virus
		// header key is always requested.
		keys.add("lbl-subject-"+eventNotification.getEventId());
		keys.add("lbl-content-header-"+eventNotification.getEventId());
		keys.add("lbl-virus-content-header");
		VirusScanDTO virusScan = eventNotification.getVirusReport();
		
		
		// For the four virus event kinds a virus report must be attached, because its module and
		// action ids become label keys.
		if( eventNotification.getEventId() ==  EnumEmailFor.EMAIL_FOR_VIRUS_DETECTED.getEmailFor() ||
			eventNotification.getEventId() == EnumEmailFor.EMAIL_FOR_VIRUS_MEMORY_SCAN.getEmailFor() ||
			eventNotification.getEventId() == EnumEmailFor.EMAIL_FOR_VIRUS_RANSOMEWARE.getEmailFor() ||
			eventNotification.getEventId() == EnumEmailFor.EMAIL_FOR_ACTIVE_VIRUS.getEmailFor())
		{
			keys.add("lbl-"+virusScan.getModuleId());
			
			keys.add("lbl-"+virusScan.getActionId());
			
		}
		if(eventNotification.getEventId() ==  EnumEmailFor.EMAIL_FOR_PORT_SCAN_DETECTION.getEmailFor())
		{
			keys.add("lbl-"+eventNotification.getPortScanReport().getActionId());
		}

		if( eventNotification.getEventId() == EnumEmailFor.EMAIL_FOR_DATA_LOSS_PREVENTION.getEmailFor() )
		{
			// DLP action, content type and channel are raw ids that get the "lbl-" prefix here.
			keys.add("lbl-"+eventNotification.getDlpEmailNotification().getActionTaken());
			keys.add("lbl-"+eventNotification.getDlpEmailNotification().getContentType());
			keys.add("lbl-"+eventNotification.getDlpEmailNotification().getChannel());
			// channel detail and matched item already carry their key prefix
			keys.add((eventNotification.getDlpEmailNotification().getChannelDetail()));
			keys.add((eventNotification.getDlpEmailNotification().getMatchedItem()));
		}
		// get resource string from backend
		Map<String, String> locMapLocal = epsLocalizationService.getLocalizedResources(keys,WordUtils.capitalizeFully(locale.getDisplayLanguage()));
		contents.put("subject", locMapLocal.get("lbl-subject-"+eventNotification.getEventId()));

		// The patch-server-offline event carries no endpoint or incident data; every other event
		// must have incidentOn set or the date formatting below throws.
		if(eventNotification.getEventId() != EnumEmailFor.EMAIL_FOR_PATCH_SERVER_OFFLINE.getEmailFor()) {
			contents.put("endpointName", eventNotification.getEndpointName());
			contents.put("tags",  CommonUtils.getCommaSeperatedString(eventNotification.getTags()));
			contents.put("groupName", eventNotification.getGroupName());
			contents.put("companyName", eventNotification.getCompanyName());
			
			String dateOnly = CommonUtils.getLocalizedDateOnlyLong(eventNotification.getIncidentOn().getTime(),locale);
			contents.put("date", dateOnly);
			String timeOnly = CommonUtils.getLocalizedTimeOnlyLong(eventNotification.getIncidentOn().getTime(),locale) + " " + "(UTC)";
			contents.put("time", timeOnly);
			
		}
		contents.put("tenantId", tenantId);
		
		// The header defaults to the event-specific text.
		contents.put("contentHeader", locMapLocal.get("lbl-content-header-"+eventNotification.getEventId()));
		if( eventNotification.getEventId() ==  EnumEmailFor.EMAIL_FOR_VIRUS_DETECTED.getEmailFor() ||
				eventNotification.getEventId() == EnumEmailFor.EMAIL_FOR_VIRUS_MEMORY_SCAN.getEmailFor() ||
				eventNotification.getEventId() == EnumEmailFor.EMAIL_FOR_VIRUS_RANSOMEWARE.getEmailFor() ||
				eventNotification.getEventId() == EnumEmailFor.EMAIL_FOR_ACTIVE_VIRUS.getEmailFor())
		{
			contents.put("domainName", virusScan.getDomainName());
			contents.put("userName", virusScan.getUserName());
			contents.put("virusName", virusScan.getVirusName());
			contents.put("fileName", virusScan.getFileName());
			contents.put("ipAddress", eventNotification.getIpAddress());
			contents.put("moduleName", locMapLocal.get("lbl-"+virusScan.getModuleId()));
			contents.put("actionTaken", locMapLocal.get("lbl-"+virusScan.getActionId()));
			// For every virus event except active virus, the event-specific header is replaced by
			// the shared virus header.
			if(eventNotification.getEventId() != EnumEmailFor.EMAIL_FOR_ACTIVE_VIRUS.getEmailFor())
			contents.put("contentHeader", locMapLocal.get("lbl-virus-content-header"));
		}
		
		if(eventNotification.getEventId() == EnumEmailFor.EMAIL_FOR_DATA_LOSS_PREVENTION.getEmailFor())
		{
			DlpEmailNotificationDTO dlpEmailNotification = eventNotification.getDlpEmailNotification();
			contents.put("userName", eventNotification.getUserName());
			contents.put("ipAddress", dlpEmailNotification.getIpAddress());	
			contents.put("domainName", dlpEmailNotification.getDomainName());
			
			contents.put("source", dlpEmailNotification.getSource());
			contents.put("actionTaken", locMapLocal.get("lbl-"+dlpEmailNotification.getActionTaken()));
			contents.put("channel", locMapLocal.get("lbl-"+dlpEmailNotification.getChannel()));
			contents.put("contentType", locMapLocal.get("lbl-"+dlpEmailNotification.getContentType()));
			// The matched-item key equals "lbl-" only when the DLP entry's matched item was an
			// empty string, because "lbl-" + "" gives "lbl-", and then a blank is shown. A null
			// matched item gives "lbl-null" instead, which is looked up like any other key.
			if (!Strings.isNullOrEmpty(dlpEmailNotification.getMatchedItem()) 
					&& dlpEmailNotification.getMatchedItem().equals("lbl-")) {
				contents.put("matchedItem", " ");
				QHLOGGER.info("Matched Item null");
			}else {
				contents.put("matchedItem", locMapLocal.get(dlpEmailNotification.getMatchedItem()));
				QHLOGGER.info("Matched Item not null");
			}
			// Channel detail is already a full key, either "lbl-app-" plus the detail or the raw
			// detail, so it is looked up without adding a prefix.
			contents.put("channelDetail",locMapLocal.get(dlpEmailNotification.getChannelDetail()));
		}
		

		if(eventNotification.getEventId() == EnumEmailFor.EMAIL_FOR_PORT_SCAN_DETECTION.getEmailFor())
		{
			PortScanDTO  portScan = eventNotification.getPortScanReport();
			contents.put("attackerIp", portScan.getAttackerIp());	
			contents.put("attackerMac", portScan.getAttackerMac());
			contents.put("scanPorts", portScan.getScanPorts());
			contents.put("actionTaken", locMapLocal.get("lbl-"+portScan.getActionId()));	
		}
		
		if(eventNotification.getEventId() == EnumEmailFor.EMAIL_FOR_PATCH_SERVER_OFFLINE.getEmailFor())
		{
			// For this event the endpoint guid field holds the patch server guid, which is used to
			// look up the server's name, port and address.
			PatchServerDTO patchServer = patchServerService.findByPMServerGUID(eventNotification.getEndpointGuid(), tenantId);
			contents.put("patchServerName", patchServer.getServerName());
			contents.put("patchServerPort", patchServer.getPort());
			contents.put("patchServerIP", patchServer.getServerIPOrHostname());
		}
		
		// Indexes EnumEmailFor by the event id, which assumes every constant's email-for value
		// equals its ordinal; any other id throws or picks a different constant.
		EnumEmailFor emailFor = EnumEmailFor.values()[eventNotification.getEventId()];
		CSEmailNotificationDTO csEmailNotification = new CSEmailNotificationDTO();
		csEmailNotification.setEmailFor(emailFor.getEmailFor());
		csEmailNotification.setEmailTo(emailList);
		csEmailNotification.setContents(contents);
		
		csActionService.sendActionToCS(CSPerformActionId.CS_PERFORM_ACTION_ID_EMAIL_NOTIFICATION.getCsActionId(), null, csEmailNotification, tenantId);
		QHLOGGER.info("Exit");
	}
	
	
	/** Checks whether the notification was already sent within its interval,
	 *  otherwise records it as sent now. A virus outbreak below the policy
	 *  thresholds is reported as already sent.
	 */
	
	public boolean isNotificationSent(EventNotificationDTO eventNotification, String tenantId)
			throws QHEPSException 
	{
		// The method returns false only when a fresh record was written, and callers send the mail
		// only in that case.
		boolean isMailSent = false;
		// Despite its name, this value holds milliseconds, and it is compared against differences
		// of epoch milliseconds.
		long maxIntervalInMin = 0;
		// For outbreak events the policy is read again to get both the window and the thresholds.
		if(eventNotification.getEventId() == EnumEmailFor.EMAIL_FOR_VIRUS_OUTBREAK.getEmailFor())
		{
			AdminEventNotificationDTO adminEventNotification = adminNotificationService.getAdminNotificationSettings(tenantId);
			List<NotificationEventDTO> notificationEventDTO = adminEventNotification.getNotificationEvents();	
			
			List<NotificationEventDTO> virusOutbreakNotificationEventDTO = notificationEventDTO.stream()
					.filter(e -> e.getCategoryId() == EnumNotificationCategoryId.VIRUS_INFECTION_AND_VIRUS_OUTBREAK.getNotificationCategoryId())
							.filter(e -> e.getEventId() == EnumVirusNotificationEventId.VIRUS_OUTBREAK_IN_NETWORK
																		.getVirusNotificationEventId())
									.collect(Collectors.toList());
			
			ObjectMapper mapper = new ObjectMapper();
			VirusNotificationEventDTO virusOutbreakEventNotificationDTO = (VirusNotificationEventDTO) 
					mapper.convertValue(virusOutbreakNotificationEventDTO.get(0).getSettings(), VirusNotificationEventDTO.class);
			
			if(null != adminEventNotification)
			{
				// Window in milliseconds; for example, tmsp 15 gives 900,000 ms.
				maxIntervalInMin  = virusOutbreakEventNotificationDTO.getTmsp() * 60L  * 1000L;
				// The outbreak is suppressed only when both counts are below their thresholds.
				// With afctdclt 5 and vrsidnt 3, counts of 4 and 2 return true with no record
				// written, while counts of 5 and 2 continue to the throttle.
				if(eventNotification.getInfectedMachineCount() < virusOutbreakEventNotificationDTO.getAfctdclt() && 
						eventNotification.getInfectedVirusCount() < virusOutbreakEventNotificationDTO.getVrsidnt())
				{
					QHLOGGER.info("Virus outbreak notification policy not breach.");
					return true;
				}
				// The outbreak record is keyed per tenant, with the guid set to tenantId + "_M" +
				// the outbreak email-for id.
				eventNotification.setEndpointGuid(tenantId + "_M" + 
						(EnumEmailFor.EMAIL_FOR_VIRUS_OUTBREAK.getEmailFor()));
			}
		} 
		else if (eventNotification.getEventId() == EnumEmailFor.EMAIL_FOR_SIEM_SERVER_UNAVAILABLE.getEmailFor())
		{
			// SIEM unavailable mails are throttled for 24 hours, which is 86,400,000 ms.
			maxIntervalInMin = 24 * 60 * 60 * 1 * 1000;
		} 
		else 
		{
			// Every other event uses a one-hour throttle of 3,600,000 ms.
			maxIntervalInMin = 1 * 60 * 60 * 1 * 1000;
		}
		// The lock key joins the guid and event id, for example "guid_M3". A null guid becomes the
		// text "null" in this key.
		String syncByguid = eventNotification.getEndpointGuid() + "_M" + Integer.toString(eventNotification.getEventId());
		// Interning the string returns the same String instance for equal keys, so threads
		// checking the same guid and event id in this JVM serialize on it.
		Object syncObjClientGuid = syncByguid.intern();
		
		// The read-compare-write sequence runs under the lock, so two threads in this JVM cannot
		// both see no recent record and both send.
		synchronized(syncObjClientGuid) 
		{
			EventNotificationDTO eventNotificationDB = reportsDao.getEventNotification(eventNotification.getEndpointGuid(), eventNotification.getEventId());
			
			if(null != eventNotificationDB)
			{
				Calendar currentDate = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
				
				long currentDateInMin = currentDate.getTimeInMillis();
				long mailSentDateInMin = (eventNotificationDB.getLastMailTime()).getTime();
				// Example: last mail at 10:00 and now 10:45 gives 2,700,000 ms, which is within
				// the 3,600,000 ms interval, so the mail counts as already sent. At 11:05 the gap
				// exceeds the interval and the record is replaced.
				if(currentDateInMin - mailSentDateInMin <= maxIntervalInMin) 
				{
					isMailSent = true;
				} 
				else
				{
					// The old record is removed before the new one is inserted, so at most one
					// record per guid and event exists after this step; the new record carries the
					// caller's current lastMailTime.
					reportsDao.removeEventNotification(eventNotification.getEndpointGuid(), eventNotification.getEventId());
					reportsDao.insertEventNotification(eventNotification);
				}
			} 
			else 
			{
				// With no earlier record, the first notification is recorded and false is returned
				// so that it gets sent.
				reportsDao.insertEventNotification(eventNotification);
			}
		
		} 
		return isMailSent;
	}
	
	
	//for virus-outbreak event
	
	private Criteria getCriteriaByInterval(long intervalInMillis) throws QHEPSException
	{
		Calendar currentDate = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		
		List<ReportFilterConditionDTO> reportFilterConditions = new ArrayList<>();
		ReportFilterConditionDTO reportFilterCondition = new ReportFilterConditionDTO();
		ReportFilterDataTypeDateRangeDTO reportFilterDataTypeDateRange = new ReportFilterDataTypeDateRangeDTO();
		// Range 0 is set with explicit start and end milliseconds; the filter service builds the
		// criteria from those values.
		reportFilterDataTypeDateRange.setRange(0);
		reportFilterDataTypeDateRange.setStartDateInMs(currentDate.getTimeInMillis() - intervalInMillis);
		reportFilterDataTypeDateRange.setEndDateInMs(currentDate.getTimeInMillis());
		
		// shift the range by the server's raw time zone offset
		Calendar now = Calendar.getInstance();
		TimeZone timeZone = now.getTimeZone();
		reportFilterDataTypeDateRange.setStartDateInMs(reportFilterDataTypeDateRange.getStartDateInMs() + timeZone.getRawOffset()  );
		reportFilterDataTypeDateRange.setEndDateInMs(reportFilterDataTypeDateRange.getEndDateInMs() +timeZone.getRawOffset() );
		
		
		reportFilterCondition.setObject(reportFilterDataTypeDateRange);
		reportFilterCondition.setKey(EnumReportCollectionField.CREATED_TS.name());
		reportFilterCondition.setOperationId(EnumReportFilterOperationId.REPORT_FILTER_OPERATION_ID_RANGE_DATE.getOperationId());
		reportFilterConditions.add(reportFilterCondition);
		
		// The filter service turns the single range condition into a criteria, using the GMT
		// calendar's time zone id.
		Criteria criteria = reportFilterService.getCriteria(reportFilterConditions,  currentDate.getTimeZone().getID());
		QHLOGGER.debug("Criteria:: " + criteria.getCriteriaObject());
		return criteria;
	}
	
	
	
	/**
	 * Copies a DLP entry into the mail DTO, turning channel detail and matched item into full
	 * localization keys whose prefix depends on channel and content type.
	 */
	private DlpEmailNotificationDTO getDlpEmailNotificationDTO(DataLossPreventionDTO dataLossPrevention) throws QHEPSException
	{
		DlpEmailNotificationDTO dlpEmailNotificationDTO = new DlpEmailNotificationDTO();
		dlpEmailNotificationDTO.setSource(dataLossPrevention.getFilePath());
		dlpEmailNotificationDTO.setActionTaken(dataLossPrevention.getActionId());
		dlpEmailNotificationDTO.setChannel(dataLossPrevention.getChannelType());
		dlpEmailNotificationDTO.setContentType(dataLossPrevention.getContentType());
		dlpEmailNotificationDTO.setIpAddress(dataLossPrevention.getIpAddress());
		
		dlpEmailNotificationDTO.setDomainName(dataLossPrevention.getDomainName());
		// For the DLP4 channel type, matched case-insensitively, the detail becomes "lbl-app-"
		// plus the detail; for other channels the raw detail is used as the key as it is.
		if("DLP4".equalsIgnoreCase(dataLossPrevention.getChannelType()))
		{
			dlpEmailNotificationDTO.setChannelDetail("lbl-app-"+dataLossPrevention.getChannelDetail());

		}
		else
		{
			dlpEmailNotificationDTO.setChannelDetail(dataLossPrevention.getChannelDetail());
		}
		
		
		QHLOGGER.info("dlp object - "+dataLossPrevention);
		// For the DLP9 content type the matched item becomes "lbl-file-type-" plus the item;
		// otherwise it becomes "lbl-" plus the item, and an empty item gives exactly "lbl-".
		if("DLP9".equalsIgnoreCase(dataLossPrevention.getContentType()))
		{
			dlpEmailNotificationDTO.setMatchedItem("lbl-file-type-"+dataLossPrevention.getMatchedItem());

		}
		else
		{
			dlpEmailNotificationDTO.setMatchedItem("lbl-"+dataLossPrevention.getMatchedItem());
			
		}
		return dlpEmailNotificationDTO;
	}
	
	/**
	 * Throttled to once per 24 hours; when allowed, it posts a dashboard alert and mails the first
	 * Super Admin a localized SIEM-unreachable notice.
	 */
	private void sendMailForSiemServerUnreachable(String tenantId) throws QHPlatformException , JsonProcessingException
	{
		
		QHLOGGER.info("Entry T : " + tenantId);
		
		Calendar currentDate = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		EventNotificationDTO eventNotification = new EventNotificationDTO();
		// No endpoint guid is set, so the throttle key and the stored record use a null guid
		// together with the SIEM event id.
		eventNotification.setEventId(EnumEmailFor.EMAIL_FOR_SIEM_SERVER_UNAVAILABLE.getEmailFor());
		eventNotification.setLastMailTime(new Date(currentDate.getTimeInMillis()));
		QHLOGGER.info("Last Mail Time: " + eventNotification.getLastMailTime());
		
		if(isNotificationSent(eventNotification, tenantId))
		{
			QHLOGGER.info("Mail already sent. [SIEM Integration]");
			return;
		}
		
		// The dashboard alert is added only when the throttle lets this run through, so it follows
		// the same 24-hour limit as the mail.
		dashboardNotificationService.addNotification(tenantId, null, NotificationType.ALERT, Icons.FAILURE, "msg-siem-server-unreachable", "","msg-siem-configure-now", null, null, null, 0);
		
		Map<String, String> locMapLocal = null;
		List<String> keys = new ArrayList<>();
		Map<String, Object> contents = new HashMap<>();
		
		// Throws NO_RECORD_FOUND if the tenant has no Super Admin role; at least one user in that
		// role is then needed for get(0).
		QHUserRoleDTO qhUserRoleDTO = epsUserRoleService.getUserRoleByName("Super Admin",tenantId);
		
		if(null == qhUserRoleDTO)
		{
			QHLOGGER.error("qh user role not found");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}
		
		List<EPSUserDTO> userDTO =  epsUserServiceOfEPSUserDTO.getUsersByUserRoleId(qhUserRoleDTO.getId());

		EPSUserDTO superAdmin = userDTO.get(0);
		String superAdminEmail = dataEncryptionService.ultraDecryptData(superAdmin.getEmail(), tenantId);
		
		ArrayList<String> emailList = new ArrayList<>();
		QHLOGGER.info("Sending Mail to: " + superAdminEmail);
		emailList.add(superAdminEmail);
		
		
		// Subject and header keys use the fixed suffix 1.
		keys.add("lbl-siem-mail-subject-"+ 1);
		keys.add("lbl-siem-content-header-"+ 1);
		TenantDTO tenantDTO = tenantOnBoardingService.getTenant(tenantId);
		Locale locale=tenantDTO.getLocale();
		locMapLocal = epsLocalizationService.getLocalizedResources(keys,WordUtils.capitalizeFully(locale.getDisplayLanguage()));
		String resourceString = locMapLocal.get("lbl-siem-content-header-"+1);
		contents.put("subject", locMapLocal.get("lbl-siem-mail-subject-"+1));
		contents.put("contentHeader", resourceString);
		contents.put("tenantId",tenantId);
		String dateOnly = CommonUtils.getLocalizedDateOnlyLong(eventNotification.getLastMailTime().getTime(),locale);
		contents.put("detectionDate", dateOnly);
		String timeOnly = CommonUtils.getLocalizedTimeOnlyLong(eventNotification.getLastMailTime().getTime(),locale) + " " + "(UTC)";
		contents.put("detectionTime", timeOnly);
		
		                     
		CSEmailNotificationDTO csEmailNotification = new CSEmailNotificationDTO();	
		csEmailNotification.setEmailFor(EnumEmailFor.EMAIL_FOR_SIEM_SERVER_UNAVAILABLE.getEmailFor());
				
		                              
		// The recipient list is copied into a new list that holds only the decrypted Super Admin
		// email.
		csEmailNotification.setEmailTo(new ArrayList<String> (emailList));
		                      
		csEmailNotification.setContents(contents);
				
		csActionService.sendActionToCS(CSPerformActionId.CS_PERFORM_ACTION_ID_EMAIL_NOTIFICATION.getCsActionId(), null, 
							csEmailNotification, tenantId);
		QHLOGGER.info("Exit");
		
	}
	
	/**
	 * Public entry for the SIEM-offline mail. It runs on the caller's thread, and JSON and
	 * platform exceptions from the send are logged here rather than thrown.
	 */
	@Override
	public void sendMailForSiemServerOffline(String tenantId) throws QHPlatformException
	{
		QHLOGGER.info("Entry T : " + tenantId );
		
		try 
		{
			sendMailForSiemServerUnreachable(tenantId);
		}
		catch (JsonProcessingException | QHPlatformException e) 
		{
			QHLOGGER.error("In catch block of sendMailForSiemServerOffline() " + e);
		}
		QHLOGGER.info("Exit");
	}

	
	
	

}
