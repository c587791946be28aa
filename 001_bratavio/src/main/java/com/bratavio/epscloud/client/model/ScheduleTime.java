/*
 * Each part is a byte, 0 until set, with no range check. JSON uses hrs, min and wkDay, while
 * MongoDB stores the last one as weekday, so the JSON key and the stored name differ.
 */
package com.bratavio.epscloud.client.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Time of day (and weekday, for weekly schedules) of an update agent schedule.
 */
public class ScheduleTime {

	@JsonProperty("hrs")
	@Field("hrs")
	private byte hrs;

	@JsonProperty("min")
	@Field("min")
	private byte min;

	@JsonProperty("wkDay")
	@Field("weekday")
	private byte weekday;

	public byte getHrs() {
		return hrs;
	}

	public void setHrs(byte hrs) {
		this.hrs = hrs;
	}

	public byte getMin() {
		return min;
	}

	public void setMin(byte min) {
		this.min = min;
	}

	public byte getWeekday() {
		return weekday;
	}

	public void setWeekday(byte weekday) {
		this.weekday = weekday;
	}

}
