/*
 * Gathers string names and numbers used to store and send licence information: a collection name,
 * DTO field names, short JSON keys for the same data, grace periods and message prefixes. Most
 * groups pair a long field name with a short JSON key. Several groups share values, such as the AV
 * and AV_EPS JSON keys, so strings that are read against one another must stay equal across
 * groups. Changing a value changes the name read or written everywhere that constant is used.
 */
package com.bratavio.epscloud.licenceinfo.constant;

public class LicenceInfoConstant {
	// Please add constants here to avoid using repeated string literals

	private LicenceInfoConstant() {
	}

	/**
	 * Both periods are longs of 30 and their names say days. EPSClientLicenseDetailsConstant holds
	 * its own int 30, which does not change when these change.
	 */
	public static final long LICENSE_TRIAL_GRACE_PERIOD_IN_DAYS = 30;
	public static final long LICENSE_GRACE_PERIOD_IN_DAYS = 30;

	/**
	 * The four FIELD names in this block pair in order with the four JSON keys below them, for
	 * example generalLicenceInfo with "gLcIf".
	 */
	public static final String LICENCE_INFO_DTO_FIELD_GENERAL_LICENCE_INFO = "generalLicenceInfo";
	public static final String LICENCE_INFO_DTO_FIELD_DLP_LICENCE_INFO = "dlpLicenceInfo";
	public static final String LICENCE_INFO_DTO_FIELD_EPS_FEATURES = "epsFeatures";
	public static final String LICENCE_INFO_DTO_FIELD_AV_FEATURES = "avFeatures";
	public static final String LICENCE_INFO_DTO_JSON_GENERAL_LICENCE_INFO = "gLcIf";
	public static final String LICENCE_INFO_DTO_JSON_DLP_LICENCE_INFO = "dLcIf";
	public static final String LICENCE_INFO_DTO_JSON_EPS_FEATURES = "epsF";
	/**
	 * "fts" is the same string as AV_NODE_ACTIVATION_DTO_JSON_FEATURES, so both groups read and
	 * write the same key.
	 */
	public static final String LICENCE_INFO_DTO_JSON_AV_FEATURES = "fts";

	public static final String LICENCE_INFO_DTO_FIELD_OS_INFO = "osInfo";
	public static final String LICENCE_INFO_DTO_JSON_OS_INFO = "OsIf";
	public static final String LICENCE_INFO_DTO_FIELD_USER_INFO = "userInfo";
	public static final String LICENCE_INFO_DTO_JSON_USER_INFO = "userIf";

	/**
	 * This is a collection name rather than a field name; the FIELD and JSON constants that follow
	 * name parts of the general licence data.
	 */
	public static final String GENERAL_LICENCE_INFO_COLLECTION_NAME = "licenceInfo";
	public static final String GENERAL_LICENCE_INFO_DTO_FIELD_SERIAL_NUMBER = "serialNum";
	public static final String GENERAL_LICENCE_INFO_DTO_FIELD_INSTALLATION_NUMBER = "installationNum";
	public static final String GENERAL_LICENCE_INFO_DTO_FIELD_EXPIRY_DATE = "expiryDate";
	public static final String GENERAL_LICENCE_INFO_DTO_FIELD_COMPANY_NAME = "companyName";
	public static final String GENERAL_LICENCE_INFO_DTO_FIELD_LICENCE_COUNT = "licenceCount";
	public static final String GENERAL_LICENCE_INFO_DTO_FIELD_SMS_COUNT = "smsCount";
	public static final String GENERAL_LICENCE_INFO_DTO_FIELD_CONSUMED_LICENCE_COUNT = "consumedLicenceCount";
	public static final String GENERAL_LICENCE_INFO_DTO_FIELD_ACTIVATION_NUMBER = "activationNum";
	public static final String GENERAL_LICENCE_INFO_DTO_FIELD_ACTIVATION_DATE = "activationDate";
	public static final String GENERAL_LICENCE_INFO_DTO_FIELD_LICENSE_TYPE = "licenseType";

