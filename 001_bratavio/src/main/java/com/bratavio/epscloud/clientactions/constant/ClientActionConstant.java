package com.bratavio.epscloud.clientactions.constant;

/**
 * This is a constant class to save all the constants
 */
public class ClientActionConstant {

	private ClientActionConstant() {
	}

	/** The Constant ON_DEMAND_EPS_BASE_DTO_ID. */
	public static final String ON_DEMAND_EPS_BASE_DTO_ID = "id";

	/** The Constant ON_DEMAND_EPS_BASE_DTO_CREATED_TS. */
	public static final String ON_DEMAND_EPS_BASE_DTO_CREATED_TS = "createdTs";

	/** The Constant ON_DEMAND_EPS_BASE_DTO_UPDATED_TS. */
	public static final String ON_DEMAND_EPS_BASE_DTO_UPDATED_TS = "updatedTs";

	/** The Constant ON_DEMAND_TUNEUP_SETTINGS_DTO_TABLE_NAME. */
	public static final String ON_DEMAND_TUNEUP_SETTINGS_DTO_TABLE_NAME = "onDemandTuneupSettings";

	/** The Constant ON_DEMAND_GLOBAL_TUNEUP_SETTINGS_DTO_TABLE_NAME. */
	public static final String ON_DEMAND_GLOBAL_TUNEUP_SETTINGS_DTO_TABLE_NAME = "onDemandGlobalTuneupSettings";

	/** The Constant ON_DEMAND_TUNEUP_SETTINGS_DTO_FIELD_DISK_CLEANUP. */
	public static final String ON_DEMAND_TUNEUP_SETTINGS_DTO_FIELD_DISK_CLEANUP = "diskCleanup";

	/** The Constant ON_DEMAND_TUNEUP_SETTINGS_DTO_FIELD_REGISTRY_CLEANUP. */
	public static final String ON_DEMAND_TUNEUP_SETTINGS_DTO_FIELD_REGISTRY_CLEANUP = "registryCleanup";

	/** The Constant ON_DEMAND_TUNEUP_SETTINGS_DTO_FIELD_DEFRAG_AT_NEXT_BOOT. */
	public static final String ON_DEMAND_TUNEUP_SETTINGS_DTO_FIELD_DEFRAG_AT_NEXT_BOOT = "defragAtNextBoot";

	/** The Constant ON_DEMAND_TUNEUP_SETTINGS_DTO_FIELD_TUNEUP_SETTINGS_TYPE. */
	public static final String ON_DEMAND_TUNEUP_SETTINGS_DTO_FIELD_TUNEUP_SETTINGS_TYPE = "tuneupSettingsType";

	/** The Constant ON_DEMAND_GLOBAL_SCAN_SETTINGS_DTO_TABLE_NAME */
	public static final String ON_DEMAND_GLOBAL_SCAN_SETTINGS_DTO_TABLE_NAME="onDemandGlobalScanSettings" ;

	/** The Constant ON_DEMAND_SCAN_SETTINGS_DTO_TABLE_NAME */
	public static final String ON_DEMAND_SCAN_SETTINGS_DTO_TABLE_NAME="onDemandScanSettings" ;

	/** The Constant ON_DEMAND_SCAN_SETTINGS_DTO_SCAN_TYPE */
	public static final String ON_DEMAND_SCAN_SETTINGS_DTO_SCAN_TYPE="scanType" ;

	/** The Constant ON_DEMAND_SCAN_SETTINGS_DTO_SCAN_MODE */
	public static final String ON_DEMAND_SCAN_SETTINGS_DTO_SCAN_MODE="scanMode" ;

	/** The Constant ON_DEMAND_SCAN_SETTINGS_DTO_SCAN_FILE_TYPE */
	public static final String ON_DEMAND_SCAN_SETTINGS_DTO_SCAN_FILE_TYPE = "scanFileType";

	/** The Constant ON_DEMAND_SCAN_SETTINGS_DTO_SCAN_PACKED_FILE */
	public static final String ON_DEMAND_SCAN_SETTINGS_DTO_SCAN_PACKED_FILE = "scanPackedFile";

	/** The Constant ON_DEMAND_SCAN_SETTINGS_DTO_SCAN_MAIL_BOX */
	public static final String ON_DEMAND_SCAN_SETTINGS_DTO_SCAN_MAIL_BOX = "scanMailbox";

