/*
 * Links the two roaming modes to ids 0 and 1.
 */
package com.bratavio.rp.core.common.constants;

public enum RoamingModeEnum {
	AUTOMATIC(0),
	MANUAL(1);
	
	private int modeId;

	RoamingModeEnum(int modeId) {
		this.modeId = modeId;
	}

	public int getModeId() {
		return modeId;
	}

	/**
	 * Any id other than 0 or 1 returns null.
	 */
	public static RoamingModeEnum getValue(int modeId) {
		for (RoamingModeEnum object : RoamingModeEnum.values()) {
			if (object.modeId == modeId)
				return object;
		}
		return null;

	}
}
