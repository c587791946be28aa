/*
 * Bundles a list of categories and a list of sub-categories in one EpsBaseDTO.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.common.model.EpsBaseDTO;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.Field;

public class AppCtrlApplicationCategories extends EpsBaseDTO{
	
	private static final long serialVersionUID = -2108827840490387180L;
	
	/**
	 * Each category also carries its own subCatList, so sub-categories can appear both nested
	 * there and in the flat list below.
	 */
	@JsonProperty("cat")
	@Field("cat")
	private List<AppCtrlCategoryDTO> appCatList;
	
	/**
	 * The JSON key subcatlts differs from the MongoDB field applicationSubCatList, while
	 * appCatList uses cat for both.
	 */
	@JsonProperty("subcatlts")
	@Field("applicationSubCatList")
	private List<AppCtrlApplicationSubCategoryDTO> appSubCatList;

	public List<AppCtrlApplicationSubCategoryDTO> getAppSubCatList() {
		return appSubCatList;
	}

	public void setAppSubCatList(List<AppCtrlApplicationSubCategoryDTO> appSubCatList) {
		this.appSubCatList = appSubCatList;
	}

	public List<AppCtrlCategoryDTO> getAppCatList() {
		return appCatList;
	}

	public void setAppCatList(List<AppCtrlCategoryDTO> appCatList) {
		this.appCatList = appCatList;
	}

}
