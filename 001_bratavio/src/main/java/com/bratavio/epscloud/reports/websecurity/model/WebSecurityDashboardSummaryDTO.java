/*
 * Spring Data stores instances in MongoDB and Jackson serializes them; every field but the
 * category comes from DashboardSummaryDTO.
 */
package com.bratavio.epscloud.reports.websecurity.model;

import com.bratavio.epscloud.reports.model.DashboardSummaryDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Dashboard count row of web security incidents in rptWebSecDashboardSummary, per quarter hour and
 * category.
 */
@Document(collection = "rptWebSecDashboardSummary")
@TenantDb
public class WebSecurityDashboardSummaryDTO extends DashboardSummaryDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Indexed for filtering by category and built in the background; JSON uses the key ctid, while
	 * MongoDB stores categoryId.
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
