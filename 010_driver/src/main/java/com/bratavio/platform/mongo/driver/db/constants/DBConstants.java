/*
 * Holds string constants for backend MongoDB work: database names, a property key, a number format
 * pattern and key names for MongoDB's legacy group command.
 */
package com.bratavio.platform.mongo.driver.db.constants;

/**DB Constants class for multiple constants that will be used in backend Mongo DB operations.
 *
 */
public class DBConstants {
	
	public static final String DB_PROPERTY_LOCATION_KEY = "db.prop.location";
	
	public static final String YES_CHAR = "Y";
	
	public static final String GLOBAL_DB = "global";
	
	public static final String ADMIN_DB = "admin";
	
	public static final String DB_ID_START = "uem_i";
	
	public static final String UNDERSCORE = "_";

	/**
	 * Read as a DecimalFormat pattern, "00" pads a number to at least two digits, so 7 becomes
	 * "07".
	 */
	public static final String DECIMAL_FORMAT = "00";
	
	/**
	 * $reduce, $keyf and finalize are the key names the legacy group command expects.
	 */
	public static final String DOLLOR_REDUCE = "$reduce";
	
	public static final String DOLLOR_KEYF = "$keyf";	
	
	public static final String FINALIZE = "finalize";
	
	public static final String TENANT_ID_FOR_GLOBAL_USER = "appusr";

    private DBConstants() {
    }

}