	/** The Constant ON_DEMAND_SCAN_SETTINGS_DTO_SCAN_ARCHIVE_FILE */
	public static final String ON_DEMAND_SCAN_SETTINGS_DTO_SCAN_ARCHIVE_FILE = "scanArchiveFile";

	/** The Constant ON_DEMAND_SCAN_SETTINGS_DTO_SCAN_ARCHIVE_LEVEL */
	public static final String ON_DEMAND_SCAN_SETTINGS_DTO_SCAN_ARCHIVE_LEVEL="scanArchiveLevel";

	/** The Constant ON_DEMAND_SCAN_SETTINGS_DTO_ARCHIVE_ACTION_ON_VIRUS_FOUND */
	public static final String ON_DEMAND_SCAN_SETTINGS_DTO_ARCHIVE_ACTION_ON_VIRUS_FOUND = "archiveActionOnVirusFound" ;

	/** The Constant ON_DEMAND_SCAN_SETTINGS_DTO_VIRUS_FOUND_ACTION */
	public static final String ON_DEMAND_SCAN_SETTINGS_DTO_VIRUS_FOUND_ACTION = "virusFoundAction" ;

	/** The Constant ON_DEMAND_SCAN_SETTINGS_DTO_SCAN_ANTI_MALWARE */
	public static final String ON_DEMAND_SCAN_SETTINGS_DTO_SCAN_ANTI_MALWARE="scanAntiMalware";

	/** The Constant ON_DEMAND_SCAN_SETTINGS_DTO_ANTI_MALWARE_ACTION */
	public static final String ON_DEMAND_SCAN_SETTINGS_DTO_ANTI_MALWARE_ACTION="antiMalwareAction";

	/** The Constant ON_DEMAND_SCAN_SETTINGS_DTO_BOOT_TIME_SCAN */
	public static final String ON_DEMAND_SCAN_SETTINGS_DTO_BOOT_TIME_SCAN="bootTimeScan";

	/** The Constant ON_DEMAND_SCAN_SETTINGS_DTO_BOOT_TIME_SCAN_MODE */
	public static final String ON_DEMAND_SCAN_SETTINGS_DTO_BOOT_TIME_SCAN_MODE="bootTimeScanMode";

	/**
	 * DTO Fields for On Demand Data At Rest Settings
	 */
	/** The Constant ON_DEMAND_DAR_SETTINGS_DTO_TABLE_NAME */
	public static final String ON_DEMAND_DAR_SETTINGS_DTO_TABLE_NAME = "ondemanddarsettings";

	/** The Constant ON_DEMAND_DAR_SETTINGS_DTO_FIELD_VERSION */
	public static final String ON_DEMAND_DAR_SETTINGS_DTO_FIELD_VERSION = "version";

	/** The Constant ON_DEMAND_DAR_SETTINGS_DTO_FIELD_DATA_AT_REST_SCAN_SETTINGS */
	public static final String ON_DEMAND_DAR_SETTINGS_DTO_FIELD_DATA_AT_REST_SCAN_SETTINGS = "dataAtRestScanSettings";

	/** The Constant ON_DEMAND_DAR_SETTINGS_DTO_FIELD_IS_DAR_SETTING_APPLIED_ONCE */
	public static final String ON_DEMAND_DAR_SETTINGS_DTO_FIELD_IS_DAR_SETTING_APPLIED_ONCE = "isDARSettingAppliedOnce";

	/** The Constant ON_DEMAND_DAR_SETTINGS_DTO_JSON_VERSION */
	public static final String ON_DEMAND_DAR_SETTINGS_DTO_JSON_VERSION = "ver";

	/** The Constant ON_DEMAND_DAR_SETTINGS_DTO_JSON_IS_DAR_SETTING_APPLIED_ONCE */
	public static final String ON_DEMAND_DAR_SETTINGS_DTO_JSON_IS_DAR_SETTING_APPLIED_ONCE = "apo";

	/** The Constant ON_DEMAND_DAR_SETTINGS_DTO_JSON_DATA_AT_REST_SCAN_SETTINGS */
	public static final String ON_DEMAND_DAR_SETTINGS_DTO_JSON_DATA_AT_REST_SCAN_SETTINGS = "dataAtRestScanSettings";


	/**
	 * DTO Fields for Temporary Device Access
	 */

	/** The Constant ON_DEMAD_TEMP_DEVICE_ACCESS_DTO_CLIENT_GUID **/
	public static final String ON_DEMAD_TEMP_DEVICE_ACCESS_DTO_CLIENT_GUID = "clientGUID";

