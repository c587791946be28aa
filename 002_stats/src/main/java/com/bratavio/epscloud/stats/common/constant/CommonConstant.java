package com.bratavio.epscloud.stats.common.constant;

/**
 * This is a constant class which is responsible for holding the common constant
 * values throughout the Eps-Statistics
 *
 */
public class CommonConstant {

	public static final String EPS_STATISTICS_KAFKA_PAYLOAD_DTO_STATISTICS_ID="statId";

	/**
	 * This is the document key field name used by MongoDB.
	 */
	public static final String MONGO_ID="_id";

	public static final String LOGGER_ENTRY = "Entry";
	
	public static final String LOGGER_EXIT = "Exit";
	
	/**
	 * The private constructor keeps this constants holder from being instantiated.
	 */
	private CommonConstant() {
		
	}
	public static final  String EPSSTATISTICS_CONFIGURATION_COLLECTION_NAME="eps_stats_configuration";
}
