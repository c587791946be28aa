/*
 * Holds the one device control notification event with id 1. The value is stored once at
 * construction and only read afterwards.
 */
package com.bratavio.epscloud.admin.constant;

public enum EnumDeviceControlNotificationEventId {
	ATTEMPT_TO_BREACH_DEVICE_CONTROL(1);
	
	private int deviceControlNotificationEventId;
	
	private EnumDeviceControlNotificationEventId(int deviceControlNotificationEventId){
		this.deviceControlNotificationEventId = deviceControlNotificationEventId;
	}
	
	public int getDeviceControlNotificationEventId(){
		return deviceControlNotificationEventId;
	}

}
