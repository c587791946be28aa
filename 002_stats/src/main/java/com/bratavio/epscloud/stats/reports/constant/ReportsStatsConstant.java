/*
 * The first six keys (_id, _class, statId, tid, cid, dt) are the ones the DAO excludes when it
 * copies module counts; every other key written from the payload is treated as a count.
 */
package com.bratavio.epscloud.stats.reports.constant;

/**
 * Collections and stored keys of the reports statistics. The module keys are both the JSON names
 * of NotifyReportsStatistics and the field names of the stored documents.
 */
public class ReportsStatsConstant {

	public static final String MONGO_ID = "_id";
	public static final String MONGO_CLASS = "_class";

	public static final String REPORTS_COUNT_PER_TENANT_COLLECTION_NAME = "eps_reports_cnt_per_tnt";
	public static final String REPORTS_COUNT_PER_CLIENT_COLLECTION_NAME = "eps_reports_cnt_per_clnt";
	public static final String REPORTS_QUERIES_COUNT_COLLECTION_NAME = "eps_reports_queries_cnt";

	public static final String REPORTS_STATS_DTO_STATISTICS_ID = "statId";
	public static final String REPORTS_STATS_DTO_TENANT_ID = "tid";
	public static final String REPORTS_STATS_DTO_CLIENT_ID = "cid";
	public static final String REPORTS_STATS_DTO_DATE = "dt";

	/**
	 * Module keys must differ from each other and from the excluded keys; otherwise counts would
	 * collide in one field or be skipped. A new payload field that is not a count needs its key
	 * added to the DAO's exclusion list.
	 */
	public static final String REPORTS_STATS_DTO_VIRUS_SCAN = "vs";
	public static final String REPORTS_STATS_DTO_ANTIMALWARE = "am";
	public static final String REPORTS_STATS_DTO_WEB_SECURITY = "ws";
	public static final String REPORTS_STATS_DTO_DEVICE_CONTROL = "dc";
	public static final String REPORTS_STATS_DTO_IDS_IPS_IP = "ip";
	public static final String REPORTS_STATS_DTO_FIREWALL = "fw";
	public static final String REPORTS_STATS_DTO_FIREWALL_WIFI = "fwwifi";
	public static final String REPORTS_STATS_DTO_DLP = "dlp";
	public static final String REPORTS_STATS_DTO_DAR = "dar";
	public static final String REPORTS_STATS_DTO_ASSET = "ast";
	public static final String REPORTS_STATS_DTO_APPCTRL_ON_ACCESS = "acoa";
	public static final String REPORTS_STATS_DTO_APPCTRL_ON_DEMAND = "acod";

	private ReportsStatsConstant() {
	}
}
