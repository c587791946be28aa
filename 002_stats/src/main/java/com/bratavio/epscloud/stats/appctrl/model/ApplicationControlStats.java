/*
 * Inbound statistics model that adds one custom-application payload to the shared metadata it
 * extends, under the key custapp in both JSON and the stored document.
 */
package com.bratavio.epscloud.stats.appctrl.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.stats.common.model.EpsStatisticsMetadata;

import org.springframework.data.mongodb.core.mapping.Field;

public class ApplicationControlStats extends EpsStatisticsMetadata{

	@JsonProperty("custapp")
	@Field("custapp")
	private CustomApplication customApplication;

	public CustomApplication getCustomApplication() {
		return customApplication;
	}

	public void setCustomApplication(CustomApplication customApplication) {
		this.customApplication = customApplication;
	}
}