	/** The Constant ON_DEMAD_TEMP_DEVICE_ACCESS_DTO_ACCESS_DURATION **/
	public static final String ON_DEMAD_TEMP_DEVICE_ACCESS_DTO_ACCESS_DURATION = "accessDuration";

	/** The Constant ON_DEMAD_TEMP_DEVICE_ACCESS_DTO_OTP_VALIDITY_TIME **/
	public static final String ON_DEMAD_TEMP_DEVICE_ACCESS_DTO_OTP_VALIDITY_TIME = "otpValidityTime";

	/** The Constant ON_DEMAD_TEMP_DEVICE_ACCESS_OTP_INFO_ACCESS_CODE **/
	public static final String ON_DEMAD_TEMP_DEVICE_ACCESS_OTP_INFO_ACCESS_CODE = "accessCode";

	/** The Constant ON_DEMAD_TEMP_DEVICE_ACCESS_OTP_INFO_CURRENT_TIME **/
	public static final String ON_DEMAD_TEMP_DEVICE_ACCESS_OTP_INFO_CURRENT_TIME = "currentTime";

	/** The Constant ON_DEMAD_TEMP_DEVICE_BY_MAIL_EMAIL_ID_SET */
	public static final String ON_DEMAD_TEMP_DEVICE_BY_MAIL_EMAIL_ID_SET="emailIdSet";

	/** The Constant ON_DEMAD_TEMP_DEVICE_BY_MAIL_SUBJECT */
	public static final String ON_DEMAD_TEMP_DEVICE_BY_MAIL_SUBJECT="subject";

	/** The Constant ON_DEMAD_TEMP_DEVICE_BY_MAIL_MAIL_BODY */
	public static final String ON_DEMAD_TEMP_DEVICE_BY_MAIL_MAIL_BODY="mailBody";

	/**
	 * Update Agent DTO Fields
	 */
	public static final String UPDATE_AGENT_DTO_FIELD_BUILD_URL = "uabld";

	/**
	 * Client Heart Beat Interval Value
	 */
	public static final String CLIENT_HEART_BEAT_INTERVAL_VALUE = "hb";

	/**
	 * Client Edr feature value
	 */
	public static final String CLIENT_EDR_FEATURE_VALUE = "edr";

	/** The Constant ON_DEMAND_APPLICATION_CONTROL_SETTINGS_DTO_TABLE_NAME */
	public static final String ON_DEMAND_APPLICATION_CONTROL_SETTINGS_DTO_TABLE_NAME = "onDemandAppCtrlSettings";

	/** The Constant ON_DEMAND_APPLICATION_CONTROL_SETTINGS_DTO_FIELD_APPLICATION_SCAN_TYPE */
	public static final String ON_DEMAND_APPLICATION_CONTROL_SETTINGS_DTO_FIELD_APPLICATION_SCAN_TYPE = "appScanType";

	/** The Constant ON_DEMAND_APPLICATION_CONTROL_SETTINGS_DTO_FIELD_SCAN_PRIORITY */
	public static final String ON_DEMAND_APPLICATION_CONTROL_SETTINGS_DTO_FIELD_SCAN_PRIORITY = "scanPriority";

	/** The Constant ON_DEMAND_APPLICATION_CONTROL_SETTINGS_DTO_JSON_APPLICATION_SCAN_TYPE */
	public static final String ON_DEMAND_APPLICATION_CONTROL_SETTINGS_DTO_JSON_APPLICATION_SCAN_TYPE = "appScTyp";

	/** The Constant ON_DEMAND_APPLICATION_CONTROL_SETTINGS_DTO_JSON_SCAN_PRIORITY */
	public static final String ON_DEMAND_APPLICATION_CONTROL_SETTINGS_DTO_JSON_SCAN_PRIORITY = "scpr";

	/** The Constant ON_DEMAND_VULNERABILITY_SCAN_SETTINGS_DTO_TABLE_NAME */
	public static final String ON_DEMAND_VULNERABILITY_SCAN_SETTINGS_DTO_TABLE_NAME = "onDemandVulScnSettings";

	/** The Constant ON_DEMAND_VULNERABILITY_SCAN_SETTINGS_DTO_FIELD_VENDOR_ID */
	public static final String ON_DEMAND_VULNERABILITY_SCAN_SETTINGS_DTO_FIELD_VENDOR_ID = "vendorId";

