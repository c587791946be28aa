package com.bratavio.epscloud.epsuser.constant;

/**
 * These values equal the status strings in EPSUserConstant, so change both together.
 */
public class EpsUserStatusConstant {

	/**
	 * User status deleted
	 */
	public static final String USER_STATUS_DELETED = "DELETED";

	/**
	 * User status active
	 */
	public static final String USER_STATUS_ACTIVE = "ACTIVE";

	/**
	 * User status inactive
	 */
	public static final String USER_STATUS_INACTIVE = "INACTIVE";

	private EpsUserStatusConstant(){
	}

}
