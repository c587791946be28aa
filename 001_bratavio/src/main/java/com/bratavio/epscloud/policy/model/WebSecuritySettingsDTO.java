/*
 * Wraps a WebSecuritySettings object as the settings of a feature policy kept in the
 * featurepolicies MongoDB collection, on top of the fields inherited from FeaturePolicyDTO. The
 * same key, settings, is used both in JSON and in the stored document, and the class carries the
 * TenantDb marker.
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
public class WebSecuritySettingsDTO extends FeaturePolicyDTO
{
	private static final long serialVersionUID = -6748861415797179913L;

	/**
	 * When left null, the class-level NON_NULL rule drops this key from JSON output.
	 */
	@JsonProperty("settings")
	@Field("settings")
	private WebSecuritySettings settings;

	/**
	 * @return the settings
	 */
	public WebSecuritySettings getSettings()
	{
		return settings;
	}

	/**
	 * @param settings
	 *            the settings to set
	 */
	public void setSettings(WebSecuritySettings settings)
	{
		this.settings = settings;
	}

	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid()
	{
		return serialVersionUID;
	}
}
