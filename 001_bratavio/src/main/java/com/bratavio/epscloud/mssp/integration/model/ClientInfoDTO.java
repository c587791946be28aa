/*
 * Plain holder of one endpoint's status report, with no validation.
 */
package com.bratavio.epscloud.mssp.integration.model;

import java.util.Date;

/**
 * Status of one endpoint, sent to the MSSP portal.
 */
public class ClientInfoDTO {

	private String tenantCode;

	private String clientGuid;

	/**
	 * A Byte wrapper, so it is null when no status was set.
	 */
	private Byte clientStatus;

	/**
	 * The setter keeps the caller's Date instance, so later changes to that Date show through
	 * here.
	 */
	private Date timeStamp;

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public String getClientGuid() {
		return clientGuid;
	}

	public void setClientGuid(String clientGuid) {
		this.clientGuid = clientGuid;
	}

	public Byte getClientStatus() {
		return clientStatus;
	}

	public void setClientStatus(Byte clientStatus) {
		this.clientStatus = clientStatus;
	}

	public Date getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(Date timeStamp) {
		this.timeStamp = timeStamp;
	}
}
