/*
 * Runs the monthly scheduled-report job. For each tenant it exports, as CSV, every report
 * scheduled under the EpsMonthlyReport frequency, then zips the produced files with a password and
 * emails the zip to the configured recipients. In the monthly paths generateReports and
 * postGenReportAction run as a pair per tenant, linked by exportJobCounterService: each export
 * increments the tenant's running-job count, and the post step polls until none remain. Entry
 * points cover a scheduled run over all tenants, reruns for given or failed tenants, reruns for a
 * past month, and a post-step-only run over files already on disk. RequestInfoHolder's tenant id
 * is switched between the tenant and the export database before lookups.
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
import com.bratavio.epscloud.reports.filters.constant.EnumReportFilterOperationId;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.epscloud.reports.filters.model.ReportFilterConditionDTO;
import com.bratavio.epscloud.reports.service.ReportsService;
import com.bratavio.epscloud.reports.service.SchdReportService;
import com.bratavio.epscloud.whitelistedIPconfig.model.MonthlyJobSpecificTenantDTO;
import com.bratavio.platform.common.constant.EnumDeploymentType;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.quartz.job.AbstractQuartzJob;
import com.bratavio.platform.service.export.action.ExportAction;
import com.bratavio.platform.service.export.action.ExportActionMgr;
import com.bratavio.platform.service.export.config.ExportProperties;
import com.bratavio.platform.service.export.constant.ExportConstant;
import com.bratavio.platform.service.export.constant.ExportJobStatus;
import com.bratavio.platform.service.export.constant.FileSystem;
import com.bratavio.platform.service.export.dto.ExportJobDetailsDTO;
import com.bratavio.platform.service.export.dto.ReportJobDetails;
import com.bratavio.platform.service.export.service.ExportJobCounterService;
import com.bratavio.platform.service.export.service.ExportJobService;
import com.bratavio.platform.service.timezone.dto.TimeZoneDTO;
import com.bratavio.platform.service.timezone.service.TimeZoneService;
import com.bratavio.platform.service.user.dto.UserDTO;
import com.bratavio.platform.service.user.preferences.dto.UserPreferencesDTO;
import com.bratavio.platform.service.user.preferences.service.UserPreferencesService;
import com.bratavio.platform.service.user.role.dto.QHUserRoleDTO;
import com.bratavio.platform.service.user.service.UserService;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.quartz.JobDataMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service whose Quartz entry point is performJob; the other public methods reuse the same
 * per-tenant pipeline.
 */
@Service
public class EpsMonthlySchReportJob extends AbstractQuartzJob {
    @Autowired
    private TenantOnBoardingEpsService  tenantOnBoardingEpsService;

    @Autowired
    private ReportsService              reportsService;

    @Autowired
    private TimeZoneService<TimeZoneDTO>     timeZoneService;

    @Autowired
    private SchdReportService           schdReportService;

    @Autowired
    private ExportProperties            exportProperties;

    @Autowired
    private ExportJobCounterService     exportJobCounterService;

    @Autowired
    private UserPreferencesService      userPreferencesService;

    @Autowired
    AdminSettingsService<AdminSettingsDTO>   adminSettingsService;

    @Autowired
    private UserService<UserDTO>             userService;

    @Autowired
    private ExportJobService<ExportJobDetailsDTO> exportJobService;

    @Autowired
    ExportActionMgr                         actionMgr;

    @Autowired
    EPSUserService<EPSUserDTO>               epsUserService;

    @Autowired
    private EPSUserRoleService<EPSUserRoleDTO>               epsUserRoleService;

    @Autowired
    private DataEncryptionService<TenantwiseDataEncryptionDTO> dataEncryptionService;

    @Autowired
    private EpsActivityLogService           epsActivityLogService;

    @Autowired
    private EpsProperties                   epsProperties;

    @Autowired
    private SMTPSettingsService             smtpSettingsService;

    /**
     * Logger for this job; every public entry point and most helpers log Entry and Exit through
     * it.
     */
    QHLogger                                QHLOGGER = QHLoggerFactory
            .getLogger(EpsMonthlySchReportJob.class);

