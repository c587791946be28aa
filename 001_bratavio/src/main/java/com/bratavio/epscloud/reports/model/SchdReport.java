/*
 * Plain holder for one downloadable scheduled report entry, with no logic of its own.
 */
package com.bratavio.epscloud.reports.model;

/**
 * A generated scheduled (weekly or monthly) report the user can download: its name, size and
 * download address.
 */
public class SchdReport {

	private String reportName;

	/**
	 * Size is kept as text, so any unit or number format comes from whoever fills it in.
	 */
	private String size;

	private String url;

	public String getReportName() {
		return reportName;
	}

	public void setReportName(String reportName) {
		this.reportName = reportName;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
