/*
 * Names an application category stored in its own dlp_app_categories collection.
 * DlpAppCategorySettings points to it by DBRef instead of copying it into every policy.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.bratavio.platform.mongo.driver.dto.MongoDTO;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "dlp_app_categories")
@TenantDb
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DlpAppCategoryDTO extends MongoDTO {

	private static final long serialVersionUID = -699093675397947027L;

	/**
	 * A byte flag. An unset value is 0, and because it is primitive, it is still written to JSON
	 * under NON_NULL.
	 */
	@JsonProperty("isnv")
	@Field("isNotVisible")
	private byte isNotVisible;

	
	@JsonProperty("ctid")
	@Field("categoryId")
	private int categoryId;

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public byte getIsNotVisible() {
		return isNotVisible;
	}

	public void setIsNotVisible(byte isNotVisible) {
		this.isNotVisible = isNotVisible;
	}
}
