/*
 * Describes one device type held in an AdcDevCategory list: its numeric id, a visibility flag and
 * two permission bytes, mapped to short JSON keys and longer MongoDB names.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * All fields are primitives, so NON_NULL never omits any of them and a default 0 still appears in
 * JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AdcDevType {
	
	@JsonProperty("isnv")
	@Field("isNotVisible")
	private byte isNotVisible;
	
	@Field("deviceTypeID")
	@JsonProperty("dvid")
    private int deviceTypeID;
	
	/**
	 * Kept apart from applicablePermissions; both are plain bytes and the class enforces no
	 * relation between them.
	 */
	@Field("assignedPermission")
	@JsonProperty("apm")
    private byte assignedPermission;
   
	@Field("applicablePermissions")
	@JsonProperty("apppm")
    private byte applicablePermissions;
	
    public int getDeviceTypeID() {
		return deviceTypeID;
	}
	public void setDeviceTypeID(int deviceTypeID) {
		this.deviceTypeID = deviceTypeID;
	}
	public byte getAssignedPermission() {
		return assignedPermission;
	}
	public void setAssignedPermission(byte assignedPermission) {
		this.assignedPermission = assignedPermission;
	}
	public byte getApplicablePermissions() {
		return applicablePermissions;
	}
	public void setApplicablePermissions(byte applicablePermissions) {
		this.applicablePermissions = applicablePermissions;
	}
	public byte getIsNotVisible() {
		return isNotVisible;
	}
	public void setIsNotVisible(byte isNotVisible) {
		this.isNotVisible = isNotVisible;
	}
}
