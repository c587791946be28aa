/*
 * Maps one report summary row for application control, adding three String keys to those of
 * ReportSummaryDTO. Each has a short JSON name (ctid, bs, unm) and a long MongoDB name, so
 * renaming the JSON key leaves stored documents readable, while renaming a @Field key does not.
 */
package com.bratavio.epscloud.reports.applicationcontrolonaccess.model;

import com.bratavio.epscloud.reports.model.ReportSummaryDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Report count row of application control events in rptAppCtrlOARptSummary; adds category, blocked
 * status and user to the shared summary fields.
 */
@Document(collection = "rptAppCtrlOARptSummary")
@TenantDb
public class AppCtrlOARptSummaryDTO extends ReportSummaryDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * categoryId and userName are indexed; blockedStatus is the only field here without one.
	 */
	@Indexed(background = true)
	@JsonProperty("ctid")
	@Field("categoryId")
	private String categoryId;

	@JsonProperty("bs")
	@Field("blockedStatus")
	private String blockedStatus;

	/**
	 * Uses the same unm and userName keys as ApplicationControlOnAccessDTO.
	 */
	@Indexed(background = true)
	@JsonProperty("unm")
	@Field("userName")
	private String userName;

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

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
