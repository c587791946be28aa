/*
 * Maps the onboarding documents, one per tenant. Writes don't save this class; the DAO sets dt by
 * name in an Update. Both sides read the keys from OnboardingStatsConstant, so changing a key
 * there changes both together.
 */
package com.bratavio.epscloud.stats.onboarding.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.stats.onboarding.constant.OnboardingStatsConstant;
import com.bratavio.platform.mongo.driver.dto.MongoDTO;

import java.util.Date;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * One document per tenant with the date it was onboarded.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Document(collection = OnboardingStatsConstant.ONBOARDING_STATS_COLLECTION_NAME)
public class OnboardingStatsDTO extends MongoDTO {

	private static final long serialVersionUID = 8813417035920394617L;

	@JsonProperty(OnboardingStatsConstant.ONBOARDING_STATS_DTO_TENANT_ID)
	@Field(OnboardingStatsConstant.ONBOARDING_STATS_DTO_TENANT_ID)
	private String tenantId;

	@JsonProperty(OnboardingStatsConstant.ONBOARDING_STATS_DTO_DATE)
	@Field(OnboardingStatsConstant.ONBOARDING_STATS_DTO_DATE)
	private Date date;
}
