/*
 * Describes one application entry inside a sub-category: a numeric application id, a name, a
 * status byte and an optional custom application.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.configuration.applicationcontrol.model.CustomApplicationDTO;

import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * NON_NULL leaves appName and customApplication out of JSON when they are null; applicationId and
 * appStatus are primitives and always appear.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AppCtrlApplicationsDTO{
	
	@JsonProperty("appid")
	@Field("appid")
	private int applicationId;
	
	@JsonProperty("nm")
	@Field("nm")
	private String appName;
	
	@JsonProperty("sts")
	@Field("sts")
	private byte appStatus;
	
	@JsonProperty("custapp")
    @DBRef
    @Field("customApplication")
    private CustomApplicationDTO customApplication;
	
	public int getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(int applicationId) {
		this.applicationId = applicationId;
	}

	public byte getAppStatus() {
		return appStatus;
	}

	public void setAppStatus(byte appStatus) {
		this.appStatus = appStatus;
	}
	
	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}
	
	public CustomApplicationDTO getCustomApplication() {
		return customApplication;
	}

	public void setCustomApplication(CustomApplicationDTO customApplication) {
		this.customApplication = customApplication;
	}
}
