/*
 * Describes a USB mass storage device by serial number, vendor and product ids and names, drive
 * letter and capacity. JSON uses the short keys and MongoDB the @Field names. The report flag and
 * asset action appear only in JSON and are excluded from persistence. NON_NULL drops null strings
 * from the JSON. Vendor id, product id and capacity are primitives, so they are always written and
 * read as 0 when absent.
 */
package com.bratavio.epscloud.clientasset.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class UsbMassStorageDeviceDTO{

	@Transient
	@Field("generateReport")
	@JsonProperty(value = "rpt")
	private byte generateReport;

	/**
	 * Same JSON-only action field as in the network adapter and printer DTOs; a null action is
	 * left out of the output.
	 */
	@Transient
	@Field("assetAction")
	@JsonProperty(value = "act")
	private String assetAction;
	
	@Field("serialNumber")
	@JsonProperty(value = "srlnum")
	private String serialNumber;

	/**
	 * Ids are ints, so a vid or pid of 0 cannot be told apart from a missing key.
	 */
	@Field("vendorId")
	@JsonProperty(value = "vid")
	private int vendorId;

	@Field("productId")
	@JsonProperty(value = "pid")
	private int productId;

	@Field("productName")
	@JsonProperty(value = "pnm")
	private String productName;

	@Field("vendorName")
	@JsonProperty(value = "vnm")
	private String vendorName;

	@Field("driveLetter")
	@JsonProperty(value = "drvltr")
	private String driveLetter;

	/**
	 * A long, so capacities beyond the int range of 2,147,483,647 fit.
	 */
	@Field("storageCapacity")
	@JsonProperty(value = "stcpct")
	private long storageCapacity;

	public byte getGenerateReport() {
		return generateReport;
	}

	public void setGenerateReport(byte generateReport) {
		this.generateReport = generateReport;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public int getVendorId() {
		return vendorId;
	}

	public void setVendorId(int vendorId) {
		this.vendorId = vendorId;
	}

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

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

	public String getDriveLetter() {
		return driveLetter;
	}

	public void setDriveLetter(String driveLetter) {
		this.driveLetter = driveLetter;
	}

	public long getStorageCapacity() {
		return storageCapacity;
	}

	public void setStorageCapacity(long storageCapacity) {
		this.storageCapacity = storageCapacity;
	}

	public String getAssetAction() {
		return assetAction;
	}

	public void setAssetAction(String assetAction) {
		this.assetAction = assetAction;
	}

}
