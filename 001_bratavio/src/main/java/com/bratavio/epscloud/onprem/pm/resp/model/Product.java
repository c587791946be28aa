/*
 * JSON-only form of one product, keyed by ProductConstant names. Entries form a tree only through
 * parentGuid, which points at another entry's productGuid; nothing here checks that the link
 * resolves. toString prints every field.
 */
package com.bratavio.epscloud.onprem.pm.resp.model;

import com.bratavio.epscloud.onprem.pm.product.constant.ProductConstant;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A patch product as the patch management server reports it: a node of the product tree (parent
 * by GUID) and whether it is selected for sync.
 */
public class Product {

	@JsonProperty(ProductConstant.PRODUCT_DTO_JSON_PRODUCT_GUID)
	private String productGuid;

	@JsonProperty(ProductConstant.PRODUCT_DTO_JSON_PRODUCT_NAME)
	private String productName;

	/**
	 * Nothing here marks a root, so what a null or unknown parent means is up to the code that
	 * reads the list.
	 */
	@JsonProperty(ProductConstant.PRODUCT_DTO_JSON_PARENT_GUID)
	private String parentGuid;

	/**
	 * Raw text; no enum limits its values here.
	 */
	@JsonProperty(ProductConstant.PRODUCT_DTO_JSON_PRODUCT_TYPE)
	private String productType;

	/**
	 * Primitive boolean, so it is false when the key is missing.
	 */
	@JsonProperty(ProductConstant.PRODUCT_DTO_JSON_IS_SELECTED)
	private boolean selected;

	public String getProductGuid() {
		return productGuid;
	}

	public void setProductGuid(String productGuid) {
		this.productGuid = productGuid;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getParentGuid() {
		return parentGuid;
	}

	public void setParentGuid(String parentGuid) {
		this.parentGuid = parentGuid;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public String toString() {
		return "Product [productGuid=" + productGuid + ", productName=" + productName + ", parentGuid=" + parentGuid
				+ ", productType=" + productType + ", selected=" + selected + "]";
	}
}
