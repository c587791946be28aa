/*
 * Holds shared constant values in a class that cannot be instantiated, because its only
 * constructor is private. The values cover database and collection names, classpath paths of
 * preconfig JSON resources, localization label keys, HTTP header names, URL path pieces, size
 * limits, regular expressions and status codes. The class has no methods and no mutable state.
 * Every field is a compile-time constant, so the Java compiler copies these values into the
 * classes that use them, and any change here requires recompiling those classes, not just this
 * one. Several values are meant to be joined, such as path segments, prefixes and format strings,
 * so their leading and trailing characters matter.
 */
package com.bratavio.epscloud.common.constant;

/**
 * The Class CommonConstants.
 */
public class CommonConstants {

	/**
	 * Instantiates a new common constants.
	 */
	private CommonConstants() {
	}

	/** The Constant MAX_LENGTH_COMPUTER_NAME. */
	public static final int MAX_LENGTH_COMPUTER_NAME = 64;

	/** The Constant MAX_LENGTH_USER_NAME. */
	public static final int MAX_LENGTH_USER_NAME = 260;

	/**
	 *  Number of parts in a client version string.
	 */
	public static final int CLIENT_VERSION_LENGTH = 4;

	/**
	 *  The delimiter in the client version string.
	 */
	public static final String CLIENT_VERSION_DELIMITER = ".";

	/**
	 *  Regular expression matching the delimiter in the client version string.
	 */
	public static final String CLIENT_VERSION_DELIMITER_REGEX = "[.]";

	/** The Constant GLOBAL_DATABASE. */
	public static final String GLOBAL_DATABASE = "global";

	/** The Constant ADMIN_DATABASE. */
	public static final String ADMIN_DATABASE = "admin";

	/** The Constant GLOBAL_CMS_DATABASE. */
	public static final String GLOBAL_CMS_DATABASE = "globalcms";
	
	/** Global MSSP Database name. */
	public static final String MSSP_DATABASE = "msspdb";

	/** The Constant MSSP_CMS_DATABASE. */
	public static final String MSSP_CMS_DATABASE = "msspdb_cms";

	/** The Constant TENANT_ID_PREFIX_V1. */
	public static final String TENANT_ID_PREFIX_V1 = "uem_i01_";

	/**
	 * A time zone ID understood by java.util.TimeZone.getTimeZone. STRING_GMT further down holds
	 * the same text, so either field resolves to the same zone.
	 */
	public static final String TIMEZONE_GMT = "GMT";

	/**
	 * A charset name accepted by Charset.forName and String.getBytes(String).
	 */
	public static final String UTF_8 = "UTF-8";

	/**
	 * The standard issuer claim name in a JSON Web Token payload, matching the lowercase key the
	 * token carries.
	 */
	public static final String ISS = "iss";

	/** The Constant RESOURCE_PRECONFIG. */
	public static final String RESOURCE_PRECONFIG = "preconfig/";

	/** The Constant RESOURCE_PRECONFIG_FILE_POLICY. */
	public static final String RESOURCE_PRECONFIG_FILE_POLICY = "preconfig/policy.json";

	/** The Constant RESOURCE_PRECONFIG_FILE_RPT_CATEGORY. */
	public static final String RESOURCE_PRECONFIG_FILE_RPT_CATEGORY = "preconfig/reportfiltercategories.json";

	/** The Constant RESOURCE_PRECONFIG_FILE_RPT_QUERY. */
	public static final String RESOURCE_PRECONFIG_FILE_RPT_QUERY = "preconfig/reportfilterqueries.json";

	/** The Constant RESOURCE_PRECONFIG_FILE_UPDATE_AGENT_SETTINGS. */
	public static final String RESOURCE_PRECONFIG_FILE_UPDATE_AGENT_SETTINGS = "preconfig/updateagent.json";

	/** The Constant RESOURCE_PRECONFIG_FILE_OD_SCAN_SETTINGS. */
	public static final String RESOURCE_PRECONFIG_FILE_OD_SCAN_SETTINGS = "preconfig/ondemandscan.json";

	/** The Constant RESOURCE_PRECONFIG_FILE_OD_PATCH_SCAN_SETTINGS. */
	public static final String RESOURCE_PRECONFIG_FILE_OD_PATCH_SCAN_SETTINGS = "preconfig/ondemandpatchscan.json";

	/** The Constant RESOURCE_PRECONFIG_FILE_OD_TUNEUP_SETTINGS. */
	public static final String RESOURCE_PRECONFIG_FILE_OD_TUNEUP_SETTINGS = "preconfig/ondemandtuneup.json";

	/** The Constant RESOURCE_PRECONFIG_FILE_OD_DAR_SETTINGS. */
	public static final String RESOURCE_PRECONFIG_FILE_OD_DAR_SETTINGS = "preconfig/ondemanddar.json";

	/** The Constant RESOURCE_PRECONFIG_FILE_CLIENT_INST_PATH. */
	public static final String RESOURCE_PRECONFIG_FILE_CLIENT_INST_PATH = "preconfig/clientinstpath.json";

