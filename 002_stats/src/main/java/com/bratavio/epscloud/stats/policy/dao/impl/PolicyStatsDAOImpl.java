/*
 * Each method is one Mongo upsert that creates the document on first use. The create count goes to
 * PolicyStatsDTO's collection with $set, so the last reported total wins. The update count names
 * the hourly collection explicitly and uses $inc, so every call adds one.
 */
package com.bratavio.epscloud.stats.policy.dao.impl;

import com.bratavio.epscloud.stats.policy.constant.PolicyStatsConstant;
import com.bratavio.epscloud.stats.policy.dao.PolicyStatsCustomDAO;
import com.bratavio.epscloud.stats.policy.model.PolicyCreateStatistics;
import com.bratavio.epscloud.stats.policy.model.PolicyStatsDTO;
import com.bratavio.epscloud.stats.policy.model.PolicyUpdateStatistics;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;

import java.util.Date;

import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

public class PolicyStatsDAOImpl extends CustomDAOImpl<PolicyStatsDTO> implements PolicyStatsCustomDAO {

	@Override
	public void upsertPolicyCreateCount(PolicyCreateStatistics policyCreateStatistics) {
		Criteria criteria = Criteria.where(PolicyStatsConstant.POLICY_STATS_DTO_TENANT_ID)
				.is(policyCreateStatistics.getTenantId());
		mongoTemplate.upsert(new Query(criteria),
				new Update().set(PolicyStatsConstant.POLICY_STATS_DTO_COUNT, policyCreateStatistics.getCount()),
				PolicyStatsDTO.class);
	}

	@Override
	public void incPolicyUpdateCount(PolicyUpdateStatistics policyUpdateStatistics, Date date) {
		Criteria criteria = Criteria.where(PolicyStatsConstant.POLICY_STATS_DTO_TENANT_ID)
				.is(policyUpdateStatistics.getTenantId());
		// Matching the exact hour start groups calls: updates at 10:05 and 10:50 GMT both arrive
		// as 10:00 and share one document.
		criteria.and(PolicyStatsConstant.POLICY_STATS_DTO_DATE).is(date);
		// When no document matches, $inc starts cnt at 1 and the new document takes tid and dt
		// from the query.
		mongoTemplate.upsert(new Query(criteria), new Update().inc(PolicyStatsConstant.POLICY_STATS_DTO_COUNT, 1),
				PolicyStatsConstant.POLICY_UPDATE_COUNT_PER_HOUR_COLLECTION_NAME);
	}
}
