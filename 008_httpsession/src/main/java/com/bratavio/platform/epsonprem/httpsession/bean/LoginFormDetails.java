/*
 * Plain holder for two posted login form strings; isADEnabled is kept as a String, not a boolean,
 * and neither value is checked.
 */
package com.bratavio.platform.epsonprem.httpsession.bean;

/**
 * The domain and AD flag posted with the login form.
 */
public class LoginFormDetails {

	private String domain;

	private String isADEnabled;

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getIsADEnabled() {
		return isADEnabled;
	}

	public void setIsADEnabled(String isADEnabled) {
		this.isADEnabled = isADEnabled;
	}
}