	/** The Constant RESOURCE_PRECONFIG_FILE_ADMIN_SETTINGS. */
	public static final String RESOURCE_PRECONFIG_FILE_ADMIN_SETTINGS = "preconfig/adminsettings.json";

	/** The Constant RESOURCE_PRECONFIG_FILE_SEQRITE_EXTENSION_SETTINGS. */
	public static final String RESOURCE_PRECONFIG_FILE_SEQRITE_EXTENSION_SETTINGS = "preconfig/seqriteextensionsettings.json";

	/** The Constant RESOURCE_PRECONFIG_FILE_PMS_COMPATIBLE. */
	public static final String RESOURCE_PRECONFIG_FILE_PMS_COMPATIBLE = "preconfig/pmscompatible.json";

	/** The Constant RESOURCE_PRECONFIG_FILE_TIMEZONE. */
	public static final String RESOURCE_PRECONFIG_FILE_TIMEZONE = "preconfig/timezone.json";

	/** The Constant RESOURCE_PRECONFIG_FILE_USER_ROLES. */
	public static final String RESOURCE_PRECONFIG_FILE_USER_ROLES = "preconfig/userroles.json";

	/** The Constant RESOURCE_PRECONFIG_FILE_DASHBOARD. */
	public static final String RESOURCE_PRECONFIG_FILE_DASHBOARD = "preconfig/dashboardconf.json";

	/** The Constant RESOURCE_PRECONFIG_FILE_ADMIN_EVENT_NOTIFICATION. */
	public static final String RESOURCE_PRECONFIG_FILE_ADMIN_EVENT_NOTIFICATION = "preconfig/adminnotification.json";

	/** The Constant RESOURCE_PRECONFIG_FILE_EPSLICENSE_FEATURES. */
	public static final String RESOURCE_PRECONFIG_FILE_EPSLICENSE_FEATURES = "preconfig/licensefeatures.json";

	/**
	 * Like the other preconfig entries, this is a classpath-relative path starting with the
	 * RESOURCE_PRECONFIG folder "preconfig/", with no leading slash.
	 */
	public static final String RESOURCE_PRECONFIG_FILE_SETUP_DETAILS = "preconfig/setupdetails.json";

	/** The Constant RESOURCE_PRECONFIG_FILE_CLIENT_PACKAGER_SIZE. */
	public static final String RESOURCE_PRECONFIG_FILE_CLIENT_PACKAGER_SIZE = "preconfig/clientpackagersize.json";

	/** The Constant RESOURCE_PRECONFIG_FILE_EPS_STATISTICS_CONFIGURATION. */
	public static final String RESOURCE_PRECONFIG_FILE_EPS_STATISTICS_CONFIGURATION = "preconfig/epsstatsconfiguration.json";

	/** The Constant RESOURCE_PRECONFIG_FILE_ROAMING_CLIENT_SETTING. */
	public static final String RESOURCE_PRECONFIG_FILE_ROAMING_CLIENT_SETTING = "preconfig/roamingclientsettings.json";

	/** The Constant RESOURCE_PRECONFIG_FILE_OD_APPLICATION_CONTROL_SETTINGS. */
	public static final String RESOURCE_PRECONFIG_FILE_OD_APPLICATION_CONTROL_SETTINGS = "preconfig/ondemandappctrl.json";

	/** The Constant RESOURCE_PRECONFIG_FILE_OD_APPLICATION_CONTROL_CATEGORY. */
	public static final String RESOURCE_PRECONFIG_FILE_OD_APPLICATION_CONTROL_CATEGORY = "preconfig/appcategoryandsubcategory.json";

	/**
	 * Another JSON resource under the same "preconfig/" folder. If a file is renamed, this string
	 * must be changed to match.
	 */
	public static final String RESOURCE_PRECONFIG_FILE_CUSTOM_API_INFO = "preconfig/customapiinfo.json";

	/**
	 * A preconfig JSON resource path, in the same form as its neighbours.
	 */
	public static final String RESOURCE_PRECONFIG_FILE_AUTO_UPGRADE = "preconfig/autoupgrade.json";

	/** The Constant RESOURCE_PRECONFIG_FILE_FAM_SETTINGS. */
	public static final String RESOURCE_PRECONFIG_FILE_FAM_SETTINGS = "preconfig/famconfigsettings.json";

	/** The Constant RESOURCE_PRECONFIG_FILE_ACTIVEDIR_SETTINGS. */
	public static final String RESOURCE_PRECONFIG_FILE_ACTIVEDIR_SETTINGS = "preconfig/activedirectory.json";

	/** The Constant RESOURCE_PRECONFIG_FILE_TELEMETRY_INFO. */
	public static final String RESOURCE_PRECONFIG_FILE_TELEMETRY_INFO = "preconfig/telemetryinfo.json";
	/** The Constant RESOURCE_PRECONFIG_P2P_CONFIG. */
	public static final String RESOURCE_PRECONFIG_P2P_CONFIG = "preconfig/p2pconfig.json";

