/*
 * Holds constants shared by the activation code: feature keys, activation response codes kept as
 * strings, change flags that combine into one long, license order types and a date pattern. Every
 * member is static and final, so the class is only a container for them.
 */
package com.bratavio.epscloud.activation.constant;

public class ActivationConstant {
	/**
	 * Private so the class is never instantiated and its constants are reached only through the
	 * class name.
	 */
	private ActivationConstant() {
	};

	/*
	 * Feature Keys
	 */
	public static final String FEATURES_ANTI_SPAM = "SPAM";
	public static final String FEATURES_IDSIPS_PROTECTION = "IDS";
	public static final String FEATURES_FIREWALL = "FWP";
	public static final String FEATURES_ANTI_PHISHING = "PHISH";
	public static final String FEATURES_BROWSING_PROTECTION = "BRWPRT";
	public static final String FEATURES_WEBSECURITY = "PARCNTRL";
	public static final String FEATURES_APPLICATION_CONTROL = "APPCNTRL";
	public static final String FEATURES_ADVANCED_DEVICE_CONTROL = "DEVCNTRL";
	public static final String FEATURES_SMS_NOTIFICATION = "SMSNOTF";
	public static final String FEATURES_TUNE_UP = "PCTUNE";
	public static final String FEATURES_PCTO_MOBILE = "PCTOMOB";
	public static final String FEATURES_VULNERABILITY_SCAN = "VULNSCN";
	public static final String FEATURES_FILE_ACTIVITY_MONITOR = "FAM";
	public static final String FEATURES_DATA_LOSS_PROTECTION = "DLP";
	public static final String FEATURES_ASSET_MANAGEMENT = "AM";
	public static final String FEATURES_ROAMING_CLIENTS = "RC";
	public static final String FEATURES_PATCH_MANAGEMENT = "PTCHMGNT";
	public static final String FEATURES_MOBILE_DEVICE_MANAGEMENT = "MDM";
	public static final String FEATURES_ANTIVIRUS = "AV";
	public static final String FEATURES_EMAIL_PROTECTION = "EMLPRT";
	public static final String FEATURES_RANSOM = "RANSM";
	public static final String FEATURES_DART = "DART";
	public static final String FEATURES_MIGRATION = "MIGRATION";
	public static final String FEATURES_FILE_SANDBOX = "SABX";
	public static final String FEATURES_ENDPOINT_QUERY = "EQ";
	public static final String FEATURES_ENDPOINT_THREAT_FEED = "ETF";
	public static final String FEATURES_GOOGLE_ACCESS_CONTROLLER = "GAC";
	public static final String FEATURES_YOUTUBE_ALLOW_LIST = "YAL";

	/**
	 * Response codes are strings, so callers compare them with equals, as ActivationController
	 * does against the activated code "200".
	 */
	public static final String ACTIVATION_RESPONSE_CODE_ACTIVATED = "200";
	public static final String ACTIVATION_RESPONSE_CODE_INVALID_PRODUCT_KEY = "100";
	public static final String ACTIVATION_RESPONSE_CODE_PRODUCT_KEY_IS_SUSPENDED = "101";
	public static final String ACTIVATION_RESPONSE_CODE_PRODUCT_KEY_BLOCKED = "102";
	public static final String ACTIVATION_RESPONSE_CODE_INTERNAL_SERVER_ERROR = "105";
	public static final String ACTIVATION_RESPONSE_CODE_PRODUCT_KEY_IS_NOT_REGISTERED = "103";
	public static final String ACTIVATION_RESPONSE_CODE_PRODUCT_KEY_IS_NOT_ACTIVATED = "104";
	public static final String ACTIVATION_RESPONSE_CODE_MISSING_PARAMETER = "99";
	public static final String ACTIVATION_RESPONSE_CODE_PRODUCT_KEY_IS_ALREADY_ACTIVATED = "106";
	public static final String ACTIVATION_RESPONSE_CODE_INVALID_PRODUCT_EDITION = "114";
	public static final String ACTIVATION_RESPONSE_CODE_INVALID_LICENSE_TYPE = "118";
	public static final String ACTIVATION_RESPONSE_CODE_PRODUCT_KEY_IS_DEACTIVATED = "425";
	/**
	 * Holds the same string "118" as INVALID_LICENSE_TYPE, so a response carrying "118" equals
	 * both constants and a check against one cannot tell it from the other.
	 */
	public static final String ACTIVATION_RESPONSE_CODE_PIRACY_DETECTED = "118";
	public static final String ACTIVATION_RESPONSE_CODE_INSTNO_INVALID = "119";
	public static final String ACTIVATION_RESPONSE_CODE_PRODUCT_KEY_EXPIRED = "120";

	/**
	 * Each change flag is a distinct power of two, so several can be OR-ed into one long and
	 * tested with &. For example EXPIRY_DATE_CHANGED | TENANT_ACTIVATED gives 0x21, and 0x21 &
	 * DLP_STATUS_CHANGED gives 0.
	 */
	public static final long EXPIRY_DATE_CHANGED = 0x01;
	public static final long GENERAL_LICENSE_COUNT_DECREASED = 0x02;
	public static final long DLP_STATUS_CHANGED = 0x04;
	public static final long DLP_LICENSE_COUNT_DECREASED = 0x08;
	public static final long EPS_FEATURES_CHANGED = 0x10;
	public static final long TENANT_ACTIVATED = 0x20;
	public static final long EPS_LICENSE_TYPE_CHANGED = 0x40;
	public static final long SUBSCRIPTION_TENANT_DEACTIVATED = 0x80;

	/**
	 * Order types are the consecutive ints 1 to 3, and no type is defined for 0.
	 */
	public static final int EPS_LICENSE_ORDER_TYPE_RENEW_LICENSE = 1;
	public static final int EPS_LICENSE_ORDER_TYPE_ADD_LICENSE_FOR_ENDPOINTS = 2;
	public static final int EPS_LICENSE_ORDER_TYPE_BUY_ADDITIONAL_FEATURES = 3;
	/**
	 * Pattern for a four-digit year, two-digit month and two-digit day joined by hyphens.
	 * Uppercase MM is month here, while lowercase mm would mean minutes in SimpleDateFormat and
	 * DateTimeFormatter patterns.
	 */
	public static final String LICENSE_SYNC_DATE_FORMAT = "yyyy-MM-dd";

	public static final String SUBSCRIPTION_LABEL_RENEW = "lbl-renew";

}
