/*
 * Holds the key strings and a few int defaults shared by the admin settings, event notification,
 * custom API info and SIEM configuration code. Each group starts with a table name, followed by
 * FIELD_ constants and JSON_ partners that give two separate key strings for the same setting.
 * Nothing here is computed. Every member is a compile-time constant, so Java copies the values
 * into the classes that use them, and those classes must be recompiled when a value changes. Keys
 * only match on exact text, so editing a value breaks any lookup that still uses the old text.
 */
package com.bratavio.epscloud.admin.constant;

public class AdminConstant {
	
	/**
	 * Private, so the class cannot be instantiated or subclassed from outside and serves only as a
	 * holder for its static constants.
	 */
	private AdminConstant() {
	}
	
	
	/**
	 * Admin settings group: the table name, then the field keys. Each FIELD_ constant has a JSON_
	 * partner in the next block holding a usually different string, so adding a setting means
	 * adding both constants.
	 */
	public static final String ADMIN_SETTINGS_DTO_TABLE_NAME = "adminsettings";
	public static final String ADMIN_SETTINGS_DTO_FIELD_ACTION = "action";
	public static final String ADMIN_SETTINGS_DTO_FIELD_DAYS = "days";
	public static final String ADMIN_SETTINGS_DTO_FIELD_MINUTES = "minutes";
	public static final String ADMIN_SETTINGS_DTO_FIELD_STATUS = "status";
	public static final String ADMIN_SETTINGS_DTO_FIELD_SCANS = "scans";
	public static final String ADMIN_SETTINGS_DTO_FIELD_HEARTBEAT_MISSED="heartbeatmissed";
	public static final String ADMIN_SETTINGS_DTO_FIELD_EDR_FEATURE="edrfeature";
	public static final String ADMIN_SETTINGS_DTO_FIELD_APPLY_SP_AUTOMATICALLY="applyspautomatically";
	public static final String ADMIN_SETTINGS_DTO_FIELD_REMOVE_INACTIVE_CLIENT="removeinactiveclient";
	public static final String ADMIN_SETTINGS_DTO_FIELD_SCHD_M_EMAIL_LIST = "mEmlst";
	public static final String ADMIN_SETTINGS_DTO_FIELD_SCHD_W_EMAIL_LIST = "wEmlst";
	public static final String ADMIN_SETTINGS_DTO_FIELD_WEEKLY_REPORT_STATUS = "weeklyReportStatus";
	public static final String ADMIN_SETTINGS_DTO_FIELD_WEEKLY_REPORT_MODULE_ID = "weeklyReportModuleId";
	public static final String ADMIN_SETTINGS_DTO_FIELD_WEEKLY_REPORT_SCHEDULE_DAY = "scheduleWeekday";
	public static final String ADMIN_SETTINGS_DTO_FIELD_OUTPUT_FILE_BASE_PATH = "outputFileBasePath";
	public static final String ADMIN_SETTINGS_DTO_FIELD_IS_CUSTOM_PATH = "isCustomPath";
	
	
	/**
	 * JSON_ keys for the same settings, in the same order as the FIELD_ list above. For example,
	 * FIELD_DAYS "days" pairs with JSON_DAYS "dy". These keys must stay distinct from one another,
	 * because two settings written under one key in the same object would overwrite each other.
	 */
	public static final String ADMIN_SETTINGS_DTO_JSON_ACTION = "actn";
	public static final String ADMIN_SETTINGS_DTO_JSON_DAYS = "dy";
	public static final String ADMIN_SETTINGS_DTO_JSON_MINUTES = "min";
	public static final String ADMIN_SETTINGS_DTO_JSON_STATUS = "st";
	public static final String ADMIN_SETTINGS_DTO_JSON_SCANS = "scs";
	public static final String ADMIN_SETTINGS_DTO_JSON_HEARTBEAT_MISSED = "hbm";
	public static final String ADMIN_SETTINGS_DTO_JSON_EDR_FEATURE = "edrfeat";
	/**
	 * An int default, not a key, even though it sits among the key strings and carries the JSON_
	 * prefix.
	 */
	public static final int ADMIN_SETTINGS_DTO_JSON_HEARTBEAT_MISSED_DEFAULT_VALUE = 1;
	public static final String ADMIN_SETTINGS_DTO_JSON_APPLY_SP_AUTOMATICALLY = "aspauto";
	public static final String ADMIN_SETTINGS_DTO_JSON_REMOVE_INACTIVE_CLIENT = "rmvinactvclnt";
	/**
	 * These two JSON_ keys have the same text as their FIELD_ partners, so for the scheduled email
	 * lists both names give one string.
	 */
	public static final String ADMIN_SETTINGS_DTO_JSON_SCHD_M_EMAIL_LIST = "mEmlst";
	public static final String ADMIN_SETTINGS_DTO_JSON_SCHD_W_EMAIL_LIST = "wEmlst";
	public static final String ADMIN_SETTINGS_DTO_JSON_WEEKLY_REPORT_STATUS = "wklrptstate";
	public static final String ADMIN_SETTINGS_DTO_JSON_WEEKLY_REPORT_MODULE_ID = "wklrptmid";
	public static final String ADMIN_SETTINGS_DTO_JSON_WEEKLY_REPORT_SCHEDULE_DAY = "schwkday";
	public static final String ADMIN_SETTINGS_DTO_JSON_OUTPUT_FILE_BASE_PATH = "opflbspt";
	public static final String ADMIN_SETTINGS_DTO_JSON_IS_CUSTOM_PATH = "iscstmpth";
	
	
	/**
	 * Event notification group: the table name and the first field keys, with their JSON_ partners
	 * after them. The category, event and per-channel status keys for this group come further
	 * down, after the MFA constants.
	 */
	public static final String ADMIN_EVENT_NOTIFICATION_DTO_TABLE_NAME = "adminNotifications";
	public static final String ADMIN_EVENT_NOTIFICATION_DTO_FIELD_NOTIFICATIONS = "notifications";

