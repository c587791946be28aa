/*
 * Serializable value holder for one tenant entry of an IM user request: a tenant name, a grant
 * flag and an application id. It is filled either through the three-argument constructor or
 * through the no-argument constructor followed by the setters.
 */
package com.bratavio.platform.service.user.im.request;

import java.io.Serializable;

/**
 * A tenant the IM user is granted (grant true) or revoked from (grant false), for one application.
 */
public class Tenant implements Serializable {

	private static final long serialVersionUID = -6207683516440331207L;

	private String name;

	/**
	 * A boxed Boolean, so the flag is null when never set; code that unboxes it must check for
	 * null first.
	 */
	private Boolean grant;

	private String applicationId;

	public Tenant() {
	}

	public Tenant(String name, Boolean grant, String applicationId) {
		this.name = name;
		this.grant = grant;
		this.applicationId = applicationId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Boolean getGrant() {
		return grant;
	}

	public void setGrant(Boolean grant) {
		this.grant = grant;
	}

	public String getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}

	@Override
	public String toString() {
		return "Tenant [name=" + name + ", grant=" + grant + ", applicationId=" + applicationId + "]";
	}
}
