/*
 * Carries a user's email, tenant code, application id and global-user flag, with each field marked
 * @QHRequired for the platform validator.
 */
package com.bratavio.platform.service.user.request;

import com.bratavio.platform.validator.annotation.QHRequired;

import java.io.Serializable;

public class UserDetails implements Serializable {

	private static final long serialVersionUID = -241524903770357746L;

	@QHRequired
	private String email;

	@QHRequired
	private String tenantCode;

	/**
	 * This flag is a primitive, so it is never null and is false unless it is set.
	 */
	@QHRequired
	private boolean globalUser;

	@QHRequired
	private String applicationId;

	public boolean globalUser() {
		return globalUser;
	}

	public void setGlobalUser(boolean globalUser) {
		this.globalUser = globalUser;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String emails) {
		this.email = emails;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public String getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}

}
