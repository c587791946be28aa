/*
 * Defines the shared constants for feature-policy settings. For each settings group there are long
 * camelCase field names paired with short JSON keys, plus dot-joined query paths built from those
 * names, a handful of table names, and a few numeric limits and lists. The class has no methods
 * and cannot be instantiated, so every member is read statically. Each String and int field set
 * from a literal is a compile-time constant, which Java copies into every class that reads it, so
 * changing a value takes effect elsewhere only after those classes are recompiled.
 * TOTAL_NUMBER_OF_POLICY_FEATURES and MISCELLANEOUS_SETTINGS_POLICY_VIRUSDEF_LIST are the
 * exceptions: they are computed when the class initializes and are read at run time.
 */
package com.bratavio.epscloud.policy.constant;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Most members come in FIELD/JSON pairs that share a suffix after the DTO_FIELD_ or DTO_JSON_ part
 * of the name. For example, FEATURE_POLICY_DTO_FIELD_NOTIFICATIONS is "notifications" and
 * FEATURE_POLICY_DTO_JSON_NOTIFICATIONS is "ntf". Nothing here links the two halves except that
 * naming habit, so adding a setting means adding both constants by hand. Several suffixes do not
 * match exactly, and those are noted where they occur.
 */
public class FeaturePolicyConstant {

	/**
	 * Nothing inside the class calls this private constructor, and outside code cannot reach it,
	 * so no instance ever exists. The class only groups static fields under one name.
	 */
	private FeaturePolicyConstant(){}
	
	/**
	 * DOT, DB_REF_ID and DOLLAR are the pieces the query paths below are assembled from. For
	 * example, FEATURE_POLICY_DTO_ETH_SEARCH_ID_QUERY equals FEATURE_POLICY_DTO_FIELD_SETTINGS +
	 * DOT + FEATURE_POLICY_DTO_FIELD_ETH_SEARCH + DOT + DB_REF_ID, that is "settings" + "." +
	 * "ethSearchList" + "." + "$id".
	 */
	public static final String DOT ="."; 
	/**
	 * DB_REF_ID is the last segment of every path ending in ".$id", such as
	 * "customApplication.$id". Its first character equals DOLLAR, but the strings differ, so a
	 * segment equal to DOLLAR (as in "apps.$.nm") never equals DB_REF_ID.
	 */
	public static final String DB_REF_ID = "$id";
	/**
	 * DOLLAR is the lone "$" segment that appears in UPDATE_QUERY_CUSTOM_APP_NAME and
	 * QUERY_APPLICATION_CONTROL_BASELINE_GUID, between two dots.
	 */
	public static final String DOLLAR= "$";
	
	/**
	 * Table names are spread out: this one, the six DLP names just below,
	 * DAR_FILE_TYPE_DTO_TABLE_NAME in the DAR block, and the two application-control names near
	 * the end. That makes ten constants ending in _TABLE_NAME.
	 */
	public static final String FEATURE_POLICY_DTO_TABLE_NAME = "featurepolicies";
	
	/**
	 * Four of the six DLP names cover categories and items of two kinds, applications and file
	 * types. The two names ending in "_map" are the category-map names for those same two kinds,
	 * so a rename of one kind usually touches three constants.
	 */
	public static final String DLP_APP_CATEGORY_DTO_TABLE_NAME = "dlp_app_categories"; 
	public static final String DLP_APPLICATION_DTO_TABLE_NAME = "dlp_applications";
	public static final String DLP_FILE_TYPE_CATEGORY_DTO_TABLE_NAME = "dlp_filetype_categories";
	public static final String DLP_FILE_TYPE_DTO_TABLE_NAME = "dlp_filetypes";
	public static final String DLP_APPLICATION_CATEGORY_MAP_DTO_TABLE_NAME = "dlp_app_category_map";
	public static final String DLP_FILE_TYPE_CATEGORY_MAP_DTO_TABLE_NAME = "dlp_filetype_category_map";
	
	/**
	 * This count is one less than the number of constants in EnumPolicyFeatureId. With 20 enum
	 * constants, for example, it would be 19. Because it calls values() it is not a compile-time
	 * constant: it is computed once when this class initializes, which also initializes the enum,
	 * and readers always see the current enum size without recompiling.
	 */
	public static final int TOTAL_NUMBER_OF_POLICY_FEATURES = EnumPolicyFeatureId.values().length - 1;
	
	/**
	 * These are the top-level field names of a feature-policy record.
	 * FEATURE_POLICY_DTO_FIELD_SETTINGS is the "settings" prefix that begins most of the dotted
	 * query paths further down, for instance "settings.famStatus".
	 */
	public static final String FEATURE_POLICY_DTO_FIELD_FP_GUID="fpGUID";
	public static final String FEATURE_POLICY_DTO_FIELD_FP_POLICY_VERSION="fpPolicyVersion";
	public static final String FEATURE_POLICY_DTO_FIELD_POLICY_FEATURE_ID="policyFeatureId";
	public static final String FEATURE_POLICY_DTO_FIELD_SETTINGS="settings";
	/**
	 * The field name and the JSON key for settings are both "settings". This is one of the pairs
	 * whose halves have equal values, so the value alone cannot say which side a key came from.
	 */
	public static final String FEATURE_POLICY_DTO_JSON_SETTINGS="settings";
	
	/**
	 * Here the JSON key is declared before its field name, the reverse of the usual order. The
	 * field form is "isNotVisible" and the JSON form is "isnv".
	 */
	public static final String FEATURE_POLICY_DTO_JSON_IS_NOT_VISIBLE ="isnv";
	public static final String FEATURE_POLICY_DTO_FIELD_IS_NOT_VISIBLE ="isNotVisible";
	
	/*Feature Policy Field Variables Miscellaneous Settings*/
	public static final String FEATURE_POLICY_DTO_FIELD_NOTIFICATIONS="notifications";
	/**
	 * These are the miscellaneous-settings field names. Their JSON partners start at
	 * FEATURE_POLICY_DTO_JSON_NOTIFICATIONS: breachADCPolicy pairs with "adcpol", breachDLPPolicy
	 * with "dlppol", and so on down the list in the same suffix order.
	 */
	public static final String FEATURE_POLICY_DTO_FIELD_BREACH_ADC_POLICY="breachADCPolicy";
	public static final String FEATURE_POLICY_DTO_FIELD_BREACH_DLP_POLICY="breachDLPPolicy";
	/**
	 * "virusDefinition" is also the second segment of
	 * FEATURE_POLICY_DTO_MISCELLANEOUS_SETTINGS_VIRUS_DEFINITION_QUERY
	 * ("settings.virusDefinition"). Its numeric limits are
	 * FEATURE_POLICY_DTO_VIRUS_DEFINITION_MAX_VALUE and
	 * MISCELLANEOUS_SETTINGS_POLICY_VIRUSDEF_LIST.
	 */
	public static final String FEATURE_POLICY_DTO_FIELD_VIRUS_DEFINITION="virusDefinition";
	public static final String FEATURE_POLICY_DTO_FIELD_MALWARE_DETECTION="malwareDetection";
	public static final String FEATURE_POLICY_DTO_FIELD_INTRUSION_DETECTION="intrusionDetection";
	public static final String FEATURE_POLICY_DTO_FIELD_PORT_SCANNING_DETECTION="portScanningDetection";
	public static final String FEATURE_POLICY_DTO_FIELD_DDOS_ATTACK_DETECTION="ddosAttackDetection";
	public static final String FEATURE_POLICY_DTO_FIELD_ASSET_DETECTION="assetDetection";
	/**
	 * notificationEmails pairs with "ntfemls", passwordProtForClient with "pwdprt", and password
	 * with "pwd".
	 */
	public static final String FEATURE_POLICY_DTO_FIELD_NOTIFICATION_EMAILS = "notificationEmails";	
	public static final String FEATURE_POLICY_DTO_FIELD_PSWD_PROT_FOR_CLIENT = "passwordProtForClient";	
	/**
	 * The string "password" is held by three constants: this one,
	 * FEATURE_POLICY_DTO_FIELD_RANSOMEWARE_BACKUP_NETWORK_PSWD and
	 * INTERNET_FEATURE_POLICY_DTO_FIELD_PSWD. Their JSON keys differ ("pwd" here and "bkppwd" for
	 * the backup one), so which JSON key applies depends on the settings group, not on the field
	 * name.
	 */
	public static final String FEATURE_POLICY_DTO_FIELD_PSWD = "password";	
	public static final String FEATURE_POLICY_DTO_FIELD_SELF_PROTECTION = "selfProtection";	
	public static final String FEATURE_POLICY_DTO_FIELD_NEWS_ALERT = "newsAlert";	
	public static final String FEATURE_POLICY_DTO_FIELD_ENABLE_SAFE_MODE_PROTECTION = "enableSafeModeProtection";	
	public static final String FEATURE_POLICY_DTO_FIELD_BACKUP_DATA = "backupData";	
	public static final String FEATURE_POLICY_DTO_FIELD_ACTIVE_VIRUS_DETECTION = "activeVirusDetection";	
	/**
	 * These are the schedule-settings holders. Their JSON keys are declared much later: tuneup is
	 * "tset", client scan "cset", asset management "ast", vulnerability scan "vsset", ETH "ethst"
	 * and patch scan "pmset".
	 */
	public static final String FEATURE_POLICY_DTO_FIELD_VIRUS_SCAN_SCHEDULE_SETTINGS = "virusScanScheduleSettings";
	public static final String FEATURE_POLICY_DTO_FIELD_TUNEUP_SCHEDULE_SETTINGS = "tuneupScheduleSettings";
	/**
	 * "dataAtRestScanSettings" is also the value of
	 * DLP_FEATURE_POLICY_DTO_FIELD_DATA_AT_REST_SCANSETTINGS. That is why
	 * FEATURE_POLICY_DTO_SCHEDULE_DLP_DICTIONARY_QUERY contains the segment twice: once for this
	 * schedule holder and once for the nested DLP settings.
	 */
	public static final String FEATURE_POLICY_DTO_FIELD_DATA_AT_REST_SCAN_SCHEDULE_SETTINGS = "dataAtRestScanSettings";
	public static final String FEATURE_POLICY_DTO_FIELD_CLIENT_SCAN_SCHEDULE_SETTINGS = "clientScanScheduleSettings";
	public static final String FEATURE_POLICY_DTO_FIELD_ASSET_MANAGEMENT_SCHEDULE_SETTINGS = "assetMgmntScheduleSettings";
	public static final String FEATURE_POLICY_DTO_FIELD_VULNERABILITY_SCAN_SCHEDULE_SETTINGS = "vulnerabilityScanScheduleSettings";
	public static final String FEATURE_POLICY_DTO_FIELD_ETH_SCAN_SCHEDULE_SETTINGS = "ethScanScheduleSettings";
	
	/**
	 * These fields are shared by the schedule blocks. scheduleConfiguration pairs with "shcfg",
	 * scheduleScan with "shscn", and enableScheduleScan with "enshscn" from the vulnerability-scan
	 * JSON block.
	 */
	public static final String FEATURE_POLICY_DTO_FIELD_SCHEDULE_CONFIGURATION = "scheduleConfiguration";
	public static final String FEATURE_POLICY_DTO_FIELD_SCHEDULE_SCAN = "scheduleScan";
	public static final String FEATURE_POLICY_DTO_FIELD_ENABLE_SCHEDULE_SCAN = "enableScheduleScan";

	/**
	 * This equals the largest entry of MISCELLANEOUS_SETTINGS_POLICY_VIRUSDEF_LIST (0, 3, 7, 15).
	 * If either one changes, the other has to change with it to keep the two in step.
	 */
	public static final int FEATURE_POLICY_DTO_VIRUS_DEFINITION_MAX_VALUE = 15;
	
	/**
	 * patchScanScheduleSettings pairs with "pmset", which is declared in the patch-management JSON
	 * block.
	 */
	public static final String FEATURE_POLICY_DTO_FIELD_PATCH_SCAN_SCHEDULE_SETTINGS = "patchScanScheduleSettings";
	
	/**
	 * These are the notification-detail fields. eventId pairs with "evtid", notificationType with
	 * "ntt", moduleId with "mid", events with "evts", ipAddress with "ipaddr", modules with "mdls"
	 * and snmpConfiguration with "snmp".
	 */
	public static final String FEATURE_POLICY_DTO_FIELD_EVENT_ID = "eventId";
	public static final String FEATURE_POLICY_DTO_FIELD_NOTIFICATIONS_TYPE = "notificationType";
	public static final String FEATURE_POLICY_DTO_FIELD_MODULE_ID = "moduleId";
	public static final String FEATURE_POLICY_DTO_FIELD_EVENTS = "events";
	public static final String FEATURE_POLICY_DTO_FIELD_IP_ADDRESS = "ipAddress";
	public static final String FEATURE_POLICY_DTO_FIELD_MODULES = "modules";
	public static final String FEATURE_POLICY_DTO_FIELD_SNMP_CONFIGURATION = "snmpConfiguration";
	
	
	/**
	 * This is the backup group's holder field; its value ends in "DTO", unlike the other holders.
	 * Its JSON key is "bkupsett", and the seven constants after it name the fields nested inside
	 * it.
	 */
	public static final String FEATURE_POLICY_DTO_FIELD_RANSOMEWARE_BACKUP="ransomeWareBackupDTO"; 
	public static final String FEATURE_POLICY_DTO_FIELD_RANSOMEWARE_BACKUP_NETWORK_LOCATION="networkLocation";
	public static final String FEATURE_POLICY_DTO_FIELD_RANSOMEWARE_BACKUP_NEW_PATH="newPath";
	public static final String FEATURE_POLICY_DTO_FIELD_RANSOMEWARE_BACKUP_NETWORK_PATH="networkPath";
	public static final String FEATURE_POLICY_DTO_FIELD_RANSOMEWARE_BACKUP_NETWORK_USER_NAME="userName";
	/**
	 * The value "password" is the same as FEATURE_POLICY_DTO_FIELD_PSWD, but its JSON key is
	 * "bkppwd" instead of "pwd".
	 */
	public static final String FEATURE_POLICY_DTO_FIELD_RANSOMEWARE_BACKUP_NETWORK_PSWD="password";
	public static final String FEATURE_POLICY_DTO_FIELD_RANSOMEWARE_BACKUP_DEFAULT_EXTENSION="defaultFileExt";
	/**
	 * Here the field names "incext" and "excext" are shorter than their JSON keys "bkpcustlst" and
	 * "bkpcustexcl". In this pair the usual long-field, short-key pattern is reversed.
	 */
	public static final String FEATURE_POLICY_DTO_FIELD_RANSOMEWARE_BACKUP_INCLUDE_EXTENSION="incext";
	public static final String FEATURE_POLICY_DTO_FIELD_RANSOMEWARE_BACKUP_EXCLUDE_EXTENSION="excext";
    /**
     * fileExtension and fileType pair with "ext" and "typ", declared under
     * FEATURE_POLICY_DTO_JSON_DEFAULT_FILE_EXTENSION.
     */
    public static final String FEATURE_POLICY_DTO_FIELD_RANSOMEWARE_BACKUP_DEFAULT_FILE_EXTENSION = "fileExtension";
    public static final String FEATURE_POLICY_DTO_FIELD_RANSOMEWARE_BACKUP_DEFAULT_FILE_TYPE = "fileType";
    public static final String BIND_IP = "0.0.0.0";	
	
	/**
	 * breachACPolicy pairs with "acpol", declared beside the application-control integer
	 * constants.
	 */
	public static final String FEATURE_POLICY_DTO_FIELD_BREACH_APP_CTR_POLICY = "breachACPolicy";
	
	
	
	/*Feature Policy Json Key Variables Miscellaneous Settings*/
	public static final String FEATURE_POLICY_DTO_JSON_NOTIFICATIONS="ntf";
	/**
	 * These are the JSON keys for the miscellaneous settings, in the same order as their field
	 * names. The exception is acvir, which comes before pwdprt here, while activeVirusDetection
	 * comes after backupData in the field list.
	 */
	public static final String FEATURE_POLICY_DTO_JSON_BREACH_ADC_POLICY="adcpol";
	public static final String FEATURE_POLICY_DTO_JSON_BREACH_DLP_POLICY="dlppol";
	public static final String FEATURE_POLICY_DTO_JSON_VIRUS_DEFINITION="virdef";
	public static final String FEATURE_POLICY_DTO_JSON_MALWARE_DETECTION="mwdet";
	public static final String FEATURE_POLICY_DTO_JSON_INTRUSION_DETECTION="intdet";
	public static final String FEATURE_POLICY_DTO_JSON_PORT_SCANNING_DETECTION="psdet";
	public static final String FEATURE_POLICY_DTO_JSON_DDOS_ATTACK_DETECTION="ddosadet";
	public static final String FEATURE_POLICY_DTO_JSON_ASSET_DETECTION="astdet";
	public static final String FEATURE_POLICY_DTO_JSON_NOTIFICATION_EMAILS = "ntfemls";	
	public static final String FEATURE_POLICY_DTO_JSON_ACTIVE_VIRUS_DETECTION = "acvir";	
	public static final String FEATURE_POLICY_DTO_JSON_PSWD_PROT_FOR_CLIENT = "pwdprt";	
	public static final String FEATURE_POLICY_DTO_JSON_PSWD = "pwd";	
	public static final String FEATURE_POLICY_DTO_JSON_SELF_PROTECTION = "slfprt";	
	public static final String FEATURE_POLICY_DTO_JSON_NEWS_ALERT = "nwsalt";	
	public static final String FEATURE_POLICY_DTO_JSON_ENABLE_SAFE_MODE_PROTECTION = "sfmd";	
	public static final String FEATURE_POLICY_DTO_JSON_BACKUP_DATA = "bkp";	
	/**
	 * These keys pair with the notification-detail fields eventId through snmpConfiguration.
	 */
	public static final String FEATURE_POLICY_DTO_JSON_EVENT_ID = "evtid";
	public static final String FEATURE_POLICY_DTO_JSON_NOTIFICATIONS_TYPE = "ntt";
	public static final String FEATURE_POLICY_DTO_JSON_MODULE_ID = "mid";
	public static final String FEATURE_POLICY_DTO_JSON_EVENTS = "evts";
	public static final String FEATURE_POLICY_DTO_JSON_IP_ADDRESS = "ipaddr";
	public static final String FEATURE_POLICY_DTO_JSON_MODULES = "mdls";
	public static final String FEATURE_POLICY_DTO_JSON_SNMP_CONFIGURATION = "snmp";
		
