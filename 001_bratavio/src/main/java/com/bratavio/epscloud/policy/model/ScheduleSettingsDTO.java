/*
 * Maps a schedule-settings policy to the "featurepolicies" collection, nesting a ScheduleSettings
 * object under "settings" and taking the shared fields from FeaturePolicyDTO.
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
public class ScheduleSettingsDTO extends FeaturePolicyDTO{

	private static final long serialVersionUID = -2421318772970168947L;
	
	@JsonProperty(value = "settings")
	@Field(value = "settings")
	private ScheduleSettings settings;

	public ScheduleSettings getSettings() {
		return settings;
	}

	public void setSettings(ScheduleSettings settings) {
		this.settings = settings;
	}

	/**
	 * Static, so Jackson does not treat it as a property and no serial-version key appears in
	 * JSON.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public String toString() {
		// Shows only the inherited id, read through getId(), and the settings, whose own toString
		// prints each feature.
		return "ScheduleSettingsDTO [id=" + getId() + ", settings="
				+ settings + "]";
	}
	

}
