/*
 * Mongo document in the epsMonthlyJobStats collection that records, per tenant, the outcome of a
 * monthly job for a given month and year, with a free-text description. The annotations rename
 * fields, so the Java names monthlyJobStatus and description appear in storage and JSON as status
 * and desc.
 */
package com.bratavio.epscloud.common.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(JsonInclude.Include.NON_NULL)
@Document("epsMonthlyJobStats")
public class EPSMonthlyReportStats extends EpsBaseDTO{
	
	private static final long serialVersionUID = 1L;

	@JsonProperty("tenantId")
	@Field("tenantId")
	private String tenantId;
	
	/**
	 * A primitive boolean, so an unrecorded status reads as false and is always serialized. Its
	 * getter uses the get prefix rather than is.
	 */
	@JsonProperty("status")
	@Field("status")
	private boolean monthlyJobStatus;
	
	@JsonProperty("desc")
	@Field("desc")
	private String description;
	
	@JsonProperty("month")
	@Field("month")
	private int month;
	
	@JsonProperty("year")
	@Field("year")
	private int year;

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public boolean getMonthlyJobStatus() {
		return monthlyJobStatus;
	}

	public void setMonthlyJobStatus(boolean monthlyJobStatus) {
		this.monthlyJobStatus = monthlyJobStatus;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}
}
