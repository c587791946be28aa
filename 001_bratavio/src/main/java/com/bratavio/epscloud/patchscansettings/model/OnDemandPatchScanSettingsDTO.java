/*
 * Holds two on-demand patch scan options on top of the inherited Settings fields, stored in the
 * onDemandPatchScanSettings collection. Each option is saved in MongoDB under its full name but
 * goes to and from JSON under the short keys scm and scpr, which are also the map keys the
 * service's merge step works with.
 */
package com.bratavio.epscloud.patchscansettings.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.actioncommand.model.Settings;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * OnDemandPatchScanSettingsDTO data source objects is an object that
 * encapsulates Patch Scan Settings attributes.
 * 
 */
@Document(collection = "onDemandPatchScanSettings")
public class OnDemandPatchScanSettingsDTO extends Settings {

	private static final long serialVersionUID = 1L;

	/** Scan mode */
	@Field("scanMode")
	@JsonProperty("scm")
	private byte scanMode;

	/** Scan priority */
	@Field("scanPriority")
	@JsonProperty("scpr")
	private byte scanPriority;

	public byte getScanPriority() {
		return scanPriority;
	}

	public void setScanPriority(byte scanPriority) {
		this.scanPriority = scanPriority;
	}

	public byte getScanMode() {
		return scanMode;
	}

	public void setScanMode(byte scanMode) {
		this.scanMode = scanMode;
	}

}
