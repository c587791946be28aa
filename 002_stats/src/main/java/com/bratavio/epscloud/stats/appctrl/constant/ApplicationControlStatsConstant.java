/*
 * Collection name and short field keys for custom application signature statistics in
 * "eps_app_signatures". Each constant is a compact key used as a stored and serialized field name,
 * and this class has no behaviour beyond holding them.
 */
package com.bratavio.epscloud.stats.appctrl.constant;

/**
 * ApplicationControlStatsConstant class contains all the constant which are used into Application Control product side.
 * 
 */
public class ApplicationControlStatsConstant {

	public static final String APPCTRL_STATS_CUSTOM_APP_SIGNATURE_COLLECTION_NAME = "eps_app_signatures";
	/**
	 * "tid" matches the tenant key used by the admin-setting statistics, so both collections use
	 * the same tenant field name.
	 */
	public static final String APPCTRL_STATS_DTO_TENANT_ID = "tid";
	public static final String APPCTRL_STATS_DTO_SUBMIT_APP = "subapp";
	public static final String APPCTRL_STATS_DTO_CATEGORY_ID = "ctid";
	public static final String APPCTRL_STATS_DTO_PROCESS_NAME = "procnm";
	public static final String APPCTRL_STATS_DTO_DESCRIPTION = "desc";
	public static final String APPCTRL_STATS_DTO_FILE_CONTENTS = "fc";
	public static final String APPCTRL_STATS_DTO_APPLICATION_PATH = "appath";
	public static final String APPCTRL_STATS_DTO_APPLICATION_TYPE = "aptyp";
	public static final String APPCTRL_STATS_DTO_APPLICATION_NAME = "nm";
	/**
	 * "apsig" and "sig" are separate keys, so a document can carry both without one overwriting
	 * the other.
	 */
	public static final String APPCTRL_STATS_DTO_APPLICATION_SIGNATURE = "apsig";
	public static final String APPCTRL_STATS_DTO_VERSION = "ver";
	public static final String APPCTRL_STATS_DTO_SIGNATURE = "sig";
	public static final String APPCTRL_STATS_DTO_BINARY_NAME = "bnm";
	public static final String APPCTRL_STATS_DTO_BINARY_VERSION = "bver";
	public static final String APPCTRL_STATS_DTO_COMPANY_NAME = "cnm";
	public static final String APPCTRL_STATS_DTO_FILE_SIZE = "fsz";
	/**
	 * The top, middle and end checksum keys are distinct, so each checksum value is a separate
	 * field.
	 */
	public static final String APPCTRL_STATS_DTO_TOP_CHECK_SUM = "tchsm";
	public static final String APPCTRL_STATS_DTO_MIDDLE_CHECK_SUM = "mchsm";
	public static final String APPCTRL_STATS_DTO_END_CHECK_SUM = "echsm";
	public static final String APPCTRL_STATS_DTO_TB_CHECK_SUM = "tbchsm";
	public static final String APPCTRL_STATS_DTO_CFC = "cfc";
	public static final String APPCTRL_STATS_DTO_FILE_TYPE = "ft";
	public static final String APPCTRL_STATS_DTO_CUSTOM_APPLICATION = "custapp";

	/**
	 * Private constructor keeps this constants holder from being instantiated.
	 */
	private ApplicationControlStatsConstant() {

	}

}
