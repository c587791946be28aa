/*
 * Holder of one tenant's in-progress site status. The tenant is keyed by code and the details are
 * nested.
 */
package com.bratavio.epscloud.mssp.integration.model;

/**
 * Site status of a tenant whose onboarding is in progress, for the MSSP portal.
 */
public class InProgressSiteStatusSyncResponseDTO {

	private String tenantCode;

	/**
	 * Primitive int, so a status code that is never set reads 0.
	 */
	private int statusCode;

	/**
	 * The nested details. They are null until set.
	 */
	private SyncSiteStatusDetails syncSiteStatusDetails;

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public SyncSiteStatusDetails getSyncSiteStatusDetails() {
		return syncSiteStatusDetails;
	}

	public void setSyncSiteStatusDetails(SyncSiteStatusDetails syncSiteStatusDetails) {
		this.syncSiteStatusDetails = syncSiteStatusDetails;
	}
}
