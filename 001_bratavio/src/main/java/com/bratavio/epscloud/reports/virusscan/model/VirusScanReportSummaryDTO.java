/*
 * Spring Data maps this class to a MongoDB document and Jackson maps it to JSON, each through its
 * own annotations, so one field carries two names.
 */
package com.bratavio.epscloud.reports.virusscan.model;

import com.bratavio.epscloud.reports.model.ReportSummaryDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Report count row of virus scan incidents in rptVirusScanReportSummary; adds the user to the
 * shared summary fields.
 */
@Document(collection = "rptVirusScanReportSummary")
@TenantDb
public class VirusScanReportSummaryDTO extends ReportSummaryDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Indexed for lookups by user and built in the background; JSON reads and writes the short key
	 * unm, while MongoDB keeps userName.
	 */
	@Indexed(background = true)
	@JsonProperty("unm")
	@Field("userName")
	private String userName;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
