package com.bratavio.platform.mongo.driver.db.constants;

/**
 * Constants class for multiple keys that are being used in Mongo DB operations that used 
 * to handle global mongo user access
 *
 */
public class UserDBConstants {
	
	public static final String USER_DB = "dbUsers";
	
	public static final String UNDERSCORE = "_";

	public static final String DOLLAR = "$";

	public static final String ID = "id";
	
	public static final String USERNAME = "userName";

	public static final String TENANT_ID  = "tenantId";
	
	/**
	 * These are document field names and must match the stored user documents exactly.
	 */
	public static final String ONBOARDED = "onBoarded";
	
	public static final String USER = "dbUser";
	
	/**
	 * Holds constants only; it is never instantiated.
	 */
	private UserDBConstants() {
	}
}
