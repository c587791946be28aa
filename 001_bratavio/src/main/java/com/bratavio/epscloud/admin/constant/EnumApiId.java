/*
 * Maps each API to an int id: 0 is NOT_USED and 1 is the client export.
 */
package com.bratavio.epscloud.admin.constant;

public enum EnumApiId {
	NOT_USED(0),	
	API_ID_EXPORT_ALL_CLIENTS(1);
		
	private int ApiId;

	EnumApiId(int actionId){
		this.ApiId = actionId;
	}
	
	public int getActionId() {
		return ApiId;
	}
	
}