	/** The Constant RESOURCE_PRECONFIG_FILE_OD_VULNERABILITY_SCAN_SETTINGS. */
	public static final String RESOURCE_PRECONFIG_FILE_OD_VULNERABILITY_SCAN_SETTINGS = "preconfig/ondemandvulnerabilityscan.json";

	/** The Constant LOGGER_ENTRY. */
	public static final String LOGGER_ENTRY = "Entry";

	/** The Constant LOGGER_EXIT. */
	public static final String LOGGER_EXIT = "Exit";

	/** The Constant MESSAGE_SUCCESS. */
	public static final String MESSAGE_SUCCESS = "{\"message\": \"success\"}";

	/** The Constant MESSAGE_FAILED. */
	public static final String MESSAGE_FAILED = "{\"message\": \"failed\"}";

	/** The Constant EPS_LOCALIZATION_APP_ID. */
	public static final String EPS_LOCALIZATION_APP_ID = "EPS";

	/** The Constant EPS_LOCALIZATION_LANGUAGE_ENGLISH. */
	public static final String EPS_LOCALIZATION_LANGUAGE_ENGLISH = "English";

	/** The Constant EPS_LOCALIZATION_LANGUAGE_JAPANESE. */
	public static final String EPS_LOCALIZATION_LANGUAGE_JAPANESE = "Japanese";

	/** The Constant EPS_LOCALIZATION_LANGUAGE_KOREAN. */
	public static final String EPS_LOCALIZATION_LANGUAGE_KOREAN = "Korean";

	/** The Constant EPS_LOCALIZATION_LANGUAGE_CHINA. */
	public static final String EPS_LOCALIZATION_LANGUAGE_CHINA = "China";

	/** The Constant EPS_LOCALIZATION_LANGUAGE_DEUTSCH. */
	public static final String EPS_LOCALIZATION_LANGUAGE_DEUTSCH = "Deutsch";

	/** The Constant EPS_LOCALIZATION_LANGUAGE_PSEUDO. */
	public static final String EPS_LOCALIZATION_LANGUAGE_PSEUDO = "Pseudo";

	/** The Constant EPS_LOCALIZATION_LOCALE_LANGUAGE_JAPANESE. */
	public static final String EPS_LOCALIZATION_LOCALE_LANGUAGE_JAPANESE = "ja";

	/** The Constant EPS_LOCALIZATION_LOCALE_LANGUAGE_ENGLISH. */
	public static final String EPS_LOCALIZATION_LOCALE_LANGUAGE_ENGLISH = "en";


	/** The Constant EPS_LOCALIZATION_LOCALE_LANGUAGE_KOREAN. */
	public static final String EPS_LOCALIZATION_LOCALE_LANGUAGE_KOREAN = "ko";

	/** The Constant EPS_LOCALIZATION_LOCALE_LANGUAGE_SUFFIX_KOREAN. */
	public static final String EPS_LOCALIZATION_LOCALE_LANGUAGE_SUFFIX_KOREAN = "kor";

	/** The Constant USA country code. */
	public static final String COUNTRY_CODE_US = "US";

	/**
	 * A document field name for the creation timestamp. Queries and mappings that use it must
	 * match the stored key exactly, including its case.
	 */
	public static final String FIELD_CREATED_TS = "createdTs";
	/**
	 * The matching field name for the last-update timestamp.
	 */
	public static final String FIELD_UPDATED_TS = "updatedTs";


	/**
	 * A named zero used as a P2P response value.
	 */
	public static final int P2P_RESPONSE_ZERO = 0;

	/**
	 * Maximum  Limit To Upload UDD.
	 */
	public static final int DATA_LIMIT_UDD_CREATION = 50;

	/**
	 * An upper bound of 50, the same limit as DATA_LIMIT_UDD_CREATION above.
	 */
	public static final int DATA_LIMIT_UDD_IMPORT = 50;

	/**
	 * An upper bound of 25, half the other creation limits in this group.
	 */
	public static final int DATA_LIMIT_CLIENT_PACKAGER_CREATION = 25;

	/**
	 * Maximum  Limit To User Creation.
	 */
	public static final int DATA_LIMIT_USER_CREATION = 50;

	/**
	 * Maximum  Limit To User Import.
	 */
	public static final int DATA_LIMIT_USER_IMPORT = 50;

	/**
	 * Maximum  Limit To Policy.
	 */
	public static final int DATA_LIMIT_POLICY_CREATION = 50;

	/**
	 * Maximum  Limit To Group.
	 */
	public static final int DATA_LIMIT_GROUP_CREATION = 1000;

	/**
	 * Maximum  Limit To Search string Length.
	 */
	public static final int DATA_LIMIT_SEARCH_STRING_LENGTH = 250;

	/**
	 * The identifier property name, "id", kept apart from the storage-level key.
	 */
	public static final String DTO_MONGO_ID = "id";

	/**
	 * A pattern for a whole string of one or more characters, none of which is ? = # ] [ ( ) { } <
	 * > / \ " or *. Both anchors apply, so an empty string fails. For example, "Sales Team 1"
	 * matches, while "a/b" fails on the slash.
	 */
	public static final String COMMON_REGULAR_EXPESSION = "^[^?=#\\]\\[\\(\\){}<>/\\\\\"*]+$";