	/**
	 * Same text as its JSON_ partner below, like the email-list pair in the settings group.
	 */
	public static final String ADMIN_EVENT_NOTIFICATION_DTO_FIELD_UPDATE_AGENT_NOTIFICATION = "updagt";

	public static final String ADMIN_EVENT_NOTIFICATION_DTO_FIELD_VIRUS_OUTBREAK_NOTIFICATION = "virusOutbreakNotification";
	public static final String ADMIN_EVENT_NOTIFICATION_DTO_FIELD_VIRUS_INCIDENT_EXCEED_LIMIT = "virusIncidentExceedLimit";
	public static final String ADMIN_EVENT_NOTIFICATION_DTO_FIELD_NO_OF_AFFECTED_CLIENT_LIMIT = "noOfAffectedClientLimit";
	public static final String ADMIN_EVENT_NOTIFICATION_DTO_FIELD_TIME_SPAN = "timeSpan";

	public static final String ADMIN_EVENT_NOTIFICATION_DTO_FIELD_EMAIL_LIST = "emailList";
	public static final String ADMIN_EVENT_NOTIFICATION_DTO_FIELD_AD_SYNC_FAIL_NOTIFICATION = "adSyncFailNotification";
	public static final String ADMIN_EVENT_NOTIFICATION_DTO_FIELD_ENDPOINT_DISCONNECTED_NOTIFICATION = "endpointDisconnectedNotification";
	
	public static final String ADMIN_EVENT_NOTIFICATION_DTO_JSON_NOTIFICATIONS = "ntf";

	public static final String ADMIN_EVENT_NOTIFICATION_DTO_JSON_UPDATE_AGENT_NOTIFICATION = "updagt";

	public static final String ADMIN_EVENT_NOTIFICATION_DTO_JSON_VIRUS_OUTBREAK_NOTIFICATION = "vrsbrk";
	public static final String ADMIN_EVENT_NOTIFICATION_DTO_JSON_VIRUS_INCIDENT_EXCEED_LIMIT = "vrsidnt";
	public static final String ADMIN_EVENT_NOTIFICATION_DTO_JSON_NO_OF_AFFECTED_CLIENT_LIMIT = "afctdclt";
	public static final String ADMIN_EVENT_NOTIFICATION_DTO_JSON_TIME_SPAN = "tmsp";

	public static final String ADMIN_EVENT_NOTIFICATION_DTO_JSON_EMAIL_LIST = "emlst";
	/**
	 * The last two JSON_ keys are listed in the opposite order to their FIELD_ partners, so pair
	 * them by name, not by position.
	 */
	public static final String ADMIN_EVENT_NOTIFICATION_DTO_JSON_ENDPOINT_DISCONNECTED_NOTIFICATION = "edn";
	public static final String ADMIN_EVENT_NOTIFICATION_DTO_JSON_AD_SYNC_FAIL_NOTIFICATION = "adSyncFail";	

	/**
	 * Custom API info group. Its status key has the same text, "status", as the admin settings
	 * status key.
	 */
	public static final String CUSTOM_API_INFO_DTO_TABLE_NAME = "customapiinfo";
	public static final String CUSTOM_API_INFO_DTO_FIELD_API = "api";
	public static final String CUSTOM_API_INFO_DTO_FIELD_STATUS = "status";
	
