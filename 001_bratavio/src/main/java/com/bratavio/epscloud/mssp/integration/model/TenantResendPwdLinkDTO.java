/*
 * Plain holder of a tenant id, an email and a request type. Values are set and read through bean
 * accessors with no checks, so any field may be null until its setter runs.
 */
package com.bratavio.epscloud.mssp.integration.model;

import com.bratavio.platform.service.user.im.constant.RequestType;

/**
 * A user of a tenant to whom the password link is sent again.
 */
public class TenantResendPwdLinkDTO {

	private String tenantId;

	private String email;

	/**
	 * Typed by the platform's RequestType enum rather than free text.
	 */
	private RequestType requestType;

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public RequestType getRequestType() {
		return requestType;
	}

	public void setRequestType(RequestType requestType) {
		this.requestType = requestType;
	}
}
