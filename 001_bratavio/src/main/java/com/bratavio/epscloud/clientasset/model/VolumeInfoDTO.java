/*
 * Describes a storage volume: media type, name, file system, total and free space, and an
 * encryption flag. Unlike the other asset DTOs here, it has no report or action field, and every
 * declared field is persisted. Two extra getters pass the raw sizes through
 * CommonUtils.getMemorySizeWithUnit to produce text for display.
 */
package com.bratavio.epscloud.clientasset.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.util.CommonUtils;

import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class VolumeInfoDTO{

	@Field("mediaType")
	@JsonProperty(value = "mtp")
	private int mediaType;

	@Field("volumeName")
	@JsonProperty(value = "vnm")
	private String volumeName;

	@Field("fileSystem")
	@JsonProperty(value = "fsys")
	private String fileSystem;

	@Field("totalSize")
	@JsonProperty(value = "tsz")
	private long totalSize;

	@Field("freeSpace")
	@JsonProperty(value = "fsp")
	private long freeSpace;

	@Field("volumeIncrepted")
	@JsonProperty(value = "ivi")
	private byte volumeIncrepted;

	public int getMediaType() {
		return mediaType;
	}

	public void setMediaType(int mediaType) {
		this.mediaType = mediaType;
	}

	public String getVolumeName() {
		return volumeName;
	}

	public void setVolumeName(String volumeName) {
		this.volumeName = volumeName;
	}

	public String getFileSystem() {
		return fileSystem;
	}

	public void setFileSystem(String fileSystem) {
		this.fileSystem = fileSystem;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	/**
	 * Jackson picks up this public getter as an extra totalSizeWithUnit JSON property next to tsz,
	 * computed on each call. Spring Data maps fields, and no field backs this getter, so the value
	 * is not stored in MongoDB.
	 */
	public String getTotalSizeWithUnit() {
		return CommonUtils.getMemorySizeWithUnit(totalSize);
	}

	public long getFreeSpace() {
		return freeSpace;
	}

	public void setFreeSpace(long freeSpace) {
		this.freeSpace = freeSpace;
	}

	/**
	 * Works like the total-size variant: freeSpaceWithUnit is serialized from whatever freeSpace
	 * holds at that moment.
	 */
	public String getFreeSpaceWithUnit() {
		return CommonUtils.getMemorySizeWithUnit(freeSpace);
	}

	public byte getVolumeIncrepted() {
		return volumeIncrepted;
	}

	public void setVolumeIncrepted(byte volumeIncrepted) {
		this.volumeIncrepted = volumeIncrepted;
	}

}
