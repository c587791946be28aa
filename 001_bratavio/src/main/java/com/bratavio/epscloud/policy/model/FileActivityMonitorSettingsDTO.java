/*
 * Stores file activity monitor settings as one feature policy document in the featurepolicies
 * collection. The GUID, version and feature id come from FeaturePolicyDTO, and the settings object
 * is nested under the "settings" key in both JSON and MongoDB.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * With NON_NULL, a null settings is left out of the JSON rather than written as null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Document(collection = "featurepolicies")
@TenantDb
public class FileActivityMonitorSettingsDTO extends FeaturePolicyDTO {

    private static final long serialVersionUID = 1L;

	@JsonProperty("settings")
	@Field("settings")
	private FileActivityMonitorSettings settings;

	/**
	 * @return the settings
	 */
	public FileActivityMonitorSettings getSettings() {
		return settings;
	}

	/**
	 * @param settings
	 *            the settings to set
	 */
	public void setSettings(FileActivityMonitorSettings settings) {
		this.settings = settings;
	}

}
