/*
 * Holds the shared constants of the configuration module: MongoDB collection and field names,
 * short JSON keys, validation lengths and patterns, search column codes, log label keys and
 * setting codes. Every member is public static final and the private constructor blocks instances,
 * so values are read as ConfigurationConstant.NAME. Field-name constants must match the names used
 * in @Document and @Field mappings, as ClientInstallationPathDTO does for its collection,
 * installation path and AV-uninstall flag. Changing one changes the key under which stored
 * documents are read and written.
 */
package com.bratavio.epscloud.configuration.constant;

public class ConfigurationConstant {

	/**
	 * Private so the class serves only as a holder of constants.
	 */
	private ConfigurationConstant() {

	}

	public static final String CONFIGURATION_FAM_DTO_TABLE_NAME = "configFileActivityMonitor";

	// DlpDictionaryDTO 
	public static final String DLP_DICTIONARY_DTO_TABLE_NAME = "DlpDictionary";
	public static final String DLP_DICTIONARY_DTO_FIELD_DICTIONARY_NAME = "dictionaryName";
	public static final String DLP_DICTIONARY_DTO_FIELD_DESCRIPTION = "description";
	public static final String DLP_DICTIONARY_DTO_FIELD_CONTENT = "content";
	public static final String DLP_DICTIONARY_DTO_FIELD_DICT_NAME_LOWER = "dictNameLower";

	/**
	 * Maximum lengths for the dictionary name, description and content: 116, 256 and 100.
	 */
	public static final int DLP_DICTIONARY_DTO_FIELD_DICTIONARY_NAME_LEN = 116;
	public static final int DLP_DICTIONARY_DTO_FIELD_DESCRIPTION_LEN = 256;
	public static final int DLP_DICTIONARY_DTO_FIELD_CONTENT_LEN = 100;
	/**
	 * Defined as CONTENT_LEN, so both are 100 and change together.
	 */
	public static final int DLP_DICTIONARY_DTO_FIELD_CONTENT_LIMIT = DLP_DICTIONARY_DTO_FIELD_CONTENT_LEN;
	/**
	 * Cap of 500 on dictionary records.
	 */
	public static final int DLP_DICTIONARY_DTO_RECORDS_LIMIT = 500;

	// Client Installation DTO
	public static final String CLIENT_INSTALLATION_DTO_TABLE_NAME = "clientInstallation";
	public static final String CLIENT_INSTALLATION_DTO_FIELD_INSTALLATION_PATH = "installationPath";
	public static final String CLIENT_INSTALLATION_DTO_UNINSTALL_AV_CHECK = "allowAvUninst";
	public static final int CLIENT_INSTALLATION_DTO_INSTALLTION_PATH_MAXIMUM_LENTH = 204;
	public static final int CLIENT_INSTALLATION_DTO_INSTALLTION_PATH_MINIMUM_LENTH = 3;
	
	//Asset Management feature
	public static final String ASSET_MANAGEMENT_DTO_TABLE_NAME = "configAssetManagement";
	public static final String OS_PRODUCT_KEY = "osProductKey";
	 
	//Device Control DTO
	public static final String DEVICE_CONTROL_DTO_TABLE_NAME = "devicecontrol";
	/**
	 * Document field names for device control records. The DEVICE_CONTROL_DTO_JSON_ group further
	 * down gives a short JSON key for each of the same fields.
	 */
	public static final String DEVICE_CONTROL_DTO_FIELD_DEVICE_SERIAL_NO = "deviceSerialNo";
	public static final String DEVICE_CONTROL_DTO_FIELD_DEVICE_GUID = "deviceGUID";
	public static final String DEVICE_CONTROL_DTO_FIELD_DEVICE_NAME = "deviceName";
	public static final String DEVICE_CONTROL_DTO_FIELD_MANUFACTURER = "manufacturer";
	public static final String DEVICE_CONTROL_DTO_FIELD_DEVICE_SIZE_IN_GB = "deviceSizeInGB";
	public static final String DEVICE_CONTROL_DTO_FIELD_DEVICE_STATUS = "deviceStatus";
	public static final String DEVICE_CONTROL_DTO_FIELD_DEV_TYPE = "devType";
	public static final String DEVICE_CONTROL_DTO_FIELD_DESC = "desc";
	public static final String DEVICE_CONTROL_DTO_FIELD_VENDOR_ID = "vendorId";
	public static final String DEVICE_CONTROL_DTO_FIELD_PRODUCT_ID = "productId";
	public static final String DEVICE_CONTROL_DTO_FIELD_PRODUCT_NAME = "productName";
	public static final String DEVICE_CONTROL_DTO_FIELD_MODEL_NAME = "modelName";
	public static final String DEVICE_CONTROL_DTO_FIELD_DEV_ADDED_AS = "devAddedAs";
	public static final String DEVICE_CONTROL_DTO_FIELD_COMP_NAME = "compName";
	public static final String DEVICE_CONTROL_DTO_FIELD_COMP_GUID = "compGuid";
	public static final String DEVICE_CONTROL_DTO_FIELD_ENCRYPTION_TYPE = "encryptionType";	
	public static final String DEVICE_CONTROL_DTO_APPLICABLE_PERMISSIONS = "applicablePermissions";
	/**
	 * The field name is "deviceId", while the matching JSON key below is "deviceid". The two
	 * differ only in case.
	 */
	public static final String DEVICE_CONTROL_DTO_MIGRATION_DEVICE_ID = "deviceId";
	public static final String DEVICE_CONTROL_DTO_FIELD_DEVICE_POLICY_NAME = "policyName";
	public static final String DEVICE_CONTROL_DTO_FIELD_MANAGE_DEVICE_ID = "manageDeviceID";
	public static final String DEVICE_CONTROL_DTO_FIELD_DEVICE_POLICY_TYPE = "policyType";
	public static final String DEVICE_CONTROL_DTO_FIELD_DEVICE_POLICY_ID = "policyID";
	