	/**
	 * These keys match the backup fields from ransomeWareBackupDTO onward.
	 */
	public static final String FEATURE_POLICY_DTO_JSON_RANSOMEWARE_BACKUP="bkupsett";
	public static final String FEATURE_POLICY_DTO_JSON_RANSOMEWARE_BACKUP_NETWORK_LOCATION="bkploctyp";
	public static final String FEATURE_POLICY_DTO_JSON_RANSOMEWARE_BACKUP_NEW_PATH="newpth";
	public static final String FEATURE_POLICY_DTO_JSON_RANSOMEWARE_BACKUP_NETWORK_PATH="nwkpth";
	public static final String FEATURE_POLICY_DTO_JSON_RANSOMEWARE_BACKUP_NETWORK_USER_NAME="bkpunm";
	public static final String FEATURE_POLICY_DTO_JSON_RANSOMEWARE_BACKUP_NETWORK_PSWD="bkppwd";
	public static final String FEATURE_POLICY_DTO_JSON_RANSOMEWARE_BACKUP_DEFAULT_EXTENSION="bkpdeflst";
	public static final String FEATURE_POLICY_DTO_JSON_RANSOMEWARE_BACKUP_INCLUDE_EXTENSION="bkpcustlst";
    public static final String FEATURE_POLICY_DTO_JSON_RANSOMEWARE_BACKUP_EXCLUDE_EXTENSION = "bkpcustexcl";
    /**
     * bkpext and bkpsize have no FIELD counterpart in the backup block, so they are keys with no
     * matching field-name constant.
     */
    public static final String FEATURE_POLICY_DTO_JSON_EXTENSION = "bkpext";
    public static final String FEATURE_POLICY_DTO_JSON_EXTENSION_SIZE = "bkpsize";
    
    /**
     * These pair with FEATURE_POLICY_DTO_FIELD_RANSOMEWARE_BACKUP_DEFAULT_FILE_EXTENSION and
     * _FILE_TYPE, even though their constant names do not contain RANSOMEWARE_BACKUP.
     */
    public static final String FEATURE_POLICY_DTO_JSON_DEFAULT_FILE_EXTENSION = "ext";
    public static final String FEATURE_POLICY_DTO_JSON_DEFAULT_FILE_TYPE = "typ";    
	
	
	public static final String FEATURE_POLICY_DTO_JSON_BREACH_APP_CTR_POLICY = "acpol";
	/**
	 * All three integers equal 1. Code that compares a stored number with one of them cannot tell
	 * from the number alone which of the three meanings was intended.
	 */
	public static final int APPLICATION_CONTROL_CUSTOM_SUB_CATEGORY_ID = 1;
	public static final int APPLICATION_CONTROL_CUSTOM_APPLICATION_ID = 1;
	public static final int APPLICATION_CONTROL_PROT_TYPE_ON = 1;
	
	/*Feature Policy Field Variables Schedule*/
	public static final String FEATURE_POLICY_DTO_FIELD_FREQUENCY = "frequency";
	/**
	 * These are the generic schedule fields used by the tuneup, client, asset, vulnerability, ETH
	 * and patch schedules. Their JSON keys sit in the tuneup JSON block: frequency is "freq",
	 * weekday "wkdy", startHrs "shr", startMin "smin", repeatScan "rptsc", repeatHrs "rpthr",
	 * offlineNotification "rtiim" and repeatWks "rptwks".
	 */
	public static final String FEATURE_POLICY_DTO_FIELD_SCHEDULE_WEEK_DAY = "weekday";
	public static final String FEATURE_POLICY_DTO_FIELD_SCHEDULE_START_HOUR = "startHrs";
	public static final String FEATURE_POLICY_DTO_FIELD_SCHEDULE_START_MINUTE = "startMin";
	public static final String FEATURE_POLICY_DTO_FIELD_SCHEDULE_REPEAT_SCAN = "repeatScan";
	public static final String FEATURE_POLICY_DTO_FIELD_SCHEDULE_REPEAT_HOURS = "repeatHrs";
	public static final String FEATURE_POLICY_DTO_FIELD_SCHEDULE_OFFLINE_NOTIFICATION = "offlineNotification";
	public static final String FEATURE_POLICY_DTO_FIELD_SCHEDULE_REPEAT_WEEKS = "repeatWks";
	
	/*Feature Policy Field Variables Tuneup Settings*/
	public static final String FEATURE_POLICY_DTO_FIELD_TUNEUP_SETTINGS_TYPE = "tuneupSettingsType";
	
	/*Feature Policy Field Variables Update Settings*/	
	public static final String FEATURE_POLICY_DTO_FIELD_AUTOMATIC_UPDATE = "automaticUpdate";	
	/**
	 * These are the update-settings fields, whose JSON keys start at
	 * FEATURE_POLICY_DTO_JSON_AUTOMATIC_UPDATE. updateManagerBasicInfoList and umGUID also form
	 * the paths "settings.updateManagerBasicInfoList" and
	 * "settings.updateManagerBasicInfoList.umGUID".
	 */
	public static final String FEATURE_POLICY_DTO_FIELD_UPDATE_NOTIFY_WINDOW = "updateNotifyWindow";	
	public static final String FEATURE_POLICY_DTO_FIELD_UPDATE_FREQUENCY = "updateFrequency";	
	public static final String FEATURE_POLICY_DTO_FIELD_UPDATE_START_TIME_HR = "updateStartTimeHr";	
	public static final String FEATURE_POLICY_DTO_FIELD_UPDATE_START_TIME_MIN = "updateStartTimeMin";	
	public static final String FEATURE_POLICY_DTO_FIELD_UPDATE_REPEAT_HR = "updateRepeatHr";	
	public static final String FEATURE_POLICY_DTO_FIELD_UPDATE_MODE = "updateMode";	
	public static final String FEATURE_POLICY_DTO_FIELD_UPDATE_MANAGER_BASIC_INFO_LIST = "updateManagerBasicInfoList";	
	public static final String FEATURE_POLICY_DTO_FIELD_UPDATE_MANAGER_GUID = "umGUID";	
	public static final String FEATURE_POLICY_DTO_FIELD_UPDATE_MANAGER_NAME = "umName";	
	public static final String FEATURE_POLICY_DTO_FIELD_UPDATE_MANAGER_URL = "umUpdateURL";	
	
	
	/**
	 * Start time here uses "hh" and "mm", while the generic schedule uses "shr" and "smin". Update
	 * start times and schedule start times are therefore written under different keys.
	 */
	public static final String FEATURE_POLICY_DTO_JSON_AUTOMATIC_UPDATE = "updt";	
	public static final String FEATURE_POLICY_DTO_JSON_UPDATE_NOTIFY_WINDOW = "ntfy";	
	/**
	 * "freq" is also the value of FEATURE_POLICY_DTO_JSON_FREQUENCY, so update frequency and
	 * schedule frequency share one JSON key.
	 */
	public static final String FEATURE_POLICY_DTO_JSON_UPDATE_FREQUENCY = "freq";	
	public static final String FEATURE_POLICY_DTO_JSON_UPDATE_START_TIME_HR = "hh";	
	public static final String FEATURE_POLICY_DTO_JSON_UPDATE_START_TIME_MIN = "mm";	
	public static final String FEATURE_POLICY_DTO_JSON_UPDATE_REPEAT_HR = "rep";	
	public static final String FEATURE_POLICY_DTO_JSON_UPDATE_MODE = "mod";	
	public static final String FEATURE_POLICY_DTO_JSON_UPDATE_MANAGER_BASIC_INFO_LIST = "ums";	
	/**
	 * guid, nm and url are generic short keys. "nm" is also used for application-control names and
	 * YouTube filter values, and "url" also for the web-security URL.
	 */
	public static final String FEATURE_POLICY_DTO_JSON_UPDATE_MANAGER_GUID = "guid";	
	public static final String FEATURE_POLICY_DTO_JSON_UPDATE_MANAGER_NAME = "nm";	
	public static final String FEATURE_POLICY_DTO_JSON_UPDATE_MANAGER_URL = "url";

	
	
	/*Feature Policy IDS/IPS Variables*/
	public static final String FEATURE_POLICY_DTO_FIELD_IDS_IPS_STATUS = "idsIpsStatus";
	/**
	 * These are the IDS/IPS fields; their JSON keys start at
	 * FEATURE_POLICY_DTO_JSON_IDSIPS_STATUS. The status pair is spelled IDS_IPS on the field side
	 * and IDSIPS on the JSON side, so matching the pair by suffix needs that adjustment.
	 */
	public static final String FEATURE_POLICY_DTO_FIELD_IDS_SETTINGS = "idsSettings";
	public static final String FEATURE_POLICY_DTO_FIELD_DETECT_PORT_SCAN_ATTACK = "detectPortScanAttack";
	public static final String FEATURE_POLICY_DTO_FIELD_DETECT_DDOS_ATTACK = "detectDDoSAttack";
	public static final String FEATURE_POLICY_DTO_FIELD_BLOCK_ATTACKER_IP = "blockAttackerIP";
	public static final String FEATURE_POLICY_DTO_FIELD_BLOCK_DURATION = "blockDuration";
	public static final String FEATURE_POLICY_DTO_FIELD_DISCONNECT_SYSTEM = "disconnectSystem";
	public static final String FEATURE_POLICY_DTO_FIELD_NOTIFICATION_FOR_ATTACK = "notificationForAttack";
	/**
	 * idsIpsPortScanSettings and idsIpsDDoSSettings are nested holders, keyed "psset" and "dset".
	 * Their level, duration and attack-count fields follow each holder.
	 */
	public static final String FEATURE_POLICY_DTO_FIELD_IDS_IPS_PORT_SCAN_SETTINGS = "idsIpsPortScanSettings";
	public static final String FEATURE_POLICY_DTO_FIELD_PORT_SCAN_LEVEL = "portScanLevel";
	public static final String FEATURE_POLICY_DTO_FIELD_PORT_SCAN_DURATION = "portScanDuration";
	public static final String FEATURE_POLICY_DTO_FIELD_PORT_SCAN_ATTACK_COUNT = "portScanAttackCount";
	public static final String FEATURE_POLICY_DTO_FIELD_EXCLUDED_IPS = "excludedIPs";
	public static final String FEATURE_POLICY_DTO_FIELD_EXCLUDED_PORTS = "excludedPorts";
	public static final String FEATURE_POLICY_DTO_FIELD_IDS_IPS_DDOS_SETTINGS = "idsIpsDDoSSettings";
	/**
	 * These three values start with a lowercase "d" followed by "DoS". String comparison in Java
	 * is case-sensitive, so "DDoSLevel" would not match.
	 */
	public static final String FEATURE_POLICY_DTO_FIELD_DDOS_LEVEL = "dDoSLevel";
	public static final String FEATURE_POLICY_DTO_FIELD_DDOS_DURATION = "dDoSDuration";
	public static final String FEATURE_POLICY_DTO_FIELD_DDOS_ATTACK_COUNT = "dDoSAttackCount";
	/**
	 * "exclusionType" is also the value of FAM_FEATURE_CONFIG_DTO_FIELD_EXCLUSION_TYPE, but the
	 * JSON keys differ: "extp" here and "extype" for FAM.
	 */
	public static final String FEATURE_POLICY_DTO_FIELD_EXCLUSION_TYPE = "exclusionType";
	public static final String FEATURE_POLICY_DTO_FIELD_EXCLUSION_PORT_TYPE = "exclPortType";
	public static final String FEATURE_POLICY_DTO_FIELD_PORT_START = "portStart";
	public static final String FEATURE_POLICY_DTO_FIELD_PORT_END = "portEnd";
	/**
	 * ipAddressType, ipAddressStart and ipAddressEnd pair with "iptp", "ipst" and "ipen". The port
	 * trio above pairs with "exptp", "ptst" and "pten".
	 */
	public static final String FEATURE_POLICY_DTO_FIELD_IP_ADDRESS_TYPE = "ipAddressType";
	public static final String FEATURE_POLICY_DTO_FIELD_IP_ADDRESS_START = "ipAddressStart";
	public static final String FEATURE_POLICY_DTO_FIELD_IP_ADDRESS_END = "ipAddressEnd";	
	
	/*Feature Policy Field Variables Email Protection*/
	public static final String FEATURE_POLICY_DTO_FIELD_EMAIL_PROTECTION = "emailProtection";
	/**
	 * These are the email-protection fields, whose JSON keys start at
	 * FEATURE_POLICY_DTO_JSON_EMAIL_PROTECTION in the same order.
	 */
	public static final String FEATURE_POLICY_DTO_FIELD_TRUSTED_EMAIL_CLIENTS = "trustedEmailClients";
	public static final String FEATURE_POLICY_DTO_FIELD_SPAM_PROTECTION = "spamProtection";
	public static final String FEATURE_POLICY_DTO_FIELD_SPAM_PROTECTION_LEVEL = "spamProtectionLevel";
	public static final String FEATURE_POLICY_DTO_FIELD_ENABLE_WHITE_LIST = "enableWhiteList";
	public static final String FEATURE_POLICY_DTO_FIELD_EMAIL_WHITE_LIST = "emailWhiteList";
	public static final String FEATURE_POLICY_DTO_FIELD_ENABLE_BLACK_LIST = "enableBlackList";
	public static final String FEATURE_POLICY_DTO_FIELD_EMAIL_BLACK_LIST = "emailBlackList";
	public static final String FEATURE_POLICY_DTO_FIELD_ATTACHMENT_CONTROL = "attachmentControl";
	public static final String FEATURE_POLICY_DTO_FIELD_BLOCK_ATTACHMENT_WITH_MULTIPLE_EXT = "blockAttachmentWithMultipleExt";
	public static final String FEATURE_POLICY_DTO_FIELD_BLOCK_VULNERABLE_EMAILS = "blockVulnerableEmails";
	public static final String FEATURE_POLICY_DTO_FIELD_BLOCK_ATTACHMENT_TYPE = "blockAttachmentType";
	/**
	 * The JSON partner's constant name ends in EXTENSIONS rather than EXTENTIONS, so a search by
	 * this constant's suffix will not find "urspext".
	 */
	public static final String FEATURE_POLICY_DTO_FIELD_USER_SPECIFIED_EXTENTIONS = "userSpecifiedExtensions";
	public static final String FEATURE_POLICY_DTO_FIELD_EMAIL_SCANNING_OVER_SSL = "emailScanningOverSSL";
	public static final String FEATURE_POLICY_DTO_FIELD_EMAIL_SCANNING_CONFIGURE_PORT = "configurePortEmailScan";
	/**
	 * These hold the five configurable mail ports: POP3, IMAP, their SSL forms and SMTP, plus SMTP
	 * over SSL. Their JSON keys are "pop3", "imap", "pop3ssl", "imapssl", "smtp" and "smtpssl".
	 */
	public static final String FEATURE_POLICY_DTO_FIELD_EMAIL_PORT_POP3 = "incomingMailPortPop3";
	public static final String FEATURE_POLICY_DTO_FIELD_EMAIL_PORT_IMAP = "incomingMailPortImap";
	public static final String FEATURE_POLICY_DTO_FIELD_EMAIL_SSL_PORT_POP3 = "incomingMailSslPortPop3";
	public static final String FEATURE_POLICY_DTO_FIELD_EMAIL_SSL_PORT_IMAP = "incomingMailSslPortImap";
	public static final String FEATURE_POLICY_DTO_FIELD_EMAIL_SMTP_PORT = "outgoingMailSmtpPort";	
	public static final String FEATURE_POLICY_DTO_FIELD_EMAIL_SMTP_PORT_SSL = "outgoingMailSmtpPortSsl";
	
