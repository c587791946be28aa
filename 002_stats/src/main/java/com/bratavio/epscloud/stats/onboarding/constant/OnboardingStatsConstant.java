/*
 * Holds the onboarding collection name and the keys tid and dt, which the DTO mapping and the
 * DAO's upsert share so both use the same field names.
 */
package com.bratavio.epscloud.stats.onboarding.constant;

/**
 * Collection and stored keys of the onboarding statistics.
 */
public class OnboardingStatsConstant {

	/** One document per onboarded tenant. */
	public static final String ONBOARDING_STATS_COLLECTION_NAME = "eps_onboarding";

	public static final String ONBOARDING_STATS_DTO_TENANT_ID = "tid";
	public static final String ONBOARDING_STATS_DTO_DATE = "dt";

	private OnboardingStatsConstant() {
	}
}
