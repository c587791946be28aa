/*
 * Sets a status byte for one file type inside a DlpFileTypeCategorySettings list.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class DlpFileTypeSettings {

	/**
	 * Kept as a reference to the DlpFileTypeDTO document rather than a copy, while the status
	 * stays here in each policy.
	 */
	@DBRef
	@JsonProperty("ftyp")
	@Field("fileType")
	private DlpFileTypeDTO fileType;

	@JsonProperty("sts")
	@Field("status")
	private byte status;

	public DlpFileTypeDTO getFileType() {
		return fileType;
	}

	public void setFileType(DlpFileTypeDTO fileType) {
		this.fileType = fileType;
	}

	public byte getStatus() {
		return status;
	}

	public void setStatus(byte status) {
		this.status = status;
	}

}
