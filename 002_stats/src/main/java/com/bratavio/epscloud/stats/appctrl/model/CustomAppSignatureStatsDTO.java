/*
 * Storage form of a custom-application record. It extends ApplicationControlStatsDTO, adds the
 * custapp payload and is mapped to the eps_app_signatures collection; AppCtrlStatsServiceImpl
 * fills it from an ApplicationControlStats before saving.
 */
package com.bratavio.epscloud.stats.appctrl.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "eps_app_signatures")
@JsonInclude(JsonInclude.Include.NON_NULL)
@TenantDb
public class CustomAppSignatureStatsDTO extends ApplicationControlStatsDTO {

	private static final long serialVersionUID = -2822316349705983083L;

	/**
	 * Same key as in ApplicationControlStats, so the payload keeps its name between the inbound
	 * model and the stored record.
	 */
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
