package com.bratavio.platform.service.user.role.constant;

/**
 * The Enum RoleType.
 * 
 * <p>
 * {@link RoleType} consist all the role will be predefined in the system.
 */
public enum RoleType {
	
	/** The system defined. */
	SYSTEM_DEFINED,
	/** The custom. */
	CUSTOM;

}
