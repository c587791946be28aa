/*
 * Three install types, minor upgrade, major upgrade and fresh install, coded 1 to 3.
 */
package com.bratavio.epscloud.client.constant;

public enum EnumClientInstallType {

	MINOR_UPGRADE(1),

	MAJOR_UPGRADE(2),

	FRESH_INSTALL(3);

	private int clientInstType;

	private EnumClientInstallType(final int iClientInstType) {
		clientInstType = iClientInstType;
	}

	public int getClientInstType() {
		return clientInstType;
	}
}
