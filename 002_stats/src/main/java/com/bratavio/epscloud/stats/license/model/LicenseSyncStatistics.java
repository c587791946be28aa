/*
 * Carries a tenant's licence synchronisation report, with its date and count named by
 * LicenseStatsConstant in JSON and Mongo. The class has getters only, so the values come from
 * mapping.
 */
package com.bratavio.epscloud.stats.license.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.stats.common.model.EpsStatisticsMetadata;
import com.bratavio.epscloud.stats.license.constant.LicenseStatsConstant;

import java.util.Date;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Payload of licence synchronisations of a tenant: how many, and when.
 */
public class LicenseSyncStatistics extends EpsStatisticsMetadata {

	@JsonProperty(LicenseStatsConstant.LICENSE_STATISTICS_DTO_DATE)
	@Field(LicenseStatsConstant.LICENSE_STATISTICS_DTO_DATE)
	private Date date;

	/**
	 * count is primitive, so a report that omits it reads as 0 synchronisations.
	 */
	@JsonProperty(LicenseStatsConstant.LICENSE_STATISTICS_DTO_COUNT)
	@Field(LicenseStatsConstant.LICENSE_STATISTICS_DTO_COUNT)
	private int count;

	public Date getDate() {
		return date;
	}

	public int getCount() {
		return count;
	}
}
