/*
 * Holds three asset-management switches, each a byte. In JSON each switch has a short code as its
 * key, and in MongoDB its key spells out the field name.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Every field is a primitive byte, so NON_NULL never removes anything here. An unset switch is
 * written as 0.
 */
@JsonInclude(value = Include.NON_NULL)
public class AssetManagementSettings {

	@JsonProperty("astmg")
	@Field("assetManagement")
	/**
	 * 0-Disable , 1-Enable
	 */
	private byte assetManagement;
	
	@JsonProperty("tswch")
	@Field("trackSoftwareChanges")
	/**
	 * 0-Disable , 1-Enable
	 */
	private byte trackSoftwareChanges;
	
	@JsonProperty("thwch")
	@Field("trackHardwareChanges")
	/**
	 * 0-Disable , 1-Enable
	 */
	private byte trackHardwareChanges;

	public byte getTrackSoftwareChanges() {
		return trackSoftwareChanges;
	}

	public void setTrackSoftwareChanges(byte trackSoftwareChanges) {
		this.trackSoftwareChanges = trackSoftwareChanges;
	}

	public byte getTrackHardwareChanges() {
		return trackHardwareChanges;
	}

	public void setTrackHardwareChanges(byte trackHardwareChanges) {
		this.trackHardwareChanges = trackHardwareChanges;
	}

	public byte getAssetManagement() {
		return assetManagement;
	}

	/**
	 * The setters accept any byte, and nothing in this class limits values to 0 or 1.
	 */
	public void setAssetManagement(byte assetManagement) {
		this.assetManagement = assetManagement;
	}

}
