/*
 * Holds the result of an activation: a response code string together with license, product,
 * feature and user details, each kept as a separate nested object reached through its getter and
 * setter.
 */
package com.bratavio.epscloud.activation.model;

public class ActivationResponse 
{
	private String responseCode;
	private LicenseInfo licenseInfo;
	/**
	 * Product details here use ResponseProductInfo, a type distinct from the ProductInfo held by
	 * Activation.
	 */
	private ResponseProductInfo productInfo;
	private FeaturesInfo featuresInfo;
	private UserInfo userInfo;
	
	public UserInfo getUserInfo() {
		return userInfo;
	}
	public void setUserInfo(UserInfo userInfo) {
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
