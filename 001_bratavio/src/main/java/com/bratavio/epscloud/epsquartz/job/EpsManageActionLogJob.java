/*
 * Scheduled job that prunes client action logs for every tenant, using the action-history
 * retention days from each tenant's admin settings. performJob fetches the tenants, handles them
 * in list order and then puts the request context on the "global" tenant. With a null or empty
 * list it returns early without logging the exit.
 */
package com.bratavio.epscloud.epsquartz.job;

import com.bratavio.epscloud.admin.constant.EnumActionId;
import com.bratavio.epscloud.admin.settings.model.AdminSettingsDTO;
import com.bratavio.epscloud.admin.settings.service.AdminSettingsService;
import com.bratavio.epscloud.clientactionlog.model.ClientActionLogDTO;
import com.bratavio.epscloud.clientactionlog.service.ClientActionLogService;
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
public class EpsManageActionLogJob extends AbstractQuartzJob {

	@Autowired
	private TenantOnBoardingEpsService tenantOnBoardingEpsService;
	
	@Autowired
	private AdminSettingsService<AdminSettingsDTO> adminSettingsService;
	
	@Autowired
	private ClientActionLogService<ClientActionLogDTO> clientActionLogService;
	
	
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(EpsManageActionLogJob.class);
	
	@Override
	public void performJob(JobDataMap dataMap) throws Exception {
		QHLOGGER.info("Entry");
		List<TenantDTO> listTenants = tenantOnBoardingEpsService.getAllTenants(false);
		
		if(null != listTenants && !listTenants.isEmpty()) {
			// An exception from any tenant is not caught here. It ends the loop and skips both the
			// remaining tenants and the reset to "global".
			for(int i = 0; i < listTenants.size(); i++) {
				manageActionLogForTenant(listTenants.get(i));
			}
			RequestInfoHolder.setTenantId("global");
		}else {
			QHLOGGER.info("No tenants");
			return;
		}
		
		QHLOGGER.info("Exit");
	}
	private void manageActionLogForTenant(TenantDTO tenantDTO) throws QHEPSException {
		QHLOGGER.info("Entry");
		// The days value goes to deleteActionLogs unchanged. A missing action-history setting
		// makes getDays() throw, which stops the whole run.
		AdminSettingsDTO adminSettingsDTO = adminSettingsService.getAdminSetting(tenantDTO.getTenantId(), EnumActionId.ACTION_ID_ACTION_HISTORY);
		clientActionLogService.deleteActionLogs(tenantDTO.getTenantId(), adminSettingsDTO.getDays());
		QHLOGGER.info("Exit");
	}
}
