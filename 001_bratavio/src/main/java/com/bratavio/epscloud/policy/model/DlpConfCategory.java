/*
 * Holds one confidential-data category by numeric id, with its subcategories embedded directly
 * rather than referenced by DBRef as the application and file-type categories are.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class DlpConfCategory {

	/**
	 * Under NON_NULL this primitive byte is still always written to JSON, as 0 when unset.
	 */
	@JsonProperty("isnv")
	@Field("isNotVisible")
	private byte isNotVisible;

	@Field("categoryId")
	@JsonProperty("ctid")
	private int categoryId;

	@Field("dlpConfSubCategories")
	@JsonProperty("subcat")
	private List<DlpConfSubCategory> dlpConfSubCategories;

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public List<DlpConfSubCategory> getDlpConfSubCategories() {
		return dlpConfSubCategories;
	}

	public void setDlpConfSubCategories(List<DlpConfSubCategory> dlpConfSubCategories) {
		this.dlpConfSubCategories = dlpConfSubCategories;
	}

	/**
	 * Prints categoryId and the subcategories, whose own toString adds status and countries;
	 * isNotVisible is not included.
	 */
	@Override
	public String toString() {
		return "DlpConfCategory [categoryId=" + categoryId + ", dlpConfSubCategories=" + dlpConfSubCategories + "]";
	}

	public byte getIsNotVisible() {
		return isNotVisible;
	}

	public void setIsNotVisible(byte isNotVisible) {
		this.isNotVisible = isNotVisible;
	}

}