	/**
	 * These are the JSON keys for the fields above, in the same order through LICENSE_TYPE; the
	 * entries after that have no FIELD partner here.
	 */
	public static final String GENERAL_LICENCE_INFO_DTO_JSON_SERIAL_NUMBER = "srn";
	public static final String GENERAL_LICENCE_INFO_DTO_JSON_INSTALLATION_NUMBER = "istn";
	public static final String GENERAL_LICENCE_INFO_DTO_JSON_EXPIRY_DATE = "edt";
	public static final String GENERAL_LICENCE_INFO_DTO_JSON_COMPANY_NAME = "cmpy";
	public static final String GENERAL_LICENCE_INFO_DTO_JSON_LICENCE_COUNT = "lcCt";
	public static final String GENERAL_LICENCE_INFO_DTO_JSON_SMS_COUNT = "smsct";
	public static final String GENERAL_LICENCE_INFO_DTO_JSON_CONSUMED_LICENCE_COUNT = "cLcCt";
	public static final String GENERAL_LICENCE_INFO_DTO_JSON_ACTIVATION_NUMBER = "actN";
	public static final String GENERAL_LICENCE_INFO_DTO_JSON_ACTIVATION_DATE = "actD";
	public static final String GENERAL_LICENCE_INFO_DTO_JSON_LICENSE_TYPE = "lctp";
	public static final String GENERAL_LICENCE_INFO_DTO_JSON_PRODUCT_EDITION = "pred";
	public static final String GENERAL_LICENCE_INFO_DTO_JSON_PARTNER_NAME = "prtnm";
	public static final String GENERAL_LICENCE_INFO_DTO_JSON_PARTNER_EMAIL = "prtem";
	public static final String GENERAL_LICENCE_INFO_DTO_JSON_STATUS = "status";
	/**
	 * These three are FIELD names that have no short JSON key in this class.
	 */
	public static final String GENERAL_LICENCE_INFO_FIELD_MIGRATION = "migration";
	public static final String GENERAL_LICENCE_INFO_FIELD_HWH_LICENSE_TYPE = "hwhLicenseType";
	public static final String GENERAL_LICENCE_INFO_FIELD_HWH_EDITION = "hwhEdition";

	public static final String DLP_LICENCE_INFO_DTO_FIELD_DLP_LICENCE_COUNT = "dlpLicenceCount";
	public static final String DLP_LICENCE_INFO_DTO_FIELD_DLP_CONSUMED_LICENCECOUNT = "dlpConsumedLicenceCount";

	/**
	 * The DLP keys reuse "LcCt" from the general licence count with a "d" or "dC" prefix, which
	 * keeps them distinct from "lcCt" and "cLcCt".
	 */
	public static final String DLP_LICENCE_INFO_DTO_JSON_DLP_LICENCE_COUNT = "dLcCt";
	public static final String DLP_LICENCE_INFO_DTO_JSON_DLP_CONSUMED_LICENCECOUNT = "dCLcCt";

	public static final String EPS_FEATURE_DTO_FIELD_ANTIPHISHING = "antiPhishing";
	public static final String EPS_FEATURE_DTO_FIELD_BROWSINGPROTECTION = "browsingProtection";
	public static final String EPS_FEATURE_DTO_FIELD_APPLICATIONCONTROL = "applicationControl";
	public static final String EPS_FEATURE_DTO_FIELD_SMSNOTIFICATION = "smsNotification";
	public static final String EPS_FEATURE_DTO_FIELD_VULNERABILITYSCAN = "vulnerabilityScan";
	public static final String EPS_FEATURE_DTO_FIELD_FILEACTIVITYMONITOR = "fileActivityMonitor";
	/**
	 * Each of these four has a matching short code in EPS_FEATURE_DTO_FIELD_JSON_* below and among
	 * the feature types in EPSClientLicenseDetailsConstant, for example endpointQuery with "eq".
	 */
	public static final String EPS_FEATURE_DTO_FIELD_DTO_ENDPOINT_QUERY = "endpointQuery";
	public static final String EPS_FEATURE_DTO_FIELD_DTO_ENDPOINT_THREAT_FEED = "extThreatFeed";
	public static final String EPS_FEATURE_DTO_FIELD_DTO_GOOGLE_ACCESS_CONTROLLER = "googleAccess";
	public static final String EPS_FEATURE_DTO_FIELD_DTO_YOUTUBE_ALLOW_LIST = "youTubeAllow";

	public static final String EPS_FEATURE_DTO_FIELD_ROAMINGCLIENTS = "roamingClients";
	public static final String EPS_FEATURE_DTO_FIELD_PATCHMANAGEMENT = "patchManagement";
	public static final String EPS_FEATURE_DTO_FIELD_MOBILEDEVICEMANAGEMENT = "mobileDeviceManagement";
	public static final String EPS_FEATURE_DTO_FIELD_ANTIVIRUS = "antiVirus";
	public static final String EPS_FEATURE_DTO_FIELD_EMAILPROTECTION = "emailProtection";
	public static final String EPS_FEATURE_DTO_FIELD_RANSOM = "ransom";

