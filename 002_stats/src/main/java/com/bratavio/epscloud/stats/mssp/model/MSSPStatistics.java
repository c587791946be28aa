/*
 * Carries one reported MSSP action; the tenant id comes from the shared statistics metadata, and
 * the service checks it before doing anything else.
 */
package com.bratavio.epscloud.stats.mssp.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.stats.common.model.EpsStatisticsMetadata;
import com.bratavio.epscloud.stats.mssp.constant.MSSPConstant;

import java.util.Date;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Payload of one MSSP action of a tenant: when, and in which module.
 */
public class MSSPStatistics extends EpsStatisticsMetadata {

	@JsonProperty(MSSPConstant.MSSP_STATS_DTO_DATE)
	@Field(MSSPConstant.MSSP_STATS_DTO_DATE)
	private Date date;

	@JsonProperty(MSSPConstant.MSSP_STATS_DTO_MODULE_ID)
	@Field(MSSPConstant.MSSP_STATS_DTO_MODULE_ID)
	private int moduleId;

	public Date getDate() {
		return date;
	}

	/**
	 * The service replaces date with its day-only value before the DAO call, so the caller's
	 * object is changed.
	 */
	public void setDate(Date date) {
		this.date = date;
	}

	public int getModuleId() {
		return moduleId;
	}
}
