/*
 * Holds an operating-system version record that Jackson maps from short JSON keys (mjvr, mnvr,
 * bnum and so on) onto readable Java names. It is a plain bean: the setters assign values without
 * checks, and nothing is derived or shared.
 */
package com.bratavio.epscloud.client.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class OsVersionInfo {
	
	/**
	 * Version, build and platform numbers are long, while the service-pack, mask and product
	 * values below are int. Each JSON number must fit the type of its field.
	 */
	@JsonProperty("mjvr")
	private long majorVersion;
	
	@JsonProperty("mnvr")
	private long minorVersion;
	
	@JsonProperty("bnum")
	private long buildNumber;
	
	@JsonProperty("pid")
	private long platformId;

	/**
	 * csdVersion is the only reference field and stays null when its key is absent, while the
	 * numeric fields default to 0.
	 */
	@JsonProperty("csdvr")
	private String csdVersion;
	
	@JsonProperty("spmj")
	private int  servicePackMajor;
	
	@JsonProperty("spmn")
	private int  servicePackMinor;
	
	@JsonProperty("smsk")
	private int  suitMask;
	
	@JsonProperty("pty")
	private int  productType;
	
	public long getMajorVersion() {
		return majorVersion;
	}

	public void setMajorVersion(long majorVersion) {
		this.majorVersion = majorVersion;
	}

	public long getMinorVersion() {
		return minorVersion;
	}

	public void setMinorVersion(long minorVersion) {
		this.minorVersion = minorVersion;
	}

	public long getBuildNumber() {
		return buildNumber;
	}

	public void setBuildNumber(long buildNumber) {
		this.buildNumber = buildNumber;
	}

	public long getPlatformId() {
		return platformId;
	}

	public void setPlatformId(long platformId) {
		this.platformId = platformId;
	}

	public String getCsdVersion() {
		return csdVersion;
	}

	public void setCsdVersion(String csdVersion) {
		this.csdVersion = csdVersion;
	}

	public int getServicePackMajor() {
		return servicePackMajor;
	}

	public void setServicePackMajor(int servicePackMajor) {
		this.servicePackMajor = servicePackMajor;
	}

	public int getServicePackMinor() {
		return servicePackMinor;
	}

	public void setServicePackMinor(int servicePackMinor) {
		this.servicePackMinor = servicePackMinor;
	}

	public int getSuitMask() {
		return suitMask;
	}

	public void setSuitMask(int suitMask) {
		this.suitMask = suitMask;
	}

	public int getProductType() {
		return productType;
	}

	public void setProductType(int productType) {
		this.productType = productType;
	}
}
