/*
 * A serializable user record that notifications carry, holding the user id, a flag for whether the
 * user has viewed the notification, and the time it was viewed. Jackson maps it to and from JSON.
 * Equality and hashing use only userId and viewDateTime.
 */
package com.bratavio.platform.service.notification.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

public class User implements Serializable {


	private static final long serialVersionUID = 4196772140097436695L;

	private String userId;

	/**
	 * READ_ONLY means Jackson writes this value into responses but ignores it in incoming JSON, so
	 * a request body cannot set the view time.
	 */
	@JsonProperty(access = JsonProperty.Access.READ_ONLY)
	private Date viewDateTime;

	private Boolean hasViewedNotification;

	public User() {
		super();
	}

	public User(String userId, Boolean hasViewedNotification) {
		super();
		this.userId = userId;
		this.hasViewedNotification = hasViewedNotification;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public Date getViewDateTime() {
		return viewDateTime;
	}

	public void setViewDateTime(Date viewDateTime) {
		this.viewDateTime = viewDateTime;
	}

	public Boolean getHasViewedNotification() {
		return hasViewedNotification;
	}

	public void setHasViewedNotification(Boolean hasViewedNotification) {
		this.hasViewedNotification = hasViewedNotification;
	}

	/**
	 * Combines userId and viewDateTime with the usual multiplier 31, using the same fields as
	 * equals, so equal objects hash alike. Two users that differ only in hasViewedNotification are
	 * therefore equal and share a hash.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((userId == null) ? 0 : userId.hashCode());
		result = prime * result + ((viewDateTime == null) ? 0 : viewDateTime.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		User other = (User) obj;
		if (userId == null) {
			if (other.userId != null)
				return false;
		} else if (!userId.equals(other.userId))
			return false;
		if (viewDateTime == null) {
			if (other.viewDateTime != null)
				return false;
		} else if (!viewDateTime.equals(other.viewDateTime))
			return false;
		return true;
	}

}
