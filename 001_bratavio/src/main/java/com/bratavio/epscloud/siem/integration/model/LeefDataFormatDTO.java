/*
 * Holds the LEEF version and delimiter alongside the inherited SIEM fields, and builds the LEEF
 * header from both.
 */
package com.bratavio.epscloud.siem.integration.model;

public class LeefDataFormatDTO extends SiemIntegrationDTO{

	private static final long serialVersionUID = 1L;
	
	private String leefVersion;
	private String delimiter;
	private String leefHeader;

	public String getLeefVersion() {
		return leefVersion;
	}

	public void setLeefVersion(String leefVersion) {
		this.leefVersion = leefVersion;
	}

	public String getDelimiter() {
		return delimiter;
	}

	public void setDelimiter(String delimiter) {
		this.delimiter = delimiter;
	}

	/**
	 * Rebuilt on each call, overwriting any value from setLeefHeader: version, company, product,
	 * product version, event type and delimiter as parts a to f give "a|b|c|d|e|f|". A null part
	 * prints as "null".
	 */
	public String getLeefHeader() {
		leefHeader=getLeefVersion()+"|"+getCompanyName()+"|"+getProductName()+"|"+getProductVer()+"|"+getEventType()+"|"+getDelimiter()+"|";
		return leefHeader;
	}
	public void setLeefHeader(String leefHeader) {
		this.leefHeader = leefHeader;
	}
}
