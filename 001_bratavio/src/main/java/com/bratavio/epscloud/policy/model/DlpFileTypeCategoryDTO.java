/*
 * Names a file-type category in the dlp_filetype_categories collection.
 * DlpFileTypeCategorySettings references it by DBRef rather than embedding a copy.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.bratavio.platform.mongo.driver.dto.MongoDTO;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "dlp_filetype_categories")
@TenantDb
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DlpFileTypeCategoryDTO extends MongoDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * A byte flag that reads as 0 when absent and, being primitive, is written even under
	 * NON_NULL.
	 */
	@JsonProperty("isnv")
	@Field("isNotVisible")
	private byte isNotVisible;

	/**
	 * Uses the same ctid and categoryId key pair as DlpAppCategoryDTO and
	 * DlpFileTypeCategoryMapDTO.
	 */
	@JsonProperty("ctid")
	@Field("categoryId")
	private int categoryId;

	public byte getIsNotVisible() {
		return isNotVisible;
	}

	public void setIsNotVisible(byte isNotVisible) {
		this.isNotVisible = isNotVisible;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

}
