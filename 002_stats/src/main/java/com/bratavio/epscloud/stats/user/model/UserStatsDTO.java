/*
 * Maps the per-tenant user count collection for the DAO's upsert; the per-hour modification
 * documents have no mapped class and are written by collection name.
 */
package com.bratavio.epscloud.stats.user.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.stats.user.constant.UserStatsConstant;
import com.bratavio.platform.mongo.driver.dto.MongoDTO;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * One document per tenant with its user, role and imported user counts.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Document(collection = UserStatsConstant.USER_COUNT_PER_TENANT_COLLECTION_NAME)
public class UserStatsDTO extends MongoDTO {

	private static final long serialVersionUID = 6120860914516232951L;

	/**
	 * Upsert match key of every per-tenant write.
	 */
	@JsonProperty(UserStatsConstant.USER_STATS_DTO_TENANT_ID)
	@Field(UserStatsConstant.USER_STATS_DTO_TENANT_ID)
	private String tenantId;

	/**
	 * Replaced by each user count payload.
	 */
	@JsonProperty(UserStatsConstant.USER_STATS_DTO_USER_COUNT)
	@Field(UserStatsConstant.USER_STATS_DTO_USER_COUNT)
	private int userCount;

	/**
	 * Replaced by each role count payload.
	 */
	@JsonProperty(UserStatsConstant.USER_STATS_DTO_USER_ROLES_COUNT)
	@Field(UserStatsConstant.USER_STATS_DTO_USER_ROLES_COUNT)
	private int userRolesCount;

	/**
	 * Summed over import payloads instead of replaced.
	 */
	@JsonProperty(UserStatsConstant.USER_STATS_DTO_IMPORT_USER_COUNT)
	@Field(UserStatsConstant.USER_STATS_DTO_IMPORT_USER_COUNT)
	private int importUserCount;
}
