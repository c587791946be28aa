/*
 * Carries only the company name out of UserInfo's nine fields. It is null until set.
 */
package com.bratavio.epscloud.activation.model;

/**
 * User part of a licence synchronisation request.
 */
public class SynchUserInfo {

	private String companyName;

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
}
