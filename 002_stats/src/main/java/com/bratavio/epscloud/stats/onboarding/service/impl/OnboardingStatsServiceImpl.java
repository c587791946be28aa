/*
 * Checks an onboarding payload for a tenant id, points the request's tenant context at the
 * statistics database and upserts the date through the DAO. The context is set outside the try, so
 * an exception there reaches the caller, while DAO exceptions are only logged.
 */
package com.bratavio.epscloud.stats.onboarding.service.impl;

import com.bratavio.epscloud.stats.config.EpsStatisticsProperties;
import com.bratavio.epscloud.stats.onboarding.dao.OnboardingStatsDAO;
import com.bratavio.epscloud.stats.onboarding.model.OnboardingStatistics;
import com.bratavio.epscloud.stats.onboarding.service.OnboardingStatsService;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class OnboardingStatsServiceImpl implements OnboardingStatsService {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(OnboardingStatsServiceImpl.class);

	@Autowired
	OnboardingStatsDAO onboardingStatsDAO;

	@Autowired
	EpsStatisticsProperties epsStatisticsProperties;

	@Override
	public void saveOnboardingStats(OnboardingStatistics onboardingStatistics) {
		QHLOGGER.info("Entry");
		// A null or empty tenant id returns here, before the tenant context changes.
		if (StringUtils.isEmpty(onboardingStatistics.getTenantId())) {
			QHLOGGER.info("Invalid Tenant ID for onboarding statistics.");
			return;
		}
		// Records live in the statistics database; the onboarded tenant is kept as tid.
		RequestInfoHolder.setTenantId(epsStatisticsProperties.getStatisticsDB());
		try {
			// Because the upsert is keyed on tid, calling this again for a tenant leaves one
			// document holding the latest date.
			onboardingStatsDAO.upsertOnboardingStats(onboardingStatistics);
		} catch (Exception e) {
			QHLOGGER.error("Error while saving onboarding stats:" + e);
		}
		QHLOGGER.info("Exit");
	}
}
