/*
 * Embedded bean of two strings: JSON uses the short keys apid and apnm and omits whichever is
 * null, while the stored document keeps the full names applicationId and applicationName. Nothing
 * here checks that either one is set.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * One identifier (and name) by which a DLP application is recognised.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DlpApplicationID {

	@JsonProperty("apid")
	@Field("applicationId")
	private String applicationId;

	@JsonProperty("apnm")
	@Field("applicationName")
	private String applicationName;

	public String getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}

	public String getApplicationName() {
		return applicationName;
	}

	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}
}
