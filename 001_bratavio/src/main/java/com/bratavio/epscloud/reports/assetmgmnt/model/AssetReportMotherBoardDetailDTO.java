/*
 * Holds old and new motherboard details for an asset management report entry: name, manufacturer,
 * model and serial number. Each field uses its Java name as both its JSON key and its stored
 * MongoDB field, so renaming a field changes both the wire format and the stored data. Every field
 * is a String and defaults to null, so a side that was never set simply has no value.
 */
package com.bratavio.epscloud.reports.assetmgmnt.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Field;

public class AssetReportMotherBoardDetailDTO {
	  //Old Updated MotherBoard  (AssetMgmt Report)
	  @JsonProperty("oldName")
	  @Field("oldName")
	  private String oldName;

	  @JsonProperty("oldManufacturer")
	  @Field("oldManufacturer")
	  private String oldManufacturer;

	  @JsonProperty("oldModel")
	  @Field("oldModel")
	  private String oldModel;

	  /**
	   * Serial numbers are kept as strings, so leading zeros and letters are preserved.
	   */
	  @JsonProperty("oldSerialNumber")
	  @Field("oldSerialNumber")
	  private String oldSerialNumber;


	  //New Updated MotherBoard  (AssetMgmt Report)

	  @JsonProperty("newName")
	  @Field("newName")
	  private String newName;

	  /**
	   * The new-side fields mirror the old-side ones name for name, with a new prefix in place of
	   * old.
	   */
	  @JsonProperty("newManufacturer")
	  @Field("newManufacturer")
	  private String newManufacturer;

	  @JsonProperty("newModel")
	  @Field("newModel")
	  private String newModel;

	  @JsonProperty("newSerialNumber")
	  @Field("newSerialNumber")
	  private String newSerialNumber;

	/**
	 * Accessors only read or replace the field, and no value is checked or trimmed.
	 */
	public String getOldName() {
		return oldName;
	}

	public void setOldName(String oldName) {
		this.oldName = oldName;
	}

	public String getOldManufacturer() {
		return oldManufacturer;
	}

	public void setOldManufacturer(String oldManufacturer) {
		this.oldManufacturer = oldManufacturer;
	}

	public String getOldModel() {
		return oldModel;
	}

	public void setOldModel(String oldModel) {
		this.oldModel = oldModel;
	}

	public String getOldSerialNumber() {
		return oldSerialNumber;
	}

	public void setOldSerialNumber(String oldSerialNumber) {
		this.oldSerialNumber = oldSerialNumber;
	}

	public String getNewName() {
		return newName;
	}

	public void setNewName(String newName) {
		this.newName = newName;
	}

	public String getNewManufacturer() {
		return newManufacturer;
	}

	public void setNewManufacturer(String newManufacturer) {
		this.newManufacturer = newManufacturer;
	}

	public String getNewModel() {
		return newModel;
	}

	public void setNewModel(String newModel) {
		this.newModel = newModel;
	}

	public String getNewSerialNumber() {
		return newSerialNumber;
	}

	public void setNewSerialNumber(String newSerialNumber) {
		this.newSerialNumber = newSerialNumber;
	}
}
