/*
 * Two strings, each null until set. Nothing here checks the token or ties it to the tenant code.
 */
package com.bratavio.epscloud.appaccess.model;

/**
 * Access token for opening the site from the partner portal, with the tenant code.
 */
public class ApplicationAccessDetails {

	private String accessToken;

	private String tenantCode;

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}
