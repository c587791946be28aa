/*
 * Codes asset actions 1 to 3 after an unused 0; COUNT is the update code plus one, giving 4.
 */
package com.bratavio.epscloud.clientasset.model;

public enum EnumAssetActionId {
	NOT_USED(0),
	ASSET_ACTION_ID_ADD(1),
	ASSET_ACTION_ID_DELETE(2),
	ASSET_ACTION_ID_UPDATE(3),
	COUNT(ASSET_ACTION_ID_UPDATE.getAssetActionId() + 1);
	
	private int actionId;
	
	EnumAssetActionId(int id) {
		this.actionId = id;
	}
	
	public int getAssetActionId() {
		return this.actionId;
	}

}
