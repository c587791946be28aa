package com.bratavio.epscloud.upgradation.constant;

/**
 * Holds stored field names and JSON keys for the server upgrade record. Each field constant pairs
 * with the JSON constant that has the same suffix.
 */
public class ServerUpgradeConstant
{

	/***************************************
	 ******* DTO Names *********************
	 **************************************/

	public static final String SERVER_UPGRADE_DTO_TABLE_NAME = "serverupgradeinfo";


	/***************************************
	 ******* DTO Fields **********************
	 **************************************/

	public static final String SERVER_UPGRADE_DTO_FIELD_VERSION = "version";
	public static final String SERVER_UPGRADE_DTO_FIELD_TYPE = "type";
	public static final String SERVER_UPGRADE_DTO_FIELD_LOCALE = "locale";
	/**
	 * The stored name "serverUpgradeURL" differs from its JSON key "url". Keep each side of the
	 * pair spelled as shown.
	 */
	public static final String SERVER_UPGRADE_DTO_FIELD_URL = "serverUpgradeURL";
	public static final String SERVER_UPGRADE_DTO_FIELD_DOWNLOAD_STATUS = "downloadStatus";


	/***************************************
	 ******* JSON Fields *******************
	 **************************************/

	public static final String SERVER_UPGRADE_DTO_JSON_VERSION = "v"; // New(to be) SUP Version
	/**
	 * "type" is used as both the field name and the JSON key. Changing one constant does not
	 * change the other.
	 */
	public static final String SERVER_UPGRADE_DTO_JSON_TYPE = "type"; // Type of Upgrade pack (Minor/Major/All)
	public static final String SERVER_UPGRADE_DTO_JSON_LOCALE = "loc"; // locale for which SUP is valid
	public static final String SERVER_UPGRADE_DTO_JSON_URL = "url"; // URL of the SUP
	public static final String SERVER_UPGRADE_DTO_JSON_DOWNLOAD_STATUS = "ds"; // current download status of the SUP

	/**
	 *
	 * Constant Define to store SUP download percentage 	*
	 */

	public static final double SERVER_UPGRADE_PACK_DOWNLOAD_PERCENTAGE = 99.99;


	// Space required for the upgrade

	public static final double SERVER_UPGRADE_PACK_UPGRADE_SPACE = 6144;

	/**
	 * Just to restrict instance creation
	 */
	private ServerUpgradeConstant(){

	}

}
