/*
 * Records one platform's status for an update agent: a description, a platformId and a list of
 * UpdateAgentUpgradeInfo entries. UpdateAgentDTO.mergeDBStatusList uses platformId as its matching
 * key, so two entries with the same id count as the same platform.
 */
package com.bratavio.epscloud.client.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.Field;

public class UpdateAgentStatus {

	@JsonProperty("des")
	@Field("desc")
	private String desc;
	
	@JsonProperty("pid")
	@Field("platformId")
	private int platformId;

	@JsonProperty("upi")
	@Field("upgradeInfo")
	private List<UpdateAgentUpgradeInfo> upgradeInfo;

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

	public List<UpdateAgentUpgradeInfo> getUpgradeInfo() {
		return upgradeInfo;
	}

	public void setUpgradeInfo(List<UpdateAgentUpgradeInfo> upgradeInfo) {
		this.upgradeInfo = upgradeInfo;
	}
}
