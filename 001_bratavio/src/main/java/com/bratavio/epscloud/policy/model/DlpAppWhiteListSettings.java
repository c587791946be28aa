/*
 * Describes one application allow-list entry by three strings and a platform byte.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Field;

// white list
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DlpAppWhiteListSettings {
	@JsonProperty("app")
	@Field("application")
	private String	application;
	
	/**
	 * Saved under the Mongo field applicationIDs but held as a single String.
	 */
	@JsonProperty("apid")
	@Field("applicationIDs")
	private String	applicationID;
	
	@JsonProperty("apnm")
	@Field("applicationName")
	private String	applicationName;
	
	/**
	 * Initialized to 1, so an entry whose JSON omits ptfm, or whose Mongo document lacks platform,
	 * keeps 1 rather than 0. For example, {"apnm":"x"} deserializes with platform 1.
	 */
	@JsonProperty("ptfm")
	@Field(value="platform")
	private byte platform = 1;

	public String getApplication() {
		return application;
	}

	public void setApplication(String application) {
		this.application = application;
	}

	public String getApplicationID() {
		return applicationID;
	}

	public void setApplicationID(String applicationID) {
		this.applicationID = applicationID;
	}

	public String getApplicationName() {
		return applicationName;
	}

	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	public byte getPlatform() {
		return platform;
	}

	public void setPlatform(byte platform) {
		this.platform = platform;
	}
	
	
}
