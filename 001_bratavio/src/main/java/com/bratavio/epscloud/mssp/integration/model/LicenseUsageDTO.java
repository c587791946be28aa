/*
 * Holder of one tenant's licence counts and sync time. All numbers are primitives, so any unset
 * value reads 0.
 */
package com.bratavio.epscloud.mssp.integration.model;

/**
 * Licences used by a tenant, sent to the MSSP portal.
 */
public class LicenseUsageDTO {

	private String tenantCode;

	/**
	 * Count of standard licences in use.
	 */
	private int usedLicenseCount;

	/**
	 * Counted apart from usedLicenseCount.
	 */
	private int usedDlpLicenseCount;

	/**
	 * Primitive long; no unit is fixed by this class.
	 */
	private long epsSyncTime;

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public int getUsedLicenseCount() {
		return usedLicenseCount;
	}

	public void setUsedLicenseCount(int usedLicenseCount) {
		this.usedLicenseCount = usedLicenseCount;
	}

	public int getUsedDlpLicenseCount() {
		return usedDlpLicenseCount;
	}

	public void setUsedDlpLicenseCount(int usedDlpLicenseCount) {
		this.usedDlpLicenseCount = usedDlpLicenseCount;
	}

	public long getEpsSyncTime() {
		return epsSyncTime;
	}

	public void setEpsSyncTime(long epsSyncTime) {
		this.epsSyncTime = epsSyncTime;
	}
}