	/**
	 * This block holds the same strings as the AV_FEATURE_DTO_FIELD_* block further down, so a
	 * rename has to be made in both to keep them equal.
	 */
	public static final String EPS_FEATURE_DTO_FIELD_ANTISPAM = "antiSpam";
	public static final String EPS_FEATURE_DTO_FIELD_IDS_IPS_PROTECTION = "idsIpsProtection";
	public static final String EPS_FEATURE_DTO_FIELD_FIREWALL = "firewall";
	public static final String EPS_FEATURE_DTO_FIELD_TUNEUP = "tuneup";
	public static final String EPS_FEATURE_DTO_FIELD_WEB_SECURITY = "webSecurity";
	public static final String EPS_FEATURE_DTO_FIELD_ADVANCED_DEVICE_CONTROL = "advancedDeviceControl";
	public static final String EPS_FEATURE_DTO_FIELD_PC_TO_MOBILE = "pcToMobile";
	public static final String EPS_FEATURE_DTO_FIELD_DATA_LOSS_PROTECTION = "dataLossProtection";
	public static final String EPS_FEATURE_DTO_FIELD_ASSET_MANAGEMENT = "assetManagement";

	/**
	 * This is the same string as EPS_FEATURE_DTO_FIELD_APPLICATIONCONTROL, so either constant
	 * names the same field.
	 */
	public static final String EPS_FEATURE_DTO_FIELD_APPLICATION_CONTROL = "applicationControl";
	public static final String EPS_FEATURE_DTO_FIELD_DART = "dart";
	public static final String EPS_FEATURE_DTO_FIELD_ENDPOINT_THREAT_HUNTING = "endpointThreatHunting";
	public static final String EPS_FEATURE_DTO_FIELD_FILE_SANDBOX = "sandBox";

	//Endpoint Security features:
	public static final String EPS_FEATURE_DTO_FIELD_JSON_OS_QUERY = "eq";
	public static final String EPS_FEATURE_DTO_FIELD_JSON_ENDPOINT_THREAT_FEED = "etf";
	public static final String EPS_FEATURE_DTO_FIELD_JSON_GOOGLE_ACCESS_CONTROLLER = "gac";
	public static final String EPS_FEATURE_DTO_FIELD_JSON_YOUTUBE_ALLOW_LIST = "yal";

	public static final String AV_FEATURE_DTO_FIELD_ANTISPAM = "antiSpam";
	public static final String AV_FEATURE_DTO_FIELD_IDS_IPS_PROTECTION = "idsIpsProtection";
	public static final String AV_FEATURE_DTO_FIELD_FIREWALL = "firewall";
	public static final String AV_FEATURE_DTO_FIELD_TUNEUP = "tuneup";
	public static final String AV_FEATURE_DTO_FIELD_WEB_SECURITY = "webSecurity";
	public static final String AV_FEATURE_DTO_FIELD_ADVANCED_DEVICE_CONTROL = "advancedDeviceControl";
	public static final String AV_FEATURE_DTO_FIELD_PC_TO_MOBILE = "pcToMobile";
	public static final String AV_FEATURE_DTO_FIELD_DATA_LOSS_PROTECTION = "dataLossProtection";
	public static final String AV_FEATURE_DTO_FIELD_ASSET_MANAGEMENT = "assetManagement";
	/**
	 * vulnerabilityScan has a FIELD name here but no key in the AV JSON block below; its short key
	 * "vs" appears only in the AV_EPS block.
	 */
	public static final String AV_FEATURE_DTO_FIELD_VULNERABILITYSCAN = "vulnerabilityScan";

