/*
 * Carries one download's tool id on top of EpsStatisticsMetadata's tenant id;
 * ToolsStatsServiceImpl reads both.
 */
package com.bratavio.epscloud.stats.tools.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.stats.common.model.EpsStatisticsMetadata;
import com.bratavio.epscloud.stats.tools.constant.ToolsStatsConstant;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Payload of one tool download of a tenant.
 */
public class ToolsStatistics extends EpsStatisticsMetadata {

	/**
	 * An EnumClientPackagerType value; the tools are DC_CONFIG_TOOL, DLP_WHITELISTING_TOOL and
	 * APPLICATION_CONTROL_SIGNATURE_MAKER_TOOL.
	 */
	@JsonProperty(ToolsStatsConstant.TOOLS_STATS_DTO_PACKAGE_TYPE)
	@Field(ToolsStatsConstant.TOOLS_STATS_DTO_PACKAGE_TYPE)
	private int packageType;

	/**
	 * Used as an index into EnumClientPackagerType.values(), so it must be a valid ordinal; when
	 * absent from the payload it is 0.
	 */
	public int getPackageType() {
		return packageType;
	}
}
