/*
 * Collects string keys and numeric codes for saved report filters and filter categories. Each
 * stored field has two names, a descriptive field name and a short JSON key, kept in parallel
 * groups, so adding a field means adding both. The class also holds the current-asset field names,
 * the display labels for RAM choices, the report type and category codes, and a per-user query
 * limit.
 */
package com.bratavio.epscloud.reports.constant;

public class ReportFilterConstant {
	
	/**
	 * Private because the class holds only static constants and should not be instantiated.
	 */
	private ReportFilterConstant() {
		
	}
	
	public static final String REPORT_FILTER_DTO_TABLE_NAME_GENERIC = "genericReportFilters";
	public static final String REPORT_FILTER_DTO_TABLE_NAME = "reportFilters";
	public static final String REPORT_FILTER_CATEGORY_DTO_TABLE_NAME = "reportFilterCategories";
	public static final String REPORT_FILTER_DTO_QUERY_NAME = "queryName";
	public static final String REPORT_FILTER_DTO_DESCRIPTION = "description";
	public static final String REPORT_FILTER_DTO_DEFAULT_QUERY = "defaultQuery";
	public static final String REPORT_FILTER_DTO_MODULE_ID = "moduleId";
	public static final String REPORT_FILTER_DTO_CATEGORY_ID = "categoryId";
	public static final String REPORT_FILTER_DTO_REPORT_TYPE = "reportType";
	public static final String REPORT_FILTER_DTO_SUB_TYPE = "subType";
	public static final String REPORT_FILTER_DTO_FILTER_CONDITIONS = "filterConditions";
	public static final String REPORT_FILTER_DTO_USER_ID = "userId";
	public static final String REPORT_FILTER_DTO_VERSION = "version";
	
	
	/**
	 * The short keys pair by name with the field names above, in the same order; nothing here
	 * enforces that pairing, so the two groups must be edited together.
	 */
	public static final String REPORT_FILTER_DTO_JSON_QUERY_NAME = "qnm";
	public static final String REPORT_FILTER_DTO_JSON_DESCRIPTION = "desc";
	public static final String REPORT_FILTER_DTO_JSON_DEFAULT_QUERY = "dflt";
	public static final String REPORT_FILTER_DTO_JSON_MODULE_ID = "mid";
	public static final String REPORT_FILTER_DTO_JSON_CATEGORY_ID = "ctid";
	public static final String REPORT_FILTER_DTO_JSON_REPORT_TYPE = "rptyp";
	public static final String REPORT_FILTER_DTO_JSON_SUB_TYPE = "sbtp";
	public static final String REPORT_FILTER_DTO_JSON_FILTER_CONDITIONS = "fltrs";
	public static final String REPORT_FILTER_DTO_JSON_USER_ID = "uId";
	public static final String REPORT_FILTER_DTO_JSON_VERSION = "ver";
	
	/**
	 * Names the key, the operation and the value object inside one filter condition.
	 */
	public static final String REPORT_FILTER_CONDITION_DTO_KEY = "key";
	public static final String REPORT_FILTER_CONDITION_DTO_OPERATION_ID = "operationId";
	public static final String REPORT_FILTER_CONDITION_DTO_OBJECT = "object";
	
	/**
	 * These two strings equal REPORT_FILTER_DTO_START_DATE_IN_MS and
	 * REPORT_FILTER_DTO_END_DATE_IN_MS below, so both sets of constants name the same fields.
	 */
	public static final String REPORT_FILTER_DATA_TYPE_DATE_RANGE_DTO_START_DATE_IN_MS = "startDateInMs";
	public static final String REPORT_FILTER_DATA_TYPE_DATE_RANGE_DTO_END_DATE_IN_MS = "endDateInMs";
	public static final String REPORT_FILTER_DATA_TYPE_DATE_RANGE_DTO_DATE_RANGE = "range";
	
	public static final String REPORT_FILTER_DATA_TYPE_STRING_DTO_VALUE = "value";
	public static final String REPORT_FILTER_DATA_TYPE_STRING_DTO_PARTIAL_SEARCH = "partialSearch";
	/**
	 * Matching uses the literal value caseSenstive, not the constant's name.
	 */
	public static final String REPORT_FILTER_DATA_TYPE_STRING_DTO_CASE_SENSITIVE = "caseSenstive";

