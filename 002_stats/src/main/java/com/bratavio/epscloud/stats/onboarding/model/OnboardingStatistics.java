/*
 * Carries a tenant's onboarding date beside the tenant id from the shared metadata; the DAO stores
 * date unchanged in dt, so unlike the MSSP date it keeps its full time.
 */
package com.bratavio.epscloud.stats.onboarding.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.stats.common.model.EpsStatisticsMetadata;
import com.bratavio.epscloud.stats.onboarding.constant.OnboardingStatsConstant;

import java.util.Date;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Payload of a tenant's onboarding, with its date.
 */
public class OnboardingStatistics extends EpsStatisticsMetadata {

	@JsonProperty(OnboardingStatsConstant.ONBOARDING_STATS_DTO_DATE)
	@Field(OnboardingStatsConstant.ONBOARDING_STATS_DTO_DATE)
	private Date date;

	public Date getDate() {
		return date;
	}
}
