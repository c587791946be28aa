/*
 * Carries a request keyed by message id and tenant id, with an app id, a current state id and
 * flags for license sync and onboarding. JSON uses short keys (msgid, tid, licsync, aid,
 * isOnboard, csid), while Mongo uses the field names. The same data is therefore stored and sent
 * under different keys. Both flags start false and both ints start at 0.
 */
package com.bratavio.epscloud.actioncommand.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Field;

public class ManageDARTRequestDTO {

	@Field(value = "messageId")
	@JsonProperty("msgid")
	private String messageId;
	
	@Field(value = "tenantId")
	@JsonProperty("tid")
	private String tenantId;
	
	@Field(value = "isLicenseSync")
	@JsonProperty("licsync")
	private boolean isLicenseSync = false;
	
	@Field(value = "appId")
	@JsonProperty("aid")
	private int appId;
	
	@Field(value = "isOnboard")
	@JsonProperty("isOnboard")
	private boolean isOnboard = false;
	
	@Field(value = "currentStateId")
	@JsonProperty("csid")
	private int currentStateId;

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public boolean isLicenseSync() {
		return isLicenseSync;
	}

	public void setLicenseSync(boolean isLicenseSync) {
		this.isLicenseSync = isLicenseSync;
	}

	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public boolean isOnboard() {
		return isOnboard;
	}

	public void setOnboard(boolean isOnboard) {
		this.isOnboard = isOnboard;
	}

	public int getCurrentStateId() {
		return currentStateId;
	}

	public void setCurrentStateId(int currentStateId) {
		this.currentStateId = currentStateId;
	}
	
	
}
