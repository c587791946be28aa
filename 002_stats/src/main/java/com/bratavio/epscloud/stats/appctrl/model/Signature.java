/*
 * Holds the numeric values for one file, several checksums alongside size and type codes, as the
 * sig half of an ApplicationSignature, with short keys shared by JSON and the stored document.
 */
package com.bratavio.epscloud.stats.appctrl.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * No NON_NULL rule here, so a null cfc is written to JSON as null; the long and byte fields can't
 * be null and default to 0.
 */
public class Signature implements Serializable {

	private static final long serialVersionUID = 1L;

	@JsonProperty("fsz")
	@Field("fsz")
	private long fileSize;

	@JsonProperty("tchsm")
	@Field("tchsm")
	private long topCheckSum;

	@JsonProperty("mchsm")
	@Field("mchsm")
	private long middleCheckSum;

	@JsonProperty("echsm")
	@Field("echsm")
	private long endCheckSum;

	@JsonProperty("tbchsm")
	@Field("tbchsm")
	private long tbCheckSum;

	@JsonProperty("aptyp")
	@Field("aptyp")
	private byte applicationType;

	@JsonProperty("cfc")
	@Field("cfc")
	private int cfc[];

	@JsonProperty("ft")
	@Field("ft")
	private byte fileType;

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public long getTopCheckSum() {
		return topCheckSum;
	}

	public void setTopCheckSum(long topCheckSum) {
		this.topCheckSum = topCheckSum;
	}

	public long getMiddleCheckSum() {
		return middleCheckSum;
	}

	public void setMiddleCheckSum(long middleCheckSum) {
		this.middleCheckSum = middleCheckSum;
	}

	public long getEndCheckSum() {
		return endCheckSum;
	}

	public void setEndCheckSum(long endCheckSum) {
		this.endCheckSum = endCheckSum;
	}

	public long getTbCheckSum() {
		return tbCheckSum;
	}

	public void setTbCheckSum(long tbCheckSum) {
		this.tbCheckSum = tbCheckSum;
	}

	public byte getApplicationType() {
		return applicationType;
	}

	public void setApplicationType(byte applicationType) {
		this.applicationType = applicationType;
	}

	public int[] getCfc() {
		return cfc;
	}

	/**
	 * Varargs setter: setCfc() stores an empty array, setCfc(3, 7) stores {3, 7}, and passing an
	 * existing int[] stores that same array, so later changes by the caller show through getCfc.
	 */
	public void setCfc(int... cfc) {
		this.cfc = cfc;
	}

	public byte getFileType() {
		return fileType;
	}

	public void setFileType(byte fileType) {
		this.fileType = fileType;
	}
}
