/*
 * Stores firewall settings as a feature policy document in the featurepolicies collection, the
 * collection its parent FeaturePolicyDTO names, with FirewallSettings nested under "settings".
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
public class FirewallSettingsDTO extends FeaturePolicyDTO {

	/**
	 * Fixed serialization id; changing it makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = -6748861415797179913L;

	@JsonProperty("settings")
	@Field("settings")
	private FirewallSettings settings;

	/**
	 * @return the settings
	 */
	public FirewallSettings getSettings() {
		return settings;
	}

	/**
	 * @param settings
	 *            the settings to set
	 */
	public void setSettings(FirewallSettings settings) {
		this.settings = settings;
	}

	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		// The method is static, so it returns this class's value and hides, rather than overrides,
		// the parent's method of the same name.
		return serialVersionUID;
	}

}
