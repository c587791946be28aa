/*
 * Field names shared by the email statistics document class and the DAO upsert, so the query keys
 * and counters match the stored field names.
 */
package com.bratavio.epscloud.stats.email.constant;

public class EmailConstant {

	public static final String MONGO_ID = "_id";

	/** MongoDB Collection and columns names */
	public static final String EMAIL_STATS_DTO_COLLECTION_NAME = "eps_email";

	public static final String EMAIL_STATS_DTO_TENANT_ID = "tid";

	public static final String EMAIL_STATS_DTO_DATE = "dt";

	public static final String EMAIL_STATS_DTO_EMAIL_FOR = "efor";

	/**
	 * Counts emails sent without an attachment; each event increments either this field or cntat,
	 * never both.
	 */
	public static final String EMAIL_STATS_DTO_WITHOUT_ATTACHMENT = "cnt";

	public static final String EMAIL_STATS_DTO_WITH_ATTACHMENT = "cntat";

	private EmailConstant() {
	}
}
