/*
 * Maps a document in the onDemandTuneupSettings collection and adds a one-byte settings type to
 * the fields inherited from Settings. Null fields are left out when the object is written as JSON.
 */
package com.bratavio.epscloud.tuneupsettings.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.actioncommand.model.Settings;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "onDemandTuneupSettings")
@JsonInclude(JsonInclude.Include.NON_NULL)
@TenantDb
public class OnDemandTuneupSettingsDTO extends Settings {

	private static final long serialVersionUID = 1L;
	/**
	 * Stored as tuneupSettingsType but sent as "tty" in JSON. As a primitive it is never null, so
	 * NON_NULL never drops it and a missing stored value reads as 0.
	 */
	@Field("tuneupSettingsType")
	@JsonProperty("tty")
	private byte tuneupSettingsType;

	public byte getTuneupSettingsType() {
		return tuneupSettingsType;
	}

	public void setTuneupSettingsType(byte tuneupSettingsType) {
		this.tuneupSettingsType = tuneupSettingsType;
	}
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
