/*
 * Holds an endpoint's disk data. The stored part is a list of per-disk status entries, while the
 * report flag and the old and new sizes travel only in JSON. toString lists all four values for
 * logging.
 */
package com.bratavio.epscloud.clientasset.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class DiskStorageDTO {
	
	/**
	 * The three transient primitives default to 0, are never written to storage, and always appear
	 * in JSON because they cannot be null.
	 */
	@Transient
	@Field("generateReport")
	@JsonProperty("rpt")
	private byte generateReport;
	
	@Transient
	@Field("oldDiskSize")
	@JsonProperty("ods")
	private long oldDiskSize;
	
	@Transient
	@Field("newDiskSize")
	@JsonProperty("nds")
	private long newDiskSize;

	@Field("diskStorageStatusList")
	@JsonProperty("dsksts")
	private List<DiskStorageStatusDTO> diskStorageStatusList;

	
	public byte getGenerateReport() {
		return generateReport;
	}

	public void setGenerateReport(byte generateReport) {
		this.generateReport = generateReport;
	}
	
	
	public long getOldDiskSize() {
		return oldDiskSize;
	}

	public void setOldDiskSize(long oldDiskSize) {
		this.oldDiskSize = oldDiskSize;
	}

	public long getNewDiskSize() {
		return newDiskSize;
	}

	public void setNewDiskSize(long newDiskSize) {
		this.newDiskSize = newDiskSize;
	}

	public List<DiskStorageStatusDTO> getDiskStorageStatusList() {
		return diskStorageStatusList;
	}

	public void setDiskStorageStatusList(List<DiskStorageStatusDTO> diskStorageStatusList) {
		this.diskStorageStatusList = diskStorageStatusList;
	}

	/**
	 * The list prints through its entries' own toString, and DiskStorageStatusDTO defines none, so
	 * each entry shows in the default class-and-hash form.
	 */
	@Override
	public String toString() {
		return "DiskStorageDTO [generateReport=" + generateReport + ", oldDiskSize=" + oldDiskSize + ", newDiskSize="
				+ newDiskSize + ", diskStorageStatusList=" + diskStorageStatusList + "]";
	}
	
}
