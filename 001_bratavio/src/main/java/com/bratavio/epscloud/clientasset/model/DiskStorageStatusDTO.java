/*
 * Describes one disk within DiskStorageDTO: its index, the volumes on it, and an action string
 * that exists only in JSON because Spring Data does not store transient fields.
 */
package com.bratavio.epscloud.clientasset.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class DiskStorageStatusDTO {


	@Transient
	@Field("assetAction")
	@JsonProperty("act")
	private String assetAction;
	
	/**
	 * A primitive, so an absent index reads as 0 and cannot be told apart from a stored 0.
	 */
	@Field("diskIndex")
	@JsonProperty("dski")
	private int diskIndex;

	@Field("volumeInfo")
	@JsonProperty("vinf")
	private List<VolumeInfoDTO> volumeInfo;

	
	public int getDiskIndex() {
		return diskIndex;
	}
	

	public void setDiskIndex(int diskIndex) {
		this.diskIndex = diskIndex;
	}

	
	public List<VolumeInfoDTO> getVolumeInfo() {
		return volumeInfo;
	}

	public void setVolumeInfo(List<VolumeInfoDTO> volumeInfo) {
		this.volumeInfo = volumeInfo;
	}
	
	public String getAssetAction() {
		return assetAction;
	}

	public void setAssetAction(String assetAction) {
		this.assetAction = assetAction;
	}
}
