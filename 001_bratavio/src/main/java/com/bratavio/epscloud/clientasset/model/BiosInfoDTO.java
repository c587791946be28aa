/*
 * Holds the BIOS details of an endpoint, embedded in the asset record under biosInfo. Short keys
 * such as bver name each value in JSON and long names in storage, and null values are left out of
 * JSON.
 */
package com.bratavio.epscloud.clientasset.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class BiosInfoDTO {
	
	/**
	 * Sent and read in JSON but never stored, because Spring Data skips transient fields; as a
	 * primitive it is never null, so JSON always carries it, 0 by default.
	 */
	@Field("generateReport")
	@JsonProperty("rpt")
	@Transient
	private byte generateReport;

	@Field("biosDate")
	@JsonProperty("bdt")
	private Date biosDate;

	@Field("biosVersion")
	@JsonProperty("bver")
	private String biosVersion;
	
	@Field("biosManufacturer")
	@JsonProperty("mnfctr")
	private String biosManufacturer;
	
	@Field("serialNumber")
	@JsonProperty("srno")
	private String serialNumber;

	public byte getGenerateReport() {
		return generateReport;
	}

	public void setGenerateReport(byte generateReport) {
		this.generateReport = generateReport;
	}

	public Date getBiosDate() {
		return biosDate;
	}

	public void setBiosDate(Date biosDate) {
		this.biosDate = biosDate;
	}

	public String getBiosVersion() {
		return biosVersion;
	}

	public void setBiosVersion(String biosVersion) {
		this.biosVersion = biosVersion;
	}

	public String getBiosManufacturer() {
		return biosManufacturer;
	}

	public void setBiosManufacturer(String biosManufacturer) {
		this.biosManufacturer = biosManufacturer;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}
	
	

}
