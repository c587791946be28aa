/*
 * Embedded bean stored under extension and size but sent as bkpext and bkpsize; a null extension
 * is omitted from JSON.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * A custom file extension to back up, with the largest file size (in MB) to back up for it.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class FileExtensionsDTO {

	@JsonProperty("bkpext")
	@Field("extension")
	private String extension;

	/**
	 * A primitive long, so JSON always carries it, 0 when never set.
	 */
	@JsonProperty("bkpsize")
	@Field("size")
	private long size;

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}
}
