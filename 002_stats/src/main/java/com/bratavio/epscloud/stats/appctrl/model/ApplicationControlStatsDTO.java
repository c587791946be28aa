/*
 * Holds the tenant id shared by every application control statistics document. The id is stored
 * and serialised under the name APPCTRL_STATS_DTO_TENANT_ID gives, while subclasses add their own
 * fields. NON_NULL leaves any unset field out of the JSON.
 */
package com.bratavio.epscloud.stats.appctrl.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.stats.appctrl.constant.ApplicationControlStatsConstant;
import com.bratavio.platform.mongo.driver.dto.MongoDTO;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Base of the application control statistics documents: each names, under tid, the tenant it was
 * reported for, since the documents themselves live in the statistics database.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public abstract class ApplicationControlStatsDTO extends MongoDTO {

	private static final long serialVersionUID = 3092264179371533370L;

	/**
	 * One constant names both the JSON property and the Mongo field, so a stored document and its
	 * JSON form carry the tenant under the same key.
	 */
	@JsonProperty(ApplicationControlStatsConstant.APPCTRL_STATS_DTO_TENANT_ID)
	@Field(ApplicationControlStatsConstant.APPCTRL_STATS_DTO_TENANT_ID)
	private String tenantId;

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}
}
