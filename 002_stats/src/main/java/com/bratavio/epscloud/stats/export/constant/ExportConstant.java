/*
 * Field names of the export statistics collection, used by the DAO for its upsert key and counter.
 */
package com.bratavio.epscloud.stats.export.constant;

public class ExportConstant {
	public static final String MONGO_ID = "_id";

	/** MongoDB Collection and columns names */
	public static final String EXPORT_STATISTICS_COLLECTION_NAME = "eps_export";

	/**
	 * The DAO leaves this out of the copied fields and only increments it.
	 */
	public static final String EXPORT_DTO_EXPORT_COUNT = "cnt";

	public static final String EXPORT_STATISTICS_DTO_TENANT_ID = "tid";

	public static final String EXPORT_STATISTICS_DTO_DATE = "dt";

	public static final String EXPORT_STATISTICS_DTO_MODULE_ID = "mid";

	private ExportConstant() {
	}
}
