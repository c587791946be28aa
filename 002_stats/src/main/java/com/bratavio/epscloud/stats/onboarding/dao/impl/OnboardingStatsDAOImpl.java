/*
 * Writes the onboarding date with one upsert: the query selects the document whose tid equals the
 * payload's tenant id, and $set replaces dt, so a repeated onboarding overwrites the earlier date.
 */
package com.bratavio.epscloud.stats.onboarding.dao.impl;

import com.bratavio.epscloud.stats.onboarding.constant.OnboardingStatsConstant;
import com.bratavio.epscloud.stats.onboarding.dao.OnboardingStatsCustomDAO;
import com.bratavio.epscloud.stats.onboarding.model.OnboardingStatistics;
import com.bratavio.epscloud.stats.onboarding.model.OnboardingStatsDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;

import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

public class OnboardingStatsDAOImpl extends CustomDAOImpl<OnboardingStatsDTO> implements OnboardingStatsCustomDAO {

	@Override
	public void upsertOnboardingStats(OnboardingStatistics onboardingStatistics) {
		Criteria criteria = Criteria.where(OnboardingStatsConstant.ONBOARDING_STATS_DTO_TENANT_ID)
				.is(onboardingStatistics.getTenantId());
		// On the first write Mongo copies tid from the query into the new document; the collection
		// comes from OnboardingStatsDTO's @Document.
		mongoTemplate.upsert(new Query(criteria),
				new Update().set(OnboardingStatsConstant.ONBOARDING_STATS_DTO_DATE, onboardingStatistics.getDate()),
				OnboardingStatsDTO.class);
	}
}
