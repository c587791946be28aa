/*
 * String constants for patch server records: a table name, then mostly one pair per attribute, a
 * JSON_ key and a FIELD_ property name. It also holds keys for the nested proxy settings, the sync
 * schedule, the server hierarchy and the sync filters, plus one URL path. The class has no state
 * or methods, and every value is a compile-time constant.
 */
package com.bratavio.epscloud.onprem.patchserver.constant;

/**
 * 
 * @apiNote this class has constants for OnPremPatchServer
 *
 */

public class PatchServerConstant {

	/**
	 * This names the store of records, not an attribute as the other constants do.
	 */
	public static final String PATCH_SERVER_DTO_TABLE_NAME = "pm_server_info";
	public static final String PATCH_SERVER_DTO_FIELD_ID = "id";
	/**
	 * Each JSON_ key is a short or capitalised name, and its FIELD_ partner is the camel-case
	 * property name, so the two strings of a pair differ and must not be swapped.
	 */
	public static final String PATCH_SERVER_DTO_JSON_SERVER_NAME = "sn";
	public static final String PATCH_SERVER_DTO_FIELD_SERVER_NAME = "serverName";
	public static final String PATCH_SERVER_DTO_JSON_SERVER_IP_OR_HOSTNAME = "siphn";
	public static final String PATCH_SERVER_DTO_FIELD_SERVER_IP_OR_HOSTNAME = "serverIPOrHostname";
	/**
	 * Here the key and the property name are the same string, so either constant gives "port".
	 */
	public static final String PATCH_SERVER_DTO_JSON_PORT = "port";
	public static final String PATCH_SERVER_DTO_FIELD_PORT = "port";
	public static final String PATCH_SERVER_DTO_JSON_USE_SSL = "ussl";
	public static final String PATCH_SERVER_DTO_FIELD_USE_SSL = "useSSL";
	public static final String PATCH_SERVER_DTO_JSON_EPS_IP_OR_HOSTNAME = "epsiphn";
	public static final String PATCH_SERVER_DTO_FIELD_EPS_IP_OR_HOSTNAME = "epsIPOrHostname";
	/**
	 * These keys use mixed case, and PMServerGUID differs from pmServerGuid only by case, so a
	 * case-sensitive match needs the exact form.
	 */
	public static final String PATCH_SERVER_DTO_JSON_PM_SERVER_GUID = "PMServerGUID";
	public static final String PATCH_SERVER_DTO_FIELD_PM_SERVER_GUID = "pmServerGuid";
	public static final String PATCH_SERVER_DTO_JSON_PARENT_SERVER_TYPE = "ParentServerType";
	public static final String PATCH_SERVER_DTO_FIELD_PARENT_SERVER_TYPE = "parentServerType";
	public static final String PATCH_SERVER_DTO_JSON_PARENT_SERVER = "pts";
	public static final String PATCH_SERVER_DTO_FIELD_PARENT_SERVER = "parentServer";
	/**
	 * This key has no FIELD_ partner in the class.
	 */
	public static final String PATCH_SERVER_DTO_JSON_DOWNLOAD_ABOVE_SEVERITY = "DownloadAboveSeverity";
	public static final String PATCH_SERVER_DTO_JSON_DOWNLOAD_PATCH = "dp";
	public static final String PATCH_SERVER_DTO_FIELD_DOWNLOAD_PATCH = "downloadPatch";
	public static final String PATCH_SERVER_DTO_JSON_PATCH_SEVERITY = "ps";
	public static final String PATCH_SERVER_DTO_FIELD_PATCH_SEVERITY = "patchSeverity";
	/**
	 * This field name has no JSON_ partner, and neither do the status time, sync anchor, product,
	 * category and language lists, last sync status and local IP below.
	 */
	public static final String PATCH_SERVER_DTO_FIELD_FILTER_ANCHOR = "filterAnchor";
	public static final String PATCH_SERVER_DTO_JSON_STATUS = "st";
	public static final String PATCH_SERVER_DTO_FIELD_STATUS = "status";
	public static final String PATCH_SERVER_DTO_FIELD_STATUS_UPDATE_TIME = "statusUpdateTime";
	public static final String PATCH_SERVER_DTO_FIELD_SYNC_ANCHOR = "syncAnchor";
	public static final String PATCH_SERVER_DTO_FIELD_SYNC_PRODUCTS = "syncProducts";
	public static final String PATCH_SERVER_DTO_FIELD_SYNC_CATEGORIES = "syncCategories";
	public static final String PATCH_SERVER_DTO_FIELD_SYNC_LANGUAGES = "syncLanguages";
	public static final String PATCH_SERVER_DTO_FIELD_LAST_SYNC_STATUS = "lastSyncStatus";
	public static final String PATCH_SERVER_DTO_FIELD_PM_SERVER_LOCAL_IP = "pmServerLocalIP";
	/**
	 * The key ProxyEnabled maps to the property proxyStatus, so the two names do not share a stem.
	 */
	public static final String PATCH_SERVER_DTO_JSON_PROXY_STATUS = "ProxyEnabled";
	public static final String PATCH_SERVER_DTO_FIELD_PROXY_STATUS = "proxyStatus";
	public static final String PATCH_SERVER_DTO_JSON_PROXY_SETTINGS = "ProxySettings";
	public static final String PATCH_SERVER_DTO_FIELD_PROXY_SETTINGS = "proxySettings";
	/**
	 * Keys of the nested proxy settings object use the PROXY_SETTINGS_DTO prefix instead of
	 * PATCH_SERVER_DTO.
	 */
	public static final String PROXY_SETTINGS_DTO_JSON_PROXY_SERVER = "ProxyServer";
	public static final String PROXY_SETTINGS_DTO_FIELD_PROXY_SERVER = "proxyServer";
	public static final String PROXY_SETTINGS_DTO_JSON_PROXY_PORT = "Port";
	public static final String PROXY_SETTINGS_DTO_FIELD_PROXY_PORT = "proxyPort";
	public static final String PROXY_SETTINGS_DTO_JSON_PROXY_PD = "Password";
	public static final String PROXY_SETTINGS_DTO_FIELD_PROXY_PD = "proxyPassword";
	public static final String PROXY_SETTINGS_DTO_JSON_PROXY_USERNAME = "UserName";
	public static final String PROXY_SETTINGS_DTO_FIELD_PROXY_USERNAME = "proxyUsername";
	public static final String PROXY_SETTINGS_DTO_JSON_PROXY_AUTHENTICATION = "IsProxyAuthEnabed";
	public static final String PROXY_SETTINGS_DTO_FIELD_PROXY_AUTHENTICATION = "proxyAuthentication";
	public static final String PATCH_SERVER_DTO_JSON_ENABLE_SCHEDULER = "EnableScheduler";
	public static final String PATCH_SERVER_DTO_FIELD_ENABLE_SCHEDULER = "enableScheduler";
	public static final String PATCH_SERVER_DTO_JSON_SYNC_SCHEDULER = "SyncScheduler";
	public static final String PATCH_SERVER_DTO_FIELD_SYNC_SCHEDULER = "syncScheduler";
	/**
	 * These are the keys inside the sync scheduler object: day, repeat rule and start time.
	 */
	public static final String PATCH_SERVER_DTO_SYNC_SCHEDULER_JSON_DAY = "Day";
	public static final String PATCH_SERVER_DTO_SYNC_SCHEDULER_FIELD_DAY = "day";
	public static final String PATCH_SERVER_DTO_SYNC_SCHEDULER_JSON_REPEAT_BY = "RepeatBy";
	public static final String PATCH_SERVER_DTO_SYNC_SCHEDULER_FIELD_REPEAT_BY = "repeatBy";
	public static final String PATCH_SERVER_DTO_SYNC_SCHEDULER_JSON_START_TIME = "StartTime";
	public static final String PATCH_SERVER_DTO_SYNC_SCHEDULER_FIELD_START_TIME = "startTime";
	public static final String PATCH_SERVER_DTO_JSON_SYNC_HISTORY = "sh";

