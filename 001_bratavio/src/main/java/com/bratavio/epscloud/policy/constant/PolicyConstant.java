/*
 * Gathers policy constants in one holder that cannot be instantiated: collection names, stored
 * field names, JSON keys, label keys for default policies, filter and mode codes, URL patterns,
 * feature versions and firewall limits. Each value is a literal name or code, so changing one
 * changes what every user of it points at.
 */
package com.bratavio.epscloud.policy.constant;

/**
 * This class contains all constants required for policy operations.
 * 
 *
 */
public class PolicyConstant {
	/** Constants used in Policy generation */
	public static final String DOT = ".";
	/**
	 * _id is the field name MongoDB uses for a document's primary key.
	 */
	public static final String POLICY_ID = "_id";
	/**
	 * Full policies and their short form are kept in separate collections, and global policies
	 * have a third one below.
	 */
	public static final String POLICY_DTO_TABLE_NAME = "policies";
	public static final String SH_POLICY_DTO_TABLE_NAME = "short_policies";

	/** Constants used in default/global Policy generation */
	public static final String GLOBAL_POLICY_DTO_TABLE_NAME = "global_policies";
	// Field names of PolicyDTO
	public static final String POLICY_DTO_FIELD_INDEX = "index";
	/**
	 * Each value is a property name as stored, and MongoDB field names are case sensitive, so a
	 * value must match the stored name exactly.
	 */
	public static final String POLICY_DTO_FIELD_POLICY_NAME = "policyName";
	public static final String POLICY_DTO_FIELD_POLICY_GUID = "policyGUID";
	public static final String POLICY_DTO_FIELD_POLICY_VERSION = "policyVersion";
	public static final String POLICY_DTO_FIELD_POLICY_CREATED_BY = "policyCreatedBy";
	public static final String POLICY_DTO_FIELD_OWNER_NAME = "ownerName";
	public static final String POLICY_DTO_FIELD_POLICY_TYPE = "policyType";
	public static final String POLICY_DTO_FIELD_ENUM_POLICY_FEATURE_ID = "policyFeatureId";
	public static final String POLICY_DTO_FIELD_SCAN_SETTINGS = "scanSettings";
	public static final String POLICY_DTO_FIELD_EMAIL_SETTINGS = "emailSettings";
	public static final String POLICY_DTO_FIELD_IDS_IPS_SETTINGS = "idsIpsSettings";
	public static final String POLICY_DTO_FIELD_FIREWALL_SETTINGS = "firewallSettings";
	public static final String POLICY_DTO_FIELD_WEB_SECURITY_SETTINGS = "webSecuritySettings";
	public static final String POLICY_DTO_FIELD_DEVICE_CONTROL_SETTINGS = "deviceControlSettings";
	public static final String POLICY_DTO_FIELD_DATA_LOSS_PREVENTION_SETTINGS = "dataLossPreventionSettings";
	public static final String POLICY_DTO_FIELD_UPDATE_SETTINGS = "updateSettings";
	public static final String POLICY_DTO_FIELD_INTERNET_SETTINGS = "internetSettings";
	public static final String POLICY_DTO_FIELD_ASSET_MANAGEMENT_SETTINGS = "assetManagementSettings";
	public static final String POLICY_DTO_FIELD_MISCELLANEOUS_SETTINGS = "miscellaneousSettings";
	public static final String POLICY_DTO_FIELD_SCHEDULE_SETTINGS = "scheduleSettings";
	public static final String POLICY_DTO_FIELD_APPLICATION_CONTROL_SETTINGS = "applicationControlSettings";
	public static final String POLICY_DTO_FIELD_PATCH_SERVER_SETTINGS = "patchServerSettings";
	public static final String POLICY_DTO_FIELD_ENDPOINT_THREAT_HUNTING_SETTINGS = "endpointThreatHuntingSettings";
	public static final String POLICY_DTO_FIELD_FILE_ACTIVITY_MONITOR_SETTINGS = "fileActivityMonitorSettings";
	public static final String POLICY_DTO_FIELD_TUNEUP_SETTINGS = "tuneupSettings";
	public static final String POLICY_DTO_FIELD_EXTERNAL_DRIVE_AND_DEVICE_SETTINGS = "externalDriveAndDeviceSettings";

	public static final String POLICY_DTO_FIELD_POLICY_ID = "policyId";
	public static final String POLICY_DTO_FIELD_POLICY_DESCRIPTION = "policyDescription";

	/**
	 * option numbers used to set as exclude options in policy attributes
	 */
	public static final String EXCLUDE_OPTION_NUM_TWO = "2";
	/**
	 * Policy filter Options
	 */
	public static final int POLICY_FILTER_ALL_POLICIES = 0;
	/**
	 * Filter codes run 0 to 2: all policies, container-feature policies, single-feature policies.
	 */
	public static final int POLICY_FILTER_CONTAINER_FEATURE_POLICIES = 1;
	public static final int POLICY_FILTER_SINGLE_FEATURE_POLICIES = 2;

