/*
 * Wraps EndpointThreatHuntingSettings as the settings field of a feature policy record in the
 * featurepolicies collection. EmailSettingsDTO uses the same collection, so records there hold
 * differently shaped settings under one field name.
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
public class EndpointThreatHuntingSettingsDTO extends FeaturePolicyDTO {
	private static final long serialVersionUID = -6155962090313820419L;

	@JsonProperty(value = "settings")
	@Field("settings")
	private EndpointThreatHuntingSettings settings;

	public EndpointThreatHuntingSettings getSettings() {
		return settings;
	}

	public void setSettings(EndpointThreatHuntingSettings settings) {
		this.settings = settings;
	}

}
