/*
 * Holds an email id and an activation URL, the latter in a field spelled activatonUrl with
 * matching accessors. toString prints both values in a bracketed form.
 */
package com.bratavio.epscloud.mssp.integration.model;

public class SyncSiteStatusDetails {

	private String emailId;

	private String activatonUrl;

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public String getActivatonUrl() {
		return activatonUrl;
	}

	public void setActivatonUrl(String activatonUrl) {
		this.activatonUrl = activatonUrl;
	}

	@Override
	public String toString() {
		return "SyncSiteStatusDetails [emailId=" + emailId + ", activatonUrl=" + activatonUrl + "]";
	}
}
