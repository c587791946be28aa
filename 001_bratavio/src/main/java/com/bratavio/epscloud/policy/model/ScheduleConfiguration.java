/*
 * Holds one schedule as eight byte-coded values, each mapped to a long MongoDB key and a short
 * JSON key, with getters and setters only.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Every field is a primitive byte, so NON_NULL never removes any of them: all eight keys are
 * always written, and unset values serialise as 0.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ScheduleConfiguration {

	@JsonProperty(value = "freq")
	@Field(value = "frequency")
	private byte frequency;

	@JsonProperty(value = "wkdy")
	@Field(value = "weekday")
	private byte weekday;

	/**
	 * Start hour and minute are separate bytes with no range check. A byte holds -128 to 127,
	 * which is enough for 0 to 23 and 0 to 59, but out-of-range values are stored as given.
	 */
	@JsonProperty(value = "shr")
	@Field(value = "startHrs")
	private byte startHrs;

	@JsonProperty(value = "smin")
	@Field(value = "startMin")
	private byte startMin;

	@JsonProperty(value = "rptsc")
	@Field(value = "repeatScan")
	private byte repeatScan;

	@JsonProperty(value = "rpthr")
	@Field(value = "repeatHrs")
	private byte repeatHrs;

	/**
	 * The JSON key "rtiim" and the Mongo key "offlineNotification" both refer to this one field,
	 * and changing either one changes only that format.
	 */
	@JsonProperty(value = "rtiim")
	@Field(value = "offlineNotification")
	private byte offlineNotification;
	
	@JsonProperty(value = "rptwks")
	@Field(value = "repeatWks")
	private byte repeatWks;
	
	public byte getRepeatWks() {
		return repeatWks;
	}

	public void setRepeatWks(byte repeatWks) {
		this.repeatWks = repeatWks;
	}

	public byte getFrequency() {
		return frequency;
	}

	public void setFrequency(byte frequency) {
		this.frequency = frequency;
	}

	public byte getWeekday() {
		return weekday;
	}

	public void setWeekday(byte weekday) {
		this.weekday = weekday;
	}

	public byte getStartHrs() {
		return startHrs;
	}

	public void setStartHrs(byte startHrs) {
		this.startHrs = startHrs;
	}

	public byte getStartMin() {
		return startMin;
	}

	public void setStartMin(byte startMin) {
		this.startMin = startMin;
	}

	public byte getRepeatScan() {
		return repeatScan;
	}

	public void setRepeatScan(byte repeatScan) {
		this.repeatScan = repeatScan;
	}

	public byte getRepeatHrs() {
		return repeatHrs;
	}

	public void setRepeatHrs(byte repeatHrs) {
		this.repeatHrs = repeatHrs;
	}

	public byte getOfflineNotification() {
		return offlineNotification;
	}

	public void setOfflineNotification(byte offlineNotification) {
		this.offlineNotification = offlineNotification;
	}
	

	
}
