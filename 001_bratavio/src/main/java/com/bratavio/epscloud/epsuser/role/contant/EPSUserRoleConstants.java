package com.bratavio.epscloud.epsuser.role.contant;

/**
 * Gathers the role display names, the role DTO field names "index", "roleType" and "roleName", and
 * a numeric index per role. The constructor is private, so the class is only read through its
 * static fields.
 */
public class EPSUserRoleConstants {
	private EPSUserRoleConstants() {
	}

	public static final String EPS_USER_ROLE_SUPER_ADMIN_NAME = "Super Admin";
	public static final String EPS_USER_ROLE_ADMIN_NAME = "Admin";
	public static final String EPS_USER_ROLE_REPORT_VIEWER_NAME = "Report Viewer";
	public static final String EPS_USER_ROLE_GROUP_ADMINISTRATOR = "Group Admin";
	public static final String EPS_USER_ROLE_HELP_DESK_NAME = "Help Desk";
	public static final String EPS_USER_ROLE_USER_NAME = "User";
	public static final String CSM_USER_ROLE_READ_ONLY_NAME = "Read Only";
	
	/**
	 * These two constants keep the DART prefix in their names while holding different display
	 * strings.
	 */
	public static final String EPS_USER_ROLE_DART_INCIDENT_RESPONDER_NAME =  "HawkkHunt Incident Responder";
	public static final String EPS_USER_ROLE_DART_ADMIN_NAME =  "HawkkHunt Admin";

	public static final String EPS_USER_ROLE_DTO_FIELD_INDEX = "index";
	public static final String EPS_USER_ROLE_DTO_FIELD_ROLE_TYPE = "roleType";
	public static final String EPS_USER_ROLE_DTO_FIELD_ROLE_NAME = "roleName";

	/**
	 * Indexes count down by one from 999999 for Super Admin to 999992 for HawkkHunt Admin, eight
	 * values in all; "Read Only" has a name here but no index.
	 */
	public static final int EPS_USER_ROLE_SUPER_ADMIN_INDEX = 999999;
	
	public static final int EPS_USER_ROLE_ADMIN_INDEX = 999998;
	
	public static final int EPS_USER_ROLE_REPORT_VIEWER_INDEX = 999997;
	
	public static final int EPS_USER_ROLE_GROUP_ADMINISTRATOR_INDEX = 999996;
	
	public static final int EPS_USER_ROLE_HELP_DESK_INDEX = 999995;
	
	public static final int EPS_USER_ROLE_USER_INDEX = 999994;
	
	public static final int EPS_USER_ROLE_DART_INCIDENT_RESPONDER_INDEX = 999993;
	
	public static final int EPS_USER_ROLE_DART_ADMIN_INDEX = 999992;

}
