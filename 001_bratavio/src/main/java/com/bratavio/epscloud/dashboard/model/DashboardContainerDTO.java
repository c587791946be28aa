/*
 * Maps a Mongo document of the collection "dashboardContainers", whose @Field names equal the Java
 * names, and JSON output leaves out null fields. dashboardId is a primitive int, so an unset id
 * reads as 0 and is still written.
 */
package com.bratavio.epscloud.dashboard.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * One dashboard of a user: its ID and the name the user gave it. The widgets on it are kept in
 * dashboardChartWidgets under the same dashboardId.
 */
@Document(collection = "dashboardContainers")
@JsonInclude(JsonInclude.Include.NON_NULL)
@TenantDb
public class DashboardContainerDTO extends EpsBaseDTO {

	private static final long serialVersionUID = 1L;

	@Field("dashboardId")
	private int dashboardId;

	@Field("dashboardName")
	private String dashboardName;

	/**
	 * Owner of the container. The dashboard service overwrites it with the caller's user id, or
	 * with the carrier key when seeding, before saving.
	 */
	@Field("userId")
	private String userId;

	public int getDashboardId() {
		return dashboardId;
	}

	public void setDashboardId(int dashboardId) {
		this.dashboardId = dashboardId;
	}

	public String getDashboardName() {
		return dashboardName;
	}

	public void setDashboardName(String dashboardName) {
		this.dashboardName = dashboardName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
