/*
 * Maps one asset report summary row on top of ReportSummaryDTO. Each added field is a String with
 * a short JSON key (ctid, aaid, unm) and a long MongoDB key, so either side can be renamed without
 * touching the other.
 */
package com.bratavio.epscloud.reports.assetmgmnt.model;

import com.bratavio.epscloud.reports.model.ReportSummaryDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Report count row of asset changes in rptAssetReportSummary; adds category, action and user to
 * the shared summary fields.
 */
@Document(collection = "rptAssetReportSummary")
@TenantDb
public class AssetReportSummaryDTO extends ReportSummaryDTO {

	private static final long serialVersionUID = 1L;

	@Indexed(background = true)
	@JsonProperty("ctid")
	@Field("categoryId")
	private String categoryId;

	/**
	 * Unlike categoryId and userName, assetActionId has no index; its id values are not checked
	 * here.
	 */
	@JsonProperty("aaid")
	@Field("assetActionId")
	private String assetActionId;

	/**
	 * Same unm and userName key pair as the other report summary rows.
	 */
	@Indexed(background = true)
	@JsonProperty("unm")
	@Field("userName")
	private String userName;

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

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
