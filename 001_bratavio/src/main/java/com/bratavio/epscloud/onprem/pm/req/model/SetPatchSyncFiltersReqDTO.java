/*
 * Three lists sent as one JSON body, each bound to a PatchManagementConstant key. The setters
 * store the caller's list reference and the getters return it, so later changes to a passed list
 * show up in the body.
 */
package com.bratavio.epscloud.onprem.pm.req.model;

import com.bratavio.epscloud.onprem.pm.api.constant.PatchManagementConstant;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Body of the patch management server's SetPatchSyncFilters API: the category GUIDs, language IDs
 * and product GUIDs to sync.
 */
public class SetPatchSyncFiltersReqDTO {

	@JsonProperty(PatchManagementConstant.PM_REQ_CATEGORIES)
	private List<String> categories;

	/**
	 * Holds integers, unlike the GUID strings in the other two lists.
	 */
	@JsonProperty(PatchManagementConstant.PM_REQ_LANGUAGES)
	private List<Integer> languages;

	@JsonProperty(PatchManagementConstant.PM_REQ_PRODUCTS)
	private List<String> products;

	public List<String> getCategories() {
		return categories;
	}

	public void setCategories(List<String> categories) {
		this.categories = categories;
	}

	public List<Integer> getLanguages() {
		return languages;
	}

	public void setLanguages(List<Integer> languages) {
		this.languages = languages;
	}

	public List<String> getProducts() {
		return products;
	}

	public void setProducts(List<String> products) {
		this.products = products;
	}
}
