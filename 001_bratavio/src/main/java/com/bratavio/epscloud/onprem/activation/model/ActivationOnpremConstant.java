/*
 * Holds the string keys and codes used by on-prem activation: request parameter names, the OS info
 * collection and its field and JSON names, feature keys, and the codes returned by validation and
 * activation. Every value is a string, so codes are compared as text, and several names share one
 * value.
 */
package com.bratavio.epscloud.onprem.activation.model;

/**
 * The private constructor at the end keeps this class a holder of static constants only.
 */
public class ActivationOnpremConstant {
    /**
     * Request keys for up to three MAC ids, each with the same text as its OS_INFO_DTO_FIELD
     * counterpart.
     */
    public static final String ACTIVATION_REQUEST_MACID1 = "MACID1";
    public static final String ACTIVATION_REQUEST_MACID2 = "MACID2";
    public static final String ACTIVATION_REQUEST_MACID3 = "MACID3";
    /**
     * Same text as VALIDATION_RESPONSE_CODE_INVALID_PRODUCT_TYPE and
     * ACTIVATION_RESPONSE_CODE_INVALID_PRODUCT_EDITION, so all three match the same code.
     */
    public static final String ACTIVATION_RESPONSE_CODE_INVALID_PRODUCT_TYPE = "114";
    public static final String ACTIVATION_REQUEST_INSTALLATION_NUMBER = "INSTNO";
    /**
     * Name of the collection that holds OS info.
     */
    public static final String OS_INFO_COLLECTION_NAME = "osinfo";
    /**
     * The field names and JSON names below differ only in case. OS_INFO_DTO_FIELD_MACID1 is
     * "MACID1" while OS_INFO_DTO_JSON_MACID1 is "macid1", so an exact string match against one
     * will not match the other.
     */
    public static final String OS_INFO_DTO_FIELD_MACID1 = "MACID1";
    public static final String OS_INFO_DTO_FIELD_MACID2 = "MACID2";
    public static final String OS_INFO_DTO_FIELD_MACID3 = "MACID3";
    public static final String OS_INFO_DTO_JSON_MACID1 = "macid1";
    public static final String OS_INFO_DTO_JSON_MACID2 = "macid2";
    public static final String OS_INFO_DTO_JSON_MACID3 = "macid3";
    /**
     * Each validation code has the same text as the activation code with the same suffix; for
     * example, both PRODUCT_KEY_EXPIRED constants are "120".
     */
    public static final String VALIDATION_RESPONSE_CODE_ACTIVATED = "200";
    public static final String VALIDATION_RESPONSE_CODE_INVALID_PRODUCT_KEY = "100";
    public static final String VALIDATION_RESPONSE_CODE_PRODUCT_KEY_IS_SUSPENDED = "101";
    public static final String VALIDATION_RESPONSE_CODE_PRODUCT_KEY_BLOCKED = "102";
    public static final String VALIDATION_RESPONSE_CODE_INTERNAL_SERVER_ERROR = "105";
    public static final String VALIDATION_RESPONSE_CODE_PRODUCT_KEY_IS_NOT_REGISTERED = "103";
    public static final String VALIDATION_RESPONSE_CODE_PRODUCT_KEY_IS_NOT_ACTIVATED = "104";
    public static final String VALIDATION_RESPONSE_CODE_MISSING_PARAMETER = "99";
    public static final String VALIDATION_RESPONSE_CODE_PRODUCT_KEY_IS_ALREADY_ACTIVATED = "106";
    public static final String VALIDATION_RESPONSE_CODE_INVALID_PRODUCT_TYPE = "114";
    public static final String VALIDATION_RESPONSE_CODE_PRODUCT_KEY_EXPIRED = "120";
    public static final String VALIDATION_RESPONSE_CODE_REACTIVATION_COUNTS_EXCEED = "116";
    public static final String VALIDATION_RESPONSE_CODE_AUTHENTICATION = "98";
    /**
     * Same key text as REACTIVATION_REQUEST_EPSNG_VERSION below.
     */
    public static final String ACTIVATION_REQUEST_EPSNG_VER = "EPSNG_VER";
    /**
     * Shares "118" with ACTIVATION_RESPONSE_CODE_INVALID_LICENSE_TYPE and
     * ACTIVATION_RESPONSE_CODE_PIRACY_DETECTED, so a response carrying "118" matches all three.
     */
    public static final String VALIDATION_RESPONSE_CODE_PIRACY_DETECTED = "118";
    public static final String VALIDATION_RESPONSE_CODE_INSTNO_INVALID = "119";

