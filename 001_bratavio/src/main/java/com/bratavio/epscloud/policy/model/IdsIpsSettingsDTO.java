/*
 * Stores an IDS/IPS policy document in the featurepolicies collection, adding an IdsIpsSettings
 * value under settings to what FeaturePolicyDTO carries.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
@Document(collection = "featurepolicies")
@TenantDb
public class IdsIpsSettingsDTO extends FeaturePolicyDTO {

	private static final long serialVersionUID = 8867331619663494774L;

	@Field(value = "settings")
	private IdsIpsSettings settings;

	public IdsIpsSettings getSettings() {
		return settings;
	}

	public void setSettings(IdsIpsSettings settings) {
		this.settings = settings;
	}

}
