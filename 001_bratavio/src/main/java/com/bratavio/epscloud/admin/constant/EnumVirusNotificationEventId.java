/*
 * Numbers the four virus notification events 1 to 4 through explicit constructor arguments, so
 * each id stays fixed even if the constants are reordered.
 */
package com.bratavio.epscloud.admin.constant;

public enum EnumVirusNotificationEventId {
	VIRUS_DETECTED_ON_ENDPOINTS(1),
	VIRUS_ACTIVE_ON_ENDPOINT(2),
	VIRUS_OUTBREAK_IN_NETWORK(3),
	RANSOMWARE_DETECTED_ON_ENDPOINTS(4);
	
	private int virusNotificationEventId;
	
	private EnumVirusNotificationEventId(int virusNotificationEventId){
		this.virusNotificationEventId = virusNotificationEventId;
	}
	
	public int getVirusNotificationEventId(){
		return virusNotificationEventId;
	}

}
