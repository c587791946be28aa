package com.bratavio.epscloud.stats.onboarding.dao;

import com.bratavio.epscloud.stats.onboarding.model.OnboardingStatsDTO;
import com.bratavio.platform.core.dao.BaseDAO;

/**
 * Combines the base DAO with the onboarding upsert.
 */
public interface OnboardingStatsDAO extends BaseDAO<OnboardingStatsDTO>, OnboardingStatsCustomDAO {

}
