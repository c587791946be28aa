/*
 * Pairs one file-type category with per-file-type settings, mirroring DlpAppCategorySettings for
 * file types.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class DlpFileTypeCategorySettings {

	/**
	 * Saved as a DBRef to dlp_filetype_categories, so the category needs an id before the policy
	 * is saved, and it is fetched from its own collection on read.
	 */
	@DBRef
	@JsonProperty("ftcat")
	@Field("fileTypeCategory")
	private DlpFileTypeCategoryDTO fileTypeCategory;

	@JsonProperty("ftyps")
	@Field("fileTypeList")
	private List<DlpFileTypeSettings> fileTypeList;

	public DlpFileTypeCategoryDTO getFileTypeCategory() {
		return fileTypeCategory;
	}

	public void setFileTypeCategory(DlpFileTypeCategoryDTO fileTypeCategory) {
		this.fileTypeCategory = fileTypeCategory;
	}

	public List<DlpFileTypeSettings> getFileTypeList() {
		return fileTypeList;
	}

	public void setFileTypeList(List<DlpFileTypeSettings> fileTypeList) {
		this.fileTypeList = fileTypeList;
	}

}
