/*
 * Carries a tenant's policy count; the DAO stores it with $set, replacing the stored cnt rather
 * than adding to it, so each report must carry the full total.
 */
package com.bratavio.epscloud.stats.policy.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.stats.common.model.EpsStatisticsMetadata;
import com.bratavio.epscloud.stats.policy.constant.PolicyStatsConstant;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Payload with the number of policies created in a tenant.
 */
public class PolicyCreateStatistics extends EpsStatisticsMetadata {

	@JsonProperty(PolicyStatsConstant.POLICY_STATS_DTO_COUNT)
	@Field(PolicyStatsConstant.POLICY_STATS_DTO_COUNT)
	private int count;

	public int getCount() {
		return count;
	}
}
