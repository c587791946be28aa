/*
 * Per-endpoint dashboard entry that adds a query value, an action type and an endpoint id to what
 * DashboardSummaryDTO holds, stored in the tenant's rptEthScanDashboardSummary collection. Unlike
 * the scan records, queryValue here is a single String, not a list.
 */
package com.bratavio.epscloud.reports.ethscan.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.reports.model.DashboardSummaryDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@TenantDb
@Document(collection = "rptEthScanDashboardSummary")
public class EthScanDashboardSummaryDTO extends DashboardSummaryDTO {
	
	private static final long serialVersionUID = 1L;
	
	@JsonProperty("qval")
	@Field("queryValue")
	private String queryValue;
	
	@JsonProperty("act")
	@Field("actionType")
	private int actionType;

	/**
	 * background = true asks MongoDB to build this index without blocking other operations on the
	 * collection when Spring Data creates it.
	 */
	@Indexed(background = true)
	@JsonProperty("egid")
	@Field("endpointGuid")
	private String endpointGuid;

	public String getQueryValue() {
		return queryValue;
	}

	public void setQueryValue(String queryValue) {
		this.queryValue = queryValue;
	}

	public int getActionType() {
		return actionType;
	}

	public void setActionType(int actionType) {
		this.actionType = actionType;
	}

	public String getEndpointGuid() {
		return endpointGuid;
	}

	public void setEndpointGuid(String endpointGuid) {
		this.endpointGuid = endpointGuid;
	}
	
}
