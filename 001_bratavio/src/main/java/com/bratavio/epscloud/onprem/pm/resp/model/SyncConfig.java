/*
 * Holds three lists of the server's items plus an anchor, each bound by a PatchManagementConstant
 * key. GetPatchSyncSettingsRespDTO extends it unchanged, so the settings reply is parsed into this
 * shape. toString calls each element's own toString, giving one line with every entry.
 */
package com.bratavio.epscloud.onprem.pm.resp.model;

import com.bratavio.epscloud.onprem.pm.api.constant.PatchManagementConstant;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The sync filters a patch management server holds: all categories, languages and products it
 * knows, each marked selected or not, and the anchor of this filter state.
 */
public class SyncConfig {

	@JsonProperty(PatchManagementConstant.PM_RESP_CATEGORIES)
	private List<Category> categories;

	@JsonProperty(PatchManagementConstant.PM_RESP_LANGUAGES)
	private List<Language> languages;

	@JsonProperty(PatchManagementConstant.PM_RESP_PRODUCTS)
	private List<Product> products;

	/**
	 * Primitive long, so a reply without it reads as 0; it is carried as given and never compared
	 * here.
	 */
	@JsonProperty(PatchManagementConstant.PM_RESP_ANCHOR)
	private long anchor;

	/**
	 * Returns the stored list itself, so changes made through it alter this object.
	 */
	public List<Category> getCategories() {
		return categories;
	}

	public void setCategories(List<Category> categories) {
		this.categories = categories;
	}

	public List<Language> getLanguages() {
		return languages;
	}

	public void setLanguages(List<Language> languages) {
		this.languages = languages;
	}

	public List<Product> getProducts() {
		return products;
	}

	public void setProducts(List<Product> products) {
		this.products = products;
	}

	public long getAnchor() {
		return anchor;
	}

	public void setAnchor(long anchor) {
		this.anchor = anchor;
	}

	@Override
	public String toString() {
		return "SyncConfig [categories=" + categories + ", languages=" + languages + ", products=" + products
				+ ", anchor=" + anchor + "]";
	}
}
