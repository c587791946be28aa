/*
 * Maps one daily licence synchronisation document, with its tenant id, day and summed count.
 * Unlike the payload class, every field here has a setter. Each field uses one
 * LicenseStatsConstant name for both its JSON property and its Mongo field.
 */
package com.bratavio.epscloud.stats.license.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.stats.license.constant.LicenseStatsConstant;
import com.bratavio.platform.mongo.driver.dto.MongoDTO;

import java.util.Date;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * One document per tenant and GMT day; cnt sums the licence synchronisations reported that day.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Document(collection = LicenseStatsConstant.LICENSE_SYNC_COUNT_STATISTICS_COLLECTION_NAME)
public class LicenseSyncStatsDTO extends MongoDTO {

	private static final long serialVersionUID = -3303766624526430215L;

	/**
	 * The tenant id is stored under tid, like the other statistics documents, and is omitted from
	 * the JSON when null.
	 */
	@JsonProperty(LicenseStatsConstant.LICENSE_STATISTICS_DTO_TENANT_ID)
	@Field(LicenseStatsConstant.LICENSE_STATISTICS_DTO_TENANT_ID)
	private String tenantId;

	@JsonProperty(LicenseStatsConstant.LICENSE_STATISTICS_DTO_DATE)
	@Field(LicenseStatsConstant.LICENSE_STATISTICS_DTO_DATE)
	private Date date;

	/**
	 * As a primitive, count is always serialised, and a document without the field reads as 0.
	 */
	@JsonProperty(LicenseStatsConstant.LICENSE_STATISTICS_DTO_COUNT)
	@Field(LicenseStatsConstant.LICENSE_STATISTICS_DTO_COUNT)
	private int count;

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
