/*
 * Maps one asset dashboard row; the only field it adds to DashboardSummaryDTO is the category,
 * written as ctid in JSON and categoryId in MongoDB.
 */
package com.bratavio.epscloud.reports.assetmgmnt.model;

import com.bratavio.epscloud.reports.model.DashboardSummaryDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Dashboard count row of asset changes in rptAssetDashboardSummary, per quarter hour and asset
 * category.
 */
@Document(collection = "rptAssetDashboardSummary")
@TenantDb
public class AssetDashboardSummaryDTO extends DashboardSummaryDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Background index on categoryId; the ctid and categoryId pair matches AssetReportSummaryDTO.
	 */
	@Indexed(background = true)
	@JsonProperty("ctid")
	@Field("categoryId")
	private String categoryId;

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
}
