/*
 * Holds the result of a synch call: a response code plus license, product, feature and user
 * details. Each part is set and read through plain accessors with no checks, so any part left
 * unset stays null and callers must handle that.
 */
package com.bratavio.epscloud.onprem.activation.model;

import com.bratavio.epscloud.activation.model.LicenseInfo;
import com.bratavio.epscloud.activation.model.SynchFeaturesInfo;

public class SynchResponse {
	/**
	 * The response code is kept as free text; this class applies no format or allowed values to
	 * it.
	 */
	private String responseCode;
	
	private LicenseInfo licenseInfo;
	
	private ResponseProductInfo productInfo;
	
	private SynchFeaturesInfo featuresInfo;

	private ResponseUserInfo userInfo;

	public String getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	public LicenseInfo getLicenseInfo() {
		return licenseInfo;
	}

	public void setLicenseInfo(LicenseInfo licenseInfo) {
		this.licenseInfo = licenseInfo;
	}

	public ResponseProductInfo getProductInfo() {
		return productInfo;
	}

	public void setProductInfo(ResponseProductInfo productInfo) {
		this.productInfo = productInfo;
	}

	public SynchFeaturesInfo getFeaturesInfo() {
		return featuresInfo;
	}

	public void setFeaturesInfo(SynchFeaturesInfo featuresInfo) {
		this.featuresInfo = featuresInfo;
	}

	public ResponseUserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(ResponseUserInfo userInfo) {
		this.userInfo = userInfo;
	}
}
