/*
 * Holds the device-control part of a feature policy: an enable flag, device categories, device
 * exceptions, and a Wi-Fi access flag with its list of network entries. As in the DLP settings,
 * each field pairs a short JSON key with a longer Mongo field name. The object is stored embedded
 * in DeviceControlSettingsDTO.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class DeviceControlSettings {

	private static final long serialVersionUID = 3461823641896957750L;

	/**
	 * Stored as a byte, not a boolean. An absent value reads as 0 on both the JSON and Mongo side,
	 * and because a primitive cannot be null, NON_NULL never suppresses it.
	 */
	@Field("enableDeviceControl")
	@JsonProperty("edc")
	private byte enableDeviceControl;

	@Field("deviceCategoryList")
	@JsonProperty("dvclt")
	private List<AdcDevCategory> deviceCategoryList;

	@Field("deviceExceptionList")
	@JsonProperty("dvexlt")
	private List<AdcDevException> deviceExceptionList;
	
	/**
	 * The Mongo name wifiaccess and the JSON key alwwifiaccpnt differ, so Mongo queries use the
	 * former and API payloads the latter.
	 */
	@Field("wifiaccess")
	@JsonProperty("alwwifiaccpnt")
	private byte wifiAccess;
	
	@Field("networkData")
	@JsonProperty("wifiaccpnt")
	private List<AdcWifiNetworkData> networkData;

	public byte getEnableDeviceControl() {
		return enableDeviceControl;
	}

	public void setEnableDeviceControl(byte enableDeviceControl) {
		this.enableDeviceControl = enableDeviceControl;
	}

	public List<AdcDevCategory> getDeviceCategoryList() {
		return deviceCategoryList;
	}

	public void setDeviceCategoryList(List<AdcDevCategory> deviceCategoryList) {
		this.deviceCategoryList = deviceCategoryList;
	}

	public List<AdcDevException> getDeviceExceptionList() {
		return deviceExceptionList;
	}

	public void setDeviceExceptionList(List<AdcDevException> deviceExceptionList) {
		this.deviceExceptionList = deviceExceptionList;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public byte getWifiAccess() {
		return wifiAccess;
	}

	public void setWifiAccess(byte wifiAccess) {
		this.wifiAccess = wifiAccess;
	}

	public List<AdcWifiNetworkData> getNetworkData() {
		return networkData;
	}

	public void setNetworkData(List<AdcWifiNetworkData> networkData) {
		this.networkData = networkData;
	}
	
}
