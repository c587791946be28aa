/*
 * Describes an authenticated user's identity, tenant, role, timezone, session timeout and
 * authorization flag, serializable and convertible to JSON.
 */
package com.bratavio.platform.service.auth.provider;

import java.io.Serializable;

public interface AuthDetails extends Serializable {

	String getFirstName();

	String getLastName();

	String getUserId();

	Serializable getUserRole();

	Serializable getTimeZone();

	Serializable getDetails();

	boolean isAuthorized();

	int getSessionTimeout();

	String getTenantId();

	String getTenantCode();

	String toJson();

}
