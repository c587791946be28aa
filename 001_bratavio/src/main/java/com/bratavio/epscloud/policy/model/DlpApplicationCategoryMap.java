/*
 * Maps a category id to a list of local application ids in the dlp_app_category_map collection.
 * Unlike the tenant-marked DTOs here, it extends EpsBaseDTO and carries no TenantDb marker.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.common.model.EpsBaseDTO;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "dlp_app_category_map")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DlpApplicationCategoryMap extends EpsBaseDTO {

	private static final long serialVersionUID = 1L;

	@JsonProperty("ctid")
	@Field("categoryId")
	private int categoryId;

	/**
	 * Holds many Integer ids for the one category. An unset list is omitted from JSON and reads
	 * back from Mongo as null, not as an empty list.
	 */
	@JsonProperty("lapid")
	@Field("localAppId")
	private List<Integer> localAppId;

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public List<Integer> getLocalAppId() {
		return localAppId;
	}

	public void setLocalAppId(List<Integer> localAppId) {
		this.localAppId = localAppId;
	}

}
