/*
 * Roaming client states, each paired with a fixed integer code from 0 to 6 that getRoamingStatus
 * returns.
 */
package com.bratavio.epscloud.onprem.rpclient.constant;

public enum RoamingStatusEnum {

	ROAMING_NONE(0),
	ROAMING_CONNECTED(1),   
	ROAMING_FAILED(2),
	ROAMING_ACTIVATED(3),
	OTP_IN_PROGRESS(4),
	OTP_MIS_MATCH(5),
	OTP_TIMEOUT(6);
	

	private int roamingStatus;

	RoamingStatusEnum(int roamingStatus) {
		this.roamingStatus = roamingStatus;
	}

	public int getRoamingStatus() {
		return roamingStatus;
	}	
	
}