	//Device Control Regular Expression
	public static final String DEVICE_NAME_REG_EXP = "^[(A-Za-z0-9)*]+[(A-Za-z)0-9_\\s]*$";
	/**
	 * Shares the first character class of DEVICE_NAME_REG_EXP. Inside that class the brackets make
	 * "(", ")" and "*" literal, so both patterns start with a run of letters, digits or those
	 * symbols. The middle class here admits a wide set of punctuation, so other device names may
	 * contain characters the plain pattern rejects.
	 */
	public static final String OTHER_DEVICE_NAME_REG_EXP = "^[(A-Za-z0-9)*]+[><?@+'`~^%&\\*\\[\\]\\{\\}.!#|\\\\\\\"$';,:;=/\\(\\),\\-\\w+]*[(A-Za-z)0-9_\\s]*$";
	/**
	 * Matches one or more characters, none of them ?, =, #, square brackets, parentheses or
	 * braces. An empty model name does not match.
	 */
	public static final String MODEL_NAME_REG_EXP = "^[^?=#\\]\\[\\(\\)\\{\\}]+$";
	
	//Device Control search	
	public static final int DEVICE_CONTROL_SEARCH_COLUMN_DEVICE_NAME_ID = 1;
	/**
	 * Search column codes 1, 2 and 3 select device name, serial number and model name.
	 */
	public static final int DEVICE_CONTROL_SEARCH_COLUMN_SERIAL_NO = 2;
	public static final int DEVICE_CONTROL_SEARCH_COLUMN_MODEL_NAME = 3;

	/**
	 * Device names run from 1 to 65 characters. Model names allow up to 116 characters and serial
	 * numbers up to 149.
	 */
	public static final int DEVICE_NAME_MAX_LENGTH =	65;
	public static final int DEVICE_NAME_MIN_LENGTH =	1;
	public static final int MODEL_NAME_MAX_LENGTH =	116;
	public static final int SERIAL_NUMBER_MAX_LENGTH =	149;
	
    //USB Model Name DTO
	public static final String USB_MODEL_DTO_TABLE_NAME = "usbmodelname";
	/**
	 * Field names of the USB model-name collection and their short JSON keys. The model-names key
	 * "mdlnm" is the same string as DEVICE_CONTROL_DTO_JSON_MODEL_NAME below.
	 */
	public static final String USB_MODEL_DTO_FIELD_VERSION = "version";
	public static final String USB_MODEL_DTO_FIELD_MODEL_NAMES = "modelNames";
	public static final String USB_MODEL_DTO_JSON_VERSION = "ver";
	public static final String USB_MODEL_DTO_JSON_MODEL_NAMES = "mdlnm";
	
	//Device Control DTO json
	public static final String DEVICE_CONTROL_DTO_JSON_DEVICE_SERIAL_NO = "dvsrno";
	/**
	 * Short JSON keys paired with the field names above. desc and the three policy keys plus
	 * manageDeviceID keep the same spelling as their field names.
	 */
	public static final String DEVICE_CONTROL_DTO_JSON_DEVICE_GUID = "dvguid";
	public static final String DEVICE_CONTROL_DTO_JSON_DEVICE_NAME = "dvnm";
	public static final String DEVICE_CONTROL_DTO_JSON_MANUFACTURER = "mnfctr";
	public static final String DEVICE_CONTROL_DTO_JSON_DEVICE_SIZE_IN_GB = "dvszgb";
	public static final String DEVICE_CONTROL_DTO_JSON_DEVICE_STATUS = "dvst";
	public static final String DEVICE_CONTROL_DTO_JSON_DEV_TYPE = "dvty";
	public static final String DEVICE_CONTROL_DTO_JSON_DESC = "desc";
	public static final String DEVICE_CONTROL_DTO_JSON_VENDOR_ID = "vndrid";
	public static final String DEVICE_CONTROL_DTO_JSON_PRODUCT_ID = "prdtid";
	public static final String DEVICE_CONTROL_DTO_JSON_PRODUCT_NAME = "prdtnm";
	public static final String DEVICE_CONTROL_DTO_JSON_MODEL_NAME = "mdlnm";
	public static final String DEVICE_CONTROL_DTO_JSON_DEV_ADDED_AS = "dvadas";
	public static final String DEVICE_CONTROL_DTO_JSON_COMP_NAME = "cmpnm";
	public static final String DEVICE_CONTROL_DTO_JSON_COMP_GUID = "cmpguid";
	public static final String DEVICE_CONTROL_DTO_JSON_ENCRYPTION_TYPE = "encrty";
	public static final String DEVICE_CONTROL_DTO_JSON_APPLICABLE_PERMISSIONS = "apppm";
	public static final String DEVICE_CONTROL_DTO_JSON_MIGRATION_DEVICE_ID = "deviceid";
	public static final String DEVICE_CONTROL_DTO_JSON_POLICY_NAME= "policyName";
	public static final String DEVICE_CONTROL_DTO_JSON_MANAGE_DEVICE_ID = "manageDeviceID";
	public static final String DEVICE_CONTROL_DTO_JSON_POLICY_TYPE = "policyType";
	public static final String DEVICE_CONTROL_DTO_JSON_POLICY_ID = "policyID";
	
