/*
 * Maps the per-tenant policy count documents. It has no dt field because the hourly update
 * counters live in another collection and are written there by name. The DAO implementation's
 * CustomDAOImpl base is typed on this class.
 */
package com.bratavio.epscloud.stats.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.stats.policy.constant.PolicyStatsConstant;
import com.bratavio.platform.mongo.driver.dto.MongoDTO;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * One document per tenant with the number of its policies.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Document(collection = PolicyStatsConstant.POLICY_CREATE_COUNT_PER_TENANT_COLLECTION_NAME)
public class PolicyStatsDTO extends MongoDTO {

	private static final long serialVersionUID = -1457302915224470178L;

	@JsonProperty(PolicyStatsConstant.POLICY_STATS_DTO_TENANT_ID)
	@Field(PolicyStatsConstant.POLICY_STATS_DTO_TENANT_ID)
	private String tenantId;

	@JsonProperty(PolicyStatsConstant.POLICY_STATS_DTO_COUNT)
	@Field(PolicyStatsConstant.POLICY_STATS_DTO_COUNT)
	private int count;
}