	/** The Constant ON_DEMAND_VULNERABILITY_SCAN_SETTINGS_DTO_FIELD_SCAN_PRIORITY */
	public static final String ON_DEMAND_VULNERABILITY_SCAN_SETTINGS_DTO_FIELD_SCAN_PRIORITY = "scanPriority";

	/** The Constant ON_DEMAND_VULNERABILITY_SCAN_SETTINGS_DTO_FIELD_SCAN_SEVERITY */
	public static final String ON_DEMAND_VULNERABILITY_SCAN_SETTINGS_DTO_FIELD_SCAN_SEVERITY = "scanSeverity";

	/** The Constant ON_DEMAND_VULNERABILITY_SCAN_SETTINGS_DTO_JSON_VENDOR_ID */
	public static final String ON_DEMAND_VULNERABILITY_SCAN_SETTINGS_DTO_JSON_VENDOR_ID = "vid";

	/** The Constant ON_DEMAND_VULNERABILITY_SCAN_SETTINGS_DTO_JSON_SCAN_PRIORITY */
	public static final String ON_DEMAND_VULNERABILITY_SCAN_SETTINGS_DTO_JSON_SCAN_PRIORITY = "scpr";

	/** The Constant ON_DEMAND_VULNERABILITY_SCAN_SETTINGS_DTO_JSON_SCAN_SEVERITY */
	public static final String ON_DEMAND_VULNERABILITY_SCAN_SETTINGS_DTO_JSON_SCAN_SEVERITY = "sev";

	/**
	 * DTO Fields To Bulk Update Eth Search Status *
	 */
	/** The Constant BULK_ETH_SETTING_FIELD_HASHCODE */
	public static final String BULK_ETH_SETTING_FIELD_HASHCODE = "hashcode";

	/**
	 * DTO Fields for Threat Hunting Search
	 */
	/** The Constant ETH_SEARCH_DTO_FIELD_SEARCH_NAME_LEN */
	public static final int ETH_SEARCH_DTO_FIELD_SEARCH_NAME_LEN = 50;

	/** The Constant ETH_SEARCH_DTO_FIELD_DESCRIPTION_LEN */
	public static final int ETH_SEARCH_DTO_FIELD_DESCRIPTION_LEN = 100;

	/**
	 * Hashcode regex
	 */
	/** The Constant MD5_HASHCODE_REGEX */
	public static final String MD5_HASHCODE_REGEX = "^[a-fA-F0-9]{32}+$";

	/** The Constant SHA1_HASHCODE_REGEX */
	public static final String SHA1_HASHCODE_REGEX = "^[a-fA-F0-9]{40}+$";

	/** The Constant SHA256_HASHCODE_REGEX */
	public static final String SHA256_HASHCODE_REGEX = "^[a-fA-F0-9]{64}+$";

	/**
	 * DTO Fields for THREAT HUNTING Settings
	 */
	/** The Constant ON_DEMAND_ETH_SCAN_SETTINGS_DTO_TABLE_NAME */
	public static final String ON_DEMAND_ETH_SCAN_SETTINGS_DTO_TABLE_NAME = "onDemandEthScanSettings";

	/** The Constant ON_DEMAND_ETH_SCAN_SETTINGS_DTO_FIELD_QUERY_ID */
	public static final String ON_DEMAND_ETH_SCAN_SETTINGS_DTO_FIELD_QUERY_ID = "queryId";

	/** The Constant ON_DEMAND_ETH_SCAN_SETTINGS_DTO_FIELD_SEARCH_NAME */
	public static final String ON_DEMAND_ETH_SCAN_SETTINGS_DTO_FIELD_SEARCH_NAME = "searchName";

	/** The Constant ON_DEMAND_ETH_SCAN_SETTINGS_DTO_FIELD_DESCRIPTION */
	public static final String ON_DEMAND_ETH_SCAN_SETTINGS_DTO_FIELD_DESCRIPTION = "description";

	/** The Constant ON_DEMAND_ETH_SCAN_SETTINGS_DTO_FIELD_QUERY */
	public static final String ON_DEMAND_ETH_SCAN_SETTINGS_DTO_FIELD_QUERY = "query";

	/** The Constant ON_DEMAND_ETH_SCAN_SETTINGS_DTO_FIELD_ACTION_TYPE */
	public static final String ON_DEMAND_ETH_SCAN_SETTINGS_DTO_FIELD_ACTION_TYPE = "actionType";

