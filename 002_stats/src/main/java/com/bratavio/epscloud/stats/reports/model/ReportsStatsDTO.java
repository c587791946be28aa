/*
 * Maps the per-tenant report documents by tid alone. Module counts have no fields here, so they
 * are not read back into this class, and all writes go through the DAO's Update built from
 * NotifyReportsStatistics.
 */
package com.bratavio.epscloud.stats.reports.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.stats.reports.constant.ReportsStatsConstant;
import com.bratavio.platform.mongo.driver.dto.MongoDTO;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * One document per tenant holds its report counts; the module counts stand beside tid under the
 * keys of NotifyReportsStatistics.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Document(collection = ReportsStatsConstant.REPORTS_COUNT_PER_TENANT_COLLECTION_NAME)
public class ReportsStatsDTO extends MongoDTO {

	private static final long serialVersionUID = -4471187250339628853L;

	@JsonProperty(ReportsStatsConstant.REPORTS_STATS_DTO_TENANT_ID)
	@Field(ReportsStatsConstant.REPORTS_STATS_DTO_TENANT_ID)
	private String tenantId;
}
