/*
 * Gives each OS platform an int id equal to DeploymentConstant's WINDOWS, LINUX and MAC values.
 */
package com.bratavio.epscloud.stats.deployment.constant;

public enum EnumOSPlatform {
	WINDOWS(1),
	LINUX(2),
	MAC(3);

	int platformId;
	
	EnumOSPlatform(int platformId) {
		this.platformId = platformId;
	}
	
	public int getPlatformId() {
		return platformId;
	}
}
