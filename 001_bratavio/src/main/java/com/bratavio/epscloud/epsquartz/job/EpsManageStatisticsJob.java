package com.bratavio.epscloud.epsquartz.job;

import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.epsstatistics.constant.EnumEPSStatisticsFor;
import com.bratavio.epscloud.epsstatistics.service.impl.EpsStatisticsServiceImpl;
import com.bratavio.epscloud.mssp.integration.service.impl.TenantOnBoardingEpsServiceImpl;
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
 * Fetching the tenant list which is active and inactive and saving the
 * configured EPS statistics for every tenant.
 * 
 */
@Service
public class EpsManageStatisticsJob extends AbstractQuartzJob {

	@Autowired
	TenantOnBoardingEpsServiceImpl tenantOnBoardingEpsService;

	@Autowired
	EpsProperties epsProperties;

	@Autowired
	EpsStatisticsServiceImpl epsStatisticsService;

	/** This is static final reference to the epscloud logger */
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(EpsManageStatisticsJob.class);

	@Override

	public void performJob(JobDataMap arg0) throws Exception {

		QHLOGGER.info("Entry");
		// All tenants are processed, with no catch per tenant. An exception for one tenant ends
		// the run and skips the global reset below.
		List<TenantDTO> tenants = tenantOnBoardingEpsService.getAllTenants(false);
		if (null != tenants && !tenants.isEmpty()) {
			for (int index = 0; index < tenants.size(); index++) {
				manageEpsStatistics(tenants.get(index));
			}
			// Set tenantId to global
			RequestInfoHolder.setTenantId("global");

			QHLOGGER.info("Exit");
		} else {
			QHLOGGER.info("No tenants");
		}

	}

	/**
	 * To save the statistics from get Statistics in EpsStatisticsService
	 * 
	 * @param tenant TenantDTO
	 */
	public void manageEpsStatistics(TenantDTO tenant) {
		// Each configured entry is an ordinal index into EnumEPSStatisticsFor, so "0" selects the
		// first constant. A non-numeric or out-of-range entry throws. Reordering the enum changes
		// which statistics are saved.
		List<String> epsStatisticsIds = epsProperties.getEpsStatistics();

		for (String epsStatisticsId : epsStatisticsIds) {
			EnumEPSStatisticsFor enumEPSStatisticsFor = EnumEPSStatisticsFor.values()[Integer
					.parseInt(epsStatisticsId)];
			epsStatisticsService.saveStatistics(enumEPSStatisticsFor, tenant);
		}
	}

}