	/*Feature Policy Field Variables Virus Scan Scheduled Scan*/
	public static final String FEATURE_POLICY_DTO_FIELD_FILE_PATH = "filePath";
	/**
	 * These are the scheduled virus-scan fields. Their JSON keys come after
	 * FEATURE_POLICY_DTO_JSON_SCAN_TYPE, with path, sfolder, excd and exclopt declared further
	 * down that block.
	 */
	public static final String FEATURE_POLICY_DTO_FIELD_INCLUDE_SUB_FOLDER = "includeSubfolder";
	public static final String FEATURE_POLICY_DTO_FIELD_EXCLUDE_FOR = "excludeFor";
	public static final String FEATURE_POLICY_DTO_FIELD_EXCLUDED_OPTION = "excludedOption";
	public static final String FEATURE_POLICY_DTO_FIELD_SCAN_TYPE = "scanType";
	public static final String FEATURE_POLICY_DTO_FIELD_SCAN_FILE_TYPE = "scanFileType";
	public static final String FEATURE_POLICY_DTO_FIELD_SCAN_PACKED_FILE = "scanPackedFiles";
	public static final String FEATURE_POLICY_DTO_FIELD_SCAN_MAIL_BOXES = "scanMailboxes";
	public static final String FEATURE_POLICY_DTO_FIELD_SCAN_ARCHIVE_FILES = "scanArchiveFiles";
	public static final String FEATURE_POLICY_DTO_FIELD_SCAN_ARCHIVE_LEVEL = "scanArchiveLevel";
	public static final String FEATURE_POLICY_DTO_FIELD_ARCHIVE_ACTION_ON_VIRUS_FOUND = "archiveActionOnVirusFound";
	public static final String FEATURE_POLICY_DTO_FIELD_ACTION_ON_VIRUS_FOUND = "actionOnVirusFound";
	
	/**
	 * These are the virus-protection fields. They pair with "slvpro", "vpmsg", "soi" and
	 * "vpatnvir" respectively.
	 */
	public static final String FEATURE_POLICY_DTO_FIELD_STARTUP_LOAD_VIRUS_PROTECTION ="startupLoadVirusProtection";
	public static final String FEATURE_POLICY_DTO_FIELD_VIRUS_PROT_ALERT_MSG = "virusProtAlertMsg";
	public static final String FEATURE_POLICY_DTO_FIELD_VIRUS_PROT_RPTSRC_OF_INFECTION = "virusProtRptSrcOfInfection";
	public static final String FEATURE_POLICY_DTO_FIELD_VIRUS_PROT_ACTION_ON_VIRUS_FOUND = "virusProtActionOnVirusFound";
	
	/**
	 * DNA and behaviour-related fields; dnaScan pairs with "dna", submitDNASuspicious with "sdna",
	 * notifyOnDNASubmission with "ndna", enableBDS with "bds" and bdsLevel with "bdsl".
	 */
	public static final String FEATURE_POLICY_DTO_FIELD_DNA_SCAN = "dnaScan";
	public static final String FEATURE_POLICY_DTO_FIELD_SUBMIT_DNA_SUSPICIOUS = "submitDNASuspicious";
	public static final String FEATURE_POLICY_DTO_FIELD_NOTIFY_ON_DNA_SUBMISSION = "notifyOnDNASubmission";
	public static final String FEATURE_POLICY_DTO_FIELD_ENABLE_BDS = "enableBDS";
	public static final String FEATURE_POLICY_DTO_FIELD_BDS_LEVEL = "bdsLevel";
	public static final String FEATURE_POLICY_DTO_FIELD_BLOCK_SUSPICIOUS_PACKED_FILES = "blockSuspiciousPackedFiles";
	public static final String FEATURE_POLICY_DTO_FIELD_AUTOMATIC_ROUGEWARE_SCAN = "automaticRougewareScan";
	public static final String FEATURE_POLICY_DTO_FIELD_DISCONNECT_ON_VIRUS_FOUND = "disconnectOnVirusFound";
	public static final String FEATURE_POLICY_DTO_FIELD_DISCONNECT_ON_DNA_FOUND = "disconnectOnDNAFound";
	/**
	 * excludeFilesAndFolders pairs with "exclns" and extensionsToBeExcluded with "extns". These
	 * two JSON keys differ by only their third letter.
	 */
	public static final String FEATURE_POLICY_DTO_FIELD_EXCLUDE_FILES_AND_FOLDERS = "excludeFilesAndFolders";
	public static final String FEATURE_POLICY_DTO_FIELD_EXTENSIONS_TOBE_EXCLUDED = "extensionsToBeExcluded";
	/**
	 * "scanMode" is also the value of DAR_FEATURE_POLICY_DTO_FIELD_SCAN_MODE, but the JSON keys
	 * differ: "scnm" here and "smd" for DAR.
	 */
	public static final String FEATURE_POLICY_DTO_FIELD_SCAN_MODE = "scanMode";
	
	/**
	 * bootTimeScan and bootTimeScanMode each have two JSON keys, "btsc"/"btscm" and the schedule
	 * variants "btsn"/"btsnm". The key to use depends on which block is being written, not on the
	 * field name.
	 */
	public static final String FEATURE_POLICY_DTO_FIELD_SCAN_ANTIMALWARE = "scanAntiMalware";
	public static final String FEATURE_POLICY_DTO_FIELD_ANTIMALWARE_ACTION = "antiMalwareAction";
	public static final String FEATURE_POLICY_DTO_FIELD_BOOTTIMESCAN = "bootTimeScan";
	public static final String FEATURE_POLICY_DTO_FIELD_BOOTTIMESCANMODE = "bootTimeScanMode";
	
	/**
	 * vsScanSettings and vsScheduleSettings are holder names with no JSON constant in the
	 * virus-scan JSON block.
	 */
	public static final String FEATURE_POLICY_DTO_FIELD_VS_SCAN_SETTINGS = "vsScanSettings";
	public static final String FEATURE_POLICY_DTO_FIELD_VS_SCHEDULE_SETTINGS = "vsScheduleSettings";
	
	/*Feature Policy JSON Field Variables*/
	public static final String FEATURE_POLICY_DTO_JSON_SCAN_TYPE = "stp";
	/**
	 * These keys pair with the scheduled-scan fields scanType through actionOnVirusFound, in the
	 * same order.
	 */
	public static final String FEATURE_POLICY_DTO_JSON_SCAN_FILE_TYPE = "sftp";
	public static final String FEATURE_POLICY_DTO_JSON_SCAN_PACKED_FILE = "spf";
	public static final String FEATURE_POLICY_DTO_JSON_SCAN_MAIL_BOXES = "smbx";
	public static final String FEATURE_POLICY_DTO_JSON_SCAN_ARCHIVE_FILES = "sacf";
	public static final String FEATURE_POLICY_DTO_JSON_SCAN_ARCHIVE_LEVEL = "sacl";
	public static final String FEATURE_POLICY_DTO_JSON_ARCHIVE_ACTION_ON_VIRUS_FOUND = "acatnvir";
	public static final String FEATURE_POLICY_DTO_JSON_ACTION_ON_VIRUS_FOUND = "atnvir";
	
	public static final String FEATURE_POLICY_DTO_JSON_STARTUP_LOAD_VIRUS_PROTECTION ="slvpro";
	public static final String FEATURE_POLICY_DTO_JSON_VIRUS_PROT_ALERT_MSG = "vpmsg";
	public static final String FEATURE_POLICY_DTO_JSON_VIRUS_PROT_RPTSRC_OF_INFECTION = "soi";
	public static final String FEATURE_POLICY_DTO_JSON_VIRUS_PROT_ACTION_ON_VIRUS_FOUND = "vpatnvir";
	
	public static final String FEATURE_POLICY_DTO_JSON_DNA_SCAN = "dna";
	public static final String FEATURE_POLICY_DTO_JSON_SUBMIT_DNA_SUSPICIOUS = "sdna";
	public static final String FEATURE_POLICY_DTO_JSON_NOTIFY_ON_DNA_SUBMISSION = "ndna";
	public static final String FEATURE_POLICY_DTO_JSON_ENABLE_BDS = "bds";
	public static final String FEATURE_POLICY_DTO_JSON_BDS_LEVEL = "bdsl";
	public static final String FEATURE_POLICY_DTO_JSON_BLOCK_SUSPICIOUS_PACKED_FILES = "bspfiles";
	public static final String FEATURE_POLICY_DTO_JSON_AUTOMATIC_ROUGEWARE_SCAN = "rscn";
	public static final String FEATURE_POLICY_DTO_JSON_DISCONNECT_ON_VIRUS_FOUND = "dvir";
	public static final String FEATURE_POLICY_DTO_JSON_DISCONNECT_ON_DNA_FOUND = "ddna";
	public static final String FEATURE_POLICY_DTO_JSON_EXTENSIONS_TOBE_EXCLUDED = "extns";
	/**
	 * These five keys belong to the tuneup fields declared later under
	 * FEATURE_POLICY_DTO_FIELD_SCAN_EXTERNAL_DRIVES, so here the JSON key comes before its field
	 * name.
	 */
	public static final String FEATURE_POLICY_DTO_JSON_SCAN_EXTERNAL_DRIVES = "edriv";
	public static final String FEATURE_POLICY_DTO_JSON_AUTORUN_PROTECTION = "autorn";
	public static final String FEATURE_POLICY_DTO_JSON_SCAN_MOBILES = "mob";
	public static final String FEATURE_POLICY_DTO_JSON_NON_REPAIRABLE_VIRUS_FOUND = "nonrepvf";
	public static final String FEATURE_POLICY_DTO_JSON_SUSPICIOUS_FILE_FOUND = "suspff";
	public static final String FEATURE_POLICY_DTO_JSON_EXCLUDE_FILES_AND_FOLDERS = "exclns";
	/**
	 * path, sfolder, excd and exclopt pair with filePath, includeSubfolder, excludeFor and
	 * excludedOption. The key "path" is also DLP_FEATURE_POLICY_DTO_JSON_PATH and equals
	 * DLP_FEATURE_POLICY_DTO_FIELD_PATH.
	 */
	public static final String FEATURE_POLICY_DTO_JSON_FILE_PATH = "path";
	public static final String FEATURE_POLICY_DTO_JSON_INCLUDE_SUB_FOLDER = "sfolder";
	public static final String FEATURE_POLICY_DTO_JSON_EXCLUDE_FOR = "excd";
	public static final String FEATURE_POLICY_DTO_JSON_EXCLUDED_OPTION = "exclopt";
	public static final String FEATURE_POLICY_DTO_JSON_SCAN_ANTIMALWARE = "scam";
	public static final String FEATURE_POLICY_DTO_JSON_ANTIMALWARE_ACTION = "amac";
	public static final String FEATURE_POLICY_DTO_JSON_BOOTTIME_SCAN = "btsc";
	public static final String FEATURE_POLICY_DTO_JSON_BOOTTIME_SCAN_MODE = "btscm";
	
	public static final String FEATURE_POLICY_DTO_JSON_SCAN_MODE = "scnm";
	/**
	 * These schedule forms of the boot-time keys differ from "btsc" and "btscm" above only by
	 * their last letters.
	 */
	public static final String FEATURE_POLICY_DTO_JSON_SCHEDULES_BOOTTIME_SCAN="btsn";
	public static final String FEATURE_POLICY_DTO_JSON_SCHEDULES_BOOTTIME_SCAN_MODE="btsnm";

	
	/**
	 * These are the JSON keys for the IDS/IPS fields. Here the IP trio comes after the exclusion
	 * type and before the port trio, which is not the field-side order.
	 */
	public static final String FEATURE_POLICY_DTO_JSON_IDSIPS_STATUS = "idpst";
	public static final String FEATURE_POLICY_DTO_JSON_IDS_SETTINGS = "idsset";	
	public static final String FEATURE_POLICY_DTO_JSON_DETECT_PORT_SCAN_ATTACK = "dpsat";
	public static final String FEATURE_POLICY_DTO_JSON_DETECT_DDOS_ATTACK = "ddat";
	public static final String FEATURE_POLICY_DTO_JSON_BLOCK_ATTACKER_IP = "baip";
	public static final String FEATURE_POLICY_DTO_JSON_BLOCK_DURATION = "bdur";
	public static final String FEATURE_POLICY_DTO_JSON_DISCONNECT_SYSTEM = "dsys";
	public static final String FEATURE_POLICY_DTO_JSON_NOTIFICATION_FOR_ATTACK = "ntfat";
	public static final String FEATURE_POLICY_DTO_JSON_IDSIPS_PORT_SCAN_SETTINGS = "psset";
	public static final String FEATURE_POLICY_DTO_JSON_IDSIPS_DDOS_SETTINGS = "dset";
	public static final String FEATURE_POLICY_DTO_JSON_EXCLUDED_IPS = "exips";
	public static final String FEATURE_POLICY_DTO_JSON_EXCLUDED_PORTS = "expts";
	public static final String FEATURE_POLICY_DTO_JSON_PORT_SCAN_LEVEL = "pslvl";
	public static final String FEATURE_POLICY_DTO_JSON_PORT_SCAN_DURATION = "psdur";
	public static final String FEATURE_POLICY_DTO_JSON_PORT_SCAN_ATTACK_COUNT = "psatc";
	public static final String FEATURE_POLICY_DTO_JSON_DDOS_LEVEL = "dlvl";
	public static final String FEATURE_POLICY_DTO_JSON_DDOS_DURATION = "ddur";
	public static final String FEATURE_POLICY_DTO_JSON_DDOS_ATTACK_COUNT = "datc";
	public static final String FEATURE_POLICY_DTO_JSON_EXCLUSION_TYPE = "extp";
	public static final String FEATURE_POLICY_DTO_JSON_IP_ADDRESS_TYPE = "iptp";
	public static final String FEATURE_POLICY_DTO_JSON_IP_ADDRESS_START = "ipst";
	public static final String FEATURE_POLICY_DTO_JSON_IP_ADDRESS_END = "ipen";
	public static final String FEATURE_POLICY_DTO_JSON_EXCLUSION_PORT_TYPE = "exptp";
	public static final String FEATURE_POLICY_DTO_JSON_PORT_START = "ptst";
	public static final String FEATURE_POLICY_DTO_JSON_PORT_END = "pten";
	
	/*Feature Policy Field Variables Device Control*/
	public static final String FEATURE_POLICY_DTO_FIELD_CATEGORY_UID = "categoryUId";
	/**
	 * These are the device-control fields; their JSON keys start at
	 * FEATURE_POLICY_DTO_JSON_CATEGORY_UID. wifiaccess, networkData, ssid and macId pair with
	 * "alwwifiaccpnt", "wifiaccpnt", "ssid" and "macaddr", whose constant names drop the DEVICE_
	 * part or spell MAC_ID apart.
	 */
	public static final String FEATURE_POLICY_DTO_FIELD_CATEGORY_NAME = "categoryName";
	public static final String FEATURE_POLICY_DTO_FIELD_CATEGORY_STATUS = "categoryStatus";
	public static final String FEATURE_POLICY_DTO_FIELD_DEVICE_TYPE_LIST = "deviceTypeList";
	public static final String FEATURE_POLICY_DTO_FIELD_DEVICE = "device";
	public static final String FEATURE_POLICY_DTO_FIELD_DEVICE_SERIAL_NO = "deviceSerialNo";
	public static final String FEATURE_POLICY_DTO_FIELD_DEVICE_GUID = "deviceGUID";
	public static final String FEATURE_POLICY_DTO_FIELD_DEVICE_NAME = "deviceName";
	public static final String FEATURE_POLICY_DTO_FIELD_DEVICE_MANUFACTURER = "deviceManufacturer";
	public static final String FEATURE_POLICY_DTO_FIELD_COMPUTER_NAME = "computerName";
	public static final String FEATURE_POLICY_DTO_FIELD_DEVICE_SIZE_IN_GB = "deviceSizeInGB";
	public static final String FEATURE_POLICY_DTO_FIELD_DEVICE_TYPE_ID = "deviceTypeID";
	public static final String FEATURE_POLICY_DTO_FIELD_DEVICE_TYPE_NAME = "deviceTypeName";
	public static final String FEATURE_POLICY_DTO_FIELD_VENDOR_ID = "vendorId";
	public static final String FEATURE_POLICY_DTO_FIELD_PRODUCT_ID = "productId";
	public static final String FEATURE_POLICY_DTO_FIELD_ASSIGNED_PERMISSION = "assignedPermission";
	public static final String FEATURE_POLICY_DTO_FIELD_APPLICABLE_PERMISSIONS = "applicablePermissions";
	public static final String FEATURE_POLICY_DTO_FIELD_DEVICE_MODEL_NAME = "deviceModelName";
	public static final String FEATURE_POLICY_DTO_FIELD_DEVICE_ADDED_AS = "deviceAddedAs";
	public static final String FEATURE_POLICY_DTO_FIELD_DEVICE_WIFI_ACCESS = "wifiaccess";
	public static final String FEATURE_POLICY_DTO_FIELD_DEVICE_NETWORK_DATA = "networkData";
	public static final String FEATURE_POLICY_DTO_FIELD_DEVICE_SSID = "ssid";
	public static final String FEATURE_POLICY_DTO_FIELD_DEVICE_MACID = "macId";
	
