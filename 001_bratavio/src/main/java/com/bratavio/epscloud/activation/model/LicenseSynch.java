/*
 * Adds four nested parts to the inherited on-prem request. Each part stays null until its setter
 * is called, so a request built without them carries none of them.
 */
package com.bratavio.epscloud.activation.model;

/**
 * Licence synchronisation request of the cloud: the on-prem request (product key, machine ids,
 * installation number, version) with the user, licence, product and feature parts added.
 */
public class LicenseSynch extends com.bratavio.epscloud.onprem.activation.model.LicenseSynch {

	/**
	 * The parent shares this class's simple name, so the extends clause names it by its full
	 * package. Code that uses both classes must import one and qualify the other.
	 */
	private SynchUserInfo userInfo;

	private SynchLicenseInfo licenseInfo;

	private SynchProductInfo productInfo;

	private SynchFeaturesInfo featuresInfo;

	public SynchUserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(SynchUserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public SynchLicenseInfo getLicenseInfo() {
		return licenseInfo;
	}

	public void setLicenseInfo(SynchLicenseInfo licenseInfo) {
		this.licenseInfo = licenseInfo;
	}

	public SynchProductInfo getProductInfo() {
		return productInfo;
	}

	public void setProductInfo(SynchProductInfo productInfo) {
		this.productInfo = productInfo;
	}

	public SynchFeaturesInfo getFeaturesInfo() {
		return featuresInfo;
	}

	public void setFeaturesInfo(SynchFeaturesInfo featuresInfo) {
		this.featuresInfo = featuresInfo;
	}
}
