/*
 * Mongo collection name and short field keys for admin-setting statistics, used by the models'
 * @Field and @JsonProperty annotations and by the DAO's query and update, so each field has one
 * name in Mongo and JSON.
 */
package com.bratavio.epscloud.stats.adminsettings.constant;

public class AdminSettingStatsConstant {

	public static final String MONGO_ID = "_id";
	/**
	 * Private constructor keeps this constants holder from being instantiated.
	 */
	private AdminSettingStatsConstant() {
	}

	public static final String ADMIN_SETTINGS_STATS_DTO_COLLECTION_NAME = "eps_adminsettings";
	public static final String ADMIN_SETTINGS_STATS_DTO_TENANT_ID = "tid";
	public static final String ADMIN_SETTINGS_STATS_DTO_ADMIN_SETTINGS = "sett";
	public static final String ADMIN_SETTINGS_STATS_DTO_ACTION = "actn";
	public static final String ADMIN_SETTINGS_STATS_DTO_DAYS = "dy";
	public static final String ADMIN_SETTINGS_STATS_DTO_MINUTES = "min";
	public static final String ADMIN_SETTINGS_STATS_DTO_STATUS = "st";
	public static final String ADMIN_SETTINGS_STATS_DTO_SCANS = "scs";
}
