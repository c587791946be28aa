/*
 * Holds the baseline options nested inside ApplicationControlSettings: an int mode, a byte
 * notification flag and a list of BaselineDTO entries.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.configuration.applicationcontrol.model.BaselineDTO;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * This class has no NON_NULL annotation, unlike the classes around it. Under Jackson's default
 * inclusion, a null baselineIds is written as an explicit null.
 */
public class BaselineSettingsDTO {
	
	@JsonProperty("blmd")
	@Field("baselineMode")
	private int baselineMode;
	
	@JsonProperty("blnotf")
	@Field("baselineNotification")
	private byte baselineNotification;
	
	@JsonProperty("blids")
	@Field("baselineIds")
	private List<BaselineDTO> baselineIds;

	public int getBaselineMode() {
		return baselineMode;
	}

	public void setBaselineMode(int baselineMode) {
		this.baselineMode = baselineMode;
	}

	public byte getBaselineNotification() {
		return baselineNotification;
	}

	public void setBaselineNotification(byte baselineNotification) {
		this.baselineNotification = baselineNotification;
	}

	public List<BaselineDTO> getBaselineIds() {
		return baselineIds;
	}

	public void setBaselineIds(List<BaselineDTO> baselineIds) {
		this.baselineIds = baselineIds;
	}

}
