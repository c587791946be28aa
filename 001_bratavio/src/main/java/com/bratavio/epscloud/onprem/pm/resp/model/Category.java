/*
 * JSON-only form of a category, keyed by CategoryConstant's JSON names. These are separate from
 * the Field names CategoryDTO uses for storage, so the two types can diverge. toString prints all
 * three fields.
 */
package com.bratavio.epscloud.onprem.pm.resp.model;

import com.bratavio.epscloud.onprem.pm.category.constant.CategoryConstant;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A patch category as the patch management server reports it, and whether it is selected for sync.
 */
public class Category {

	@JsonProperty(CategoryConstant.CATEGORY_DTO_JSON_CAT_GUID)
	private String categoryGuid;

	@JsonProperty(CategoryConstant.CATEGORY_DTO_JSON_CAT_NAME)
	private String categoryName;

	/**
	 * Primitive boolean, so an entry without this key reads as false.
	 */
	@JsonProperty(CategoryConstant.CATEGORY_DTO_JSON_IS_SELECTED)
	private boolean selected;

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

	/**
	 * Jackson derives the property name selected from this getter, and the annotation on the field
	 * renames it.
	 */
	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public String toString() {
		return "Category [categoryGuid=" + categoryGuid + ", categoryName=" + categoryName + ", selected=" + selected
				+ "]";
	}
}