    /**
     * Pause between running-job checks in postGenReportAction, 60000 ms, so one check per minute.
     */
    final int                               RETRY_TIME_JOB_STATUS        = 60000;
    /**
     * Used as the schedule key when fetching reports, as a directory segment under the output base
     * path, as the S3 key segment and as the ExportAction job frequency, so these four must stay
     * in agreement.
     */
    final String                            reportFrequency              = "EpsMonthlyReport";
    /**
     * Upper bound on the asset-management first-pass wait: 5 * 60 * 1000 = 300000 ms, which is 60
     * polls of 5000 ms.
     */
    final int                               ASSET_MGMT_RPT_MAX_WAIT_TIME = 5 * 60 * 1000;

    /**
     * Export id of the last asset-management first pass started in generateReports; the poll after
     * the report loop waits on this job before the second pass starts.
     */
    String exportId="";
    /**
     * Asset-management filter kept from inside the report lambda, so the second pass after the
     * loop can reuse the same object with new conditions.
     */
    GenericReportFilterDTO  reportFilterDTO = null;
    /**
     * Quartz entry point: mails a start notice for the previous month with empty CSV data, then
     * runs every tenant returned by getAllTenantsForSchdReports(false).
     */
    @Override
    public void performJob(JobDataMap dataMap) throws Exception {
        QHLOGGER.info("Entry");
        List<List<String>> csvData = new ArrayList<>();
        // The report month is always the previous calendar month relative to the run date.
        LocalDate d = LocalDate.now().minusMonths(1);
        String subject = "EPS Cloud Monthly Job Stats for " + d.getMonth()
        +  " month";
        String content = "EPS Cloud Monthly Job Started for " + d.getMonth() + " month";
        schdReportService.sendEmailForMonthlyReportsStatus(subject, content, csvData);
        List<TenantDTO> tenants = tenantOnBoardingEpsService.getAllTenantsForSchdReports(false);
        if (null == tenants || tenants.isEmpty()) {
            QHLOGGER.warn("No tenants");
            return;
        }
        List<String> tenantIdList = new ArrayList<>();
        tenants.stream().forEach(t -> tenantIdList.add(t.getTenantId()));

        if (null == tenantIdList || tenantIdList.isEmpty()) {
            QHLOGGER.warn("No tenants");
            return;
        }
        QHLOGGER.info("Tenant id list size = " + tenantIdList.size());
        // Per-tenant errors are caught inside executeMonthlyJobForTenantIdList, so this catch only
        // sees failures outside that loop, and the finally always sends the stats mail with the
        // tenant count.
        try {
            executeMonthlyJobForTenantIdList(tenantIdList);
        } catch (Exception e) {
           QHLOGGER.error(e.getMessage());
        }finally {
            schdReportService.sendMailForStats(tenantIdList.size(), false, false);
        }
        QHLOGGER.info("Exit");
    }

    /**
     * Reruns the monthly pipeline for a given list of tenants; when runForFailedTenants is true,
     * the passed list is ignored and replaced by the tenants whose monthly status was recorded as
     * failed.
     */
    public void performMonthlyJobForSpecificTenants (List<String> tenantIdList, boolean runForFailedTenants) throws Exception  {
        QHLOGGER.info("Entry");
        if(runForFailedTenants== true) {
            QHLOGGER.info("Running monthly job for failed tenants ");
            List<List<String>> csvData = new ArrayList<>();
            LocalDate d = LocalDate.now().minusMonths(1);
            String subject = "EPS Cloud Monthly Job Stats for " + d.getMonth()
            +  " month for failed tenants";
            String content = "EPS Cloud Monthly Job Started for " + d.getMonth() + " month for failed tenants";
            schdReportService.sendEmailForMonthlyReportsStatus(subject, content, csvData);
            tenantIdList = schdReportService.getTenantsForMonthlyJobWithFailedStatus();
        }
        // A null or empty list, including an empty failed-tenant list, logs a warning and skips
        // the stats mail.
        if (null != tenantIdList && !tenantIdList.isEmpty()) {
            try {
                executeMonthlyJobForTenantIdList(tenantIdList);
            } catch (Exception e) {
               QHLOGGER.error(e.getMessage());
            }finally {
                // runForFailedTenants is passed through so the stats mail can tell a failed-tenant
                // rerun from a normal one.
                schdReportService.sendMailForStats(tenantIdList.size(), false, runForFailedTenants);
            }
            QHLOGGER.info("Exit");
            return;
        }
        QHLOGGER.warn("No tenants");
    }

