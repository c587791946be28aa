/*
 * Gives the only DLP notification event the fixed id 1, which the getter returns.
 */
package com.bratavio.epscloud.admin.constant;

public enum EnumDlpNotificationEventId {
	ATTEMPT_TO_BREACH_DLP(1);
	
	private int dlpNotificationEventId;
	
	private EnumDlpNotificationEventId(int dlpNotificationEventId){
		this.dlpNotificationEventId = dlpNotificationEventId;
	}
	
	public int getDlpNotificationEventId(){
		return dlpNotificationEventId;
	}

}
