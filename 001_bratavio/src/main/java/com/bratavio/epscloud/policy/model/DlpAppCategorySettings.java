/*
 * Pairs one application category with the per-application settings for a policy.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class DlpAppCategorySettings {

	@DBRef
	@JsonProperty("apcat")
	@Field("appCategory")
	private DlpAppCategoryDTO appCategory;

	@JsonProperty("apps")
	@Field("applicationList")
	private List<DlpApplicationSettings> applicationList;

	public DlpAppCategoryDTO getAppCategory() {
		return appCategory;
	}

	public void setAppCategory(DlpAppCategoryDTO appCategory) {
		this.appCategory = appCategory;
	}

	public List<DlpApplicationSettings> getApplicationList() {
		return applicationList;
	}

	public void setApplicationList(List<DlpApplicationSettings> applicationList) {
		this.applicationList = applicationList;
	}

}
