/*
 * Pairs a device with a byte assigned permission, naming each field once for JSON and once for
 * MongoDB.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.configuration.managedevice.model.DeviceInfoDTO;

import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class AdcDevException {
	
    @DBRef
	@Field("device")
	@JsonProperty("dev")
    private DeviceInfoDTO device;
	
	@Field("assignedPermission")
	@JsonProperty("apm")
    private byte assignedPermission;
	
	public DeviceInfoDTO getDevice() {
		return device;
	}
	
	public void setDevice(DeviceInfoDTO device) {
		this.device = device;
	}
	
	public byte getAssignedPermission() {
		return assignedPermission;
	}
	
	public void setAssignedPermission(byte assignedPermission) {
		this.assignedPermission = assignedPermission;
	}
}
