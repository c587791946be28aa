/*
 * Stores ApplicationControlSettings under the "settings" key of a document in the
 * "featurepolicies" collection, next to the fields FeaturePolicyDTO contributes.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(value = Include.NON_NULL)
@Document(collection = "featurepolicies")
@TenantDb
public class ApplicationControlSettingsDTO extends FeaturePolicyDTO {

	private static final long serialVersionUID = 3507158050143515042L;
	@Field("settings")
	private ApplicationControlSettings settings;

	public ApplicationControlSettings getSettings() {
		return settings;
	}

	public void setSettings(ApplicationControlSettings settings) {
		this.settings = settings;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
