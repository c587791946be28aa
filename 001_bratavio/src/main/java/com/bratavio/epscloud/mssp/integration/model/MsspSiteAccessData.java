/*
 * Holder of the user and tenant fields, which toJson turns into JSON. Jackson reads the getters,
 * so each getter name sets a JSON key, such as tenantId from getTenantId.
 */
package com.bratavio.epscloud.mssp.integration.model;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * The signed-in user and tenant, carried in the access token between the MSSP portal and this site.
 */
public class MsspSiteAccessData {

	private String userId;

	private String email;

	private String firstName;

	private String locale;

	/**
	 * An Integer, so it is null when no time zone is known.
	 */
	private Integer timeZoneId;

	private String tenantId;

	/**
	 * Partner id, held apart from tenantId.
	 */
	private String partnerId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public Integer getTimeZoneId() {
		return timeZoneId;
	}

	public void setTimeZoneId(Integer timeZoneId) {
		this.timeZoneId = timeZoneId;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public String getPartnerId() {
		return partnerId;
	}

	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}

	/**
	 * This object as JSON.
	 */
	public String toJson() {
		try {
			// A new ObjectMapper with default settings is built on each call. Its defaults write
			// null fields as JSON null.
			return new ObjectMapper().writeValueAsString(this);
		} catch (JsonProcessingException e) {
			// Wraps the checked exception in an unchecked one, keeping it as the cause, so callers
			// need no throws clause.
			throw new IllegalStateException(e);
		}
	}
}
