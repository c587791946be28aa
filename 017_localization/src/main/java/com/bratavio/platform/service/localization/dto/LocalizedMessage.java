/*
 * A serializable pair of a locale string and message text. It does not override equals or
 * hashCode, so two instances compare by identity.
 */
package com.bratavio.platform.service.localization.dto;

import java.io.Serializable;

/**
 * The text of a message in one language.
 */
public class LocalizedMessage implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable while the fields stay the same.
	 */
	private static final long serialVersionUID = 8143307164011238619L;

	private String locale;

	private String message;

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return "LocalizedMessage [locale=" + locale + ", message=" + message + "]";
	}
}
