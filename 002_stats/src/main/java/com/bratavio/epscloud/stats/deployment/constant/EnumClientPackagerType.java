/*
 * Assigns each kind of client package a fixed int code from 0 to 13, read through getPackagerType.
 * The codes are given explicitly, so reordering the constants leaves them unchanged.
 */
package com.bratavio.epscloud.stats.deployment.constant;

public enum EnumClientPackagerType {
	MINIMAL(0),
	WINDOWS_EXE_32_WITH_AV(1),
	WINDOWS_EXE_32_WITHOUT_AV(2),
	WINDOWS_EXE_64_WITH_AV(3),
	WINDOWS_EXE_64_WITHOUT_AV(4),
	WINDOWS_MSI_32(5),
	WINDOWS_MSI_64(6),
	MAC_TAR_WITH_AV(7),
	MAC_TAR_WITHOUT_AV(8),
	DC_CONFIG_TOOL(9),
	DLP_WHITELISTING_TOOL(10),
	APPLICATION_CONTROL_SIGNATURE_MAKER_TOOL(11),
	LINUX_TAR_32(12),
	LINUX_TAR_64(13);
	
	int packagerType;
	
	EnumClientPackagerType(int packagerType) {
		this.packagerType = packagerType;
	}
	
	public int getPackagerType() {
		return packagerType;
	}
}
