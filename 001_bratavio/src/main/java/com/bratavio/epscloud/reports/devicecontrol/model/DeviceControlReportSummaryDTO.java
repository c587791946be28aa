/*
 * Maps a summary document in the rptDeviceControlReportSummary collection, adding userName and
 * deviceTypeId to the fields inherited from ReportSummaryDTO.
 */
package com.bratavio.epscloud.reports.devicecontrol.model;

import com.bratavio.epscloud.reports.model.ReportSummaryDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@TenantDb
@Document(collection = "rptDeviceControlReportSummary")
public class DeviceControlReportSummaryDTO extends ReportSummaryDTO {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = 6312813782610080375L;
	
	/**
	 * Both fields have background indexes, which MongoDB builds without blocking other operations
	 * on the collection, so queries that filter by user name or device type can use them.
	 */
	@Indexed(background = true)
	@Field("userName")
	private String userName;
	
	@Indexed(background = true)
	@Field("deviceTypeId")
	private String deviceTypeId;

	/**
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * @param userName the userName to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * @return the deviceTypeId
	 */
	public String getDeviceTypeId() {
		return deviceTypeId;
	}

	/**
	 * @param deviceTypeId the deviceTypeId to set
	 */
	public void setDeviceTypeId(String deviceTypeId) {
		this.deviceTypeId = deviceTypeId;
	}

}