	/**
	 * The first character class bans everything COMMON_REGULAR_EXPESSION bans, plus ! $ % ^ + | :
	 * ; ' , ~ ` @ & - . _ and the digits 0-9. The tail then needs at least one more character from
	 * the common set, so the shortest match is two characters. For example, "Ab" passes, while
	 * "A", "1ab" and "_ab" fail.
	 */
	public static final String STARTS_WITH_ALPHBETS_REG_EXP = "^[^?=#\\]\\[\\(\\){}!$%\\^+\\|\\\\\":;'/<>,~`@&\\-._*0-9][^?=#\\]\\[\\(\\){}<>/\\\\\"*]+$";

	/**
	 * A prefix for label keys. The category identifier is appended directly after the trailing
	 * hyphen.
	 */
	public static final String LOCALIZATION_LABEL_APPCTRL_CATEGORY = "appctrl-cat-";

	//App control
	public static final long APPCTRL_SCAN_TYPE_SCHEDULE = 1;
	/**
	 * The two scan-type codes, 1 and 2, are stored as long values.
	 */
	public static final long APPCTRL_SCAN_TYPE_ON_DEMAND = 2;


	/**
	 * The application-type codes 1, 2 and 4 are distinct powers of two. If they are combined with
	 * bitwise OR, each code can be recovered: 1 | 4 = 5 splits back into types 1 and 4.
	 */
	public static final long APPCTRL_APPLICATION_TYPE_UNAUTH_APP=1;
	/**
	 * The authorised-application code, the second bit.
	 */
	public static final long APPCTRL_APPLICATION_TYPE_AUTH_APP=2;
	/**
	 * The installed-application code is 4, not 3, which keeps it on its own bit.
	 */
	public static final long APPCTRL_APPLICATION_TYPE_INSTALLED_APP=4;

	/**
	 * Each of these version strings has only two dot-separated fields, major and minor. The full
	 * client version string described above has four.
	 */
	public static final String EPS_CLIENT_PRODUCT_VERSION_10_0_0_0 = "10.0";
	/**
	 * The two-field form of the next version.
	 */
	public static final String EPS_CLIENT_PRODUCT_VERSION_10_1_0_0 = "10.1";
	/**
	 * The two-field form, as above.
	 */
	public static final String EPS_CLIENT_PRODUCT_VERSION_10_2_0_0 = "10.2";
	/**
	 * The two-field form, as above.
	 */
	public static final String EPS_CLIENT_PRODUCT_VERSION_10_3_0_0 = "10.3";
	/**
	 * The two-field form, as above.
	 */
	public static final String EPS_CLIENT_PRODUCT_VERSION_10_4_0_0 = "10.4";

	/**
	 * The HTTP success status written as text, so it is compared with status strings and not with
	 * integers.
	 */
	public static final String SERVER_RESPONSE_SUCCESS = "200";

	/**
	 * This value is 24 characters: four groups of five X, each followed by a hyphen. Text joined
	 * after it starts right after the last hyphen.
	 */
	public static final String PREFIX_WITH_X = "XXXXX-XXXXX-XXXXX-XXXXX-";

	/** Value marking an on-premise deployment.  **/
	public static final String ONPREM ="onprem";

	/** MSSP constant.   **/
	public static final String MSSP_CONSTANT ="mssp";

	/** eps onprem  file server path protocol	 **/
	public static final String SMB_PROTOCOL = "smb:";

	/**
	 * A boolean flag whose value is false, which is different from the DISCONNECTED_STATUS string
	 * below.
	 */
	public static final boolean DISCONNECTED=false;

	/**
	 * Label keys start with "lbl-". They are separate from the plain status words online, offline
	 * and disconnected defined below.
	 */
	public static final String LBL_ONLINE="lbl-online";

	/**
	 * The label key for the offline state.
	 */
	public static final String LBL_OFFLINE="lbl-offline";

	/**
	 * The label key for the disconnected state.
	 */
	public static final String LBL_DISCONNECTED="lbl-disconnected";

	/**
	 * The plain status word, as opposed to its lbl- label key.
	 */
	public static final String ONLINE="online";

	/**
	 * The plain offline status word.
	 */
	public static final String OFFLINE="offline";

	/**
	 * The plain disconnected status word. It is named with a _STATUS suffix because DISCONNECTED
	 * is already taken by the boolean above.
	 */
	public static final String DISCONNECTED_STATUS="disconnected";

	/**
	 * The dashboard label keys that follow are grouped by feature and numbered ONE, TWO and so on
	 * in the field names. Only the string value is the label key.
	 */
	public static final String VIRUS_SCAN_ONE = "lbl-virus-scan";

	/**
	 * The second label key in the virus-scan group.
	 */
	public static final String VIRUS_SCAN_TWO = "lbl-virus-incidents";

	/**
	 * The third label key in the virus-scan group.
	 */
	public static final String VIRUS_SCAN_THREE = "lbl-unscanned-endpoints";

	/**
	 * The first key of the anti-malware group.
	 */
	public static final String ANTI_MALWARE_SCAN_ONE = "lbl-malware-incidents";

