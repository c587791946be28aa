/*
 * Holds a tenant id with a month and a year for one report request; the setters take any int, and
 * a month or year that is never set stays 0.
 */
package com.bratavio.epscloud.whitelistedIPconfig.model;

/**
 * A tenant and the month (of a year) for which its monthly report is to be generated on request.
 */
public class MonthlyJobSpecificTenantDTO {

	private String tenantId;

	private int month;

	private int year;

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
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
