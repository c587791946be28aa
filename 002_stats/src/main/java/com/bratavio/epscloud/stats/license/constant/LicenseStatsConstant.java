/*
 * Collection name and short document keys that the license-sync DAO uses to skip fields, match
 * documents and increment the count.
 */
package com.bratavio.epscloud.stats.license.constant;

public class LicenseStatsConstant {
	
	public static final String LICENSE_SYNC_COUNT_STATISTICS_COLLECTION_NAME = "eps_license_sync_failure_count";
		
	public static final String MONGO_ID = "_id";
	
	public static final String LICENSE_STATISTICS_DTO_COUNT = "cnt";
	public static final String LICENSE_STATISTICS_DTO_TENANT_ID = "tid";
	public static final String LICENSE_STATISTICS_DTO_DATE = "dt";
	
	LicenseStatsConstant(){}

}
