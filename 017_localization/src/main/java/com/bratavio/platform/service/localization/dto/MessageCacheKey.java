/*
 * An immutable-key, mutable-locale value type for looking up a localized message. Two keys are
 * equal exactly when both key and locale are equal, nulls included, so it can be used in hash maps
 * and caches.
 */
package com.bratavio.platform.service.localization.dto;

import java.io.Serializable;
import java.util.Objects;

/**
 * Key of a localized message in a lookup result: the message key and the language.
 */
public class MessageCacheKey implements Serializable {

	private static final long serialVersionUID = -6306204857291584036L;

	private String key;

	private String locale;

	/**
	 * Leaves locale null. Two keys built this way with the same key string are equal.
	 */
	public MessageCacheKey(String key) {
		this.key = key;
	}

	public MessageCacheKey(String key, String locale) {
		this.key = key;
		this.locale = locale;
	}

	public String getKey() {
		return key;
	}

	public String getLocale() {
		return locale;
	}

	/**
	 * locale is part of hashCode, so change it only before the key is put into a hash-based
	 * collection.
	 */
	public void setLocale(String locale) {
		this.locale = locale;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof MessageCacheKey)) {
			return false;
		}
		MessageCacheKey other = (MessageCacheKey) obj;
		return Objects.equals(key, other.key) && Objects.equals(locale, other.locale);
	}

	@Override
	public int hashCode() {
		return Objects.hash(key, locale);
	}

	@Override
	public String toString() {
		return "MessageCacheKey [key=" + key + ", locale=" + locale + "]";
	}
}
