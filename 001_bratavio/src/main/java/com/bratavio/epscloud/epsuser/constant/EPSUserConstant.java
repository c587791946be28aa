/*
 * Holds the field names, status values, search column codes, view names and paths that the user
 * data layer and related code use to build MongoDB queries and route requests. The class is final
 * in practice: its private constructor blocks instances, so every member is read through the class
 * name. Names such as EPS_USER_DTO_FIRST_NAME hold stored document field names, and queries pass
 * them straight to Criteria and field projections.
 */
package com.bratavio.epscloud.epsuser.constant;

public class EPSUserConstant {

	private EPSUserConstant() {

	}

	public static final String DOT = ".";
	public static final String EPS_USER_DTO_USER_ROLE = "userRole";
	public static final String EPS_USER_DTO_USER_TYPE = "userType";
	public static final String EPS_USER_DTO_FIRST_NAME = "firstName";
	public static final String EPS_USER_DTO_LAST_NAME = "lastName";
	public static final String EPS_USER_DTO_EMAIL_ID = "email";
	public static final String EPS_USER_DTO_MOBILE_NUMBER = "mobileNumber";
	public static final String EPS_USER_DTO_FIELD_STATUS = "status";
	/**
	 * The three status strings stored in a user's status field; queries filter on them to hide or
	 * keep deleted users.
	 */
	public static final String EPS_USER_DTO_FIELD_STATUS_ACTIVE = "ACTIVE";
	public static final String EPS_USER_DTO_FIELD_STATUS_INACTIVE = "INACTIVE";
	public static final String EPS_USER_DTO_FIELD_STATUS_DELETED = "DELETED";
	public static final String EPS_USER_ROLE_DTO_FIELD_ROLE_NAME = "roleName";
	/**
	 * Dotted path into the $id of the DBRef stored under userRole, so a query can match users by
	 * the referenced role's ObjectId.
	 */
	public static final String EPS_USER_QUERY_FOR_USER_ROLE_ID = "userRole.$id";

	/**
	 * Numeric codes picking which user column a search runs on.
	 */
	public static final int EPS_USER_COLUMN_SEARCH_FIRST_NAME = 1;
	public static final int EPS_USER_COLUMN_SEARCH_LAST_NAME = 2;
	public static final int EPS_USER_COLUMN_SEARCH_EMAIL_ID = 3;
	public static final int EPS_USER_COLUMN_SEARCH_MOBILE_NUMBER = 4;

	public static final String GROUP_ADMIN_COLLECTION_NAME = "groupAdmin";

	/**
	 * Each group admin field has a stored document name (userId, groupIds) and a separate short
	 * JSON name.
	 */
	public static final String GROUP_ADMIN_DTO_USER = "userId";
	public static final String GROUP_ADMIN_DTO_JSON_USER = "usr";

	public static final String GROUP_ADMIN_DTO_GROUPS = "groupIds";
	public static final String GROUP_ADMIN_DTO_JSON_GROUPS = "grps";

	public static final String UNDERSCORE_ID = "_id";

	public static final int EPS_USER_GROUP_ADMIN_GROUP_LIMIT = 25;

	public static final String REDIRECT_TO_LOGIN = "redirect:/login";
	public static final String SUCCESS_VIEW = "SuccessView";
	public static final String CHANGE_PSWD_VIEW = "changePwd";
	public static final String CHANGE_USER_ROLE = "/v1/epscsm/user/updateUserRole";

	public static final String RESET_REQUEST_PASS = "requestedResetPass";

}
