/*
 * Holds the motherboard name, maker, model and serial of an endpoint, stored under long m-prefixed
 * keys and sent under short JSON keys. The report flag exists only in JSON, because Spring Data
 * does not store transient fields.
 */
package com.bratavio.epscloud.clientasset.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class MotherboardInfoDTO {

	/**
	 * As a primitive byte it defaults to 0 and, unlike the strings, which can be null, it is
	 * always written to JSON.
	 */
	@Field("generateReport")
	@JsonProperty("rpt")
	@Transient
	private byte generateReport;

	@Field("mBoardName")
	@JsonProperty("mbnm")
	private String mBoardName;
	
	@Field("mBoardManufacturer")
	@JsonProperty("mnfctr")
	private String mBoardManufacturer;
	
	@Field("mBoardModel")
	@JsonProperty("mdl")
	private String mBoardModel;
	
	@Field("mBoardSerial")
	@JsonProperty("srl")
	private String mBoardSerial;

	public byte getGenerateReport() {
		return generateReport;
	}

	public void setGenerateReport(byte generateReport) {
		this.generateReport = generateReport;
	}

	
	/**
	 * The accessors keep the lowercase m after get, so the part after get matches the field names
	 * exactly.
	 */
	public String getmBoardName() {
		return mBoardName;
	}

	public void setmBoardName(String mBoardName) {
		this.mBoardName = mBoardName;
	}

	public String getmBoardManufacturer() {
		return mBoardManufacturer;
	}

	public void setmBoardManufacturer(String mBoardManufacturer) {
		this.mBoardManufacturer = mBoardManufacturer;
	}

	public String getmBoardModel() {
		return mBoardModel;
	}

	public void setmBoardModel(String mBoardModel) {
		this.mBoardModel = mBoardModel;
	}

	public String getmBoardSerial() {
		return mBoardSerial;
	}

	public void setmBoardSerial(String mBoardSerial) {
		this.mBoardSerial = mBoardSerial;
	}
	
	
}
