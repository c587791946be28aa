/*
 * Holds the shared constants for the application control model: MongoDB collection names, the keys
 * used in stored documents with @Field, the shorter JSON keys used with @JsonProperty, input
 * limits and patterns, and two request paths. The DTOs in this package read these constants inside
 * their annotations, so a stored property usually has one field constant and one JSON constant,
 * for example processName stored as "processName" but sent as "procnm". Changing a value renames
 * that key, so documents or payloads written under the old key would no longer map onto the
 * property.
 */
package com.bratavio.epscloud.configuration.applicationcontrol.model;

public class ApplicationControlConstant {

	/**
	 * The private constructor stops instantiation; the class only carries static constants.
	 */
	private ApplicationControlConstant() {}
	public static final int APPCTRL_CUSTOM_DESC_MAX_LENGTH = 1024;
	/**
	 * Matches 1 to 256 characters, none of them >, ?, =, a double quote, *, #, < or a space,
	 * followed by the literal .exe; notepad.exe passes, my app.exe fails on the space, and
	 * notepad.EXE fails because the pattern as written is case-sensitive. The length limit covers
	 * only the part before .exe, so a full match can be up to 260 characters.
	 */
	public static final String APPCTRL_REGEX_PROCESS_NAME = "^[^>?=\\\"*#< ]{1,256}\\.exe$";
	/**
	 * Excludes the same characters as the process name pattern except the space, and needs no
	 * suffix, so "My App" passes while a 50-character name fails.
	 */
	public static final String APPCTRL_REGEX_APPLICATION_NAME = "^[^>?=\\\"*#<]{1,49}$";
	
	public static final String TABLE_NAME_CUSTOM_APPLICATIONS = "customApplications";
	public static final String TABLE_NAME_BASELINES = "baselines";
	public static final String TABLE_NAME_FAILED_BASELINE_ACTIONS = "failedBaselineActions";
	
	/**
	 * Two int codes for adding an application, by process name (1) or by application path (2);
	 * neither is 0, so an int left at its default matches neither.
	 */
	public static final int APPCTRL_ADD_APP_BY_PROC_NAME = 1;
	public static final int APPCTRL_ADD_APP_BY_APP_PATH= 2;
	
	// Model Field Name All
	public static final String APPCTRL_FIELD_SUBMIT_APP = "submitApp";
	public static final String APPCTRL_FIELD_CATEGORY_ID = "categoryId";
	public static final String APPCTRL_FIELD_PROCESS_NAME = "processName";
	public static final String APPCTRL_FIELD_DESCRIPTION = "description";
	public static final String APPCTRL_FIELD_FILE_CONTENTS = "fileContents";
	public static final String APPCTRL_FIELD_APPLICATION_PATH = "applicationPath";
	public static final String APPCTRL_FIELD_APPLICATION_TYPE = "applicationType";
	public static final String APPCTRL_FIELD_APPLICATION_NAME = "applicationName";
	public static final String APPCTRL_FIELD_APPLICATION_SIGNATURE = "applicationSignatures";
	public static final String APPCTRL_FIELD_VERSION = "version";
	public static final String APPCTRL_FIELD_SIGNATURE = "signature";
	public static final String APPCTRL_FIELD_BASELINE_NAME = "baselineName";
	public static final String APPCTRL_FIELD_BASELINE_JSON_CONTENT = "baselineJsonContent";
	public static final String APPCTRL_FIELD_OS_NAME = "osName";
	public static final String APPCTRL_FIELD_OS_VERSION = "osVersion";
	public static final String APPCTRL_FIELD_BASELINE_TITLE = "title";
	/**
	 * "desc" is both the stored key for a baseline description and the JSON key
	 * APPCTRL_JSON_DESCRIPTION for a custom application description; they sit on different
	 * classes, so they do not clash.
	 */
	public static final String APPCTRL_FIELD_BASELINE_DESC = "desc";
	public static final String APPCTRL_FIELD_BASELINE_OS_PLATFORM = "osPlatform";
	public static final String APPCTRL_FIELD_BASELINE_GUID = "baselineGuid";
	public static final String APPCTRL_FIELD_OS_TYPE = "osType";
	public static final String APPCTRL_FIELD_OS_ID = "osId";
	public static final String APPCTRL_FIELD_BUILD_NUMBER = "buildNumber";
	
