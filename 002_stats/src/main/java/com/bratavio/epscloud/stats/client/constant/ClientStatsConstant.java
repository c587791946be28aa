package com.bratavio.epscloud.stats.client.constant;

public class ClientStatsConstant {

	/**
	 * Mongo's primary key field. The DAO leaves it out of every $set it builds.
	 */
	public static final String MONGO_ID = "_id";

	/** Collection name for client commom stats **/
	public static final String CLIENT_STATISTICS_CLIENT_COMMON_STATS_PER_TENANT_COLLECTION_NAME = "eps_client_common_stats";

	/**
	 * Collection name for connected version to be shown on the basis of client
	 * last connected
	 **/
	public static final String CLIENT_STATISTICS_CLIENT_LAST_CONNECTED_PER_HOUR_COLLECTION_NAME = "eps_client_last_connected";

	/** Collection name for Client Action **/
	public static final String CLIENT_STATISTICS_ACTION_CMD_PER_TENANT_WITH_COMMAND_TYPE_PER_HR_COLLECTION_NAME = "eps_clnt_act_count";

	/** Collection name for Client registration stats **/
	public static final String CLIENT_STATISTICS_CLIENT_REGISTRATION_COLLECTION_NAME = "eps_clnt_reg";

	/**
	 * Collection name for Client Heart Beat Per Tenant Per Fifteen Minutes
	 * stats
	 **/
	public static final String CLIENT_STATISTICS_CLIENT_HB_PER_TENANT_PER_FIFTEEN_MINS_COLLECTION_NAME = "eps_clnt_hb_per_tnt";

	/**
	 * Here onwards we define all the constants to be used across the package
	 **/

	public static final String CLIENT_STATISTICS_ACTION_ID = "actId";
	/**
	 * These short names are both Mongo keys and JSON property names, so renaming one changes
	 * stored and serialized data.
	 */
	public static final String CLIENT_STATISTICS_DTO_DATE = "dt";
	/**
	 * The per-date upserts increment this field rather than set it. The common stats upsert sets
	 * it.
	 */
	public static final String CLIENT_STATISTICS_DTO_COUNT = "cnt";
	public static final String CLIENT_STATISTICS_DTO_VERSIONWISE_COUNTS = "vercnt";
	public static final String CLIENT_STATISTICS_DTO_OSWISE_COUNTS = "oscnt";
	public static final String CLIENT_STATISTICS_DTO_PLATFORM_WISE_COUNTS = "pltrmcnt";
	/**
	 * Every DAO upsert matches on this field.
	 */
	public static final String CLIENT_STATISTICS_DTO_TENANT_ID = "tid";
	public static final String CLIENT_STATISTICS_DTO_UPDATE_AGENT_COUNT = "uacnt";

	ClientStatsConstant() {
	};

}
