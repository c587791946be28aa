/*
 * Carries the product server's identity under short JSON keys: productId as pid, productKey as pk
 * and productGuid as pguid. Jackson maps these keys in both directions.
 */
package com.bratavio.rp.core.common.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Identifies the product server to the roaming server; sent under the key "sid".
 */
public class BaseRequestServerIdObject {

    /**
     * A primitive int, so a missing pid reads as 0, and an unset id is written as 0.
     */
    @JsonProperty(value = "pid")
    private int productId;

    @JsonProperty(value = "pk")
    private String productKey;

    @JsonProperty(value = "pguid")
    private String productGuid;

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public String getProductKey() {
		return productKey;
	}

	public void setProductKey(String productKey) {
		this.productKey = productKey;
	}

	public String getProductGuid() {
		return productGuid;
	}

	public void setProductGuid(String productGuid) {
		this.productGuid = productGuid;
	}

}
