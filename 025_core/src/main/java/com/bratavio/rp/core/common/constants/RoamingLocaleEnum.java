/*
 * Links roaming locale constants to ids that start at 0 rather than 1.
 */
package com.bratavio.rp.core.common.constants;

public enum RoamingLocaleEnum {

	English(0),
	Japanese(1),
	Deutsch(2),
	German(3);
	
	private int localeId;

	RoamingLocaleEnum(int localeId) {
		this.localeId = localeId;
	}

	public int getLocaleId() {
		return localeId;
	}

	/**
	 * getValue(0) returns English, and any id outside 0 to 3 returns null.
	 */
	public static RoamingLocaleEnum getValue(int localeId) {
		for (RoamingLocaleEnum object : RoamingLocaleEnum.values()) {
			if (object.localeId == localeId)
				return object;
		}
		return null;

	}
}