    /**
     * Runs generation and then post-processing for each tenant in order; an exception for one
     * tenant records a false status with the message and moves on to the next.
     */
    private void executeMonthlyJobForTenantIdList(List<String> tenantIdList)
            throws QHPlatformException {
        for (String currTenantId: tenantIdList) {
            try {
                TenantDTO tenant = tenantOnBoardingEpsService.getTenant(currTenantId);
                QHLOGGER.info("Running monthly job for tenant " + currTenantId);
                EPSUserDTO userInfo = getUserInfo(tenant);
                // A null specific-tenant argument means the default previous-month run in both
                // steps.
                generateReports(tenant, userInfo, null);
                postGenReportAction(tenant, userInfo, null);
            } catch (Exception e) {
               QHLOGGER.error("Monthly report exception for tenant :" + currTenantId);
               schdReportService.updateMonthylReportStatusForTenant(currTenantId, false, "Exception :" + e.getMessage(), null);
               QHLOGGER.error(e.getMessage());
            }
        }
    }

    /**
     * Reruns the pipeline for a past month per tenant, taken from each DTO's year and month.
     */
    public void executeMonthlyJobForTenantForSpecificMonth( List<MonthlyJobSpecificTenantDTO> specificTenantInfoList) throws QHPlatformException{
        LocalDate date = LocalDate.now();

        for(MonthlyJobSpecificTenantDTO currTenantInfo: specificTenantInfoList   ) {
            try {
                YearMonth now = YearMonth.of(date.getYear(), date.getMonthValue());
                YearMonth givenValue = YearMonth.of(currTenantInfo.getYear(), currTenantInfo.getMonth());

                // Only months strictly before the current month are accepted; for example, a run
                // in month M rejects (same year, M) because compareTo gives 0, but accepts (same
                // year, M-1). The exception is caught below and recorded as a failed status for
                // that tenant.
                if(now.compareTo(givenValue)<=0){
                     throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
                 }
                TenantDTO tenant = tenantOnBoardingEpsService.getTenant(currTenantInfo.getTenantId());
                QHLOGGER.info("Running monthly job for specific month for  tenant " + currTenantInfo.getTenantId());
                EPSUserDTO userInfo = getUserInfo(tenant);
                generateReports(tenant, userInfo, currTenantInfo);
                postGenReportAction(tenant, userInfo, currTenantInfo);
            } catch (Exception e) {
               QHLOGGER.error("Monthly report exception for specific month for tenant :" + currTenantInfo.getTenantId() );
               // The DTO is passed along so the failure is recorded against the requested month,
               // not the default one.
               schdReportService.updateMonthylReportStatusForTenant(currTenantInfo.getTenantId(), false, "Exception :" + e.getMessage(), currTenantInfo);
               QHLOGGER.error(e.getMessage());
            }
        }
    }

