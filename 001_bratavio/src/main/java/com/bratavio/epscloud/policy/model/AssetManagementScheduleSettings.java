/*
 * Holds the options for a scheduled asset scan: an on/off scan switch, a nested
 * ScheduleConfiguration and a tracking switch. The "shscn" and "shcfg" JSON keys are the same ones
 * that ClientScanScheduleSettings and DataAtRestScanScheduleSettings use.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * NON_NULL can omit only scheduleConfiguration. The two byte switches always serialize and read as
 * 0 when unset.
 */
@JsonInclude(value = Include.NON_NULL)
public class AssetManagementScheduleSettings {

	@JsonProperty("shscn")
	@Field("scheduleScan")
	/**
	 * ScheduleScan: "0-Disable, 1-Enable" Default value is 0
	 */
	private byte scheduleScan;
	@JsonProperty("shcfg")
	@Field("scheduleConfiguration")
	private ScheduleConfiguration scheduleConfiguration;
	@JsonProperty("trkch")
	@Field("trackAssetType")
	/**
	 * TrackAssetType: "0-Disable, 1-Enable"
	 */
	private byte trackAssetType;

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

	public byte getTrackAssetType() {
		return trackAssetType;
	}

	public void setTrackAssetType(byte trackAssetType) {
		this.trackAssetType = trackAssetType;
	}

}
