/*
 * Mutable per-request details; every field stays null until set.
 */
package com.bratavio.platform.core.auth;

/**
 * Details of the current request: tenant, logged-in user and locale. Held per thread by
 * RequestInfoHolder; the tenant id selects the tenant database.
 */
public class RequestInfo {

	/**
	 * Selects which database a read hits: in the onboarding test the same user id is found under
	 * acme1 but gives an empty body under global.
	 */
	private String tenantId;

	private String loginUserId;

	private String locale;

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public String getLoginUserId() {
		return loginUserId;
	}

	public void setLoginUserId(String loginUserId) {
		this.loginUserId = loginUserId;
	}

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}
}
