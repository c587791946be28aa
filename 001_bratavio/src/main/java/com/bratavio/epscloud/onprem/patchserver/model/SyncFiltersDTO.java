/*
 * Carries a PM server's sync selection as JSON only, with no MongoDB mapping. Products and
 * categories are strings and languages are integers, whereas PatchServerDTO holds the same kinds
 * of selections as @DBRef lists.
 */
package com.bratavio.epscloud.onprem.patchserver.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class SyncFiltersDTO {

	@JsonProperty("id")
	private String id;

	/**
	 * Uses the same PMServerGUID key as PatchServerDTO, so both bind from a key of the same name.
	 */
	@JsonProperty("PMServerGUID")
	private String pmServerGuid;

	@JsonProperty("sp")
	private List <String> syncProducts;

	@JsonProperty("sc")
	private List <String> syncCategories;

	/**
	 * Elements bind as Integer, so non-numeric JSON values fail deserialization.
	 */
	@JsonProperty("sl")
	private List <Integer> syncLanguages;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPmServerGuid() {
		return pmServerGuid;
	}

	public void setPmServerGuid(String pmServerGuid) {
		this.pmServerGuid = pmServerGuid;
	}

	public List <String> getSyncProducts() {
		return syncProducts;
	}

	public void setSyncProducts(List <String> syncProducts) {
		this.syncProducts = syncProducts;
	}

	public List <String> getSyncCategories() {
		return syncCategories;
	}

	public void setSyncCategories(List <String> syncCategories) {
		this.syncCategories = syncCategories;
	}

	public List <Integer> getSyncLanguages() {
		return syncLanguages;
	}

	public void setSyncLanguages(List <Integer> syncLanguages) {
		this.syncLanguages = syncLanguages;
	}

	@Override
	public String toString() {
		return "SyncFiltersDTO [id=" + id + ", pmServerGuid=" + pmServerGuid + ", syncProducts=" + syncProducts
				+ ", syncCategories=" + syncCategories + ", syncLanguages=" + syncLanguages + "]";
	}

}
