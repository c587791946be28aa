/*
 * Shared constants for the reports code: table names, property names paired with short stored JSON
 * keys for each report kind, localization label keys, status and error codes, and time and size
 * units. The class holds no state and no behaviour beyond these static final values, so nothing
 * here depends on call order. Primitive and String constants with literal initializers are
 * compile-time constants that the Java compiler copies into every class that reads them, so
 * changing a value here reaches callers only after they are recompiled. The List constants are
 * ordinary fields read at run time, so edits to them take effect without recompiling readers.
 */
package com.bratavio.epscloud.reports.constant;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Holder of constants only: every field is static final, and the private constructor at the end
 * stops both instantiation and subclassing from outside. Values are grouped by report kind. Within
 * a group, the FIELD constants hold the lower camel case property names and the JSON constants
 * hold the short stored keys. A pair is linked only by naming, so renaming one side never updates
 * the other.
 */
public class ReportConstant {

	public static final String YEAR = "year";
	/**
	 * IP_ADDRESS has the same text as REPORT_DTO_FIELD_IP_ADDRESS and the other "ipAddress"
	 * constants. Equal string literals are interned by the JVM, so they compare equal with both
	 * equals and ==. Comparisons should still use equals, because strings built or read at run
	 * time are not interned and == would return false for them.
	 */
	public static final String IP_ADDRESS = "ipAddress";
	public static final String MONTH = "month";
	public static final String DAY = "day";
	public static final String VALUE = "value";
	/**
	 * The day counts mix int (ONE_DAY, THREE_DAYS, THIRTY_DAYS) and long (SEVEN_DAYS,
	 * FIFTEEN_DAYS). Arithmetic that touches a long one is done in long, and assigning SEVEN_DAYS
	 * or FIFTEEN_DAYS to an int needs an explicit cast. Multiplying any of them by
	 * TOTAL_MILLISECONDS_IN_A_DAY is long because that constant is long. For example, THIRTY_DAYS
	 * times it is 2,592,000,000, which is past the int limit of 2,147,483,647.
	 */
	public static final int ONE_DAY = 1;
	public static final int THREE_DAYS = 3;
	public static final long SEVEN_DAYS = 7;
	public static final long FIFTEEN_DAYS = 15;
	public static final int THIRTY_DAYS = 30;

	/**
	 * String tokens for the 7, 15 and 30 day ranges. They are separate from the numeric
	 * SEVEN_DAYS, FIFTEEN_DAYS and THIRTY_DAYS, and this class keeps no mapping from a token to
	 * its number, so a new range needs its token and its count added as two independent constants.
	 */
	public static final String LAST_SEVEN_DAYS = "7DAYS";
	public static final String LAST_FIFTEEN_DAYS = "15DAYS";
	public static final String LAST_THIRTY_DAYS = "30DAYS";

	/**
	 * Each token has the form "unscanned-from-" + day count + "day"; for example, THREE_DAYS (3)
	 * corresponds to "unscanned-from-3day". The digits are written into the literals rather than
	 * built from the day constants, so changing THREE_DAYS leaves this text unchanged.
	 */
	public static final String UNSCANNED_VIRUS_LAST_ONE_DAY = "unscanned-from-1day";
	public static final String UNSCANNED_VIRUS_LAST_THREE_DAYS = "unscanned-from-3day";
	public static final String UNSCANNED_VIRUS_LAST_SEVEN_DAYS = "unscanned-from-7day";
	public static final String UNSCANNED_VIRUS_LAST_FIFTEEN_DAYS = "unscanned-from-15day";
	public static final String UNSCANNED_VIRUS_LAST_THIRTY_DAYS = "unscanned-from-30day";

	/**
	 * Text form of the not-tuned state. The numeric form,
	 * REPORT_TUNEUP_DTO_TUNEUP_STATUS_NOT_TUNED, is the int 2, and the two cannot stand in for
	 * each other in a comparison: "NOT-TUNED".equals(2) is false.
	 */
	public static final String TUNEUP_STATUS_NOT_TUNED = "NOT-TUNED";

	/**
	 * Fragments for building names and paths. The extensions already start with a dot, so "report"
	 * + ZIP_EXTENSION gives "report.zip", and adding DOT as well would give "report..zip".
	 * EMPTY_STRING has length 0 and is not null, so isEmpty() on it returns true rather than
	 * throwing.
	 */
	public static final String FORWARD_SLASH = "/";
	public static final String ZIP_EXTENSION = ".zip";
	public static final String CSV_EXTENSION = ".csv";
	public static final String EMPTY_STRING = "";
	public static final String DOT = ".";
	/**
	 * DATA + DOT + a property name forms the dotted query paths near the end of the class. For
	 * example, DATA + DOT + "userName" is "data.userName", the value of
	 * REPORT_FAM_TOP_USER_DTO_FIELD_USER_NAME_QUERY.
	 */
	public static final String DATA = "data";

	/**
	 * 3600 * 1000 is worked out in int arithmetic as 3,600,000, which fits, and is then widened to
	 * long. The day constant multiplies 24 by that long, so it is computed in long and equals
	 * 86,400,000. Spans built from the day constant, such as 30 days at 2,592,000,000 ms, stay
	 * correct because it is long. Writing 30 * 24 * 3600 * 1000 with plain int literals would
	 * overflow.
	 */
	public static final long TOTAL_MILLISECONDS_IN_A_HOUR = 3600 * 1000;
	public static final long TOTAL_MILLISECONDS_IN_A_DAY = 24 * TOTAL_MILLISECONDS_IN_A_HOUR;

	/**
	 * Binary size units in bytes: SIZE_IN_MB is 1,048,576 and SIZE_IN_GB is 1,073,741,824. Because
	 * SIZE_IN_KB is long, each product is done in long, and a size such as 5 GB (5,368,709,120
	 * bytes) is held without overflow. Dividing a byte count by SIZE_IN_GB with longs truncates:
	 * 1,610,612,736 bytes (1.5 GB) gives 1 unless it is converted to double first.
	 */
	public static final long SIZE_IN_KB = 1024;
	public static final long SIZE_IN_MB = 1024*SIZE_IN_KB;
	public static final long SIZE_IN_GB = 1024*SIZE_IN_MB;

	public static final String APP_CODE = "EPS";

	/**
	 * Compared case-sensitively, "All" does not equal "all". The label lists use both "lbl-all"
	 * and "lbl-All", so each must be looked up with its exact casing.
	 */
	public static final String ALL = "All";

	/**
	 * A cap of 5 held as an int. The vulnerability scan has its own separate cap,
	 * REPORT_VULNERABILITY_SCAN_CHART_MAX_LIMIT, which is 4, so changing one never changes the
	 * other.
	 */
	public static final int REPORT_CHART_MAX_LENEND = 5;
	/**
	 * LBL + REPORT_COMMON_OTHERS gives "lbl-OTHERS". That is the same text as LBL_OTHER and as the
	 * last entry of several label lists. It differs in case from
	 * REPORT_VULNERABILITY_SCAN_VENDOR_NAME_OTHERS ("Others"), so equals between those two is
	 * false.
	 */
	public static final String REPORT_COMMON_OTHERS = "OTHERS";

	/**
	 * The value is negative, so adding it as a day offset moves a time 31 days earlier. In
	 * milliseconds that is -31 times TOTAL_MILLISECONDS_IN_A_DAY, or -2,678,400,000. The int
	 * operand is promoted because the other factor is long, so the product does not overflow.
	 */
	public static final int SUMMARY_COMMON_DELETE_DATA_BEFORE_31_DAYS = -31;

	/**
	 * Property names of the fields shared across report records. Most have a short stored key
	 * among the JSON constants that follow; for example, "endpointGuid" pairs with "egid" and
	 * "groupName" with "gnm". A new shared field needs both a FIELD and a JSON constant added,
	 * since nothing derives one from the other.
	 */
	public static final String REPORT_COMMON_REPORT_DTO_FIELD_ENDPOINT_GUID = "endpointGuid";
	public static final String REPORT_COMMON_REPORT_DTO_FIELD_GROUP_ID = "groupId";
	public static final String REPORT_COMMON_REPORT_DTO_FIELD_GROUP_NAME = "groupName";
	public static final String REPORT_COMMON_REPORT_DTO_FIELD_TAG_NAME = "tagNames";
	public static final String REPORT_COMMON_REPORT_DTO_FIELD_ENDPOINT_NAME = "endpointName";
	public static final String REPORT_COMMON_REPORT_DTO_FIELD_DOMAIN_NAME = "domainName";
	public static final String REPORT_COMMON_REPORT_DTO_FIELD_INCIDENT_ON = "incidentOn";
	public static final String REPORT_COMMON_REPORT_DTO_FIELD_INCIDENT_DATE = "incidentDate";
	public static final String REPORT_COMMON_REPORT_DTO_FIELD_INCIDENT_COUNT = "incidentCount";
	public static final String REPORT_COMMON_REPORT_DTO_FIELD_MATCH_MD5 = "matchMd5";
	public static final String REPORT_COMMON_REPORT_DTO_FIELD_COUNT = "count";

	public static final String REPORT_COMMON_REPORT_DTO_JSON_ENDPOINT_GUID = "egid";
	public static final String REPORT_COMMON_REPORT_DTO_JSON_GROUP_ID = "gid";
	public static final String REPORT_COMMON_REPORT_DTO_JSON_GROUP_NAME = "gnm";
	public static final String REPORT_COMMON_REPORT_DTO_JSON_TAG_NAME = "tags";
	public static final String REPORT_COMMON_REPORT_DTO_JSON_ENDPOINT_NAME = "enm";
	public static final String REPORT_COMMON_REPORT_DTO_JSON_DOMAIN_NAME = "dnm";
	/**
	 * The key "dt" is also the stored key for other dates in other groups:
	 * REPORT_DTO_JSON_INCIDENT_ON, REPORT_VIRUSSCAN_DTO_JSON_LAST_TUNEUP_DATE and
	 * REPORT_VULNERABILITY_SCAN_DTO_JSON_INSTALLATION_DATE. What a "dt" value means therefore
	 * depends on the record it is read from, not on the key alone.
	 */
	public static final String REPORT_COMMON_REPORT_DTO_JSON_INCIDENT_ON = "dt";
	public static final String REPORT_COMMON_REPORT_DTO_JSON_FIRST_INCIDENT_ON = "firstdt";
	public static final String REPORT_COMMON_REPORT_DTO_FIELD_FIRST_INCIDENT_ON = "firstIncidentOn";
	public static final String REPORT_COMMON_REPORT_DTO_JSON_INCIDENT_DATE = "dateNm";
	public static final String REPORT_COMMON_REPORT_DTO_JSON_INCIDENT_COUNT = "cnt";
	public static final String REPORT_COMMON_REPORT_DTO_JSON_MATCH_MD5 = "md5";

	/**
	 * A second, smaller set of property and key pairs. REPORT_DTO_FIELD_INCIDENT_ON repeats the
	 * value of REPORT_COMMON_REPORT_DTO_FIELD_INCIDENT_ON, and REPORT_DTO_JSON_INCIDENT_ON repeats
	 * "dt". Because they are separate constants, editing one set leaves the other unchanged.
	 */
	public static final String REPORT_DTO_FIELD_INCIDENT_ON = "incidentOn";
	public static final String REPORT_DTO_FIELD_IP_ADDRESS = "ipAddress";
	public static final String REPORT_DTO_FIELD_USER_NAME = "userName";

	/**
	 * Every user-name JSON constant in the class holds "unm". The key "ip" recurs in the port
	 * scan, DDoS and data loss prevention groups, but other groups store an address under other
	 * keys: "ipAd" for current assets, "ipadd" for host integrity and "ipAddress" for event
	 * notification.
	 */
	public static final String REPORT_DTO_JSON_INCIDENT_ON = "dt";
	public static final String REPORT_DTO_JSON_IP_ADDRESS = "ip";
	public static final String REPORT_DTO_JSON_USER_NAME = "unm";

	/**
	 * A generic category pair. The web security, asset and application control groups repeat the
	 * same texts, "categoryId" with "ctid", in their own constants, so changing this pair does not
	 * reach those groups.
	 */
	public static final String CONSTANT_CATEGORY_ID = "categoryId";
	public static final String CONSTANT_CATEGORY_NAME = "categoryName";
	public static final String CONSTANT_JSON_CATEGORY_ID = "ctid";
	public static final String CONSTANT_JSON_CATEGORY_NAME = "ctnm";

	/**
	 * The key "aid" stands for an action id here and in most module groups. However,
	 * REPORT_ASSET_MGMNT_DTO_JSON_ASSET_ID and REPORT_APPCTRL_OD_DTO_JSON_APPLICATION_ID use the
	 * same "aid" for an asset id and an application id. The table a record comes from, not the
	 * key, settles which one it is.
	 */
	public static final String CONSTANT_ACTION_ID = "actionId";
	public static final String CONSTANT_JSON_ACTION_ID = "aid";

	public static final String CONSTANT_START_DAY = "startDay";

	public static final String CONSTANT_FREQUENCY = "frequency";

	/**
	 * Identity keys. "tenantId" and "moduleId" follow the lower camel case of the FIELD constants,
	 * while "_id" keeps its leading underscore and must be passed exactly as written.
	 */
	public static final String CONSTANT_TENANT_ID = "tenantId";
	public static final String CONSTANT_MODULE_ID = "moduleId";
	public static final String CONSTANT_ID_WITH_UNDERSCORE = "_id";

	/**
	 * Numeric tuneup states: 1 for tuned and 2 for not tuned. Any other int, including 0, equals
	 * neither constant, so a test against these two treats such a value as a third case.
	 */
	public static final int REPORT_TUNEUP_DTO_TUNEUP_STATUS_TUNED = 1;
	public static final int REPORT_TUNEUP_DTO_TUNEUP_STATUS_NOT_TUNED = 2;

	/**
	 * Held as byte. Comparing with an int literal promotes the byte, so REPORT_TYPE_CHART == 1 is
	 * true. Storing an int variable into a byte needs a cast, and the constants can serve as case
	 * labels when switching on a byte.
	 */
	public static final byte REPORT_TYPE_CHART = 1;
	public static final byte REPORT_TYPE_TABULAR = 2;

	public static final String REPORT_EPSBASE_DTO_CREATED_TS = "createdTs";
	public static final String REPORT_EPSBASE_DTO_UPDATED_TS = "updatedTs";

	/**
	 * The three web security tables: raw records, dashboard summary and report summary. Several
	 * report kinds below follow the same pattern of an "rpt" base table plus summary tables, and
	 * each name is matched as an exact string.
	 */
	public static final String REPORT_WEBSECURITY_DTO_TABLE_NAME = "rptWebSecurity";
	public static final String REPORT_WEBSECURITY_DASHBOARD_SUMMARY_DTO_TABLE_NAME = "rptWebSecDashboardSummary";
	public static final String REPORT_WEBSECURITY_REPORT_SUMMARY_DTO_TABLE_NAME = "rptWebSecReportSummary";


	/**
	 * For url and type, the property name and the stored key are the same text, so using the FIELD
	 * constant where the JSON one belongs makes no difference there. It does make a difference for
	 * categoryId ("ctid"), categoryName ("ctnm") and userName ("unm").
	 */
	public static final String REPORT_WEBSECURITY_DTO_URL = "url";
	public static final String REPORT_WEBSECURITY_DTO_CATEGORY_ID = "categoryId";
	public static final String REPORT_WEBSECURITY_DTO_CATEGORY_NAME = "categoryName";
	public static final String REPORT_WEBSECURITY_DTO_USER_NAME = "userName";
	public static final String REPORT_WEBSECURITY_DTO_JSON_SUB_CATEGORY_ID= "sctid";
	public static final String REPORT_WEBSECURITY_DTO_FIELD_SUB_CATEGORY_ID= "subCategoryId";
	public static final String REPORT_WEBSECURITY_DTO_JSON_TYPE= "type";
	public static final String REPORT_WEBSECURITY_DTO_FIELD_TYPE= "type";



