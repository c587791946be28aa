/*
 * Collects the exact string keys used in request and response bodies exchanged with the PM API,
 * plus one int for EULA responses. Request keys carry the PM_REQ_ prefix and response keys
 * PM_RESP_, so each side's field spelling is kept in one place.
 */
package com.bratavio.epscloud.onprem.pm.api.constant;

public class PatchManagementConstant {

	// PM API REQUEST
	public static final String PM_REQ_EPS_SERVER_ID = "EPSServerID";
	/**
	 * Keys are matched exactly, so a change to a value's spelling or case breaks the exchange even
	 * if the constant name stays the same.
	 */
	public static final String PM_REQ_PM_SERVER_ID = "PMServerID";
	public static final String PM_REQ_EPS_SERVER_GUID = "EPSServerGuid";
	public static final String PM_REQ_DOWNLOAD_ABOVE_SEVERITY = "DownloadAboveSeverity";
	public static final String PM_REQ_ENABLE_SCHEDULER = "EnableScheduler";
	public static final String PM_REQ_PARENT_SERVER_GUID = "ParentServerGUID";
	public static final String PM_REQ_PARENT_SERVER_TYPE = "ParentServerType";
	public static final String PM_REQ_PARENT_UPDATE_SERVER = "ParentUpdateServer";
	public static final String PM_REQ_PROXY_ENABLED = "ProxyEnabled";
	public static final String PM_REQ_SSL_ENABLED = "SSLEnabled";
	public static final String PM_REQ_SERVICE_PORT = "ServicePort";
	public static final String PM_REQ_SYNC_SHEDULER = "SyncSheduler";
	public static final String PM_REQ_CATEGORIES = "Categories";
	public static final String PM_REQ_LANGUAGES = "Languages";
	public static final String PM_REQ_PRODUCTS = "Products";
	public static final String PM_REQ_EXPIRY_DATE = "ExpiryDate";
	public static final String PM_REQ_IS_EXPIRED = "IsExpired";
	public static final String PM_REQ_PROXY_SETTINGS = "ProxySettings";

	/**
	 * SettingType and Settings form a pair: one key names the kind of setting and the other
	 * carries its body.
	 */
	public static final String PM_REQ_SETTING_TYPE = "SettingType";
	public static final String PM_REQ_SETTINGS = "Settings";

	// PM API RESPONSE
	public static final String PM_RESP_FAILED_ERROR_CODE = "FailedErrorCode";
	/**
	 * Sync outcome comes as separate success and failure flags, each with its own time key, rather
	 * than as one status field.
	 */
	public static final String PM_RESP_IS_LAST_SYNC_FAILED = "IsLastSyncFailed";
	public static final String PM_RESP_IS_LAST_SYNC_SUCCEEDED = "IsLastSyncSucceeded";
	public static final String PM_RESP_IS_NEW_FILTER_AVAILABLE = "IsNewFilterAvailable";
	public static final String PM_RESP_LAST_FAIL_SYNC_TIME = "LastFailSyncTime";
	public static final String PM_RESP_LAST_SUCCEED_SYNC_TIME = "LastSucceedSyncTime";
	public static final String PM_RESP_IS_ONLINE = "IsOnline";

	public static final String PM_RESP_DESC = "Desc";
	public static final String PM_RESP_STATUS = "Status";
	public static final String PM_RESP_ANCHOR = "Anchor";
	/**
	 * These repeat the same strings as the PM_REQ_CATEGORIES, PM_REQ_LANGUAGES and PM_REQ_PRODUCTS
	 * keys. Keeping them separate lets request and response naming change independently.
	 */
	public static final String PM_RESP_CATEGORIES = "Categories";
	public static final String PM_RESP_LANGUAGES = "Languages";
	public static final String PM_RESP_PRODUCTS = "Products";

	/**
	 * The EULA response fields are read per update item, keyed by UpdateId.
	 */
	public static final String PM_RESP_EULA_DTO_FIELD_REVISION_NUMBER = "RevisionNumber";

	public static final String PM_RESP_EULA_DTO_FIELD_UPDATEID = "UpdateId";
	public static final String PM_RESP_EULA_DTO_FIELD_EULA_URL = "EulaURL";
	public static final String PM_RESP_EULA_DTO_FIELD_ERROR_CODE = "ErrorCode";

	/**
	 * Unlike every other member this is an int value, not a JSON key, so it is compared as a
	 * number rather than used for lookup.
	 */
	public static final int PM_RESP_EULA_SUCCESS = 100000;

}
