/*
 * Names the collection and short stored keys of per-tenant tool download counts; ToolsStatsDTO
 * maps its fields to them and the service picks one tool key as the field to increment.
 */
package com.bratavio.epscloud.stats.tools.constant;

/**
 * Collection and stored keys of the tools download statistics.
 */
public class ToolsStatsConstant {

	/** One document per tenant: its downloads of each tool. */
	public static final String TOOLS_DOWNLOAD_PER_TENANT_COLLECTION_NAME = "eps_tools_download_per_tnt";

	public static final String TOOLS_STATS_DTO_TENANT_ID = "tid";
	/** The tool, as its EnumClientPackagerType value; the same key the download statistics use. */
	public static final String TOOLS_STATS_DTO_PACKAGE_TYPE = "ptp";

	/**
	 * Stored counter keys, also passed verbatim to the DAO as the name of the field to increment.
	 */
	public static final String TOOLS_STATS_DTO_DC_CONFIG_TOOL = "dccfg";
	public static final String TOOLS_STATS_DTO_DLP_WHITELISTING_TOOL = "dlpwl";
	public static final String TOOLS_STATS_DTO_APPCTRL_SIGNATURE_MAKER_TOOL = "acsig";

	private ToolsStatsConstant() {
	}
}