	/** The Constant ON_DEMAND_ETH_SCAN_SETTINGS_DTO_FIELD_SCAN_DATE */
	public static final String ON_DEMAND_ETH_SCAN_SETTINGS_DTO_FIELD_SCAN_DATE = "scanDate";

	/** The Constant ON_DEMAND_ETH_SCAN_SETTINGS_DTO_FEILD_EXPIRY_DATE */
	public static final String ON_DEMAND_ETH_SCAN_SETTINGS_DTO_FEILD_EXPIRY_DATE = "expiryDate";

	//Threat Hunting query DTO
	/** The Constant QUERY_DTO_FIELD_QUERY_TYPE */
	public static final String QUERY_DTO_FIELD_QUERY_TYPE = "queryType";

	/** The Constant QUERY_DTO_FIELD_QUERY_KEY */
	public static final String QUERY_DTO_FIELD_QUERY_KEY =  "queryKey";

	/** The Constant ON_DEMAND_ETH_SCAN_SETTINGS_DTO_JSON_SEARCH_NAME */
	public static final String ON_DEMAND_ETH_SCAN_SETTINGS_DTO_JSON_SEARCH_NAME = "snm";

	/** The Constant ON_DEMAND_ETH_SCAN_SETTINGS_DTO_JSON_QUERY_ID */
	public static final String ON_DEMAND_ETH_SCAN_SETTINGS_DTO_JSON_QUERY_ID = "qid";

	/** The Constant ON_DEMAND_ETH_SCAN_SETTINGS_DTO_JSON_DESCRIPTION */
	public static final String ON_DEMAND_ETH_SCAN_SETTINGS_DTO_JSON_DESCRIPTION = "desc";

	/** The Constant ON_DEMAND_ETH_SCAN_SETTINGS_DTO_JSON_QUERY */
	public static final String ON_DEMAND_ETH_SCAN_SETTINGS_DTO_JSON_QUERY = "query";

	/** The Constant ON_DEMAND_ETH_SCAN_SETTINGS_DTO_JSON_ACTION_TYPE */
	public static final String ON_DEMAND_ETH_SCAN_SETTINGS_DTO_JSON_ACTION_TYPE = "act";

	/** The Constant ON_DEMAND_ETH_SCAN_SETTINGS_DTO_JSON_SCAN_DATE */
	public static final String ON_DEMAND_ETH_SCAN_SETTINGS_DTO_JSON_SCAN_DATE = "scndt";

	/** The Constant ON_DEMAND_ETH_SCAN_SETTINGS_DTO_JSON_EXPIRY_DATE */
	public static final String ON_DEMAND_ETH_SCAN_SETTINGS_DTO_JSON_EXPIRY_DATE = "expdt";
	//Threat Hunting query DTO

	/** The Constant QUERY_DTO_JSON_QUERY_TYPE */
	public static final String QUERY_DTO_JSON_QUERY_TYPE = "qtyp";

	/** The Constant QUERY_DTO_JSON_QUERY_KEY */
	public static final String QUERY_DTO_JSON_QUERY_KEY =  "qkey";

	/** The Constant ON_DEMAND_ETH_SCAN_SETTINGS_COLUMN_SEARCH_NAME */
	public static final int ON_DEMAND_ETH_SCAN_SETTINGS_COLUMN_SEARCH_NAME = 1;

	/** The Constant ON_DEMAND_ETH_SCAN_SETTINGS_COLUMN_DESCRIPTION */
	public static final int ON_DEMAND_ETH_SCAN_SETTINGS_COLUMN_DESCRIPTION = 2;

	/**
	 * DTO Fields for PATCH SCAN Settings
	 */
	/** The Constant ON_DEMAND_PATCH_SCAN_SETTINGS_DTO_TABLE_NAME */
	public static final String ON_DEMAND_PATCH_SCAN_SETTINGS_DTO_TABLE_NAME = "onDemandPatchScanSettings";

	/** The Constant ON_DEMAND_PATCH_SCAN_SETTINGS_DTO_SCAN_MODE */
	public static final String ON_DEMAND_PATCH_SCAN_SETTINGS_DTO_SCAN_MODE = "scanMode";

	/** The Constant ON_DEMAND_PATCH_SCAN_SETTINGS_DTO_SCAN_PRIORITY */
	public static final String ON_DEMAND_PATCH_SCAN_SETTINGS_DTO_SCAN_PRIORITY = "scanPriority";
	
}
