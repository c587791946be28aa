/*
 * Declares the onboarding write; the implementation skips payloads without a tenant id and logs
 * failures.
 */
package com.bratavio.epscloud.stats.onboarding.service;

import com.bratavio.epscloud.stats.onboarding.model.OnboardingStatistics;

public interface OnboardingStatsService {

	/**
	 * Records a tenant's onboarding.
	 */
	public void saveOnboardingStats(OnboardingStatistics onboardingStatistics);
}
