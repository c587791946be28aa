/*
 * Sets a status byte for one application within a DlpAppCategorySettings list.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class DlpApplicationSettings {

	/**
	 * Stored as a reference to a saved dlp_applications document rather than embedded, so edits to
	 * that document show up in every policy that points to it.
	 */
	@DBRef
	@JsonProperty("app")
	@Field("application")
	private DlpApplicationDTO application;

	@JsonProperty("sts")
	@Field("status")
	private byte status;

	public DlpApplicationDTO getApplication() {
		return application;
	}

	public void setApplication(DlpApplicationDTO application) {
		this.application = application;
	}

	public byte getStatus() {
		return status;
	}

	public void setStatus(byte status) {
		this.status = status;
	}

}
