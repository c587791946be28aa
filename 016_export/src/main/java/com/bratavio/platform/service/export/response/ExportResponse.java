/*
 * Result of an export request: the export id, whether it ran synchronously, any CSV data, and the
 * path of a zip file for synchronous download. Only the constructor taking an id sets a field at
 * creation; everything else is set afterwards.
 */
package com.bratavio.platform.service.export.response;

import com.bratavio.platform.common.dto.BaseDTO;
import com.bratavio.platform.core.util.CSVUtil;

public class ExportResponse extends BaseDTO {

	private static final long serialVersionUID = 4597224564770863738L;
	
	private boolean synchronous;
	
	private String exportId;
	
	private CSVUtil csvData;

	private String pathforSynchronousDownloadZipFile;

	public ExportResponse() {
	}

	public ExportResponse(String exportId) {
		this.exportId = exportId;
	}

	public String getExportId() {
		return exportId;
	}

	public void setExportId(String exportId) {
		this.exportId = exportId;
	}

	public boolean isSynchronous() {
		return synchronous;
	}

	public void setSynchronous(boolean synchronous) {
		this.synchronous = synchronous;
	}
	
	public CSVUtil getCsvData() {
		return csvData;
	}

	public void setCsvData(CSVUtil csvData) {
		this.csvData = csvData;
	}

	public String getPathforSynchronousDownloadZipFile() {
		return pathforSynchronousDownloadZipFile;
	}

	public void setPathforSynchronousDownloadZipFile(String pathforSynchronousDownloadZipFile) {
		this.pathforSynchronousDownloadZipFile = pathforSynchronousDownloadZipFile;
	}

	@Override
	public String toString() {
		// Leaves out the zip file path. csvData is printed through CSVUtil's own toString.
		return "ExportResponse [synchronous=" + synchronous + ", exportId=" + exportId + ", csvData=" + csvData + "]";
	}
	
	
	

}