	public static final String REPORT_WEBSECURITY_DTO_JSON_URL = "url";
	public static final String REPORT_WEBSECURITY_DTO_JSON_CATEGORY_ID = "ctid";
	public static final String REPORT_WEBSECURITY_DTO_JSON_CATEGORY_NAME = "ctnm";
	public static final String REPORT_WEBSECURITY_DTO_JSON_USER_NAME = "unm";

	/**
	 * Google access controller records keep user name, email id, url, action id and stage. Here
	 * each JSON constant is listed just before its FIELD constant, and url is the same text on
	 * both sides.
	 */
	public static final String REPORT_GOOGLE_ACCESS_CONTROLLER_DTO_TABLE_NAME = "rptGoogleAccessController";

	public static final String REPORT_GOOGLE_ACCESS_CONTROLLER_DTO_JSON_USER_NAME = "unm";
	public static final String REPORT_GOOGLE_ACCESS_CONTROLLER_DTO_FIELD_USER_NAME = "userName";
	public static final String REPORT_GOOGLE_ACCESS_CONTROLLER_DTO_JSON_EMAIL_ID = "emlid";
	public static final String REPORT_GOOGLE_ACCESS_CONTROLLER_DTO_FIELD_EMAIL_ID = "emailId";
	public static final String REPORT_GOOGLE_ACCESS_CONTROLLER_DTO_JSON_URL = "url";
	public static final String REPORT_GOOGLE_ACCESS_CONTROLLER_DTO_FIELD_URL = "url";
	public static final String REPORT_GOOGLE_ACCESS_CONTROLLER_DTO_JSON_ACTION_ID = "aid";
	public static final String REPORT_GOOGLE_ACCESS_CONTROLLER_DTO_FIELD_ACTION_ID = "actionId";
	public static final String REPORT_GOOGLE_ACCESS_CONTROLLER_DTO_JSON_AT_STAGE = "atstg";
	public static final String REPORT_GOOGLE_ACCESS_CONTROLLER_DTO_FIELD_AT_STAGE = "atStage";

	/**
	 * Tuneup properties pair with the short keys "tst", "lpd" and "tdt". "lastTuneUpDate" has a
	 * capital U; property names are case-sensitive, so "lastTuneupDate" would not match.
	 */
	public static final String REPORT_TUNEUP_DTO_TUNEUP_STATUS = "tuneupStatus";
	public static final String REPORT_TUNEUP_DTO_LAST_PERFORMED_DAYS = "lastPerformedDays";
	public static final String REPORT_TUNEUP_DTO_LAST_TUNEUP_DATE = "lastTuneUpDate";

	public static final String REPORT_TUNEUP_DTO_JSON_TUNEUP_STATUS = "tst";
	public static final String REPORT_TUNEUP_DTO_JSON_LAST_PERFORMED_DAYS = "lpd";
	public static final String REPORT_TUNEUP_DTO_JSON_LAST_TUNEUP_DATE = "tdt";
	public static final String REPORT_TUNEUP_DTO_JSON_USER_NAME = "unm";

	/**
	 * Device control records keep two size fields, deviceSizeInGB ("dsgb") and deviceSize ("dsz"),
	 * as separate properties. A change to how size is stored must therefore touch both pairs.
	 */
	public static final String REPORT_DEVICE_CONTROL_DTO_TABLE_NAME = "rptDeviceControl";

	public static final String REPORT_DEVICE_CONTROL_DTO_FIELD_DEVICE_TYPE_ID = "deviceTypeId";
	public static final String REPORT_DEVICE_CONTROL_DTO_FIELD_VENDOR_ID = "vendorId";
	public static final String REPORT_DEVICE_CONTROL_DTO_FIELD_VENDOR_NAME = "vendorName";
	public static final String REPORT_DEVICE_CONTROL_DTO_FIELD_PRODUCT_ID = "productId";
	public static final String REPORT_DEVICE_CONTROL_DTO_FIELD_PRODUCT_NAME = "productName";
	public static final String REPORT_DEVICE_CONTROL_DTO_FIELD_DEVICE_SIZE_IN_GB = "deviceSizeInGB";
	public static final String REPORT_DEVICE_CONTROL_DTO_FIELD_DEVICE_SERIAL_NO = "deviceSerialNo";
	public static final String REPORT_DEVICE_CONTROL_DTO_FIELD_DEVICE_NAME = "deviceName";
	public static final String REPORT_DEVICE_CONTROL_DTO_FIELD_ACTION_ID = "actionId";
	public static final String REPORT_DEVICE_CONTROL_DTO_FIELD_DEVICE_SIZE = "deviceSize";

	/**
	 * Here "vid" and "vnm" hold a vendor id and a vendor name. The virus scan group reuses "vnm"
	 * for a virus name, and the vulnerability scan group uses "vid" and "vnm" for its own vendor
	 * fields. The meaning of a key depends on the table it is read from.
	 */
	public static final String REPORT_DEVICE_CONTROL_DTO_JSON_VENDOR_ID = "vid";
	public static final String REPORT_DEVICE_CONTROL_DTO_JSON_DEVICE_TYPE_ID = "dtid";
	public static final String REPORT_DEVICE_CONTROL_DTO_JSON_VENDOR_NAME = "vnm";
	public static final String REPORT_DEVICE_CONTROL_DTO_JSON_PRODUCT_ID = "pid";
	public static final String REPORT_DEVICE_CONTROL_DTO_JSON_PRODUCT_NAME = "pnm";
	public static final String REPORT_DEVICE_CONTROL_DTO_JSON_DEVICE_SIZE_IN_GB = "dsgb";
	public static final String REPORT_DEVICE_CONTROL_DTO_JSON_DEVICE_SERIAL_NO = "dsno";
	public static final String REPORT_DEVICE_CONTROL_DTO_JSON_DEVICE_NAME = "dcnm";
	public static final String REPORT_DEVICE_CONTROL_DTO_JSON_ACTION_ID = "aid";
	public static final String REPORT_DEVICE_CONTROL_DTO_JSON_DEVICE_SIZE = "dsz";

	/**
	 * Dashboard and report summary tables for device control, then the virus scan family: a raw
	 * table plus dashboard summary, report summary and infected client summary tables.
	 */
	public static final String REPORT_DEVICE_CONTROL_DASHBOARD_SUMMARY_DTO_TABLE_NAME = "rptDeviceControlDashboardSummary";
	public static final String REPORT_DEVICE_CONTROL_REPORT_SUMMARY_DTO_TABLE_NAME = "rptDeviceControlReportSummary";
	public static final String REPORT_VIRUSSCAN_DTO_TABLE_NAME = "rptVirusScan";
	public static final String REPORT_VIRUSSCAN_DASHBOARD_SUMMARY_DTO_TABLE_NAME = "rptVirusScanDashboardSummary";
	public static final String REPORT_VIRUSSCAN_REPORT_SUMMARY_DTO_TABLE_NAME = "rptVirusScanReportSummary";
	public static final String REPORT_VIRUSSCAN_INFECTED_CLIENT_SUMMARY_TABLE_NAME = "rptVirusScanInfectedClientSummary";

	/**
	 * Two file name fields are stored under "fnm" and "fnmO". The keys differ only by the final
	 * capital O, so a case-insensitive lookup would confuse them.
	 */
	public static final String REPORT_VIRUSSCAN_DTO_FILE_NAME = "fileName";
	public static final String REPORT_VIRUSSCAN_DTO_FILE_NAME_ONLY = "fileNameOnly";
	public static final String REPORT_VIRUSSCAN_DTO_VIRUS_NAME = "virusName";
	public static final String REPORT_VIRUSSCAN_DTO_ACTION_ID = "actionId";
	public static final String REPORT_VIRUSSCAN_DTO_USER_NAME = "userName";
	public static final String REPORT_VIRUSSCAN_DTO_SOURCE_OF_INFECTION = "sourceOfInfection";
	/**
	 * "mid" is the module id key here, while REPORT_ANTIMALWARE_DTO_JSON_MALWARE_TYPE_ID uses the
	 * same "mid" for a malware type id.
	 */
	public static final String REPORT_VIRUSSCAN_DTO_MODULE_ID = "moduleId";
	public static final String REPORT_VIRUSSCAN_DTO_VERSION = "version";

	public static final String REPORT_VIRUSSCAN_DTO_JSON_FILE_NAME = "fnm";
	public static final String REPORT_VIRUSSCAN_DTO_JSON_FILE_NAME_ONLY = "fnmO";
	public static final String REPORT_VIRUSSCAN_DTO_JSON_VIRUS_NAME = "vnm";
	public static final String REPORT_VIRUSSCAN_DTO_JSON_ACTION_ID = "aid";
	public static final String REPORT_VIRUSSCAN_DTO_JSON_USER_NAME = "unm";
	public static final String REPORT_VIRUSSCAN_DTO_JSON_SOURCE_OF_INFECTION = "soi";
	public static final String REPORT_VIRUSSCAN_DTO_JSON_MODULE_ID = "mid";
	public static final String REPORT_VIRUSSCAN_DTO_JSON_VERSION = "ver";
	public static final String REPORT_VIRUSSCAN_DTO_JSON_LAST_TUNEUP_DATE = "dt";


	/**
	 * The IPS raw table is "rptIps", while its summary table is
	 * "rptIntrusionPreventionReportSummary". The two names share no common stem, so a text search
	 * for one does not find the other.
	 */
	public static final String REPORT_INTRUSION_PREVENTION_DTO_TABLE_NAME = "rptIps";

	public static final String REPORT_INTRUSION_PREVENTION_DTO_VULNERABILITY = "vulnerability";
	public static final String REPORT_INTRUSION_PREVENTION_DTO_RULE_DESCRIPTION = "ruleDescription";
	public static final String REPORT_INTRUSION_PREVENTION_DTO_ACTION_ID = "actionId";
	public static final String REPORT_INTRUSION_PREVENTION_DTO_USER_NAME =  "userName";
	/**
	 * The property is the plural "ruleReferences", stored under "rref".
	 */
	public static final String REPORT_INTRUSION_PREVENTION_DTO_RULE_REFERENCE =  "ruleReferences";

	public static final String REPORT_INTRUSION_PREVENTION_DTO_JSON_VULNERABILITY = "vul";
	public static final String REPORT_INTRUSION_PREVENTION_DTO_JSON_RULE_DESCRIPTION = "rdes";
	public static final String REPORT_INTRUSION_PREVENTION_DTO_JSON_ACTION_ID = "aid";
	public static final String REPORT_INTRUSION_PREVENTION_DTO_JSON_USER_NAME =  "unm";
	public static final String REPORT_INTRUSION_PREVENTION_DTO_JSON_RULE_REFERENCE =  "rref";

	public static final String REPORT_INTRUSION_PREVENTION_REPORT_SUMMARY_DTO_TABLE_NAME = "rptIntrusionPreventionReportSummary";

	/**
	 * Port scan and DDoS records use the same property names and short keys for the remote address
	 * pair ("aip", "amac"), target ip ("tip"), ip, mac, user ("unm") and action ("aid"). Port scan
	 * adds scanPorts, stored as "sport".
	 */
	public static final String REPORT_PORT_SCAN_DTO_TABLE_NAME = "rptPortScan";
	public static final String REPORT_PORT_SCAN_DTO_ATTACKER_IP = "attackerIp";
	public static final String REPORT_PORT_SCAN_DTO_ATTACKER_MAC = "attackerMac";
	public static final String REPORT_PORT_SCAN_DTO_SCAN_PORTS = "scanPorts";
	public static final String REPORT_PORT_SCAN_DTO_TARGET_IP = "targetIp";
	public static final String REPORT_PORT_SCAN_DTO_IP_ADDRESS = "ipAddress";
	public static final String REPORT_PORT_SCAN_DTO_MAC_ADDRESS = "macAddress";
	public static final String REPORT_PORT_SCAN_DTO_USER_NAME = "userName";
	public static final String REPORT_PORT_SCAN_DTO_ACTION_ID = "actionId";

	public static final String REPORT_PORT_SCAN_DTO_JSON_ATTACKER_IP = "aip";
	public static final String REPORT_PORT_SCAN_DTO_JSON_ATTACKER_MAC = "amac";
	public static final String REPORT_PORT_SCAN_DTO_JSON_SCAN_PORTS = "sport";
	public static final String REPORT_PORT_SCAN_DTO_JSON_MAC_ADDRESS = "mac";
	public static final String REPORT_PORT_SCAN_DTO_JSON_TARGET_IP = "tip";
	public static final String REPORT_PORT_SCAN_DTO_JSON_IP_ADDRESS = "ip";
	public static final String REPORT_PORT_SCAN_DTO_JSON_USER_NAME = "unm";
	public static final String REPORT_PORT_SCAN_DTO_JSON_ACTION_ID = "aid";

	/**
	 * DDoS records repeat the port scan keys listed above but live in their own table, "rptDDos",
	 * so queries against one table never see the other's rows.
	 */
	public static final String REPORT_DDOS_DTO_TABLE_NAME = "rptDDos";
	public static final String REPORT_DDOS_DTO_ATTACKER_IP = "attackerIp";
	public static final String REPORT_DDOS_DTO_ATTACKER_MAC = "attackerMac";
	public static final String REPORT_DDOS_DTO_USER_NAME = "userName";
	public static final String REPORT_DDOS_DTO_MAC_ADDRESS = "macAddress";
	public static final String REPORT_DDOS_DTO_TARGET_IP = "targetIp";
	public static final String REPORT_DDOS_DTO_IP_ADDRESS = "ipAddress";
	public static final String REPORT_DDOS_DTO_ACTION_ID = "actionId";

	public static final String REPORT_DDOS_DTO_JSON_ATTACKER_IP = "aip";
	public static final String REPORT_DDOS_DTO_JSON_ATTACKER_MAC = "amac";
	public static final String REPORT_DDOS_DTO_JSON_USER_NAME = "unm";
	public static final String REPORT_DDOS_DTO_JSON_MAC_ADDRESS = "mac";
	public static final String REPORT_DDOS_DTO_JSON_TARGET_IP = "tip";
	public static final String REPORT_DDOS_DTO_JSON_IP_ADDRESS = "ip";
	public static final String REPORT_DDOS_DTO_JSON_ACTION_ID = "aid";

	public static final String REPORT_ANTIMALWARE_DTO_TABLE_NAME = "rptAntiMalware";

	/**
	 * Antimalware properties. The malware type id is stored under "mid", the same key the virus
	 * scan group uses for its module id.
	 */
	public static final String REPORT_ANTIMALWARE_DTO_MALWARE_NAME = "malwareName";
	public static final String REPORT_ANTIMALWARE_DTO_MALWARE_TYPE_ID = "malwareTypeId";
	public static final String REPORT_ANTIMALWARE_DTO_ACTION_ID = "actionId";
	public static final String REPORT_ANTIMALWARE_DTO_USER_NAME = "userName";

	public static final String REPORT_ANTIMALWARE_DTO_JSON_MALWARE_NAME = "mnm";
	public static final String REPORT_ANTIMALWARE_DTO_JSON_MALWARE_TYPE_ID = "mid";
	public static final String REPORT_ANTIMALWARE_DTO_JSON_ACTION_ID = "aid";
	public static final String REPORT_ANTIMALWARE_DTO_JSON_USER_NAME = "unm";

	public static final String REPORT_ANTIMALWARE_REPORT_SUMMARY_DTO_TABLE_NAME = "rptAntiMalwareReportSummary";

	/**
	 * Asset records: asset id is stored as "aid" and asset action id as "aaid". The category and
	 * action values these hold are the ASSET_ constants further down.
	 */
	public static final String REPORT_ASSET_MGMNT_DTO_TABLE_NAME = "rptAssetMgmnt";

	public static final String REPORT_ASSET_MGMNT_DTO_CATEGORY_ID = "categoryId";
	public static final String REPORT_ASSET_MGMNT_DTO_USER_NAME = "userName";
	public static final String REPORT_ASSET_MGMNT_DTO_ASSET_NAME = "assetName";
	public static final String REPORT_ASSET_MGMNT_DTO_ASSET_ID = "assetId";
	public static final String REPORT_ASSET_MGMNT_DTO_ASSET_ACTION_ID = "assetActionId";
	public static final String REPORT_ASSET_MGMNT_DTO_DETAILS = "details";

