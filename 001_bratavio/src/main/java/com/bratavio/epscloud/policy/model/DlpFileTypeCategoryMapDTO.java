/*
 * Maps a file-type category id to a list of file-type ids in the dlp_filetype_category_map
 * collection. Like DlpApplicationCategoryMap, it is built on EpsBaseDTO and has no TenantDb
 * marker.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.common.model.EpsBaseDTO;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "dlp_filetype_category_map")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DlpFileTypeCategoryMapDTO extends EpsBaseDTO {

	private static final long serialVersionUID = 1L;

	@JsonProperty("ctid")
	@Field("categoryId")
	private int categoryId;

	/**
	 * Holds many Integer ids for the one category. If unset, it is omitted from JSON and reads
	 * back from Mongo as null, not as an empty list.
	 */
	@Field("fileTypeId")
	@JsonProperty("ftid")
	private List<Integer> fileTypeId;

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public List<Integer> getFileTypeId() {
		return fileTypeId;
	}

	public void setFileTypeId(List<Integer> fileTypeId) {
		this.fileTypeId = fileTypeId;
	}
}