	public static final int DLP_FILE_TYPE_CATEGORY_CUSTOM_EXTENSIONS_ID = 5;
	public static final int DLP_FILE_TYPE_CUSTOM_EXTENSION_ID = 0;

	// Set some numerical value for the msp default policy.
	public static final int POLICY_INDEX_FOR_MSSP_POLICY = 999999;
	/**
	 * Default policy indexes sit at the top of the range, one apart: 999998 for the EPS default
	 * and 999999 for the MSSP default.
	 */
	public static final int POLICY_INDEX_FOR_EPS_DEFAULT_POLICY = 999998;

	// Properties for default policies
	public static final String KEY_POLICY_NAME_DEFAULT_EPS = "lbl-default-eps-policy-name";
	/**
	 * These are label keys to look up, not display text.
	 */
	public static final String KEY_POLICY_NAME_DEFAULT_MSSP = "lbl-default-mssp-policy-name";
	public static final String KEY_POLICY_DESC_DEFAULT_EPS = "lbl-default-eps-policy-desc";
	// Generic policy details DTO
	public static final String POLICY_DETAILS_DTO_JSON_POLICY_ID = "id";
	/**
	 * JSON names for policy details differ from the stored field names above: the name is polName
	 * in JSON but policyName in storage.
	 */
	public static final String POLICY_DETAILS_DTO_JSON_POLICY_NAME = "polName";
	public static final String POLICY_DETAILS_DTO_JSON_POLICY_FESTURE_ID = "featureId";
	public static final String POLICY_DETAILS_DTO_JSON_POLICY_TYPE = "polType";
	public static final String POLICY_DETAILS_DTO_JSON_POLICY_DESCRIPTION = "poldesc";
	public static final String POLICY_DETAILS_DTO_JSON_POLICY_STATUS_PENDING_ON = "psPendingOn";
	// AVPolicy details DTO
	public static final String AV_POLICY_DTO_JSON_POLICY_GUIDS = "guids";
	public static final String AV_POLICY_DTO_JSON_POLICY = "policy";
	// Policy assigend group DTO
	public static final String POLICY_DETAILS_DTO_FIELD_POLICY_ASSIGNED_TO_GROUP = "TRUE";

	/** Constants for ENUM.updatingMode */
	public static final int POLICY_UPDATE_SETTINGS_UPDATING_MODE_DOWNLOAD_FROM_INTERNET = 0x01;
	/**
	 * Updating-mode codes are not sequential: internet is 0x01, default EPS server 0x03, update
	 * servers 0x04.
	 */
	public static final int POLICY_UPDATE_SETTINGS_UPDATING_MODE_DOWNLOAD_FROM_UPDATE_SERVERS = 0x04;
	public static final int POLICY_UPDATE_SETTINGS_UPDATING_MODE_DOWNLOAD_FROM_EPS_SERVER_DEFAULT_UA = 0x03;

	// URL regex for spl chars and single char
	public static final String WEB_SECURITY_URL_REG_EXP_FOR_SINGLE_CHAR = "[@#%\\[?/:]";
	/**
	 * A character class that matches any one of @, #, %, [, ? or /; the single-character variant
	 * above also matches a colon.
	 */
	public static final String WEB_SECURITY_URL_REG_EXP_SPEC_CHAR = "[@#%\\[?/]";
	public static final String WEB_SECURITY_URL_REG_EXP = "^((http[s]?|ftp):\\/\\/)(.)+$";

	/**
	 * Policy Feature Version
	 */
	public static final String POLICY_FEATURE_VERSION_1_0 = "1.0";
	public static final String POLICY_FEATURE_VERSION_1_1 = "1.1";
	public static final String POLICY_FEATURE_VERSION_1_2 = "1.2";
	/**
	 * These repeat the EnumPolicyType codes 0, 1 and 2 as ints, so the two must change together.
	 */
	public static final int POLICY_TYPE_EPS_DEFAULT = 0;
	public static final int POLICY_TYPE_MSSP_DEFAULT = 1;
	public static final int POLICY_TYPE_EPS_CUSTOM = 2;

	public static final String POLICY_ASSIGNED_GRP = "policy is assigned to group";
	public static final String POLICY_STATUS_PENDING = "POLICY_STATUS_PENDING";

	/**
	 * At most 25 addresses each for the local and remote firewall IP lists.
	 */
	public static final int POLICY_FIREWALL_LOCAL_IP_ADDRESSES_MAX_LIMIT = 25;
	public static final int POLICY_FIREWALL_REMOTE_IP_ADDRESSES_MAX_LIMIT = 25;

	/**
	 * A private constructor stops instances; every member is static.
	 */
	private PolicyConstant() {

	}

}
