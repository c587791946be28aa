/*
 * Lists applications with numeric ids, and only EDR sets a communication id, so getCommunicationId
 * returns null for the others. getById scans the values and returns null for an unknown id such as
 * 2.
 */
package com.bratavio.epscloud.offboard.model;

public enum Application {
    
    EPS(0),
    DATALAKE(1 ),
    EDR (3,"DART-2020-2021");
    
    private int appId;
    private String communicationId;
    
    Application(int siId){
		this.appId=siId;
	}
    Application(int siId,String communicationId){
		this.appId=siId;
		this.communicationId=communicationId;
	}
	
	public int getAppId(){
		return appId;
	}
	
	public static Application getById(int id){
		for(Application e : values()){
			if(e.appId==id)
			return e;
		}
		return null;
	}
	
	public String getCommunicationId() {
		return communicationId;
	}
	
}
