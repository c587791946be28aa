/*
 * Holds one device category with its visibility, its status and the device types that belong to
 * it. Each field is mapped from a short JSON key to a longer MongoDB field name.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * NON_NULL drops only a null deviceTypeList from JSON; the byte and int fields are primitives, so
 * they are always written, 0 included.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AdcDevCategory {
	@JsonProperty("isnv")
	@Field("isNotVisible")
	private byte isNotVisible;

	@Field("categoryUId")
	@JsonProperty("cuid")
    private int categoryUId; // device category unique id.
   	
	@Field("categoryStatus")
	@JsonProperty("cst")
    private byte categoryStatus;
    
	@Field("deviceTypeList")
	@JsonProperty("dvtlt")
    private List<AdcDevType> deviceTypeList; // List of device types in the Category
	
	public int getCategoryUId() {
		return categoryUId;
	}
	
	public void setCategoryUId(int categoryUId) {
		this.categoryUId = categoryUId;
	}
	
	public byte getCategoryStatus() {
		return categoryStatus;
	}
	
	public void setCategoryStatus(byte categoryStatus) {
		this.categoryStatus = categoryStatus;
	}
	
	public List<AdcDevType> getDeviceTypeList() {
		return deviceTypeList;
	}
	
	public void setDeviceTypeList(List<AdcDevType> deviceTypeList) {
		this.deviceTypeList = deviceTypeList;
	}

	public byte getIsNotVisible() {
		return isNotVisible;
	}

	public void setIsNotVisible(byte isNotVisible) {
		this.isNotVisible = isNotVisible;
	}
}