	public static final String REPORT_ASSET_MGMNT_DTO_JSON_ASSET_NAME = "anm";
	public static final String REPORT_ASSET_MGMNT_DTO_JSON_ASSET_ID = "aid";
	public static final String REPORT_ASSET_MGMNT_DTO_JSON_ASSET_ACTION_ID = "aaid";
	public static final String REPORT_ASSET_MGMNT_DTO_JSON_ASSET_DETAILS= "dtls";
	public static final String REPORT_ASSET_MGMNT_DTO_JSON_CATEGORY_ID = "ctid";
	public static final String REPORT_ASSET_MGMNT_DTO_JSON_USER_NAME = "unm";

	public static final String REPORT_CURRENT_ASSET_MGMNT_DTO_TABLE_NAME = "rptCurrentAssetMgmnt";

	/**
	 * The current asset snapshot stores the address reported by the client under "ipAd", not the
	 * "ip" key used in other groups. "ram" is the same text on both the FIELD and the JSON side.
	 */
	public static final String REPORT_CURRENT_ASSET_MGMNT_DTO_IP_ADDRESS_FROM_CLIENT = "ipAddressFromClient";
	public static final String REPORT_CURRENT_ASSET_MGMNT_DTO_OPERATING_SYSTEM = "operatingSystem";
	public static final String REPORT_CURRENT_ASSET_MGMNT_DTO_SYSTEM_MANUFACTURER = "systemManufacturer";
	public static final String REPORT_CURRENT_ASSET_MGMNT_DTO_PROCESSOR = "processor";
	public static final String REPORT_CURRENT_ASSET_MGMNT_DTO_LAST_TURN_OFF_DATE = "lastTurnOffDate";
	public static final String REPORT_CURRENT_ASSET_MGMNT_DTO_RAM = "ram";

	public static final String REPORT_CURRENT_ASSET_MGMNT_DTO_JSON_IP_ADDRESS = "ipAd";
	public static final String REPORT_CURRENT_ASSET_MGMNT_DTO_JSON_OPERATING_SYSTEM = "oS";
	public static final String REPORT_CURRENT_ASSET_MGMNT_DTO_JSON_SYSTEM_MANUFACTURER = "syMr";
	public static final String REPORT_CURRENT_ASSET_MGMNT_DTO_JSON_PROCESSOR = "proc";
	public static final String REPORT_CURRENT_ASSET_MGMNT_DTO_JSON_LAST_TURN_OFF_DATE = "ltdt";
	public static final String REPORT_CURRENT_ASSET_MGMNT_DTO_JSON_RAM = "ram";

	/**
	 * Dashboard and report summary tables for asset management. Their names use "Asset", not
	 * "AssetMgmnt" as the raw table does.
	 */
	public static final String REPORT_ASSET_MGMNT_DASHBOARD_SUMMARY_DTO_TABLE_NAME = "rptAssetDashboardSummary";
	public static final String REPORT_ASSET_MGMNT_REPORT_SUMMARY_DTO_TABLE_NAME = "rptAssetReportSummary";

	/**
	 * Client user types are the digits "1" to "3", and USER_TYPE_ prefixes them with "UT". For
	 * example, "UT" + CLIENT_USER_TYPE_STANDARD gives "UT2", the value of USER_TYPE_STANDARD. All
	 * are Strings, so comparing them with an int never matches.
	 */
	public static final String CLIENT_USER_TYPE_GUEST = "1";
	public static final String CLIENT_USER_TYPE_STANDARD = "2";
	public static final String CLIENT_USER_TYPE_ADMINISTRATOR = "3";

	public static final String USER_TYPE_GUEST = "UT1";
	public static final String USER_TYPE_STANDARD = "UT2";
	public static final String USER_TYPE_ADMINISTRATOR = "UT3";

	/**
	 * Asset actions are the Strings "1", "2" and "3", so "1".equals(1) is false. The hardware ids
	 * AST3 to AST5 and the software ids AST6 to AST8 below follow the same add/delete/update
	 * order.
	 */
	public static final String ASSET_ACTION_ID_ADD = "1";
	public static final String ASSET_ACTION_ID_DELETE = "2";
	public static final String ASSET_ACTION_ID_UPDATE = "3";

	/**
	 * LBL + ASSET_CATEGORY_ID_HARDWARE gives "lbl-AST1", and the software id gives "lbl-AST2".
	 * These are the two entries of REPORT_LOCALIZATION_KEYS_FOR_ASSET_MANAGEMENT.
	 */
	public static final String ASSET_CATEGORY_ID_HARDWARE = "AST1";
	public static final String ASSET_CATEGORY_ID_SOFTWARE = "AST2";

	public static final String ASSET_HARDWARE_ACTION_ID_ADD = "AST3";
	public static final String ASSET_HARDWARE_ACTION_ID_DELETE = "AST4";
	public static final String ASSET_HARDWARE_ACTION_ID_UPDATE = "AST5";

	public static final String ASSET_SOFTWARE_ACTION_ID_INSTALLED = "AST6";
	public static final String ASSET_SOFTWARE_ACTION_ID_UNINSTALLED = "AST7";
	public static final String ASSET_SOFTWARE_ACTION_ID_UPDATE = "AST8";

	/**
	 * Firewall event properties: protocol, direction and level ids, local and remote ports and
	 * ips, and an exception name and id. Each pairs with a short key in the next block.
	 */
	public static final String REPORT_FIREWALL_DTO_TABLE_NAME = "rptFirewall";
	public static final String REPORT_FIREWALL_DTO_PROTOCOL_ID = "protocolId";
	public static final String REPORT_FIREWALL_DTO_DIRECTION_ID = "directionId";
	public static final String REPORT_FIREWALL_DTO_LEVEL_ID = "levelId";
	public static final String REPORT_FIREWALL_DTO_USERNAME= "userName";
	public static final String REPORT_FIREWALL_DTO_LOCAL_PORT = "localPort";
	public static final String REPORT_FIREWALL_DTO_REMOTE_PORT = "remotePort";
	public static final String REPORT_FIREWALL_DTO_LOCAL_IP = "localIp";
	public static final String REPORT_FIREWALL_DTO_REMOTE_IP= "remoteIp";
	public static final String REPORT_FIREWALL_DTO_EXCEPTION_NAME = "exceptionName";
	public static final String REPORT_FIREWALL_DTO_EXCEPTION_ID = "exceptionId";

	public static final String REPORT_FIREWALL_DTO_JSON_PROTOCOL_ID = "prid";
	public static final String REPORT_FIREWALL_DTO_JSON_DIRECTION_ID = "dirc";
	public static final String REPORT_FIREWALL_DTO_JSON_LEVEL_ID = "lvid";
	public static final String REPORT_FIREWALL_DTO_JSON_USERNAME = "unm";
	public static final String REPORT_FIREWALL_DTO_JSON_LOCAL_PORT = "lopor";
	public static final String REPORT_FIREWALL_DTO_JSON_REMOTE_PORT = "rmpor";
	public static final String REPORT_FIREWALL_DTO_JSON_LOCAL_IP = "loip";
	public static final String REPORT_FIREWALL_DTO_JSON_REMOTE_IP = "rmip";
	public static final String REPORT_FIREWALL_DTO_JSON_EXCEPTION_NAME = "exnm";
	public static final String REPORT_FIREWALL_DTO_JSON_EXCEPTION_ID = "exid";
	/**
	 * The summary table for firewall reports, kept apart from the raw "rptFirewall" table.
	 */
	public static final String REPORT_FIREWALL_REPORT_SUMMARY_DTO_TABLE_NAME = "rptFirewallReportSummary";

	/**
	 * Wi-Fi monitoring records keep profile name, mac address, user name and an isClient flag,
	 * with the short keys "prnm", "macadd", "unm" and "isc".
	 */
	public static final String REPORT_FIREWALL_WIFI_DTO_TABLE_NAME = "rptFirewallWifi";
	public static final String REPORT_FIREWALL_WIFI_DTO_PROFILE_NAME = "profileName";
	public static final String REPORT_FIREWALL_WIFI_DTO_MAC_ADDRESS = "macAddress";
	public static final String REPORT_FIREWALL_WIFI_DTO_USER_NAME = "userName";
	public static final String REPORT_FIREWALL_WIFI_DTO_IS_CLIENT = "isClient";

	public static final String REPORT_FIREWALL_WIFI_DTO_JSON_PROFILE_NAME = "prnm";
	public static final String REPORT_FIREWALL_WIFI_DTO_JSON_MAC_ADDRESS = "macadd";
	public static final String REPORT_FIREWALL_WIFI_DTO_JSON_USERNAME = "unm";
	public static final String REPORT_FIREWALL_WIFI_DTO_JSON_IS_CLIENT = "isc";

	/**
	 * LBL + FIREWALL_WIFI_VAL1 gives "lbl-FW11", and LBL + FIREWALL_WIFI_VAL2 gives "lbl-FW12".
	 * These are the last two of the twelve entries in REPORT_LOCALIZATION_KEYS_FOR_FIREWALL.
	 */
	public static final String FIREWALL_WIFI_VAL1 = "FW11";
	public static final String FIREWALL_WIFI_VAL2 = "FW12";


	/**
	 * Data loss prevention tables: raw records plus dashboard and report summaries.
	 */
	public static final String REPORT_DATA_LOSS_PREVENTION_DTO_TABLE_NAME = "rptDlp";
	public static final String REPORT_DATA_LOSS_PREVENTION_DASHBOARD_SUMMARY_DTO_TABLE_NAME = "rptDlpDashboardSummary";
	public static final String REPORT_DATA_LOSS_PREVENTION_REPORT_SUMMARY_DTO_TABLE_NAME = "rptDlpReportSummary";

	public static final String REPORT_DATA_LOSS_PREVENTION_DTO_FIELD_USER_NAME = "userName";
	public static final String REPORT_DATA_LOSS_PREVENTION_DTO_FIELD_FILE_PATH = "filePath";
	public static final String REPORT_DATA_LOSS_PREVENTION_DTO_FIELD_CHANNEL_TYPE = "channelType";
	public static final String REPORT_DATA_LOSS_PREVENTION_DTO_FIELD_CHANNEL_DETAIL = "channelDetail";
	public static final String REPORT_DATA_LOSS_PREVENTION_DTO_FIELD_DATA_ID = "dataId";
	public static final String REPORT_DATA_LOSS_PREVENTION_DTO_FIELD_CONTENT_TYPE = "contentType";
	public static final String REPORT_DATA_LOSS_PREVENTION_DTO_FIELD_MATCHED_ITEM_ID = "matchedItemId";
	public static final String REPORT_DATA_LOSS_PREVENTION_DTO_FIELD_MATCHED_ITEM = "matchedItem";
	/**
	 * The property is "action", not "actionId", yet its stored key at
	 * REPORT_DATA_LOSS_PREVENTION_DTO_JSON_FIELD_ACTION is "aid", like the action ids of other
	 * groups.
	 */
	public static final String REPORT_DATA_LOSS_PREVENTION_DTO_FIELD_ACTION = "action";
	public static final String REPORT_DATA_LOSS_PREVENTION_DTO_FIELD_SENDER = "sender";
	public static final String REPORT_DATA_LOSS_PREVENTION_DTO_FIELD_RECIPIENT_LIST = "recipientList";
	public static final String REPORT_DATA_LOSS_PREVENTION_DTO_FIELD_SUBJECT = "subject";
	public static final String REPORT_DATA_LOSS_PREVENTION_DTO_FIELD_PRINTER_NAME = "printerName";
	public static final String REPORT_DATA_LOSS_PREVENTION_DTO_FIELD_DOCUMENT_NAME = "documentName";
	public static final String REPORT_DATA_LOSS_PREVENTION_DTO_FIELD_LOCAL_APP_ID = "localAppId";
	public static final String REPORT_DATA_LOSS_PREVENTION_DTO_FIELD_IP_ADDRESS = "ipAddress";


	/**
	 * Short keys for data loss prevention records. "fpth", "cntyp", "mitid", "mitem" and "unm" are
	 * also the data-at-rest scan keys, and "pnm" is reused for a printer name here, a product name
	 * in device control and a publisher name in application control.
	 */
	public static final String REPORT_DATA_LOSS_PREVENTION_DTO_JSON_FIELD_USER_NAME = "unm";
	public static final String REPORT_DATA_LOSS_PREVENTION_DTO_JSON_FIELD_FILE_PATH = "fpth";
	public static final String REPORT_DATA_LOSS_PREVENTION_DTO_JSON_FIELD_CHANNEL_TYPE = "chtyp";
	public static final String REPORT_DATA_LOSS_PREVENTION_DTO_JSON_FIELD_CHANNEL_DETAIL = "chdet";
	public static final String REPORT_DATA_LOSS_PREVENTION_DTO_JSON_FIELD_DATA_ID = "daid";
	public static final String REPORT_DATA_LOSS_PREVENTION_DTO_JSON_FIELD_CONTENT_TYPE = "cntyp";
	public static final String REPORT_DATA_LOSS_PREVENTION_DTO_JSON_FIELD_MATCHED_ITEM_ID = "mitid";
	public static final String REPORT_DATA_LOSS_PREVENTION_DTO_JSON_FIELD_MATCHED_ITEM = "mitem";
	public static final String REPORT_DATA_LOSS_PREVENTION_DTO_JSON_FIELD_ACTION = "aid";
	public static final String REPORT_DATA_LOSS_PREVENTION_DTO_JSON_FIELD_SENDER = "send";
	public static final String REPORT_DATA_LOSS_PREVENTION_DTO_JSON_FIELD_RECIPIENT_LIST = "reclt";
	public static final String REPORT_DATA_LOSS_PREVENTION_DTO_JSON_FIELD_SUBJECT = "sub";
	public static final String REPORT_DATA_LOSS_PREVENTION_DTO_JSON_FIELD_PRINTER_NAME = "pnm";
	public static final String REPORT_DATA_LOSS_PREVENTION_DTO_JSON_FIELD_DOCUMENT_NAME = "docnm";
	public static final String REPORT_DATA_LOSS_PREVENTION_DTO_JSON_FIELD_LOCAL_APP_ID = "lapid";
	public static final String REPORT_DATA_LOSS_PREVENTION_DTO_JSON_FIELD_IP_ADDRESS = "ip";

	/**
	 * The count is 6, and six channel ids follow, "DLP3" through "DLP8". LBL +
	 * REPORT_DLP_CHANNEL_TYPE_ID_CLIPBOARD gives "lbl-DLP6", an entry of the data loss prevention
	 * label list. The count is kept by hand and is not computed from the ids.
	 */
	public static final int REPORT_DLP_TOTAL_CHANNEL_TYPE = 6;
	public static final String REPORT_DLP_CHANNEL_TYPE_ID_REMOVABLE_DEVICES = "DLP3";
	public static final String REPORT_DLP_CHANNEL_TYPE_ID_APPLICATIONS_SERVICES = "DLP4";
	public static final String REPORT_DLP_CHANNEL_TYPE_ID_NETWORK_SHARE = "DLP5";
	public static final String REPORT_DLP_CHANNEL_TYPE_ID_CLIPBOARD = "DLP6";
	public static final String REPORT_DLP_CHANNEL_TYPE_ID_PRINT_SCREEN = "DLP7";
	public static final String REPORT_DLP_CHANNEL_TYPE_ID_PRINTER = "DLP8";

	/**
	 * A fixed count kept by hand, like the channel count. It is not computed from the id constants
	 * that follow, so adding or removing an id leaves it at 3.
	 */
	public static final int REPORT_DLP_TOTAL_CONTENT_TYPE = 3;
	public static final String REPORT_DLP_CONTENT_TYPE_ID_FILE = "DLP9";
	public static final String REPORT_DLP_CONTENT_TYPE_ID_CONFIDENTIAL_DATA = "DLP10";
	public static final String REPORT_DLP_CONTENT_TYPE_ID_USER_DEFINED_DICTIONARY = "DLP11";
	public static final String REPORT_DLP_CONTENT_TYPE_ID_PRINT_SCREEN = "DLP12";
	public static final String REPORT_DLP_CONTENT_TYPE_ID_PRINTER = "DLP13";

