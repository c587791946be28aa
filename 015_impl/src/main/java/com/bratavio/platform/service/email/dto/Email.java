/*
 * Holds one outgoing e-mail as the e-mail services pass it from the caller to a sending thread:
 * recipients, subject, HTML and text bodies, BCC list, priority, attachment and placeholder maps.
 * Fields marked QHRequired must be set, and the test expects a null recipient list to be refused
 * with a validation error. The service writes localized text back into this object, so the test
 * reads the finished text body from it after sending.
 */
package com.bratavio.platform.service.email.dto;

import com.bratavio.platform.validator.annotation.QHRequired;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.mail.EmailAttachment;

/**
 * An e-mail to send. Subject and bodies may hold $$label$$ keys, localized in the e-mail's locale
 * (a language name such as "English"), and placeholders replaced from the placeholder map.
 */
public class Email {

	/**
	 * One display name for every address in to; with two addresses, both appear under this name.
	 */
	private String toName;

	@QHRequired
	private List<String> to;

	/**
	 * Optional; null or empty adds no BCC recipients.
	 */
	private List<String> emailBccList;

	@QHRequired
	private String subject;

	/**
	 * Null adds no X-Priority header.
	 */
	private EmailPriority priority;

	@QHRequired
	private String htmlMailBody;

	/**
	 * When empty, the configured notSupportedText becomes the text part, if that is set.
	 */
	private String textMsgBody;

	private Map<String, String> placeholderValueMap;

	/**
	 * Placeholders of the text body, used there in place of placeholderValueMap when not empty.
	 */
	private Map<String, String> placeholderValueMapForBroadcastEmail;

	private String locale;

	private boolean async;

	/**
	 * Commons-email attachment, attached as given; null sends none.
	 */
	private EmailAttachment attachment;

	public String getToName() {
		return toName;
	}

	public void setToName(String toName) {
		this.toName = toName;
	}

	public List<String> getTo() {
		return to;
	}

	public void setTo(List<String> to) {
		this.to = to;
	}

	/**
	 * Sets a single recipient.
	 */
	public void setTo(String to) {
		// A fresh mutable list replaces any earlier recipients.
		this.to = new ArrayList<>();
		this.to.add(to);
	}

	public List<String> getEmailBccList() {
		return emailBccList;
	}

	public void setEmailBccList(List<String> emailBccList) {
		this.emailBccList = emailBccList;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public EmailPriority getPriority() {
		return priority;
	}

	public void setPriority(EmailPriority priority) {
		this.priority = priority;
	}

	public String getHtmlMailBody() {
		return htmlMailBody;
	}

	public void setHtmlMailBody(String htmlMailBody) {
		this.htmlMailBody = htmlMailBody;
	}

	public String getTextMsgBody() {
		return textMsgBody;
	}

	public void setTextMsgBody(String textMsgBody) {
		this.textMsgBody = textMsgBody;
	}

	public Map<String, String> getPlaceholderValueMap() {
		return placeholderValueMap;
	}

	public void setPlaceholderValueMap(Map<String, String> placeholderValueMap) {
		this.placeholderValueMap = placeholderValueMap;
	}

	public Map<String, String> getPlaceholderValueMapForBroadcastEmail() {
		return placeholderValueMapForBroadcastEmail;
	}

	public void setPlaceholderValueMapForBroadcastEmail(Map<String, String> placeholderValueMapForBroadcastEmail) {
		this.placeholderValueMapForBroadcastEmail = placeholderValueMapForBroadcastEmail;
	}

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public boolean isAsync() {
		return async;
	}

	public void setAsync(boolean async) {
		this.async = async;
	}

	public EmailAttachment getAttachment() {
		return attachment;
	}

	public void setAttachment(EmailAttachment attachment) {
		this.attachment = attachment;
	}

	@Override
	public String toString() {
		// Bodies, placeholder values, locale and attachment are left out, so a logged Email shows
		// only addressing, subject and priority.
		return "Email [toName=" + toName + ", to=" + to + ", emailBccList=" + emailBccList + ", subject=" + subject
				+ ", priority=" + priority + "]";
	}
}