	//USB Device DTO
	public static final String USB_DEVICE_DTO_JSON_PRODUCT_KEY = "pky";
	/**
	 * Short JSON keys for the product key, timestamp and drive letter of a USB device entry.
	 */
	public static final String USB_DEVICE_DTO_JSON_TIMESTAMP = "tm";
	public static final String USB_DEVICE_DTO_JSON_DRIVE_LETTER = "drv";
	
	public static final String USB_DEVICE_DECRYPTION_KEY = "<USB_DEVICE_DECRYPTION_KEY>";
	public static final String USB_DEVICE_FILE_TYPE = ".json";
	
	//P2P Configuration DTO
	public static final String P2P_CONFIGURATION_DTO_TABLE_NAME = "p2pconfig";
	/**
	 * Field names in the p2pconfig collection for the status and the last update time.
	 */
	public static final String P2P_CONFIGURATION_DTO_FIELD_P2P_STATUS = "p2pstatus";
	public static final String P2P_CONFIGURATION_DTO_FIELD_UPDATED_TS = "updatedTs";

	//ETH Search DTO
	public static final String ETH_SEARCH_DTO_TABLE_NAME = "ethSearch";
	
	//Logging Constants
	public static final String ETH_SEARCH_CREATION_LOG_MSG ="lbl-configuration-eth-search-creation";
	/**
	 * These values and the other lbl- constants are hyphenated label keys, not sentences.
	 */
	public static final String ETH_SEARCH_IMPORT_LOG_MSG = "lbl-configuration-eth-search-import";
	public static final String ETH_SEARCH_UPDATION_LOG_MSG ="lbl-configuration-eth-search-updation";
	public static final String ETH_SEARCH_DELETION_LOG_MSG = "lbl-configuration-eth-search-deleted";
		
	//FAM configuration
	public static final String FAM_CONFIG_EXCLUSION_BY_EXTENSION = "EXT";
	/**
	 * String codes that mark whether an exclusion matches by extension or by folder, and whether
	 * it is a default or a custom one.
	 */
	public static final String FAM_CONFIG_EXCLUSION_BY_FOLDER = "FOLDER";
	public static final String FAM_CONFIG_EXCLUSION_TYPE_DEFAULT = "DEFAULT";
	public static final String FAM_CONFIG_EXCLUSION_TYPE_CUSTOM = "CUSTOM";
	
	//EDR Configuration log message
	public static final String EDR_CONFIG_UPDATION_LOG_MSG = "lbl-configuration-edr-settings-updated";
	
	//ETH Search Limit exceed log message
	public static final String ETH_SEARCH_HASHCODE_LIMIT_EXCEEDED_LOG_MSG = "lbl-hashcode-limit-exceeded-for-search";
	
	//Device Creation logging constant
	public static final String MANAGE_CONTROLLER_LBL_CONFIGURATION_DEVICE_ADDITION = "lbl-configuration-device-addition";
	
	
	//Baseline Custom Limit Policy
	public static final int TOTAL_BASELINE_LIMIT_BY_DEFAULT = 20;
	/**
	 * Numeric defaults: a baseline limit of 20 and a licence count of 1000. The three strings that
	 * follow are short keys, not values.
	 */
	public static final int MAX_LICENCE_COUNT_FOR_BASELINE_LIMIT = 1000;
	public static final String BASELINE_MAX_LIMIT = "blLt";
	public static final String BASELINE_MAX_LICENSE_COUNT_FOR_DEFAULT_BASELINE_LIMIT = "lcCntBlLimit";
	public static final String BASELINE_DIVIDE_BY_VALUE = "dvdVlu";
	
	
	//WAC Configuration Constant
	public static final int WAC_MANUAL_RESTART_BROWSER_TO_APPLY_EXTENSION = 0;
	/**
	 * Both WAC pairs use 0 and 1. A 0 means manual browser restart in one setting and disabled
	 * protection in the other, so read each value against its own setting.
	 */
	public static final int WAC_AUTOMATICALLY_TERMINATE_BROWSER_TO_APPLY_EXTENSION = 1;
	public static final int PROTECT_WAC_EXTENSION_DISABLED = 0;
	public static final int PROTECT_WAC_EXTENSION_ENABLED = 1;
}
