package com.bratavio.platform.common.constant;

/**
 * License types with their ids
 *
 */
public enum LicenseType {
	/** 
	 * Trial License 
	 **/
	TRIAL(1),

	/** 
	 * Prepaid Commercial License 
	 **/
	COMMERCIAL_PREPAID(2),

	/** 
	 * Postpaid Commercial License 
	 **/
	COMMERCIAL_POSTPAID(3),

	/** 
	 * Commercial Subscription License 
	 **/
	COMMERCIAL_SUBSCRIPTION(4);

	private int licenseTypeId;

	private LicenseType(int licenseType) {
		this.licenseTypeId = licenseType;
	}

	public int getLicenseTypeId() {
		return this.licenseTypeId;
	}

	/**
	 * Needs the exact constant name, so "TRIAL" works, while "trial" or "1" throws
	 * IllegalArgumentException and null throws NullPointerException.
	 */
	public static LicenseType getLicenseType(String licenseTypeStr) {
		return LicenseType.valueOf(licenseTypeStr);
	}
}