	/**
	 * Data-at-rest scans are split over a master table and a slave table.
	 */
	public static final String REPORT_DATA_AT_REST_SCAN_DTO_MASTER_TABLE_NAME = "rptDataAtRestMaster";
	public static final String REPORT_DATA_AT_REST_SCAN_DTO_SLAVE_TABLE_NAME = "rptDataAtRestSlave";

	/**
	 * These hold the same texts, "DLP10" and "DLP11", as
	 * REPORT_DLP_CONTENT_TYPE_ID_CONFIDENTIAL_DATA and
	 * REPORT_DLP_CONTENT_TYPE_ID_USER_DEFINED_DICTIONARY. A content type value therefore compares
	 * equal to either constant, but they are separate fields, and editing one leaves the other as
	 * it was.
	 */
	public static final String REPORT_DATA_AT_REST_CONTENT_TYPE_CONFIDENTIAL_DATA = "DLP10";
	public static final String REPORT_DATA_AT_REST_CONTENT_TYPE_USER_DEFINED_DICT = "DLP11";

	/**
	 * The scan start property is "scanStartDate" and the scan type property is "scanTypeId". The
	 * constant names do not spell the stored text exactly, so the value, not the name, is what
	 * must match the records.
	 */
	public static final String REPORT_DATA_AT_REST_SCAN_DTO_FIELD_SCAN_START_DATE_TIME = "scanStartDate";
	public static final String REPORT_DATA_AT_REST_SCAN_DTO_FIELD_USER_NAME = "userName";
	public static final String REPORT_DATA_AT_REST_SCAN_DTO_FIELD_SCAN_TYPE = "scanTypeId";
	public static final String REPORT_DATA_AT_REST_SCAN_DTO_FIELD_SCAN_ID = "scanId";
	public static final String REPORT_DATA_AT_REST_SCAN_DTO_FIELD_FILE_PATH= "filePath";
	public static final String REPORT_DATA_AT_REST_SCAN_DTO_FIELD_FILE_TYPE = "fileType";
	public static final String REPORT_DATA_AT_REST_SCAN_DTO_FIELD_CONTENT_TYPE_ID = "contentTypeId";
	public static final String REPORT_DATA_AT_REST_SCAN_DTO_FIELD_CONTENT_TYPE = "contentType";
	public static final String REPORT_DATA_AT_REST_SCAN_DTO_FIELD_CONFIDENTIAL_DATA_CATEGORY_ID = "confDataCatId";
	public static final String REPORT_DATA_AT_REST_SCAN_DTO_FIELD_CONFIDENTIAL_DATA_CATEGORY = "confDataCat";
	public static final String REPORT_DATA_AT_REST_SCAN_DTO_FIELD_MATCHED_ITEM_ID = "matchedItemId";
	public static final String REPORT_DATA_AT_REST_SCAN_DTO_FIELD_MATCHED_ITEM = "matchedItem";
	public static final String REPORT_DATA_AT_REST_SCAN_DTO_FIELD_CONF_DATA_COUNT = "confDataCount";
	public static final String REPORT_DATA_AT_REST_SCAN_DTO_FIELD_DICT_DATA_COUNT = "dictDataCount";

	/**
	 * Two scan type keys are defined, "sctyp" and "scntyp". They are different strings and match
	 * different stored keys. "sctyp" is also the scan type key of the ETH scan group.
	 */
	public static final String REPORT_DATA_AT_REST_SCAN_DTO_JSON_FIELD_SCAN_START_DATE_TIME = "startdt";
	public static final String REPORT_DATA_AT_REST_SCAN_DTO_JSON_FIELD_USER_NAME = "unm";
	public static final String REPORT_DATA_AT_REST_SCAN_DTO_JSON_FIELD_SCAN_TYPE = "sctyp";
	public static final String REPORT_DATA_AT_REST_SCAN_DTO_JSON_FIELD_SCAN_ID = "scid";
	public static final String REPORT_DATA_AT_REST_SCAN_DTO_JSON_FIELD_FIELD_SCAN_TYPE = "scntyp";
	public static final String REPORT_DATA_AT_REST_SCAN_DTO_JSON_FIELD_FILE_PATH = "fpth";
	public static final String REPORT_DATA_AT_REST_SCAN_DTO_JSON_FIELD_FILE_TYPE = "ftyp";
	public static final String REPORT_DATA_AT_REST_SCAN_DTO_JSON_FIELD_CONTENT_TYPE_ID = "cntid";
	public static final String REPORT_DATA_AT_REST_SCAN_DTO_JSON_FIELD_CONTENT_TYPE = "cntyp";
	public static final String REPORT_DATA_AT_REST_SCAN_DTO_JSON_FIELD_CONFIDENTIAL_DATA_CATEGORY_ID = "cfid";
	public static final String REPORT_DATA_AT_REST_SCAN_DTO_JSON_FIELD_CONFIDENTIAL_DATA_CATEGORY = "cfdcat";
	public static final String REPORT_DATA_AT_REST_SCAN_DTO_JSON_FIELD_MATCHED_ITEM = "mitem";
	public static final String REPORT_DATA_AT_REST_SCAN_DTO_JSON_FIELD_MATCHED_ITEM_ID = "mitid";
	public static final String REPORT_DATA_AT_REST_SCAN_DTO_JSON_FIELD_CONF_DATA_COUNT = "cfcnt";
	public static final String REPORT_DATA_AT_REST_SCAN_DTO_JSON_FIELD_DICT_DATA_COUNT = "dictcnt";

	/**
	 * LBL + these ids gives "lbl-WC3" and "lbl-WC2", both entries of
	 * REPORT_LOCALIZATION_KEYS_FOR_WEB_SECURITY.
	 */
	public static final String REPORT_WEB_SECURITY_CATEGORY_ID_PHISING = "WC3";
	public static final String REPORT_WEB_SECURITY_CATEGORY_ID_MALICIOUS = "WC2";


	/**
	 * Virus scan module and action codes share the "VP" prefix. LBL + VIRSCAN_MODULE_MEMORY_SCAN
	 * gives "lbl-VP24", which is among the 27 keys "lbl-VP0" to "lbl-VP26" of the virus scan label
	 * list.
	 */
	public static final String VIRSCAN_MODULE_VIRUS_PROTECTION = "VP18";
	public static final String VIRSCAN_MODULE_EMAIL_PROTECTION = "VP19";
	public static final String VIRSCAN_MODULE_MEMORY_SCAN = "VP24";
	public static final String VIRSCAN_ACTION_FILE_IS_SKIPPED = "VP10";
	public static final String VIRSCAN_MODULE_RANSOMEWARE= "VP25";


	/**
	 * LBL is the prefix joined to a code to form its label key. For example, LBL + "FW1" is
	 * "lbl-FW1", and LBL + REPORT_COMMON_OTHERS equals LBL_OTHER.
	 */
	public static final String LBL_OTHER = "lbl-OTHERS";
	public static final String LBL_NA = "lbl-na";
	public static final String LBL = "lbl-";

	/**
	 * Wrapping Arrays.asList in Collections.unmodifiableList makes add, remove and set throw
	 * UnsupportedOperationException, so the shared list cannot be changed by any reader. Order is
	 * kept as written: 27 keys, "lbl-VP0" to "lbl-VP26". A contains check scans the entries one by
	 * one.
	 */
	public static final List<String> REPORT_LOCALIZATION_KEYS_FOR_VIRUS_SCAN = Collections.unmodifiableList(Arrays.asList("lbl-VP0",
			"lbl-VP1","lbl-VP2","lbl-VP3","lbl-VP4","lbl-VP5","lbl-VP6","lbl-VP7","lbl-VP8","lbl-VP9","lbl-VP10","lbl-VP11","lbl-VP12",
			"lbl-VP13","lbl-VP14","lbl-VP15","lbl-VP16","lbl-VP17","lbl-VP18","lbl-VP19","lbl-VP20","lbl-VP21","lbl-VP22","lbl-VP23","lbl-VP24",
			"lbl-VP25","lbl-VP26"));

	/**
	 * Twelve firewall keys, "lbl-FW1" to "lbl-FW12", in order.
	 */
	public static final List<String> REPORT_LOCALIZATION_KEYS_FOR_FIREWALL = Collections.unmodifiableList(Arrays.asList("lbl-FW1",
			"lbl-FW2","lbl-FW3","lbl-FW4","lbl-FW5","lbl-FW6","lbl-FW7","lbl-FW8","lbl-FW9","lbl-FW10",
			"lbl-FW11","lbl-FW12"));

	/**
	 * Twenty antimalware keys, "lbl-AM1" to "lbl-AM20".
	 */
	public static final List<String> REPORT_LOCALIZATION_KEYS_FOR_ANTIMALWARE = Collections.unmodifiableList(Arrays.asList("lbl-AM1",
			"lbl-AM2","lbl-AM3","lbl-AM4","lbl-AM5","lbl-AM6","lbl-AM7","lbl-AM8","lbl-AM9","lbl-AM10","lbl-AM11","lbl-AM12","lbl-AM13","lbl-AM14",
			"lbl-AM15","lbl-AM16","lbl-AM17","lbl-AM18","lbl-AM19","lbl-AM20" ));

	/**
	 * Thirty-three entries: "lbl-DC1" to "lbl-DC32", followed by "lbl-OTHERS", which is the value
	 * of LBL_OTHER.
	 */
	public static final List<String> REPORT_LOCALIZATION_KEYS_FOR_DEVICE_CONTROL = Collections.unmodifiableList(Arrays.asList("lbl-DC1",
			"lbl-DC2","lbl-DC3","lbl-DC4","lbl-DC5","lbl-DC6","lbl-DC7","lbl-DC8","lbl-DC9","lbl-DC10","lbl-DC11","lbl-DC12","lbl-DC13",
			"lbl-DC14","lbl-DC15","lbl-DC16","lbl-DC17","lbl-DC18","lbl-DC19","lbl-DC20","lbl-DC21","lbl-DC22","lbl-DC23","lbl-DC24",
			"lbl-DC25","lbl-DC26","lbl-DC27","lbl-DC28","lbl-DC29","lbl-DC30","lbl-DC31","lbl-DC32","lbl-OTHERS"));

	/**
	 * Thirty entries: application control categories 1 to 28, then "lbl-appctrl-cat-100" and
	 * "lbl-OTHERS". REPORT_LOCALIZATION_KEYS_FOR_APP_CTRL_ON_ACCESS repeats the category keys in
	 * its own list, so adding a category here does not add it there.
	 */
	public static final List<String> REPORT_LOCALIZATION_KEYS_FOR_APPLICATION_CONTROL = Collections.unmodifiableList(Arrays.asList("lbl-appctrl-cat-1",
			"lbl-appctrl-cat-2","lbl-appctrl-cat-3","lbl-appctrl-cat-4","lbl-appctrl-cat-5","lbl-appctrl-cat-6","lbl-appctrl-cat-7","lbl-appctrl-cat-8","lbl-appctrl-cat-9","lbl-appctrl-cat-10","lbl-appctrl-cat-11","lbl-appctrl-cat-12","lbl-appctrl-cat-13",
			"lbl-appctrl-cat-14","lbl-appctrl-cat-15","lbl-appctrl-cat-16","lbl-appctrl-cat-17","lbl-appctrl-cat-18","lbl-appctrl-cat-19","lbl-appctrl-cat-20","lbl-appctrl-cat-21","lbl-appctrl-cat-22","lbl-appctrl-cat-23",
			"lbl-appctrl-cat-24","lbl-appctrl-cat-25","lbl-appctrl-cat-26","lbl-appctrl-cat-27","lbl-appctrl-cat-28", "lbl-appctrl-cat-100", "lbl-OTHERS"));

	/**
	 * 227 entries: "lbl-DLP1" to "lbl-DLP37", "lbl-all", file types 1 to 61 and apps 1 to 128. The
	 * blank lines inside the argument list do not affect it; the list holds exactly the strings
	 * written, in order.
	 */
	public static final List<String> REPORT_LOCALIZATION_KEYS_FOR_DATA_LOSS_PREVENTION = Collections.unmodifiableList(Arrays.asList(
			"lbl-DLP1","lbl-DLP2","lbl-DLP3","lbl-DLP4","lbl-DLP5","lbl-DLP6","lbl-DLP7","lbl-DLP8","lbl-DLP9","lbl-DLP10",

			"lbl-DLP11","lbl-DLP12","lbl-DLP13","lbl-DLP14","lbl-DLP15","lbl-DLP16","lbl-DLP17","lbl-DLP18","lbl-DLP19","lbl-DLP20",

			"lbl-DLP21","lbl-DLP22","lbl-DLP23","lbl-DLP24","lbl-DLP25","lbl-DLP26","lbl-DLP27","lbl-DLP28","lbl-DLP29","lbl-DLP30",

			"lbl-DLP31","lbl-DLP32","lbl-DLP33","lbl-DLP34","lbl-DLP35","lbl-DLP36","lbl-DLP37","lbl-all",

			"lbl-file-type-1", "lbl-file-type-2", "lbl-file-type-3", "lbl-file-type-4", "lbl-file-type-5", "lbl-file-type-6", "lbl-file-type-7",

			"lbl-file-type-8", "lbl-file-type-9", "lbl-file-type-10", "lbl-file-type-11", "lbl-file-type-12", "lbl-file-type-13", "lbl-file-type-14",

			"lbl-file-type-15", "lbl-file-type-16", "lbl-file-type-17", "lbl-file-type-18", "lbl-file-type-19", "lbl-file-type-20", "lbl-file-type-21",

			"lbl-file-type-22", "lbl-file-type-23", "lbl-file-type-24", "lbl-file-type-25", "lbl-file-type-26", "lbl-file-type-27", "lbl-file-type-28",

			"lbl-file-type-29", "lbl-file-type-30", "lbl-file-type-31", "lbl-file-type-32", "lbl-file-type-33", "lbl-file-type-34", "lbl-file-type-35",

			"lbl-file-type-36", "lbl-file-type-37", "lbl-file-type-38", "lbl-file-type-39", "lbl-file-type-40", "lbl-file-type-41", "lbl-file-type-42",

			"lbl-file-type-43", "lbl-file-type-44", "lbl-file-type-45", "lbl-file-type-46", "lbl-file-type-47", "lbl-file-type-48", "lbl-file-type-49",

			"lbl-file-type-50", "lbl-file-type-51", "lbl-file-type-52", "lbl-file-type-53", "lbl-file-type-54", "lbl-file-type-55", "lbl-file-type-56",

			"lbl-file-type-57", "lbl-file-type-58", "lbl-file-type-59", "lbl-file-type-60", "lbl-file-type-61",

			"lbl-app-1", "lbl-app-2", "lbl-app-3", "lbl-app-4", "lbl-app-5", "lbl-app-6", "lbl-app-7", "lbl-app-8", "lbl-app-9", "lbl-app-10",

			"lbl-app-11",  "lbl-app-12",  "lbl-app-13",  "lbl-app-14",  "lbl-app-15",  "lbl-app-16",  "lbl-app-17",  "lbl-app-18",  "lbl-app-19",  "lbl-app-20",

			"lbl-app-21",  "lbl-app-22",  "lbl-app-23",  "lbl-app-24",  "lbl-app-25",  "lbl-app-26",  "lbl-app-27",  "lbl-app-28",  "lbl-app-29",  "lbl-app-30",

			"lbl-app-31",  "lbl-app-32",  "lbl-app-33",  "lbl-app-34",  "lbl-app-35",  "lbl-app-36",  "lbl-app-37",  "lbl-app-38",  "lbl-app-39",  "lbl-app-40",

			"lbl-app-41",  "lbl-app-42",  "lbl-app-43",  "lbl-app-44",  "lbl-app-45",  "lbl-app-46",  "lbl-app-47",  "lbl-app-48",  "lbl-app-49",  "lbl-app-50",

			"lbl-app-51",  "lbl-app-52",  "lbl-app-53",  "lbl-app-54",  "lbl-app-55",  "lbl-app-56",  "lbl-app-57",  "lbl-app-58",  "lbl-app-59",  "lbl-app-60",

			"lbl-app-61",  "lbl-app-62",  "lbl-app-63",  "lbl-app-64",  "lbl-app-65",  "lbl-app-66",  "lbl-app-67",  "lbl-app-68",  "lbl-app-69",  "lbl-app-70",

			"lbl-app-71",  "lbl-app-72",  "lbl-app-73",  "lbl-app-74",  "lbl-app-75",  "lbl-app-76",  "lbl-app-77",  "lbl-app-78",  "lbl-app-79",  "lbl-app-80",

			"lbl-app-81",  "lbl-app-82",  "lbl-app-83",  "lbl-app-84",  "lbl-app-85",  "lbl-app-86",  "lbl-app-87",  "lbl-app-88",  "lbl-app-89",  "lbl-app-90",

			"lbl-app-91",  "lbl-app-92", "lbl-app-93",	"lbl-app-94",  "lbl-app-95",	"lbl-app-96",  "lbl-app-97" ,	"lbl-app-98",  "lbl-app-99",  "lbl-app-100",

			"lbl-app-101" ,	"lbl-app-102",  "lbl-app-103",  "lbl-app-104",  "lbl-app-105",	"lbl-app-106",  "lbl-app-107",  "lbl-app-108",  "lbl-app-109",	"lbl-app-110",

			"lbl-app-111",  "lbl-app-112",  "lbl-app-113",	"lbl-app-114",  "lbl-app-115",	"lbl-app-116",  "lbl-app-117",  "lbl-app-118",  "lbl-app-119",  "lbl-app-120",

			"lbl-app-121",  "lbl-app-122",  "lbl-app-123",	"lbl-app-124",  "lbl-app-125",	"lbl-app-126", "lbl-app-127",  "lbl-app-128" ));


