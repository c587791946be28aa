/*
 * Gives the single hardware-change notification event the id 1. The value is set when the constant
 * is created and returned unchanged by the getter.
 */
package com.bratavio.epscloud.admin.constant;

public enum EnumAssetMngmtNotificationEventId {
	HARDWARE_CHANGES_AT_ENDPOINT(1);
	
	private int assetMngmtNotificationEventId;
	
	private EnumAssetMngmtNotificationEventId(int assetMngmtNotificationEventId){
		this.assetMngmtNotificationEventId = assetMngmtNotificationEventId;
	}
	
	public int getAssetMngmtNotificationEventId(){
		return assetMngmtNotificationEventId;
	}
}
