/*
 * Result of an export request holding a synchronous flag, an export id, CSV bytes with a file
 * name, a message locale and a path for a zip file used in synchronous downloads. The fields are
 * independent, and nothing here enforces which combination is set.
 */
package com.bratavio.epscloud.common.model;

import com.bratavio.platform.common.dto.BaseDTO;

import java.util.Arrays;

public class EpsExportResponse extends BaseDTO {

	private static final long serialVersionUID = 1L;
	
	private boolean synchronous;
	private String exportId;
	private byte[] CsvData;
	private String fileName;
	private String messageLocale;
	private String pathforSynchronousDownloadZipFile;
	
	public String getMessageLocale() {
		return messageLocale;
	}
	/**
	 * The parameter is named message but is stored as messageLocale.
	 */
	public void setMessageLocale(String message) {
		this.messageLocale = message;
	}
	public boolean isSynchronous() {
		return synchronous;
	}
	public void setSynchronous(boolean synchronous) {
		this.synchronous = synchronous;
	}
	public String getExportId() {
		return exportId;
	}
	public void setExportId(String exportId) {
		this.exportId = exportId;
	}
	public byte[] getCsvData() {
		return CsvData;
	}
	public void setCsvData(byte[] csvData) {
		CsvData = csvData;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}


	public String getPathforSynchronousDownloadZipFile() {
		return pathforSynchronousDownloadZipFile;
	}
	public void setPathforSynchronousDownloadZipFile(String pathforSynchronousDownloadZipFile) {
		this.pathforSynchronousDownloadZipFile = pathforSynchronousDownloadZipFile;
	}

	/**
	 * Only synchronous, exportId, CsvData and fileName are printed. The CSV bytes appear as a full
	 * numeric array, so the output grows with the export size.
	 */
	@Override
	public String toString() {
		return "EpsExportResponse [synchronous=" + synchronous + ", exportId=" + exportId + ", CsvData="
				+ Arrays.toString(CsvData) + ", fileName=" + fileName + "]";
	}
}
