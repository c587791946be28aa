/*
 * Names the two policy collections and their keys. The per-tenant collection uses only tid and
 * cnt; the hourly one also uses dt, which holds the GMT hour start computed by the service.
 */
package com.bratavio.epscloud.stats.policy.constant;

/**
 * Collections and stored keys of the policy statistics.
 */
public class PolicyStatsConstant {

	/** One document per tenant: the number of its policies. */
	public static final String POLICY_CREATE_COUNT_PER_TENANT_COLLECTION_NAME = "eps_policy_cnt_per_tnt";

	/** One document per tenant and GMT hour: the policy updates made in it. */
	public static final String POLICY_UPDATE_COUNT_PER_HOUR_COLLECTION_NAME = "eps_policy_update_cnt_per_hr";

	public static final String POLICY_STATS_DTO_TENANT_ID = "tid";
	public static final String POLICY_STATS_DTO_DATE = "dt";
	public static final String POLICY_STATS_DTO_COUNT = "cnt";

	private PolicyStatsConstant() {
	}
}
