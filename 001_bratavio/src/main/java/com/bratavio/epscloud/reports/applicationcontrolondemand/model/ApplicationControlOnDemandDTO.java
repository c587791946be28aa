/*
 * Represents one flat application control on-demand report row that combines the master's scan
 * fields (date, id, type, user name) with the slave's application fields in a single document.
 * This is the element type of the batch that insertApplicationControlOnDemandReports receives. Its
 * formatPayload override turns the row into one ^-separated key=value string. Because @Document
 * names no collection, Spring Data MongoDB derives the collection name from the class name instead
 * of using an rpt-prefixed name like the other two documents.
 */
package com.bratavio.epscloud.reports.applicationcontrolondemand.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.reports.model.CommonReportDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import java.util.Date;

import org.springframework.data.mongodb.core.index.IndexDirection;
import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document
@TenantDb
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class ApplicationControlOnDemandDTO extends CommonReportDTO {
	private static final long serialVersionUID = 1L;

	@Indexed(direction = IndexDirection.DESCENDING, background = true)
	@JsonProperty(value = "scdt")
	@Field(value = "scanDate")
	private Date scanDate;
	@JsonProperty(value = "scid")
	@Field(value = "scanId")
	@Indexed(background = true)
	private String scanId;

	@JsonProperty(value = "sct")
	@Field(value = "scanType")
	private String scanType;
	
	/**
	 * A String here, while AppCtrlODMasterDTO and AppCtrlODSlaveDTO store applicationType as an
	 * int under the same stored name, so values moved between them must be parsed or formatted.
	 */
	@JsonProperty(value = "at")
	@Field(value = "applicationType")
	private String applicationType;

	@JsonProperty(value = "rt")
	@Field(value = "reportType")
	private String reportType;

	@JsonProperty(value = "ba")
	@Field(value = "blockedApplication")
	private String blockedApplication;

	/**
	 * Together with scanDate, scanId and userName, one of four indexed fields in this document.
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

	@JsonProperty(value = "idt")
	@Field(value = "installationDate")
	private Date installationDate;
	
	@JsonProperty(value = "pnm")
	@Field(value = "publisherName")
	private String publisherName;

	@JsonProperty(value = "unm")
	@Field(value = "userName")
	@Indexed(background = true)
	private String userName;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Date getScanDate() {
		return scanDate;
	}

	public void setScanDate(Date scanDate) {
		this.scanDate = scanDate;
	}

	public String getScanId() {
		return scanId;
	}

	public void setScanId(String scanId) {
		this.scanId = scanId;
	}

	public String getScanType() {
		return scanType;
	}

	public void setScanType(String scanType) {
		this.scanType = scanType;
	}

	public String getApplicationType() {
		return applicationType;
	}

	public void setApplicationType(String applicationType) {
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

	/**
	 * Converting ApplicationControlOnDemandDTO to a simple single level string
	 * delimeted by ^
	 */
	@Override
	public String formatPayload() {

		// Builds the string by plain concatenation in a fixed order: scanDate, scanId, scanType,
		// applicationType, reportType, blockedApplication, categoryId, applicationVersion,
		// applicationPath, installationDate, publisherName, userName. Null fields print as the
		// text null and dates use Date.toString. For example, a row with only scanId "s1" set
		// gives "scanDate=null^scanId=s1^scanType=null..." ending in "^userName=null". Values are
		// inserted unescaped, so a ^ or = inside a value appears in the output as is.
		return ("scanDate=" + scanDate + "^scanId=" + scanId + "^scanType=" + scanType + "^applicationType="
				+ applicationType + "^reportType=" + reportType + "^blockedApplication=" + blockedApplication
				+ "^categoryId=" + categoryId + "^applicationVersion=" + applicationVersion + "^applicationPath="
				+ applicationPath + "^installationDate=" + installationDate + "^publisherName=" + publisherName + "^userName=" + userName);
	}
}
