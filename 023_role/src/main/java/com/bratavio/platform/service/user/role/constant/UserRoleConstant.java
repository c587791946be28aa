package com.bratavio.platform.service.user.role.constant;

/**
 * The Class UserRoleConstant.
 * 
 * <p>
 * UserRoleConstant to maintain all the constants specific to UEM Role Management feature.
 */
public class UserRoleConstant {

	/** The Constant EPS_USER_ROLE_ADMIN_NAME. */
	public final static String EPS_USER_ROLE_ADMIN_NAME = "Admin";

	/** The Constant USER_ROLE_DTO_ROLE_TYPE_NAME. */
	public final static String USER_ROLE_DTO_ROLE_TYPE_NAME = "roleType";

	/** The Constant USER_ROLE_DTO_FIELD_PARENT_ROLE. */
	public final static String USER_ROLE_DTO_FIELD_PARENT_ROLE = "parentRole";

}
