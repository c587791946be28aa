/*
 * Carries one export event, with its date and module id named by ExportConstant for both JSON and
 * Mongo. Both fields have getters only, so they are filled by mapping.
 */
package com.bratavio.epscloud.stats.export.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.stats.common.model.EpsStatisticsMetadata;
import com.bratavio.epscloud.stats.export.constant.ExportConstant;

import java.util.Date;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Payload of one export: when it ran and which module (an EnumExportModuleId value) it exported.
 */
public class ExportStatistics extends EpsStatisticsMetadata {

	@JsonProperty(ExportConstant.EXPORT_STATISTICS_DTO_DATE)
	@Field(ExportConstant.EXPORT_STATISTICS_DTO_DATE)
	private Date date;

	/**
	 * A payload without a module id reads as 0, because the field is a primitive int.
	 */
	@JsonProperty(ExportConstant.EXPORT_STATISTICS_DTO_MODULE_ID)
	@Field(ExportConstant.EXPORT_STATISTICS_DTO_MODULE_ID)
	private int moduleId;

	public Date getDate() {
		return date;
	}

	public int getModuleId() {
		return moduleId;
	}
}
