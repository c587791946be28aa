package com.bratavio.platform.service.user.role.data.builder;

/**
 * Enums for user role type.
 * 
 *
 */
public enum MSSPUserRoleType {
	
	/**
	 * name() values are joined with dots into rule strings and later parsed back by segment.
	 * Renaming a constant breaks stored rules.
	 */
	SSA, SA, SA_REPORT_VIEWER, SSE, MSP, MSP_ADMIN, MSP_REPORT_VIEWER, RESELLER, RESELLER_ADMIN, RESELLER_REPORT_VIEWER
	
}
