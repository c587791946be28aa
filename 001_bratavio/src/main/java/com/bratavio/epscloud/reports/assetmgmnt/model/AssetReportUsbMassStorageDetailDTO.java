/*
 * Describes one USB mass storage device within an asset change. productName and vendorName may be
 * null, and NON_NULL then omits them from JSON; storageCapacity is a primitive long, so it
 * defaults to 0 and is always written.
 */
package com.bratavio.epscloud.reports.assetmgmnt.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * The USB mass storage device added or removed. JSON and MongoDB both use the Java field names.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AssetReportUsbMassStorageDetailDTO {

	@JsonProperty("productName")
	@Field("productName")
	private String productName;

	@JsonProperty("vendorName")
	@Field("vendorName")
	private String vendorName;

	/**
	 * A capacity of 0 cannot be told apart from one that was never set.
	 */
	@JsonProperty("storageCapacity")
	@Field("storageCapacity")
	private long storageCapacity;

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getVendorName() {
		return vendorName;
	}

	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}

	public long getStorageCapacity() {
		return storageCapacity;
	}

	public void setStorageCapacity(long storageCapacity) {
		this.storageCapacity = storageCapacity;
	}
}
