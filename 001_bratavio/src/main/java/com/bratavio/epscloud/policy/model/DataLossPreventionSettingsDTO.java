/*
 * Wraps DataLossPreventionSettings as a feature-policy document in the featurepolicies collection.
 * It inherits the common policy fields from FeaturePolicyDTO and nests the whole DLP configuration
 * under the Mongo field settings.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(JsonInclude.Include.NON_NULL)
@Document(collection = "featurepolicies")
@TenantDb
public class DataLossPreventionSettingsDTO extends FeaturePolicyDTO {

	private static final long serialVersionUID = -6748861415797179913L;

	@Field("settings")
	private DataLossPreventionSettings settings;

	public DataLossPreventionSettings getSettings() {
		return settings;
	}

	public void setSettings(DataLossPreventionSettings settings) {
		this.settings = settings;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
