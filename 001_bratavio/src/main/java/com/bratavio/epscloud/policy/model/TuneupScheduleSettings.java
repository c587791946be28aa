/*
 * Embedded bean of two byte values and a nested ScheduleConfiguration, sent under short JSON keys
 * and stored under full names.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Tuneup schedule: whether it is on, when it runs and which tuneup is made.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TuneupScheduleSettings {

	/**
	 * Byte flag, always serialized, 0 when never set.
	 */
	@JsonProperty("shscn")
	@Field("scheduleScan")
	private byte scheduleScan;

	/**
	 * A nested object; when null it is left out of JSON entirely, so readers must handle its
	 * absence.
	 */
	@JsonProperty("shcfg")
	@Field("scheduleConfiguration")
	private ScheduleConfiguration scheduleConfiguration;

	/**
	 * Same Java name as the field of TuneupSettingsDTO, but serialized under its own key tty here.
	 */
	@JsonProperty("tty")
	@Field("tuneupSettingsType")
	private byte tuneupSettingsType;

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

	public byte getTuneupSettingsType() {
		return tuneupSettingsType;
	}

	public void setTuneupSettingsType(byte tuneupSettingsType) {
		this.tuneupSettingsType = tuneupSettingsType;
	}
}
