/*
 * Embedded exclusion entry with a path, two byte flags and an option string, each sent under a
 * short key and stored under a full name; null strings are omitted from JSON, the bytes always
 * appear.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * A file or folder (or, with exclude option 2, a file hash of 32 characters) left out of virus
 * scanning.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class VirusScanExcludeFilesAndFolders {

	@JsonProperty("path")
	@Field("filePath")
	private String filePath;

	/**
	 * Byte flag, always serialized, 0 when never set.
	 */
	@JsonProperty("sfolder")
	@Field("includeSubfolder")
	private byte includeSubfolder;

	@JsonProperty("excd")
	@Field("excludeFor")
	private byte excludeFor;

	/**
	 * The stored field name is excludedOption while the Java field is excludeOption; database
	 * queries must use the stored name.
	 */
	@JsonProperty("exclopt")
	@Field("excludedOption")
	private String excludeOption;

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public byte getIncludeSubfolder() {
		return includeSubfolder;
	}

	public void setIncludeSubfolder(byte includeSubfolder) {
		this.includeSubfolder = includeSubfolder;
	}

	public byte getExcludeFor() {
		return excludeFor;
	}

	public void setExcludeFor(byte excludeFor) {
		this.excludeFor = excludeFor;
	}

	public String getExcludeOption() {
		return excludeOption;
	}

	public void setExcludeOption(String excludeOption) {
		this.excludeOption = excludeOption;
	}
}
