/*
 * Jackson fills date and count from the dt and cnt payload keys; the service and DAO read them
 * through the getters below.
 */
package com.bratavio.epscloud.stats.user.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.stats.common.model.EpsStatisticsMetadata;
import com.bratavio.epscloud.stats.user.constant.UserStatsConstant;

import java.util.Date;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Payload shared by the five user statistics: the per-tenant ones read the count, the per-hour
 * ones the date.
 */
public class CommonUserStatistics extends EpsStatisticsMetadata {

	@JsonProperty(UserStatsConstant.USER_STATS_DTO_DATE)
	@Field(UserStatsConstant.USER_STATS_DTO_DATE)
	private Date date;

	@JsonProperty(UserStatsConstant.USER_STATS_DTO_COUNT)
	@Field(UserStatsConstant.USER_STATS_DTO_COUNT)
	private int count;

	/**
	 * Must be non-null for the per-hour statistics, because the service passes it to
	 * Calendar.setTime.
	 */
	public Date getDate() {
		return date;
	}

	/**
	 * 0 when cnt is absent, which sets a count to 0 or adds nothing to imports.
	 */
	public int getCount() {
		return count;
	}
}
