/*
 * Collects the telemetry module's string constants in two parallel sets: camelCase names under
 * TELEMETRY_FIELD_ and short keys under TELEMETRY_JSON_, paired by the same suffix. For example,
 * TELEMETRY_FIELD_EPS_VERSION "epsVersion" pairs with TELEMETRY_JSON_EPS_VERSION "eps_ver".
 * Related keys share a middle part in their constant names, such as IDS_IPS_, WS_, FAM_, REPORT_,
 * USER_ROLE_ and LICENCE_INFO_. A few more constants hold two absolute file paths, a shell command
 * that reads the server's OS name, and one installation type token.
 */
package com.bratavio.epscloud.telemetry.model;

/**
 * Only static final String constants initialised with literals, so Java inlines each value into
 * the classes that use it. Changing a value here reaches them only after those classes are
 * recompiled too.
 */
public class TelemetryConstant {

	/**
	 * Stands alone, with no TELEMETRY_JSON_ partner, unlike the keys that follow.
	 */
	public static final String TELEMETRY_INFO_TABLE_NAME = "telemetryInfo";
	
	/**
	 * Field-name set. Values mostly mirror the constant's suffix in camelCase, but prefixes are
	 * not always carried over. CLIENT_OS_VERSION holds "osVersion", FAM_EVENTS_MONITORED holds
	 * "eventsMonitored", and every REPORT_ value starts with "rpt".
	 */
	public static final String TELEMETRY_FIELD_PRODUCT_KEY = "productKey";
	public static final String TELEMETRY_FIELD_SERVER_DEPLOYMENT = "serverDeployment";
	public static final String TELEMETRY_FIELD_INSTALLATION_TYPE = "installationType";
	public static final String TELEMETRY_FIELD_ACTIVATION_MODE = "activationMode";
	public static final String TELEMETRY_FIELD_SERVER_OS_VERSION = "serverOSVersion";
	public static final String TELEMETRY_FIELD_EPS_VERSION = "epsVersion";
	public static final String TELEMETRY_FIELD_CLIENTS_INFO = "clientsInfo";
	public static final String TELEMETRY_FIELD_CLIENT_AGENTS_INFO = "clientAgentsInfo";
	public static final String TELEMETRY_FIELD_CLIENT_OS_VERSION = "osVersion";
	/**
	 * CLIENT_AGENT_VERSION holds "clientVersion", not "clientAgentVersion"; its JSON partner is
	 * "ca_ver".
	 */
	public static final String TELEMETRY_FIELD_CLIENT_AGENT_VERSION = "clientVersion";
	/**
	 * "count" is identical in both sets, as are "features", "firewall", "mfa" and "reports". For
	 * these keys the field form and the JSON form cannot be told apart by value.
	 */
	public static final String TELEMETRY_FIELD_CLIENT_COUNT = "count";
	public static final String TELEMETRY_FIELD_SP_MODE = "spMode";
	public static final String TELEMETRY_FIELD_SP_DOWNLOAD = "spDownload";
	public static final String TELEMETRY_FIELD_SP_INSTALLATION_DATE_TIME = "spInstallationDateTime";
	public static final String TELEMETRY_FIELD_SP_VERSION = "spVersion";
	public static final String TELEMETRY_FIELD_SP_FAIL_REASON = "spFailReason";
	public static final String TELEMETRY_FIELD_FEATURES = "features";
	public static final String TELEMETRY_FIELD_IDS_IPS = "idsIps";
	public static final String TELEMETRY_FIELD_IDS_IPS_STATUS = "idsIpsStatus";
	public static final String TELEMETRY_FIELD_IDS_IPS_DETECT_PORT_SCAN_ATTACK = "detectPortScanAttack";
	public static final String TELEMETRY_FIELD_FIREWALL = "firewall";
	public static final String TELEMETRY_FIELD_WEB_SECURITY = "webSecurity";
	public static final String TELEMETRY_FIELD_WS_BROWSING_PROTECTION = "browsingProtection";
	public static final String TELEMETRY_FIELD_WS_PHISHING_PROTECTION = "phishingProtection";
	public static final String TELEMETRY_FIELD_WS_RESTRICT_CATEGORY = "restrictCategory";
	public static final String TELEMETRY_FIELD_WS_RESTRICT_WEBSITES = "restrictWebsites";
	public static final String TELEMETRY_FIELD_WS_SCHEDULE_INTERNET_ACCESS = "scheduleInternetAccess";
	public static final String TELEMETRY_FIELD_WS_ENABLE_GOOGLE_ACCESS_CONTROLLER = "enableGoogleAccessController";
	public static final String TELEMETRY_FIELD_WS_ENABLE_YOUTUBE_ALLOW_LIST = "enableYoutubeAllowList";
	public static final String TELEMETRY_FIELD_APPLICATION_CONTROL = "applicationControl";
	public static final String TELEMETRY_FIELD_DEVICE_CONTROL = "deviceControl";
	public static final String TELEMETRY_FIELD_DATA_LOSS_PREVENTION = "dataLossPrevention";
	public static final String TELEMETRY_FIELD_UPDATE_MODE = "updateMode";
	public static final String TELEMETRY_FIELD_INTERNET_PROXY_STATUS = "internetProxyStatus";
	public static final String TELEMETRY_FIELD_VUL_SCAN_STATUS = "vulScanStatus";
	public static final String TELEMETRY_FIELD_PM_SERVER_STATUS = "pmServerStatus";
	public static final String TELEMETRY_FIELD_ETF_STATUS = "etfStatus";
	public static final String TELEMETRY_FIELD_EOS_QUERY_STATUS = "eosQueryStatus";
	public static final String TELEMETRY_FIELD_ETH_STATUS = "ethStatus";
	public static final String TELEMETRY_FIELD_FILE_ACTIVITY_MONITOR = "fileActivityMonitor";
	public static final String TELEMETRY_FIELD_FAM_STATUS = "famStatus";
	public static final String TELEMETRY_FIELD_FAM_EVENTS_MONITORED = "eventsMonitored";
	public static final String TELEMETRY_FIELD_ACTIVE_DIRECTORY_SETTING = "activeDirectorySetting";
	public static final String TELEMETRY_FIELD_ALLOW_AV_UNISTALL = "allowAvUninstall";
	public static final String TELEMETRY_FIELD_MFA = "mfa";
	public static final String TELEMETRY_FIELD_SIEM_INTEGRATION = "siemIntegration";
	public static final String TELEMETRY_FIELD_AV_LIST = "avList";
	public static final String TELEMETRY_FIELD_REPORTS = "reports";
	public static final String TELEMETRY_FIELD_REPORT_VIRUS_SCAN = "rptVirusScan";
	public static final String TELEMETRY_FIELD_REPORT_ANTIMALWARE = "rptAntiMalware";
	public static final String TELEMETRY_FIELD_REPORT_WEB_SECURITY = "rptWebSecurity";
	public static final String TELEMETRY_FIELD_REPORT_TUNE_UP = "rptTuneUp";
	public static final String TELEMETRY_FIELD_REPORT_DEVICE_CONTROL = "rptDeviceControl";
	public static final String TELEMETRY_FIELD_REPORT_DLP = "rptDlp";
	/**
	 * REPORT_IDS holds "rptIps", so a search of the values for "ids" will not find it.
	 */
	public static final String TELEMETRY_FIELD_REPORT_IDS = "rptIps";
	public static final String TELEMETRY_FIELD_REPORT_FIREWALL = "rptFirewall";
	public static final String TELEMETRY_FIELD_REPORT_ASSET_MANAGEMENT = "rptAssetMgmt";
	public static final String TELEMETRY_FIELD_REPORT_APPLICATION_CONTROL = "rptApplicationControl";
	public static final String TELEMETRY_FIELD_REPORT_RANSOMEWARE = "rptRansomeware";
	public static final String TELEMETRY_FIELD_REPORT_VULNERABILITY_SCAN = "rptVulnerabilityScan";
	public static final String TELEMETRY_FIELD_REPORT_HOST_INTEGRITY = "rptHostIntegrity";
	public static final String TELEMETRY_FIELD_REPORT_PATCH_SCAN = "rptPatchScan";
	public static final String TELEMETRY_FIELD_REPORT_FAM = "rptFam";
	public static final String TELEMETRY_FIELD_REPORT_ETH_SCAN = "rptEthScan";
	public static final String TELEMETRY_FIELD_TOTAL_GROUP_COUNT = "groupCount";
	public static final String TELEMETRY_FIELD_TOTAL_POLICY_COUNT = "policyCount";
	public static final String TELEMETRY_FIELD_USER_ROLE_COUNT = "userRoleCount";
	/**
	 * USER_ROLE_ values put the role first and "User" last, so USER_ROLE_ADMIN holds "adminUser".
	 */
	public static final String TELEMETRY_FIELD_USER_ROLE_ADMIN = "adminUser";
	public static final String TELEMETRY_FIELD_USER_ROLE_REPORT_VIEWER = "reportViewerUser";
	public static final String TELEMETRY_FIELD_USER_ROLE_GROUP_ADMIN = "groupAdminUser";
	public static final String TELEMETRY_FIELD_LICENCE_INFO = "licenceInfo";
	public static final String TELEMETRY_FIELD_LICENCE_INFO_ACTIVATION_DATE = "activationDate";
	public static final String TELEMETRY_FIELD_LICENCE_INFO_EXPIRY_DATE = "expiryDate";
		