    /**
     * Starts a CSV export for each scheduled monthly report of the tenant under its Super Admin
     * user and email. Asset-management reports take a two-pass path that ends after the loop.
     */
    private void generateReports(TenantDTO tenantDTO, EPSUserDTO userInfo, MonthlyJobSpecificTenantDTO specificTenantInfo)
            throws QHPlatformException {
    	QHLOGGER.info("Entry");
        // State carried out of the report loop must not leak from a previous tenant
        this.reportFilterDTO = null;
        this.exportId = "";
        // Report lookups and exports run under the tenant's context; it is switched to the export
        // database after the loop and back again for the second pass.
        RequestInfoHolder.setTenantId(tenantDTO.getTenantId());
        String userId = userInfo.getId();
        // The stored user email is decrypted with the tenant id before it is handed to the export
        // calls.
        String email = this.dataEncryptionService
                .ultraDecryptData(userInfo.getEmail(), tenantDTO.getTenantId());
        List<GenericReportFilterDTO> reportList;
                ReportJobDetails schdDetails = new ReportJobDetails();
        if(null == specificTenantInfo) {
            reportList = schdReportService.getScheduledReportList(tenantDTO.getTenantId(), reportFrequency, null);
        }
        else {
            reportList = schdReportService.getScheduledReportList(tenantDTO.getTenantId(), reportFrequency, specificTenantInfo);
            // For a specific month, the export details carry the month offset from
            // schdReportService so exports target that month and not the previous one.
            schdDetails.setMonthDifference(Integer.toString(schdReportService.getMonthDifference(specificTenantInfo)));
        }
        schdDetails.setScheduled(true);
        schdDetails.setOutputFormat(ExportConstant.ReportFormat.CSV);
        schdDetails.setReportFrequency(reportFrequency);

        // Only the first time-zone entry's offset is used for every export of this tenant.
        List<TimeZoneDTO> timeZone = timeZoneService
                .getTimeZone(tenantDTO.getTimezoneId(), null, null, null);
        QHLOGGER.info("Report list size for tenant : "+ tenantDTO.getTenantId()  + " " +reportList.size());

        // Each report is exported independently; an exception is logged and the loop continues
        // with the next report.
        reportList.stream().forEach(reportFilterDTO -> {
           try {
               // Asset management is exported in two passes: hardware (AST1) here, software (AST2) after it completes
               if(EnumReportModuleId.REPORT_MODULE_ID_ASSET_MANAGEMENT.getModuleId()==reportFilterDTO.getModuleId())
               {
                   // Stored before the conditions are replaced, so the field and the lambda
                   // parameter refer to the same object and the rewrite below is visible after the
                   // loop.
                   this.reportFilterDTO = reportFilterDTO;
                   List<ReportFilterConditionDTO> filterConditionDTODate = reportFilterDTO.getFilterConditions();
                   List<ReportFilterConditionDTO> filterConditionDTOHardware = new ArrayList<>();
                   ReportFilterConditionDTO filterConditionDTO = new ReportFilterConditionDTO();
                   filterConditionDTO.setKey(EnumReportCollectionField.AM_CATEGORY.toString());
                   filterConditionDTO.setObject("AST1");
                   filterConditionDTO.setOperationId(EnumReportFilterOperationId.REPORT_FILTER_OPERATION_ID_IS.getOperationId());
                   filterConditionDTOHardware.add(filterConditionDTO);
                   // The new condition list is [category condition, original first condition]; the
                   // original list must be non-empty or get(0) throws and this report's first pass
                   // is skipped.
                   filterConditionDTOHardware.add(filterConditionDTODate.get(0));
                   reportFilterDTO.setFilterConditions(filterConditionDTOHardware);
                   try {
                       EpsExportResponse response1 = reportsService.exportReportsInCSV(reportFilterDTO, tenantDTO.getTenantId(),
                               timeZone.get(0).getOffSet(), userId, null, email, tenantDTO.getLocale(), schdDetails);
                       // Incremented right after the export call, so postGenReportAction waits for
                       // this job too.
                       exportJobCounterService.incrRunningJobs(tenantDTO.getTenantId());
                       if(response1!=null)
                       {
                           // Only the latest asset-management export id is kept; a null response
                           // leaves the previous value.
                           this.exportId = response1.getExportId();
                       }
                   } catch (Exception e2) {
                       QHLOGGER.error("Error: " + e2.getMessage());
                   }
               }
               else {
                   reportsService.exportReportsInCSV(reportFilterDTO, tenantDTO.getTenantId(),
                           timeZone.get(0).getOffSet(), userId, null, email, tenantDTO.getLocale(), schdDetails);
                   exportJobCounterService.incrRunningJobs(tenantDTO.getTenantId());
               }
            } catch (Exception e2) {
                QHLOGGER.error("Error: " + e2.getMessage());
            }
         });
        // Export job records are read under the context named by exportProperties.getDbName(), not
        // the tenant's.
        RequestInfoHolder.setTenantId(exportProperties.getDbName());
        ExportJobDetailsDTO exportJobDetailsDTO = exportJobService.getByExportId(this.exportId);
        int counterTemp = 0;
        // The wait runs only while a job record is found and is not COMPLETED; it re-reads the
        // record every 5000 ms and stops after 300000 ms or on interrupt.
        while(exportJobDetailsDTO != null && exportJobDetailsDTO.getExportJobStatus() != ExportJobStatus.COMPLETED )
        {
            try {
	               QHLOGGER.info("Waiting for previous asset management report to complete");
	               Thread.sleep(5000);
	               counterTemp += 5000;
	               QHLOGGER.info("Waited for: " + counterTemp/ 1000 + "seconds");
	               exportJobDetailsDTO = exportJobService.getByExportId(this.exportId);
	       
	             if (counterTemp >= ASSET_MGMT_RPT_MAX_WAIT_TIME)
	               {
	                   break;
	               } 
            	}catch (InterruptedException e) {      	
    				QHLOGGER.info("Error: " +  e.getMessage());
    				try {
    					// Restores the interrupt flag that Thread.sleep cleared, so callers up the
    					// stack can still see it.
    					Thread.currentThread().interrupt();
    				}catch(Exception e1) {
    					
    				}
    				break;
    		}
        }

        // Non-null only when the loop met an asset-management report for this tenant, since the
        // field was reset on entry.
        if( this.reportFilterDTO!=null)
        {
            RequestInfoHolder.setTenantId(tenantDTO.getTenantId());

            // These are the conditions set in the first pass, not the original ones.
            List<ReportFilterConditionDTO> filterConditionDTODate = this.reportFilterDTO.getFilterConditions();
            List<ReportFilterConditionDTO> filterConditionDTOSoftware = new ArrayList<>();
            ReportFilterConditionDTO filterConditionDTOSoft = new ReportFilterConditionDTO();
            filterConditionDTOSoft.setKey(EnumReportCollectionField.AM_CATEGORY.toString());
            filterConditionDTOSoft.setObject("AST2");
            filterConditionDTOSoft.setOperationId(EnumReportFilterOperationId.REPORT_FILTER_OPERATION_ID_IS.getOperationId());
            filterConditionDTOSoftware.add(filterConditionDTOSoft);
            // Index 1 of the rewritten list is the original first condition, because the first
            // pass placed it after the category condition; the second pass therefore reuses the
            // same condition with only the category changed.
            filterConditionDTOSoftware.add(filterConditionDTODate.get(1));
            this.reportFilterDTO.setFilterConditions(filterConditionDTOSoftware);
            try {
                reportsService.exportReportsInCSV(this.reportFilterDTO, tenantDTO.getTenantId(), timeZone.get(0).getOffSet(), userId, null, email, tenantDTO.getLocale(), schdDetails);
                // The second pass also counts as a running job, so postGenReportAction waits for
                // it as well.
                exportJobCounterService.incrRunningJobs(tenantDTO.getTenantId());
            }catch(Exception e) {
                QHLOGGER.info("Error: " +  e.getMessage());
            }

        }

        QHLOGGER.info("Exit");
    }

