package com.bratavio.epscloud.epsquartz.job;

import com.bratavio.epscloud.admin.constant.EnumActionId;
import com.bratavio.epscloud.admin.settings.model.AdminSettingsDTO;
import com.bratavio.epscloud.admin.settings.service.AdminSettingsService;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.reports.service.ReportsService;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.quartz.job.AbstractQuartzJob;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

import java.util.List;

import org.quartz.JobDataMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Fetching the tenant list which is active and inactive. Then we have fetched the admin settings for
 * every tenant and deleting the reports corresponding to that tenantId before the no of days
 * set by the admin.
 * 
 */

@Service
public class EpsManageReportsJob extends AbstractQuartzJob {

    @Autowired
    private TenantOnBoardingEpsService tenantOnBoardingEpsService;

    @Autowired
    private AdminSettingsService<AdminSettingsDTO> adminSettingService;

    @Autowired
    private ReportsService reportService;

    /** This is static final reference to the epscloud logger */
    public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(EpsManageReportsJob.class);
    
    @Override
    public void performJob(JobDataMap dataMap) throws Exception {
        QHLOGGER.info("Entry");
        // Every tenant returned here is processed, with no filtering by tenant status.
        List<TenantDTO> tenants = tenantOnBoardingEpsService.getAllTenants(false);
        if (null != tenants && !tenants.isEmpty()) {
            for (int index = 0; index < tenants.size(); index++) {
                // Only QHEPSException is caught per tenant. Any other exception ends the loop and
                // skips the monthly stats deletion.
                manageReportsForTenant(tenants.get(index));
            }
            // Deleting monthly report stats and resetting the tenant id to "global" happen only
            // when at least one tenant was found.
            reportService.deleteMonthlyReportStats();
            RequestInfoHolder.setTenantId("global");
            QHLOGGER.info("Exit");
        } else {
            QHLOGGER.info("No tenants");
        }
    }

    /**
     * Deleting the reports before no of days set by admin
     * 
     * @param tenant
     *            TenantDTO
     */
    private void manageReportsForTenant(TenantDTO tenant) {
        QHLOGGER.info("Entry");
        try {
            AdminSettingsDTO adminSettings =
                    adminSettingService.getAdminSetting(tenant.getTenantId(), EnumActionId.ACTION_ID_REPORTS);
            // Removes this tenant's reports older than the day count set by the admin for
            // ACTION_ID_REPORTS.
            reportService.deleteReports(tenant.getTenantId(), adminSettings.getDays());
        } catch (QHEPSException e) {
            QHLOGGER.error("Exception: ", e);
        }
        QHLOGGER.info("Exit");
    }
}
