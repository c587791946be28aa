/*
 * Holds one outgoing mail's recipients and content with no sending logic; all fields start null.
 */
package com.bratavio.epscloud.temporarydeviceaccess.model;

import java.util.Set;

/**
 * A mail carrying a temporary device access code to endpoint users: addresses, subject and body.
 */
public class OnDemandTempDeviceByMail {

	/**
	 * A Set, so an address listed twice is kept once; the getter hands out the set itself, so
	 * changes made through it alter this mail.
	 */
	private Set<String> emailIdSet;

	private String subject;

	private String mailBody;

	public Set<String> getEmailIdSet() {
		return emailIdSet;
	}

	public void setEmailIdSet(Set<String> emailIdSet) {
		this.emailIdSet = emailIdSet;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getMailBody() {
		return mailBody;
	}

	public void setMailBody(String mailBody) {
		this.mailBody = mailBody;
	}
}
