/*
 * Feature policy subclass of the tenant's featurepolicies collection that wraps one embedded
 * UpdateSettings object; PolicyServiceImpl casts to it for the update feature.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Update policy document in the shared featurepolicies collection. Its body is stored and sent
 * under the key "settings".
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@Document(collection = "featurepolicies")
@TenantDb
public class UpdateSettingsDTO extends FeaturePolicyDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Null settings are omitted from JSON, and getUAURLbyClientGuid then returns no URL for
	 * endpoints using this feature policy.
	 */
	@JsonProperty("settings")
	@Field("settings")
	private UpdateSettings settings;

	public UpdateSettings getSettings() {
		return settings;
	}

	public void setSettings(UpdateSettings settings) {
		this.settings = settings;
	}
}
