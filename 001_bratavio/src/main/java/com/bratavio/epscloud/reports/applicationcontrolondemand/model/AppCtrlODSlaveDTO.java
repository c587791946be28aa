/*
 * Describes one detail row of an application control on-demand scan, stored in the
 * rptAppCtrlODSlave MongoDB collection and serialized to JSON with short keys. It holds
 * application facts such as version, path, install date, publisher, blocked application and
 * category, plus the scanId it shares with the master document. Unlike the master, it extends
 * EpsBaseDTO and has no scan date, scan type, counters or user name.
 */
package com.bratavio.epscloud.reports.applicationcontrolondemand.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import java.util.Date;

import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
@Document(collection = "rptAppCtrlODSlave")
@TenantDb
public class AppCtrlODSlaveDTO extends EpsBaseDTO {
	private static final long serialVersionUID = 1L;
	/**
	 * Indexed in the background like the master's scanId, and stored under the same field name in
	 * both documents; getAppCtrlSlaveReports takes a scanId argument together with the application
	 * type.
	 */
	@JsonProperty(value = "scid")
	@Field(value = "scanId")
	@Indexed(background = true)
	private String scanId;

	@JsonProperty(value = "at")
	@Field(value = "applicationType")
	private int applicationType;

	@JsonProperty(value = "rt")
	@Field(value = "reportType")
	private String reportType;

	@JsonProperty(value = "ba")
	@Field(value = "blockedApplication")
	private String blockedApplication;

	/**
	 * categoryId has its own background index and is the only indexed field here besides scanId.
	 */
	@JsonProperty(value = "ctid")
	@Field(value = "categoryId")
	@Indexed(background = true)
	private String categoryId;

	@JsonProperty(value = "av")
	@Field(value = "applicationVersion")
	private String applicationVersion;

	@JsonProperty(value = "ap")
	@Field(value = "applicationPath")
	private String applicationPath;

	/**
	 * Stored as a date in MongoDB under installationDate and written to JSON under idt; NON_NULL
	 * leaves it out of the JSON when it is null.
	 */
	@JsonProperty(value = "idt")
	@Field(value = "installationDate")
	private Date installationDate;

	@JsonProperty(value = "pnm")
	@Field(value = "publisherName")
	private String publisherName;

	public String getScanId() {
		return scanId;
	}

	public void setScanId(String scanId) {
		this.scanId = scanId;
	}

	public int getApplicationType() {
		return applicationType;
	}

	public void setApplicationType(int applicationType) {
		this.applicationType = applicationType;
	}

	public String getReportType() {
		return reportType;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}

	public String getBlockedApplication() {
		return blockedApplication;
	}

	public void setBlockedApplication(String blockedApplication) {
		this.blockedApplication = blockedApplication;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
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

	public Date getInstallationDate() {
		return installationDate;
	}

	public void setInstallationDate(Date installationDate) {
		this.installationDate = installationDate;
	}

	public String getPublisherName() {
		return publisherName;
	}

	public void setPublisherName(String publisherName) {
		this.publisherName = publisherName;
	}

}
