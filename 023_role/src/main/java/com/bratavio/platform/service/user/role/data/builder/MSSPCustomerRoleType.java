package com.bratavio.platform.service.user.role.data.builder;

/**
 * Customer mssp role type for user role.
 * 
 *
 */
public enum MSSPCustomerRoleType {
	/**
	 * Only one customer-side role type exists.
	 */
	CUSTOMER
}
