/*
 * A bean holding two Strings from a verdict reply; both are null until set, and the report address
 * is kept as text, not parsed.
 */
package com.bratavio.epscloud.reports.filesandbox.model;

/**
 * Verdict of a file sandbox detonation: the threat type found and the address of the detailed
 * report.
 */
public class FilesandboxVerdictResponse {

	private String threatType;

	private String detailedReportURL;

	public String getThreatType() {
		return threatType;
	}

	public void setThreatType(String threatType) {
		this.threatType = threatType;
	}

	public String getDetailedReportURL() {
		return detailedReportURL;
	}

	public void setDetailedReportURL(String detailedReportURL) {
		this.detailedReportURL = detailedReportURL;
	}
}
