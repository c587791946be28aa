/*
 * Numbers the two update notification events 1 and 2. Because the ids are explicit, inserting a
 * constant between them would not shift the existing ids.
 */
package com.bratavio.epscloud.admin.constant;

public enum EnumUpdateNotificationEventId {
	ENDPOINTS_NOT_UPDATED_WITH_LATEST_VIRUS_DEFINITIONS(1),
	VIRUS_DEFINITIONS_OF_UPDATE_MANAGER_OUTDATED(2);
	
	private int updateNotificationEventId;
	
	private EnumUpdateNotificationEventId(int updateNotificationEventId){
		this.updateNotificationEventId = updateNotificationEventId;
	}
	
	public int getUpdateNotificationEventId(){
		return updateNotificationEventId;
	}

}
