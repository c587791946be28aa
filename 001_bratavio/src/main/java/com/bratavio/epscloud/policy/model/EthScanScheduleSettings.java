/*
 * Pairs a byte schedule-scan switch with a ScheduleConfiguration object, mapped to the JSON keys
 * shscn and shcfg.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class EthScanScheduleSettings {
	@JsonProperty(value = "shscn")
	@Field(value = "scheduleScan")
	private byte scheduleScan;

	@Field(value = "scheduleConfiguration")
	@JsonProperty(value = "shcfg")
	private ScheduleConfiguration scheduleConfiguration;

	public byte getScheduleScan() {
		return scheduleScan;
	}

	public void setScheduleScan(byte scheduleScan) {
		this.scheduleScan = scheduleScan;
	}

	/**
	 * The configuration is null until set and is then omitted from the JSON, while scheduleScan is
	 * always written. Nothing here requires a configuration when the switch is on.
	 */
	public ScheduleConfiguration getScheduleConfiguration() {
		return scheduleConfiguration;
	}

	public void setScheduleConfiguration(ScheduleConfiguration scheduleConfiguration) {
		this.scheduleConfiguration = scheduleConfiguration;
	}

}
