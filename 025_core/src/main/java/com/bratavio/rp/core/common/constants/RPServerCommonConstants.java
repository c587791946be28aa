/*
 * Holds shared string and number constants: short JSON keys for API requests and responses, Mongo
 * field names, fixed values and message texts.
 */
package com.bratavio.rp.core.common.constants;

public class RPServerCommonConstants {

	/**
	 * The private constructor means the class cannot be instantiated, so its constants are reached
	 * only through the class name.
	 */
	private RPServerCommonConstants() {		
	}
	
	/**
	 * Has the same value, 1, as RequestIdentifierEnum.PRODUCT_SERVER_REGISTRATION, but it is a
	 * boxed Integer rather than an int.
	 */
	public static final Integer ROAMING_PLATFORM_PRODUCT_SERVER_REGISTRATION_REQ_ID = 1;
	public static final String RP_ENCRYPT_CONST_KEY = "rpconstkey";
	/**
	 * Short top-level keys of an API request; the actual payload sits under the key "data".
	 */
	public static final String RP_SERVER_API_REQ_TYPE = "type";
	public static final String RP_SERVER_API_REQ_ID = "id";
	public static final String RP_SERVER_API_REQ_SERVER_IDENTIFIER = "sid";
	public static final String RP_SERVER_API_REQ_PRODUCT_TYPE_IDENTIFIER = "pid";
	public static final String RP_SERVER_API_REQ_PRODUCT_KEY = "pk";
	public static final String RP_SERVER_API_REQ_PRODUCT_GUID = "pguid";
	public static final String RP_SERVER_API_REQ_PRODUCT_ENDPOINT_GUIDS = "eguids";
	public static final String RP_SERVER_API_REQ_PRODUCT_LOCALE = "loc";
	public static final String RP_SERVER_API_REQ_VERSION = "apiv";
	public static final String RP_SERVER_API_REQ_DATA = "data";
	/**
	 * This is a value, the version text that goes with the "apiv" key, not a key.
	 */
	public static final String RP_SERVER_API_REQ_VERSION_1_0 = "1.0";
	/**
	 * Keys inside a registration action payload; "macids" and "eguids" name collections, so their
	 * values are likely lists.
	 */
	public static final String PRODUCT_SERVER_REG_ACTION_REQ_PRODUCT_LICENSE_TYPE = "lictyp";
	public static final String PRODUCT_SERVER_REG_ACTION_REQ_PRODUCT_LICENSE_EXPIRY = "licexp";
	public static final String PRODUCT_SERVER_REG_ACTION_REQ_PRODUCT_ENDPOINT_COUNT = "endcnt";
	public static final String PRODUCT_SERVER_REG_ACTION_REQ_PRODUCT_INSTALLATION_NO = "instno";
	public static final String PRODUCT_SERVER_REG_ACTION_REQ_PRODUCT_IP_ADDRESS = "ip";
	public static final String PRODUCT_SERVER_REG_ACTION_REQ_PRODUCT_SERVER_NAME = "srv";
	public static final String PRODUCT_SERVER_REG_ACTION_REQ_PRODUCT_SERVER_PORT = "prt";
	public static final String PRODUCT_SERVER_REG_ACTION_REQ_PRODUCT_MAC_IDS = "macids";
	public static final String PRODUCT_SERVER_REG_ACTION_REQ_PRODUCT_PREFERENCES = "pref";
	public static final String PRODUCT_SERVER_REG_ACTION_REQ_PRODUCT_ADMIN_EMAIL = "admeml";
	public static final String PRODUCT_SERVER_REG_ACTION_REQ_PRODUCT_LANGUAGE_ID = "langid";
	public static final String PRODUCT_SERVER_VERSION = "ver";
	/**
	 * Keys for a roaming-settings action; the "rsmode" value can be matched against the
	 * RoamingModeEnum ids 0 and 1.
	 */
	public static final String PRODUCT_SERVER_ROAMING_SETTINGS_ACTION_REQ_IS_ENABLE = "enbl";
	public static final String PRODUCT_SERVER_ROAMING_SETTINGS_ACTION_REQ_ACTION_TYPE = "acttyp";
	public static final String PRODUCT_SERVER_ROAMING_SETTINGS_ACTION_REQ_ROMING_MODE = "rsmode";
	/**
	 * Keys for OTP generation, with "otp" alone carrying the code to verify.
	 */
	public static final String PRODUCT_SERVER_GENERATE_OTP_ACTION_SEND_ON = "sendon";
	public static final String PRODUCT_SERVER_GENERATE_OTP_ACTION_USER_NAME = "usrnm";
	public static final String PRODUCT_SERVER_GENERATE_OTP_ACTION_USER_EMAIL = "usreml";
	public static final String PRODUCT_SERVER_MY_OTP_ACTION_OTP_STR =  "otp";
	/**
	 * Keys inside a client action command. Unlike the abbreviated keys above, these are camelCase
	 * words.
	 */
	public static final String PRODUCT_SERVER_CLIENT_ACTIONS_COMMAND_GUID =  "cmdGuid";
	public static final String PRODUCT_SERVER_CLIENT_ACTIONS_COMMAND_PAYLOAD =  "cmdPayload";
	public static final String PRODUCT_SERVER_CLIENT_ACTIONS_COMMAND_USER_NAME =  "userName";
	public static final String PRODUCT_SERVER_CLIENT_ACTIONS_COMMAND_TENANT_ID =  "cmdTenantId";
	public static final String PRODUCT_SERVER_CLIENT_ACTIONS_COMMAND_LOG_ACTION =  "cmdLogActn";
	/**
	 * Keys of the API response body.
	 */
	public static final String RP_SERVER_API_RESPONSE_ACTION_STATUS =  "actionStatus";
	public static final String RP_SERVER_API_RESPONSE_PAYLOAD =  "payload";
	public static final String RP_SERVER_API_RESPONSE_ALL_ERROR_CODES =  "allErrorCodes";
	
