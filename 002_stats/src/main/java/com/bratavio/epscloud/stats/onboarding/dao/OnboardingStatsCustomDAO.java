/*
 * Declares the single onboarding write, which the implementation performs as a Mongo upsert keyed
 * on tenant id, so each tenant keeps one document.
 */
package com.bratavio.epscloud.stats.onboarding.dao;

import com.bratavio.epscloud.stats.onboarding.model.OnboardingStatistics;
import com.bratavio.epscloud.stats.onboarding.model.OnboardingStatsDTO;
import com.bratavio.platform.core.dao.CustomDAO;

public interface OnboardingStatsCustomDAO extends CustomDAO<OnboardingStatsDTO> {

	/**
	 * Stores the tenant's onboarding date, replacing one stored before.
	 */
	void upsertOnboardingStats(OnboardingStatistics onboardingStatistics);
}
