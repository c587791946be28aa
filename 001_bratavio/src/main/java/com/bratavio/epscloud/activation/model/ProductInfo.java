/*
 * Six text fields, each null until set and returned as given. No field depends on another.
 */
package com.bratavio.epscloud.activation.model;

/**
 * Product details sent with an activation.
 */
public class ProductInfo {

	/**
	 * Filled by the caller. This class does not read it from the request context.
	 */
	private String tenantId;

	private String productType;

	private String purchaseFrom;

	private String buildLanguage;

	private String copyType;

	/**
	 * The name is kept as spelled. The underscore and doubled k also appear in the accessor names
	 * getHawkkEye_type and setHawkkEye_type, and callers must use them that way.
	 */
	private String hawkkEye_type;

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getPurchaseFrom() {
		return purchaseFrom;
	}

	public void setPurchaseFrom(String purchaseFrom) {
		this.purchaseFrom = purchaseFrom;
	}

	public String getBuildLanguage() {
		return buildLanguage;
	}

	public void setBuildLanguage(String buildLanguage) {
		this.buildLanguage = buildLanguage;
	}

	public String getCopyType() {
		return copyType;
	}

	public void setCopyType(String copyType) {
		this.copyType = copyType;
	}

	public String getHawkkEye_type() {
		return hawkkEye_type;
	}

	public void setHawkkEye_type(String hawkkEye_type) {
		this.hawkkEye_type = hawkkEye_type;
	}
}