	/* Logger */
	public static final String LOGGER_ENTRY = "Entry";
	/**
	 * Fixed text marking method entry and exit in log messages.
	 */
	public static final String LOGGER_EXIT = "Exit";
	
	/*CONSTANTS*/
	public static final String EPSNG_RP_PROD_SERVER_UPLOADS = "epsng_rp_prod_server_uploads";
	/**
	 * Names of the upload stores for product servers and endpoints.
	 */
	public static final String EPSNG_RP_PROD_ENDPOINT_UPLOADS= "epsng_rp_prod_endpoint_uploads";
	/**
	 * Separator and suffix fragments; for example, joining "a", UNDER_SCORE, "b" and
	 * FILE_EXTENSION gives "a_b.txt".
	 */
	public static final String FORWARD_SLASH = "/";	
	public static final String UNDER_SCORE = "_";
	public static final String COMMA = ",";
	public static final String FILE_EXTENSION = ".txt";
	/**
	 * Status texts: note that the failure text is "Failed", not "Fail".
	 */
	public static final String SUCCESS = "Success";
	public static final String FAIL = "Failed";
	public static final String CHARSET_UTF8 = "UTF-8";
	
	/*Product Server Config constants*/
	public static final String PRODUCT_SEVER_CONFIG_DB_FIELD_PROD_SERVER_HEARTBEAT_INTERVAL = "prodServerHeartbeatIntervalInMin";
	/**
	 * Each long database field name has a matching short JSON key below. For example,
	 * rpRegistrationIntervalInMin pairs with "rpreg" and fetchConfigIntervalInMin with "fcfg"; the
	 * field names carry the suffix InMin.
	 */
	public static final String PRODUCT_SEVER_CONFIG_DB_FIELD_PROD_ENDPOINT_HEARTBEAT_INTERVAL = "prodEndpointHeartbeatIntervalInMin";
	public static final String PRODUCT_SEVER_CONFIG_DB_FIELD_ENDPOINT_REGISTRATION_INTERVAL = "rpRegistrationIntervalInMin";
	public static final String PRODUCT_SEVER_CONFIG_DB_FIELD_FETCH_CONFIG_INTERVAL = "fetchConfigIntervalInMin";
	public static final String PRODUCT_SEVER_CONFIG_DB_JSON_RP_HEARTBEAT_INTERVAL = "rphb";
	public static final String PRODUCT_SEVER_CONFIG_DB_JSON_ENDPOINT_REGISTRATION_INTERVAL = "rpreg";
	public static final String PRODUCT_SEVER_CONFIG_DB_JSON_FETCH_CONFIG_INTERVAL = "fcfg";
	/* RP endpoint constants */
	public static final String EPSNG_RP_PROD_ENDPOINT_LAST_CONNECTED_INTERVAL = "lct";
	/**
	 * Endpoint record keys. "eguid" here differs from the request key "eguids" only by the final
	 * s, so the two must not be swapped.
	 */
	public static final String EPSNG_RP_PROD_ENDPOINT_TENATD_ID = "tid";
	public static final String EPSNG_RP_PROD_ENDPOINT_CLIENT_GUID = "eguid";
	public static final String EPSNG_RP_PROD_ENDPOINT_LAST_CONNECTED = "lc";
	public static final String EPSNG_RP_PROD_ENDPOINT_REG_RESULT = "reg_result";
	public static final String EPSNG_RP_PROD_ENDPOINT_ACTIONS = "clientActions";
	public static final String EPSNG_TENANT_ID = "sqepsng80";
	
