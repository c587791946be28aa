/*
 * Bundles the settings groups of an update agent: UMSettings, proxy InternetSettings, schedule
 * settings, an UpdatingMode and an update-now object. Jackson omits any group that is null, so
 * partial settings produce JSON without the missing keys.
 */
package com.bratavio.epscloud.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.policy.model.InternetSettings;
import com.bratavio.epscloud.updateagent.model.UpdateAgentUpdateNowDTO;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * NON_NULL applies to the five references in this class only. It does not reach inside UMSettings,
 * whose fields are primitives and always written.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UpdateAgentSettings {
	
	@JsonProperty("umSt")
	@Field("umSetting")
	private UMSettings umSetting;
	
	@JsonProperty("pxySt")
	@Field("proxySetting")	
	private InternetSettings proxySetting;
	
	@JsonProperty("schSt")
	@Field("scheduleSetting")
	private UpdateAgentScheduleSettings scheduleSetting;
	
	@JsonProperty("updMd")
	@Field("updatingMode")
	private UpdatingMode updatingMode;
	
	@JsonProperty("iniDw")
	private UpdateAgentUpdateNowDTO updateNow;
	

	public UMSettings getUmSetting() {
		return umSetting;
	}

	public void setUmSetting(UMSettings umSetting) {
		this.umSetting = umSetting;
	}

	public InternetSettings getProxySetting() {
		return proxySetting;
	}

	public void setProxySetting(InternetSettings proxySetting) {
		this.proxySetting = proxySetting;
	}

	public UpdateAgentScheduleSettings getScheduleSetting() {
		return scheduleSetting;
	}

	public void setScheduleSetting(UpdateAgentScheduleSettings scheduleSetting) {
		this.scheduleSetting = scheduleSetting;
	}

	public UpdatingMode getUpdatingMode() {
		return updatingMode;
	}

	public void setUpdatingMode(UpdatingMode updatingMode) {
		this.updatingMode = updatingMode;
	}

	public UpdateAgentUpdateNowDTO getUpdateNow() {
		return updateNow;
	}

	public void setUpdateNow(UpdateAgentUpdateNowDTO updateNow) {
		this.updateNow = updateNow;
	}
	
}
