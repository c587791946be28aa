/*
 * Carries the inputs for one comprehensive export: data and count API values, output file and
 * folder names, a header string and optional header rows.
 */
package com.bratavio.platform.service.export.dto;

import com.bratavio.platform.validator.annotation.QHNotEmpty;

import java.util.ArrayList;
import java.util.List;

public class ComprehensiveExportDetails {

	/**
	 * dataApi and countApi share this error key, as do outputFileName and outputFolderName, so a
	 * failure on either of a pair reports the same key.
	 */
	@QHNotEmpty(errorKey = "QH-ERROR-EXPORT-API-INVALID")
	private String dataApi;

	@QHNotEmpty(errorKey = "QH-ERROR-EXPORT-API-INVALID")
	private String countApi;

	@QHNotEmpty(errorKey = "QH-ERROR-EXPORT-OUTPUT-FILE-NAME-INVALID")
	private String outputFileName;

	@QHNotEmpty(errorKey = "QH-ERROR-EXPORT-OUTPUT-FILE-NAME-INVALID")
	private String outputFolderName;

	@QHNotEmpty(errorKey = "QH-ERROR-EXPORT-OUTPUT-FILE-HEADER-INVALID")
	private String outputFileHeader;

	private ArrayList<List<String>> headerData;

	public String getDataApi() {
		return dataApi;
	}

	public void setDataApi(String dataApi) {
		this.dataApi = dataApi;
	}

	public String getCountApi() {
		return countApi;
	}

	public void setCountApi(String countApi) {
		this.countApi = countApi;
	}

	public String getOutputFileName() {
		return outputFileName;
	}

	public void setOutputFileName(String outputFileName) {
		this.outputFileName = outputFileName;
	}

	public String getOutputFolderName() {
		return outputFolderName;
	}

	public void setOutputFolderName(String outputFolderName) {
		this.outputFolderName = outputFolderName;
	}

	public String getOutputFileHeader() {
		return outputFileHeader;
	}

	public void setOutputFileHeader(String outputFileHeader) {
		this.outputFileHeader = outputFileHeader;
	}

	public ArrayList<List<String>> getHeaderData() {
		return headerData;
	}

	public void setHeaderData(ArrayList<List<String>> headerData) {
		this.headerData = headerData;
	}

}
