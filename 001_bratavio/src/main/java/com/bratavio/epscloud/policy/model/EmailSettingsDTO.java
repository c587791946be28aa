/*
 * Wraps EmailSettings as the settings field of a feature policy record stored in the
 * featurepolicies collection, on top of whatever FeaturePolicyDTO supplies. A null settings object
 * is left out of the JSON.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(JsonInclude.Include.NON_NULL)
@Document(collection = "featurepolicies")
@TenantDb
public class EmailSettingsDTO extends FeaturePolicyDTO {
	private static final long serialVersionUID = 6432664506746949621L;

	@JsonProperty(value = "settings")
	@Field("settings")
	private EmailSettings settings;

	public EmailSettings getSettings() {
		return settings;
	}

	public void setSettings(EmailSettings settings) {
		this.settings = settings;
	}

	/**
	 * Prints only the settings field, by delegating to EmailSettings.toString; inherited fields
	 * are not included.
	 */
	@Override
	public String toString()
	{
		return "fpEmailSettingsDTO [settings=" + settings + "]";
	}
}
