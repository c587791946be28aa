/*
 * Holds the sync schedule embedded under syncScheduler in a PatchServerDTO record; the values are
 * stored as given, with no validation and no time parsing here.
 */
package com.bratavio.epscloud.onprem.patchserver.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Field;

public class SyncScheduler {

	/**
	 * Being a byte, Day, like RepeatBy, accepts only values from -128 to 127 in JSON.
	 */
	@JsonProperty("Day")
	@Field("day")
	private byte day;

	@JsonProperty("RepeatBy")
	@Field("repeatBy")
	private byte repeatBy;

	@JsonProperty("StartTime")
	@Field("startTime")
	private String startTime;

	public byte getDay() {
		return day;
	}

	public void setDay(byte day) {
		this.day = day;
	}

	public byte getRepeatBy() {
		return repeatBy;
	}

	public void setRepeatBy(byte repeatBy) {
		this.repeatBy = repeatBy;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

}
