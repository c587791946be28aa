/*
 * Maps one DLP dashboard row with two added String keys. Each is indexed in the background and is
 * named chtyp and cntyp in JSON but channelType and contentType in MongoDB, so stored documents
 * keep their names if the JSON keys change.
 */
package com.bratavio.epscloud.reports.datalossprevention.model;

import com.bratavio.epscloud.reports.model.DashboardSummaryDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Dashboard count row of DLP incidents in rptDlpDashboardSummary, per quarter hour, channel and
 * content type.
 */
@Document(collection = "rptDlpDashboardSummary")
@TenantDb
public class DataLossPreventionDashboardSummaryDTO extends DashboardSummaryDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * The chtyp and channelType pair matches DataLossPreventionReportSummaryDTO.
	 */
	@Indexed(background = true)
	@JsonProperty("chtyp")
	@Field("channelType")
	private String channelType;

	/**
	 * contentType has its own index, separate from channelType's; no compound index is declared
	 * here.
	 */
	@Indexed(background = true)
	@JsonProperty("cntyp")
	@Field("contentType")
	private String contentType;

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
}
