/*
 * Maps one document of the reportFilterCategories collection, with short JSON names for the client
 * and a length limit on the category name. The DAO files filters under a category by its document
 * _id, while the integer categoryId here only marks what kind of category it is.
 */
package com.bratavio.epscloud.reports.filters.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.bratavio.platform.validator.annotation.QHMaxLength;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * This class is POJO class for ReportFilterCategory
 * @model ReportFilterCategory
 */

@Document(collection = "reportFilterCategories")
@JsonInclude(JsonInclude.Include.NON_NULL)
@TenantDb
public class ReportFilterCategoryDTO extends EpsBaseDTO {

	private static final long serialVersionUID = -4037135037527690644L;

	/**
	 * filter category name
	 */
	@QHMaxLength(50)
	@JsonProperty("cat")
	@Field("categoryName")
	private String categoryName;
	
	/**
	 * category type (predefined, custom)
	 */
	@JsonProperty("mid")
	@Field("categoryId")
	private int categoryId;

	/**
	 * userId of the category
	 */
	@JsonProperty("uId")
	@Field("userId")
	private String userId;
	
	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = CommonUtils.trimString(categoryName);
	}

	/**
	 * The DAO treats 0 as a custom category and any other value as predefined; in JSON this field
	 * is named mid.
	 */
	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * Owner of the category, matched when listing or deleting a user's custom categories.
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

}
