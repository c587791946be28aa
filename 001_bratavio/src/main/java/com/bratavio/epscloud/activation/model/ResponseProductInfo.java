/*
 * Four text fields, each null until set and returned unchanged.
 */
package com.bratavio.epscloud.activation.model;

/**
 * Product part of a reply of the activation server; the numbers are kept as the text it sends.
 */
public class ResponseProductInfo {

	private String productType;

	private String licenseType;

	/**
	 * Text here, but an int in SynchProductInfo. Moving the value between the two needs
	 * Integer.parseInt, which throws NumberFormatException on text that is not a whole number.
	 */
	private String totalSystems;

	private String smsCount;

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getLicenseType() {
		return licenseType;
	}

	public void setLicenseType(String licenseType) {
		this.licenseType = licenseType;
	}

	public String getTotalSystems() {
		return totalSystems;
	}

	public void setTotalSystems(String totalSystems) {
		this.totalSystems = totalSystems;
	}

	public String getSmsCount() {
		return smsCount;
	}

	public void setSmsCount(String smsCount) {
		this.smsCount = smsCount;
	}
}
