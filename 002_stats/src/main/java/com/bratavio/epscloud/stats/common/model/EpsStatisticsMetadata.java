/*
 * Holds a statistics id and a tenant id, both stored under the short keys statId and tid in JSON
 * and in Mongo documents.
 */
package com.bratavio.epscloud.stats.common.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Unknown JSON properties are skipped, so extra fields in a payload do not fail deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EpsStatisticsMetadata {

	@JsonProperty("statId")
	@Field("statId")
	private int statisticsId;

	@JsonProperty("tid")
	@Field("tid")
	private String tenantId;

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public int getStatisticsId() {
		return statisticsId;
	}

	public void setStatisticsId(int statisticsId) {
		this.statisticsId = statisticsId;
	}

}
