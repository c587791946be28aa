package com.bratavio.epscloud.siem.integration.model;

public class CefDataFormatDTO extends SiemIntegrationDTO{

	private static final long serialVersionUID = 1L;
	
	private String cefVersion;
	private String delimiter;
	private String cefHeader;

	public String getCefVersion() {
		return cefVersion;
	}

	public void setCefVersion(String cefVersion) {
		this.cefVersion = cefVersion;
	}

	public String getDelimiter() {
		return delimiter;
	}

	public void setDelimiter(String delimiter) {
		this.delimiter = delimiter;
	}

	/**
	 * Rebuilds the header on every call, overwriting any value given to setCefHeader. Parts a, b,
	 * c, d, e, f give "a|b|c|d|e|f|", with the trailing pipe, and a null part prints as "null".
	 */
	public String getCefHeader() {		   
		cefHeader=getCefVersion()+"|"+getCompanyName()+"|"+getProductName()+"|"+getProductVer()+"|"+getEventType()+"|"+getDelimiter()+"|";
		return cefHeader;
	}

	public void setCefHeader(String cefHeader) {
		this.cefHeader = cefHeader;
	}
}
