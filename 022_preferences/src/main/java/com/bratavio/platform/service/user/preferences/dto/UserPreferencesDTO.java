/*
 * Mongo document class for one user's preferences, kept in the user_preferences collection and
 * marked TenantDb. The user link is a DBRef, and the time zone is kept only as an integer id; the
 * resolved TimeZoneDTO sits in a transient field that is never written.
 */
package com.bratavio.platform.service.user.preferences.dto;

import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.bratavio.platform.mongo.driver.dto.MongoDTO;
import com.bratavio.platform.service.timezone.dto.TimeZoneDTO;
import com.bratavio.platform.service.user.dto.UserDTO;

import java.util.Locale;

import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * Preferences of one user: time zone (an id into the global timezone collection), session timeout,
 * locale and whether the product tour was seen.
 */
@Document(collection = "user_preferences")
@TenantDb
public class UserPreferencesDTO extends MongoDTO {

	private static final long serialVersionUID = -6841508731853637062L;

	/**
	 * Stored as a reference to the user's document; the DAO looks preferences up by user.$id.
	 */
	@DBRef
	private UserDTO user;

	/**
	 * Boxed, so null means no time zone has been chosen; only this id is stored, never the
	 * TimeZoneDTO.
	 */
	private Integer timeZoneId;

	/**
	 * A boxed Integer, so an unset timeout reads as null rather than 0; this class fixes no unit
	 * for it.
	 */
	private Integer sessionTimeout;

	private Locale locale;

	/**
	 * A primitive boolean, so it is false until set.
	 */
	private boolean productTourVisited;

	/**
	 * The time zone of timeZoneId, filled in on reading; not stored.
	 */
	@Transient
	private TimeZoneDTO timeZone;

	public UserDTO getUser() {
		return user;
	}

	public void setUser(UserDTO user) {
		this.user = user;
	}

	public Integer getTimeZoneId() {
		return timeZoneId;
	}

	public void setTimeZoneId(Integer timeZoneId) {
		this.timeZoneId = timeZoneId;
	}

	public Integer getSessionTimeout() {
		return sessionTimeout;
	}

	public void setSessionTimeout(Integer sessionTimeout) {
		this.sessionTimeout = sessionTimeout;
	}

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	public boolean isProductTourVisited() {
		return productTourVisited;
	}

	public void setProductTourVisited(boolean productTourVisited) {
		this.productTourVisited = productTourVisited;
	}

	public TimeZoneDTO getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(TimeZoneDTO timeZone) {
		this.timeZone = timeZone;
	}
}