	/**
	 * Keys of a data response payload holding commands and a digest.
	 */
	public static final String RP_DATA_RESPONSE_PAYLOAD_CMDS = "cmds";
	public static final String RP_DATA_RESPONSE_PAYLOAD_MD5 = "md5";
	
	/**
	 * Mongo field names for the server and endpoint ids and the created and updated timestamps.
	 */
	public static final String RP_SERVER_DB_FIELD_PRODSERVER_GUID = "prodServerGuid";
	public static final String RP_SERVER_DB_FIELD_PRODENDPOINT_GUID ="prodEndpointGuid";
	public static final String RP_SERVER_DB_FIELD_CREATED_TS = "createdTs";
	public static final String RP_SERVER_DB_FIELD_UPDATED_TS = "updatedTs";
	
	/*Product Endpoint Command Config Constant*/
	public static final String PRODUCT_ENDPOINT_CMD_CONFIG_JSON_TYPE = "type";
	/**
	 * The key strings "type", "id" and "data" are the same as the request keys above, even though
	 * they belong to a separate command config object.
	 */
	public static final String PRODUCT_ENDPOINT_CMD_CONFIG_JSON_CONTEXT = "context";
	public static final String PRODUCT_ENDPOINT_CMD_CONFIG_JSON_ID = "id";
	public static final String PRODUCT_ENDPOINT_CMD_CONFIG_JSON_DATA = "data";
	public static final String PRODUCT_ENDPOINT_CMD_CONFIG_JSON_CMD = "cmd";
	public static final int PRODUCT_ENDPOINT_CMD_CONFIG_TYPE = 2;
	public static final int PRODUCT_ENDPOINT_CMD_CONFIG_CONTEXT = 1;
	public static final int PRODUCT_ENDPOINT_CMD_CONFIG_ID = 132;
	/**
	 * Plain day counts, 15 and 30, with no time unit attached.
	 */
	public static final int FIFTEEN_DAYS = 15;
	public static final int THIRTY_DAYS = 30;
	/**
	 * These are boxed Integers, so compare them with equals rather than reference equality.
	 */
	public static final Integer EPSNG_TRIAL_LICENSE_TYPE = 1;
	public static final Integer EPSNG_COMMERCIAL_LICENSE_TYPE = 2;
	
	/**
	 * Baseline name and the ".dat" suffix, used for data file names.
	 */
	public static final String BASELINE = "base_line";
	public static final String DAT_FILE_EXTENSION = ".dat";
	/**
	 * Fixed error message texts.
	 */
	public static final String FILE_NOT_FOUND = "File not found";
	public static final String INTERNAL_SERVER_ERROR = "Internal Server Error";
	public static final String BAD_REQUEST = "Bad Request";

}
