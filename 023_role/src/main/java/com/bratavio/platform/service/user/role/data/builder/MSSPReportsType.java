package com.bratavio.platform.service.user.role.data.builder;

/**
 * This file contains the enums for reports type for user role.
 * 
 *
 */
public enum MSSPReportsType {
	/**
	 * Report kinds available to a user role.
	 */
	EXPIRED_LICENSES,
	MSP_LICENSE_USAGE_STATISTICS,
	ANTI_MALWARE_INCIDENTS, 
	ANTI_RANSOMWARE_INCIDENTS, 
	MALICIOUS_WEBSITES_BLOCKED, 
	PHISHING_WEBSITES_BLOCKED, 
	INTRUSION_DETECTED,
	SUBSCRIPTION_STOPPED, POLICY_BREACH
}
