/*
 * Maps one device control dashboard row, adding only a device type id, written as dtid in JSON and
 * deviceTypeId in MongoDB.
 */
package com.bratavio.epscloud.reports.devicecontrol.model;

import com.bratavio.epscloud.reports.model.DashboardSummaryDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Dashboard count row of device control incidents in rptDeviceControlDashboardSummary, per quarter
 * hour and device type.
 */
@Document(collection = "rptDeviceControlDashboardSummary")
@TenantDb
public class DeviceControlDashboardSummaryDTO extends DashboardSummaryDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Background index on deviceTypeId; the value is a String id and is not checked against known
	 * device types here.
	 */
	@Indexed(background = true)
	@JsonProperty("dtid")
	@Field("deviceTypeId")
	private String deviceTypeId;

	public String getDeviceTypeId() {
		return deviceTypeId;
	}

	public void setDeviceTypeId(String deviceTypeId) {
		this.deviceTypeId = deviceTypeId;
	}
}
