/*
 * Names the two user statistics collections and their short keys; tid, dt and cnt are read from
 * payloads as well as stored, and the five count keys are the fields the service asks the DAO to
 * set or increment.
 */
package com.bratavio.epscloud.stats.user.constant;

/**
 * Collections and stored keys of the user statistics.
 */
public class UserStatsConstant {

	/** One document per tenant: its user, role and imported user counts. */
	public static final String USER_COUNT_PER_TENANT_COLLECTION_NAME = "eps_user_cnt_per_tnt";

	/** One document per tenant and GMT hour: the user and role modifications made in it. */
	public static final String USER_MODIFY_COUNT_PER_HOUR_COLLECTION_NAME = "eps_user_modify_cnt_per_hr";

	public static final String USER_STATS_DTO_TENANT_ID = "tid";
	public static final String USER_STATS_DTO_DATE = "dt";
	public static final String USER_STATS_DTO_COUNT = "cnt";

	/**
	 * The first three live in the per-tenant collection, the two modify counts in the per-hour
	 * one.
	 */
	public static final String USER_STATS_DTO_USER_COUNT = "ucnt";
	public static final String USER_STATS_DTO_USER_ROLES_COUNT = "rcnt";
	public static final String USER_STATS_DTO_IMPORT_USER_COUNT = "iucnt";
	public static final String USER_STATS_DTO_USER_MODIFY_COUNT = "umcnt";
	public static final String USER_STATS_DTO_USER_ROLE_MODIFY_COUNT = "rmcnt";

	private UserStatsConstant() {
	}
}
