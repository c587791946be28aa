/*
 * Pairs a reference to a DarFileTypeDTO with a byte status, forming one entry in the file-type
 * list of DataAtRestScanSettings.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(Include.NON_NULL)
public class DarFileTypeSettings {
	/**
	 * With DBRef, Spring Data stores only a reference to the darfiletypes document. Lazy loading
	 * is not requested, so the reference is resolved when this object is read.
	 */
	@DBRef
	@Field("darFileType")
	@JsonProperty("ftp")
	private DarFileTypeDTO darFileType;
	
	/**
	 * The MongoDB key is spelled "stutus", and stored documents and queries must use that exact
	 * spelling.
	 */
	@Field("stutus")
	@JsonProperty("sts")
	private byte status;
	
	public DarFileTypeDTO getDarFileType() {
		return darFileType;
	}
	public void setDarFileType(DarFileTypeDTO darFileType) {
		this.darFileType = darFileType;
	}
	public byte getStatus() {
		return status;
	}
	public void setStatus(byte status) {
		this.status = status;
	}
	@Override
	public String toString() {
		return "DarFileTypeSettings [darFileType=" + darFileType + ", status=" + status + "]";
	}
}
