/*
 * Stores an internet-settings policy in the same featurepolicies collection as the other policy
 * DTOs here, carrying one InternetSettings value under settings.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
@Document(collection = "featurepolicies")
@TenantDb
public class InternetSettingsDTO extends FeaturePolicyDTO {

	private static final long serialVersionUID = -5057684192223705217L;

	/**
	 * Naming the key explicitly keeps both JSON and MongoDB on settings. This matches the settings
	 * field of IdsIpsSettingsDTO and MiscellaneousSettingsDTO in the shared collection.
	 */
	@JsonProperty("settings")
	@Field("settings")
	private InternetSettings settings;

	public InternetSettings getSettings() {
		return settings;
	}

	public void setSettings(InternetSettings settings) {
		this.settings = settings;
	}
}