	/**
	 * The second anti-malware key.
	 */
	public static final String ANTI_MALWARE_SCAN_TWO = "lbl-2";

	/**
	 * The first key of the web-security group.
	 */
	public static final String WEB_SECURITY_ONE = "lbl-web-security";

	/**
	 * The second web-security key.
	 */
	public static final String WEB_SECURITY_TWO = "lbl-blocked-websites";

	/**
	 * The third web-security key.
	 */
	public static final String WEB_SECURITY_THREE = "lbl-blocked-websites-by-categories";

	/**
	 * The first key of the tune-up group.
	 */
	public static final String TUNE_UP_ONE = "lbl-tune-up";

	/**
	 * The second tune-up key.
	 */
	public static final String TUNE_UP_TWO = "lbl-tune-up-status";

	/**
	 * The first key of the ADC group. The key text must match the localization resource exactly.
	 */
	public static final String ADC_ONE = "lbl-advanced-device-contro";

	/**
	 * The second ADC key.
	 */
	public static final String ADC_TWO = "lbl-device-violations";

	/**
	 * The third ADC key.
	 */
	public static final String ADC_THREE = "lbl-device-violations-by-device-type";

	/**
	 * The first key of the DLP group, which has five entries.
	 */
	public static final String DLP_ONE = "lbl-data-loss-prevention";

	/**
	 * The second DLP key.
	 */
	public static final String DLP_TWO = "lbl-dlp-violations";

	/**
	 * The third DLP key.
	 */
	public static final String DLP_THREE = "lbl-dlp-violations-through-data-transfer-channels";

	/**
	 * The fourth DLP key.
	 */
	public static final String DLP_FOUR = "lbl-dlp-violations-by-data-types";

	/**
	 * The fifth DLP key.
	 */
	public static final String DLP_FIVE = "lbl-data-loss-prevention-on-demand";

	/**
	 * The first key of the IDSIPS group.
	 */
	public static final String IDSIPS_ONE = "lbl-ids-ips";

	/**
	 * The second IDSIPS key. The text must match the localization resource exactly.
	 */
	public static final String IDSIPS_TWO = "lbl-instusion-incidents";

	/**
	 * The first key of the firewall group.
	 */
	public static final String FIREWALL_ONE = "lbl-firewall";

	/**
	 * The second firewall key.
	 */
	public static final String FIREWALL_TWO = "lbl-firewall-violations";

	/**
	 * The third firewall key.
	 */
	public static final String FIREWALL_THREE = "lbl-firewall-wifi";

	/**
	 * The first key of the asset group.
	 */
	public static final String ASSET_ONE = "lbl-asset-mngmnt";

	/**
	 * The second asset key.
	 */
	public static final String ASSET_TWO = "lbl-software-and-hardware-changes";

	/**
	 * The third asset key.
	 */
	public static final String ASSET_THREE = "lbl-applications-installed";

	/**
	 * The first key of the app-control group, which has four entries.
	 */
	public static final String APPCONTROL_ONE = "lbl-app-ctrl-scan-on-access";

	/**
	 * The second app-control key.
	 */
	public static final String APPCONTROL_TWO = "lbl-blocked-app";

	/**
	 * The third app-control key.
	 */
	public static final String APPCONTROL_THREE = "lbl-blocked-app-as-per-cat";

	/**
	 * The fourth app-control key.
	 */
	public static final String APPCONTROL_FOUR = "lbl-application-installed";

	/**
	 * A standalone label key.
	 */
	public static final String BACK_ARW = "lbl-arwbkp";

	/**
	 * The label key for the roaming offline state.
	 */
	public static final String LBL_ROAMING_OFFLINE = "lbl-roaming-offline";

	/**
	 * The label key for the roaming online state.
	 */
	public static final String LBL_ROAMING_ONLINE = "lbl-roaming-online";

	/**
	 * The plain roaming status word used with the roaming labels above.
	 */
	public static final String ROAMING_ONLINE="roaming";

	/**
	 * Named integer literals for 0 through 5 and 30.
	 */
	public static final int ZERO=0;
	/**
	 * The named literal for 1.
	 */
	public static final int ONE =1;

	/**
	 * The named literal for 2.
	 */
	public static final int TWO =2;
	/**
	 * The named literal for 3.
	 */
	public static final int THREE=3;
	/**
	 * The named literal for 4.
	 */
	public static final int FOUR=4;

	/**
	 * The named literal for 5.
	 */
	public static final int FIVE =5;
	/**
	 * The named literal for 30.
	 */
	public static final int THIRTY=30;

	/**
	 * A bare file name with no folder, unlike the preconfig paths above.
	 */
	public static final String FILE_NAME_SUP_CONFIG_JSON="upgradepack.json";
	/**
	 * An int flag pair: 1 for enabled, 0 for disabled.
	 */
	public static final  int ENABLED = 1;
	/**
	 * The disabled value of the flag pair.
	 */
	public static final int DISABLED = 0;

	/**
	 * The label key for the default client.
	 */
	public static final String LBL_DEFAULT_CLIENT ="lbl-default-client";