    /**
     * Keys for a reactivation request. Only productKey is camel case; the rest are upper case.
     */
    public static final String REACTIVATION_REQUEST_PRODUCT_KEY = "productKey";
    public static final String REACTIVATION_REQUEST_OS = "OS";
    public static final String REACTIVATION_REQUEST_OSSP = "OSSP";
    public static final String REACTIVATION_REQUEST_OSLANG = "OSLANG";
    public static final String REACTIVATION_REQUEST_INOS = "INOS";
    public static final String REACTIVATION_REQUEST_QLANG = "QLANG";
    public static final String REACTIVATION_REQUEST_EPSNG_VERSION = "EPSNG_VER";

    public static final String FEATURES_ANTI_SPAM = "antiSpam";
    public static final String FEATURES_IDSIPS_PROTECTION = "idsIpsProtection";
    public static final String FEATURES_FIREWALL = "firewall";
    public static final String FEATURES_ANTI_PHISHING = "antiPhishing";
    public static final String FEATURES_BROWSING_PROTECTION = "browsingProtection";
    public static final String FEATURES_WEBSECURITY = "webSecurity";
    public static final String FEATURES_APPLICATION_CONTROL = "applicationControl";
    public static final String FEATURES_ADVANCED_DEVICE_CONTROL = "advancedDeviceControl";
    public static final String FEATURES_SMS_NOTIFICATION = "smsNotification";
    public static final String FEATURES_TUNE_UP = "tuneup";
    public static final String FEATURES_PCTO_MOBILE = "pcToMobile";
    public static final String FEATURES_VULNERABILITY_SCAN = "vulnerabilityScan";
    public static final String FEATURES_FILE_ACTIVITY_MONITOR = "fileActivityMonitor";
    public static final String FEATURES_DATA_LOSS_PROTECTION = "dataLossProtection";
    public static final String FEATURES_ASSET_MANAGEMENT = "assetManagement";
    public static final String FEATURES_ROAMING_CLIENTS = "roamingClients";
    public static final String FEATURES_PATCH_MANAGEMENT = "patchManagement";
    public static final String FEATURES_MOBILE_DEVICE_MANAGEMENT = "mobileDeviceManagement";
    public static final String FEATURES_ANTIVIRUS = "antiVirus";
    public static final String FEATURES_EMAIL_PROTECTION = "emailProtection";
    public static final String FEATURES_RANSOM = "ransom";
    public static final String FEATURES_ENDPOINT_THREAT_HUNTING = "endpointThreatHunting";
    public static final String FEATURES_FILE_SANDBOX = "sandBox";
    public static final String FEATURES_FILE_ENDPOINT_QUERY = "endpointQuery";
    public static final String FEATURES_FILE_ENDPOINT_THREAT_FEED = "extThreatFeed";
    public static final String FEATURES_GOOGLE_ACCESS_CONTROLLER = "googleAccess";
    public static final String FEATURES_YOUTUBE_ALLOW_LIST = "youTubeAllow";

    // Response Code
    public static final String ACTIVATION_RESPONSE_CODE_ACTIVATED = "200";

    public static final String ACTIVATION_RESPONSE_CODE_INVALID_PRODUCT_KEY = "100";

    public static final String ACTIVATION_RESPONSE_CODE_PRODUCT_KEY_IS_SUSPENDED = "101";

    public static final String ACTIVATION_RESPONSE_CODE_PRODUCT_KEY_BLOCKED = "102";

    public static final String ACTIVATION_RESPONSE_CODE_INTERNAL_SERVER_ERROR = "105";

    public static final String ACTIVATION_RESPONSE_CODE_PRODUCT_KEY_IS_NOT_REGISTERED = "103";

    public static final String ACTIVATION_RESPONSE_CODE_PRODUCT_KEY_IS_NOT_ACTIVATED = "104";

    public static final String ACTIVATION_RESPONSE_CODE_MISSING_PARAMETER = "99";

    public static final String ACTIVATION_RESPONSE_CODE_PRODUCT_KEY_IS_ALREADY_ACTIVATED = "106";

    /**
     * Equal in text to the INVALID_PRODUCT_TYPE codes above.
     */
    public static final String ACTIVATION_RESPONSE_CODE_INVALID_PRODUCT_EDITION = "114";

    public static final String ACTIVATION_RESPONSE_CODE_INVALID_LICENSE_TYPE = "118";

    /**
     * The only code here with no VALIDATION_ counterpart, and it lies outside the 98 to 120 range
     * that the others use.
     */
    public static final String ACTIVATION_RESPONSE_CODE_PRODUCT_KEY_IS_DEACTIVATED = "425";

    public static final String ACTIVATION_RESPONSE_CODE_PIRACY_DETECTED = "118";

    public static final String ACTIVATION_RESPONSE_CODE_INSTNO_INVALID = "119";

    public static final String ACTIVATION_RESPONSE_CODE_PRODUCT_KEY_EXPIRED = "120";

    public static final String ACTIVATION_RESPONSE_CODE_REACTIVATION_COUNTS_EXCEED = "116";

    /**
     * Private, so the class is never instantiated and callers use the constants statically.
     */
    private ActivationOnpremConstant() {
    }
}
