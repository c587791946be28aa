/*
 * Holds the one application control notification event with id 1. As in the other event enums,
 * numbering starts at 1, so the same id recurs across enums.
 */
package com.bratavio.epscloud.admin.constant;

public enum EnumApplicationControlNotificationEventId {
	ATTEMPT_TO_ACCESS_UNAUTHERISED_APPLICATION(1);
	
	private int applicationControlNotificationEventId;
	
	private EnumApplicationControlNotificationEventId(int applicationControlNotificationEventId){
		this.applicationControlNotificationEventId = applicationControlNotificationEventId;
	}
	
	public int getApplicationControlNotificationEventId(){
		return applicationControlNotificationEventId;
	}

}
