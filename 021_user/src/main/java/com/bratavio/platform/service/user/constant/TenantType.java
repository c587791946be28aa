/*
 * Two tenant kinds: TENANT and PARTNER.
 */
package com.bratavio.platform.service.user.constant;

public enum TenantType {
	TENANT,
	PARTNER
}