	// Fields having same name as in framework "datefilter dto" - do not change these field values
	public static final String REPORT_FILTER_DTO_START_DATE_IN_MS = "startDateInMs";
	public static final String REPORT_FILTER_DTO_END_DATE_IN_MS = "endDateInMs";
	public static final String REPORT_FILTER_DTO_START_DATE = "startDate"; 
	public static final String REPORT_FILTER_DTO_END_DATE = "endDate";
	
	/**
	 * These four values equal the field values of ENDPOINT_NAME, GROUP_NAME, GROUP_ID and
	 * USER_NAME in EnumReportCollectionField.
	 */
	public static final String REPORT_FILTER_DTO_ENDPOINT_NAME = "endpointName";
	public static final String REPORT_FILTER_DTO_GROUP_NAME = "groupName";
	public static final String REPORT_FILTER_DTO_GROUP_ID = "groupId";
	public static final String REPORT_FILTER_DTO_USER_NAME = "userName";
	

	public static final int REPORT_TYPE_CHART = 1;
	public static final int REPORT_TYPE_TABULAR = 2;
	
	// Field names for "Current Asset Report"
	public static final String REPORT_FILTER_DTO_OPERATING_SYTEM = "operatingSystem";
	public static final String REPORT_FILTER_DTO_SYTEM_MANUFACTURER = "systemManufacturer";
	public static final String REPORT_FILTER_DTO_PROCESSOR = "processor";
	public static final String REPORT_FILTER_DTO_LAST_SHUT_DOWN_BEFORE = "lastShutDownBefore";
	public static final String REPORT_FILTER_DTO_RAM = "ram";
	public static final String REPORT_FILTER_DTO_APPLICATION_NAME = "applicationName";
	
	// As String Values for Report Filters Field "ram"
	public static final String CURRENT_ASSET_RAM_ALL = "All";
	/**
	 * The labels contain the non-ASCII ≤ character, so comparisons must use the same code point
	 * and the source encoding must preserve it.
	 */
	public static final String CURRENT_ASSET_RAM_LTE_1GB = "≤ 1 GB";
	public static final String CURRENT_ASSET_RAM_LTE_2GB = "≤ 2 GB";
	public static final String CURRENT_ASSET_RAM_LTE_4GB = "≤ 4 GB";
	public static final String CURRENT_ASSET_RAM_LTE_8GB = "≤ 8 GB";
	public static final String CURRENT_ASSET_RAM_GT_8GB = "> 8 GB";
	
	
	// Report Filter Category Fields
	public static final String REPORT_FILTER_CATEGORY_DTO_FIELD_CATEGORY_NAME = "categoryName";
	public static final String REPORT_FILTER_CATEGORY_DTO_FIELD_CATEGORY_ID = "categoryId";
	public static final String REPORT_FILTER_CATEGORY_DTO_FIELD_USER_ID = "userId";
	
	
	/**
	 * The key mid is also REPORT_FILTER_DTO_JSON_MODULE_ID, so the same short key means category
	 * id here and module id in a filter; uId likewise repeats the filter's user key.
	 */
	public static final String REPORT_FILTER_CATEGORY_DTO_JSON_CATEGORY_NAME = "cat";
	public static final String REPORT_FILTER_CATEGORY_DTO_JSON_CATEGORY_ID = "mid";
	public static final String REPORT_FILTER_CATEGORY_DTO_JSON_USER_ID = "uId";
	
	// Static Category options
	public static final int CATEGORY_ALL = 1;
	public static final int CATEGORY_DEFAULT = 2;
	public static final int CATEGORY_CUSTOM = 3;
	
	/**
	 * A plain int, so changing it changes the limit everywhere this constant is read.
	 */
	public static final int MAX_REPORTS_QUERY_FOR_USER_AND_CATEGORY = 25;
	
	/**
	 * The only field name here with an underscore prefix; it is kept apart from the categoryId and
	 * userId fields.
	 */
	public static final String REPORT_FILTER_DTO_OBJECT_ID = "_id";
}
