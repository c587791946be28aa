/*
 * Collection name and short document keys that the MSSP DAO uses to match, set and increment
 * per-tenant, per-date, per-module counts.
 */
package com.bratavio.epscloud.stats.mssp.constant;

public class MSSPConstant {

	public static final String MONGO_ID = "_id";
	public static final String MSSP_STATS_DTO_COLLECTION_NAME = "eps_mssp";
	public static final String MSSP_STATS_DTO_TENANT_ID = "tid";
	public static final String MSSP_STATS_DTO_DATE = "dt";
	public static final String MSSP_STATS_DTO_COUNT = "cnt";
	public static final String MSSP_STATS_DTO_MODULE_ID = "mid";
	
	private MSSPConstant() {}
}
