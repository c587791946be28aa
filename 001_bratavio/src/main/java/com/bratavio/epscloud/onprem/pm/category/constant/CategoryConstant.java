/*
 * Names the pm_categories storage and pairs each JSON key from the PM side (CatID, CatName) with
 * the Java field it maps to; IsSelected and Categories have JSON keys only.
 */
package com.bratavio.epscloud.onprem.pm.category.constant;

public class CategoryConstant {

	public static final String CATEGORY_DTO_TABLE_NAME = "pm_categories";

	public static final String CATEGORY_DTO_JSON_CAT_GUID = "CatID";
	public static final String CATEGORY_DTO_FIELD_CAT_GUID = "categoryGuid";

	public static final String CATEGORY_DTO_JSON_CAT_NAME = "CatName";
	public static final String CATEGORY_DTO_FIELD_CAT_NAME = "categoryName";

	public static final String CATEGORY_DTO_JSON_IS_SELECTED = "IsSelected";

	public static final String CATEGORY_DTO_JSON_CATEGORIES = "Categories";

}
