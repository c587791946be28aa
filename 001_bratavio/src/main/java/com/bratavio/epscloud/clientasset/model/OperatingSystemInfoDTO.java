/*
 * Carries operating system details, keyed in JSON by the short @JsonProperty names and in MongoDB
 * by the @Field names. NON_NULL leaves unset strings out of the JSON. The two int identifiers are
 * always written, and they read as 0 when absent. The report field is kept out of persistence but
 * still serialized.
 */
package com.bratavio.epscloud.clientasset.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class OperatingSystemInfoDTO{

	/**
	 * The other asset DTOs here use byte for this flag, but this one is a String. When it is left
	 * null it is dropped from the JSON instead of being sent as 0.
	 */
	@Transient
	@Field("generateReport")
	@JsonProperty(value = "rpt")
	private String generateReport;
	
	@Field("systemManufacturer")
	@JsonProperty(value = "mnfctr")
	private String systemManufacturer;

	@Field("systemName")
	@JsonProperty(value = "snm")
	private String systemName;

	@Field("systemVersion")
	@JsonProperty(value = "sver")
	private String systemVersion;

	@Field("systemType")
	@JsonProperty(value = "stp")
	private String systemType;

	@Field("osServicePack")
	@JsonProperty(value = "srpk")
	private String osServicePack;

	@Field("osProductKey")
	@JsonProperty(value = "pkey")
	private String osProductKey;

	/**
	 * Being a primitive int, this field cannot tell an explicit 0 apart from a missing pid key.
	 * The same holds for osid below.
	 */
	@Field("platformId")
	@JsonProperty(value = "pid")
	private int platformId;

	@Field("osId")
	@JsonProperty(value = "osid")
	private int osId;

	public String getGenerateReport() {
		return generateReport;
	}

	public void setGenerateReport(String generateReport) {
		this.generateReport = generateReport;
	}

	public String getSystemManufacturer() {
		return systemManufacturer;
	}

	public void setSystemManufacturer(String systemManufacturer) {
		this.systemManufacturer = systemManufacturer;
	}

	public String getSystemName() {
		return systemName;
	}

	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}

	public String getSystemVersion() {
		return systemVersion;
	}

	public void setSystemVersion(String systemVersion) {
		this.systemVersion = systemVersion;
	}

	public String getSystemType() {
		return systemType;
	}

	public void setSystemType(String systemType) {
		this.systemType = systemType;
	}

	public String getOsServicePack() {
		return osServicePack;
	}

	public void setOsServicePack(String osServicePack) {
		this.osServicePack = osServicePack;
	}

	public String getOsProductKey() {
		return osProductKey;
	}

	public void setOsProductKey(String osProductKey) {
		this.osProductKey = osProductKey;
	}

	public int getPlatformId() {
		return platformId;
	}

	public void setPlatformId(int platformId) {
		this.platformId = platformId;
	}

	public int getOsId() {
		return osId;
	}

	public void setOsId(int osId) {
		this.osId = osId;
	}

}
