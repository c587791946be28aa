/*
 * Holds the message filters passed to the database query: keys, locale, app id and a numeric
 * message type. Its equality covers all four fields, so identical searches match.
 */
package com.bratavio.platform.service.localization.onprem.request;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Filters of a localization message query. Equal criteria give the same cache key.
 */
public class LocalizationMessageSearchCriteria implements Serializable {

	private static final long serialVersionUID = -2158410573328710342L;

	private List<String> messageKey;

	private String locale;

	private String appId;

	/**
	 * A primitive long, so it is 0 when never set and can't express "no type".
	 */
	private long messageType;

	public List<String> getMessageKey() {
		return messageKey;
	}

	public void setMessageKey(List<String> messageKey) {
		this.messageKey = messageKey;
	}

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public long getMessageType() {
		return messageType;
	}

	public void setMessageType(long messageType) {
		this.messageType = messageType;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof LocalizationMessageSearchCriteria)) {
			return false;
		}
		LocalizationMessageSearchCriteria other = (LocalizationMessageSearchCriteria) obj;
		// messageType is compared with ==, the rest with Objects.equals so that null equals null.
		// Key order matters.
		return messageType == other.messageType && Objects.equals(messageKey, other.messageKey)
				&& Objects.equals(locale, other.locale) && Objects.equals(appId, other.appId);
	}

	@Override
	public int hashCode() {
		// Hashes the mutable fields, so changing one after the object is used as a map key makes
		// it unfindable.
		return Objects.hash(messageKey, locale, appId, messageType);
	}

	@Override
	public String toString() {
		return "LocalizationMessageSearchCriteria [messageKey=" + messageKey + ", locale=" + locale + ", appId="
				+ appId + ", messageType=" + messageType + "]";
	}
}
