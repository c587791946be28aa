/*
 * Plain holder for one notification mail request: a numeric mail kind, the recipient list, and
 * named values for the mail body. It has no logic of its own.
 */
package com.bratavio.epscloud.reports.model;

import java.util.List;
import java.util.Map;

/**
 * A notification mail the communication server sends on behalf of EPS: which mail it is
 * (EnumEmailFor), its recipients and the values filled into it.
 */
public class CSEmailNotificationDTO {

	/**
	 * Numeric code for the kind of mail. The int is kept exactly as set; nothing here checks it
	 * against known kinds.
	 */
	private int emailFor;

	private List<String> emailTo;

	private Map<String, Object> contents;

	public int getEmailFor() {
		return emailFor;
	}

	public void setEmailFor(int emailFor) {
		this.emailFor = emailFor;
	}

	public List<String> getEmailTo() {
		return emailTo;
	}

	public void setEmailTo(List<String> emailTo) {
		this.emailTo = emailTo;
	}

	public Map<String, Object> getContents() {
		return contents;
	}

	public void setContents(Map<String, Object> contents) {
		this.contents = contents;
	}
}
