/*
 * Stores the tenant id that every client statistics document inherits, under the key
 * CLIENT_STATISTICS_DTO_TENANT_ID in both JSON and Mongo.
 */
package com.bratavio.epscloud.stats.client.model;

import static com.bratavio.epscloud.stats.client.constant.ClientStatsConstant.CLIENT_STATISTICS_DTO_TENANT_ID;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.platform.mongo.driver.dto.MongoDTO;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Base of the client statistics documents. Every DAO upsert matches on the tenant id stored here
 * under tid.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public abstract class ClientStatsDTO extends MongoDTO {

	private static final long serialVersionUID = -6214420951740853328L;

	/**
	 * A null tenant id is left out of the JSON by NON_NULL, so the document then carries no tid
	 * key at all.
	 */
	@JsonProperty(value = CLIENT_STATISTICS_DTO_TENANT_ID)
	@Field(value = CLIENT_STATISTICS_DTO_TENANT_ID)
	private String tenantId;

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}
}