	/**
	 * Two keys, matching LBL + ASSET_CATEGORY_ID_HARDWARE and LBL + ASSET_CATEGORY_ID_SOFTWARE.
	 */
	public static final List<String> REPORT_LOCALIZATION_KEYS_FOR_ASSET_MANAGEMENT = Collections.unmodifiableList(Arrays.asList(
			"lbl-AST1","lbl-AST2" ));

	/**
	 * Seventy entries: "lbl-WS1" to "lbl-WS3", "lbl-WC0" to "lbl-WC64", "lbl-WS501" (LBL +
	 * YOUTUBE_CATEGORY_ID) and "lbl-OTHERS". "lbl-WS1" also appears in the Google access
	 * controller list; the two lists hold it separately.
	 */
	public static final List<String> REPORT_LOCALIZATION_KEYS_FOR_WEB_SECURITY = Collections.unmodifiableList(Arrays.asList(
			"lbl-WS1", "lbl-WS2","lbl-WS3", "lbl-WC0",
			"lbl-WC1","lbl-WC2","lbl-WC3","lbl-WC4","lbl-WC5","lbl-WC6","lbl-WC7","lbl-WC8","lbl-WC9","lbl-WC10","lbl-WC11",
			"lbl-WC12","lbl-WC13","lbl-WC14","lbl-WC15","lbl-WC16","lbl-WC17","lbl-WC18","lbl-WC19","lbl-WC20","lbl-WC21",
			"lbl-WC22","lbl-WC23","lbl-WC24","lbl-WC25","lbl-WC26","lbl-WC27","lbl-WC28","lbl-WC29","lbl-WC30","lbl-WC31",
			"lbl-WC32","lbl-WC33","lbl-WC34","lbl-WC35","lbl-WC36","lbl-WC37","lbl-WC38","lbl-WC39","lbl-WC40","lbl-WC41",
			"lbl-WC42","lbl-WC43","lbl-WC44","lbl-WC45","lbl-WC46","lbl-WC47","lbl-WC48","lbl-WC49","lbl-WC50","lbl-WC51",
			"lbl-WC52","lbl-WC53","lbl-WC54","lbl-WC55","lbl-WC56","lbl-WC57","lbl-WC58","lbl-WC59","lbl-WC60","lbl-WC61",
			"lbl-WC62","lbl-WC63","lbl-WC64","lbl-WS501","lbl-OTHERS"));

	public static final List<String> REPORT_LOCALIZATION_KEYS_FOR_GOOGLE_ACCESS_CONTROLLER = Collections.unmodifiableList(Arrays.asList(
			"lbl-ex-google-access-controller","lbl-google-access-controller","lbl-google-access-controller-report", "lbl-WS1",
			"lbl-WS4","lbl-WS5","lbl-WS6","lbl-WS7"));


	/**
	 * Fifteen keys, "lbl-ARWB1" to "lbl-ARWB15".
	 */
	public static final List<String> REPORT_LOCALIZATION_KEYS_FOR_RANSOMEWARE = Collections.unmodifiableList(Arrays.asList("lbl-ARWB1",
			"lbl-ARWB2","lbl-ARWB3","lbl-ARWB4","lbl-ARWB5","lbl-ARWB6","lbl-ARWB7","lbl-ARWB8","lbl-ARWB9",
			"lbl-ARWB10","lbl-ARWB11","lbl-ARWB12","lbl-ARWB13","lbl-ARWB14","lbl-ARWB15"));

	//host integrity
	public static final List<String> REPORT_LOCALIZATION_KEYS_FOR_HOST_INTEGRITY = Collections.unmodifiableList(Arrays.asList(
			"lbl-host-integrity", "lbl-host-integrity-report", "lbl-all", "lbl-compliant", "lbl-non-compliant",
			"lbl-latest-ca-version", "lbl-updated-virus-db", "lbl-virus-protection-enabled", "lbl-behavior-detection-enabled","lbl-no-malware-found"));


	//File Sandbox 
	public static final List<String> REPORT_LOCALIZATION_KEYS_FOR_FILE_SANDBOX = Collections.unmodifiableList(Arrays.asList(
			"lbl-submit-file-for-detonation", "lbl-file-sandbox-report", "lbl-file-sandbox", "lbl-file-sandbox-detonation-status",
			"lbl-file-sandbox-report-filename", "lbl-file-sandbox-threat-type", "lbl-file-sandbox-submission-time", "lbl-file-sandbox-submission-time", "lbl-file-sandbox-completion-time", "lbl-file-sandbox-report-url", 
			"lbl-file-sandbox-detonation-status-all", "lbl-file-sandbox-detonation-status-inprogress", "lbl-file-sandbox-detonation-status-completed", "lbl-file-sandbox-detonation-status-analyzing", 
			"lbl-file-sandbox-detonation-status-queued", "lbl-file-sandbox-detonation-status-failed"));

	/**
	 * The same "lbl-firewall" text also appears as an entry of
	 * REPORT_LOCALIZATION_KEYS_FOR_EXPORT, and YOUTUBE_CATEGORY_ID prefixed with LBL is the
	 * "lbl-WS501" entry of the web security list.
	 */
	public static final String LOC_LABEL_FIREWALL= "lbl-firewall";
	public static final String YOUTUBE_CATEGORY_ID= "WS501";
	/**
	 * Column label keys for endpoint, group and user name. "lbl-endpoint-name" is also an entry of
	 * the export and ETH scan lists.
	 */
	public static final String LOC_LABEL_ENDPOINT_NAME = "lbl-endpoint-name";
	public static final String LOC_LABEL_GROUP_NAME = "lbl-group-name";
	public static final String LOC_LABEL_USER_NAME = "lbl-user-name";
	
	/**
	 * Export label keys in written order. Some contain a slash, such as
	 * "lbl-ids/ips-intrusion-prevention-report", and are matched as literal text. A key that also
	 * appears in another list is held by each list independently, so removing it from one leaves
	 * the other unchanged.
	 */
	public static final List<String> REPORT_LOCALIZATION_KEYS_FOR_EXPORT = Collections.unmodifiableList(Arrays.asList(
			"lbl-prdct-name", "lbl-group", "lbl-endpoint-name", "lbl-user-name", "lbl-generated-on",
			"lbl-generated-by", "lbl-report-summary", "lbl-date-range", "lbl-records-found",
			"lbl-endpoint-found", "lbl-endpoint-not-found", "lbl-virus-scan-report", "lbl-tuneup-report",
			"lbl-advanced-device-control-report", "lbl-data-loss-prevention-report",
			"lbl-antimalware-report", "lbl-asset-management-report", "lbl-firewall-report",
			"lbl-monitor-wifi-network-report", "lbl-ids/ips-intrusion-prevention-report",
			"lbl-web-security-report", "lbl-dar-scan-report", "lbl-virus-scan", "lbl-Tuneup",
			"lbl-adc", "lbl-data-loss-prevention", "lbl-asset-mngmnt", "lbl-firewall", "lbl-web-security",
			"lbl-monitor-wifi-network", "lbl-antimalware", "lbl-ids/ips-intrusion-prevention",
			"lbl-ex-virus-scan", "lbl-ex-tuneup", "lbl-ex-adc", "lbl-ex-dlp", "lbl-ex-antimalware",
			"lbl-ex-asset-mngmnt", "lbl-ex-monitor-wifi", "lbl-ex-intrusion-prevention", "lbl-ex-web-security", "lbl-unified-endpoint-management",
			"lbl-edition-type5", "lbl-edition-type4", "lbl-edition-type3",
			"lbl-edition-type2", "lbl-edition-type1", "lbl-dar-scan", "lbl-content-type", "lbl-ex-dar", "lbl-All", "lbl-dar-date-range",
			"lbl-ex-application-control-on-access", "lbl-app-ctrl-scan-on-access", "lbl-application-control-on-access-report",
			"lbl-ex-application-installed", "lbl-application-installed", "lbl-application-installed-report",
			"lbl-ex-port-scanning", "lbl-port-scanning", "lbl-port-scanning-report",
			"lbl-ex-ddos-attack", "lbl-ddos-attack", "lbl-ddos-attack-report",
			"lbl-vulnerability-scan-filename", "lbl-vulnerability-scan-report", "lbl-vulnerability-scan",
			"lbl-ex-eth-scan", "lbl-eth-scan-report", "lbl-eth-scan",
			"lbl-file-activity-monitor", "lbl-ex-file-activity-monitor", "lbl-file-activity-monitor-report",
			"lbl-malware","lbl-ex-fam-top-users","lbl-fam-top-users","lbl-fam-top-users-report",
			"lbl-advanced-device-control-exception-list"));
	
	/**
	 * Filter label keys. "lbl-VS1" to "lbl-VS3" are also the whole of
	 * REPORT_LOCALIZATION_KEYS_FOR_VULNERABILITY_SCAN.
	 */
	public static final List<String> REPORT_LOCALIZATION_KEYS_FOR_FILTERS = Collections.unmodifiableList(Arrays.asList(
			"lbl-date-range", "lbl-group-name", "lbl-channel", "lbl-category", "lbl-dvc-type-30",
			"lbl-VS1", "lbl-VS2", "lbl-VS3","lbl-app-category"));

	/**
	 * Column label keys, matched exactly as spelled, for example "lbl-first-occurence".
	 */
	public static final String LOC_LABEL_DATE_AND_TIME = "lbl-date-and-time";
	public static final String LOC_LABEL_FIRST_OCCURENCE = "lbl-first-occurence";
	public static final String LOC_LABEL_TAG_NAME = "lbl-tag-name";
	public static final String LOC_LABEL_DOMAIN = "lbl-domain";
	public static final String LOC_LABEL_EMAIL = "lbl-email";
	public static final String LOC_LABEL_URL = "lbl-url";
	public static final String LOC_LABEL_EMAIL_ADDRESS= "lbl-email-address";
	public static final String LOC_LABEL_LOGIN_DETAILS = "lbl-login-details";
	public static final String LOC_LABEL_AT_STAGE = "lbl-at-stage";

	/**
	 * Label keys for the network event columns of the port scan and DDoS reports: mac id, target
	 * ip, remote address and mac, and scanned ports.
	 */
	public static final String LOC_MAC_ID = "lbl-mac-id";
	public static final String LOC_TARGET_IP = "lbl-target-ip";
	public static final String LOC_ATTACKER_IP = "lbl-attacker-ip";
	public static final String LOC_ATTACKER_MAC_ADDRESS = "lbl-attacker-mac-address";
	public static final String LOC_SCANNED_PORTS = "lbl-scanned-ports";

	public static final String LOC_LABEL_MODULE_NAME = "lbl-module-name";
	public static final String LOC_LABEL_ACTION_TAKEN = "lbl-action-taken";
	
	/**
	 * Unlike the other REPORT_LOCALIZATION_KEYS_FOR_ constants, this is a single String, not a
	 * List<String>, so it cannot be passed where a list is expected.
	 */
	public static final String REPORT_LOCALIZATION_KEYS_FOR_ARWBKP =  "lbl-arwbkp";
	
	public  static final String LBL_EPS_NEXT_GENERATION ="lbl-epsng";
	public  static final String LBL_EPS__CLOUD ="lbl-epscloud";
	/**
	 * "lbl-location", "lbl-action", "lbl-from", "lbl-to" and "lbl-cnt" are also entries of
	 * REPORT_LOCALIZATION_KEYS_FOR_FILE_ACTIVITY_MONITOR. Note that LOC_LABEL_COUNT is "lbl-cnt",
	 * not "lbl-count".
	 */
	public  static final String LOC_LABEL_IP_ADDRESS ="lbl-ip-address";
	public static final String  LOC_LABEL_FILE_NAME = "lbl-file-name";
	public static final String  LOC_LABEL_LOCATION = "lbl-location";
	public static final String  LOC_LABEL_ACTION = "lbl-action";
	public static final String  LOC_LABEL_FROM = "lbl-from";
	public static final String  LOC_LABEL_TO = "lbl-to";
	
	public static final String  LOC_LABEL_COUNT = "lbl-cnt";


	/**
	 * Thirty-three entries: categories 1 to 28, then "lbl-DC1", "lbl-monitored", "lbl-allow-all",
	 * "lbl-block-all" and "lbl-appctrl-cat-100". It does not end with "lbl-OTHERS" as the
	 * application control list does.
	 */
	public static final List<String> REPORT_LOCALIZATION_KEYS_FOR_APP_CTRL_ON_ACCESS = Collections.unmodifiableList(Arrays.asList("lbl-appctrl-cat-1",
			"lbl-appctrl-cat-2","lbl-appctrl-cat-3","lbl-appctrl-cat-4","lbl-appctrl-cat-5","lbl-appctrl-cat-6","lbl-appctrl-cat-7","lbl-appctrl-cat-8","lbl-appctrl-cat-9","lbl-appctrl-cat-10","lbl-appctrl-cat-11","lbl-appctrl-cat-12","lbl-appctrl-cat-13",
			"lbl-appctrl-cat-14","lbl-appctrl-cat-15","lbl-appctrl-cat-16","lbl-appctrl-cat-17","lbl-appctrl-cat-18","lbl-appctrl-cat-19","lbl-appctrl-cat-20","lbl-appctrl-cat-21","lbl-appctrl-cat-22","lbl-appctrl-cat-23",
			"lbl-appctrl-cat-24","lbl-appctrl-cat-25","lbl-appctrl-cat-26","lbl-appctrl-cat-27","lbl-appctrl-cat-28", "lbl-DC1", "lbl-monitored",
			"lbl-allow-all", "lbl-block-all","lbl-appctrl-cat-100"));


	/**
	 * Four placeholder keys for the on-demand application control views.
	 */
	public static final List<String> REPORT_LOCALIZATION_KEYS_FOR_APP_CTRL_ON_DEMAND = Collections.unmodifiableList(Arrays.asList(
			"lbl-unauthorized-placeholder","lbl-authorized-placeholder","lbl-authorized-unauthorized-placeholder",
			"lbl-installed-placeholder" ));


	public static final List<String> REPORT_LOCALIZATION_KEYS_FOR_VULNERABILITY_SCAN = Collections.unmodifiableList(Arrays.asList(
			"lbl-VS1","lbl-VS2","lbl-VS3" ));
	