	/**
	 * The master switch and two lists pair with "edc", "dvclt" and "dvexlt". deviceExceptionList
	 * is the second segment of FEATURE_POLICY_DTO_DLP_DEVICE_CONTROL_ID_QUERY.
	 */
	public static final String FEATURE_POLICY_DTO_FIELD_ENABLE_DEVICE_CONTROL = "enableDeviceControl";
	public static final String FEATURE_POLICY_DTO_FIELD_DEVICE_CATEGORY_LIST = "deviceCategoryList";
	public static final String FEATURE_POLICY_DTO_FIELD_DEVICE_EXCEPTION_LIST = "deviceExceptionList";
	
	/*Feature Policy JSON Field Variables Device Control*/
	public static final String FEATURE_POLICY_DTO_JSON_ENABLE_DEVICE_CONTROL = "edc";
	public static final String FEATURE_POLICY_DTO_JSON_DEVICE_CATEGORY_LIST = "dvclt";
	public static final String FEATURE_POLICY_DTO_JSON_DEVICE_EXCEPTION_LIST = "dvexlt";
	
	public static final String FEATURE_POLICY_DTO_JSON_CATEGORY_UID = "cuid";
	public static final String FEATURE_POLICY_DTO_JSON_CATEGORY_NAME = "cnm";
	public static final String FEATURE_POLICY_DTO_JSON_CATEGORY_STATUS = "cst";
	public static final String FEATURE_POLICY_DTO_JSON_DEVICE_TYPE_LIST = "dvtlt";
	public static final String FEATURE_POLICY_DTO_JSON_DEVICE = "dev";
	public static final String FEATURE_POLICY_DTO_JSON_DEVICE_SERIAL_NO = "dvno";
	public static final String FEATURE_POLICY_DTO_JSON_DEVICE_GUID = "dvguid";
	public static final String FEATURE_POLICY_DTO_JSON_DEVICE_NAME = "dvnm";
	public static final String FEATURE_POLICY_DTO_JSON_DEVICE_MANUFACTURER = "dvmnu";
	public static final String FEATURE_POLICY_DTO_JSON_COMPUTER_NAME = "conm";
	public static final String FEATURE_POLICY_DTO_JSON_DEVICE_SIZE_IN_GB = "dvszgb";
	public static final String FEATURE_POLICY_DTO_JSON_DEVICE_TYPE_ID = "dvid";
	public static final String FEATURE_POLICY_DTO_JSON_DEVICE_TYPE_NAME = "dvtnm";
	public static final String FEATURE_POLICY_DTO_JSON_VENDOR_ID = "vid";
	public static final String FEATURE_POLICY_DTO_JSON_PRODUCT_ID = "pid";
	public static final String FEATURE_POLICY_DTO_JSON_ASSIGNED_PERMISSION = "apm";
	public static final String FEATURE_POLICY_DTO_JSON_APPLICABLE_PERMISSIONS = "apppm";
	public static final String FEATURE_POLICY_DTO_JSON_DEVICE_MODEL_NAME = "dvmdnm";
	public static final String FEATURE_POLICY_DTO_JSON_DEVICE_ADDED_AS = "das";
	public static final String FEATURE_POLICY_DTO_JSON_WIFI_ACCESS = "alwwifiaccpnt";
	public static final String FEATURE_POLICY_DTO_JSON_NETWORK_DATA = "wifiaccpnt";
	/**
	 * The key "ssid" equals its field name, so in this pair the field and JSON forms are
	 * identical.
	 */
	public static final String FEATURE_POLICY_DTO_JSON_SSID = "ssid";
	public static final String FEATURE_POLICY_DTO_JSON_MAC_ID = "macaddr";	
	
	/*Feature Policy Field Variables Virus Scan Tuneup*/
	public static final String FEATURE_POLICY_DTO_FIELD_SCAN_EXTERNAL_DRIVES = "scanExternalDrives";
	/**
	 * These tuneup fields pair with the JSON keys "edriv", "autorn", "mob", "nonrepvf" and
	 * "suspff", which are declared earlier inside the virus-scan JSON block.
	 */
	public static final String FEATURE_POLICY_DTO_FIELD_AUTORUN_PROTECTION = "autorunProtection";
	public static final String FEATURE_POLICY_DTO_FIELD_SCAN_MOBILES = "scanMobiles";
	public static final String FEATURE_POLICY_DTO_FIELD_NON_REPAIRABLE_VIRUS_FOUND = "nonRepairableVirFound";
	public static final String FEATURE_POLICY_DTO_FIELD_SUSPICIOUS_FILE_FOUND = "suspeciousFileFound";
		
	/*Feature Policy Field Variables Firewall */
	public static final String FEATURE_POLICY_DTO_FIELD_FIREWALL_STATUS = "firewallStatus";
	/**
	 * These are the firewall fields, whose JSON keys start at
	 * FEATURE_POLICY_DTO_JSON_FIREWALL_STATUS. For example, firewallLevel pairs with "fwlvl" and
	 * exceptions with "expt".
	 */
	public static final String FEATURE_POLICY_DTO_FIELD_FIREWALL_LEVEL = "firewallLevel";
	public static final String FEATURE_POLICY_DTO_FIELD_NOTIFY_USER_ON_VIOLATION = "notifyUserOnViolation";
	public static final String FEATURE_POLICY_DTO_FIELD_FIREWALL_REPORT = "firewallReport";
	public static final String FEATURE_POLICY_DTO_FIELD_MONITOR_WIFI = "monitorWiFi";
	public static final String FEATURE_POLICY_DTO_FIELD_EXCEPTIONS = "exceptions";
	public static final String FEATURE_POLICY_DTO_FIELD_EXCEPTION_GUID = "exceptionGUID";
	public static final String FEATURE_POLICY_DTO_FIELD_EXCEPTION_STATUS = "exceptionStatus";
	public static final String FEATURE_POLICY_DTO_FIELD_EXCEPTION_NAME = "exceptionName";
	public static final String FEATURE_POLICY_DTO_FIELD_PROTOCOL = "protocol";
	public static final String FEATURE_POLICY_DTO_FIELD_DIRECTION = "direction";
	/**
	 * "action" is also DLP_FEATURE_POLICY_DTO_FIELD_ACTION, but firewall writes it as "actn" while
	 * DLP writes "act".
	 */
	public static final String FEATURE_POLICY_DTO_FIELD_ACTION = "action";
	public static final String FEATURE_POLICY_DTO_FIELD_LOCAL_IP_ADDRESS_TYPE = "localIPAddressType";
	public static final String FEATURE_POLICY_DTO_FIELD_LOCAL_IP_ADDRESS_START = "localIPAddressStart";
	public static final String FEATURE_POLICY_DTO_FIELD_LOCAL_IP_ADDRESS_END = "localIPAddressEnd";
	public static final String FEATURE_POLICY_DTO_FIELD_LOCAL_PORT_TYPE = "localPortType";
	public static final String FEATURE_POLICY_DTO_FIELD_LOCAL_PORT_START = "localPortStart";
	public static final String FEATURE_POLICY_DTO_FIELD_LOCAL_PORT_END = "localPortEnd";
	public static final String FEATURE_POLICY_DTO_FIELD_LOCAL_PORT_RANGE = "localPortRange";
	public static final String FEATURE_POLICY_DTO_FIELD_REMOTE_IP_ADDRESS_TYPE = "remoteIPAddressType";
	public static final String FEATURE_POLICY_DTO_FIELD_REMOTE_IP_ADDRESS_START = "remoteIPAddressStart";
	public static final String FEATURE_POLICY_DTO_FIELD_REMOTE_IP_ADDRESS_END = "remoteIPAddressEnd";
	public static final String FEATURE_POLICY_DTO_FIELD_REMOTE_PORT_TYPE = "remotePortType";
	public static final String FEATURE_POLICY_DTO_FIELD_REMOTE_PORT_START = "remotePortStart";
	public static final String FEATURE_POLICY_DTO_FIELD_REMOTE_PORT_END = "remotePortEnd";
	public static final String FEATURE_POLICY_DTO_FIELD_REMOTE_PORT_RANGE = "remotePortRange";
	public static final String FEATURE_POLICY_DTO_FIELD_APPS_SPECIFIED_CONDITION = "applicationsSpecifiedCondition;";
	public static final String FEATURE_POLICY_DTO_FIELD_APPS_SPECIFIED_PATH = "applicationsSpecifiedPath";
	public static final String FEATURE_POLICY_DTO_FIELD_DOMAIN_LIST = "domainList";
	public static final String FEATURE_POLICY_DTO_FIELD_IS_DEFAULT_EXCEPTION = "isDefaultException";

	/**
	 * "ICMPSettings" starts with capitals, unlike the other camelCase values. It pairs with
	 * "isett", and icmpName and icmpType pair with "inm" and "ity".
	 */
	public static final String FEATURE_POLICY_DTO_FIELD_ICMP_SETTINGS = "ICMPSettings";
	public static final String FEATURE_POLICY_DTO_FIELD_ICMP_NAME = "icmpName";
	public static final String FEATURE_POLICY_DTO_FIELD_ICMP_TYPE = "icmpType";
	public static final String FEATURE_POLICY_DTO_FIELD_STATUS_IN_OUT = "statusInOut";//status bound with both in and out
	
	/*Feature Policy Field Variables Internet Security*/
	public static final String FEATURE_POLICY_DTO_FIELD_BROWSING_PROTECTION = "browsingProtection";
	/**
	 * In the internet-security block each field name is followed directly by its JSON key, so
	 * pairs sit on adjacent lines.
	 */
	public static final String FEATURE_POLICY_DTO_JSON_BROWSING_PROTECTION = "brwprt";
	
	public static final String FEATURE_POLICY_DTO_FIELD_PHISHING_PROTECTION = "phishingProtection";
	public static final String FEATURE_POLICY_DTO_JSON_PHISHING_PROTECTION = "phiprt";
		
	public static final String FEATURE_POLICY_DTO_FIELD_RESTRICT_CATEGORY = "restrictCategory";
	public static final String FEATURE_POLICY_DTO_JSON_RESTRICT_CATEGORY = "rescat";
	
	public static final String FEATURE_POLICY_DTO_FIELD_RESTRICT_WEBSITES = "restrictWebsites";
	public static final String FEATURE_POLICY_DTO_JSON_RESTRICT_WEBSITES = "resweb";
	
	public static final String FEATURE_POLICY_DTO_FIELD_NOTIFY_USER = "notifyUser";
	public static final String FEATURE_POLICY_DTO_JSON_NOTIFY_USER = "nfyusr";
	
	public static final String FEATURE_POLICY_DTO_FIELD_WEB_SECURITY_REPORTS = "webSecurityReports";
	public static final String FEATURE_POLICY_DTO_JSON_WEB_SECURITY_REPORTS = "wbscrt";
			
	/**
	 * URL exclusion lists appear three times under different names: browsing/phishing ("brwphx"),
	 * category exclusions ("wbxurl") and scheduled internet access ("scintx").
	 */
	public static final String FEATURE_POLICY_DTO_FIELD_BROWSING_PHISHING_EXCLUDED_URLS = "browsingPhishingExcludedURLs";
	public static final String FEATURE_POLICY_DTO_JSON_BROWSING_PHISHING_EXCLUDED_URLS ="brwphx";
	
	public static final String FEATURE_POLICY_DTO_FIELD_WEB_SECURITY_CATEGORY_STATUS = "webSecCategoryStatus";
	public static final String FEATURE_POLICY_DTO_JSON_WEB_SECURITY_CATEGORY_STATUS = "wbscst";
	 
	public static final String FEATURE_POLICY_DTO_FIELD_WEB_SECURITY_CATEGORY_EXCLUSION_URLS = "webSecCategoryExclusionURLs";
	public static final String FEATURE_POLICY_DTO_JSON_WEB_SECURITY_CATEGORY_EXCLUSION_URLS ="wbxurl";
			
	public static final String FEATURE_POLICY_DTO_FIELD_WEB_SECURITY_RESTRICTED_WEBSITES = "webSecRestrictedWebsites";
	public static final String FEATURE_POLICY_DTO_JSON_WEB_SECURITY_RESTRICTED_WEBSITES = "wbxweb";
	
	public static final String FEATURE_POLICY_DTO_FIELD_WEB_SECURITY_SCHEDULE_INTERNET_ACCESS = "webSecScheduleInternetAccess";
	public static final String FEATURE_POLICY_DTO_JSON_WEB_SECURITY_SCHEDULE_INTERNET_ACCESS = "wbscin";
	
	public static final String FEATURE_POLICY_DTO_FIELD_WEB_SECURITY_SCHEDULE_INTERNET_ACCESS_EX_URL = "scheduleInternetAccessExcludedURLs";
	public static final String FEATURE_POLICY_DTO_JSON_WEB_SECURITY_SCHEDULE_INTERNET_ACCESS_EX_URL = "scintx";

	public static final String FEATURE_POLICY_DTO_FIELD_WEB_SEC_CATEGORY_ID = "categoryID";
	/**
	 * "catid" is also the YouTube category id key, and "catacc" below is also the YouTube category
	 * access key. A web-security category entry and a YouTube one use the same JSON keys.
	 */
	public static final String FEATURE_POLICY_DTO_JSON_WEB_SEC_CATEGORY_ID = "catid";
	
	public static final String FEATURE_POLICY_DTO_FIELD_WEB_SEC_EPS_CATEGORY_ID = "epsCatID";
	public static final String FEATURE_POLICY_DTO_JSON_WEB_SEC_EPS_CATEGORY_ID = "epscat";
	
	public static final String FEATURE_POLICY_DTO_FIELD_WEB_SEC_CATEGORY_ACCESS = "categoryAccess";
	public static final String FEATURE_POLICY_DTO_JSON_WEB_SEC_CATEGORY_ACCESS = "catacc";
	
	public static final String FEATURE_POLICY_DTO_FIELD_WEB_SEC_URL = "url";
	/**
	 * Here the field name and JSON key are both "url", the same value as
	 * FEATURE_POLICY_DTO_JSON_UPDATE_MANAGER_URL.
	 */
	public static final String FEATURE_POLICY_DTO_JSON_WEB_SEC_URL = "url";
	
	public static final String FEATURE_POLICY_DTO_FIELD_WEB_SEC_BLOCK_SUB_DOMAIN = "blockSubdomain";
	public static final String FEATURE_POLICY_DTO_JSON_WEB_SEC_BLOCK_SUB_DOMAIN = "blodom";
	
	public static final String FEATURE_POLICY_DTO_FIELD_WEB_SEC_IP_ADDRESSES = "ipAddresses";
	public static final String FEATURE_POLICY_DTO_JSON_WEB_SEC_IP_ADDRESSES = "ips";
	
	public static final String FEATURE_POLICY_DTO_FIELD_SCHEDULE_INTERNET_ACCESS = "scheduleInternetAccess";
	public static final String FEATURE_POLICY_DTO_JSON_SCHEDULE_INTERNET_ACCESS = "schint";
	
	public static final String FEATURE_POLICY_DTO_FIELD_ALLOW_INTERNET_ACCESS_TYPE = "allowInternetAccessType";
	/**
	 * alwint pairs with allowInternetAccessType. webSecTimeIntervals ("wstmin") holds the access
	 * day plus the start and end hours and minutes that follow.
	 */
	public static final String FEATURE_POLICY_DTO_JSON_ALLOW_INTERNET_ACCESS_TYPE = "alwint";
	
	public static final String FEATURE_POLICY_DTO_FIELD_WEB_SEC_TIME_INTERVALS = "webSecTimeIntervals";
	public static final String FEATURE_POLICY_DTO_JSON_WEB_SEC_TIME_INTERVALS = "wstmin";
	
	public static final String FEATURE_POLICY_DTO_FIELD_WEB_SEC_ACCESS_DAY = "accessDay";
	public static final String FEATURE_POLICY_DTO_JSON_WEB_SEC_ACCESS_DAY = "accday";
	
	/**
	 * Start and end times are stored as separate hour and minute fields: sttmhr/sttmmn and
	 * entmhr/entmmn.
	 */
	public static final String FEATURE_POLICY_DTO_FIELD_WEB_SEC_START_TIME_HOURS = "startTimeHrs";
	public static final String FEATURE_POLICY_DTO_JSON_WEB_SEC_START_TIME_HOURS = "sttmhr";

	public static final String FEATURE_POLICY_DTO_FIELD_WEB_SEC_START_TIME_MINUTES = "startTimeMin";
	public static final String FEATURE_POLICY_DTO_JSON_WEB_SEC_START_TIME_MINUTES = "sttmmn";
	
	public static final String FEATURE_POLICY_DTO_FIELD_WEB_SEC_END_TIME_HOURS = "endTimeHrs";
	public static final String FEATURE_POLICY_DTO_JSON_WEB_SEC_END_TIME_HOURS = "entmhr";
	
	public static final String FEATURE_POLICY_DTO_FIELD_WEB_SEC_END_TIME_MINUTES = "endTimeMin";
	public static final String FEATURE_POLICY_DTO_JSON_WEB_SEC_END_TIME_MINUTES = "entmmn";
	
