/*
 * Mongo document for one category. The Document annotation takes the collection name from
 * CategoryConstant, TenantDb marks the type for the tenant's database, and the two Field names set
 * the stored keys. The id and other base fields come from EpsBaseDTO. Under NON_NULL, null fields
 * are dropped when the object is written as JSON.
 */
package com.bratavio.epscloud.onprem.pm.category.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.epscloud.onprem.pm.category.constant.CategoryConstant;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * A patch category known from the patch management servers, stored in pm_categories of the tenant
 * database; patch servers refer to their sync categories by DBRef.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Document(collection = CategoryConstant.CATEGORY_DTO_TABLE_NAME)
@TenantDb
public class CategoryDTO extends EpsBaseDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * The stored key comes from CategoryConstant, so renaming this Java field keeps existing
	 * documents readable.
	 */
	@Field(CategoryConstant.CATEGORY_DTO_FIELD_CAT_GUID)
	private String categoryGuid;

	@Field(CategoryConstant.CATEGORY_DTO_FIELD_CAT_NAME)
	private String categoryName;

	public String getCategoryGuid() {
		return categoryGuid;
	}

	public void setCategoryGuid(String categoryGuid) {
		this.categoryGuid = categoryGuid;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
}
