/*
 * Codes file-activity drive locations as bytes 1 to 3, read through getDriveType.
 */
package com.bratavio.epscloud.reports.constant;

public enum EnumFamDriveType {
	
	LOCAL(1),
	REMOVABLE(2),
	NETWORK(3);
	
	private byte driveType;
	EnumFamDriveType(int i) {
		this.driveType = (byte) i;
	}
	
	public byte getDriveType() {
		return this.driveType;
	}
}
