/*
 * Holds EDR settings constants as static final fields, with no logic of their own. Each setting
 * has a field-name constant and a shorter JSON-key constant, and the two share a suffix so that
 * FIELD and JSON can be swapped to find the pair. Later groups hold URL suffixes, header and body
 * names and values for the osquery and ETF server requests, default ports, timeouts and the body
 * of an ETF hash search. The String and int values are compile-time constants, so other classes
 * copy them in when compiled and must be recompiled to see a change.
 */
package com.bratavio.epscloud.onprem.settings.constant;

public class EDRSettingsConstant {

    // DTO Table Name:
    public static final String EDR_SETTINGS_DTO_TABLE_NAME = "edrSettings";

    // ***DTO Table Field Names***:

    public static final String EDR_SETTINGS_DTO_FIELD_ENABLE_OS_QUERY_SETTINGS = "enableOsQuerySettings";
    /**
     * The osquery group has only an enable flag, host and port, while the ETF group below adds an
     * auth key; each has a JSON counterpart with the same suffix, so adding a setting means adding
     * both constants.
     */
    public static final String EDR_SETTINGS_DTO_FIELD_OS_SERVER_IP_HOSTNAME = "osServerIpHostname";
    public static final String EDR_SETTINGS_DTO_FIELD_OS_SERVER_PORT = "osServerPort";

    public static final String EDR_SETTINGS_DTO_FIELD_ENABLE_ETF_SETTINGS = "enableETFSettings";
    public static final String EDR_SETTINGS_DTO_FIELD_ETF_SERVER_IP_HOSTNAME = "etfServerIpHostname";
    public static final String EDR_SETTINGS_DTO_FIELD_ETF_SERVER_PORT = "etfServerPort";
    public static final String EDR_SETTINGS_DTO_FIELD_ETF_SERVER_AUTH_KEY = "etfServerAuthKey";

    public static final String EDR_SETTINGS_DTO_FIELD_SCHEDULE_FREQUENCY = "frequency";
    public static final String EDR_SETTINGS_DTO_FIELD_SCHEDULE_WEEK_DAY = "weekday";
    /**
     * Hour and minute are stored as separate keys, startHrs and startMin, next to frequency and
     * weekday; no range is enforced here.
     */
    public static final String EDR_SETTINGS_DTO_FIELD_SCHEDULE_START_HOUR = "startHrs";
    public static final String EDR_SETTINGS_DTO_FIELD_SCHEDULE_START_MINUTE = "startMin";

    public static final String EDR_SETTINGS_DTO_FIELD_HASH_TYPE = "hashType";
    public static final String EDR_SETTINGS_DTO_FIELD_THREAT_LEVEL = "threatLevel";
    public static final String EDR_SETTINGS_DTO_FIELD_ACTION_TYPE = "actionType";

    // ***DTO JSON Keys***:

    public static final String EDR_SETTINGS_DTO_JSON_ENABLE_OS_QUERY_SETTINGS = "enblosset";
    /**
     * Every JSON key is a short form distinct from its field name, for example osServerPort maps
     * to osport, so a key renamed here no longer matches JSON written under the old name.
     */
    public static final String EDR_SETTINGS_DTO_JSON_OS_SERVER_IP_HOSTNAME = "ossiphn";
    public static final String EDR_SETTINGS_DTO_JSON_OS_SERVER_PORT = "osport";

    public static final String EDR_SETTINGS_DTO_JSON_ENABLE_ETF_SETTINGS = "enbletfset";
    public static final String EDR_SETTINGS_DTO_JSON_ETF_SERVER_IP_HOSTNAME = "etfsiphn";
    public static final String EDR_SETTINGS_DTO_JSON_ETF_SERVER_PORT = "etfport";
    public static final String EDR_SETTINGS_DTO_JSON_ETF_SERVER_AUTH_KEY = "etfauthkey";

    public static final String EDR_SETTINGS_DTO_JSON_SCHEDULE_FREQUENCY = "freq";
    public static final String EDR_SETTINGS_DTO_JSON_SCHEDULE_WEEK_DAY = "wkdy";
    public static final String EDR_SETTINGS_DTO_JSON_SCHEDULE_START_HOUR = "shr";
    public static final String EDR_SETTINGS_DTO_JSON_SCHEDULE_START_MINUTE = "smin";

    public static final String EDR_SETTINGS_DTO_JSON_HASH_TYPE = "hshTyp";
    public static final String EDR_SETTINGS_DTO_JSON_THREAT_LEVEL = "thrLvl";
    public static final String EDR_SETTINGS_DTO_JSON_ACTION_TYPE = "act";

    // ETF Server connections settings:

    public static final String ETF_SERVER_TEST_CONNECTION_URL_SUFFIX = "/organisations";
    /**
     * ETF requests carry the auth key under the standard Authorization header name, while osquery
     * requests use the four custom header names below instead.
     */
    public static final String ETF_SERVER_REQUEST_HEADER_FIELD_AUTH_TOKEN = "Authorization";
    public static final String ETF_SERVER_RESPONSE = "etfResponse";

