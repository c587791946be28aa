package com.bratavio.platform.service.export.response;

import com.bratavio.platform.common.dto.BaseDTO;

/**
 * Response that carries an export's content and its file name. The byte array is stored and
 * returned as given, without a copy.
 */
public class ExportDownloadResponse extends BaseDTO {
	private static final long serialVersionUID = -8771908912078467132L;

	/**
	 * The export data 
	 */
	private byte[] exportData;
	
	/**
	 * Name to go with the data; no constructor sets it.
	 */
	private String fileName;

	/**
	 * Default Constructor
	 */
	public ExportDownloadResponse() {
	}

	/**
	 * Non-Default Constructor
	 * 
	 * @param exportData
	 */
	public ExportDownloadResponse(byte[] exportData) {
		this.exportData = exportData;
	}

	/**
	 * Get the exported data
	 * 
	 * @return the exported data as byte array
	 */
	public byte[] getExportData() {
		return this.exportData;
	}

	/**
	 * Set the exported data
	 * 
	 * @param exportData
	 *            the exported data as byte array
	 */
	public void setExportData(byte[] exportData) {
		this.exportData = exportData;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	
}