	// JSON Key
	public static final String TELEMETRY_JSON_PRODUCT_KEY = "prodkey";
	/**
	 * JSON set: keys as short as two letters, such as "um" and "st", and not unique across the
	 * set. Names within one JSON object should be unique, so a repeated value stays unambiguous
	 * only if its two uses are written into different objects.
	 */
	public static final String TELEMETRY_JSON_SERVER_DEPLOYMENT = "deployment";
	public static final String TELEMETRY_JSON_INSTALLATION_TYPE = "ins_type";
	public static final String TELEMETRY_JSON_ACTIVATION_MODE = "act_mode";
	public static final String TELEMETRY_JSON_SERVER_OS_VERSION = "eps_os";
	public static final String TELEMETRY_JSON_EPS_VERSION = "eps_ver";
	public static final String TELEMETRY_JSON_CLIENTS_INFO = "clients";
	public static final String TELEMETRY_JSON_CLIENT_AGENTS_INFO = "client_agents";
	public static final String TELEMETRY_JSON_CLIENT_OS_VERSION = "os";
	public static final String TELEMETRY_JSON_CLIENT_AGENT_VERSION = "ca_ver";
	public static final String TELEMETRY_JSON_CLIENT_COUNT = "count";
	public static final String TELEMETRY_JSON_SP_MODE = "sp_mode";
	public static final String TELEMETRY_JSON_SP_DOWNLOAD = "sp_download";
	public static final String TELEMETRY_JSON_SP_INSTALLATION_DATE_TIME = "sp_ins_date";
	public static final String TELEMETRY_JSON_SP_VERSION = "sp_ver";
	public static final String TELEMETRY_JSON_SP_FAIL_REASON = "sp_fail";
	public static final String TELEMETRY_JSON_FEATURES = "features";
	public static final String TELEMETRY_JSON_IDS_IPS = "ids_ips";
	/**
	 * "st" is also FAM_STATUS's key, so the IDS/IPS status and the FAM status have to sit in
	 * different objects.
	 */
	public static final String TELEMETRY_JSON_IDS_IPS_STATUS = "st";
	public static final String TELEMETRY_JSON_IDS_IPS_DETECT_PORT_SCAN_ATTACK = "scan_attack";
	public static final String TELEMETRY_JSON_FIREWALL = "firewall";
	/**
	 * "ws" is also REPORT_WEB_SECURITY's key below.
	 */
	public static final String TELEMETRY_JSON_WEB_SECURITY = "ws";
	public static final String TELEMETRY_JSON_WS_BROWSING_PROTECTION = "brwprt";
	public static final String TELEMETRY_JSON_WS_PHISHING_PROTECTION = "pshprt";
	public static final String TELEMETRY_JSON_WS_RESTRICT_CATEGORY = "rstcat";
	public static final String TELEMETRY_JSON_WS_RESTRICT_WEBSITES = "rstweb";
	public static final String TELEMETRY_JSON_WS_SCHEDULE_INTERNET_ACCESS = "schintacc";
	public static final String TELEMETRY_JSON_WS_ENABLE_GOOGLE_ACCESS_CONTROLLER = "engac";
	public static final String TELEMETRY_JSON_WS_ENABLE_YOUTUBE_ALLOW_LIST = "enyal";
	public static final String TELEMETRY_JSON_APPLICATION_CONTROL = "apcntrl";
	/**
	 * "devcntrl" here and "dlp" on the next line each reappear as report keys below.
	 */
	public static final String TELEMETRY_JSON_DEVICE_CONTROL = "devcntrl";
	public static final String TELEMETRY_JSON_DATA_LOSS_PREVENTION = "dlp";
	public static final String TELEMETRY_JSON_UPDATE_MODE = "um";
	/**
	 * "ips" here belongs to INTERNET_PROXY_STATUS, while REPORT_IDS below also uses "ips".
	 */
	public static final String TELEMETRY_JSON_INTERNET_PROXY_STATUS = "ips";
	public static final String TELEMETRY_JSON_VUL_SCAN_STATUS = "vulscst";
	public static final String TELEMETRY_JSON_PM_SERVER_STATUS = "pmss";
	public static final String TELEMETRY_JSON_ETF_STATUS = "etfst";
	public static final String TELEMETRY_JSON_EOS_QUERY_STATUS = "eosqst";
	/**
	 * "eth" and "fam" on the next line are reused by REPORT_ETH_SCAN and REPORT_FAM.
	 */
	public static final String TELEMETRY_JSON_ETH_STATUS = "eth";
	public static final String TELEMETRY_JSON_FILE_ACTIVITY_MONITOR = "fam";
	public static final String TELEMETRY_JSON_FAM_STATUS = "st";
	public static final String TELEMETRY_JSON_FAM_EVENTS_MONITORED = "em";
	public static final String TELEMETRY_JSON_ACTIVE_DIRECTORY_SETTING = "ads";
	public static final String TELEMETRY_JSON_ALLOW_AV_UNISTALL = "aavu";
	public static final String TELEMETRY_JSON_MFA = "mfa";
	public static final String TELEMETRY_JSON_SIEM_INTEGRATION = "siem";
	public static final String TELEMETRY_JSON_AV_LIST = "avlist";
	public static final String TELEMETRY_JSON_REPORTS = "reports";
	/**
	 * Report keys drop the "rpt" prefix their field-name partners carry, so "vs" pairs with
	 * "rptVirusScan".
	 */
	public static final String TELEMETRY_JSON_REPORT_VIRUS_SCAN = "vs";
	public static final String TELEMETRY_JSON_REPORT_ANTIMALWARE = "ams";
	public static final String TELEMETRY_JSON_REPORT_WEB_SECURITY = "ws";
	public static final String TELEMETRY_JSON_REPORT_TUNE_UP = "pctune";
	public static final String TELEMETRY_JSON_REPORT_DEVICE_CONTROL = "devcntrl";
	public static final String TELEMETRY_JSON_REPORT_DLP = "dlp";
	public static final String TELEMETRY_JSON_REPORT_IDS = "ips";
	public static final String TELEMETRY_JSON_REPORT_FIREWALL = "fwp";
	public static final String TELEMETRY_JSON_REPORT_ASSET_MANAGEMENT = "am";
	public static final String TELEMETRY_JSON_REPORT_APPLICATION_CONTROL = "appcntrl";
	public static final String TELEMETRY_JSON_REPORT_RANSOMEWARE = "ransm";
	public static final String TELEMETRY_JSON_REPORT_VULNERABILITY_SCAN = "vls";
	public static final String TELEMETRY_JSON_REPORT_HOST_INTEGRITY = "host_int";
	public static final String TELEMETRY_JSON_REPORT_PATCH_SCAN = "ptchmgmt";
	public static final String TELEMETRY_JSON_REPORT_FAM = "fam";
	public static final String TELEMETRY_JSON_REPORT_ETH_SCAN = "eth";
	/**
	 * Count keys are plain plurals ("groups", "policies", "users"), while their field names end in
	 * "Count".
	 */
	public static final String TELEMETRY_JSON_TOTAL_GROUP_COUNT = "groups";
	public static final String TELEMETRY_JSON_TOTAL_POLICY_COUNT = "policies";
	public static final String TELEMETRY_JSON_USER_ROLE_COUNT = "users";
	public static final String TELEMETRY_JSON_USER_ROLE_ADMIN = "admin";
	public static final String TELEMETRY_JSON_USER_ROLE_REPORT_VIEWER = "report";
	public static final String TELEMETRY_JSON_USER_ROLE_GROUP_ADMIN = "group_admin";
	public static final String TELEMETRY_JSON_LICENCE_INFO = "licinfo";
	public static final String TELEMETRY_JSON_LICENCE_INFO_ACTIVATION_DATE = "acd";
	public static final String TELEMETRY_JSON_LICENCE_INFO_EXPIRY_DATE = "exd";

