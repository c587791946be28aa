/*
 * Maps one application control event to a MongoDB document and to JSON. Each field pairs a short
 * JSON key with a long stored key, and NON_NULL drops unset fields from JSON output, so a client
 * sees only the fields that were recorded. All seven fields are Strings with no checks here, and
 * the category, blocked status and user keys match those of AppCtrlOADashSummaryDTO and
 * AppCtrlOARptSummaryDTO.
 */
package com.bratavio.epscloud.reports.applicationcontrolonaccess.model;

import com.bratavio.epscloud.reports.model.CommonReportDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * One application control event reported by a client: the application that was blocked or allowed,
 * its category and which application control (old or new) reported it.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Document(collection = "rptApplicatioControlOnAccess")
@TenantDb
public class ApplicationControlOnAccessDTO extends CommonReportDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Only userName and categoryId carry indexes; no index is declared for the application, path
	 * or version.
	 */
	@Indexed(background = true)
	@JsonProperty("unm")
	@Field("userName")
	private String userName;

	@Indexed(background = true)
	@JsonProperty("ctid")
	@Field("categoryId")
	private String categoryId;

	@JsonProperty("ba")
	@Field("blockedApplication")
	private String blockedApplication;

	@JsonProperty("av")
	@Field("applicationVersion")
	private String applicationVersion;

	/**
	 * applicationPath and applicationVersion are plain Strings, null when none was set; NON_NULL
	 * then omits them from JSON.
	 */
	@JsonProperty("ap")
	@Field("applicationPath")
	private String applicationPath;

	/**
	 * Stored as a free String; this class applies no check on appCtrlType values.
	 */
	@JsonProperty("actype")
	@Field("appCtrlType")
	private String appCtrlType;

	/**
	 * Same bs and blockedStatus key pair as the two summary rows.
	 */
	@JsonProperty("bs")
	@Field("blockedStatus")
	private String blockedStatus;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getBlockedApplication() {
		return blockedApplication;
	}

	public void setBlockedApplication(String blockedApplication) {
		this.blockedApplication = blockedApplication;
	}

	public String getApplicationVersion() {
		return applicationVersion;
	}

	public void setApplicationVersion(String applicationVersion) {
		this.applicationVersion = applicationVersion;
	}

	public String getApplicationPath() {
		return applicationPath;
	}

	public void setApplicationPath(String applicationPath) {
		this.applicationPath = applicationPath;
	}

	public String getAppCtrlType() {
		return appCtrlType;
	}

	public void setAppCtrlType(String appCtrlType) {
		this.appCtrlType = appCtrlType;
	}

	public String getBlockedStatus() {
		return blockedStatus;
	}

	public void setBlockedStatus(String blockedStatus) {
		this.blockedStatus = blockedStatus;
	}
}
