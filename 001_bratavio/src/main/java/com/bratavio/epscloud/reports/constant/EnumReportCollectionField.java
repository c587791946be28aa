/*
 * Lists report filter fields. Each one pairs a numeric index, the stored field name queried for it
 * and a localization key for its label. The index is set explicitly and is not the ordinal: CVEID
 * carries 56 although it is declared after 35, and LAST takes 100.
 */
package com.bratavio.epscloud.reports.constant;

public enum EnumReportCollectionField {
	
	// Common Fields
	INCIDENT_DATE(0, "incidentOn", "lbl-date-range"),
	GROUP_NAME(1, "groupName", "lbl-group-name"),
	
	// !! ENDPOINT_GUID is Language Agnostic, that's Why it's localizedKey is different !!
	ENDPOINT_GUID(2, "endpointGuid", "lbl-"),
	ENDPOINT_NAME(3, "endpointName", "lbl-endpoint-name"),
	
	USER_NAME(4, "userName", "lbl-user-name"),
	
	// DLP
	DLP_CHANNEL(5, "channelType", "lbl-channel"),
	
	// Data At Rest Scan Field
	DAR_CONTENT_TYPE(6, "contentType", "lbl-content-type"),
	
	// Current Asset Fields
	CAM_OS(7, "operatingSystem", "lbl-"),
	CAM_SYSTEM_MANUFACTURER(8, "systemManufacturer", "lbl-"), 
	CAM_PROCESSOR(9, "processor", "lbl-"),
	CAM_LAST_TURN_OFF_DATE(10, "lastTurnOffDate", "lbl-"), 
	CAM_RAM(11, "ram", "lbl-"),
	CAM_APPLICATION(12, "name", "lbl-"),
	
	/**
	 * The name categoryId also backs WEB_SECURITY_COTEGORY_ID, CATEGORY_ID, WEBSITE_CATEGORY and
	 * APPLICATION_CATEGORY, so looking up a constant by its field value is ambiguous.
	 */
	AM_CATEGORY(13, "categoryId", "lbl-category"), 
	
	// DC Fields 
	DC_DEVICE_TYPE(14, "deviceTypeId", "lbl-dvc-type-30"), 

	// Tuneup Fields
	TUNEUP_GROUP_ID(15, "clientAgent.group.$id", "lbl-"), 
	ASSET_ACTION_ID(16, "assetActionId", "lbl-"), 
	/**
	 * Uses the same contentType field as DAR_CONTENT_TYPE but has a different index and label key.
	 */
	DLP_CONTENT_TYPE(17, "contentType", "lbl-"), 
	WEB_SECURITY_COTEGORY_ID(18, "categoryId", "lbl-"),
	/**
	 * Field values can be dotted paths into nested fields, as here and in TUNEUP_GROUP_ID.
	 */
	TUNEUP_LAST_PERFOREMED_DATE(19, "clientAV.lastTuneUpDate", "lbl-"), 
	CREATED_TS(20, "createdTs", "lbl-"),
	
	// DAR Fields
	DAR_SCAN_START_DATE(21, "scanStartDate", "lbl-dar-date-range"),
	
	// Virus Scan Fields
	SCAN_DATE(22, "scanDate", "lbl-date-range"),
	
	CATEGORY_ID(23, "categoryId", "lbl-"),
	ASSET_TAG_NAME(24, "tagNames", "lbl-tag-name"),
	LAST_SCAN_PERFOREMED_DATE(25, "clientAV.lastScanDate", "lbl-"),
	
	// Group Id for Tabular Query (Category / Group wise) Reports Table
	GROUP_ID(26, "groupId", "lbl-group-id"),
	
	/**
	 * The only constant with a null field value, so callers of getFieldValue must handle null for
	 * it.
	 */
	HOST_INTEGRITY_REPORT_TYPE(27, null, "lbl-category"),
	VENDOR_NAME(28, "vendor", "lbl-vendor-name"),
	SEVERITY(29, "severity", "lbl-severity"),
	TOP_VULNERABILITIES(30,"cveId","lbl-top-vulnerabilities"),
	MALWARE_NAME(31, "malwareName", "lbl-malware"),
	
	// Web Security
	WEBSITE_NAME(32, "url", "lbl-blocked-websites"),
	WEBSITE_CATEGORY(33, "categoryId", "lbl-category"),
		
	// App Ctrl On Access
	APPLICATION_NAME(34, "blockedApplication", "lbl-application-name"),
	APPLICATION_CATEGORY(35, "categoryId", "lbl-app-category"),
	/**
	 * Declared among the app control fields, yet its index of 56 is the highest below LAST.
	 */
	CVEID(56, "cveId", "lbl-vulnerability-id"),
	
	// Google Access Controller
	HASH_CODE(36, "queryValue", "lbl-hash-code"),
	SEARCH_NAME(37, "searchName", "lbl-search-name"),
	// Patch Install Table Fields
	RESTART_REQUIRED(38, "bootRequired", "lbl-restart-required"),
	EULA_STATUS(39, "isEulaAccepted", "lbl-eula-status"),
	CATEGORY(40, "categoryType", "lbl-category"),
	APPLICATION(41, "categoryName", "lbl-application"),
	PATCH_SEARCH(42, "kbArticleId", "lbl-patch-search"),
	PATCH_STATUS(43, "errorCode", "lbl-patch-status"),
	/**
	 * Shares both groupId and lbl-group-id with GROUP_ID and differs only in its index.
	 */
	GROUP_SEARCH(44, "groupId", "lbl-group-id"),

	// Patch Scan Table Fields
	PATCH_ID(45, "updateId", "lbl-patch-id"),
	
	// FAM Table Fields
	FAM_EVENT(46, "eventType", "lbl-action"),
	FAM_DRIVE(47, "driveType", "lbl-location"),
	FILE_NAME(48, "fileName", "lbl-file-sandbox-filename"),
	
	// File Sand Box Fields
	THREAT_TYPE(49, "threatType", "lbl-file-sandbox-threat-type"),
	DETONATION_STATUS(50, "status", "lbl-file-sandbox-detonation-status"),
	
	EMAIL(51, "emailId", "lbl-email-address"),
	ACTION_TAKEN(52, "actionId", "lbl-action-taken"),

	/**
	 * BLOCKED_STATUS, ACTION and FAM_EVENT all carry lbl-action, so all three show the same label.
	 */
	BLOCKED_STATUS(53, "blockedStatus", "lbl-action"),
	ACTION(54, "actionType", "lbl-action"),
	FILE_PATH(55, "filePath", "lbl-file-path"),
	LAST(100, "last", "lbl-");  
	
	/**
	 * Each constant has a distinct index, and no index depends on declaration order.
	 */
	private int index;
	/**
	 * Name of the stored field the filter applies to.
	 */
	private String fieldValue;
	/**
	 * Label key; many constants carry only the bare prefix lbl- instead of a full key.
	 */
	private String localizedKey;
	
	EnumReportCollectionField(int index, String fieldValue, String localizedKey) {
		this.index = index;
		this.fieldValue = fieldValue;
		this.localizedKey = localizedKey;
	}
	
	public int getIndex() {
		return this.index;
	}
	
	public String getFieldValue() {
		return this.fieldValue;
	}

	public String getLocalizedKey() {
		return this.localizedKey;
	}
}
