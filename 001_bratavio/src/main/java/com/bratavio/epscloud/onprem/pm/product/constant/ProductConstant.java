/*
 * Names the pm_products collection and pairs each product field's JSON key with its stored field
 * name; the parentGuid and subProducts names relate products to one another, and a fixed id marks
 * the root product.
 */
package com.bratavio.epscloud.onprem.pm.product.constant;

public class ProductConstant {
	public static final String PRODUCT_DTO_TABLE_NAME="pm_products";

	public static final String PRODUCT_DTO_JSON_PRODUCT_GUID = "ProdID";
	public static final String PRODUCT_DTO_FIELD_PRODUCT_GUID = "productGuid";

	public static final String PRODUCT_DTO_JSON_PRODUCT_NAME = "ProdName";
	public static final String PRODUCT_DTO_FIELD_PRODUCT_NAME = "productName";

	public static final String PRODUCT_DTO_JSON_PARENT_GUID = "ParentID";
	public static final String PRODUCT_DTO_FIELD_PARENT_GUID = "parentGuid";

	public static final String PRODUCT_DTO_JSON_PRODUCT_TYPE = "ProdType";
	public static final String PRODUCT_DTO_FIELD_PRODUCT_TYPE = "productType";

	public static final String PRODUCT_DTO_FIELD_SUB_PRODUCTS = "subProducts";
	public static final String PRODUCT_DTO_FIELD_PRODUCTS ="Products";
	
	/**
	 * Only a JSON key is given for the selection flag; no stored field name is paired with it.
	 */
	public static final String PRODUCT_DTO_JSON_IS_SELECTED = "IsSelected";

	public static final String ROOT_PRODUCT_GUID = "00000000-0000-0000-0000-000000000000";
}
