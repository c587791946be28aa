/*
 * Maps one summary row for the application control dashboard. Jackson reads and writes the short
 * keys ctid and bs, while MongoDB stores categoryId and blockedStatus, so a rename on one side
 * leaves the other format and existing documents unchanged.
 */
package com.bratavio.epscloud.reports.applicationcontrolonaccess.model;

import com.bratavio.epscloud.reports.model.DashboardSummaryDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Dashboard count row of application control events in rptAppCtrlOADashSummary, per quarter hour,
 * category and blocked status.
 */
@Document(collection = "rptAppCtrlOADashSummary")
@TenantDb
public class AppCtrlOADashSummaryDTO extends DashboardSummaryDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Declares a background-built index on categoryId; blockedStatus has none.
	 */
	@Indexed(background = true)
	@JsonProperty("ctid")
	@Field("categoryId")
	private String categoryId;

	/**
	 * Kept as a free String; no set of values is checked here.
	 */
	@JsonProperty("bs")
	@Field("blockedStatus")
	private String blockedStatus;

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getBlockedStatus() {
		return blockedStatus;
	}

	public void setBlockedStatus(String blockedStatus) {
		this.blockedStatus = blockedStatus;
	}
}
