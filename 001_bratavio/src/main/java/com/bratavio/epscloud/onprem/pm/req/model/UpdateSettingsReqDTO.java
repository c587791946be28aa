/*
 * Request body pairing a numeric setting type with its settings as one string, under the JSON keys
 * SettingType and Settings; this class does not parse the string.
 */
package com.bratavio.epscloud.onprem.pm.req.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UpdateSettingsReqDTO {

	@JsonProperty("SettingType")
	private int settingType;
	
	@JsonProperty("Settings")
	private String settings;
	
	public int getSettingType() {
		return settingType;
	}

	public void setSettingType(int settingType) {
		this.settingType = settingType;
	}

	public String getSettings() {
		return settings;
	}

	public void setSettings(String settings) {
		this.settings = settings;
	}
}