	/**
	 * RpFailedBaselineActionDTO uses the url and httpMethod names as its JSON keys too, since no
	 * separate JSON constants exist for them.
	 */
	public static final String FAILED_BASELINE_DTO_FIELD_PRODUCT_GUID = "productGuid";
	public static final String FAILED_BASELINE_DTO_FIELD_URL = "url";
	public static final String FAILED_BASELINE_DTO_FIELD_HTTP_METHOD = "httpMethod";

	// Json Field Name All
	
	public static final String APPCTRL_JSON_SUBMIT_APP = "subapp";
	/**
	 * Each JSON key pairs with the field constant of the same suffix, for example
	 * APPCTRL_JSON_OS_NAME "osNm" with APPCTRL_FIELD_OS_NAME "osName".
	 */
	public static final String APPCTRL_JSON_CATEGORY_ID = "ctid";
	public static final String APPCTRL_JSON_PROCESS_NAME = "procnm";
	public static final String APPCTRL_JSON_DESCRIPTION = "desc";
	public static final String APPCTRL_JSON_FILE_CONTENTS = "fc";
	public static final String APPCTRL_JSON_APPLICATION_PATH = "appath";
	public static final String APPCTRL_JSON_APPLICATION_TYPE = "aptyp";
	public static final String APPCTRL_JSON_APPLICATION_NAME = "nm";
	public static final String APPCTRL_JSON_APPLICATION_SIGNATURE = "apsig";
	public static final String APPCTRL_JSON_VERSION = "ver";
	public static final String APPCTRL_JSON_SIGNATURE = "sig";
	public static final String APPCTRL_JSON_BASELINE_JSON_CONTENT = "blCn";
	public static final String APPCTRL_JSON_BASELINE_NAME = "blNm";
	public static final String APPCTRL_JSON_OS_NAME = "osNm";
	public static final String APPCTRL_JSON_OS_VERSION = "osVr";
	public static final String APPCTRL_JSON_BASELINE_TITLE = "ttl";
	public static final String APPCTRL_JSON_BASELINE_DESC = "dsc";
	public static final String APPCTRL_JSON_BASELINE_OS_PLATFORM = "osPf";
	public static final String APPCTRL_JSON_BASELINE_GUID = "blguid";
	public static final String APPCTRL_JSON_OS_TYPE = "osTyp";

	public static final String FAILED_BASELINE_DTO_JSON_PRODUCT_GUID = "proGuid";
	
	// Use for Create signature
	public static final String APPCTRL_FIELD_BINARY_NAME = "binaryName";
	public static final String APPCTRL_FIELD_BINARY_VERSION = "binaryVersion";
	public static final String APPCTRL_FIELD_COMPANY_NAME = "companyName";

	public static final String APPCTRL_JSON_BINARY_NAME = "bnm";
	public static final String APPCTRL_JSON_BINARY_VERSION = "bver";
	public static final String APPCTRL_JSON_COMPANY_NAME = "cnm";
	
	/**
	 * Stored keys for SignatureDTO's properties, paired below with their JSON keys; cfc is the
	 * same string in both.
	 */
	public static final String APPCTRL_FIELD_FILE_SIZE = "fileSize";
	public static final String APPCTRL_FIELD_TOP_CHECK_SUM = "topCheckSum";
	public static final String APPCTRL_FIELD_MIDDLE_CHECK_SUM = "middleCheckSum";
	public static final String APPCTRL_FIELD_END_CHECK_SUM = "endCheckSum";
	public static final String APPCTRL_FIELD_TB_CHECK_SUM = "tbCheckSum";
	public static final String APPCTRL_FIELD_CFC = "cfc";
	public static final String APPCTRL_FIELD_FILE_TYPE = "fileType";
	
	public static final String APPCTRL_JSON_FILE_SIZE = "fsz";
	public static final String APPCTRL_JSON_TOP_CHECK_SUM = "tchsm";
	public static final String APPCTRL_JSON_MIDDLE_CHECK_SUM = "mchsm";
	public static final String APPCTRL_JSON_END_CHECK_SUM = "echsm";
	public static final String APPCTRL_JSON_TB_CHECK_SUM = "tbchsm";
	public static final String APPCTRL_JSON_CFC = "cfc";
	public static final String APPCTRL_JSON_FILE_TYPE = "ft";
	
	// Rp URLs
	
	public static final String RP_BASELINE_DELETE_URL = "/baseline/";
	public static final String RP_BASELINE_UPLOAD_FILE_URL = "/baseline/uploadfile";
	
}
