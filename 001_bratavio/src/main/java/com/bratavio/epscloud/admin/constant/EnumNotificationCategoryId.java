/*
 * Numbers the nine notification categories 1 to 9. Event ids restart at 1 in each event enum, so
 * id 1 alone appears in every one of them.
 */
package com.bratavio.epscloud.admin.constant;

public enum EnumNotificationCategoryId {
	VIRUS_INFECTION_AND_VIRUS_OUTBREAK(1),
	IDS_IPS(2),
	ADVANCED_DEVICE_CONTROL(3),
	APPLICATION_CONTROL(4),
	UPDATE(5),
	INSTALL_THROUGH_ACTIVE_DIRECTORY(6),
	DLP(7),
	ASSET_MANAGEMENT(8),
	CLIENT_DEPLOYMENT(9);
	
	private int notificationCategoryId;
	
	private EnumNotificationCategoryId(int notificationCategoryId){
		this.notificationCategoryId = notificationCategoryId;
	}
	
	public int getNotificationCategoryId(){
		return notificationCategoryId;
	}
}
