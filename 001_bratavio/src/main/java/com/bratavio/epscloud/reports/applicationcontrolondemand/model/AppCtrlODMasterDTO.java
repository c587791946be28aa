/*
 * Describes one summary record of an application control on-demand scan, which is stored as a
 * document in the rptAppCtrlODMaster MongoDB collection and sent as JSON. Each field has two
 * names: a short JSON key from @JsonProperty and a longer stored field name from @Field. Code that
 * builds Mongo queries must use the stored names, while API clients see the short keys.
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

/**
 * NON_NULL leaves null object fields out of the JSON, but the int counters are primitives, so they
 * are always written, as 0 when never set.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@Document(collection = "rptAppCtrlODMaster")
@TenantDb
public class AppCtrlODMasterDTO extends CommonReportDTO {
	private static final long serialVersionUID = 1L;

	/**
	 * Descending index on the stored scanDate field, which suits queries that list the newest
	 * scans first; background = true asks MongoDB to build the index without blocking the
	 * collection.
	 */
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
	 * Held as an int here and in the slave document, while the flat report DTO keeps
	 * applicationType as a String, so copying a value between them needs a conversion.
	 */
	@JsonProperty(value = "at")
	@Field(value = "applicationType")
	private int applicationType;

	@JsonProperty(value = "rt")
	@Field(value = "reportType")
	private String reportType;

	/**
	 * The stored name is unauthAppCnt, not the Java field name, so Mongo queries and sorts on this
	 * counter must use unauthAppCnt.
	 */
	@JsonProperty(value = "ucnt")
	@Field(value = "unauthAppCnt")
	private int unAuthrizedAppCnt;

	@JsonProperty(value = "acnt")
	@Field(value = "authAppCnt")
	private int authrizedAppCnt;

	@JsonProperty(value = "icnt")
	@Field(value = "installedAppCnt")
	private int installedAppCnt;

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

	public int getUnAuthrizedAppCnt() {
		return unAuthrizedAppCnt;
	}

	public void setUnAuthrizedAppCnt(int unAuthrizedAppCnt) {
		this.unAuthrizedAppCnt = unAuthrizedAppCnt;
	}

	public int getAuthrizedAppCnt() {
		return authrizedAppCnt;
	}

	public void setAuthrizedAppCnt(int authrizedAppCnt) {
		this.authrizedAppCnt = authrizedAppCnt;
	}

	public int getInstalledAppCnt() {
		return installedAppCnt;
	}

	public void setInstalledAppCnt(int installedAppCnt) {
		this.installedAppCnt = installedAppCnt;
	}
}
