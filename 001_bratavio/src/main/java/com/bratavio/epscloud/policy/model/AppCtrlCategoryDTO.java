/*
 * Maps one category document in the appctrl_categories collection, holding its numeric id, a
 * status byte and its sub-categories.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.bratavio.platform.mongo.driver.dto.MongoDTO;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Only subCatList can be null and so be dropped from JSON; categoryId and appStatus are
 * primitives.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Document(collection="appctrl_categories")
@TenantDb
public class AppCtrlCategoryDTO extends MongoDTO{
	
	private static final long serialVersionUID = -4115531409484334722L;
	
	@JsonProperty("cid")
	@Field("cid")
	private int categoryId;
	
	@JsonProperty("sts")
	@Field("sts")
	private byte appStatus;
	
	@JsonProperty("sbct")
	@Field("sbct")
	private List<AppCtrlApplicationSubCategoryDTO> subCatList;
	
	public List<AppCtrlApplicationSubCategoryDTO> getSubCatList() {
		return subCatList;
	}

	public void setSubCatList(List<AppCtrlApplicationSubCategoryDTO> subCatList) {
		this.subCatList = subCatList;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public byte getAppStatus() {
		return appStatus;
	}

	public void setAppStatus(byte appStatus) {
		this.appStatus = appStatus;
	}
}
