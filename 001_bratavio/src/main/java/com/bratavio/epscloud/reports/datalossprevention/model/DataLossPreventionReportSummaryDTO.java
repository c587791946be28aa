/*
 * Maps one DLP report summary row. Each added String field has a short JSON key and a long MongoDB
 * key and carries its own background index, three single-field indexes in all. The channel and
 * content keys match DataLossPreventionDashboardSummaryDTO.
 */
package com.bratavio.epscloud.reports.datalossprevention.model;

import com.bratavio.epscloud.reports.model.ReportSummaryDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Report count row of DLP incidents in rptDlpReportSummary; adds channel, content type and user to
 * the shared summary fields.
 */
@Document(collection = "rptDlpReportSummary")
@TenantDb
public class DataLossPreventionReportSummaryDTO extends ReportSummaryDTO {

	private static final long serialVersionUID = 1L;

	@Indexed(background = true)
	@JsonProperty("chtyp")
	@Field("channelType")
	private String channelType;

	/**
	 * Values are free Strings; nothing here limits them to known content types.
	 */
	@Indexed(background = true)
	@JsonProperty("cntyp")
	@Field("contentType")
	private String contentType;

	/**
	 * Same unm and userName pair as the other report summary rows, so a user name is stored under
	 * the same key in each.
	 */
	@Indexed(background = true)
	@JsonProperty("unm")
	@Field("userName")
	private String userName;

	public String getChannelType() {
		return channelType;
	}

	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
