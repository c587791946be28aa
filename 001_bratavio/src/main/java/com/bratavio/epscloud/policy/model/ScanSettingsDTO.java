/*
 * Wraps a ScanSettings object as the "settings" entry of a feature-policy document in the
 * "featurepolicies" collection, inheriting the shared policy fields from FeaturePolicyDTO.
 * ScheduleSettingsDTO uses the same collection and key with a different settings shape.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.bratavio.platform.validator.annotation.QHValidateDTO;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(JsonInclude.Include.NON_NULL)
@Document(collection = "featurepolicies")
@TenantDb
public class ScanSettingsDTO extends FeaturePolicyDTO{

	private static final long serialVersionUID = 1L;

	@QHValidateDTO
	@Field(value = "settings")
	@JsonProperty(value = "settings")
	private ScanSettings settings;

	public ScanSettings getSettings() {
		return settings;
	}

	public void setSettings(ScanSettings settings) {
		this.settings = settings;
	}

}