    /**
     * Waits for all of the tenant's exports to finish, then locates the month's output directory,
     * zips it, stores the file name on the export job, and emails the recipients. Every exit path
     * except the SMTP check records a status for the tenant.
     */
    private void postGenReportAction(TenantDTO tenantDTO, EPSUserDTO userInfo, MonthlyJobSpecificTenantDTO specificTenantInfo)
            throws InterruptedException, QHPlatformException {

QHLOGGER.info("Entry");
    String userId = userInfo.getId();

    // Blocks this thread, checking once per RETRY_TIME_JOB_STATUS until the counter reports no
    // remaining jobs for the tenant.
    while (exportJobCounterService.stillRemainingJobs(tenantDTO.getTenantId()))
    {
        Thread.sleep(RETRY_TIME_JOB_STATUS);
    }

    UserPreferencesDTO preference = null;
    UserDTO userDTO = null;
    // Defaults to 1, the previous month; a specific-month run replaces it with that month's
    // offset.
    long monthDifference = 1;
    if(null != specificTenantInfo) {
        monthDifference = schdReportService.getMonthDifference(specificTenantInfo);
    }
    FileSystem fileSystem = exportProperties.getFileSystem();

    AdminSettingsDTO adminSettings =new AdminSettingsDTO();
    RequestInfoHolder.setTenantId(tenantDTO.getTenantId());
    String outputFileBasePath = "";
    try {
        // On-prem installs read the base path from the tenant's admin settings, other deployments
        // use the cloud default; the base path must be read before adminSettings is overwritten by
        // the next call.
        if (EnumDeploymentType.ONPREM.toString().equalsIgnoreCase(epsProperties.getDeploymentType())) {
             adminSettings = adminSettingsService
                    .getAdminSetting(tenantDTO.getTenantId(), EnumActionId.ACTION_ID_OP_FILE_BASE_PATH);
            outputFileBasePath = adminSettings.getOutputFileBasePath();
        } else {
            outputFileBasePath = epsProperties.getDefaultExportPathCloud();
        }
         // adminSettings is reassigned here, so getMEmailList later reads the monthly-report
         // email-list setting.
         adminSettings = adminSettingsService.getAdminSetting(
                tenantDTO.getTenantId(), EnumActionId.ACTION_ID_SCHD_M_REPORT_EMAIL_LIST);
    } catch(QHPlatformException e1) {
        QHLOGGER.error("Error for: " + tenantDTO.getTenantId() + " while fetching admin settings" +  e1.getMessage());
        schdReportService.updateMonthylReportStatusForTenant(tenantDTO.getTenantId(), false , EPSError.QH_ERROR_ADMIN_SETTINGS_NOT_FOUND.getErrorKey(), specificTenantInfo);
        return;
    }

    try {
        preference = userPreferencesService.findByUserId(userId);
        userDTO = (UserDTO) userService.get(userId);
    } catch (QHPlatformException e1) {
    	QHLOGGER.error("Error: " +  e1.getMessage());
        schdReportService.updateMonthylReportStatusForTenant(tenantDTO.getTenantId(), false , EPSError.QH_ERROR_EPS_USER_NOT_FOUND.getErrorKey(), specificTenantInfo);
        return;

    }

    // Fallback locale used for month names when no preference locale is stored.
    Locale userlocale = new Locale("English");

    if ( null != preference && preference.getLocale() != null )
    {
        userlocale = preference.getLocale();
    }
    int localeFlag = 0;
    // The flag is 1 only for exactly ja_JP and 0 otherwise; it becomes part of the zip name and is
    // passed to the export action.
    if ( userlocale.toString().equals("ja_JP")  )
    {
        localeFlag = 1;
    }
    // Layout is base/tenantId/EpsMonthlyReport/ followed by the short month name in the user's
    // locale; e.g. base /data, tenant t1, monthDifference 1 in June gives
    // /data/t1/EpsMonthlyReport/ plus May's short name.
    String outputFileDirectoryPath = outputFileBasePath + File.separator + tenantDTO.getTenantId()
    + File.separator + reportFrequency;

    LocalDate d = LocalDate.now().minusMonths(monthDifference);
    outputFileDirectoryPath = outputFileDirectoryPath + File.separator + d.getMonth().getDisplayName(TextStyle.SHORT, userlocale);
    QHLOGGER.info("outputFileDirectoryPath = " + outputFileDirectoryPath);
    // A missing directory is recorded as success with NO_RECORD_FOUND, since it means no report
    // produced a file for that month.
    if (! Files.exists(Paths.get(outputFileDirectoryPath))) {
        QHLOGGER.info("Path does not exists yet for tenant " + tenantDTO.getTenantId());
        schdReportService.updateMonthylReportStatusForTenant(tenantDTO.getTenantId(), true , EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND.getErrorKey(), specificTenantInfo);
        return;
    }
    String exportId = null;
    try {
        // An empty directory makes extractExportId throw IndexOutOfBoundsException, which this
        // catch does not handle, so the caller's per-tenant catch records the failure.
        exportId = extractExportId(outputFileDirectoryPath);
    } catch (IOException e1) {
        QHLOGGER.error("Error: " + e1.getMessage());
        schdReportService.updateMonthylReportStatusForTenant(tenantDTO.getTenantId(), false,  "Exception :" + e1.getMessage().toString(), specificTenantInfo);
        return;
    }
    String password = "";

    if (EnumDeploymentType.ONPREM.toString()
            .equalsIgnoreCase(epsProperties.getDeploymentType())) {
        // On-prem password: the first three characters of the first name, or its first two plus
        // "0" when it has two characters, followed by the last three characters of the mobile
        // number; e.g. first name Ann and a mobile ending 123 give Ann123.
        int mobLen = userDTO.getMobileNumber().length();
        if (userDTO.getFirstName().length() > 2) {
            password += userDTO.getFirstName().substring(0, 3);
        } else {
            password += userDTO.getFirstName().substring(0, 2) + "0";
        }
        password += userDTO.getMobileNumber().substring(mobLen - 3, mobLen);
    } else {
        // Cloud deployments use the tenant id as the zip password.
        password = tenantDTO.getTenantId();
    }
    ExportAction action = new ExportAction();
    action.setUser(userDTO);
    action.setPreference(preference);
    action.setLocaleFlag(localeFlag);
    action.setExportId(exportId);
    action.setPassword(password);
    action.setOutputFileDirectoryPath(outputFileDirectoryPath);
    action.setJobFrequency(reportFrequency);
    action.setTenantId(tenantDTO.getTenantId());
    List<String> emailList = new ArrayList<>();
    emailList.addAll(adminSettings.getMEmailList());
    action.setEmails(emailList);
    // Custom-month runs pass the year and month offset so the action can resolve the same month as
    // this method.
    if(null != specificTenantInfo) {
        action.setYearForCustomMonthlyReport(Integer.toString(specificTenantInfo.getYear()));
        action.setMonthDifference(""+ schdReportService.getMonthDifference(specificTenantInfo));
    }
    try {

        actionMgr.createProtectedZip(action);
        // The zip is expected beside the month directory: the directory path, then
        // _year_exportId_localeFlag.zip.
        String fileName = outputFileDirectoryPath + "_" + d.getYear() + "_" + exportId + "_" + localeFlag + ".zip";
        // The job record must be read under the export database context, matching where
        // generateReports looks up export jobs.
        RequestInfoHolder.setTenantId(exportProperties.getDbName());
        ExportJobDetailsDTO exportJobDetailsDTO = exportJobService.get(exportId);
        // For S3, the local zip path is handed to the upload, then the stored name becomes a
        // relative key tenantId/EpsMonthlyReport/Month_year_exportId_flag.zip without the base
        // path.
        if (FileSystem.S3.equals(fileSystem)) {
            action.setOutputFileDirectoryPath(fileName);
            actionMgr.uploadToS3(action);
            d = LocalDate.now().minusMonths(monthDifference);
            fileName = action.getTenantId() + '/' + reportFrequency + '/' + d.getMonth().getDisplayName(TextStyle.SHORT, userlocale) + "_" + d.getYear() + '_' + exportId + "_" + localeFlag + ".zip";

        }
        // The job record found by the extracted export id now points at the zip, local path or S3
        // key.
        exportJobDetailsDTO.setOutputFile(fileName);
        exportJobService.update(exportJobDetailsDTO);

        // On-prem needs enabled SMTP settings; otherwise it returns after the output file is
        // saved, with no email and no status recorded for the tenant.
        if (epsProperties.getDeploymentType().equalsIgnoreCase(EnumDeploymentType.ONPREM.name())) {
            SMTPSettingsDTO smtpSettings = smtpSettingsService.getSettings(tenantDTO.getTenantId());
            if (smtpSettings == null || smtpSettings.getEnableSMTPSettings() == 0) {
                QHLOGGER.error(
                        "Monthly reports cannot be generated as SMTP Settings are not configured");
                return;
            }
        }
        actionMgr.sendEmailNotification(action);
        schdReportService.updateMonthylReportStatusForTenant(tenantDTO.getTenantId(), true, EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorKey(),
                specificTenantInfo);
        // One super-admin activity log entry is written per recipient address.
        Iterator<String> itr = adminSettings.getMEmailList().iterator();
        while (itr.hasNext()) {
            this.epsActivityLogService.epsLogForSuperAdmin("lbl-scheduled-reports","lbl-monthly-report-notification", Arrays.asList(itr.next().toString()),
                    tenantDTO.getTenantId());
        }
    } catch (Exception e) {
    	e.printStackTrace();
    	QHLOGGER.error("Error: " +  e.getMessage());
        // Any failure from zipping through logging is recorded as a false status with the
        // exception message.
        schdReportService.updateMonthylReportStatusForTenant(tenantDTO.getTenantId(), false, "Exception :" + e.getMessage().toString(), specificTenantInfo);
        return;
    }

    QHLOGGER.info("Exit");
}