	//Json feature parameters for AV features
	public static final String AV_FEATURE_DTO_JSON_ANTISPAM = "spm";
	/**
	 * The nine keys in this block match, one for one, the first nine AV_EPS_FEATURE_DTO_JSON_*
	 * keys, for example "pct" for tuneup and "am" for asset management.
	 */
	public static final String AV_FEATURE_DTO_JSON_IDSIPSPROTECTION = "ids";
	public static final String AV_FEATURE_DTO_JSON_FIREWALL = "fw";
	public static final String AV_FEATURE_DTO_JSON_TUNEUP = "pct";
	public static final String AV_FEATURE_DTO_JSON_WEBSECURITY = "web";
	public static final String AV_FEATURE_DTO_JSON_ADVANCEDDEVICECONTROL = "adc";
	public static final String AV_FEATURE_DTO_JSON_PCTOMOBILE = "ptm";
	public static final String AV_FEATURE_DTO_JSON_DATALOSSPROTECTION = "dlp";
	public static final String AV_FEATURE_DTO_JSON_ASSETMANAGEMENT = "am";

	/**
	 * The node activation record uses "fts" for features and "disf" for disabled features; only
	 * the disabled list has a long FIELD name here.
	 */
	public static final String AV_NODE_ACTIVATION_COLLECTION_NAME = "nodeActivation";
	public static final String AV_NODE_ACTIVATION_DTO_JSON_FEATURES = "fts";
	public static final String AV_NODE_ACTIVATION_DTO_JSON_DISABLEFEATURES = "disf";
	public static final String AV_NODE_ACTIVATION_DTO_FIELD_DISABLE_FEATURES = "disableFeatures";

	// EPS features json key data
	public static final String AV_EPS_FEATURE_DTO_JSON_ANTISPAM = "spm";
	public static final String AV_EPS_FEATURE_DTO_JSON_IDS_IPS_PROTECTION = "ids";
	public static final String AV_EPS_FEATURE_DTO_JSON_FIREWALL = "fw";
	public static final String AV_EPS_FEATURE_DTO_JSON_TUNEUP = "pct";
	public static final String AV_EPS_FEATURE_DTO_JSON_WEB_SECURITY = "web";
	public static final String AV_EPS_FEATURE_DTO_JSON_ADVANCED_DEVICE_CONTROL = "adc";
	public static final String AV_EPS_FEATURE_DTO_JSON_PC_TO_MOBILE = "ptm";
	public static final String AV_EPS_FEATURE_DTO_JSON_DATA_LOSS_PROTECTION = "dlp";
	public static final String AV_EPS_FEATURE_DTO_JSON_ASSET_MANAGEMENT = "am";
	/**
	 * These last five keys extend the AV set. "apct", "edr", "vs", "eth" and "fam" are the same
	 * strings as the matching feature-type codes in EPSClientLicenseDetailsConstant.
	 */
	public static final String AV_EPS_FEATURE_DTO_JSON_APPLICATION_CONTROL = "apct";
	public static final String AV_EPS_FEATURE_DTO_JSON_EDR = "edr";
	public static final String AV_EPS_FEATURE_DTO_JSON_VULNERABILITYSCAN = "vs";
	public static final String AV_EPS_FEATURE_DTO_JSON_ENDPOINT_THREAT_HUNTING = "eth";
	public static final String AV_EPS_FEATURE_DTO_JSON_FILE_ACTIVITY_MONITOR = "fam";

	/**
	 * The message ends with ": ", so a caller can append the cause text directly after it.
	 */
	public static final String EXCEPTION_MESSAGE_LICENCE_EXPIRY = "QHPlatformException: Exception while handling general licence expiry case : ";
	/**
	 * The prefix ends in a colon with no space, so any detail appended right after it sits flush
	 * against it.
	 */
	public static final String LOG_MESSAGE_INSERT_CLIENT = "insertClient:";

	/**
	 * The detonation limit and the consumed count each pair a FIELD name with a short JSON key,
	 * "fsDL" and "fsDCC".
	 */
	public static final String FILE_SANDBOX_FIELD_DETONATION_LIMIT = "filesandboxDetonationLimit";
	public static final String FILE_SANDBOX_FIELD_DETONATION_CONSUMED_COUNT = "filesandboxDetonationConsumedCount";
	public static final String FILE_SANDBOX_JSON_DETONATION_LIMIT = "fsDL";
	public static final String FILE_SANDBOX_JSON_DETONATION_CONSUMED_COUNT = "fsDCC";

	/**
	 * These two close the class. As with the detonation pair above, the field name and the short
	 * key differ, so code must use the constant that matches the format it handles.
	 */
	public static final String FILE_SANDBOX_FIELD_LICENSE_INFO = "filesandboxLicenseInfo";
	public static final String FILE_SANDBOX_JSON_LICENSE_INFO = "fsLicInfo";
}