	public static final String FEATURE_POLICY_DTO_FIELD_ENABLE_GOOGLE_ACCESS_CONTROLLER  = "enableGoogleAccessController";
	public static final String FEATURE_POLICY_DTO_JSON_ENABLE_GOOGLE_ACCESS_CONTROLLER  = "engac";
		
	public static final String FEATURE_POLICY_DTO_FIELD_ENABLE_BROWSER_TERMINATE = "enableBrowserTerminate";
	public static final String FEATURE_POLICY_DTO_JSON_ENABLE_BROWSER_TERMINATE = "enbrwt";
	
	public static final String FEATURE_POLICY_DTO_FIELD_ENABLE_PROTECT_EXTENSION = "enableProtectExtension";
	public static final String FEATURE_POLICY_DTO_JSON_ENABLE_PROTECT_EXTENSION = "enproext";
	
	public static final String FEATURE_POLICY_DTO_FIELD_ALLOWED_EMAIL_DOMAINS = "allowedEmailDomains";
	/**
	 * The JSON constant's name reads ALLOWEDE_MAIL rather than ALLOWED_EMAIL, so it does not share
	 * the field constant's suffix, though the two form a pair.
	 */
	public static final String FEATURE_POLICY_DTO_JSON_ALLOWEDE_MAIL_DOMAINS = "aemdoms";
	
	public static final String FEATURE_POLICY_DTO_FIELD_WEB_SEC_END_PROTECTION_LEVEL = "protectionLevel";
	public static final String FEATURE_POLICY_DTO_JSON_WEB_SEC_END_PROTECTION_LEVEL = "protlvl";
	
	public static final String FEATURE_POLICY_DTO_FIELD_RESTRICT_YOUTUBE_CATEGORY = "restrictYoutubeCategory";
	public static final String FEATURE_POLICY_DTO_JSON_RESTRICT_YOUTUBE_CATEGORY = "enyal";
	
	public static final String FEATURE_POLICY_DTO_FIELD_YOUTUBE_SECURITY_CATEGORY_STATUS = "youtubeSecCategoryStatus";
	public static final String FEATURE_POLICY_DTO_JSON_YOUTUBE_SECURITY_CATEGORY_STATUS = "yalstng";
	
	public static final String FEATURE_POLICY_DTO_FIELD_YOUTUBE_SEC_CATEGORY_ACCESS_TYPE = "youtubeSecCategoryAccess";
	public static final String FEATURE_POLICY_DTO_JSON_YOUTUBE_SEC_CATEGORY_ACCESS_TYPE = "yalacc";
	
	public static final String FEATURE_POLICY_DTO_FIELD_YOUTUBE_SECURITY_CATEGORIES = "youtubeSecCategories";
	/**
	 * "cat" is also the application-control category key, in both its FIELD and JSON constants.
	 */
	public static final String FEATURE_POLICY_DTO_JSON_YOUTUBE_SECURITY_CATEGORIES = "cat";
	
	/**
	 * In this pair and the next the JSON key is declared above the field name. filterValue is
	 * written as "nm" and filterType as "type".
	 */
	public static final String FEATURE_POLICY_DTO_JSON_YOUTUBE_FILTER_VALUE = "nm";
	public static final String FEATURE_POLICY_DTO_FIELD_YOUTUBE_FILTER_VALUE = "filterValue";
	
	public static final String FEATURE_POLICY_DTO_JSON_YOUTUBE_FILTER_TYPE = "type";
	public static final String FEATURE_POLICY_DTO_FIELD_YOUTUBE_FILTER_TYPE = "filterType";
	
	public static final String FEATURE_POLICY_DTO_FIELD_YOUTUBE_SEC_CATEGORY_ID = "ytCategoryID";
	public static final String FEATURE_POLICY_DTO_JSON_YOUTUBE_SEC_CATEGORY_ID = "catid";
		
	public static final String FEATURE_POLICY_DTO_FIELD_YOUTUBE_SEC_CATEGORY_ACCESS = "ytCategoryAccess";
	public static final String FEATURE_POLICY_DTO_JSON_YOUTUBE_SEC_CATEGORY_ACCESS = "catacc";
	
	
	/**
	 * alwattr and blkattr hold the allow and block filter lists; the filterValue and filterType
	 * entries above describe each filter.
	 */
	public static final String FEATURE_POLICY_DTO_FIELD_YOUTUBE_SECURITY_ALLOW_BY_FILTERS = "youtubeSecAllowByFilters";
	public static final String FEATURE_POLICY_DTO_JSON_YOUTUBE_SECURITY_ALLOW_BY_FILTERS = "alwattr";
	
	public static final String FEATURE_POLICY_DTO_FIELD_YOUTUBE_SECURITY_BLOCKED_BY_FILTERS = "youtubeSecBlockedByFilters";
	public static final String FEATURE_POLICY_DTO_JSON_YOUTUBE_SECURITY_BLOCKED_BY_FILTERS = "blkattr";
	
	/*Feature Policy Field Variables Asset Management Settings*/
	public static final String FEATURE_POLICY_DTO_FIELD_ASSET_MANAGEMENT = "assetManagement";
	/**
	 * asset management pairs with "astmg", and the software and hardware change flags with "tswch"
	 * and "thwch".
	 */
	public static final String FEATURE_POLICY_DTO_FIELD_TRACK_SOFTWARE_CHANGES = "trackSoftwareChanges";
	public static final String FEATURE_POLICY_DTO_FIELD_TRACK_HARDWARE_CHANGES = "trackHardwareChanges";
	public static final String FEATURE_POLICY_DTO_JSON_ASSET_MANAGEMENT = "astmg";
	public static final String FEATURE_POLICY_DTO_JSON_TRACK_SOFTWARE_CHANGES = "tswch";
	public static final String FEATURE_POLICY_DTO_JSON_TRACK_HARDWARE_CHANGES = "thwch";
	
	/*Feature Policy Field Variables FAM Configuration Settings*/	
	public static final String FAM_FEATURE_CONFIG_DTO_FIELD_VALUE = "value";
	/**
	 * These FAM exclusion fields pair with "val", "exby" and "extype". "extype" is one letter
	 * longer than the IDS/IPS key "extp".
	 */
	public static final String FAM_FEATURE_CONFIG_DTO_FIELD_EXCLUSION_BY = "exclusionBy";
	public static final String FAM_FEATURE_CONFIG_DTO_FIELD_EXCLUSION_TYPE = "exclusionType";
	public static final String FAM_FEATURE_CONFIG_DTO_JSON_VALUE = "val";
	public static final String FAM_FEATURE_CONFIG_DTO_JSON_EXCLUSION_BY = "exby";
	public static final String FAM_FEATURE_CONFIG_DTO_JSON_EXCLUSION_TYPE = "extype";
	
	/*Feature Policy Field Variables DLP Settings*/
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_DLP_SETTINGS = "dlpSettings";	
	/**
	 * These are the DLP holders. Their JSON keys start at
	 * DLP_FEATURE_POLICY_DTO_JSON_DLP_MASTER_SETTINGS ("msett"), except dlpSettings and
	 * dataAtRestScanSettings, which have no DLP JSON key here.
	 */
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_DATA_AT_REST_SCANSETTINGS = "dataAtRestScanSettings";	
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_DLP_MASTER_SETTINGS = "dlpMasterSettings";	
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_DLP_APP_CAT_LIST = "dlpAppCatList";
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_DLP_FILE_TYPE_CAT_LIST = "dlpFileTypeCatList";	
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_DLP_CONF_CAT_LIST = "dlpConfCatList";
	/**
	 * dlpDictionaryList is the second segment of both FEATURE_POLICY_DTO_DLP_DICTIONARY_ID_QUERY
	 * and FEATURE_POLICY_DTO_DLP_DICTIONARY_STATUS_QUERY.
	 */
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_DLP_DICTIONARY_LIST = "dlpDictionaryList";	
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_DLP_DOMAIN_WHITE_LIST = "dlpDomainWhiteList";	
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_DLP_APP_WHITE_LIST = "dlpAppWhiteList";
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_DLP_NETWORK_SHARE_WHITE_LIST = "dlpNetworkShareWhiteList";

	
	/**
	 * These are the DLP master switches. They pair in order with the JSON keys from "dlp" to
	 * "esos". enableDLP is also the last segment of FEATURE_POLICY_DTO_DLP_ENABLE_QUERY.
	 */
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_ENABLE_DLP = "enableDLP";	
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_DISABLE_PRINT_SCREEN = "disablePrintScreen";
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_MONITOR_REMOVABLE_DRIVES = "monitorRemDrives";
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_MONITOR_NETWORK_SHARE = "monitorNetworkShare";
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_MONITOR_CLIPBOARD = "monitorClipboard";
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_MONITOR_APPLICATIONS = "monitorApplications";
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_MONITOR_FILE_TYPES = "monitorFileTypes";	
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_MONITOR_CONFIDENTIAL_DATA = "monitorConfidentialData";
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_MONITOR_DICTIONARY = "monitorDictionary";	
	/**
	 * These two values equal DAR_FEATURE_POLICY_DTO_FIELD_DICTIONARY_MATCH_WHOLE_WORD and
	 * _MATCH_CASE. DLP writes them as "dmww"/"dmc" and DAR as "mtchw"/"mtchc".
	 */
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_DICTIONARY_MATCH_WHOLE_WORD = "dictionaryMatchWholeWord";	
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_DICTIONARY_MATCH_CASE = "dictionaryMatchCase";
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_ENABLE_PROMPT = "enablePrompt";	
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_ENABLE_DOMAIN_WHITE_LIST = "enableDomainWhiteList";	
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_ENABLE_APP_WHITE_LIST = "enableAppWhiteList";	
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_MONITOR_PRINTER_ACTIVITY = "monitorPrinterActivity";	
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_ENABLE_NETWORK_SHARE_WHITE_LIST = "enableNetworkShareWhiteList";
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_ENABLE_EMAIL_SCAN_OVER_SSL = "enableEmailScanOverSSL";
	
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_ACTION = "action";
	
	/* Feature Policy Field Variables DLP Application Category List Settings */
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_APP_CATEGORY = "appCategory";	
	/**
	 * These are the application-category fields. appCategory pairs with "apcat", applicationList
	 * with "apps", application with "app", localAppId with "lapid", platform with "ptfm",
	 * applicationIDs with "apids", applicationId with "apid" and applicationName with "apnm".
	 */
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_APPLICATION_LIST = "applicationList";
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_CATEGORY_ID = "categoryId";		
	/**
	 * "status" equals FEATURE_POLICY_DTO_FIELD_STATUS and pairs with "sts", the same key used by
	 * the DAR, application-control and drive-list statuses.
	 */
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_STATUS = "status";
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_LOCAL_APP_ID = "localAppId";
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_APPLICATION = "application";	
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_PLATFORM = "platform";	
	/**
	 * These two fields are joined by DOT to form
	 * DLP_FEATURE_POLICY_DTO_FIELD_APPLICATION_ID_QUERY: "applicationIDs" + "." + "applicationId".
	 */
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_APPLICATION_IDS = "applicationIDs";	
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_APPLICATION_NAME = "applicationName";
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_APPLICATION_ID = "applicationId";
	
	/* Feature Policy Field Variables DLP File Type Category List Settings */
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_FILE_TYPE_CATEGORY = "fileTypeCategory";
	/**
	 * These file-type fields pair with "ftcat", "ftyps", "ftyp" and "ftpn". "fileTypeId" is also
	 * DAR_FEATURE_POLICY_DTO_FIELD_FILE_TYPE_ID, which DAR writes as "ftid".
	 */
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_FILE_TYPE_LIST = "fileTypeList";		
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_FILE_TYPE_ID= "fileTypeId";		
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_FILE_TYPE = "fileType";		
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_MIME_TYPE = "mimeType";
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_FILE_TYPE_NAME= "fileTypeName";
	
	/*Feature Policy Field Variables Confidential Categories List Settings*/
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_CONF_SUB_CAT_LIST = "confSubCatList";
	/**
	 * These hold the confidential sub-categories and countries, whose JSON keys start at
	 * DLP_FEATURE_POLICY_DTO_JSON_CATEGORY_ID ("ctid"). countryName pairs with "cntnm", declared
	 * near the end.
	 */
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_SUB_CATEGORY_ID = "subCategoryId";
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_SUB_CATEGORY = "subCategory";
	
	/*Feature Policy Field Variables Confidential Countries List Settings*/
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_COUNTRY_LIST = "countryList";
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_COUNTRY_ID = "countryId";
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_COUNTRY_NAME = "countryName";
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_COUNTRY_CODE = "countryCode";

	/*Feature Policy Field Variables Dictionary List Settings*/
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_DICTIONARY_ID = "dictionaryId";
	/**
	 * dictionaryName pairs with "dnm". "words" has no JSON constant in the dictionary block.
	 */
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_DICTIONARY_NAME = "dictionaryName";
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_WORDS = "words";

	/*Feature Policy Field Variables Domain White List Settings*/
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_DOMAIN_ID="domainId";
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_DOMAIN_NAME="domainName";

	/*Feature Policy Field Variables Network Share White List Settings*/
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_NETWORK_SHARE_ID = "networkShareId";
	/**
	 * "subFolderFlag" differs from FEATURE_POLICY_DTO_FIELD_INCLUDE_SUB_FOLDER
	 * ("includeSubfolder"). The two constants share a suffix but not a value, so the prefix
	 * decides which field name is used.
	 */
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_PATH = "path";
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_INCLUDE_SUB_FOLDER = "subFolderFlag";
	
	/*Feature Policy Field Variables Application White List Settings*/
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_EXCLUDE_INCLUDE = "excludeInclude";
		
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_CONF_CAT_LIST = "confCatList";
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_DICTIONARY_LIST = "dictionaryList";
	/**
	 * "dlpDictionary" is the third segment of FEATURE_POLICY_DTO_DLP_DICTIONARY_ID_QUERY and the
	 * fourth of FEATURE_POLICY_DTO_SCHEDULE_DLP_DICTIONARY_ID_QUERY. It is written as "dict" in
	 * JSON.
	 */
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_DLP_DICIONARY = "dlpDictionary";
	/**
	 * The JSON constant for dictNameLower has the same value, so this name is stored unshortened
	 * on both sides.
	 */
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_DLP_DICT_NAME_LOWER = "dictNameLower";
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_DESCRIPTION = "description";
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_CONTENTS = "contents";
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_CONF_SUB_CATEGORIES = "dlpConfSubCategories";
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_COUNTRIES = "dlpCountries";
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_SUB_FOLDERS = "subFolders";
	
	/*Feature Policy Field Variables Optical Settings*/
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_FILE_CLASSIFICATION_PROMPT = "fileClassificationPrompt";
	/**
	 * fileClassificationPrompt and opticalCharacterRecognition pair with "fclsprmt" and "ocr".
	 */
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_OCR="opticalCharacterRecognition";
	
	/*Feature Policy JSON Field Variables DLP Setttings*/	
	public static final String DLP_FEATURE_POLICY_DTO_JSON_DLP_MASTER_SETTINGS = "msett";	
	public static final String DLP_FEATURE_POLICY_DTO_JSON_DLP_APP_CAT_LIST = "appct";
	public static final String DLP_FEATURE_POLICY_DTO_JSON_DLP_FILE_TYPE_CAT_LIST = "ftpct";	
	public static final String DLP_FEATURE_POLICY_DTO_JSON_DLP_CONF_CAT_LIST = "cfct";
	/**
	 * "dict" is used by three JSON constants: the dictionary list here,
	 * DLP_FEATURE_POLICY_DTO_JSON_DLP_DICIONARY and DAR_FEATURE_POLICY_DTO_JSON_DLP_DICIONARY.
	 */
	public static final String DLP_FEATURE_POLICY_DTO_JSON_DLP_DICTIONARY_LIST = "dict";	
	public static final String DLP_FEATURE_POLICY_DTO_JSON_DLP_DOMAIN_WHITE_LIST = "dmns";	
	public static final String DLP_FEATURE_POLICY_DTO_JSON_DLP_APP_WHITE_LIST = "appw";
	public static final String DLP_FEATURE_POLICY_DTO_JSON_DLP_NETWORK_SHARE_WHITE_LIST = "ntwksr";	
	
