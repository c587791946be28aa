/*
 * Describes a processor, exchanged in JSON under short keys and stored in MongoDB under the @Field
 * names. Core counts and frequency are primitives, so they are always serialized and read as 0
 * when the JSON omits them. Null name, manufacturer and version strings are omitted. The report
 * flag goes out in JSON but is not persisted.
 */
package com.bratavio.epscloud.clientasset.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class ProcessorInfoDTO{

	@Transient
	@Field("generateReport")
	@JsonProperty(value = "rpt")
	private byte generateReport;

	/**
	 * Physical and logical core counts are kept separately as pcnt and plcc. This class enforces
	 * no relation between them.
	 */
	@Field("processorCoreCount")
	@JsonProperty(value = "pcnt")
	private int processorCoreCount;

	@Field("processorLogicalCoreCount")
	@JsonProperty(value = "plcc")
	private int processorLogicalCoreCount;

	@Field("processorName")
	@JsonProperty(value = "pnm")
	private String processorName;

	/**
	 * This is a long rather than an int, so values above 2,147,483,647 fit. The class does not fix
	 * a unit.
	 */
	@Field("processorFrequency")
	@JsonProperty(value = "pfrq")
	private long processorFrequency;

	@Field("processorManufacturer")
	@JsonProperty(value = "mnfctr")
	private String processorManufacturer;

	/**
	 * Shares the JSON key mnfctr with OperatingSystemInfoDTO, but the two classes are mapped
	 * independently.
	 */
	@Field("processorVersion")
	@JsonProperty(value = "pver")
	private String processorVersion;

	public byte getGenerateReport() {
		return generateReport;
	}

	public void setGenerateReport(byte generateReport) {
		this.generateReport = generateReport;
	}

	public int getProcessorCoreCount() {
		return processorCoreCount;
	}

	public void setProcessorCoreCount(int processorCoreCount) {
		this.processorCoreCount = processorCoreCount;
	}

	public int getProcessorLogicalCoreCount() {
		return processorLogicalCoreCount;
	}

	public void setProcessorLogicalCoreCount(int processorLogicalCoreCount) {
		this.processorLogicalCoreCount = processorLogicalCoreCount;
	}

	public String getProcessorName() {
		return processorName;
	}

	public void setProcessorName(String processorName) {
		this.processorName = processorName;
	}

	public long getProcessorFrequency() {
		return processorFrequency;
	}

	public void setProcessorFrequency(long processorFrequency) {
		this.processorFrequency = processorFrequency;
	}

	public String getProcessorManufacturer() {
		return processorManufacturer;
	}

	public void setProcessorManufacturer(String processorManufacturer) {
		this.processorManufacturer = processorManufacturer;
	}

	public String getProcessorVersion() {
		return processorVersion;
	}

	public void setProcessorVersion(String processorVersion) {
		this.processorVersion = processorVersion;
	}

}