	/**
	 * The default client type, 0.
	 */
	public static final int DEFAULT_CLIENT_TYPE = 0 ;

	/**
	 * Slashes on both sides let this segment sit between a base path and a file name without
	 * adding separators. EPS_ONPREM_BUILD_URL holds the same word with no slashes.
	 */
	public static final String BUILDS = "/builds/";
	/**
	 * The MongoDB "less than or equal" query operator name. The leading dollar sign is part of the
	 * key.
	 */
	public static final String LESS_THAN_EQUAL = "$lte";

	/**
	 * A key name for the service pack version.
	 */
	public static final String SERVICEPACK_VERSION = "spversion";


	/**
	 * A key name for the product version.
	 */
	public static final String EPS_VERSION = "epsversion";
	/**
	 * The label key for the hash count.
	 */
	public static final String LBL_HASH_COUNT = "lbl-hash-count";
	/**
	 * The label key for the endpoint count.
	 */
	public static final String LBL_ENDPOINT_COUNT = "lbl-endpoint-count";
	/**
	 * A date pattern of two-digit day, two-digit month and four-digit year, separated by slashes.
	 * Uppercase MM means month, while lowercase mm would mean minutes.
	 */
	public static final String DAY_MONTH_YEAR_DATE_FORMAT = "dd/MM/yyyy";
	/**
	 * The field name for the endpoints list.
	 */
	public static final String ENDPOINTS = "endpoints";
	/**
	 * An expression string that contains the ENDPOINTS field name. If that field is renamed, this
	 * text must be changed too.
	 */
	public static final String ENDPOINT_COUNT = "size(endpoints)";
	/**cookie */
	public static final String COOKIE = "Cookie";

	/**jsession id*/
	public static final String JSESSIONID = "JSESSIONID";
	/**
	 * Client identifier string.
	 */
	public static final String UEM_RP_CLIENT_ID = "uem-rp";
	/**
	 * Client identifier string.
	 */
	public static final String UEM_EPSNG_CLIENT_ID = "uem-epsng";
	/**
	 * The HTTP authorization scheme word, with no trailing space. A caller building the header
	 * value must add a space before the token.
	 */
	public static final String BEARER = "Bearer";
	/**
	 * The HTTP header name.
	 */
	public static final String CONTENT_TYPE = "Content-Type";
	/**
	 * A Content-Type value that states the JSON media type and the charset together.
	 */
	public static final String APPLICATION_JSON_WITH_UTF_8 = "application/json; charset=utf-8";

	/**
	 * The API request version, written as text.
	 */
	public static final String UEM_SERVER_API_REQ_VERSION_1_5 = "1.5";
    /**
     * Client identifier string.
     */
    public static final String UEM_CLOUD_CLIENT_ID="uem-cloud";
    /**
     * The same text as TIMEZONE_GMT.
     */
    public static final String STRING_GMT = "GMT";
    /**
     * Product codes compared as exact strings.
     */
    public static final String PRODUCT_SME = "QHSME";
    /**
     * Product code.
     */
    public static final String PRODUCT_BUSINESS = "QHBUI";
    /**
     * Product code.
     */
    public static final String PRODUCT_TOTAL = "QHTOT";
    /**
     * Product code.
     */
    public static final String PRODUCT_EDR = "QHEDR";


    /**Customer type advanced */
    public static final int PRODUCT_EDITION_ADVANCED = 1;

    /**Customer type premium */
    public static final int PRODUCT_EDITION_PREMIUM = 2;

    /**Customer type standard */
    public static final int PRODUCT_EDITION_STANDARD = 3;


    /**
     * A byte flag where 1 means enabled, paired with 0 below.
     */
    public static final byte ENABLE_DART = 1;

    /**
     * The disabled value of the byte flag.
     */
    public static final byte DISABLE_DART = 0;

    /**
     * Application identifier string.
     */
    public static final String CSM_APPLICATION_ID = "csm";

    /**
     * The HTTP header name for the key. HTTP treats header names without regard to case.
     */
    public static final String X_API_KEY ="x-api-key";

	/**
	 * A single-character path separator.
	 */
	public static final String FORWARD_SLASH = "/";


	/**
	 * EPS onprem build url constant
	 */
    public static final String EPS_ONPREM_BUILD_URL = "builds";

	/**
	 * File extensions here include the leading dot, so a base name can be joined directly: "setup"
	 * + ".zip" gives "setup.zip".
	 */
	public static final String SETUP_EXTENSION_ZIP = ".zip";

	/**
	 * The tar extension, including the leading dot.
	 */
	public static final String SETUP_EXTENSION_TAR=".tar";

	/**
	 * The standard MIME type for zip archives.
	 */
	public static final String APPLICATION_ZIP = "application/zip";

	/**
	 * The HTTP header name that is paired with the INLINE_FILE_NAME value below.
	 */
	public static final String HEADER_VALUE_CONTENT_DISPOSITION = "Content-Disposition";

	/**
	 * A path with a leading slash and no trailing slash, ready to be appended to a base path.
	 */
	public static final String VANILLA_PACKAGES_PATH = "/vanilla-packages";

