/*
 * Stored document of the tenant's database (TenantDb) whose JSON uses short keys and drops null
 * references; the id and other common fields come from MongoDTO. The primitive fields are always
 * serialized, 0 by default, while a null name or a null mime type list is omitted.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.policy.constant.FeaturePolicyConstant;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.bratavio.platform.mongo.driver.dto.MongoDTO;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * A DLP file type kept in its own "dlp_filetypes" collection: its ID, name and the mime types
 * that identify it. DlpFileTypeSettings points at these documents by reference.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Document(collection = FeaturePolicyConstant.DLP_FILE_TYPE_DTO_TABLE_NAME)
@TenantDb
public class DlpFileTypeDTO extends MongoDTO {

	/**
	 * Serial version used for Java serialization of the document.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * A byte flag rather than a boolean, so any byte value is accepted; 0 when never set.
	 */
	@JsonProperty("isnv")
	@Field("isNotVisible")
	private byte isNotVisible;

	@JsonProperty("ftid")
	@Field("fileTypeId")
	private int fileTypeId;

	@JsonProperty("ftpn")
	@Field("fileTypeName")
	private String fileTypeName;

	/**
	 * Kept as the given list reference; the setter does not copy it.
	 */
	@JsonProperty("mtp")
	@Field("mimeTypes")
	private List<String> mimeTypes;

	public byte getIsNotVisible() {
		return isNotVisible;
	}

	public void setIsNotVisible(byte isNotVisible) {
		this.isNotVisible = isNotVisible;
	}

	public int getFileTypeId() {
		return fileTypeId;
	}

	public void setFileTypeId(int fileTypeId) {
		this.fileTypeId = fileTypeId;
	}

	public String getFileTypeName() {
		return fileTypeName;
	}

	public void setFileTypeName(String fileTypeName) {
		this.fileTypeName = fileTypeName;
	}

	public List<String> getMimeTypes() {
		return mimeTypes;
	}

	public void setMimeTypes(List<String> mimeTypes) {
		this.mimeTypes = mimeTypes;
	}
}
