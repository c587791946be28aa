/*
 * Contract that builds a user session from the requested tenant ids or partner ids and the servlet
 * request.
 */
package com.bratavio.epscloud.common.service;

import com.bratavio.epscloud.bean.EpsUserSession;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.common.exception.QHPlatformException;

import javax.servlet.ServletRequest;

public interface EpsSessionService {

	EpsUserSession getEpsUserSessionObject(String[] tenantIDs, String[] partnerids, ServletRequest request) throws QHEPSException, QHPlatformException;
}
