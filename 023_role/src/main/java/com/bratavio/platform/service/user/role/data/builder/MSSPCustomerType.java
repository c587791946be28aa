package com.bratavio.platform.service.user.role.data.builder;

/**
 * This file contains the enums for customer type available in MSSP.
 * 
 * 
 */
public enum MSSPCustomerType {
	/**
	 * Customer kinds available in MSSP.
	 */
	TRIAL, COMMERCIAL_PREPAID, COMMERCIAL_POSTPAID, COMMERCIAL_SUBSCRIPTION
}
