/*
 * Binds qh.platform.localization.supported-languages to an array of language display names.
 */
package com.bratavio.platform.service.localization.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Localization client settings: the languages (display names such as "English") that messages
 * are resolved in.
 */
@ConfigurationProperties("qh.platform.localization")
public class LocalizationClientProperties {

	/**
	 * Starts as an empty array rather than null when the property is absent.
	 */
	private String[] supportedLanguages = new String[0];

	public String[] getSupportedLanguages() {
		return supportedLanguages;
	}

	public void setSupportedLanguages(String[] supportedLanguages) {
		this.supportedLanguages = supportedLanguages;
	}
}
