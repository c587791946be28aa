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
	 * Rebuilds the header on every call, overwriting any value given to setCefHeader. The event
	 * type is both the event class id and the name, and the severity is 3 (low; each message's
	 * syslog severity is informational): parts a, b, c, d, e give "a|b|c|d|e|e|3|", with the
	 * trailing pipe before the extension, and a null part prints as "null".
	 */
	public String getCefHeader() {		   
		cefHeader=getCefVersion()+"|"+getCompanyName()+"|"+getProductName()+"|"+getProductVer()+"|"+getEventType()+"|"+getEventType()+"|3|";
		return cefHeader;
	}

	public void setCefHeader(String cefHeader) {
		this.cefHeader = cefHeader;
	}
}