	/**
	 * SIEM configuration table name. The SIEM keys after it keep the ADMIN_SETTINGS_DTO_ prefix
	 * and alternate FIELD_ and JSON_ line by line instead of forming two blocks.
	 */
	public static final String ADMIN_SIEM_INTEGRATION_DTO_TABLE_NAME = "siemConfiguration";
	public static final String ADMIN_SETTINGS_DTO_FIELD_SIEM_SERVER_IP_ADDRESS = "siemSrvIp";
	public static final String ADMIN_SETTINGS_DTO_JSON_SIEM_SERVER_IP_ADDRESS = "simIpAddrs";
	public static final String ADMIN_SETTINGS_DTO_FIELD_SIEM_DATA_FORMAT = "siemDtaFrmt";
	public static final String ADMIN_SETTINGS_DTO_JSON_SIEM_SIEM_DATA_FORMAT = "simdtafrmt";
	public static final String ADMIN_SETTINGS_DTO_FIELD_SIEM_SERVER_PROTOCOL = "siemProtcol";
	public static final String ADMIN_SETTINGS_DTO_JSON_SIEM_SERVER_PROTOCOL = "simProtcol";
	public static final String ADMIN_SETTINGS_DTO_FIELD_SIEM_SERVER_PORT_NO = "siemSrvPrtNo";
	public static final String ADMIN_SETTINGS_DTO_JSON_SIEM_SERVER_PORT_NUMBER = "simPrtno";
	public static final String ADMIN_SETTINGS_DTO_FIELD_SIEM_ENABLED = "isEnabled";
	public static final String ADMIN_SETTINGS_DTO_JSON_IS_SIEM_ENABLED = "isEnbl";
	public static final String ADMIN_SETTINGS_DTO_FIELD_SIEM_SELECTED_EVENTS = "selectedEvents";
	public static final String ADMIN_SETTINGS_DTO_JSON_SIEM_SELECTED_EVENTS = "selectedEvntsLst";
	
	/**
	 * MFA keys, again as FIELD_ and JSON_ pairs.
	 */
	public static final String ADMIN_SETTINGS_DTO_FIELD_MFA_ENABLE = "mfaEnable";
	public static final String ADMIN_SETTINGS_DTO_FIELD_MFA_CHANNELS = "mfaChannels";
	
	public static final String ADMIN_SETTINGS_DTO_JSON_MFA_ENABLE = "mfae";
	public static final String ADMIN_SETTINGS_DTO_JSON_MFA_CHANNELS = "mfachnls";
	
	/**
	 * Int values for the MFA enable flag: 0 for off, 1 for on.
	 */
	public static final int ADMIN_SETTINGS_DTO_MFA_DISABLE_VALUE =0;
	public static final int ADMIN_SETTINGS_DTO_MFA_ENABLE_VALUE=1;
	
	/**
	 * Label key strings, one for each MFA state.
	 */
	public static final String ADMIN_SETTINGS_MFA_DISABLED_LABEL="lbl-admin-settings-mfa-settings-disabled";
	public static final String ADMIN_SETTINGS_MFA_ENABLED_LABEL="lbl-admin-settings-mfa-settings-enabled";

	
	
	/**
	 * Per-event notification keys. FIELD_SETTINGS and JSON_SETTINGS both have the text "settings".
	 */
	public static final String ADMIN_EVENT_NOTIFICATION_DTO_FIELD_CATEGORY_ID = "categoryId";
	public static final String ADMIN_EVENT_NOTIFICATION_DTO_FIELD_EVENT_ID = "eventId";
	public static final String ADMIN_EVENT_NOTIFICATION_DTO_FIELD_SETTINGS = "settings";
	public static final String ADMIN_EVENT_NOTIFICATION_DTO_FIELD_EMAIL_STATUS = "emailStatus";
	public static final String ADMIN_EVENT_NOTIFICATION_DTO_FIELD_SMS_STATUS = "smsStatus";
	public static final String ADMIN_EVENT_NOTIFICATION_DTO_FIELD_EVENT_STATUS = "eventStatus";
	public static final String ADMIN_EVENT_NOTIFICATION_DTO_FIELD_NOTIFICATION_EVENTS = "notificationEvents";
	
	public static final String ADMIN_EVENT_NOTIFICATION_DTO_JSON_CATEGORY_ID = "catid";
	public static final String ADMIN_EVENT_NOTIFICATION_DTO_JSON_EVENT_ID = "evtid";
	public static final String ADMIN_EVENT_NOTIFICATION_DTO_JSON_SETTINGS = "settings";
	public static final String ADMIN_EVENT_NOTIFICATION_DTO_JSON_EMAIL_STATUS = "emlsts";
	public static final String ADMIN_EVENT_NOTIFICATION_DTO_JSON_SMS_STATUS = "smsSts";
	public static final String ADMIN_EVENT_NOTIFICATION_DTO_JSON_EVENT_STATUS = "evtsts";
	public static final String ADMIN_EVENT_NOTIFICATION_DTO_JSON_NOTIFICATION_EVENTS = "ntfevts";
	

	/**
	 * An int default, not a key, kept apart from the key strings.
	 */
	public static final int ADMIN_SETTINGS_DEFAULT_HEARTBEAT_INTERVAL_FOR_ONPREM = 3;

}