	/**
	 * Absolute Linux path to a file named config.completed. As a fixed path, it resolves only on a
	 * host with this directory layout.
	 */
	public static final String SERVER_DEPLOYMENT_VIA_OVA_VERIFICTAION_PATH = "/home/epsng/config.completed";
	/**
	 * Exact token "InstSingle". A String.equals comparison against it is case-sensitive, so
	 * "instsingle" would not match.
	 */
	public static final String INSTALLATION_TYPE_SINGLE_NODE ="InstSingle";
	/**
	 * A shell pipeline, so it has to run through a shell such as sh -c. Runtime.exec given this
	 * one string would split it on spaces and pass the pipes as plain arguments. It keeps the
	 * PRETTY_NAME line of /etc/os-release, takes the text between the first and second '=', and
	 * deletes double quotes (the \" is a Java escape). So PRETTY_NAME="Example OS 1.0" yields
	 * Example OS 1.0 plus a trailing newline, and a value with a further '=' is cut short there.
	 */
	public static final String LINUX_CMD_SERVER_OS_VERSION ="cat /etc/os-release | grep 'PRETTY_NAME' |cut -d = -f 2 | tr -d '\"'";
	/**
	 * Absolute path to a servicepack.json file under the deployment's clientpackager directory;
	 * like the path above, it assumes one fixed install location.
	 */
	public static final String SP_DOWNLOAD_VERIFICTAION_PATH ="/opt/Seqrite_EndPoint_Security/deployment/clientpackager/servicepack/servicepack.json";
	
}
