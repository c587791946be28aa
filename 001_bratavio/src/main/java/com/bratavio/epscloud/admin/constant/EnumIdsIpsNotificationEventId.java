/*
 * Numbers the three IDS/IPS notification events 1 to 3.
 */
package com.bratavio.epscloud.admin.constant;

public enum EnumIdsIpsNotificationEventId {
	INTRUSION_DETECTED_ON_ENDPOINT(1),
	PORT_SCANNING_INCIDENT_DETECTED_ON_ENDPOINT(2),
	DDOS_ATTRACT_DETECTED_ON_ENDPOINT(3);
	
	private int idsIpsNotificationEventId;
	
	private EnumIdsIpsNotificationEventId(int idsIpsNotificationEventId){
		this.idsIpsNotificationEventId = idsIpsNotificationEventId;
	}
	
	public int getIdsIpsNotificationEventId(){
		return idsIpsNotificationEventId;
	}
	
	/**
	 * Enum constants are single shared instances, so this call changes the id that every caller
	 * sees for that constant for the rest of the run.
	 */
	public void setIdsIpsNotificationEventId(int idsIpsNotificationEventId){
		this.idsIpsNotificationEventId = idsIpsNotificationEventId;
	}
}
