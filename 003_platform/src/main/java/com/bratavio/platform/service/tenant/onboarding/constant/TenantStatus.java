/*
 * Lists the lifecycle states a tenant can be in, with a lookup from text to state.
 */
package com.bratavio.platform.service.tenant.onboarding.constant;

public enum TenantStatus {
	PENDING, FAILED, ACTIVE, INACTIVE, DELETED, STOPPED, SUSPENDED, DEACTIVATED, TRASHED, IN_PROGRESS, TRYONBOARDINGPENDING,TRIALLIMITEXCEEDED, BLOCKED, EXISTINGCUSTOMER;
	
	/**
	 * Scans every constant for an exact, case-sensitive name match. It returns null for unknown or
	 * null input instead of throwing like valueOf, so "active" gives null while "ACTIVE" gives
	 * ACTIVE.
	 */
	public static TenantStatus getTanantStatus(String tenantStatus) {
		for (TenantStatus ts : TenantStatus.values()) {
			if (ts.toString().equals(tenantStatus))
				return ts;
		}
		return null;
	}
}
