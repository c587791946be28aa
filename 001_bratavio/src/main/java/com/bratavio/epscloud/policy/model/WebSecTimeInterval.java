/*
 * Embedded window of five bytes, each with a short JSON key and a full stored name; being
 * primitives, all five always appear in JSON, 0 when unset.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * A time window of one day (0 for every day) in which internet access is scheduled.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class WebSecTimeInterval {

	@JsonProperty("accday")
	@Field("accessDay")
	private byte accessDay;

	/**
	 * Start and end are stored as separate hour and minute bytes; e.g. 08:30 to 17:45 is 8, 30, 17
	 * and 45. A byte holds up to 127, enough for hours and minutes, and nothing here checks the
	 * ranges or that the end follows the start.
	 */
	@JsonProperty("sttmhr")
	@Field("startTimeHrs")
	private byte startTimeHrs;

	@JsonProperty("sttmmn")
	@Field("startTimeMin")
	private byte startTimeMin;

	@JsonProperty("entmhr")
	@Field("endTimeHrs")
	private byte endTimeHrs;

	@JsonProperty("entmmn")
	@Field("endTimeMin")
	private byte endTimeMin;

	public byte getAccessDay() {
		return accessDay;
	}

	public void setAccessDay(byte accessDay) {
		this.accessDay = accessDay;
	}

	public byte getStartTimeHrs() {
		return startTimeHrs;
	}

	public void setStartTimeHrs(byte startTimeHrs) {
		this.startTimeHrs = startTimeHrs;
	}

	public byte getStartTimeMin() {
		return startTimeMin;
	}

	public void setStartTimeMin(byte startTimeMin) {
		this.startTimeMin = startTimeMin;
	}

	public byte getEndTimeHrs() {
		return endTimeHrs;
	}

	public void setEndTimeHrs(byte endTimeHrs) {
		this.endTimeHrs = endTimeHrs;
	}

	public byte getEndTimeMin() {
		return endTimeMin;
	}

	public void setEndTimeMin(byte endTimeMin) {
		this.endTimeMin = endTimeMin;
	}
}
