/*
 * Holds old and new processor details for an asset management report entry: manufacturer, name,
 * core count and logical core count. JSON keys and stored field names match the Java names. The
 * counts are primitive ints, so a missing count reads back as 0 and not as null, and cannot be
 * told apart from a real zero.
 */
package com.bratavio.epscloud.reports.assetmgmnt.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Field;

public class AssetReportProcessorDetailDTO {
	  //Old Processor  (AssetMgmt Report)
	  @JsonProperty("oldManufacturer")
	  @Field("oldManufacturer")
	  private String oldManufacturer;

	  @JsonProperty("oldName")
	  @Field("oldName")
	  private String oldName;

	  @JsonProperty("oldCoreCount")
	  @Field("oldCoreCount")
	  private int oldCoreCount;

	  @JsonProperty("oldLogicalCoreCount")
	  @Field("oldLogicalCoreCount")
	  private int oldLogicalCoreCount;


	  //New Processor  (AssetMgmt Report)
	  @JsonProperty("newManufacturer")
	  @Field("newManufacturer")
	  private String newManufacturer;

	  @JsonProperty("newName")
	  @Field("newName")
	  private String newName;

	  /**
	   * The new-side counts follow the same int rule, so old and new counts that are both 0 may
	   * mean that both were absent.
	   */
	  @JsonProperty("newCoreCount")
	  @Field("newCoreCount")
	  private int newCoreCount;

	  @JsonProperty("newLogicalCoreCount")
	  @Field("newLogicalCoreCount")
	  private int newLogicalCoreCount;

	/**
	 * Accessors pass values through unchanged with no range checks, so negative counts are
	 * accepted.
	 */
	public String getOldManufacturer() {
		return oldManufacturer;
	}

	public void setOldManufacturer(String oldManufacturer) {
		this.oldManufacturer = oldManufacturer;
	}

	public String getOldName() {
		return oldName;
	}

	public void setOldName(String oldName) {
		this.oldName = oldName;
	}

	/**
	 * Returns 0 when the old core count was never set.
	 */
	public int getOldCoreCount() {
		return oldCoreCount;
	}

	public void setOldCoreCount(int oldCoreCount) {
		this.oldCoreCount = oldCoreCount;
	}

	public int getOldLogicalCoreCount() {
		return oldLogicalCoreCount;
	}

	public void setOldLogicalCoreCount(int oldLogicalCoreCount) {
		this.oldLogicalCoreCount = oldLogicalCoreCount;
	}

	public String getNewManufacturer() {
		return newManufacturer;
	}

	public void setNewManufacturer(String newManufacturer) {
		this.newManufacturer = newManufacturer;
	}

	public String getNewName() {
		return newName;
	}

	public void setNewName(String newName) {
		this.newName = newName;
	}

	public int getNewCoreCount() {
		return newCoreCount;
	}

	public void setNewCoreCount(int newCoreCount) {
		this.newCoreCount = newCoreCount;
	}

	public int getNewLogicalCoreCount() {
		return newLogicalCoreCount;
	}

	public void setNewLogicalCoreCount(int newLogicalCoreCount) {
		this.newLogicalCoreCount = newLogicalCoreCount;
	}
}
