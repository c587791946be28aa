/*
 * Wraps a data-at-rest scan in a schedule. The "shscn" switch and "shcfg" configuration keys match
 * the other schedule classes, and the scan options nest under "scnset" as DataAtRestScanSettings.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(Include.NON_NULL)
public class DataAtRestScanScheduleSettings {

	@Field("scheduleScan")
	@JsonProperty("shscn")
	private byte scheduleScan;
	/**
	 * This field is public, so callers can assign it directly as well as through the setter. Both
	 * routes write the same field.
	 */
	@Field("scheduleConfiguration")
	@JsonProperty("shcfg")
	public ScheduleConfiguration scheduleConfiguration;
	@Field("dataAtRestScanSettings")
	@JsonProperty("scnset")
	private DataAtRestScanSettings dataAtRestScanSettings;

	public byte getScheduleScan() {
		return scheduleScan;
	}

	public void setScheduleScan(byte scheduleScan) {
		this.scheduleScan = scheduleScan;
	}

	public ScheduleConfiguration getScheduleConfiguration() {
		return scheduleConfiguration;
	}

	public void setScheduleConfiguration(ScheduleConfiguration scheduleConfiguration) {
		this.scheduleConfiguration = scheduleConfiguration;
	}

	public DataAtRestScanSettings getDataAtRestScanSettings() {
		return dataAtRestScanSettings;
	}

	public void setDataAtRestScanSettings(DataAtRestScanSettings dataAtRestScanSettings) {
		this.dataAtRestScanSettings = dataAtRestScanSettings;
	}
}