	public static final String DLP_FEATURE_POLICY_DTO_JSON_ENABLE_DLP = "dlp";	
	public static final String DLP_FEATURE_POLICY_DTO_JSON_DISABLE_PRINT_SCREEN = "dprtsc";
	public static final String DLP_FEATURE_POLICY_DTO_JSON_MONITOR_REMOVABLE_DRIVES = "mrmdrv";
	public static final String DLP_FEATURE_POLICY_DTO_JSON_MONITOR_NETWORK_SHARE = "mntwsr";
	public static final String DLP_FEATURE_POLICY_DTO_JSON_MONITOR_CLIPBOARD = "mcpbd";	
	public static final String DLP_FEATURE_POLICY_DTO_JSON_MONITOR_APPLICATIONS = "mapp";
	public static final String DLP_FEATURE_POLICY_DTO_JSON_MONITOR_FILE_TYPES = "mftp";
	public static final String DLP_FEATURE_POLICY_DTO_JSON_MONITOR_CONFIDENTIAL_DATA = "mcfd";	
	public static final String DLP_FEATURE_POLICY_DTO_JSON_MONITOR_DICTIONARY = "mdict";	
	public static final String DLP_FEATURE_POLICY_DTO_JSON_DICTIONARY_MATCH_WHOLE_WORD = "dmww";	
	public static final String DLP_FEATURE_POLICY_DTO_JSON_DICTIONARY_MATCH_CASE = "dmc";
	public static final String DLP_FEATURE_POLICY_DTO_JSON_ENABLE_PROMPT = "prmt";	
	public static final String DLP_FEATURE_POLICY_DTO_JSON_ENABLE_DOMAIN_WHITE_LIST = "edmn";	
	public static final String DLP_FEATURE_POLICY_DTO_JSON_ENABLE_APP_WHITE_LIST = "eappw";	
	public static final String DLP_FEATURE_POLICY_DTO_JSON_MONITOR_PRINTER_ACTIVITY = "mpact";	
	public static final String DLP_FEATURE_POLICY_DTO_JSON_ENABLE_NETWORK_SHARE_WHITE_LIST = "entwsr";
	public static final String DLP_FEATURE_POLICY_DTO_JSON_ENABLE_EMAIL_SCAN_OVER_SSL = "esos";
	
	/**
	 * "act" is also ETH_FEATURE_POLICY_DTO_JSON_ACTION_TYPE, so DLP action and ETH action type
	 * share one key.
	 */
	public static final String DLP_FEATURE_POLICY_DTO_JSON_ACTION = "act";
	
	/*Feature Policy Field Variables DLP Application Category List Settings*/
	public static final String DLP_FEATURE_POLICY_DTO_JSON_APP_CATEGORY = "apcat";
	/**
	 * The key "apps" is the same as the application-control applications key.
	 */
	public static final String DLP_FEATURE_POLICY_DTO_JSON_APPLICATION_LIST = "apps";
	public static final String DLP_FEATURE_POLICY_DTO_JSON_APPLICATION = "app";		
	public static final String DLP_FEATURE_POLICY_DTO_JSON_LOCAL_APP_ID = "lapid";	
	public static final String DLP_FEATURE_POLICY_DTO_JSON_PLATFORM = "ptfm";		
	public static final String DLP_FEATURE_POLICY_DTO_JSON_APPLICATION_IDS = "apids";	
	public static final String DLP_FEATURE_POLICY_DTO_JSON_APPLICATION_ID = "apid";
	public static final String DLP_FEATURE_POLICY_DTO_JSON_APPLICATION_NAME = "apnm";	
		
	/*Feature Policy Field Variables DLP File Type Category List Settings*/
	public static final String DLP_FEATURE_POLICY_DTO_JSON_FILE_TYPE_CATEGORY = "ftcat";
	public static final String DLP_FEATURE_POLICY_DTO_JSON_FILE_TYPE_LIST = "ftyps";	
	public static final String DLP_FEATURE_POLICY_DTO_JSON_FILE_TYPE= "ftyp";	
	public static final String DLP_FEATURE_POLICY_DTO_JSON_FILE_TYPE_NAME= "ftpn";
	
	/*Feature Policy Field Variables Dictionary List Settings*/
	public static final String DLP_FEATURE_POLICY_DTO_JSON_DLP_DICIONARY = "dict";
	/**
	 * "sts" is shared with DAR, application-control and drive-list status keys.
	 */
	public static final String DLP_FEATURE_POLICY_DTO_JSON_STATUS ="sts";
	public static final String DLP_FEATURE_POLICY_DTO_JSON_DICTIONARY_NAME ="dnm";
	public static final String DLP_FEATURE_POLICY_DTO_JSON_DLP_DICT_NAME_LOWER = "dictNameLower";
	public static final String DLP_FEATURE_POLICY_DTO_JSON_DESCRIPTION = "desc";
	public static final String DLP_FEATURE_POLICY_DTO_JSON_CONTENTS = "cont";
	
	/*Feature Policy Field Variables Confidential Categories List Settings*/
	public static final String DLP_FEATURE_POLICY_DTO_JSON_CATEGORY_ID = "ctid";	
	/**
	 * subcat, sctid, cntry, cntcd and cntid pair with dlpConfSubCategories, subCategoryId,
	 * dlpCountries, countryCode and countryId.
	 */
	public static final String DLP_FEATURE_POLICY_DTO_JSON_CONF_SUB_CATEGORIES = "subcat";
	public static final String DLP_FEATURE_POLICY_DTO_JSON_SUB_CATEGORY_ID = "sctid";	
	public static final String DLP_FEATURE_POLICY_DTO_JSON_COUNTRIES = "cntry";	
	public static final String DLP_FEATURE_POLICY_DTO_JSON_COUNTRY_CODE = "cntcd";	
	public static final String DLP_FEATURE_POLICY_DTO_JSON_COUNTRY_ID = "cntid";
	
	/*Feature Policy Field Variables Include List Settings*/
	public static final String DLP_FEATURE_POLICY_DTO_JSON_SUB_FOLDERS = "sbfldr";
	/**
	 * sbfldr pairs with subFolders and "path" with DLP_FEATURE_POLICY_DTO_FIELD_PATH, which has
	 * the same value.
	 */
	public static final String DLP_FEATURE_POLICY_DTO_JSON_PATH ="path";
	
	/**
	 * This dotted path is built as DLP_FEATURE_POLICY_DTO_FIELD_APPLICATION_IDS + DOT +
	 * DLP_FEATURE_POLICY_DTO_FIELD_APPLICATION_ID. It is one of the few paths that does not start
	 * with "settings".
	 */
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_APPLICATION_ID_QUERY ="applicationIDs.applicationId";
	
	/*Feature Policy JSON Field Variables Optical Settings*/	
	public static final String DLP_FEATURE_POLICY_DTO_JSON_FILE_CLASSIFICATION = "fclsprmt";	
	/**
	 * OCR is written as "ocr" in JSON.
	 */
	public static final String DLP_FEATURE_POLICY_DTO_JSON_OCR="ocr";

	
	
	
	
	/*Feature Policy Field Variables ETH*/	
	public static final String ETH_FEATURE_POLICY_DTO_FIELD_QUERY_ID = "queryId";
	/**
	 * These are the ETH search fields, whose JSON keys follow in the same order. queryId pairs
	 * with "qid", searchName with "snm", and "query" keeps the same value on both sides.
	 */
	public static final String ETH_FEATURE_POLICY_DTO_FIELD_SEARCH_NAME = "searchName";
	/**
	 * "description" is also DLP_FEATURE_POLICY_DTO_FIELD_DESCRIPTION, and both groups write it as
	 * "desc".
	 */
	public static final String ETH_FEATURE_POLICY_DTO_FIELD_DESCRIPTION = "description";
	public static final String ETH_FEATURE_POLICY_DTO_FIELD_QUERY = "query";
	public static final String ETH_FEATURE_POLICY_DTO_FIELD_ACTION_TYPE = "actionType";
	public static final String ETH_FEATURE_POLICY_DTO_FIELD_SEARCH_MODE = "searchMode";
	public static final String ETH_FEATURE_POLICY_DTO_FIELD_SEARCH_TYPE = "searchType";	
	public static final String ETH_FEATURE_POLICY_DTO_FIELD_SCAN_DATE = "scanDate";	
	public static final String ETH_FEATURE_POLICY_DTO_FIELD_EXPIRY_DATE = "expiryDate";	
	
	/**
	 * These ETH JSON keys include "act", which is the same as DLP_FEATURE_POLICY_DTO_JSON_ACTION.
	 */
	public static final String ETH_FEATURE_POLICY_DTO_JSON_QUERY_ID = "qid";
	public static final String ETH_FEATURE_POLICY_DTO_JSON_SEARCH_NAME = "snm";
	public static final String ETH_FEATURE_POLICY_DTO_JSON_DESCRIPTION = "desc";
	public static final String ETH_FEATURE_POLICY_DTO_JSON_QUERY = "query";
	public static final String ETH_FEATURE_POLICY_DTO_JSON_ACTION_TYPE = "act";
	public static final String ETH_FEATURE_POLICY_DTO_JSON_SEARCH_MODE = "srchmd";
	public static final String ETH_FEATURE_POLICY_DTO_JSON_SEARCH_TYPE = "srchtyp";	
	public static final String ETH_FEATURE_POLICY_DTO_JSON_SCAN_DATE = "scndt";	
	public static final String ETH_FEATURE_POLICY_DTO_JSON_EXPIRY_DATE = "expdt";
	
	
		
	
	/* DAR */
	/*Feature Policy Field Variables DAR*/
	public static final String DAR_FEATURE_POLICY_DTO_FIELD_SCAN_MODE = "scanMode";
	/**
	 * These are the DAR fields, whose JSON keys start at DAR_FEATURE_POLICY_DTO_JSON_SCAN_MODE.
	 * userDefinedDisctionarySettings is also a segment of all three
	 * FEATURE_POLICY_DTO_SCHEDULE_DLP_DICTIONARY_* paths and has to match them character for
	 * character.
	 */
	public static final String DAR_FEATURE_POLICY_DTO_FIELD_FILE_TYPE_SETTINGS = "darFileTypeSettings";
	public static final String DAR_FEATURE_POLICY_DTO_FIELD_CONF_CATEGORIES = "dlpConfCategories";
	public static final String DAR_FEATURE_POLICY_DTO_FIELD_UDD_SETTINGS = "userDefinedDisctionarySettings";
	public static final String DAR_FEATURE_POLICY_DTO_FIELD_DICTIONARY_MATCH_WHOLE_WORD = "dictionaryMatchWholeWord";
	public static final String DAR_FEATURE_POLICY_DTO_FIELD_DICTIONARY_MATCH_CASE = "dictionaryMatchCase";
	public static final String DAR_FEATURE_POLICY_DTO_FIELD_SCAN_PATHS = "scanPaths";
	public static final String DAR_FEATURE_POLICY_DTO_FIELD_EXCLUSIONS = "exclusions";
	public static final String DAR_FEATURE_POLICY_DTO_FIELD_FILE_TYPE = "darFileType";
	public static final String DAR_FEATURE_POLICY_DTO_FIELD_STATUS = "stutus";	
	/**
	 * This is the tenth table name, the only one declared among field names. DAR file-type entries
	 * use fileTypeId and mimeTypes, keyed "ftid" and "mtp".
	 */
	public static final String DAR_FILE_TYPE_DTO_TABLE_NAME = "darfiletypes";
	public static final String DAR_FEATURE_POLICY_DTO_FIELD_FILE_TYPE_ID = "fileTypeId";
	public static final String DAR_FEATURE_POLICY_DTO_FIELD_MIME_TYPES = "mimeTypes";	
	
	/*Feature Policy Json Key Variables DAR*/
	public static final String DAR_FEATURE_POLICY_DTO_JSON_SCAN_MODE = "smd";
	/**
	 * These are the DAR JSON keys, in the same order as the DAR fields. "sts" and "dict" are
	 * shared with the DLP keys.
	 */
	public static final String DAR_FEATURE_POLICY_DTO_JSON_FILE_TYPE_SETTINGS = "ftset";
	public static final String DAR_FEATURE_POLICY_DTO_JSON_CONF_CATEGORIES = "cnfct";
	public static final String DAR_FEATURE_POLICY_DTO_JSON_UDD_SETTINGS = "uddset";
	public static final String DAR_FEATURE_POLICY_DTO_JSON_DICTIONARY_MATCH_WHOLE_WORD = "mtchw";
	public static final String DAR_FEATURE_POLICY_DTO_JSON_DICTIONARY_MATCH_CASE = "mtchc";
	public static final String DAR_FEATURE_POLICY_DTO_JSON_SCAN_PATHS = "scpth";
	public static final String DAR_FEATURE_POLICY_DTO_JSON_EXCLUSIONS = "excl";
	public static final String DAR_FEATURE_POLICY_DTO_JSON_FILE_TYPE = "ftp";
	public static final String DAR_FEATURE_POLICY_DTO_JSON_STATUS = "sts";
	public static final String DAR_FEATURE_POLICY_DTO_JSON_FILE_TYPE_ID = "ftid";
	public static final String DAR_FEATURE_POLICY_DTO_JSON_MIME_TYPES = "mtp";	
	public static final String DAR_FEATURE_POLICY_DTO_JSON_DLP_DICIONARY = "dict";
	
	
	/* INTERNET */
	
	public static final String INTERNET_FEATURE_POLICY_DTO_FIELD_PROXY_STATUS = "proxyStatus";
	/**
	 * These are the internet proxy fields; their JSON keys start at
	 * FEATURE_POLICY_DTO_JSON_PROXY_STATUS, whose constant names drop the INTERNET_ prefix.
	 * proxyStatus pairs with "pxyst", proxyType with "pxytyp", proxyServer with "pxyser",
	 * proxyPort with "pxyprt" and username with "unm".
	 */
	public static final String INTERNET_FEATURE_POLICY_DTO_FIELD_PROXY_TYPE = "proxyType";
	public static final String INTERNET_FEATURE_POLICY_DTO_FIELD_PROXY_SERVER = "proxyServer";
	public static final String INTERNET_FEATURE_POLICY_DTO_FIELD_PROXY_PORT = "proxyPort";	
	/**
	 * "username" is all lowercase, while the backup field is "userName". Java string equality is
	 * case-sensitive, so the two never compare equal.
	 */
	public static final String INTERNET_FEATURE_POLICY_DTO_FIELD_USER_NAME = "username";	
	public static final String INTERNET_FEATURE_POLICY_DTO_FIELD_PSWD = "password";
	
	/*Internet Feature Policy Json Key Variables*/
	public static final String FEATURE_POLICY_DTO_JSON_PROXY_STATUS = "pxyst";
	public static final String FEATURE_POLICY_DTO_JSON_PROXY_TYPE = "pxytyp";
	public static final String FEATURE_POLICY_DTO_JSON_PROXY_SERVER = "pxyser";
	public static final String FEATURE_POLICY_DTO_JSON_PROXY_PORT = "pxyprt";	
	public static final String FEATURE_POLICY_DTO_JSON_USERNAME = "unm";	
	
	/*Firewall Feature Policy Json Key Variables*/
	public static final String FEATURE_POLICY_DTO_JSON_FIREWALL_STATUS = "fwst";
	/**
	 * These firewall JSON keys pair in order with the firewall fields. "stio" is the JSON key for
	 * statusInOut.
	 */
	public static final String FEATURE_POLICY_DTO_JSON_FIREWALL_LEVEL = "fwlvl";
	public static final String FEATURE_POLICY_DTO_JSON_NOTIFY_USER_ON_VIOLATION = "nuov";
	public static final String FEATURE_POLICY_DTO_JSON_FIREWALL_REPORT = "fwrpt";
	public static final String FEATURE_POLICY_DTO_JSON_MONITOR_WIFI = "monwf";
	public static final String FEATURE_POLICY_DTO_JSON_EXCEPTIONS = "expt";
	public static final String FEATURE_POLICY_DTO_JSON_EXCEPTION_GUID = "exid";
	public static final String FEATURE_POLICY_DTO_JSON_EXCEPTION_STATUS = "exst";
	public static final String FEATURE_POLICY_DTO_JSON_EXCEPTION_NAME = "exnm";
	public static final String FEATURE_POLICY_DTO_JSON_PROTOCOL = "prtcl";
	public static final String FEATURE_POLICY_DTO_JSON_DIRECTION = "dir";
	public static final String FEATURE_POLICY_DTO_JSON_ACTION = "actn";
	public static final String FEATURE_POLICY_DTO_JSON_LOCAL_IP_ADDRESS_TYPE = "lipty";
	public static final String FEATURE_POLICY_DTO_JSON_LOCAL_IP_ADDRESS_START = "lips";
	public static final String FEATURE_POLICY_DTO_JSON_LOCAL_IP_ADDRESS_END = "lipe";
	public static final String FEATURE_POLICY_DTO_JSON_LOCAL_PORT_TYPE = "lpty";
	public static final String FEATURE_POLICY_DTO_JSON_LOCAL_PORT_START = "lps";
	public static final String FEATURE_POLICY_DTO_JSON_LOCAL_PORT_END = "lpe";
	public static final String FEATURE_POLICY_DTO_JSON_LOCAL_PORT_RANGE = "lprng";
	public static final String FEATURE_POLICY_DTO_JSON_REMOTE_IP_ADDRESS_TYPE = "ripty";
	public static final String FEATURE_POLICY_DTO_JSON_REMOTE_IP_ADDRESS_START = "rips";
	public static final String FEATURE_POLICY_DTO_JSON_REMOTE_IP_ADDRESS_END = "ripe";
	public static final String FEATURE_POLICY_DTO_JSON_REMOTE_PORT_TYPE = "rpty";
	public static final String FEATURE_POLICY_DTO_JSON_REMOTE_PORT_START = "rps";
	public static final String FEATURE_POLICY_DTO_JSON_REMOTE_PORT_END = "rpe";
	public static final String FEATURE_POLICY_DTO_JSON_REMOTE_PORT_RANGE = "rprng";
	/**
	 * The JSON constant is named ALL_APPS_SPECIFIED_CONDITION, with an extra ALL_, so its suffix
	 * does not match the field constant's.
	 */
	public static final String FEATURE_POLICY_DTO_JSON_ALL_APPS_SPECIFIED_CONDITION = "allapp";
	public static final String FEATURE_POLICY_DTO_JSON_APPS_SPECIFIED_PATH = "apsppath";
	public static final String FEATURE_POLICY_DTO_JSON_DOMAIN_LIST = "dmnlst";
	public static final String FEATURE_POLICY_DTO_JSON_IS_DEFAULT_EXCEPTION = "dfexpt";
	public static final String FEATURE_POLICY_DTO_JSON_ICMP_SETTINGS = "isett";
	public static final String FEATURE_POLICY_DTO_JSON_ICMP_NAME = "inm";
	public static final String FEATURE_POLICY_DTO_JSON_ICMP_TYPE = "ity";
	public static final String FEATURE_POLICY_DTO_JSON_STATUS_IN_OUT = "stio";//status bound with both in and out
	
