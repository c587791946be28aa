/*
 * Carries license details in eight plain fields, including two HWH-prefixed ones, with getters,
 * setters and a toString that prints every field in declaration order.
 */
package com.bratavio.epscloud.activation.model;

/**************************************************************
 * getter and setter for hwh response.
 */

public class LicenseDetailsForHWH {

	private String messageId;
	private String tid;
	private int licenseCount;
	/**
	 * The expiry date is held as a String, so no date format is checked or parsed here; whatever
	 * text is set is returned and printed unchanged.
	 */
	private String expiryDate;
	private String licenseType;
	private String productEdition;
	/**
	 * hwhLicenseType is an int, unlike the String licenseType; this class never converts one into
	 * the other.
	 */
	private int hwhLicenseType;
	private String hwhEdition;

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public int getLicenseCount() {
		return licenseCount;
	}

	public void setLicenseCount(int licenseCount) {
		this.licenseCount = licenseCount;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	public String getProductEdition() {
		return productEdition;
	}

	public void setProductEdition(String productEdition) {
		this.productEdition = productEdition;
	}

	public String getLicenseType() {
		return licenseType;
	}

	public void setLicenseType(String licenseType) {
		this.licenseType = licenseType;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public int getHwhLicenseType() {
		return hwhLicenseType;
	}

	public void setHwhLicenseType(int hwhLicenseType) {
		this.hwhLicenseType = hwhLicenseType;
	}

	public String getHwhEdition() {
		return hwhEdition;
	}

	public void setHwhEdition(String hwhEdition) {
		this.hwhEdition = hwhEdition;
	}

	@Override
	public String toString() {
		// String concatenation prints a null String field as the text null and an unset int as 0,
		// so a fresh object shows messageId=null and licenseCount=0.
		return "LicenseDetailsForHWH [messageId=" + messageId + ", tid=" + tid
				+ ", licenseCount=" + licenseCount + ", expiryDate=" + expiryDate + ", licenseType="
				+ licenseType + ", productEdition=" + productEdition
				+ ", hwhLicenseType=" + hwhLicenseType + ", hwhEdition=" + hwhEdition
				+ "]";
	}

}
