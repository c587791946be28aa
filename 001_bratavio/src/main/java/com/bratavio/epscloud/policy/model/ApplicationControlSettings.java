/*
 * Holds the application-control options that sit inside a stored feature policy. Each field has a
 * short JSON key and a longer MongoDB key, so the two names can change on their own.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * NON_NULL can drop only the category list and the baseline object when they are null. The byte
 * fields are primitives, so they are always written, as 0 if never set.
 */
@JsonInclude(value = Include.NON_NULL)
public class ApplicationControlSettings {
	@JsonProperty("prot")
	@Field("protType")
	private byte protType;
	@JsonProperty("ntusr")
	@Field("notifyUser")
	private byte notifyUser;
	@JsonProperty("cat")
	@Field("cat")
	private List<AppCtrlCategoryDTO> applicationList;
	/**
	 * This field has no getter or setter. Its annotations still map it to "blflg" in JSON and
	 * "baselineFlag" in MongoDB.
	 */
	@JsonProperty("blflg")
	@Field("baselineFlag")
	private byte baselineFlag;
	@JsonProperty("blstg")
	@Field("baselineSettings")
	private BaselineSettingsDTO baselineSettings;

	public byte getProtType() {
		return protType;
	}

	public void setProtType(byte protType) {
		this.protType = protType;
	}

	public byte getNotifyUser() {
		return notifyUser;
	}

	public void setNotifyUser(byte notifyUser) {
		this.notifyUser = notifyUser;
	}

	public List<AppCtrlCategoryDTO> getApplicationList() {
		return applicationList;
	}

	public void setApplicationList(List<AppCtrlCategoryDTO> applicationList) {
		this.applicationList = applicationList;
	}

	public BaselineSettingsDTO getBaselineSettings() {
		return baselineSettings;
	}

	public void setBaselineSettings(BaselineSettingsDTO baselineSettings) {
		this.baselineSettings = baselineSettings;
	}

}