	/*Email Protection Feature Policy Json Key Variables*/	
	public static final String FEATURE_POLICY_DTO_JSON_EMAIL_PROTECTION = "eprt";
	/**
	 * These email-protection JSON keys follow the field order, from trustedEmailClients ("trecli")
	 * to outgoingMailSmtpPortSsl ("smtpssl").
	 */
	public static final String FEATURE_POLICY_DTO_JSON_TRUSTED_EMAIL_CLIENTS = "trecli";
	public static final String FEATURE_POLICY_DTO_JSON_SPAM_PROTECTION = "sprot";
	public static final String FEATURE_POLICY_DTO_JSON_SPAM_PROTECTION_LEVEL = "sprotl";
	public static final String FEATURE_POLICY_DTO_JSON_ENABLE_WHITE_LIST = "enwhl";
	public static final String FEATURE_POLICY_DTO_JSON_EMAIL_WHITE_LIST = "emwhl";
	public static final String FEATURE_POLICY_DTO_JSON_ENABLE_BLACK_LIST = "enbkl";
	public static final String FEATURE_POLICY_DTO_JSON_EMAIL_BLACK_LIST = "embkl";
	public static final String FEATURE_POLICY_DTO_JSON_ATTACHMENT_CONTROL = "atctrl";
	public static final String FEATURE_POLICY_DTO_JSON_BLOCK_ATTACHMENT_WITH_MULTIPLE_EXT = "batmext";
	public static final String FEATURE_POLICY_DTO_JSON_BLOCK_VULNERABLE_EMAILS = "bvulem";
	public static final String FEATURE_POLICY_DTO_JSON_BLOCK_ATTACHMENT_TYPE = "batty";
	public static final String FEATURE_POLICY_DTO_JSON_USER_SPECIFIED_EXTENSIONS = "urspext";
	public static final String FEATURE_POLICY_DTO_JSON_EMAIL_SCANNING_OVER_SSL = "scnssl";
	public static final String FEATURE_POLICY_DTO_JSON_EMAIL_SCANNING_CONFIGURE_PORT = "portcnf";
	public static final String FEATURE_POLICY_DTO_JSON_EMAIL_PORT_POP3 = "pop3";
	public static final String FEATURE_POLICY_DTO_JSON_EMAIL_PORT_IMAP = "imap";
	public static final String FEATURE_POLICY_DTO_JSON_EMAIL_SSL_PORT_POP3 = "pop3ssl";
	public static final String FEATURE_POLICY_DTO_JSON_EMAIL_SSL_PORT_IMAP = "imapssl";
	public static final String FEATURE_POLICY_DTO_JSON_EMAIL_SMTP_PORT = "smtp";	
	public static final String FEATURE_POLICY_DTO_JSON_EMAIL_SMTP_PORT_SSL = "smtpssl";
	
	/*Tuneup Feature Policy Json Key Variables*/
	public static final String FEATURE_POLICY_DTO_JSON_TUNEUP_SCHEDULE_SETTINGS = "tset";
	/**
	 * tuneupSettingsType pairs with "tty". The keys that follow belong to the shared schedule
	 * fields; FEATURE_POLICY_DTO_JSON_FREQUENCY has the same value as the update frequency key.
	 */
	public static final String FEATURE_POLICY_DTO_JSON_TUNEUP_SETTINGS_TYPE = "tty";
	public static final String FEATURE_POLICY_DTO_JSON_SCHEDULE_SCAN = "shscn";	
	public static final String FEATURE_POLICY_DTO_JSON_SCHEDULE_CONFIGURATION = "shcfg";
	public static final String FEATURE_POLICY_DTO_JSON_FREQUENCY = "freq";
	public static final String FEATURE_POLICY_DTO_JSON_SCHEDULE_WEEK_DAY = "wkdy";
	/**
	 * These constants end in START_HRS, START_MIN and REPEAT_WKS, while their field partners end
	 * in START_HOUR, START_MINUTE and REPEAT_WEEKS, so the pairs are matched by meaning rather
	 * than by suffix.
	 */
	public static final String FEATURE_POLICY_DTO_JSON_SCHEDULE_START_HRS = "shr";
	public static final String FEATURE_POLICY_DTO_JSON_SCHEDULE_START_MIN = "smin";
	public static final String FEATURE_POLICY_DTO_JSON_SCHEDULE_REPEAT_SCAN = "rptsc";
	public static final String FEATURE_POLICY_DTO_JSON_SCHEDULE_REPEAT_HRS = "rpthr";
	public static final String FEATURE_POLICY_DTO_JSON_SCHEDULE_OFFLINE_NOTIFICATION = "rtiim";
	public static final String FEATURE_POLICY_DTO_JSON_SCHEDULE_REPEAT_WKS = "rptwks";	
	
	
	/**
	 * "cset" pairs with FEATURE_POLICY_DTO_FIELD_CLIENT_SCAN_SCHEDULE_SETTINGS
	 * ("clientScanScheduleSettings").
	 */
	public static final String FEATURE_POLICY_DTO_JSON_CLIENT_SCAN_SCHEDULE_SETTINGS = "cset";	
	/*Asset Management Schedule Feature Policy Json Key Variables*/
	public static final String FEATURE_POLICY_DTO_FIELD_SCHEDULE_ASSET_SETTINGS_TRACK="trackAssetType";
	public static final String FEATURE_POLICY_DTO_JSON_ASSET_TRACK="trkch";	
	public static final String FEATURE_POLICY_DTO_JSON_ASSET_MAMAGEMENT_SCHEDULE_SETTINGS="ast";
	
	/*Vulnerability Management Schedule Feature Policy Json Key Variables*/
	public static final String FEATURE_POLICY_DTO_JSON_VULNERABILITY_SCAN_SCHEDULE_SETTINGS="vsset";
	/**
	 * "sev" is also FEATURE_POLICY_DTO_JSON_PATCH_SCAN_SEVERITY, and "scanSeverity" is also
	 * FEATURE_POLICY_DTO_FIELD_PATCH_SCAN, so vulnerability and patch scans share both names.
	 */
	public static final String FEATURE_POLICY_DTO_JSON_ENABLE_SCHEDULE_SCAN="enshscn";
	public static final String FEATURE_POLICY_DTO_JSON_VULNERABILITY_SCAN_SEVERITY = "sev";
	public static final String FEATURE_POLICY_DTO_FIELD_VULNERABILITY_SCAN_SEVERITY = "scanSeverity";
	
	
	
	/*ETH Feature Policy Json Key Variables*/
	public static final String FEATURE_POLICY_DTO_JSON_ETH_SCAN_SCHEDULE_SETTINGS = "ethst";
	/*Feature Policy Field Variables ETH*/	
	public static final String FEATURE_POLICY_DTO_FIELD_ETH_SEARCH = "ethSearchList";
	/**
	 * ethSearchList pairs with "search". FEATURE_POLICY_DTO_ETH_SEARCH_ID_QUERY is "settings" +
	 * DOT + "ethSearchList" + DOT + DB_REF_ID.
	 */
	public static final String FEATURE_POLICY_DTO_JSON_ETH_SEARCH = "search";
	public static final String FEATURE_POLICY_DTO_ETH_SEARCH_ID_QUERY = "settings.ethSearchList.$id";
	
	
	/*DLP Schedule Feature Policy Query Keys*/
	public static final String FEATURE_POLICY_DTO_SCHEDULE_DLP_DICTIONARY_QUERY = "settings.dataAtRestScanSettings.dataAtRestScanSettings.userDefinedDisctionarySettings";
	/**
	 * These three paths start with "settings" + "." + "dataAtRestScanSettings" (schedule holder) +
	 * "." + "dataAtRestScanSettings" (DAR settings) + "." + "userDefinedDisctionarySettings". They
	 * then add "dlpDictionary.$id" for the id form or "status" for the status form.
	 */
	public static final String FEATURE_POLICY_DTO_SCHEDULE_DLP_DICTIONARY_ID_QUERY = "settings.dataAtRestScanSettings.dataAtRestScanSettings.userDefinedDisctionarySettings.dlpDictionary.$id";
	public static final String FEATURE_POLICY_DTO_SCHEDULE_DLP_DICTIONARY_STATUS_QUERY = "settings.dataAtRestScanSettings.dataAtRestScanSettings.userDefinedDisctionarySettings.status";
	
	/*DLP Feature Policy Query Keys*/
	public static final String FEATURE_POLICY_DTO_DLP_ENABLE_QUERY = "settings.dlpMasterSettings.enableDLP";
	/**
	 * The id path is "settings" + "." + DLP_FEATURE_POLICY_DTO_FIELD_DLP_DICTIONARY_LIST + "." +
	 * DLP_FEATURE_POLICY_DTO_FIELD_DLP_DICIONARY + "." + DB_REF_ID. The status path swaps the last
	 * two segments for DLP_FEATURE_POLICY_DTO_FIELD_STATUS.
	 */
	public static final String FEATURE_POLICY_DTO_DLP_DICTIONARY_ID_QUERY  = "settings.dlpDictionaryList.dlpDictionary.$id";
	public static final String FEATURE_POLICY_DTO_DLP_DICTIONARY_STATUS_QUERY  = "settings.dlpDictionaryList.status";
	/**
	 * This path is "settings" + "." + "deviceExceptionList" + "." + "device" + "." + "$id", built
	 * from the device-control field names although its constant name contains DLP.
	 */
	public static final String FEATURE_POLICY_DTO_DLP_DEVICE_CONTROL_ID_QUERY  = "settings.deviceExceptionList.device.$id";
	
	/**
	 * These two paths are "settings" + DOT followed by FEATURE_POLICY_DTO_FIELD_NOTIFICATIONS or
	 * FEATURE_POLICY_DTO_FIELD_VIRUS_DEFINITION.
	 */
	public static final String FEATURE_POLICY_DTO_MISCELLANEOUS_SETTINGS_NOTIFICATIONS_QUERY = "settings.notifications";
	public static final String FEATURE_POLICY_DTO_MISCELLANEOUS_SETTINGS_VIRUS_DEFINITION_QUERY = "settings.virusDefinition";
	/**
	 * The list is fixed at four Byte values in ascending order, and calling add, set or remove on
	 * it throws UnsupportedOperationException. contains(3) returns false because the int boxes to
	 * Integer, so callers must pass a Byte, for example contains((byte) 3).
	 */
	public static final List<Byte>MISCELLANEOUS_SETTINGS_POLICY_VIRUSDEF_LIST = Collections.unmodifiableList(Arrays.asList((byte)0,(byte)3,(byte)7,(byte)15));
	
	/*Update Settings Id*/
	public static final String FEATURE_POLICY_DTO_UPDATE_SETTINGS_UPDATE_MANAGER_BASIC_INFO_LIST_QUERY = "settings.updateManagerBasicInfoList";
	/**
	 * The GUID path extends the list path by DOT + FEATURE_POLICY_DTO_FIELD_UPDATE_MANAGER_GUID:
	 * "settings.updateManagerBasicInfoList" + "." + "umGUID".
	 */
	public static final String FEATURE_POLICY_DTO_UPDATE_SETTINGS_UPDATE_MANAGER_GUID_QUERY = "settings.updateManagerBasicInfoList.umGUID";	
	
	/*Application Control Schedule Feature Policy Json Key Variables*/
	public static final String FEATURE_POLICY_DTO_FIELD_APPLICATION_CONTROL_SCHEDULE_SETTINGS = "appControlScheduleSettings";	
	/**
	 * appControlScheduleSettings pairs with "appctl", appScanType with "sctyp" and scanPriority
	 * with "scpr". protType and notifyUser pair with "prot" and "ntusr", while the web-security
	 * notifyUser uses "nfyusr".
	 */
	public static final String FEATURE_POLICY_DTO_FIELD_SCHEDULE_APPLICATION_CONTROL_SETTINGS_APP_SCAN_TYPE = "appScanType";
	public static final String FEATURE_POLICY_DTO_FIELD_SCHEDULE_APPLICATION_CONTROL_SETTINGS_SCAN_PRIORITY = "scanPriority";
	public static final String FEATURE_POLICY_DTO_FIELD_APPLICATION_CONTROL_DTO_PROT_TYPE = "protType";
	public static final String FEATURE_POLICY_DTO_FIELD_APPLICATION_CONTROL_DTO_NOTIFY_USER = "notifyUser";
	public static final String FEATURE_POLICY_DTO_JSON_APPLICATION_CONTROL_SCHEDULE_SETTINGS = "appctl";
	public static final String FEATURE_POLICY_DTO_JSON_APP_SCAN_TYPE = "sctyp";
	public static final String FEATURE_POLICY_DTO_JSON_SCAN_PRIORITY = "scpr";
	public static final String FEATURE_POLICY_DTO_JSON_PROT_TYPE = "prot";
	public static final String FEATURE_POLICY_DTO_JSON_NTFY_USER = "ntusr";
	public static final String FEATURE_POLICY_DTO_FIELD_APPLICATION_CONTROL_DTO_NAME = "applicationControlSettings";
	/**
	 * In this block several FIELD constants hold short keys identical to their JSON partners, such
	 * as "cid", "cat", "sbct", "apps", "appid" and "nm". Category id and parent category id are
	 * both "cid", so the two cannot be told apart by key.
	 */
	public static final String FEATURE_POLICY_DTO_FIELD_APPLICATION_CONTROL_CATEGORY_ID = "cid";
	public static final String FEATURE_POLICY_DTO_FIELD_APPLICATION_CONTROL_PARENT_CATEGORY_ID = "cid";
	public static final String FEATURE_POLICY_DTO_FIELD_APPLICATION_CONTROL_STATUS = "sts";
	public static final String FEATURE_POLICY_DTO_FIELD_APPLICATION_CONTROL_STATUS1 = "appStatus1";
	public static final String FEATURE_POLICY_DTO_FIELD_APPLICATION_CONTROL_CATEGORY_LIST = "cat";
	/**
	 * Unlike the short keys around it, "applicationSubCatList" pairs with "subcatlts" and
	 * "customApplication" pairs with "custapp".
	 */
	public static final String FEATURE_POLICY_DTO_FIELD_APPLICATION_CONTROL_SUB_CATEGORY_LIST = "applicationSubCatList";
	public static final String FEATURE_POLICY_DTO_FIELD_APPLICATION_CONTROL_APPLICATION_ID = "appid";
	public static final String FEATURE_POLICY_DTO_FIELD_APPLICATION_CONTROL_APPLICATION_NAME = "nm";
	public static final String FEATURE_POLICY_DTO_FIELD_APPLICATION_CONTROL_SUB_CATEGORY_ID = "sbctid";
	public static final String FEATURE_POLICY_DTO_FIELD_APPLICATION_CONTROL_SUB_CATEGORY_NAME = "nm";
	public static final String FEATURE_POLICY_DTO_FIELD_APPLICATION_CONTROL_APPLICATIONS = "apps";
	public static final String FEATURE_POLICY_DTO_FIELD_APPLICATION_CONTROL_SUBCAT_LIST = "sbct";
	public static final String FEATURE_POLICY_DTO_FIELD_APPLICATION_CONTROL_CUSTOM_APPLICATION = "customApplication";
	/**
	 * These are the baseline fields, which pair in order with the JSON keys from "blflg" to
	 * "blstg".
	 */
	public static final String FEATURE_POLICY_DTO_FIELD_BASELINE_FLAG = "baselineFlag";
	public static final String FEATURE_POLICY_DTO_FIELD_BASELINE_AUTHORIZATION_STATUS = "baselineAuthorizationStatus";
	public static final String FEATURE_POLICY_DTO_FIELD_BASELINE_MODE = "baselineMode";
	public static final String FEATURE_POLICY_DTO_FIELD_BASELINE_NOTIFICATION_STATUS = "baselineNotification";
	public static final String FEATURE_POLICY_DTO_FIELD_BASELINE_IDS = "baselineIds";
	public static final String FEATURE_POLICY_DTO_FIELD_BASELINE_SETTINGS = "baselineSettings";
	public static final String FEATURE_POLICY_DTO_JSON_APPLICATION_CONTROL_CATEGORY_ID = "cid";
	public static final String FEATURE_POLICY_DTO_JSON_APPLICATION_CONTROL_SUB_CATEGORY_ID = "sbctid";
	public static final String FEATURE_POLICY_DTO_JSON_APPLICATION_CONTROL_SUB_CATEGORY_NAME = "nm";
	public static final String FEATURE_POLICY_DTO_JSON_APPLICATION_CONTROL_APPLICATION_ID = "appid";
	public static final String FEATURE_POLICY_DTO_JSON_APPLICATION_CONTROL_APPLICATION_NAME = "nm";
	public static final String FEATURE_POLICY_DTO_JSON_APPLICATION_CONTROL_STATUS = "sts";
	public static final String FEATURE_POLICY_DTO_JSON_APPLICATION_CONTROL_CATEGORY = "cat";
	public static final String FEATURE_POLICY_DTO_JSON_APPLICATION_CONTROL_SUB_CATEGORY_LIST = "subcatlts";
	public static final String FEATURE_POLICY_DTO_JSON_APPLICATION_CONTROL_APPLICATIONS = "apps";
	public static final String FEATURE_POLICY_DTO_JSON_APPLICATION_CONTROL_SUBCAT_LIST = "sbct";
	public static final String FEATURE_POLICY_DTO_JSON_APPLICATION_CONTROL_CUSTOM_APPLICATION = "custapp";
	public static final String FEATURE_POLICY_DTO_JSON_BASELINE_FLAG = "blflg";
	public static final String FEATURE_POLICY_DTO_JSON_BASELINE_AUTHORIZATION_STATUS = "athsts";
	public static final String FEATURE_POLICY_DTO_JSON_BASELINE_MODE = "blmd";
	public static final String FEATURE_POLICY_DTO_JSON_BASELINE_NOTIFICATION_STATUS = "blnotf";
	public static final String FEATURE_POLICY_DTO_JSON_BASELINE_IDS = "blids";
	public static final String FEATURE_POLICY_DTO_JSON_BASELINE_SETTINGS = "blstg";
	
