/*
 * Gives the single Active Directory notification event its int id, 1, which the getter returns.
 */
package com.bratavio.epscloud.admin.constant;

public enum EnumActiveDirectoryEventId {
	SYNCHRONISATION_WITH_ACTIVE_DIRECTORY_FAILED(1);
	
	private int activeDirectoryEventId;
	
	private EnumActiveDirectoryEventId(int activeDirectoryEventId){
		this.activeDirectoryEventId = activeDirectoryEventId;
	}
	
	public int getActiveDirectoryEventId(){
		return activeDirectoryEventId;
	}
}
