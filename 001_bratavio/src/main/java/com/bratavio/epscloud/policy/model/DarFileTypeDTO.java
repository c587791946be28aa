/*
 * Maps one entry of the "darfiletypes" collection: a numeric file-type id, the MIME types it
 * covers and a visibility flag. DarFileTypeSettings points at these documents through a DBRef
 * instead of copying them. An edit here is therefore seen by every settings object that references
 * the document when that object is next read.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.bratavio.platform.mongo.driver.dto.MongoDTO;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "darfiletypes")
@TenantDb
@JsonInclude(Include.NON_NULL)
public class DarFileTypeDTO extends MongoDTO {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Stored as a byte under "isNotVisible". As a primitive it defaults to 0 and is always
	 * serialized despite NON_NULL.
	 */
	@JsonProperty("isnv")
	@Field("isNotVisible")
	private byte isNotVisible;
	
	@Field("fileTypeId")
	@JsonProperty("ftid")
	private int fileTypeId;
	
	@Field("mimeTypes")
	@JsonProperty("mtp")
	private List<String> mimeTypes;

	
	public int getFileTypeId() {
		return fileTypeId;
	}

	public void setFileTypeId(int fileTypeId) {
		this.fileTypeId = fileTypeId;
	}

	public List<String> getMimeTypes() {
		return mimeTypes;
	}

	public void setMimeTypes(List<String> mimeTypes) {
		this.mimeTypes = mimeTypes;
	}

	@Override
	public String toString() {
		return "DarFileTypeDTO [fileTypeId=" + fileTypeId + ", mimeTypes=" + mimeTypes + "]";
	}

	public byte getIsNotVisible() {
		return isNotVisible;
	}

	public void setIsNotVisible(byte isNotVisible) {
		this.isNotVisible = isNotVisible;
	}
}
