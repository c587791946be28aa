/*
 * Clears old dashboard alerts for each tenant. Tenants come from getAllTenants(false), and for
 * each one the alerts admin setting supplies a day count, which is passed with the type "ALERT" to
 * the dashboard notification service's delete. A QHEPSException for one tenant is logged and the
 * loop goes on to the next tenant. After all tenants are handled, the request holder's tenant id
 * is set to "global".
 */
package com.bratavio.epscloud.epsquartz.job;

import com.bratavio.epscloud.admin.constant.EnumActionId;
import com.bratavio.epscloud.admin.settings.model.AdminSettingsDTO;
import com.bratavio.epscloud.admin.settings.service.AdminSettingsService;
import com.bratavio.epscloud.dashboard.service.DashboardNotificationService;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.quartz.job.AbstractQuartzJob;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

import java.util.List;

import org.quartz.JobDataMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EpsManageDashboardAlertsJob extends AbstractQuartzJob {

	@Autowired
	private TenantOnBoardingEpsService tenantOnBoardingEpsService;

	@Autowired
	private AdminSettingsService<AdminSettingsDTO> adminSettingService;

	@Autowired
	private DashboardNotificationService dashboardNotificationService;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(EpsManageActivityLogsJob.class);

	/**
	 * Function to execute job
	 */
	@Override
	protected void performJob(JobDataMap jobDataMap) throws Exception {
		QHLOGGER.info("Entry");
		// The tenant list is not filtered by ACTIVE status here. Any tenant the call returns is
		// processed.
		List<TenantDTO> tenants = tenantOnBoardingEpsService.getAllTenants(false);
		if (null != tenants && !tenants.isEmpty()) {
			for (TenantDTO tenant : tenants) {
				manageAlertsForTenant(tenant);
			}
			// Reached only when at least one tenant was processed. An empty or null list leaves
			// the request holder's tenant id as it was.
			RequestInfoHolder.setTenantId("global");
			QHLOGGER.info("Exit");
		} else {
			QHLOGGER.info("No tenants");
		}
	}

	/**
	 * Function to manage alert option in dashboard
	 * 
	 * @param tenant
	 */
	private void manageAlertsForTenant(TenantDTO tenant) {
		QHLOGGER.info("Entry");
		try {
			// The day count for the delete comes from the tenant's ACTION_ID_ALERTS admin setting.
			AdminSettingsDTO adminSettings = adminSettingService.getAdminSetting(tenant.getTenantId(),
					EnumActionId.ACTION_ID_ALERTS);
			// To delete database entries of grid alerts
			dashboardNotificationService.deleteDashboardNotificationsAndAlerts(tenant.getTenantId(),
					"ALERT", adminSettings.getDays());
		} catch (QHEPSException e) {
			QHLOGGER.error("Exception: ", e);
		}
		QHLOGGER.info("Exit");
	}
}