    /**
     * Picks the tenant's user for the run: the role named "Super Admin" is looked up, and the
     * first user holding it is returned. A missing role throws NO_RECORD_FOUND; an empty user list
     * makes get(0) throw.
     */
    private EPSUserDTO getUserInfo(TenantDTO tenant) throws QHPlatformException {
        QHUserRoleDTO qhUserRoleDTO = epsUserRoleService.getUserRoleByName( "Super Admin",tenant.getTenantId());
        if (qhUserRoleDTO == null)
        {
        	QHLOGGER.error("qh user role not found");
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
        }
        List<EPSUserDTO> userDTO = epsUserService.getUsersByUserRoleId(qhUserRoleDTO.getId());

        return userDTO.get(0);

    }

    /**
     * Walks the directory recursively, takes the first regular file in walk order, and keeps the
     * part of its name between the first underscore and the next; e.g. /x/Report_abc123.csv gives
     * /Report_abc123.csv after the last separator, then abc123.csv, then abc123.
     */
    private String extractExportId(String outputDirectory) throws IOException {
        try (Stream<Path> walk = Files.walk(Paths.get(outputDirectory))) {
            List<String> result = walk.filter(path ->Files.isRegularFile(path))
                    .map(path -> path.toString()).collect(Collectors.toList());
            int lastIndex = result.get(0).lastIndexOf(File.separator);
            String exportId = result.get(0).substring(lastIndex);
            exportId = exportId.split("_")[1];
            exportId = exportId.replace(".csv", "");
            exportId = exportId.replace(".zip", "");
            return exportId;

        }
    }


