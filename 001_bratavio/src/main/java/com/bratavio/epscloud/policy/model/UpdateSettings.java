/*
 * Embedded body of an update feature policy: seven byte values and a list of update managers, each
 * with a short JSON key and a full stored name. The bytes are always serialized, 0 when unset,
 * while a null manager list is omitted. PolicyServiceImpl reads updateMode and the list to find an
 * endpoint's update URL, and edits the list when an update agent is removed.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Update settings of a policy: automatic updates, their schedule, and where clients download them
 * (update mode; with mode 4 from the listed update managers).
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UpdateSettings {

	@JsonProperty("updt")
	@Field("automaticUpdate")
	private byte automaticUpdate;

	@JsonProperty("ntfy")
	@Field("updateNotifyWindow")
	private byte updateNotifyWindow;

	@JsonProperty("freq")
	@Field("updateFrequency")
	private byte updateFrequency;

	/**
	 * Hour and minute of the start time are separate bytes; e.g. a start at 21:30 is stored as 21
	 * and 30.
	 */
	@JsonProperty("hh")
	@Field("updateStartTimeHr")
	private byte updateStartTimeHr;

	@JsonProperty("mm")
	@Field("updateStartTimeMin")
	private byte updateStartTimeMin;

	@JsonProperty("rep")
	@Field("updateRepeatHr")
	private byte updateRepeatHr;

	/**
	 * getUAURLbyClientGuid compares this with a PolicyConstant value and only then looks at the
	 * manager list.
	 */
	@JsonProperty("mod")
	@Field("updateMode")
	private byte updateMode;

	/**
	 * Order matters: only the first entry's URL is handed out for endpoints, and entries are
	 * removed from this list in place by GUID.
	 */
	@JsonProperty("ums")
	@Field("updateManagerBasicInfoList")
	private List<UpdateManagerBasicInfo> updateManagerBasicInfoList;

	public byte getAutomaticUpdate() {
		return automaticUpdate;
	}

	public void setAutomaticUpdate(byte automaticUpdate) {
		this.automaticUpdate = automaticUpdate;
	}

	public byte getUpdateNotifyWindow() {
		return updateNotifyWindow;
	}

	public void setUpdateNotifyWindow(byte updateNotifyWindow) {
		this.updateNotifyWindow = updateNotifyWindow;
	}

	public byte getUpdateFrequency() {
		return updateFrequency;
	}

	public void setUpdateFrequency(byte updateFrequency) {
		this.updateFrequency = updateFrequency;
	}

	public byte getUpdateStartTimeHr() {
		return updateStartTimeHr;
	}

	public void setUpdateStartTimeHr(byte updateStartTimeHr) {
		this.updateStartTimeHr = updateStartTimeHr;
	}

	public byte getUpdateStartTimeMin() {
		return updateStartTimeMin;
	}

	public void setUpdateStartTimeMin(byte updateStartTimeMin) {
		this.updateStartTimeMin = updateStartTimeMin;
	}

	public byte getUpdateRepeatHr() {
		return updateRepeatHr;
	}

	public void setUpdateRepeatHr(byte updateRepeatHr) {
		this.updateRepeatHr = updateRepeatHr;
	}

	public byte getUpdateMode() {
		return updateMode;
	}

	public void setUpdateMode(byte updateMode) {
		this.updateMode = updateMode;
	}

	public List<UpdateManagerBasicInfo> getUpdateManagerBasicInfoList() {
		return updateManagerBasicInfoList;
	}

	public void setUpdateManagerBasicInfoList(List<UpdateManagerBasicInfo> updateManagerBasicInfoList) {
		this.updateManagerBasicInfoList = updateManagerBasicInfoList;
	}
}
