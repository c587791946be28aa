/*
 * Holds the settings shared by every part of a comprehensive export, while the per-part data sits
 * in details. The tenant, app, user, token, date and onprem fields match the same fields of a
 * single export request. This class has no validation annotations, so nothing here rejects an
 * empty value.
 */
package com.bratavio.platform.service.export.dto;

import com.bratavio.platform.service.user.dto.UserDTO;

import java.util.List;

/**
 * A comprehensive export: several exports (details), each written into its own folder of one
 * output folder and zipped together.
 */
public class JobRequestForComprehensiveDTO {

	/**
	 * Used as a folder name, so it should hold no path separators unless nesting is intended.
	 */
	private String comprehensiveOutputFolderName;

	/**
	 * Order is kept as given. The parts in the list share this object's tenant, user and token.
	 */
	private List<ComprehensiveExportDetails> details;

	private String tenantCode;

	private String appCode;

	private String reportName;

	private String userId;

	/**
	 * Like the single request's idToken, this is the caller's token, too long for a JDBC job
	 * repository's parameter columns, as the batch configuration notes.
	 */
	private String idToken;

	/**
	 * Start and end dates are kept as strings, and no format is checked here.
	 */
	private String startDate;

	private String endDate;

	private boolean onprem;

	/**
	 * Null as received from the caller, and set afterwards in the same way as the single request's
	 * exportId.
	 */
	private String exportId;

	private UserDTO user;

	public String getComprehensiveOutputFolderName() {
		return comprehensiveOutputFolderName;
	}

	public void setComprehensiveOutputFolderName(String comprehensiveOutputFolderName) {
		this.comprehensiveOutputFolderName = comprehensiveOutputFolderName;
	}

	public List<ComprehensiveExportDetails> getDetails() {
		return details;
	}

	public void setDetails(List<ComprehensiveExportDetails> details) {
		this.details = details;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public String getReportName() {
		return reportName;
	}

	public void setReportName(String reportName) {
		this.reportName = reportName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getIdToken() {
		return idToken;
	}

	public void setIdToken(String idToken) {
		this.idToken = idToken;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public boolean isOnprem() {
		return onprem;
	}

	public void setOnprem(boolean onprem) {
		this.onprem = onprem;
	}

	public String getExportId() {
		return exportId;
	}

	public void setExportId(String exportId) {
		this.exportId = exportId;
	}

	public UserDTO getUser() {
		return user;
	}

	public void setUser(UserDTO user) {
		this.user = user;
	}
}
