/*
 * Stores the miscellaneous-settings policy in featurepolicies, wrapping one MiscellaneousSettings
 * value under settings on top of what FeaturePolicyDTO carries.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.bratavio.platform.validator.annotation.QHValidateDTO;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
@Document(collection = "featurepolicies")
@TenantDb
public class MiscellaneousSettingsDTO extends FeaturePolicyDTO {

	private static final long serialVersionUID = -2372816479256003823L;

	@QHValidateDTO
	@Field(value = "settings")
	private MiscellaneousSettings settings;

	public MiscellaneousSettings getSettings() {
		return settings;
	}

	public void setSettings(MiscellaneousSettings settings) {
		this.settings = settings;
	}

	@Override
	public String toString() {
		// Builds the text from getId of FeaturePolicyDTO and the nested toString, so the password
		// stays masked here too.
		return "GeneralSettingsDTO [id=" + getId() + ", settings=" + settings + "]";
	}
}
