/*
 * Embedded bean of three strings listed inside UpdateSettings, with the short JSON keys guid, nm
 * and url and full stored names; null values are omitted from JSON.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * An update manager (update agent) that clients of a policy may download updates from: its client
 * GUID, name and update URL.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UpdateManagerBasicInfo {

	/**
	 * PolicyServiceImpl fills this with the endpoint's client GUID and removes list entries by
	 * comparing against it.
	 */
	@JsonProperty("guid")
	@Field("umGUID")
	private String umGUID;

	@JsonProperty("nm")
	@Field("umName")
	private String umName;

	@JsonProperty("url")
	@Field("umUpdateURL")
	private String umUpdateURL;

	public String getUmGUID() {
		return umGUID;
	}

	public void setUmGUID(String umGUID) {
		this.umGUID = umGUID;
	}

	public String getUmName() {
		return umName;
	}

	public void setUmName(String umName) {
		this.umName = umName;
	}

	public String getUmUpdateURL() {
		return umUpdateURL;
	}

	public void setUmUpdateURL(String umUpdateURL) {
		this.umUpdateURL = umUpdateURL;
	}
}