    /**
     * Runs only the post-generation step over files already on disk. With runForAllTenants, every
     * tenant id is appended to the passed list, so the caller's list is changed and must be
     * mutable.
     */
    public void performPostGenForTenants(List<String> tenantIds, boolean runForAllTenants) {
    	QHLOGGER.info("Entry");
		if(runForAllTenants) {
			List<TenantDTO> tenants = new ArrayList<>();
			try {
				tenants = tenantOnBoardingEpsService
						.getAllTenantsForSchdReports(false);
			} catch(QHPlatformException e) {
				// A failed tenant fetch leaves the list empty, so only the ids already passed in
				// are processed.
				QHLOGGER.info("Unable to fetch tenants for PostGen Report Action");
			} 
			tenants.stream().forEach(t -> tenantIds.add(t.getTenantId()));
		}
		if (null == tenantIds || tenantIds.isEmpty()) {
			QHLOGGER.warn("No tenants");
			return;
		}
		QHLOGGER.info("Tenant id list size = " + tenantIds.size());
		try {
			executePostGenForTenantIdList(tenantIds);
		} catch(Exception e) {
			QHLOGGER.error(e.getMessage());
		} 
    	
    	QHLOGGER.info("Exit");
    }
    
    /**
     * Same per-tenant loop as the monthly run but without generateReports, so no export is started
     * and the running-job wait in postGenReportAction only covers jobs already counted.
     */
    private void executePostGenForTenantIdList(List<String> tenantIdList)
            throws QHPlatformException {
    	QHLOGGER.info("Entry");
        for (String currTenantId: tenantIdList) {
            try {
                TenantDTO tenant = tenantOnBoardingEpsService.getTenant(currTenantId);
                QHLOGGER.info("Running PostGenReportAction for tenant " + currTenantId);
                EPSUserDTO userInfo = getUserInfo(tenant);
                postGenReportAction(tenant, userInfo, null);
            } catch (Exception e) {
               QHLOGGER.error("Monthly report exception for tenant :" + currTenantId);
               schdReportService.updateMonthylReportStatusForTenant(currTenantId, false, "Exception :" + e.getMessage(), null);
               QHLOGGER.error(e.getMessage());
            }
        }
        QHLOGGER.info("Exit");
    }

}
