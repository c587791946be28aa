/*
 * Plain holder of one notify-install mail. It is filled by setters and read by getters, with no
 * checks.
 */
package com.bratavio.epscloud.deployment.model;

import java.util.Set;

/**
 * The notify-install mail an administrator sends to endpoint users: addresses, subject and body.
 */
public class NotifyInstallEMailDTO {

	/**
	 * Held as a Set, so each address appears at most once.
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
