/*
 * Carries the time of one policy update; the service reads date only to find its GMT hour and
 * never writes it back.
 */
package com.bratavio.epscloud.stats.policy.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.stats.common.model.EpsStatisticsMetadata;
import com.bratavio.epscloud.stats.policy.constant.PolicyStatsConstant;

import java.util.Date;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Payload of one policy update in a tenant, with its date.
 */
public class PolicyUpdateStatistics extends EpsStatisticsMetadata {

	@JsonProperty(PolicyStatsConstant.POLICY_STATS_DTO_DATE)
	@Field(PolicyStatsConstant.POLICY_STATS_DTO_DATE)
	private Date date;

	public Date getDate() {
		return date;
	}
}