    //OSQuery Server connections settings:

    public static final String OS_QUERY_SERVER_TEST_CONNECTION_URL_SUFFIX = "/livequery/api/v1/healthcheck";
    public static final String OS_QUERY_SERVER_REQUEST_HEADER_FIELD_TENANT_ID = "tid";
    public static final String OS_QUERY_SERVER_REQUEST_HEADER_FIELD_PRODUCT = "product";
    public static final String OS_QUERY_SERVER_REQUEST_HEADER_FIELD_EPS_PRODUCT = "epsp";
    public static final String OS_QUERY_SERVER_REQUEST_HEADER_FIELD_TOKEN = "token";

    public static final String OS_QUERY_SERVER_REQUEST_BODY_FIELD_LOGGING_INTERVAL = "loggingInterval";
    public static final String OS_QUERY_SERVER_REQUEST_BODY_FIELD_QUERY_INTERVAL = "queryInterval";
    public static final String OS_QUERY_SERVER_REQUEST_BODY_FIELD_CONFIG_INTERVAL = "configInterval";
    /**
     * Each int lines up with the body field of the same suffix above: loggingInterval 300,
     * queryInterval 20 and configInterval 300; no unit is given in the code.
     */
    public static final int OS_QUERY_SERVER_REQUEST_BODY_VALUE_LOGGING_INTERVAL = 300;
    public static final int OS_QUERY_SERVER_REQUEST_BODY_VALUE_QUERY_INTERVAL = 20;
    public static final int OS_QUERY_SERVER_REQUEST_BODY_VALUE_CONFIG_INTERVAL = 300;

    /**
     * Like etfResponse, this is a key name for a response value, not a URL or header.
     */
    public static final String OS_QUERY_SERVER_RESPONSE = "osQueryResponse";

    /**
     * Each URL suffix starts with a slash, so joining one to a base address that already ends in a
     * slash gives a double slash.
     */
    public static final String OS_QUERY_SERVER_GET_SESSION_API_URL_SUFFIX = "/livequery/api/v1/session";
    public static final String OS_QUERY_SERVER_ENVIRONMENT_API_URL_SUFFIX = "/livequery/api/v1/environments";
    public static final String OS_QUERY_SERVER_DEFAULT_ENV_NAME = "sqepsng80";
    public static final String OS_QUERY_SERVER_DEFAULT_ADMIN_USER_NAME = "epsp-admin@example.com";
    public static final String OS_QUERY_SERVER_DEFAULT_FIRST_NAME = "test";

    // default settings:

    public static final String EDR_SETTINGS_DTO_DEFAULT_OS_SERVER_PORT = "6443";
    /**
     * Default ports are Strings, "6443" for osquery and "8443" for ETF, unlike the int timeouts
     * below, so numeric use needs parsing.
     */
    public static final String EDR_SETTINGS_DTO_DEFAULT_ETF_SERVER_PORT = "8443";

    public static final int HTTP_REQUEST_CONNECTION_TIMEOUT = 6000;
    public static final int LIVE_QUERY_SERVER_CONNECTION_WAIT_TIME = 10000;

    public static final String TENANT_STATUS = "tenantStatus";

    /**
     * The hash search body names returnFormat, last, threat_level_id and type; the three value
     * constants below match the first three by name, giving hashes, 1d and 1, and OR is a separate
     * key.
     */
    public static final String EPS_QUARTZ_ETF_HASHES_REQUEST_URL_SUFFIX = "/attributes/restSearch";
    public static final String EPS_QUARTZ_ETF_HASHES_REQUEST_BODY_FIELD_RETURN_FORMAT = "returnFormat";
    public static final String EPS_QUARTZ_ETF_HASHES_REQUEST_BODY_FIELD_LAST = "last";
    public static final String EPS_QUARTZ_ETF_HASHES_REQUEST_BODY_FIELD_THREAT_LEVEL_ID = "threat_level_id";
    public static final String EPS_QUARTZ_ETF_HASHES_REQUEST_BODY_FIELD_TYPE = "type";

    public static final String EPS_QUARTZ_ETF_HASHES_REQUEST_BODY_FIELD_OR = "OR";

    public static final String EPS_QUARTZ_ETF_HASHES_REQUEST_BODY_FIELD_RETURN_FORMAT_HASHES = "hashes";

    public static final String EPS_QUARTZ_ETF_HASHES_REQUEST_BODY_FIELD_LAST_X_DAYS = "1d";

    public static final String EPS_QUARTZ_ETF_HASHES_REQUEST_BODY_FIELD_THREAT_LEVEL_HIGH = "1";

    /**
     * A bare "\n" rather than the platform line separator, so text joined with it breaks lines the
     * same way on every system.
     */
    public static final String NEXT_LINE = "\n";
    public static final String AUTOMATED_SEARCH = "Automated_Search";
    public static final String AUTOMATED_DESCRIPTION = "Automated Search";


}