	/**
	 * Tenant code key string.
	 */
	public static final String TENANT_CODE = "Tenant-Code";

	/**
	 * A String.format template: String.format(INLINE_FILE_NAME, "a.zip") gives inline;
	 * filename="a.zip". The quotes keep names that contain spaces intact.
	 */
	public static final String INLINE_FILE_NAME = "inline; filename=\"%s\"";

	/**
	 * Tool type codes 1 and 2. Each matches the file names below in the same order.
	 */
	public static final int DLP_WHITE_LISTING_TOOL_TYPE = 1;
	/**
	 * Type 2 goes with the signature maker tool files.
	 */
	public static final int APPLICATION_SIGNATURE_MAKER_TOOL_TYPE = 2;


	/**
	 * The archive name for tool type 1.
	 */
	public static final String DLP_WHITE_LISTING_TOOL = "dlpappwl.zip";

	/**
	 * The archive name for tool type 2.
	 */
	public static final String APPLICATION_SIGNATURE_MAKER_TOOL = "apsigenr.zip";

	/**
	 * The same name as DLP_WHITE_LISTING_TOOL with a leading slash, for appending to a folder
	 * path.
	 */
	public static final String SETUP_NAME_DLP_WHITE_LISTING_TOOL = "/dlpappwl.zip";

	/**
	 * The slash-prefixed form of APPLICATION_SIGNATURE_MAKER_TOOL.
	 */
	public static final String SETUP_NAME_APPLICATION_SIGNATURE_MAKER_TOOL = "/apsigenr.zip";

	public static final String HTTPS_URL_PREFIX = "https://";

	/**
	 * A colon separator.
	 */
	public static final String COLON =":";
	/**
	 * The same word that ends MIGRATION_UTILITY_PACKAGER_API_DWONLOAD.
	 */
	public static final String CREATE_AND_DOWNLOAD = "createanddownload";

	/**
	 * A path segment with a leading slash and no trailing slash.
	 */
	public static final String VERSION1 = "/v1";

	/**
	 * The exe extension, including the leading dot.
	 */
	public static final String SETUP_EXTENSION_EXE = ".exe";

	/**
	 * The migration tool file names. Their type codes follow below.
	 */
	public static final String MIGRATION_EXPORT_TOOL_NAME = "migrationexport.zip";

	/**
	 * The file name that goes with MIGRATION_UTILITY_TOOL_TYPE.
	 */
	public static final String MIGRATION_UTILITY_TOOL_NAME = "acsvpack.exe";

	/**
	 * Migration tool types reuse the values 1 and 2 that the DLP and signature tools also use. A
	 * type number alone therefore does not say which tool family it refers to.
	 */
	public static final int MIGRATION_EXPORT_TOOL_TYPE = 1;

	/**
	 * Type 2 goes with MIGRATION_UTILITY_TOOL_NAME.
	 */
	public static final int MIGRATION_UTILITY_TOOL_TYPE = 2;

	/**
	 * A path segment with a leading slash.
	 */
	public static final String IMPORT = "/import";

	/**
	 * The base path that the two migration paths below extend.
	 */
	public static final String MIGRATION_GROUP_CONTROLLER = "/migration/group";

	/**
	 * MIGRATION_GROUP_CONTROLLER followed by "/import/". The trailing slash lets a value be
	 * appended directly.
	 */
	public static final String MIGRATION_IMPORT_DATA = "/migration/group/import/";

	/**
	 * MIGRATION_GROUP_CONTROLLER followed by "/" and CREATE_AND_DOWNLOAD.
	 */
	public static final String MIGRATION_UTILITY_PACKAGER_API_DWONLOAD="/migration/group/createanddownload";

	/**
	 * An absolute file-system path with no trailing slash.
	 */
	public static final String CLIENT_PACKAGER_PATH_ONPREM = "/opt/Seqrite_EndPoint_Security/deployment/clientpackager";

	/**
	 * An absolute path to a properties file.
	 */
	public static final String HEALTH_MONITORING_PROPERTY_FOR_EMAIL = "/etc/eps/export/healthmon.properties";

	/**
	 * A fixed e-mail address kept in code.
	 */
	public static final String HEALTH_MONITORING_DEFAULT_EMAIL = "alerts@vendor.example";

	/**
	 * The collection name for the monthly job records. The four field names below belong to it.
	 */
	public static final String EPS_MONTHLY_JOB_STATS_COLLECTION_NAME = "epsMonthlyJobStats";

	/**
	 * The field name for the job status.
	 */
	public static final String EPS_MONTHLY_JOB_STATUS_FIELD = "status";

	/**
	 * The field name for the job description.
	 */
	public static final String EPS_MONTHLY_JOB_DESCRIPTION_FIELD = "desc";

	/**
	 * The field name for the month.
	 */
	public static final String EPS_MONTHLY_JOB_MONTH_FIELD = "month";

	/**
	 * The field name for the year.
	 */
	public static final String EPS_MONTHLY_JOB_YEAR_FIELD = "year";

