/*
 * Holds one activation request: a product key plus nested user, partner and product details; the
 * getters and setters store and return the references as given.
 */
package com.bratavio.epscloud.activation.model;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * When Jackson serializes this object, any of the four fields left null is omitted from the JSON
 * output instead of being written as null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Activation {
	
	private String productKey;
	private UserInfo userInfo;
	private PartnerDetails partnerDetails;
	private ProductInfo productInfo;
	
	public String getProductKey() {
		return productKey;
	}
	public void setProductKey(String productKey) {
		this.productKey = productKey;
	}
	public UserInfo getUserInfo() {
		return userInfo;
	}
	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
	public PartnerDetails getPartnerDetails() {
		return partnerDetails;
	}
	public void setPartnerDetails(PartnerDetails partnerDetails) {
		this.partnerDetails = partnerDetails;
	}
	public ProductInfo getProductInfo() {
		return productInfo;
	}
	public void setProductInfo(ProductInfo productInfo) {
		this.productInfo = productInfo;
	}
}
