/*
 * Pairs a description with a platform id, sent as des and pid in JSON and stored as desc and
 * platformId. platformId defaults to 0 when absent.
 */
package com.bratavio.epscloud.client.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Field;

public class UpdateAgentRollBack {

	@JsonProperty("des")
	@Field("desc")
	private String desc;
	
	@JsonProperty("pid")
	@Field("platformId")
	private int platformId;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getPlatformId() {
		return platformId;
	}

	public void setPlatformId(int platformId) {
		this.platformId = platformId;
	}
}
