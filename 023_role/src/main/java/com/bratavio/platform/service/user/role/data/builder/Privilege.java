package com.bratavio.platform.service.user.role.data.builder;

/**
 * This file contains the enums for privileges available.
 * 
 *
 */
public enum Privilege {

	/**
	 * Compared by identity in rule validation and passed as the privilegeName filter in privilege
	 * queries.
	 */
	ACCESS, MANAGE, DELETE
}
