/*
 * Maps the MSSP counter documents in the collection named by MSSPConstant; the fields have no
 * accessors here, so they are reached only through the mapping annotations. NON_NULL leaves a null
 * tenantId or date out of the JSON.
 */
package com.bratavio.epscloud.stats.mssp.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.stats.mssp.constant.MSSPConstant;
import com.bratavio.platform.mongo.driver.dto.MongoDTO;

import java.util.Date;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * One document per tenant, GMT day and module; cnt counts the MSSP actions reported for them.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Document(collection = MSSPConstant.MSSP_STATS_DTO_COLLECTION_NAME)
public class MSSPStatsDTO extends MongoDTO {

	private static final long serialVersionUID = 1873532411298816640L;

	@JsonProperty(MSSPConstant.MSSP_STATS_DTO_TENANT_ID)
	@Field(MSSPConstant.MSSP_STATS_DTO_TENANT_ID)
	private String tenantId;

	@JsonProperty(MSSPConstant.MSSP_STATS_DTO_DATE)
	@Field(MSSPConstant.MSSP_STATS_DTO_DATE)
	private Date date;

	/**
	 * moduleId and count are primitive ints, so NON_NULL never drops them, and an unset value
	 * appears as 0.
	 */
	@JsonProperty(MSSPConstant.MSSP_STATS_DTO_MODULE_ID)
	@Field(MSSPConstant.MSSP_STATS_DTO_MODULE_ID)
	private int moduleId;

	@JsonProperty(MSSPConstant.MSSP_STATS_DTO_COUNT)
	@Field(MSSPConstant.MSSP_STATS_DTO_COUNT)
	private int count;
}