	// used for fetching hierarchy of seqrite patch server

	public static final String PATCH_SERVER_DTO_JSON_ANCHOR = "Anchor";
	/**
	 * The parent GUID and private address keys sit beside Anchor in the hierarchy data.
	 */
	public static final String PATCH_SERVER_DTO_JSON_PARENT_PM_SERVER_GUID = "ParentPMServerGUID";
	public static final String PATCH_SERVER_DTO_JSON_PRIVATE_IP_OR_HOST = "PrivateIPOrHost";

	// use this for set sync filters
	public static final String PATCH_SERVER_DTO_JSON_SYNC_CONFIG = "SyncConfig";

	/**
	 * Sync filter keys: "id" has the same value as PATCH_SERVER_DTO_FIELD_ID, and sp, sc and sl
	 * name the product, category and language lists.
	 */
	public static final String SYNC_FILTERS_DTO_JSON_ID = "id";
	public static final String SYNC_FILTERS_DTO_JSON_SYNC_PRODUCTS = "sp";
	public static final String SYNC_FILTERS_DTO_JSON_SYNC_CATEGORIES = "sc";
	public static final String SYNC_FILTERS_DTO_JSON_SYNC_LANGUAGES = "sl";
	/**
	 * This is a path, not a key; it starts with "/", so it follows a host-and-port base.
	 */
	public static final String WSUS_POST_URL_PART = "/ClientWebService/Client.asmx";

}
