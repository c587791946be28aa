/*
 * Holds a long file size, four long values named as checksums, two bytes for application type and
 * file type, and an int array named cfc. It is embedded as the signature part of
 * ApplicationSignatureDTO, mapped to short JSON keys such as fsz and tchsm and stored under longer
 * keys such as fileSize. Unlike its containing DTO it declares no @JsonInclude rule, and all its
 * numeric properties are primitives that default to 0.
 */
package com.bratavio.epscloud.configuration.applicationcontrol.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Arrays;

import org.springframework.data.mongodb.core.mapping.Field;

public class SignatureDTO implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * A long, so sizes above 2,147,483,647 bytes still fit.
	 */
	@JsonProperty(ApplicationControlConstant.APPCTRL_JSON_FILE_SIZE)
	@Field(ApplicationControlConstant.APPCTRL_FIELD_FILE_SIZE) 
	private long fileSize;
	
	@JsonProperty(ApplicationControlConstant.APPCTRL_JSON_TOP_CHECK_SUM)
	@Field(ApplicationControlConstant.APPCTRL_FIELD_TOP_CHECK_SUM) 
	private long topCheckSum;
	
	@JsonProperty(ApplicationControlConstant.APPCTRL_JSON_MIDDLE_CHECK_SUM)
	@Field(ApplicationControlConstant.APPCTRL_FIELD_MIDDLE_CHECK_SUM) 
	private long middleCheckSum; 
	
	@JsonProperty(ApplicationControlConstant.APPCTRL_JSON_END_CHECK_SUM)
	@Field(ApplicationControlConstant.APPCTRL_FIELD_END_CHECK_SUM) 
	private long endCheckSum; 
	
	@JsonProperty(ApplicationControlConstant.APPCTRL_JSON_TB_CHECK_SUM)
	@Field(ApplicationControlConstant.APPCTRL_FIELD_TB_CHECK_SUM) 
	private long tbCheckSum; 
	
	/**
	 * Shares the JSON key aptyp and stored key applicationType with CustomApplicationDTO's int
	 * applicationType, but as a byte it holds only -128 to 127.
	 */
	@JsonProperty(ApplicationControlConstant.APPCTRL_JSON_APPLICATION_TYPE)
	@Field(ApplicationControlConstant.APPCTRL_FIELD_APPLICATION_TYPE) 
	private byte applicationType; 
	
	@JsonProperty(ApplicationControlConstant.APPCTRL_JSON_CFC)
	@Field(ApplicationControlConstant.APPCTRL_FIELD_CFC) 
	private int[] cfc;
	
	@JsonProperty(ApplicationControlConstant.APPCTRL_JSON_FILE_TYPE)
	@Field(ApplicationControlConstant.APPCTRL_FIELD_FILE_TYPE) 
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
	 * Varargs, so callers may pass setCfc(1, 2, 3) or an existing int[]; setCfc() with no
	 * arguments stores an empty array, not null. The array is stored as given, not copied, so
	 * later changes by the caller show through getCfc.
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

	@Override
	public String toString() {
		// Arrays.toString prints the cfc contents, for example [1, 2, 3], or null when unset,
		// instead of the array's identity hash.
		return "SignatureDTO [fileSize=" + fileSize + ", topCheckSum=" + topCheckSum + ", middleCheckSum="
				+ middleCheckSum + ", endCheckSum=" + endCheckSum + ", tbCheckSum=" + tbCheckSum + ", applicationType="
				+ applicationType + ", cfc=" + Arrays.toString(cfc) + ", fileType=" + fileType + "]";
	}
}
