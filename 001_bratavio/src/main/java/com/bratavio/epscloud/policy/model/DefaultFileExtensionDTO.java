/*
 * Embedded bean mapped twice: Jackson writes it under the short keys ext and typ and leaves out
 * null values, while Spring Data MongoDB stores the same fields under their full names. Neither
 * mapping checks the values.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * A default file extension offered for backup, with the file type it belongs to.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DefaultFileExtensionDTO {

	@JsonProperty("ext")
	@Field("fileExtension")
	private String fileExtension;

	@JsonProperty("typ")
	@Field("fileType")
	private String fileType;

	public String getFileExtension() {
		return fileExtension;
	}

	public void setFileExtension(String fileExtension) {
		this.fileExtension = fileExtension;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}
}
