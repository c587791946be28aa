/*
 * Stores the list and locale as given. The getter returns the list itself rather than a copy, and
 * both values are null until set.
 */
package com.bratavio.epscloud.bean;

import java.util.List;
import java.util.Locale;

/**
 * The tenants a signed-in user may open, and the locale to show them in.
 */
public class EpsUserSession {

	private List<TenantInfo> tenantInfos;

	private Locale locale;

	public List<TenantInfo> getTenantInfos() {
		return tenantInfos;
	}

	public void setTenantInfos(List<TenantInfo> tenantInfos) {
		this.tenantInfos = tenantInfos;
	}

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}
}
