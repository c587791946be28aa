/*
 * Defines short string parameter names for tenant, app access token and OIDC values.
 */
package com.bratavio.platform.service.auth.constant;

public class AuthParam {
	
	public static final String TENANT_IDENTIFIER = "t";
	
	public static final String APP_ACCESS_TOKEN = "aat";
	
	public static final String OIDC_KEY = "oidc";
	
}