	/**
	 * Includes "lbl-hashtype-sha1", "lbl-hashtype-sha256" and "lbl-hashtype-md5". These are
	 * "lbl-hashtype-" followed by the REPORT_ETH_SCAN_DTO_ hash names "sha1", "sha256" and "md5".
	 */
	public static final List<String> REPORT_LOCALIZATION_KEYS_FOR_ETH_SCAN = Collections.unmodifiableList(Arrays.asList(
			"lbl-endpoint-dt","lbl-search-name", "lbl-hash-type","lbl-hash-code", "lbl-action", "lbl-request-dt", "lbl-scan-type", "lbl-actn-status",
			"lbl-lbl-file-path", "lbl-date-range", "lbl-endpoint-name", "lbl-date-and-time","lbl-ip-address",
			"lbl-hashtype-sha1","lbl-hashtype-sha256","lbl-hashtype-md5","lbl-action-no" ,"lbl-delete",
			"lbl-quarantine","lbl-quarantine-and-block","lbl-unblock","lbl-dash", "lbl-eth-action-fail"
			,"lbl-eth-action-success", "lbl-eth-action-access-denied", "lbl-eth-action-file-not-found"
			,"lbl-eth-action-record-not-found", "lbl-eth-action-internal-error", "lbl-eth-action-type-unknown-error"
			,"lbl-eth-action-unknown-error", "lbl-eth-no-action", "lbl-eth-action-to-be-deleted", "lbl-ondemand", "lbl-schedule" ));
	
	/**
	 * The keys "lbl-low", "lbl-moderate", "lbl-critical", "lbl-important" and "lbl-unspecified"
	 * appear in the same order as PATCH_MANAGEMENT_SEVERITY_ "1" to "5". Patch categories run from
	 * 1 to 11.
	 */
	public static final List<String> REPORT_LOCALIZATION_KEYS_FOR_PATCH_MANAGEMENT = Collections.unmodifiableList(Arrays.asList(
			"lbl-yes","lbl-no","lbl-may-required", "lbl-not-required", "lbl-required", "lbl-restart-required"
			,"lbl-mb","lbl-low","lbl-moderate", "lbl-critical","lbl-important","lbl-unspecified", "lbl-missing","lbl-installed","lbl-installation-failed","lbl-up-to-date",
			"lbl-scan-failed", "lbl-critical-update", "lbl-on-demand-scan", "lbl-scheduled-scan","lbl-patch-management-filename","lbl-patch-management","lbl-patch-management-report",
			"lbl-patch-category-1","lbl-patch-category-2","lbl-patch-category-3","lbl-patch-category-4","lbl-patch-category-5",
			"lbl-patch-category-6","lbl-patch-category-7","lbl-patch-category-8","lbl-patch-category-9",
			"lbl-patch-category-10","lbl-patch-category-11", "lbl-patch-install-success", "lbl-patch-notification-sent","lbl-install-failed", "lbl-accepted", "lbl-not-accepted", "lbl-pm-invalid-update-id"
			));
	
	/**
	 * Twelve entries. LBL + REPORT_FAM_LBL_DRIVE_TYPE + "1" gives "lbl-FAMD1", and LBL +
	 * REPORT_FAM_LBL_EVENT_TYPE + "2" gives "lbl-FAME2"; both are here.
	 */
	public static final List<String> REPORT_LOCALIZATION_KEYS_FOR_FILE_ACTIVITY_MONITOR = Collections.unmodifiableList(Arrays.asList(
			"lbl-location" , "lbl-action", "lbl-FAMD1", "lbl-FAMD2", "lbl-FAMD3",
			"lbl-FAME1","lbl-FAME2", "lbl-FAME3", "lbl-FAME4" , "lbl-from", "lbl-to" ,"lbl-cnt"));

	// Event notification field names used in the repository layer
	public static final String EVENT_NOTIFICATION_FIELD_COMPANY_NAME = "companyName";
	/**
	 * Property names and stored keys are the same text for every pair in this group except user
	 * name, where the property "username" (lower-case n, unlike "userName" elsewhere) is stored as
	 * "unm".
	 */
	public static final String EVENT_NOTIFICATION_FIELD_EVENT_ID = "eventId";
	public static final String EVENT_NOTIFICATION_FIELD_USER_NAME = "username";
	public static final String EVENT_NOTIFICATION_FIELD_LAST_MAIL_TIME = "lastMailTime";
	public static final String EVENT_NOTIFICATION_FIELD_INFECTED_MACHINE_COUNT = "infectedMachineCount";
	public static final String EVENT_NOTIFICATION_FIELD_INFECTED_VIRUS_COUNT = "infectedVirusCount";
	public static final String EVENT_NOTIFICATION_FIELD_IP_ADDRESS = "ipAddress";
	public static final String EVENT_NOTIFICATION_FIELD_VIRUS_REPORT = "virusReport";
	public static final String EVENT_NOTIFICATION_FIELD_PORT_SCAN_REPORT = "portScanReport";
	public static final String EVENT_NOTIFICATION_FIELD_DLP_EMAIL_NOTIFICATION_REPORT = "dlpEmailNotification";

	public static final String EVENT_NOTIFICATION_JSON_COMPANY_NAME = "companyName";
	public static final String EVENT_NOTIFICATION_JSON_EVENT_ID = "eventId";
	public static final String EVENT_NOTIFICATION_JSON_USER_NAME = "unm";
	public static final String EVENT_NOTIFICATION_JSON_LAST_MAIL_TIME = "lastMailTime";
	public static final String EVENT_NOTIFICATION_JSON_INFECTED_MACHINE_COUNT = "infectedMachineCount";
	public static final String EVENT_NOTIFICATION_JSON_INFECTED_VIRUS_COUNT = "infectedVirusCount";
	public static final String EVENT_NOTIFICATION_JSON_IP_ADDRESS = "ipAddress";
	public static final String EVENT_NOTIFICATION_JSON_VIRUS_REPORT = "virusReport";
	public static final String EVENT_NOTIFICATION_JSON_PORT_SCAN_REPORT = "portScanReport";
	public static final String EVENT_NOTIFICATION_JSON_DLP_EMAIL_NOTIFICATION_REPORT = "dlpEmailNotification";

	/**
	 * The Java literal unescapes to the regex ^[^?=#<>\\"*]+$, which allows one or more
	 * characters, none of them ? = # < > backslash, double quote or *. For example, "Weekly Scan"
	 * matches, while "a*b" and the empty string do not. The anchors make the whole input count
	 * with Matcher.find as well as with matches.
	 */
	public static final String QUERY_NAME_REGULAR_EXP = "^[^?=#<>\\\\\"*]+$";

	/**
	 * Exact table names for application control on access: raw records, report summary and
	 * dashboard summary. The raw table name must be used as spelled.
	 */
	public static final String REPORT_APPCTRL_OA_TABLE_NAME = "rptApplicatioControlOnAccess";
	public static final String REPORT_APPCTRL_OA_RPT_SUMMARY_TABLE_NAME = "rptAppCtrlOARptSummary";
	public static final String REPORT_APPCTRL_OA_DASH_SUMMARY_TABLE_NAME = "rptAppCtrlOADashSummary";
	public static final String REPORT_APPCTRL_OA_DTO_FIELD_USER_NAME =  "userName";
	public static final String REPORT_APPCTRL_OA_DTO_FIELD_CATEGORY_ID =  "categoryId";
	public static final String REPORT_APPCTRL_OA_DTO_FIELD_BLOCKED_APPLICATION =  "blockedApplication";
	public static final String REPORT_APPCTRL_OA_DTO_FIELD_APPLICATION_VERSION =  "applicationVersion";
	public static final String REPORT_APPCTRL_OA_DTO_FIELD_APPLICATION_PATH =   "applicationPath";
	public static final String REPORT_APPCTRL_OA_DTO_FIELD_APPLICATION_CTRL_TYPE = "appCtrlType";
	public static final String REPORT_APPCTRL_OA_DTO_FIELD_APPLICATION_BLOCKED_STATUS =  "blockedStatus"; 
	/**
	 * The blocked status is held as the Strings "1" (blocked) and "2" (allowed). The report type
	 * values just below use the same "1" and "2", so a value alone does not show which field it
	 * came from.
	 */
	public static final String REPORT_APPCTRL_OA_APPLICATION_BLOCKED_VALUE ="1";
	public static final String REPORT_APPCTRL_OA_APPLICATION_ALLOWED_VALUE ="2";

	// Old and new application control report types
	public static final String REPORT_APPCTRL_OA_OLD_APPLICATION_CONTROL_VALUE = "1";
	public static final String REPORT_APPCTRL_OA_NEW_APPLICATION_CONTROL_VALUE = "2";

	/**
	 * Short keys for on-access records. "ba", "av" and "ap" are reused with the same meaning by
	 * the on-demand group.
	 */
	public static final String REPORT_APPCTRL_OA_DTO_JSON_USER_NAME = "unm";
	public static final String REPORT_APPCTRL_OA_DTO_JSON_CATEGORY_ID =  "ctid";
	public static final String REPORT_APPCTRL_OA_DTO_JSON_BLOCKED_APPLICATION =  "ba";
	public static final String REPORT_APPCTRL_OA_DTO_JSON_APPLICATION_VERSION =  "av";
	public static final String REPORT_APPCTRL_OA_DTO_JSON_APPLICATION_PATH =   "ap";
	public static final String REPORT_APPCTRL_OA_DTO_JSON_APPLICATION_CTRL_TYPE = "actype";
	public static final String REPORT_APPCTRL_OA_DTO_JSON_APPLICATION_BLOCKED_STATUS =  "bs"; 

	/**
	 * The raw ransomware table is "rptRansomeware". REPORT_RANSOMEWARE_TABLE_NAME further down
	 * holds the summary table, "rptRansomewareReportSummary", despite its shorter constant name.
	 */
	public static final String REPORT_RANSOMEWARE_DTO_TABLE_NAME = "rptRansomeware"; 
	public static final String REPORT_RANSOMEWARE_DTO_JSON_TYPE_ERRORCODE = "errcd";
	public static final String REPORT_RANSOMEWARE_DTO_TYPE_ERRORCODE = "errorCode";
	public static final String REPORT_RANSOMEWARE_DTO_JSON_DETAILS = "dtls";
	public static final String REPORT_RANSOMEWARE_DTO_JSON_USER_NAME = "unm";
	public static final String REPORT_RANSOMEWARE_DTO_DETAILS = "details";
	public static final String REPORT_RANSOMEWARE_DTO_USER_NAME = "userName";
	public static final String REPORT_RANSOMEWARE_DTO_JSON_ENDPOINTNAME = "enm";
	public static final String REPORT_RANSOMEWARE_DTO_ENDPOINTNAME = "endpointName"; 

	public static final String REPORT_RANSOMEWARE_TABLE_NAME = "rptRansomewareReportSummary";

	public static final String LBL_LABEL_MESSAGE = "lbl-message";

	/**
	 * On-demand application control scans are split over a master table and a slave table.
	 */
	public static final String REPORT_APPCTRL_OD_MASTER_TABLE_NAME = "rptAppCtrlODMaster";
	public static final String REPORT_APPCTRL_OD_SLAVE_TABLE_NAME = "rptAppCtrlODSlave";

	public static final String REPORT_APPCTRL_OD_DTO_FIELD_SCAN_DATE = "scanDate";
	public static final String REPORT_APPCTRL_OD_DTO_FIELD_SCAN_ID  = "scanId";
	public static final String REPORT_APPCTRL_OD_DTO_FIELD_SCAN_TYPE = "scanType";
	public static final String REPORT_APPCTRL_OD_DTO_FIELD_APPLICATION_TYPE  = "applicationType";
	public static final String REPORT_APPCTRL_OD_DTO_FIELD_REPORT_TYPE = "reportType";	
	public static final String REPORT_APPCTRL_OD_DTO_FIELD_APPLICATION_ID = "applicationId";
	public static final String REPORT_APPCTRL_OD_DTO_FIELD_INSTALLATION_DATE = "installationDate";
	public static final String REPORT_APPCTRL_OD_DTO_FIELD_PUBLISHER_NAME = "publisherName";
	public static final String REPORT_APPCTRL_OD_DTO_FIELD_CATEGORY_ID = "categoryId";
	public static final String REPORT_APPCTRL_OD_DTO_FIELD_BLOCKED_APPLICATION = "blockedApplication";
	public static final String REPORT_APPCTRL_OD_DTO_FIELD_APPLICATION_VERSION = "applicationVersion";
	public static final String REPORT_APPCTRL_OD_DTO_FIELD_APPLICATION_PATH = "applicationPath";
	/**
	 * The unauthorized, authorized and installed application counts are stored under "ucnt",
	 * "acnt" and "icnt".
	 */
	public static final String REPORT_APPCTRL_OD_DTO_FIELD_UNAUTHORIZED_APPLICATION_COUNT="unauthAppCnt";
	public static final String REPORT_APPCTRL_OD_DTO_FIELD_AUTHORIZED_APPLICATION_COUNT="authAppCnt";
	public static final String REPORT_APPCTRL_OD_DTO_FIELD_UNAUTHERIZED_APPLICATION_COUNT="authrizedAppCnt";
	public static final String REPORT_APPCTRL_OD_DTO_FIELD_AUTH_UNAUTH_APPLICATION_COUNT="authUnuthAppCnt";
	public static final String REPORT_APPCTRL_OD_DTO_FIELD_INSTALLED_APPLICATION_COUNT="installedAppCnt";
	public static final String REPORT_APPCTRL_OD_DTO_FIELD_USER_NAME = "userName";

	public static final String REPORT_APPCTRL_OD_DTO_JSON_SCAN_DATE = "scdt";
	public static final String REPORT_APPCTRL_OD_DTO_JSON_SCAN_ID  = "scid";
	public static final String REPORT_APPCTRL_OD_DTO_JSON_SCAN_TYPE = "sct";
	public static final String REPORT_APPCTRL_OD_DTO_JSON_APPLICATION_TYPE  = "at";
	public static final String REPORT_APPCTRL_OD_DTO_JSON_REPORT_TYPE = "rt";	
	public static final String REPORT_APPCTRL_OD_DTO_JSON_APPLICATION_ID = "aid";
	public static final String REPORT_APPCTRL_OD_DTO_JSON_INSTALLATION_DATE = "idt";
	public static final String REPORT_APPCTRL_OD_DTO_JSON_PUBLISHER_NAME = "pnm";
	public static final String REPORT_APPCTRL_OD_DTO_JSON_CATEGORY_ID = "ctid";
	public static final String REPORT_APPCTRL_OD_DTO_JSON_BLOCKED_APPLICATION = "ba";
	public static final String REPORT_APPCTRL_OD_DTO_JSON_APPLICATION_VERSION = "av";
	public static final String REPORT_APPCTRL_OD_DTO_JSON_APPLICATION_PATH = "ap";
	/**
	 * These hold the same "sct" and "rt" as the application control on-demand scan type and report
	 * type keys. "sct" is also the patch scan type key.
	 */
	public static final String REPORT_ARWBKP_OD_DTO_JSON_SCAN_TYPE = "sct";
	public static final String REPORT_ARWBKP_OD_DTO_JSON_REPORT_TYPE = "rt";	
	public static final String REPORT_APPCTRL_OD_DTO_JSON_UNAUTHORIZED_APPLICATION_COUNT="ucnt";
	public static final String REPORT_APPCTRL_OD_DTO_JSON_AUTHORIZED_APPLICATION_COUNT="acnt";
	public static final String REPORT_APPCTRL_OD_DTO_JSON_INSTALLED_APPLICATION_COUNT="icnt";
	public static final String REPORT_APPCTRL_OD_DTO_JSON_USER_NAME ="unm";


	public static final String LBL_VIRUS_DEFINITION_OUTDATED ="lbl-virus-definition-outdated";
	public static final String LBL_UM_VIRUS_DEFINITION_OUTDATED ="lbl-um-virus-definition-outdated";
	public static final String LBL_VIRUS_DEFINITION_OUTDATED_NOTIFICATION_EMAIL_BODY = "lbl-virus-definition-outdated-notification-email-body";
	public static final String LBL_UPDT_AGENT_OUTDATED_NOTIFICATION_EAMIL_BODY = "lbl-updt-agent-outdated-notification-email-body";
	public static final String LBL_HI_WITHOUT_NAME = "lbl-hi-without-name";
	public static final String LBL_VIRUS_DEF_ATTACHMENT = "lbl-virus-def-attachment";
	public static final String LBL_UA_VIRUS_DEF_ATTACHMENT = "lbl-ua-virus_def-attachment";