	/**
	 * This text ends with a space so a period label can be appended directly.
	 */
	public static final String EPS_MONTHLY_JOB_MAIL_SUBJECT = "EPS Cloud Monthly Job Stats for ";

	/**
	 * This start message also ends with a space before the appended text.
	 */
	public static final String EPS_MONTHLY_JOB_MAIL_START_MESSAGE = "EPS Cloud Monthly Job Started for ";

	/**
	 * The status values stored in the status field.
	 */
	public static final String EPS_MONTHLY_JOB_STATUS_SUCCESS = "Success";

	/**
	 * The failure value of the status field.
	 */
	public static final String EPS_MONTHLY_JOB_STATUS_FAILED = "Failed";

	/**
	 * An underscore separator.
	 */
	public static final String UNDERSCORE= "_";
	/**
	 * The SIEM settings resource, under the same "preconfig/" folder as the others.
	 */
	public static final String RESOURCE_PRECONFIG_FILE_SIEM_SETTINGS = "preconfig/siemsettings.json";

	/**
	 * An ampersand character.
	 */
	public static final String AMPERSAND = "&";
	/**
	 * In regex form this is \\&, which matches a backslash followed by an ampersand. In the text
	 * a\&b, the match is the two characters \&.
	 */
	public static final String FILE_SANDBOX_REPORT_URL_REPLACMENT_REGEX = "\\\\&";

	/**
	 * Single-character separators and wildcards.
	 */
	public static final String HYPHEN = "-";
	/**
	 * A single space.
	 */
	public static final String SPACE = " ";
	/**
	 * A question mark.
	 */
	public static final String QUESTION_MARK = "?";
	/**
	 * An asterisk.
	 */
	public static final String ASTERICK = "*";
	/**
	 * Extensions without a leading dot, unlike the SETUP_EXTENSION values.
	 */
	public static final String JSON = "json";
	/**
	 * The dat extension, without a leading dot.
	 */
	public static final String DAT = "dat";
	/**
	 * A display string that contains spaces.
	 */
	public static final String USER_ADDED_APPLICATION = "User Added Applications";

	/**
	 * The collection name for client commands. The two values below are related keys.
	 */
	public static final String EPS_CLIENT_SPECIFIC_COMMANDS_COLLECTION = "clientSpecificCommands";

	/**
	 * Command metadata key string.
	 */
	public static final String EPS_CLIENT_SPECIFIC_COMMANDS_ACTION_TO_BE_PERFORMED = "clientCmdMeta";

	/**
	 * An uppercase result key, which differs in style from the camelCase keys around it.
	 */
	public static final String EPS_CLIENT_SPECIFIC_COMMANDS_CLIENT_REG_ACK = "CLIENT_REG_RESULT";
	/**
	 * Short key names used in the osquery settings.
	 */
	public static final String OSQUERY_ENABLED = "isenbl";
	/**
	 * The TLS server key name.
	 */
	public static final String OSQUERY_TLS_SERVER_IP_OR_HOSTNAME = "tlssrv";
	/**
	 * The product GUID key name.
	 */
	public static final String OSQUERY_EPS_SERVER_RP_PRODUCT_GUID = "productGuid";

	/**
	 * The lquery key name.
	 */
	public static final String OSQUERY_LQUERY = "lquery";

	/**
	 * A retry limit of 3.
	 */
	public static final int OSQUERY_RETRY_COUNT = 3;

	/**
	 * A protocol name accepted by SSLContext.getInstance.
	 */
	public static final String OSQUERY_TLS = "TLS";

	/**
	 * 36 is the length of a canonical UUID text: 32 hex digits plus 4 hyphens.
	 */
	public static final int CLIENT_GUID_LENGTH_BEFORE_UDIID_CHANGES = 36;

	/**
	 * The underscore is not a pattern letter, so it is output as is. The result is "_" followed by
	 * 14 digits, 15 characters in total, suitable as a file-name suffix.
	 */
	public static final String DATE_FORMAT_YYYYMMDDHHMMSS = "_yyyyMMddHHmmss";
	/**
	 * Command payload key names.
	 */
	public static final String COMMAND_PAYLOAD = "cmdPayload";
	/**
	 * The command key name.
	 */
	public static final String COMMAND = "cmd";
    /**
     * The data key name.
     */
    public static final String DATA = "data";
	/**
	 * The action name for debug logs.
	 */
	public static final String DEBUG_LOG_ACTION = "dbglog";
	/**
	 * The collection name for backup fields and the count field inside it.
	 */
	public static final String BACKUP_FILEDS_COLLECTION_NAME = "backupFields";
	/**
	 * The count field inside the backup fields collection.
	 */
	public static final String BACKUP_FILEDS_FILE_SANDBOXING_COUNT_FIELD = "fileSandboxingCount";
	/**
	 * HTTP error statuses held as text, like SERVER_RESPONSE_SUCCESS.
	 */
	public static final String INTERNAL_SERVER_ERROR_CODE = "500";
	/**
	 * The not-found status, held as text.
	 */
	public static final String NOT_FOUND_ERROR_CODE = "404";
}
