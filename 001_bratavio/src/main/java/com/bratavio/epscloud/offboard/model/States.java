/*
 * Names onboarding and offboarding states whose ids differ from declaration order; for example,
 * DL_APP_ONBOARDING has ordinal 2 but id 11. getById scans all values and returns null for unknown
 * ids such as 13.
 */
package com.bratavio.epscloud.offboard.model;

public enum States {
	
	COMMON_ONBOARDING(0),
	DL_ONBOARDING(1 ),
	DL_APP_ONBOARDING(11),
	APP_ONBOARDING(2),
	LICENSE_ACTIVATION(3),
	TENANT_ONBOARDED(4),
	LICENSE_DEACTIVATION(5),
	APP_OFFBOARDING(6),
	DL_APP_OFFBOARDING(12),
	DL_OFFBOARDING(7),
	COMMON_OFFBOARDING(8),
	TENANT_OFFBOARDED(9),
	ONBOARDING_FAILED(10);
	
	private int stateId;
	
	 States(int stateId){
		 this.stateId=stateId;
	 }
	
	public int getStateId(){
		return stateId;
	}
	
	public static States getById(int id){
		for(States e : values()){
			if(e.stateId==id)
			return e;
		}
		return null;
	}

}