	/**
	 * These are the two application-control table names, the last of the ten _TABLE_NAME
	 * constants.
	 */
	public static final String APPLICATION_CONTROL_DTO_APPLICATION_CATEGORY_TABLE_NAME = "appctrl_categories";
	public static final String APPLICATION_CONTROL_DTO_SUB_CATEGORY_TABLE_NAME = "appctrl_sub_categories";
	/**
	 * This path is FEATURE_POLICY_DTO_FIELD_APPLICATION_CONTROL_CUSTOM_APPLICATION + DOT +
	 * DB_REF_ID, that is "customApplication" + "." + "$id".
	 */
	public static final String QUERY_APPLICATION_CONTROL_CUSTOM_APPLICATION_ID = "customApplication.$id";
	public static final String QUERY_APPLICATION_CONTROL_CONTROL_CATEGORY = "settings.cat";
	/**
	 * Built as "settings" + "." + "cat" + "." + "sbct" + "." + "apps" + "." + "customApplication"
	 * + "." + "$id". QUERY_APPLICATION_CONTROL_CONTROL_SUB_CATEGORY is its prefix up to "sbct",
	 * and QUERY_APPLICATION_CONTROL_APPS is its tail from "apps".
	 */
	public static final String QUERY_APPLICATION_CONTROL_CUSTOM_APP = "settings.cat.sbct.apps.customApplication.$id";
	public static final String QUERY_APPLICATION_CONTROL_APPS = "apps.customApplication.$id";
	/**
	 * The middle segment equals DOLLAR, so the path reads "apps" + DOT + DOLLAR + DOT + "nm". Its
	 * first and last segments are the applications and application-name keys.
	 */
	public static final String UPDATE_QUERY_CUSTOM_APP_NAME = "apps.$.nm";
	public static final String QUERY_APPLICATION_CONTROL_APP_ID = "apps.appid";
	public static final String QUERY_APPLICATION_PROT_TYPE = "settings.protType";
	public static final String QUERY_APPLICATION_CONTROL_CONTROL_SUB_CATEGORY ="settings.cat.sbct";
	public static final String QUERY_APPLICATION_CONTROL_BASELINE_IDS = "settings.baselineSettings.baselineIds";	
	/**
	 * The value ends in DOT, so the path is complete only once a field name is appended. For
	 * example, appending "x" gives "settings.baselineSettings.baselineIds.$.x".
	 */
	public static final String QUERY_APPLICATION_CONTROL_BASELINE_GUID = "settings.baselineSettings.baselineIds.$.";
	/**
	 * This hyphenated lower-case label differs in form from the other keys and is not part of any
	 * FIELD/JSON pair.
	 */
	public static final String LOCALIZATION_STRING_USER_ADDED_APPS = "lbl-user-added-apps";
	
	/**
	 * Each desktop-shortcut pair has its JSON key declared first: safebnk with safeBankingShortcut
	 * and secbrws with secureBrowserShortcut.
	 */
	public static final String FEATURE_POLICY_DTO_JSON_DESKTOP_SHORTCUTS_SAFE_BANKING ="safebnk";
	public static final String FEATURE_POLICY_DTO_FIELD_DESKTOP_SHORTCUTS_SAFE_BANKING ="safeBankingShortcut";
	public static final String FEATURE_POLICY_DTO_JSON_DESKTOP_SHORTCUTS_SECURE_BROWSE ="secbrws";
	public static final String FEATURE_POLICY_DTO_FIELD_DESKTOP_SHORTCUTS_SECURE_BROWSE ="secureBrowserShortcut";
	
	/**
	 * vdbValidityInDays pairs with "vdbval".
	 */
	public static final String FEATURE_POLICY_DTO_JSON_VDB_VALIDITY_IN_DAYS ="vdbval"; 
	public static final String FEATURE_POLICY_DTO_FIELD_VDB_VALIDITY_IN_DAYS="vdbValidityInDays";
	
	/**
	 * These two bounds go together, with MIN_VALUE 1 below MAX_VALUE 30. Nothing here applies them
	 * to a field.
	 */
	public static final int FEATURE_POLICY_DTO_MISC_TRAY_ICON_CONFIGURATION_MAX_VALUE= 30;
	public static final int FEATURE_POLICY_DTO_MISC_TRAY_ICON_CONFIGURATION_MIN_VALUE= 1;

	/*Patch Management Schedule Patch Server Feature Policy Json Key Variables*/
	public static final String FEATURE_POLICY_DTO_JSON_PATCH_SERVER_STATUS="pmsts";
	/**
	 * These patch-server JSON keys pair in order with the FIELD constants below: pmsts with
	 * pmServerStatus through hrs with repeatHours.
	 */
	public static final String FEATURE_POLICY_DTO_JSON_PATCH_SERVER_ROAMING_STATUS="pmroam";
	public static final String FEATURE_POLICY_DTO_JSON_PATCH_SERVER_IP="srv";
	public static final String FEATURE_POLICY_DTO_JSON_PATCH_SERVER_PORT="prt";
	public static final String FEATURE_POLICY_DTO_JSON_SSL_ENABLED="ssl";
	public static final String FEATURE_POLICY_DTO_JSON_PATCH_SERVER_GUID="pguid";
	public static final String FEATURE_POLICY_DTO_JSON_HOURS="hrs";
	
	public static final String FEATURE_POLICY_DTO_FIELD_PATCH_SERVER_STATUS="pmServerStatus";
	public static final String FEATURE_POLICY_DTO_FIELD_PATCH_SERVER_ROAMING_STATUS="pmServerRoaming";
	public static final String FEATURE_POLICY_DTO_FIELD_PATCH_SERVER_IP="pmServerIp";
	public static final String FEATURE_POLICY_DTO_FIELD_PATCH_SERVER_PORT="pmServerPort";
	public static final String FEATURE_POLICY_DTO_FIELD_SSL_ENABLED="sslEnabled";
	public static final String FEATURE_POLICY_DTO_FIELD_PATCH_SERVER_GUID="patchServerGruid";
	public static final String FEATURE_POLICY_DTO_FIELD_HOURS="repeatHours";
	
	/*Patch Management Schedule Feature Policy Json Key Variables*/
	public static final String FEATURE_POLICY_DTO_JSON_PATCH_SCAN_SCHEDULE_SETTINGS = "pmset";
	/**
	 * "sev" equals the vulnerability-scan severity key. "scm" and "scpr" are repeated by
	 * FEATURE_POLICY_DTO_JSON_PATCH_SCAN_MODE_OD and _PRIOROTY_OD.
	 */
	public static final String FEATURE_POLICY_DTO_JSON_PATCH_SCAN_SEVERITY = "sev";
	public static final String FEATURE_POLICY_DTO_JSON_PATCH_SCAN_MODE = "scm";
	public static final String FEATURE_POLICY_DTO_JSON_AUTO_INSTALL_PATCH = "autint";
	public static final String FEATURE_POLICY_DTO_JSON_PATCH_SEVERITY = "psev";
	public static final String FEATURE_POLICY_DTO_JSON_AUTO_RESTART = "autrest";
	
	/**
	 * FEATURE_POLICY_DTO_FIELD_PATCH_SCAN holds "scanSeverity" and pairs with "sev".
	 * FEATURE_POLICY_DTO_FIELD_PATCH_SEVERITY ("patchSeverity") pairs with "psev".
	 */
	public static final String FEATURE_POLICY_DTO_FIELD_PATCH_SCAN = "scanSeverity";
	public static final String FEATURE_POLICY_DTO_FIELD_PATCH_SCAN_PRIORITY = "scanPriority";
	public static final String FEATURE_POLICY_DTO_FIELD_AUTO_INSTALL_PATCH = "autoInstallPatch";
	public static final String FEATURE_POLICY_DTO_FIELD_PATCH_SEVERITY = "patchSeverity";
	public static final String FEATURE_POLICY_DTO_FIELD_AUTO_RESTART = "autoRestart";
	
	/**
	 * "regularExpression" pairs with the JSON key "regex", while
	 * DLP_FEATURE_POLICY_DTO_FIELD_REGEX is the field name "regex" and pairs with "rgx". The same
	 * string is a JSON key in one pair and a field name in the other.
	 */
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_COUNTRY_REGEX = "regularExpression";
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_THREAT_TYPE = "threatType";
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_IS_ADDITIONAL_CHECK = "isAdditionalCheck";
	
	/**
	 * checkType, minLength and subcategoryName pair with "chtp", "len" and "sctnm".
	 */
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_CHECK_TYPE = "checkType";
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_MINIMUM_LENGTH = "minLength";
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_SUBCATEGORY_NAME = "subcategoryName";
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_REGEX = "regex";
	
	/**
	 * localization1 and localization2 pair with "loc1" and "loc2".
	 */
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_LOCALIZATION1 = "localization1";
	public static final String DLP_FEATURE_POLICY_DTO_FIELD_LOCALIZATION2 = "localization2";
	
	public static final String DLP_FEATURE_POLICY_DTO_JSON_COUNTRY_NAME = "cntnm";
	public static final String DLP_FEATURE_POLICY_DTO_JSON_COUNTRY_REGEX = "regex";
	public static final String DLP_FEATURE_POLICY_DTO_JSON_THREAT_TYPE = "thrt";
	public static final String DLP_FEATURE_POLICY_DTO_JSON_IS_ADDITIONAL_CHECK = "addChk";
	
	public static final String DLP_FEATURE_POLICY_DTO_JSON_CHECK_TYPE = "chtp";
	public static final String DLP_FEATURE_POLICY_DTO_JSON_MINIMUM_LENGTH = "len";
	public static final String DLP_FEATURE_POLICY_DTO_JSON_SUBCATEGORY_NAME = "sctnm";
	public static final String DLP_FEATURE_POLICY_DTO_JSON_REGEX = "rgx";
	
	public static final String DLP_FEATURE_POLICY_DTO_JSON_LOCALIZATION1 = "loc1";
	public static final String DLP_FEATURE_POLICY_DTO_JSON_LOCALIZATION2 = "loc2";
	
	/**
	 * These _OD keys repeat FEATURE_POLICY_DTO_JSON_PATCH_SCAN_MODE ("scm") and
	 * FEATURE_POLICY_DTO_JSON_SCAN_PRIORITY ("scpr") value for value.
	 */
	public static final String FEATURE_POLICY_DTO_JSON_PATCH_SCAN_MODE_OD = "scm";
	public static final String FEATURE_POLICY_DTO_JSON_PATCH_SCAN_PRIOROTY_OD = "scpr";
	
	
	/*FAM*/
		
	public static final String FEATURE_POLICY_DTO_FIELD_FAM_STATUS = "famStatus";
    /**
     * These are the FAM fields, which pair in order with the JSON keys from "famst" to "cfldrpth".
     * driveList and inheritGlobalPath are also segments of the FAM query paths at the end.
     */
    public static final String FEATURE_POLICY_DTO_FIELD_DRIVE_LIST = "driveList";
    public static final String FEATURE_POLICY_DTO_FIELD_INHERIT_GLOBAL_PATH = "inheritGlobalPath";
    public static final String FEATURE_POLICY_DTO_FIELD_DEFAULT_FOLDER_PATHS = "defFolderPaths";
    public static final String FEATURE_POLICY_DTO_FIELD_CUSTOM_FOLDER_PATHS = "custFolderPaths";
    
    public static final String FEATURE_POLICY_DTO_JSON_FAM_STATUS = "famst";
    public static final String FEATURE_POLICY_DTO_JSON_DRIVE_LIST = "drvlst";
    public static final String FEATURE_POLICY_DTO_JSON_INHERIT_GLOBAL_PATH = "inhrtgblpth";
    public static final String FEATURE_POLICY_DTO_JSON_DEFAULT_FOLDER_PATHS = "dfldrpth";
    public static final String FEATURE_POLICY_DTO_JSON_CUSTOM_FOLDER_PATHS = "cfldrpth";
    
    /*Feature Policy Field Variables Drive List*/
    public static final String FEATURE_POLICY_DTO_FIELD_DRIVE_TYPE = "driveType";
    /**
     * "status" equals DLP_FEATURE_POLICY_DTO_FIELD_STATUS. driveType and status pair with "drvty"
     * and "sts".
     */
    public static final String FEATURE_POLICY_DTO_FIELD_STATUS = "status";
     
    /*Feature Policy Field Variables Inherit Global Extensions*/    
     public static final String FEATURE_POLICY_DTO_FIELD_COPY = "copy";
     /**
      * copy, extChange and del pair with "copy", "extchg" and "del", so copy and del keep
      * identical values on both sides. inheritGlobal, defaultFileExtensions and
      * customFileExtensions pair with "inhrtgbl", "dfileext" and "cfileext".
      */
     public static final String FEATURE_POLICY_DTO_FIELD_EXTENSION_CHANGE = "extChange";
     public static final String FEATURE_POLICY_DTO_FIELD_DELETE = "del";
     public static final String FEATURE_POLICY_DTO_FIELD_INHERIT_GLOBAL="inheritGlobal";
     public static final String FEATURE_POLICY_DTO_FIELD_DEFAULT_FILE_EXTENSIONS="defaultFileExtensions";
     public static final String FEATURE_POLICY_DTO_FIELD_CUSTOM_FILE_EXTENSIONS="customFileExtensions";
     
     /*Feature Policy Json Key Variables Drive List*/
     public static final String FEATURE_POLICY_DTO_JSON_DRIVE_TYPE = "drvty";
     public static final String FEATURE_POLICY_DTO_JSON_STATUS = "sts";  
     
     
   /*Feature Policy Json Key Variables Inherit Global Extensions*/
      public static final String FEATURE_POLICY_DTO_JSON_COPY = "copy";
      public static final String FEATURE_POLICY_DTO_JSON_EXTENSION_CHANGE = "extchg";
      public static final String FEATURE_POLICY_DTO_JSON_DELETE = "del";
      public static final String FEATURE_POLICY_DTO_JSON_INHERIT_GLOBAL="inhrtgbl";
      public static final String FEATURE_POLICY_DTO_JSON_DEFAULT_FILE_EXTENSIONS="dfileext";
      public static final String FEATURE_POLICY_DTO_JSON_CUSTOM_FILE_EXTENSIONS="cfileext";
      
      
      /*Feature Policy Field Variables FAM*/	
    	public static final String FEATURE_POLICY_DTO_FAM_ENABLE_QUERY = "settings.famStatus";
    	/**
    	 * FEATURE_POLICY_DTO_FAM_ENABLE_QUERY is "settings" + DOT + "famStatus". The extension
    	 * path is "settings" + DOT + "driveList" + DOT + "inheritGlobal", and the folder path is
    	 * "settings" + DOT + "inheritGlobalPath".
    	 */
    	public static final String FEATURE_POLICY_DTO_FAM_EXCLUSION_BY_EXT_QUERY = "settings.driveList.inheritGlobal";
    	public static final String FEATURE_POLICY_DTO_FAM_EXCLUSION_BY_FOLDER_QUERY = "settings.inheritGlobalPath";
      
}
