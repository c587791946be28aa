/*
 * Names the four migration states, each with a fixed int code from 0 to 3 that getActionId
 * returns.
 */
package com.bratavio.epscloud.tenantspecificinfo.model;

public enum EnumMigrationStatus {
	
	NOT_STARTED(0),
	IN_PROGRESS(1),
	SUCCESS(2),
	FAILED(3);
	
	private int statusId;
	
	private EnumMigrationStatus(int statusId) {
		this.statusId = statusId;
	}
	
	public int getActionId() {
		return statusId;
	}
}
