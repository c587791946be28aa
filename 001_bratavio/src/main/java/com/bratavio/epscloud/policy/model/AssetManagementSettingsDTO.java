/*
 * Stores AssetManagementSettings under the "settings" key of a "featurepolicies" document. It
 * shares that collection with ApplicationControlSettingsDTO, and the other document fields come
 * from FeaturePolicyDTO.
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
public class AssetManagementSettingsDTO extends FeaturePolicyDTO {
	private static final long serialVersionUID = -4412347706223724197L;
	@Field("settings")
	private AssetManagementSettings settings;

	public AssetManagementSettings getSettings() {
		return settings;
	}

	public void setSettings(AssetManagementSettings settings) {
		this.settings = settings;
	}

}
