/*
 * Exposes a GET endpoint that builds the current user's session view by passing the tenant id
 * array, the partner id array and the raw request straight to the session service.
 */
package com.bratavio.epscloud.common.controller;

import com.bratavio.epscloud.bean.EpsUserSession;
import com.bratavio.epscloud.common.service.EpsSessionService;
import com.bratavio.platform.common.exception.QHPlatformException;

import javax.servlet.ServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/v1/session/user")
public class EpsSessionController {

	@Autowired
	private EpsSessionService epsSessionService;
	
	/**
	 * Spring fills tenantids and partnerids from request parameters of those names. The returned
	 * session is null when the service finds no usable tenant.
	 */
	@RequestMapping(value = "", method = RequestMethod.GET)
	public EpsUserSession getSessionObject(String[] tenantids, 
			String[] partnerids,ServletRequest request) 
					throws QHPlatformException{
		return epsSessionService.getEpsUserSessionObject(tenantids, partnerids, request);
	}
}
