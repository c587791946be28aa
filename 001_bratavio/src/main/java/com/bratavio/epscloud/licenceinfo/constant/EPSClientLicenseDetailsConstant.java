/*
 * Defines short JSON keys and default numbers for a client licence-details payload: two int
 * defaults, three top-level keys and a set of feature-type codes. Many of these codes are the same
 * strings as keys in LicenceInfoConstant, such as "dlp", "adc", "edr" and "eq", so a value written
 * using one class's constant can be read using the other's.
 */
package com.bratavio.epscloud.licenceinfo.constant;

public class EPSClientLicenseDetailsConstant {

	public static final int LICENSE_DETAILS_GRESS_PERIOD_DEFAULT_VALUE = 30;
	/**
	 * Equals the id of EnumLicenceType.DLP_LICENSE (1), not GENERAL_LICENSE (2).
	 */
	public static final int LICENSE_DETAILS_LICENSE_TYPE_DEFAULT_VALUE = 1;
	public static final String LICENSE_DETAILS_DTO_JSON_GRESS_PERIOD = "gp";
	public static final String LICENSE_DETAILS_DTO_JSON_LICENSE_TYPE = "lt";
	public static final String LICENSE_DETAILS_DTO_JSON_FTD = "ftd";
	public static final String LICENSE_DETAILS_FEATURE_TYPE_BP = "bp";
	public static final String LICENSE_DETAILS_FEATURE_TYPE_PHP = "php";
	public static final String LICENSE_DETAILS_FEATURE_TYPE_SIA = "sia";
	public static final String LICENSE_DETAILS_FEATURE_TYPE_WC = "wc";
	public static final String LICENSE_DETAILS_FEATURE_TYPE_DLP = "dlp";
	public static final String LICENSE_DETAILS_FEATURE_TYPE_SP = "sp";
	public static final String LICENSE_DETAILS_FEATURE_TYPE_ADC = "adc";
	public static final String LICENSE_DETAILS_FEATURE_TYPE_AST = "ast";
	public static final String LICENSE_DETAILS_FEATURE_TYPE_APCT = "apct";
	public static final String LICENSE_DETAILS_FEATURE_TYPE_EDR = "edr";
	public static final String LICENSE_DETAILS_FEATURE_TYPE_VS = "vs";
	public static final String LICENSE_DETAILS_FEATURE_TYPE_ETH = "eth";
	public static final String LICENSE_DETAILS_FEATURE_TYPE_FAM = "fam";
	/**
	 * This code and the next three hold the same strings as the EPS_FEATURE_DTO_FIELD_JSON_* keys
	 * in LicenceInfoConstant.
	 */
	public static final String LICENSE_DETAILS_FEATURE_TYPE_ENDPOINT_QUERY = "eq";
	public static final String LICENSE_DETAILS_FEATURE_TYPE_ENDPOINT_THREAT_FEED = "etf";
	public static final String LICENSE_DETAILS_FEATURE_TYPE_GOOGLE_ACCESS_CONTROLLER = "gac";
	public static final String LICENSE_DETAILS_FEATURE_TYPE_YOUTUBE_ALLOW_LIST = "yal";
}
