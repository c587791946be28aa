/*
 * Scheduled job that deletes activity logs for each tenant, using the activity-log retention days
 * from that tenant's admin settings, and then switches the request context to the "global" tenant.
 * A QHEPSException for one tenant is logged and the loop moves on to the next tenant.
 */
package com.bratavio.epscloud.epsquartz.job;

import com.bratavio.epscloud.activitylog.service.EpsActivityLogService;
import com.bratavio.epscloud.admin.constant.EnumActionId;
import com.bratavio.epscloud.admin.settings.model.AdminSettingsDTO;
import com.bratavio.epscloud.admin.settings.service.AdminSettingsService;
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
public class EpsManageActivityLogsJob extends AbstractQuartzJob {

	@Autowired
	private TenantOnBoardingEpsService tenantOnBoardingEpsService;

	@Autowired
	private EpsActivityLogService epsActivityLogService;
	
	@Autowired
	private AdminSettingsService<AdminSettingsDTO> adminSettingService;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(EpsManageActivityLogsJob.class);

	@Override
	protected void performJob(JobDataMap dataMap) throws Exception {
		QHLOGGER.info("Entry");
		List<TenantDTO> listTenants = tenantOnBoardingEpsService.getAllTenants(false);

		if (null != listTenants && !listTenants.isEmpty()) {
			for (TenantDTO tenantDTO : listTenants) {
				manageActivityLogsForTenant(tenantDTO);
			}
			// Runs only after every tenant in the list has been handled without an escaping
			// exception.
			RequestInfoHolder.setTenantId("global");
		} else {
			QHLOGGER.info("No tenants");
			// With a null or empty tenant list, the job returns before the exit log and does not
			// touch the tenant context.
			return;
		}

		QHLOGGER.info("Exit");
		
	}
	
	private void manageActivityLogsForTenant(TenantDTO tenantDTO) {
		QHLOGGER.info("Entry");
		// Only QHEPSException is caught per tenant. A null setting makes getDays() throw
		// NullPointerException, which escapes and stops the loop before the "global" reset.
		try {
			AdminSettingsDTO adminSettingsDTO = adminSettingService.getAdminSetting(tenantDTO.getTenantId(), EnumActionId.ACTION_ID_ACTIVITY_LOG);
			epsActivityLogService.deleteActivityLogs(tenantDTO.getTenantId(), adminSettingsDTO.getDays());
		}catch(QHEPSException ex){
			QHLOGGER.error("Exception: ", ex);
		}
		QHLOGGER.info("Exit");
	}

}