	/**
	 * REPORT_VULNERABILITY_SCAN_DTO_FILE_NAME and REPORT_VULNERABILITY_SCAN_DTO_FIELD_FILE_NAME
	 * both hold "fileName" as separate constants. The stored key for it is "fNm", which differs in
	 * case from the "fnm" of other groups.
	 */
	public static final String REPORT_VULNERABILITY_SCAN_DTO_TABLE_NAME = "rptVulnerabilityScan";
	public static final String REPORT_VULNERABILITY_SCAN_HISTORIC_REPORT_NAME = "lbl-vulnerability-scan-report";
	public static final String REPORT_VULNERABILITY_SCAN_DTO_FILE_NAME = "fileName";

	/**
	 * The numeric keys run opposite to the code suffixes: low is 3 with "VS1", medium is 2 with
	 * "VS2" and high is 1 with "VS3". So REPORT_VULNERABILITY_SCAN_VS + a key does not give its
	 * paired code; for example, "VS" + 3 is "VS3", which is high's code, not low's.
	 */
	public static final int REPORT_VULNERABILITY_SCAN_SEVERITY_KEY_LOW = 3;
	public static final String REPORT_VULNERABILITY_SCAN_SEVERITY_LOW = "VS1";
	public static final int REPORT_VULNERABILITY_SCAN_SEVERITY_KEY_MEDIUM = 2;
	public static final String REPORT_VULNERABILITY_SCAN_SEVERITY_MEDIUM = "VS2";
	public static final int REPORT_VULNERABILITY_SCAN_SEVERITY_KEY_HIGH = 1;
	public static final String REPORT_VULNERABILITY_SCAN_SEVERITY_HIGH = "VS3";
	public static final String REPORT_VULNERABILITY_SCAN_VS = "VS";

	public static final String REPORT_VULNERABILITY_SCAN_DTO_FIELD_SCAN_DATE = "scanDate";
	public static final String REPORT_VULNERABILITY_SCAN_DTO_FIELD_SCAN_ID = "scanId";
	public static final String REPORT_VULNERABILITY_SCAN_DTO_FIELD_USER_NAME = "userName";
	public static final String REPORT_VULNERABILITY_SCAN_DTO_FIELD_DEFINITION_ID = "definitionId";
	public static final String REPORT_VULNERABILITY_SCAN_DTO_FIELD_VENDOR = "vendor";
	public static final String REPORT_VULNERABILITY_SCAN_DTO_FIELD_CVE_ID = "cveId";
	public static final String REPORT_VULNERABILITY_SCAN_DTO_FIELD_INSTALLATION_DATE = "installationDate";
	public static final String REPORT_VULNERABILITY_SCAN_DTO_FIELD_FILE_NAME = "fileName";
	public static final String REPORT_VULNERABILITY_SCAN_DTO_FIELD_VENDOR_ID = "vendorId";
	public static final String REPORT_VULNERABILITY_SCAN_DTO_FIELD_REGISTRY = "registry";
	public static final String REPORT_VULNERABILITY_SCAN_DTO_FIELD_PATH = "path";


	/**
	 * "scId" has a capital I, unlike the "scid" of the data-at-rest and on-demand groups, and keys
	 * are case-sensitive. Severity id is stored as "sid", pairing with the property "policysevId"
	 * further down.
	 */
	public static final String REPORT_VULNERABILITY_SCAN_DTO_JSON_SCAN_DATE = "scandt";
	public static final String REPORT_VULNERABILITY_SCAN_DTO_JSON_SCAN_ID = "scId";
	public static final String REPORT_VULNERABILITY_SCAN_DTO_JSON_FILE_NAME = "fNm";
	public static final String REPORT_VULNERABILITY_SCAN_DTO_JSON_USER_NAME = "unm";
	public static final String REPORT_VULNERABILITY_SCAN_DTO_JSON_DEFINITION_ID = "did";
	public static final String REPORT_VULNERABILITY_SCAN_DTO_JSON_VENDOR = "vnm";
	public static final String REPORT_VULNERABILITY_SCAN_DTO_JSON_INSTALLATION_DATE = "dt";
	public static final String REPORT_VULNERABILITY_SCAN_DTO_JSON_CVE_ID = "cve";
	public static final String REPORT_VULNERABILITY_SCAN_DTO_JSON_VENDOR_ID = "vid";
	public static final String REPORT_VULNERABILITY_SCAN_DTO_JSON_SEVERITY_ID = "sid";
	public static final String REPORT_VULNERABILITY_SCAN_DTO_JSON_REGISTRY = "reg";
	public static final String REPORT_VULNERABILITY_SCAN_DTO_JSON_PATH = "pth";

	/**
	 * The vulnerability scan uses master, slave and summary tables alongside
	 * "rptVulnerabilityScan".
	 */
	public static final String REPORT_VULNERABILITY_SCAN_DTO_MASTER_TABLE_NAME = "rptVulnerabilityScanMaster";
	public static final String REPORT_VULNERABILITY_SCAN_DTO_SLAVE_TABLE_NAME = "rptVulnerabilityScanSlave";

	/**
	 * The values here are label-key texts, the same as entries of
	 * REPORT_LOCALIZATION_KEYS_FOR_HOST_INTEGRITY; for example,
	 * REPORT_HOST_INTEGRITY_DTO_TABLE_NAME holds "lbl-host-integrity".
	 */
	public static final String REPORT_HOST_INTEGRITY_DTO_TABLE_NAME = "lbl-host-integrity";
	public static final String REPORT_HOST_INTEGRITY_REPORT_NAME = "lbl-host-integrity-report";
	public static final String REPORT_HOST_INTEGRITY_DTO_LATEST_CLIENT_AGENT_VERSION = "lbl-latest-ca-version";
	public static final String REPORT_HOST_INTEGRITY_DTO_IP_ADDRESS = "lbl-ip-address";
	public static final String REPORT_HOST_INTEGRITY_DTO_UPDATED_VIRUS_DATABASE = "lbl-updated-virus-db";
	public static final String REPORT_HOST_INTEGRITY_DTO_UPDATED_VIRUS_PROTECTION_ENABLED= "lbl-virus-protection-enabled";
	public static final String REPORT_HOST_INTEGRITY_DTO_BEHAVIOR_PROTECTION_ENABLED= "lbl-behavior-detection-enabled";
	public static final String REPORT_HOST_INTEGRITY_DTO_NO_MALWARE_FOUND= "lbl-no-malware-found";


	/**
	 * Host integrity records use their own keys: "cenm" for endpoint name rather than the common
	 * "enm", and "ipadd" for the address.
	 */
	public static final String REPORT_HOST_INTEGRITY_JSON_DTO_ENDPOINTNAME = "cenm";
	public static final String REPORT_HOST_INTEGRITY_JSON_DTO_IPADRESS = "ipadd";
	public static final String REPORT_HOST_INTEGRITY_JSON_DTO_LATEST_CA_VERSION = "lcav";
	public static final String REPORT_HOST_INTEGRITY_JSON_DTO_UPDATED_VIRUS_DB_DATE  = "uvdbd";
	public static final String REPORT_HOST_INTEGRITY_JSON_DTO_VIRUS_PROTECTION_ENABLED = "vpe";
	public static final String REPORT_HOST_INTEGRITY_JSON_DTO_BEHAVIOUR_DETECTION_ENABLED = "bde";
	public static final String REPORT_HOST_INTEGRITY_JSON_DTO_MALWARE_FOUND = "malf";
	/**
	 * These are lower case. LBL + YES gives "lbl-yes" and LBL + NO gives "lbl-no", both entries of
	 * the patch management list, while LBL + NA equals LBL_NA.
	 */
	public static final String YES = "yes";
	public static final String NO = "no";
	public static final String NA ="na";


	public static final String REPORT_VULNERABILITY_SCAN_DTO_FIELD_SEVERITY = "severity";
	public static final String REPORT_VULNERABILITY_SCAN_DTO_FIELD_SEVERITY_ID= "policysevId";
	public static final String REPORT_VULNERABILITY_SCAN_DTO_FIELD_VS_TITLE= "vsTitle";
	public static final String REPORT_VULNERABILITY_SCAN_DTO_FIELD_SCAN_TYPE = "scanType";
	public static final String REPORT_VULNERABILITY_SCAN_DTO_FIELD_OS = "os";
	public static final String REPORT_VULNERABILITY_SCAN_DTO_FIELD_MAC_ADDRESS = "macAddress";

	/**
	 * "st" here is the vulnerability scan type key, and REPORT_PATCHSCAN_DT_JSON_SYSTEM_TIME uses
	 * the same "st" for a system time.
	 */
	public static final String REPORT_VULNERABILITY_SCAN_DTO_JSON_SEVERITY = "sev";
	public static final String REPORT_VULNERABILITY_SCAN_DTO_JSON_VS_TITLE= "vt";
	public static final String REPORT_VULNERABILITY_SCAN_DTO_JSON_SCAN_TYPE = "st";
	public static final String REPORT_VULNERABILITY_SCAN_DTO_JSON_OS = "os";
	public static final String REPORT_VULNERABILITY_SCAN_DTO_JSON_MAC_ADDRESS = "mac";

	public static final String REPORT_VULNERABILITY_SCAN_DTO_SUMMARY_TABLE_NAME = "rptVulnerabilityScanSummary";
	
	/**
	 * "Others" with this casing is not equal to REPORT_COMMON_OTHERS ("OTHERS"). The cap beside it
	 * is 4, not the common 5.
	 */
	public static final String REPORT_VULNERABILITY_SCAN_VENDOR_NAME_OTHERS = "Others";
	public static final int REPORT_VULNERABILITY_SCAN_CHART_MAX_LIMIT = 4;

	/**
	 * ETH scan tables: raw records plus summary and dashboard summary.
	 */
	public static final String REPORT_ETH_SCAN_DTO_TABLE_NAME ="rptEthScan";
	public static final String REPORT_ETH_SCAN_DTO_SUMMARY_TABLE_NAME ="rptEthScanSummary";
	public static final String REPORT_ETH_SCAN_DTO_DASHBOARD_SUMMARY_TABLE_NAME ="rptEthScanDashboardSummary";
	public static final String REPORT_ETH_SCAN_HISTORIC_REPORT_NAME = "lbl-eth-scan-report";
	public static final String REPORT_ETH_SCAN_DTO_FIELD_QUERY_ID ="queryId";
	public static final String REPORT_ETH_SCAN_DTO_FIELD_SEARCH_NAME ="searchName";
	public static final String REPORT_ETH_SCAN_DTO_FIELD_SEARCH_DESC = "searchDesc";
	public static final String REPORT_ETH_SCAN_DTO_FIELD_STATUS = "status";
	public static final String REPORT_ETH_SCAN_DTO_FIELD_FILE_PATH = "filePath";
	public static final String REPORT_ETH_SCAN_DTO_FIELD__FILE_SIZE = "fileSize";
	public static final String REPORT_ETH_SCAN_DTO_FIELD_FILE_ATTRIBUTES = "fileAttributes";
	public static final String REPORT_ETH_SCAN_DTO_FIELD_FILE_TYPE = "fileType";
	public static final String REPORT_ETH_SCAN_DTO_FIELD_QUERY_TYPE = "queryType";
	public static final String REPORT_ETH_SCAN_DTO_FIELD_QUERY_VALUE = "queryValue";
	public static final String REPORT_ETH_SCAN_DTO_FIELD_HASH_VALUE = "hashValue";
	public static final String REPORT_ETH_SCAN_DTO_FIELD_FILE_DATE_STRING = "fileDateString";
	public static final String REPORT_ETH_SCAN_DTO_FIELD_FILE_DATE = "fileDate";
	public static final String REPORT_ETH_SCAN_DTO_FIELD_ACTION_TYPE = "actionType";
	public static final String REPORT_ETH_SCAN_DTO_FIELD_ACTION_RETURN = "actionReturn";
	public static final String REPORT_ETH_SCAN_DTO_FIELD_SCAN_DATE = "scanDate";
	public static final String REPORT_ETH_SCAN_DTO_FIELD_SCAN_TYPE = "scanType";
	/**
	 * Hash type names in lower case, matched exactly. "sha1", "sha256" and "md5" prefixed with
	 * "lbl-hashtype-" are label keys in the ETH scan list.
	 */
	public static final String REPORT_ETH_SCAN_DTO_SHA256="sha256";
	public static final String REPORT_ETH_SCAN_DTO_SHA1="sha1";
	public static final String REPORT_ETH_SCAN_DTO_SHA2="sha2";
	public static final String REPORT_ETH_SCAN_DTO_MD5="md5";

	/**
	 * The file path is stored as "path", not the "fpth" of other groups, and fileDateString is
	 * stored as "date". "sctyp" matches the data-at-rest scan type key.
	 */
	public static final String REPORT_ETH_SCAN_DTO_JSON_QUERY_ID ="qid";
	public static final String REPORT_ETH_SCAN_DTO_JSON_SEARCH_NAME ="snm";
	public static final String REPORT_ETH_SCAN_DTO_JSON_SEARCH_DESC ="sdsc";
	public static final String REPORT_ETH_SCAN_DTO_JSON_FILE_PATH = "path";
	public static final String REPORT_ETH_SCAN_DTO_JSON_FILE_SIZE = "fsz";
	public static final String REPORT_ETH_SCAN_DTO_JSON_FILE_ATTRIBUTES = "fat";
	public static final String REPORT_ETH_SCAN_DTO_JSON_FILE_TYPE = "ftpy";
	public static final String REPORT_ETH_SCAN_DTO_JSON_QUERY_TYPE = "qtyp";
	public static final String REPORT_ETH_SCAN_DTO_JSON_QUERY_VALUE = "qval";
	public static final String REPORT_ETH_SCAN_DTO_JSON_HASH_VALUE = "hval";
	public static final String REPORT_ETH_SCAN_DTO_JSON_FILE_DATE_STRING = "date";
	public static final String REPORT_ETH_SCAN_DTO_JSON_FILE_DATE = "fdt";
	public static final String REPORT_ETH_SCAN_DTO_JSON_ACTION_TYPE = "act";
	public static final String REPORT_ETH_SCAN_DTO_JSON_ACTION_RETURN = "ret";
	public static final String REPORT_ETH_SCAN_DTO_JSON_SCAN_DATE = "scndt";
	public static final String REPORT_ETH_SCAN_DTO_JSON_SCAN_TYPE = "sctyp";

	//Patch scan
	public static final String REPORT_PATCHSCAN_DTO_TABLE_NAME ="rptPatchScan";
	/**
	 * Patch scans keep a full table and a table of the latest report.
	 */
	public static final String REPORT_PATCHSCAN_LATEST_REPORT_DTO_TABLE_NAME = "rptPatchScanLatestReport";

