/*
 * Groups a scheduleScan byte, a nested ScheduleConfiguration, a scan type byte and a scan priority
 * byte. Each sits under a short JSON key and a longer MongoDB field name.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ApplicationControlScheduleSettings {
	
	@JsonProperty("shscn")
	@Field("scheduleScan")
	private byte scheduleScan;
	
	/**
	 * Embedded as a sub-document, and the only field NON_NULL can drop from JSON.
	 */
	@JsonProperty("shcfg")
	@Field("scheduleConfiguration")
	private ScheduleConfiguration scheduleConfiguration;
	
	@JsonProperty("sctyp")
	@Field("appScanType")
	private byte appScanType;
	
	@JsonProperty("scpr")
	@Field("scanPriority")
	private byte scanPriority;

	public byte getAppScanType() {
		return appScanType;
	}

	public void setAppScanType(byte appScanType) {
		this.appScanType = appScanType;
	}

	public byte getScanPriority() {
		return scanPriority;
	}

	public void setScanPriority(byte scanPriority) {
		this.scanPriority = scanPriority;
	}

}
