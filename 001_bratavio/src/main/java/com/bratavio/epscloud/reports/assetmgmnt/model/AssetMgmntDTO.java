/*
 * Maps one asset management report entry to the rptAssetMgmnt MongoDB collection and to JSON. It
 * extends CommonReportDTO with category, user, asset and action fields, plus a free-form details
 * value. Each field has a short JSON key and a longer stored field name, so the wire format and
 * the database use different names for the same value. Null fields are left out of JSON output.
 */
package com.bratavio.epscloud.reports.assetmgmnt.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.reports.model.CommonReportDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Class representing an asset management report entry
 */

@Document(collection = "rptAssetMgmnt")
@JsonInclude(JsonInclude.Include.NON_NULL)
@TenantDb
public class AssetMgmntDTO extends CommonReportDTO {

	private static final long serialVersionUID = -203735706616867205L;

	/**
	 * Category id and user name are indexed, and the indexes are built in the background so that
	 * creating them does not block the collection.
	 */
	@Indexed(background = true)
	@JsonProperty("ctid")
	@Field("categoryId")
	private String categoryId;

	@Indexed(background = true)
	@JsonProperty("unm")
	@Field("userName")
	private String userName;

	@JsonProperty("anm")
	@Field("assetName")
	private String assetName;

	/**
	 * Stored as a primitive int, so an entry without an asset id reads back as 0 and not as null.
	 */
	@JsonProperty("aid")
	@Field("assetId")
	private int assetId;

	@JsonProperty("aaid")
	@Field("assetActionId")
	private String assetActionId;

	/**
	 * Typed as Object, so any detail structure can be stored and serialized without a fixed
	 * schema.
	 */
	@JsonProperty("dtls")
	@Field("details")
	private Object details;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAssetName() {
		return assetName;
	}

	public void setAssetName(String assetName) {
		this.assetName = assetName;
	}

	public int getAssetId() {
		return assetId;
	}

	public void setAssetId(int assetId) {
		this.assetId = assetId;
	}

	public Object getDetails() {
		return details;
	}

	public void setDetails(Object details) {
		this.details = details;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getAssetActionId() {
		return assetActionId;
	}

	public void setAssetActionId(String assetActionId) {
		this.assetActionId = assetActionId;
	}

}
