package com.bratavio.epscloud.onprem.rpclient.constant;

/**
 * This Class is for Roaming Clients Constants
 *
 */
public class RoamingClientConstants {
	/**
	 * Database Table Name to identify an Roaming Client (dto name)
	 */
	public static final String ROAMING_CLIENTS_SETTINGS_DTO_TABLE_NAME = "roamingClientsSettings";
	/**
	 * Database Field name for Roaming Client Status
	 */
	public static final String ROAMING_CLIENTS_SETTINGS_DTO_FIELD_ROAMING_STATUS = "roamingStatus";
	/**
	 * Database Field name telling whether roaming is enabled
	 */
	public static final String ROAMING_CLIENTS_SETTINGS_DTO_FIELD_IS_ENABLED = "isEnabled";
	/**
	 * ID
	 */
	public static final String ROAMING_CLIENTS_SETTINGS_DTO_FIELD_ID = "_id";
	/**
	 * Database Field name to identify an Roaming Mode (roamingMode)
	 */
	public static final String ROAMING_CLIENTS_SETTINGS_DTO_FIELD_ROAMING_MODE = "roamingMode";
	/**
	 * Database Field name for getting roaming endpoint Guids
	 */
	public static final String ROAMING_CLIENTS_SETTINGS_DTO_FIELD_ROAMING_ENDPOINT_GUID = "roamingEndpointGuids";
	/**
	 * Super Admin role
	 */
	public static final String SUPER_ADMIN_ROLE = "Super Admin";
	/**
	 * Role name
	 */
	public static final String ROLE_NAME = "roleName";
	/**
	 * Database Field name to identify an Roaming Client remaining Otp Attempts
	 */
	public static final String ROAMING_CLIENTS_SETTINGS_DTO_FIELD_OTP_ATTEMPTS = "remainingOtpAttempts";
	/**
	 * Database Field name to identify an Roaming Client Otp Generation Time
	 */
	public static final String ROAMING_CLIENTS_SETTINGS_DTO_FILED_OTP_GENERATED_TIME = "generateOtpTs";
	/**
	 * Database Field name to identify an RP Configuration (rpConfigurations)
	 */
	public static final String ROAMING_CLIENTS_SETTINGS_DTO_FILED_PRODUCT_RP_CONFIGURATION = "rpConfigurations";
	/**
	 * Database Field name to identify an RP Heartbeat Interval in minutes
	 */
	public static final String ROAMING_CLIENTS_SETTINGS_DTO_FILED_RP_HEARTBEAT_INTERVAL = "rpHeartbeatIntervalInMin";
	/**
	 * Database Field name to identify an RP Registration Interval in minutes
	 */
	public static final String ROAMING_CLIENTS_SETTINGS_DTO_FILED_RP_REGISTRATION_INTERVAL = "rpRegistrationIntervalInMin";
	/**
	 * Database Field name to identify an RP Fetch Configuration Interval in minutes
	 */
	public static final String ROAMING_CLIENTS_SETTINGS_DTO_FILED_RP_FETCH_CONFIG_INTERVAL = "rpFetchConfigIntervalInMin";
	/**
	 * Field name to identify an RP Response data payload cmds (cmds)
	 */
	public static final String RP_RESPONSE_DATA_PAYLOAD_CMDS = "cmds";
	/**
	 * Field name to identify an RP Response data payload md5 (md5)
	 */
	public static final String RP_RESPONSE_DATA_PAYLOAD_MD5 = "md5";
	/**
	 * RP heartbeat interval
	 */
	public static final String RP_HEARTBEAT_INTERVAL = "rphb";
	/**
	 * RP registration interval
	 */
	public static final String RP_REGISTRATION_INTERVAL = "rpreg";
	/**
	 * RP fetch config interval
	 */
	public static final String RP_FETCH_CONFIG_INTERVAL = "fcfg";
	/**
	 * OTP attempt 0
	 */
	public static final int OTP_LAST_ATTEMPT = 0;
	/**
	 * Maximum OTP attempts
	 */
	public static final int MAX_OTP_ATTEMPTS = 3;
	/**
	 * Maximum resend OTP time interval after the otp generation in milliseconds
	 * (5 minutes)
	 */
	public static final int MAX_RESEND_OTP_TIME_INTERVAL = (5 * 60 * 1000);
	/**
	 * Otp time interval (0 minutes)
	 */
	public static final int ZERO_OTP_TIME_INTERVAL = 0;
	/**
	 * Server Error Code
	 */
	public static final int INTERNAL_SERVER_ERROR_CODE = 500;
	/**
	 * Server not rechable error code
	 */
	public static final int SERVER_NOT_RECHABLE_ERROR_CODE = 404;
	/**
	 * Gateway Timeout error code
	 */
	public static final int GATEWAY_TIMEOUT_ERROR_CODE = 504;
	/**
	 * Failed request error code
	 */
	public static final int QH_ERROR_FAILED_REQUEST = 1;

}
