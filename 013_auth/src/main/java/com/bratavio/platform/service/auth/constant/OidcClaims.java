/*
 * Lists OIDC claim names; toString lowercases each constant, so SUB prints as sub.
 */
package com.bratavio.platform.service.auth.constant;

public enum OidcClaims {

	STATE,
	NONCE,
	PREFERRED_USERNAME,
	DETAILS,
	ENHANCED,
	SUB;
	
	@Override
	public String toString() {
		return super.toString().toLowerCase();
	}
}
