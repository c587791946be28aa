/*
 * Single-field bean; the key is a raw string with no format check and stays null until set.
 */
package com.bratavio.epscloud.onprem.activation.model;

/**
 * Product key given to activate the on-prem server.
 */
public class ActivateProductDTO {

	private String productKey;

	public String getProductKey() {
		return productKey;
	}

	public void setProductKey(String productKey) {
		this.productKey = productKey;
	}
}
