package com.bratavio.platform.service.user.role.data.builder;

/**
 * This file contains the enums for policy type available in MSSP.
 * 
 * 
 */
public enum MSSPPolicyType {
	/**
	 * A policy is either the default one or a custom one.
	 */
	DEFAULT_POLICY, CUSTOM_POLICY
}
