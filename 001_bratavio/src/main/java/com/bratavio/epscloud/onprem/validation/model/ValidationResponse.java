/*
 * Collects the result of a product validation: a response code, licence and product details, the
 * two feature blocks and user information. TenantOnBoardEpsService takes it as input for
 * activateCustomer and reactivateCustomer. TenantOnBoardEpsConstant names one response code
 * string, 104, for a new activation.
 */
package com.bratavio.epscloud.onprem.validation.model;

/**
 * No annotations are present, so the JSON keys follow the camel-case accessor names, such as
 * userInfo and featuresInfo. Every field stays null unless it is set.
 */
public class ValidationResponse  {
	
	private String responseCode;
	private LicenseInfo licenseInfo;
	private ResponseProductInfo productInfo;
	private FeaturesInfo featuresInfo;
	private CustomUserInfoOnpremDTO userInfo;

	public CustomUserInfoOnpremDTO getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(CustomUserInfoOnpremDTO userInfo) {
		this.userInfo = userInfo;
	}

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

	public FeaturesInfo getFeaturesInfo() {
		return featuresInfo;
	}

	public void setFeaturesInfo(FeaturesInfo featuresInfo) {
		this.featuresInfo = featuresInfo;
	}

	
}
