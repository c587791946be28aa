/*
 * Stores DeviceControlSettings as a document in featurepolicies, the same collection as
 * DataLossPreventionSettingsDTO, and inherits the shared policy fields from FeaturePolicyDTO.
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
public class DeviceControlSettingsDTO extends FeaturePolicyDTO {

	private static final long serialVersionUID = 1L;
	
	
	/**
	 * The DLP wrapper uses the same Mongo field name, settings, so the shape stored there depends
	 * on which class the document is read as.
	 */
	@Field("settings")
	@JsonProperty("settings")
	private DeviceControlSettings settings;

	public DeviceControlSettings getSettings() {
		return settings;
	}

	public void setSettings(DeviceControlSettings settings) {
		this.settings = settings;
	}
}
