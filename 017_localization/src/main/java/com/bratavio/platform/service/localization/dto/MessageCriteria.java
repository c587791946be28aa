/*
 * Carries a lookup request: a list of message keys, a language display name and an app id. It
 * converts itself into the database search criteria. Callers may change one instance between
 * lookups, and its equality always follows the current field values.
 */
package com.bratavio.platform.service.localization.dto;

import com.bratavio.platform.service.localization.onprem.request.LocalizationMessageSearchCriteria;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Criteria of a localized message lookup: the message keys, the language (a display name such as
 * "English") and the application id. Equal criteria give the same cache key.
 */
public class MessageCriteria implements Serializable {

	private static final long serialVersionUID = 3581374496316271407L;

	/**
	 * Starts as an empty mutable list, so getKey never returns null unless setKey(List) is given
	 * null.
	 */
	private List<String> key = new ArrayList<>();

	private String locale;

	private String appId;

	public List<String> getKey() {
		return key;
	}

	/**
	 * Stores the given list itself, not a copy. Later changes by the caller show up here, and an
	 * immutable list such as List.of stays immutable.
	 */
	public void setKey(List<String> key) {
		this.key = key;
	}

	/**
	 * Replaces the keys with the single given key.
	 */
	public void setKey(String key) {
		// Builds a new list instead of clearing the old one, so a list the caller passed through
		// setKey(List) is never modified.
		this.key = new ArrayList<>();
		this.key.add(key);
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

	/**
	 * Builds the database search criteria from these criteria.
	 */
	public LocalizationMessageSearchCriteria getLocalizationMessageSearchCriteria() {
		// Passes the key list by reference, and messageType stays at its default 0.
		LocalizationMessageSearchCriteria searchCriteria = new LocalizationMessageSearchCriteria();
		searchCriteria.setMessageKey(key);
		searchCriteria.setLocale(locale);
		searchCriteria.setAppId(appId);
		return searchCriteria;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof MessageCriteria)) {
			return false;
		}
		MessageCriteria other = (MessageCriteria) obj;
		// List equality is element by element in order, so ["a","b"] and ["b","a"] are different
		// criteria.
		return Objects.equals(key, other.key) && Objects.equals(locale, other.locale)
				&& Objects.equals(appId, other.appId);
	}

	@Override
	public int hashCode() {
		return Objects.hash(key, locale, appId);
	}

	@Override
	public String toString() {
		return "MessageCriteria [key=" + key + ", locale=" + locale + ", appId=" + appId + "]";
	}
}
