/*
 * Holds the MongoDB collection names and stored field names that the statistics models and the DAO
 * queries share, plus payload key constants. The private constructor stops instances from being
 * created, so the class only serves its static constants.
 */
package com.bratavio.epscloud.epsstatistics.constant;

public class EpsStatisticsConstant {

	private EpsStatisticsConstant() {

	}

	public static final String EPSSTATISTICS_COLLECTION_NAME = "epsStatistics";
	public static final String EPSSTATISTICS_FIELD_TENANT_CODE = "tenantCode";
	public static final String EPSSTATISTICS_FIELD_CLIENT_OS_VERSION = "clientOsVersions";
	public static final String EPSSTATISTICS_CONFIGURATION_COLLECTION_NAME = "epsStatsConf";

	public static final String EPS_STATISTICS_TRANSACTION_COLLECTION_NAME = "epsStatisticsTransaction";

	public static final String EPS_STATISTICS_TRANSACTION_FIELD_STATISTICS_ID = "statisticsId";
	public static final String EPS_STATISTICS_TRANSACTION_FIELD_KEY = "key";
	public static final String EPS_STATISTICS_TRANSACTION_FIELD_IS_UPDATING = "isUpdating";

	public static final String EPS_STATISTICS_PAYLOAD_FIELD_OS = "os";
	public static final String EPS_STATISTICS_PAYLOAD_FIELD_COUNT = "count";
	public static final String EPS_STATISTICS_PAYLOAD_SUCCESSFUL = "200";

}
