/*
 * Keeps the user under unm in JSON and userName in MongoDB, the same pair as the other report
 * summary rows, with a background index.
 */
package com.bratavio.epscloud.reports.firewall.model;

import com.bratavio.epscloud.reports.model.ReportSummaryDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Report count row of firewall incidents in rptFirewallReportSummary; adds the user to the shared
 * summary fields.
 */
@Document(collection = "rptFirewallReportSummary")
@TenantDb
public class FirewallReportSummaryDTO extends ReportSummaryDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until set; nothing here checks its form.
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
