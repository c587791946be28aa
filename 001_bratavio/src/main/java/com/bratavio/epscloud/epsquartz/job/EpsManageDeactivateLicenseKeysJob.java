/*
 * Retries license key deactivation for tenants that the tenant onboarding service reports as
 * having failed deactivation. performJob loads that list and looks up each tenant's licence info
 * to get its serial number. It asks the activation service to deactivate that key and removes the
 * tenant from the failed list only when deactivation returns true. No exception is caught here, so
 * an exception from any tenant ends the run for the tenants after it.
 */
package com.bratavio.epscloud.epsquartz.job;

import com.bratavio.epscloud.activation.service.ActivationService;
import com.bratavio.epscloud.licenceinfo.model.LicenceInfoDTO;
import com.bratavio.epscloud.licenceinfo.service.LicenceInfoService;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.quartz.job.AbstractQuartzJob;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

import java.util.List;

import org.quartz.JobDataMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Fetching the tenant list where deactivation got failed at the time of
 * tenant deletion and try again to deactivate the keys
 * 
 */
@Service
public class EpsManageDeactivateLicenseKeysJob extends AbstractQuartzJob {
	
	@Autowired	
	private TenantOnBoardingEpsService tenantOnBoardingEpsService;
	
	@Autowired	
	private LicenceInfoService licenceInfoService;
	
	@Autowired	
	private ActivationService activationService;

	/** This is static final reference to the epscloud logger */
	public static final QHLogger QHLOGGER = QHLoggerFactory
			.getLogger(EpsManageDeactivateLicenseKeysJob.class);

	@Override
	protected void performJob(JobDataMap arg0) throws Exception {
		QHLOGGER.info("Entry");
		List<TenantDTO> tenants = tenantOnBoardingEpsService.getAllDeactivationFailedTenants();
		
		// A null or empty list only logs a message and skips the loop.
		if (null != tenants && !tenants.isEmpty()) {
			for (int index = 0; index < tenants.size(); index++) {
				TenantDTO tenant = tenants.get(index);
				LicenceInfoDTO licenceInfo = licenceInfoService.getLicenceInfo(tenant.getTenantId());
				// A false result leaves the tenant on the failed list, so the next scheduled run
				// tries that tenant again.
				if(activationService.deactivateLicenseKey(licenceInfo.getGeneralLicenceInfo().getSerialNum())) {
				tenantOnBoardingEpsService.removeTenantFromDeactivationFailedTenants(tenant.getTenantId());
				}
			}					
		} else {
			QHLOGGER.info("No tenants found");
		}

		QHLOGGER.info("Exit");
	}	
}
