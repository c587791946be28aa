package com.bratavio.epscloud.configuration.applicationcontrol.model;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * This Dto is for Rp Baseline Requests.
 * -upload baseline
 * -delete baseline
 */

@JsonInclude(JsonInclude.Include.NON_NULL)
public class RpBaselineRequestDTO {
	
	/*
	 * File contents of the baseline.
	 */
	private String fileContent;
	
	/*
	 * If user wanted to update any baseline, this field is used, which indicates the file new name.
	 */
	private String newFileName;
	
	/*
	 * Product guid.
	 */
	private String productGUID;
	
	/*
	 * If user wanted to update any baseline, this field is used, which indicates the baseline old name.
	 */
	private String oldFileName;
	
	/*
	 * While a baseline has to be deleted, this field to be used.
	 */
	private String fileName;
	
	/**
	 * Update form. Both file names are Strings, so swapping newFileName and oldFileName still
	 * compiles. productGuid comes first, unlike the field order.
	 */
	public RpBaselineRequestDTO(String productGuid, String fileContent, String newFileName, String oldFileName) {
		super();
		this.fileContent = fileContent;
		this.newFileName = newFileName;
		this.oldFileName = oldFileName;
		this.productGUID = productGuid;
	}
	
	/**
	 * Upload form: oldFileName and fileName stay null.
	 */
	public RpBaselineRequestDTO(String productGuid, String fileContent, String newFileName) {
		super();
		this.fileContent = fileContent;
		this.newFileName = newFileName;
		this.productGUID = productGuid;
	}
	
	/**
	 * Delete form: only fileName and productGUID are set, and the content and both update names
	 * stay null.
	 */
	public RpBaselineRequestDTO(String productGuid, String fileName) {
		super();
		this.fileName = fileName;
		this.productGUID = productGuid;
	}

	/**
	 * Lets Jackson build the object from JSON, since no other constructor is annotated for it.
	 */
	public RpBaselineRequestDTO() {
		super();
	}

	public String getFileContent() {
		return fileContent;
	}

	public void setFileContent(String fileContent) {
		this.fileContent = fileContent;
	}

	public String getNewFileName() {
		return newFileName;
	}

	public void setNewFileName(String newFileName) {
		this.newFileName = newFileName;
	}

	public String getProductGUID() {
		return productGUID;
	}

	public void setProductGUID(String productGUID) {
		this.productGUID = productGUID;
	}

	public String getOldFileName() {
		return oldFileName;
	}

	public void setOldFileName(String oldFileName) {
		this.oldFileName = oldFileName;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	@Override
	public String toString() {
		// fileContent is left out of this text.
		return "RpBaselineRequestDTO [newFileName=" + newFileName + ", productGUID=" + productGUID + ", oldFileName="
				+ oldFileName + ", fileName=" + fileName + "]";
	}
	
}
