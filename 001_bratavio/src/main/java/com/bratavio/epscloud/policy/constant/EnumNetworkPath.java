package com.bratavio.epscloud.policy.constant;

/**
 * 
 * Contains the enum members for location
 */
public enum EnumNetworkPath {
	/**
	 * It contains enum member of default location
	 */
	DEFAULT(0x00),
	/**
	 * It contains enum member of new path
	 */
	NEWPATH(0x01),

	/**
	 * It contains enum member of network path
	 */
	NETWORKPATH(0x02);

	/**
	 * Ids are 0, 1 and 2. Callers should use getValue, not ordinal(); the two only coincide while
	 * the declaration order is kept.
	 */
	private int networkLocation;

	/**
	 * Constructs a EnumNetworkPath with location
	 * 
	 * @param networkLocation
	 *            the location.
	 */
	EnumNetworkPath(int networkLocation) {
		this.networkLocation = networkLocation;
	}

	/**
	 * Returns the location ID.
	 * 
	 * @return the location ID.
	 */
	public int getValue() {
		return networkLocation;
	}
}
