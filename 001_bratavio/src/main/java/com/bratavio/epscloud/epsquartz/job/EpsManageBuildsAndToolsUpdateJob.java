/*
 * Runs a scheduled check for upgrade packs and for updated builds or tools, for the one on-prem
 * tenant whose id comes from the EPS properties. It first puts that tenant id on the request
 * holder, then goes on only if a licence record exists for the tenant and the tenant status is
 * anything other than INACTIVE. It builds one base path ending in "vanillapackages/" and passes it
 * to two service checks in turn. Each check has its own try block, so a failed upgrade-pack check
 * still lets the builds-or-tools check run.
 */
package com.bratavio.epscloud.epsquartz.job;

import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.licenceinfo.service.LicenceInfoService;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.onprem.buildsandtools.dao.BuildsAndToolsUpdateDAO;
import com.bratavio.epscloud.onprem.buildsandtools.service.BuildsAndToolsUpdateService;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.quartz.job.AbstractQuartzJob;
import com.bratavio.platform.service.tenant.onboarding.constant.TenantStatus;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

import org.quartz.JobDataMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * OnPrem Scheduler Job to manage builds And Tools Update
 */

@Service
public class EpsManageBuildsAndToolsUpdateJob extends AbstractQuartzJob {
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(EpsManageBuildsAndToolsUpdateJob.class);
	@Autowired
	BuildsAndToolsUpdateService buildsAndToolsUpdateService;
	@Autowired
	BuildsAndToolsUpdateDAO buildsAndToolsUpdateDAO;
	@Autowired
	private EpsProperties epsProperties;

	@Autowired
	private TenantOnBoardingEpsService tenantOnBoardingEpsService;
	@Autowired
	private LicenceInfoService licenceInfoService;

	@Override
	protected void performJob(JobDataMap jobDataMap) throws Exception {
		QHLOGGER.info("Entry");
		String tenantId = epsProperties.getOnPremTenantId();
		// The tenant id is placed on the request holder before the tenant and licence lookups
		// below run.
		RequestInfoHolder.setTenantId(tenantId);
		TenantDTO tenantDTO = tenantOnBoardingEpsService.getTenant(tenantId);
		// The licence check comes first, so tenantDTO is only read when a licence record exists.
		// If either condition fails, only an error is logged and nothing else runs.
		if (null != licenceInfoService.getLicenceInfo(tenantId)
				&& tenantDTO.getTenantStatus() != TenantStatus.INACTIVE) {
			// creating cdn server builds url
			String cdnServerPath = epsProperties.getCdnServerUrl();
			// Adds a trailing slash only when one is missing: "base" and "base/" both end up as
			// "base/vanillapackages/", with no doubled slash.
			if (!cdnServerPath.endsWith("/")) {
				cdnServerPath = cdnServerPath + "/";
			}
			cdnServerPath = cdnServerPath + "vanillapackages/";

			// Catches any Exception, so a failed upgrade-pack check is logged and the
			// builds-or-tools check below still runs.
			try {
				buildsAndToolsUpdateService.checkMinorUpgradePackOnCDN(cdnServerPath);
			} catch (Exception e) {
				QHLOGGER.error("Failed : Download Upgrade pack task is failed " + e.getLocalizedMessage());
			}

			try {
				// Only QHEPSException is caught here. Any other exception leaves performJob, which
				// declares throws Exception.
				buildsAndToolsUpdateService.checkUpdatedBuildsOrToolsOnCDN(cdnServerPath);
			} catch (QHEPSException e) {
				QHLOGGER.info("Update Builds Or Tools from CDN Failed with Error : " + e.getLocalizedMessage());
			}
			QHLOGGER.info("Exit");
		} else {
			QHLOGGER.error("Licence is not activated or Tenant is Inactive");
		}
	}

}
