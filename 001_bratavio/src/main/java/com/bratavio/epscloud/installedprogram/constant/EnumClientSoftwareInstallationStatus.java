/*
 * Lists client software licence states, each carrying a fixed number from 0 to 6 that matches its
 * declaration position and is read back through getLicenseId.
 */
package com.bratavio.epscloud.installedprogram.constant;

public enum EnumClientSoftwareInstallationStatus {

	CLIENT_SOFT_INST_STS_UNLICENCED(0), 
	CLIENT_SOFT_INST_STS_LICENCED(1), 
	CLIENT_SOFT_INST_STS_OOB_GRACE(2), 
	CLIENT_SOFT_INST_STS_OOT_GRACE(3), 
	CLIENT_SOFT_INST_STS_NON_GENUINE_GRACE(4), 
	CLIENT_SOFT_INST_STS_NOTIFICATION(5), 
	CLIENT_SOFT_INST_STS_EXTENDED_GRACE(6);

	private int licenseId;
		
	public int getLicenseId() {
		return licenseId;
	}

	private EnumClientSoftwareInstallationStatus(int licenseId) {
		this.licenseId = licenseId;
	}
}
