/*
 * Holds a before-and-after pair of BIOS values for an asset management report: manufacturer,
 * version and date. The JSON key and the stored field name of each field are identical, and the
 * class has no collection mapping of its own.
 */
package com.bratavio.epscloud.reports.assetmgmnt.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

import org.springframework.data.mongodb.core.mapping.Field;

public class AssetReportBiosDetailDTO {

	// Old Version  (AssetMgmt Report)
	@JsonProperty("oldManufacturer")
	@Field("oldManufacturer")
	private String oldManufacturer;

	@JsonProperty("oldVersion")
	@Field("oldVersion")
	private String oldVersion;

	@JsonProperty("oldDate")
	@Field("oldDate")
	private Date oldDate;

	// New Version  (AssetMgmt Report)
	@JsonProperty("newManufacturer")
	@Field("newManufacturer")
	private String newManufacturer;

	/**
	 * Versions are kept as strings, so they compare only as text and not as numbers.
	 */
	@JsonProperty("newVersion")
	@Field("newVersion")
	private String newVersion;

	@JsonProperty("newDate")
	@Field("newDate")
	private Date newDate;

	/**
	 * Plain accessors with no checks, and old and new values are set independently, so either side
	 * can be left null.
	 */
	public String getOldManufacturer() {
		return oldManufacturer;
	}

	public void setOldManufacturer(String oldManufacturer) {
		this.oldManufacturer = oldManufacturer;
	}

	public String getOldVersion() {
		return oldVersion;
	}

	public void setOldVersion(String oldVersion) {
		this.oldVersion = oldVersion;
	}

	public Date getOldDate() {
		return oldDate;
	}

	public void setOldDate(Date oldDate) {
		this.oldDate = oldDate;
	}

	public String getNewManufacturer() {
		return newManufacturer;
	}

	public void setNewManufacturer(String newManufacturer) {
		this.newManufacturer = newManufacturer;
	}

	public String getNewVersion() {
		return newVersion;
	}

	public void setNewVersion(String newVersion) {
		this.newVersion = newVersion;
	}

	public Date getNewDate() {
		return newDate;
	}

	public void setNewDate(Date newDate) {
		this.newDate = newDate;
	}



}
