/*
 * Codes four adapter kinds as 0 to 3; COUNT takes the last code plus one, giving 4.
 */
package com.bratavio.epscloud.clientasset.model;

public enum EnumAdapterType {
	ADAPTER_TYPE_VIDEO(0),
	ADAPTER_TYPE_AUDEO(1),
	ADAPTER_TYPE_OPTICAL_DRIVE(2), 
	ADAPTER_TYPE_MONITOR(3),
	COUNT(ADAPTER_TYPE_MONITOR.getAdapterType() + 1);
	
	private int actionId;
	
	EnumAdapterType(int id) {
		this.actionId = id;
	}
	
	public int getAdapterType() {
		return this.actionId;
	}
}
