/*
 * Feature policy subclass stored in the tenant's featurepolicies collection next to the other
 * feature types, adding one byte to what FeaturePolicyDTO holds.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.policy.constant.FeaturePolicyConstant;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Tuneup policy document in the shared featurepolicies collection: which tuneup is made.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@Document(collection = "featurepolicies")
@TenantDb
public class TuneupSettingsDTO extends FeaturePolicyDTO {

	/**
	 * Serial version used for Java serialization.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Both key names come from FeaturePolicyConstant, so changing a constant changes the stored
	 * and the sent name of this value.
	 */
	@JsonProperty(FeaturePolicyConstant.FEATURE_POLICY_DTO_JSON_TUNEUP_SETTINGS_TYPE)
	@Field(FeaturePolicyConstant.FEATURE_POLICY_DTO_FIELD_TUNEUP_SETTINGS_TYPE)
	private byte tuneupSettingsType;

	public byte getTuneupSettingsType() {
		return tuneupSettingsType;
	}

	public void setTuneupSettingsType(byte tuneupSettingsType) {
		this.tuneupSettingsType = tuneupSettingsType;
	}
}
