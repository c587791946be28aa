/*
 * Records physical and virtual memory sizes, keyed pms and vms in JSON and by their field names in
 * MongoDB. Both sizes are long primitives, so they are always serialized and default to 0 when
 * missing. The report flag is kept out of storage.
 */
package com.bratavio.epscloud.clientasset.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class RamInfoDTO{

	@Transient
	@Field("generateReport")
	@JsonProperty(value = "rpt")
	private byte generateReport;

	/**
	 * A long holds values past the int limit of 2,147,483,647.
	 */
	@Field("physicalMemorySize")
	@JsonProperty(value = "pms")
	private long physicalMemorySize;

	@Field("virtualMemorySize")
	@JsonProperty(value = "vms")
	private long virtualMemorySize;

	public byte getGenerateReport() {
		return generateReport;
	}

	public void setGenerateReport(byte generateReport) {
		this.generateReport = generateReport;
	}

	public long getPhysicalMemorySize() {
		return physicalMemorySize;
	}

	public void setPhysicalMemorySize(long physicalMemorySize) {
		this.physicalMemorySize = physicalMemorySize;
	}

	public long getVirtualMemorySize() {
		return virtualMemorySize;
	}

	public void setVirtualMemorySize(long virtualMemorySize) {
		this.virtualMemorySize = virtualMemorySize;
	}

}
