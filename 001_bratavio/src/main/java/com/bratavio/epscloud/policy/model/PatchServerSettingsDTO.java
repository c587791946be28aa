/*
 * Stores a policy's patch-server settings as a document in the featurepolicies collection, adding
 * one PatchServerSettings object to the fields inherited from FeaturePolicyDTO; PolicyDTO links to
 * these documents through its patchServerSettings DBRef.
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
public class PatchServerSettingsDTO extends FeaturePolicyDTO {

	private static final long serialVersionUID = -6155962090313820416L;
	
	/**
	 * Uses the key settings in both JSON and MongoDB, and is left out of JSON when null.
	 */
	@JsonProperty("settings")
	@Field("settings")
	private PatchServerSettings settings;

	public PatchServerSettings getSettings() {
		return settings;
	}

	public void setSettings(PatchServerSettings settings) {
		this.settings = settings;
	}

}
