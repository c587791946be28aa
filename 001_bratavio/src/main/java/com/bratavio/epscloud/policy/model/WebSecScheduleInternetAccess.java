/*
 * Embedded schedule of two byte values and a list of WebSecTimeInterval windows, sent under short
 * keys and stored under full names; the bytes always appear in JSON, the list only when not null.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Scheduled internet access: whether it is on, which way the time windows apply and the windows
 * themselves.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class WebSecScheduleInternetAccess {

	@JsonProperty("schint")
	@Field("scheduleInternetAccess")
	private byte scheduleInternetAccess;

	/**
	 * Byte value that decides how the windows apply; 0 when never set.
	 */
	@JsonProperty("alwint")
	@Field("allowInternetAccessType")
	private byte allowInternetAccessType;

	/**
	 * Windows are held in the given order and the given list is kept without copying.
	 */
	@JsonProperty("wstmin")
	@Field("webSecTimeIntervals")
	private List<WebSecTimeInterval> webSecTimeIntervals;

	public byte getScheduleInternetAccess() {
		return scheduleInternetAccess;
	}

	public void setScheduleInternetAccess(byte scheduleInternetAccess) {
		this.scheduleInternetAccess = scheduleInternetAccess;
	}

	public byte getAllowInternetAccessType() {
		return allowInternetAccessType;
	}

	public void setAllowInternetAccessType(byte allowInternetAccessType) {
		this.allowInternetAccessType = allowInternetAccessType;
	}

	public List<WebSecTimeInterval> getWebSecTimeIntervals() {
		return webSecTimeIntervals;
	}

	public void setWebSecTimeIntervals(List<WebSecTimeInterval> webSecTimeIntervals) {
		this.webSecTimeIntervals = webSecTimeIntervals;
	}
}