	public static final String REPORT_PATCHSCAN_DTO_SYSTEM_TIME="systemTime";
	public static final String REPORT_PATCHSCAN_DT_JSON_SYSTEM_TIME="st";
	public static final String REPORT_PATCHSCAN_DTO_SCAN_TYPE = "scanType";
	public static final String REPORT_PATCHSCAN_DTO_JSON_SCAN_TYPE = "sct";
	public static final String REPORT_PATCHSCAN_DTO_UPDATE_ID = "updateId";
	public static final String REPORT_PATCHSCAN_DTO_JSON_UPDATE_ID ="uid";
	public static final String REPORT_PATCHSCAN_DTO_REVISION_NO = "revisionNo";
	public static final String REPORT_PATCHSCAN_DTO_JSON_REVISION_NO ="rev";
	public static final String REPORT_PATCHSCAN_DTO_ERROR_CODE ="errorCode";
	public static final String REPORT_PATCHSCAN_DTO_JSON_ERROR_CODE ="err";
	public static final String REPORT_PATCHSCAN_DTO_BOOT_REQUIRED = "bootRequired";
	public static final String REPORT_PATCHSCAN_DTO_JSON_BOOT_REQUIRED = "rbt";
	public static final String REPORT_PATCHSCAN_DTO_PATCH_TITLE = "patchTitle";
	public static final String REPORT_PATCHSCAN_DTO_JSON_PATCH_TITLE = "pt";
	public static final String REPORT_PATCHSCAN_DTO_SEVERITY = "severity";
	public static final String REPORT_PATCHSCAN_DTO_JSON_SEVERITY = "sev";
	public static final String REPORT_PATCHSCAN_DTO_CATEGORY_TYPE = "categoryType";
	public static final String REPORT_PATCHSCAN_DTO_JSON_CATEGORY_TYPE = "ctyp";
	public static final String REPORT_PATCHSCAN_DTO_CATEGORY_NAME = "categoryName";
	public static final String REPORT_PATCHSCAN_DTO_JSON_CATEGORY_NAME = "cnm";
	public static final String REPORT_PATCHSCAN_DTO_EULA_UPDATE = "eulaUpdate";
	public static final String REPORT_PATCHSCAN_DTO_JSON_EULA_UPDATE = "eula";
	public static final String REPORT_PATCHSCAN_DTO_KBID = "kbArticleId";
	public static final String REPORT_PATCHSCAN_DTO_JSON_KBID = "kbid";
	public static final String REPORT_PATCHSCAN_DTO_BUILDTIN_ID = "builtinId";
	public static final String REPORT_PATCHSCAN_DTO_JSON_BUILDTIN_ID = "bid";
	public static final String REPORT_PATCHSCAN_DTO_DOWNLOAD_SIZE = "downloadSize";
	public static final String REPORT_PATCHSCAN_DTO_JSON_DOWNLOAD_SIZE = "size";
	/**
	 * Property and key text are used as spelled: "refrenceLink" is stored as "url".
	 */
	public static final String REPORT_PATCHSCAN_DTO_REFRENCE_LINK = "refrenceLink";
	public static final String REPORT_PATCHSCAN_DTO_JSON_REFRENCE_LINK = "url";
	public static final String REPORT_PATCHSCAN_DTO_PM_SERVER_GUID = "pmServerGuid";
	public static final String REPORT_PATCHSCAN_DTO_JSON_PM_SERVER_GUID = "guid";
	public static final String REPORT_PATCHSCAN_DTO_COUNT = "count";
	public static final String REPORT_PATCHSCAN_DTO_JSON_COUNT = "count";
	public static final String REPORT_PATCHSCAN_DTO_EULA_ACCEPTED = "isEulaAccepted";
	public static final String REPORT_PATCHSCAN_DTO_JSON_EULA_ACCEPTED = "eulaacpt";
	public static final String REPORT_PATCHSCAN_DTO_INSTALLATION_STATUS = "installationStatus";
	public static final String REPORT_PATCHSCAN_DTO_JSON_INSTALLATION_STATUS = "insts";
	public static final String REPORT_PATCHSCAN_DTO_IS_ENDPOINTSELECTED = "isSelected";
	public static final String REPORT_PATCHSCAN_DTO_SELECTED_FOR_INSTALLATION = "isSelectedForInstallation";
	public static final String REPORT_PATCHSCAN_DTO_AUTO_INSTALL = "autoInstall";
	/**
	 * "autoRestart" is stored as "rstrt". The restart values 0, 1 and 2 are the
	 * PATCH_INSTALL_RESTART_REQUIRED_ constants further down.
	 */
	public static final String REPORT_PATCH_INSTALL_DTO_AUTO_RESTART_REQUIRED = "autoRestart";
	public static final String REPORT_PATCH_INSTALL_DTO_JSON_AUTO_RESTART_REQUIRED =  "rstrt";
	public static final int PATCH_INSTALL_FAILED_ANOTHER_PM=99;

	/**
	 * PATCH_SCAN_ERROR_CODE_SUCCESS has the same value, 200000, as PATCH_STATUS_INSTALLED, and
	 * NOTIFICATION_SENT has the same value, 100, as PATCH_STATUS_INSTALL_NOTIFICATION_SENT.
	 * Constants with equal values cannot both be case labels in one switch, because the compiler
	 * rejects duplicate labels.
	 */
	public static final int PATCH_SCAN_ERROR_CODE_SUCCESS = 200000;
	public static final int PATCH_SCAN_ERROR_CODE_NOTIFICATION_SENT = 100;
	/**
	 * EULA acceptance is an int (0 or 1), while EULA requirement is a String ("1" or "0").
	 * Comparing across the two needs a conversion, since "1".equals(1) is false.
	 */
	public static final int PATCH_SCAN_EULA_NOT_ACCEPTED = 0;
	public static final int PATCH_SCAN_EULA_ACCEPTED = 1;
	public static final String PATCH_SCAN_EULA_REQUIRED = "1";
	public static final String PATCH_SCAN_EULA_NOT_REQUIRED = "0";

	/**
	 * Keys read from the patch download response, plus the "ptDownStatus" collection name that the
	 * download status is kept under.
	 */
	public static final String PM_DOWN_RESP_PATCH_GUID = "patchGuid";
	public static final String PM_DOWN_RESP_ERROR_CODE = "errorCode";
	public static final String PM_DOWN_RESP_PM_SERVER_ID = "pmServerId";
	public static final String PM_DOWN_RESP_PATCHES= "patches";
	public static final String PM_DOWN_STATUS = "patchDownStatus";
	public static final String PM_DOWN_REQ_REVISION_NUMBER = "revisionNumber";
	public static final String PM_DOWN_STATUS_COLLECTION_NAME = "ptDownStatus";	
	/**
	 * Severities are the Strings "1" to "5". Their label keys appear in the same order in
	 * REPORT_LOCALIZATION_KEYS_FOR_PATCH_MANAGEMENT.
	 */
	public static final String PATCH_MANAGEMENT_SEVERITY_LOW = "1";
	public static final String PATCH_MANAGEMENT_SEVERITY_MODERATE = "2";
	public static final String PATCH_MANAGEMENT_SEVERITY_CRITICAL = "3";
	public static final String PATCH_MANAGEMENT_SEVERITY_IMPORTANT = "4";
	public static final String PATCH_MANAGEMENT_SEVERITY_UNSPECIFIED ="5";

	//Scan Status
	public static final int PATCH_STATUS_UP_TO_DATE = 100001;
	/**
	 * The install-failure bounds are the scan-failure bounds plus 100,000: 100101 + 100000 =
	 * 200101 and 113002 + 100000 = 213002. Whether an end value itself counts as inside the range
	 * is decided by the comparison that uses these bounds.
	 */
	public static final int PATCH_STATUS_SCAN_FAILED_START = 100101;
	public static final int PATCH_STATUS_SCAN_FAILED_END = 113002;
	/**
	 * The missing status, 100000, sits just below the up-to-date status, 100001, and the installed
	 * status, 200000, is 100,000 higher.
	 */
	public static final int PATCH_STATUS_MISSING = 100000;
	public static final int PATCH_STATUS_INSTALLED = 200000;
	/**
	 * 205035, 205010 and 205004 all lie between INSTALL_FAILED_START and INSTALL_FAILED_END. A
	 * range test would classify them as install failures too, so a check that wants to report them
	 * separately must test these codes before the range.
	 */
	public static final int PATCH_STATUS_FILE_CORRUPTED = 205035;
	public static final int PATCH_STATUS_INSTALL_ABORTED = 205010;
	public static final int PATCH_STATUS_INSTALL_FAILED_START = 200101;
	public static final int PATCH_STATUS_INSTALL_FAILED_END = 213002;
	public static final int PATCH_STATUS_INSTALL_NOTIFICATION_SENT = 100;
	public static final int PATCH_STATUS_INVALID_UPDATE_ID = 205004;

	/**
	 * Only the ints 1 and 2 are named as scan types. Any other value matches neither constant.
	 */
	public static final int PATCH_MANAGEMENT_SCAN_TYPE_ONE = 1;
	public static final int PATCH_MANAGEMENT_SCAN_TYPE_TWO = 2;

	//Patch Installation Restart Required values: 0 not required, 1 required, 2 may be required.
	public static final int PATCH_INSTALL_RESTART_REQUIRED_NOT_REQUIRED =0;
	public static final int PATCH_INSTALL_RESTART_REQUIRED_REQUIRED =1;
	public static final int PATCH_INSTALL_RESTART_REQUIRED_MAY_REQUIRED =2;

	/**
	 * EULA status keys and the "eulaStatus" collection. "isEulaAccepted" is the same text as
	 * REPORT_PATCHSCAN_DTO_EULA_ACCEPTED.
	 */
	public static final String PM_EULA_STATUS_PATCH_ID="patchId";
	public static final String PM_EULA_STATUS_REVSION_NUMBER="revNo";
	public static final String PM_EULA_STATUS_EULA_URL="eulaUrl";
	public static final String PM_EULA_STATUS_EULA_ACCEPTED="isEulaAccepted";
	public static final String PM_EULA_STATUS_EULA_AGREEMENT="eulaAgreement";
	public static final String PM_EULA_STATUS_COLLECTION_NAME="eulaStatus";

	/**
	 * These hold the same values, 1 and 0, as PATCH_SCAN_EULA_ACCEPTED and
	 * PATCH_SCAN_EULA_NOT_ACCEPTED, but they are separate constants.
	 */
	public static final int PM_EULA_ACCEPTED = 1;
	public static final int PM_EULA_NOT_ACCEPTED = 0;

	public static final String CLIENT_GUID_KEY = "clientGuid";
	public static final String CLIENT_COLLECTION_NAME ="clients";
	/**
	 * A dotted path to the isRemoved field nested inside clientAgent, for use as one query key.
	 * The value it is compared against is held by DELETED_CLIENT_VALUE_IN_DB.
	 */
	public static final String IS_CLIENT_DELETED ="clientAgent.isRemoved";
	public static final int DELETED_CLIENT_VALUE_IN_DB = 0;
	/**
	 * If these are subtracted from a column count, a row of 10 columns gives index 9 for
	 * LAST_COLUMN_INDEX and index 8 for either SECOND_LAST constant.
	 * PATCH_INSTALL_SECOND_LAST_COLUMN and PATCH_INSTALL_SECOND_LAST_COLUMN_INDEX both hold 2 as
	 * separate fields.
	 */
	public static final int PATCH_INSTALL_SECOND_LAST_COLUMN = 2;
	public static final int PATCH_INSTALL_LAST_COLUMN_INDEX = 1;
	
	/**
	 * These keys start with capitals, "IsEulaAccepted" and "UpdateId". They do not match
	 * "isEulaAccepted" or "updateId" in a case-sensitive lookup.
	 */
	public static final String PM_EULA_UPDATE_STATUS_EULA_ACCEPTED ="IsEulaAccepted";
	public static final String PM_EULA_UPDATE_STATUS__UPDATEID = "UpdateId";
	public static final int PATCH_INSTALL_SECOND_LAST_COLUMN_INDEX = 2;
	
	/**
	 * File activity monitor tables, and the label key used as the report's name.
	 */
	public static final String REPORT_FILE_ACTIVITY_MONITOR_DTO_TABLE_NAME="rptFam";
	public static final String REPORT_FILE_ACTIVITY_MONITOR_REPORT_SUMMARY_DTO_TABLE_NAME = "rptFamReportSummary";
	public static final String REPORT_FILE_ACTIVITY_MONITOR_REPORT_NAME= "lbl-file-activity-monitor-report";

	/**
	 * File activity properties. Drive and event are stored as "driveType" and "eventType", with
	 * the short keys "dtyp" and "etyp".
	 */
	public static final String REPORT_FILE_ACTIVITY_MONITOR_DTO_FIELD_USER_NAME="userName";
	public static final String REPORT_FILE_ACTIVITY_MONITOR_DTO_FIELD_FILE_NAME="fileName";
	public static final String REPORT_FILE_ACTIVITY_MONITOR_DTO_FIELD_DRIVE= "driveType";
	public static final String REPORT_FILE_ACTIVITY_MONITOR_DTO_FIELD_EVENT= "eventType";
	public static final String REPORT_FILE_ACTIVITY_MONITOR_DTO_FIELD_SOURCE= "source";
	public static final String REPORT_FILE_ACTIVITY_MONITOR_DTO_FIELD_DESTINATION= "destination";
	public static final String REPORT_FILE_ACTIVITY_MONITOR_DTO_FIELD_EXTENSION= "extension";

	public static final String REPORT_FILE_ACTIVITY_MONITOR_DTO_JSON_USER_NAME="unm";
	public static final String REPORT_FILE_ACTIVITY_MONITOR_DTO_JSON_FILE_NAME="fnm";
	public static final String REPORT_FILE_ACTIVITY_MONITOR_DTO_JSON_DRIVE= "dtyp";
	public static final String REPORT_FILE_ACTIVITY_MONITOR_DTO_JSON_EVENT= "etyp";
	public static final String REPORT_FILE_ACTIVITY_MONITOR_DTO_JSON_SOURCE= "src";
	public static final String REPORT_FILE_ACTIVITY_MONITOR_DTO_JSON_DESTINATION= "dst";
	public static final String REPORT_FILE_ACTIVITY_MONITOR_DTO_JSON_EXTENSION= "ext";


	/**
	 * Prefixes joined with a number to form label keys; for example, LBL +
	 * REPORT_FAM_LBL_EVENT_TYPE + "3" is "lbl-FAME3".
	 */
	public static final String REPORT_FAM_LBL_EVENT_TYPE = "FAME";
	public static final String REPORT_FAM_LBL_DRIVE_TYPE = "FAMD";
	/**
	 * Counts kept by hand. They are not computed from the label list or the prefixes above.
	 */
	public static final int REPORT_FAM_TOTAL_EVENT_TYPE = 3;
	public static final int REPORT_FAM_TOTAL_DRIVE_TYPE = 2;
	
	public static final String REPORT_FAM_TOP_USER_REPORT_NAME = "lbl-fam-top-users-report"; 
	/**
	 * Each path is DATA + DOT + a common property name; for example, "data." +
	 * REPORT_COMMON_REPORT_DTO_FIELD_ENDPOINT_GUID gives "data.endpointGuid". Renaming a common
	 * field does not update these, because they are literals.
	 */
	public static final String REPORT_FAM_TOP_USER_DTO_FIELD_USER_NAME_QUERY = "data.userName";
	public static final String REPORT_FAM_TOP_USER_DTO_FIELD_ENDPOINT_NAME_QUERY = "data.endpointName";
	public static final String REPORT_FAM_TOP_USER_DTO_FIELD_ENDPOINT_GUID_QUERY = "data.endpointGuid";
	public static final String REPORT_FAM_TOP_USER_DTO_FIELD_DOMAIN_NAME_QUERY = "data.domainName";
	public static final String REPORT_FAM_TOP_USER_DTO_FIELD_INCIDENT_ON_QUERY = "data.incidentOn";
	public static final String REPORT_FAM_TOP_USER_DTO_FIELD_GROUP_NAME_QUERY = "data.groupName";
	public static final String REPORT_FAM_TOP_USER_DTO_FIELD_IP_ADDRESS_QUERY = "data.ipAddress";
	public static final String REPORT_FAM_TOP_USER_DTO_FIELD_GROUP_ID_QUERY = "data.groupId";
	public static final String REPORT_FAM_TOP_USER_DTO_FIELD_TAG_NAME_QUERY = "data.tagNames";
	public static final String REPORT_FAM_TOP_USER_DTO_FIELD_EVENT_QUERY = "data.eventType";
	public static final String REPORT_FAM_TOP_USER_DTO_FIELD_DRIVE_QUERY = "data.driveType";
	
	/**
	 * A separate table for excluded devices, kept apart from "rptDeviceControl".
	 */
	public static final String REPORT_DEVICE_CONTROL_EXCLUDED_DEVICE_TABLE_NAME = "rptExcludedDeviceControl";
	
	/**
	 * A private, and the only, constructor: no instance can be made, and a class outside this one
	 * cannot extend it, because it could not call a super constructor.
	 */
	private ReportConstant() {
	}
}
