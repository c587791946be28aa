package com.bratavio.epscloud.policy.constant;

/**
 * Values are distinct single bits, 0x02 and 0x04. Both can be OR-ed into one int, giving 0x06.
 */
public enum EnumAMSettingsTrackChange {
	/**
	 * It contains enum member of is Hardware track change Id
	 */
	AM_SETTINGS_TRACK_CHANGE_HARDWARE(0x02),
	/**
	 * It contains enum member of is Software track change Id
	 */
	AM_SETTINGS_TRACK_CHANGE_SOFTWARE(0x04);

	private int trackType;

	/**
	 * @param trackType
	 * 
	 */
	EnumAMSettingsTrackChange(int trackType) {
		this.trackType = trackType;
	}

	/**
	 * This method will get the Track Type.
	 * 
	 * @return the trackType
	 */
	public int getTrackType() {
		return trackType;
	}

}
