/*
 * Maps the per-tenant tool count documents so the DAO's upsert finds their collection; the class
 * declares no accessors, and its counters are written by the DAO's increments by key.
 */
package com.bratavio.epscloud.stats.tools.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.stats.tools.constant.ToolsStatsConstant;
import com.bratavio.platform.mongo.driver.dto.MongoDTO;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * One document per tenant with its downloads of each tool.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Document(collection = ToolsStatsConstant.TOOLS_DOWNLOAD_PER_TENANT_COLLECTION_NAME)
public class ToolsStatsDTO extends MongoDTO {

	/**
	 * Fixed so serialized instances stay compatible when fields change.
	 */
	private static final long serialVersionUID = 4996270315066734652L;

	/**
	 * The upsert's match key, so repeat downloads of a tenant update the same document.
	 */
	@JsonProperty(ToolsStatsConstant.TOOLS_STATS_DTO_TENANT_ID)
	@Field(ToolsStatsConstant.TOOLS_STATS_DTO_TENANT_ID)
	private String tenantId;

	/**
	 * A counter reads as 0 from a document where that tool was never incremented.
	 */
	@JsonProperty(ToolsStatsConstant.TOOLS_STATS_DTO_DC_CONFIG_TOOL)
	@Field(ToolsStatsConstant.TOOLS_STATS_DTO_DC_CONFIG_TOOL)
	private int dcConfigTool;

	@JsonProperty(ToolsStatsConstant.TOOLS_STATS_DTO_DLP_WHITELISTING_TOOL)
	@Field(ToolsStatsConstant.TOOLS_STATS_DTO_DLP_WHITELISTING_TOOL)
	private int dlpWhitelistingTool;

	@JsonProperty(ToolsStatsConstant.TOOLS_STATS_DTO_APPCTRL_SIGNATURE_MAKER_TOOL)
	@Field(ToolsStatsConstant.TOOLS_STATS_DTO_APPCTRL_SIGNATURE_MAKER_TOOL)
	private int appCtrlSignatureMakerTool;
}
