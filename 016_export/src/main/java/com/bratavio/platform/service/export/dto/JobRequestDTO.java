/*
 * Carries one export request, from a REST body or built in code, to the export service. The
 * service checks the six @QHNotEmpty fields and answers each empty one with that field's own error
 * key. The remaining fields may stay null.
 */
package com.bratavio.platform.service.export.dto;

import com.bratavio.platform.service.export.constant.ExportError;
import com.bratavio.platform.service.user.dto.UserDTO;
import com.bratavio.platform.validator.annotation.QHNotEmpty;

import java.util.List;

/**
 * One export request: where to read the records (api, paged with page and size), how to name and
 * head the output, and for whom. exportId and user are filled in by the export service.
 */
public class JobRequestDTO {

	/**
	 * A missing or empty value fails with this key. The test that removes tenantCode and
	 * outputFileHeader gets both keys back, one for each field.
	 */
	@QHNotEmpty(errorKey = ExportError.QH_ERROR_EXPORT_API_INVALID_KEY)
	private String api;

	@QHNotEmpty(errorKey = ExportError.QH_ERROR_EXPORT_TENANT_CODE_INVALID_KEY)
	private String tenantCode;

	@QHNotEmpty(errorKey = ExportError.QH_ERROR_EXPORT_APP_CODE_INVALID_KEY)
	private String appCode;

	@QHNotEmpty(errorKey = ExportError.QH_ERROR_EXPORT_OUTPUT_FILE_NAME_INVALID_KEY)
	private String outputFileName;

	/**
	 * Column headers joined with commas.
	 */
	@QHNotEmpty(errorKey = ExportError.QH_ERROR_EXPORT_OUTPUT_FILE_HEADER_INVALID_KEY)
	private String outputFileHeader;

	@QHNotEmpty(errorKey = ExportError.QH_ERROR_EXPORT_REPORT_NAME_INVALID_KEY)
	private String reportName;

	private String userId;

	/**
	 * Sent as the Authorization header of each page read.
	 */
	private String idToken;

	/**
	 * Kept as a plain string; no date format is checked here.
	 */
	private String startDate;

	private String endDate;

	/**
	 * Report information rows (label, value) printed above the column headers.
	 */
	private List<List<String>> headerData;

	/**
	 * Null for an on-demand export. A scheduled one carries the frequency, the output format (such
	 * as PDF) and the addresses to mail.
	 */
	private ReportJobDetails schdReportJobdetails;

	private boolean onprem;

	/**
	 * Id of the stored job record; the status and download endpoints take it as their path value.
	 */
	private String exportId;

	private UserDTO user;

	public String getApi() {
		return api;
	}

	public void setApi(String api) {
		this.api = api;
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

	public String getOutputFileName() {
		return outputFileName;
	}

	public void setOutputFileName(String outputFileName) {
		this.outputFileName = outputFileName;
	}

	public String getOutputFileHeader() {
		return outputFileHeader;
	}

	public void setOutputFileHeader(String outputFileHeader) {
		this.outputFileHeader = outputFileHeader;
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

	public List<List<String>> getHeaderData() {
		return headerData;
	}

	public void setHeaderData(List<List<String>> headerData) {
		this.headerData = headerData;
	}

	public ReportJobDetails getSchdReportJobdetails() {
		return schdReportJobdetails;
	}

	public void setSchdReportJobdetails(ReportJobDetails schdReportJobdetails) {
		this.schdReportJobdetails = schdReportJobdetails;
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

	/**
	 * Lists only the identifying fields. idToken, the header, the dates, headerData, the schedule
	 * and the user do not appear in log lines built from it.
	 */
	@Override
	public String toString() {
		return "JobRequestDTO [api=" + api + ", tenantCode=" + tenantCode + ", appCode=" + appCode + ", outputFileName="
				+ outputFileName + ", reportName=" + reportName + ", userId=" + userId + ", exportId=" + exportId + "]";
	}
}
