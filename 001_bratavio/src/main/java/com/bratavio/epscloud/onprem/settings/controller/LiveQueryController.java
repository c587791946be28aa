/*
 * Forwards arbitrary live-query requests under /v1/lquery to LiveQueryService on behalf of the
 * authenticated tenant. It first rejects tenants whose status is not ACTIVE. It then copies the
 * incoming headers, forces a JSON content type, and passes the servlet request, tenant ID, headers
 * and optional raw body to the service. The service's response entity is returned unchanged, and
 * all path handling and outbound calls happen in the service.
 */
package com.bratavio.epscloud.onprem.settings.controller;

import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.onprem.settings.service.LiveQueryService;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.tenant.onboarding.constant.TenantStatus;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * This controller is to communicate with the resource to get the results for a
 * live query or to send a live query to the resource
 */

@CrossOrigin()
@RestController
@RequestMapping("/v1/lquery")

public class LiveQueryController {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(LiveQueryController.class);

	@Autowired
	private EpsUserService epsUserService;

	@Autowired
	private LiveQueryService liveQueryService;

	@Autowired
	private TenantOnBoardingEpsService tenantOnBoardingEpsService;
	
	/**
	 * API to proxy live query request 
	 * 
	 * @param httpServletRequest
	 * @param headers
	 * @param requestbody
	 * @return response 
	 * @throws QHPlatformException
	 * @throws QHEPSException
	 */
	
	@RequestMapping(value = "/**", method = { RequestMethod.GET, RequestMethod.POST, RequestMethod.DELETE,RequestMethod.PUT})
	public ResponseEntity<String> liveQueryproxy(HttpServletRequest httpServletRequest,@RequestHeader HttpHeaders headers,
			@RequestBody(required = false) String requestbody) throws QHPlatformException, QHEPSException {
		QHLOGGER.info("Entry");
		TenantDTO tenantDTO = tenantOnBoardingEpsService.getTenant(epsUserService.getAuthenticationDetails().getTenantId());
		// A null tenant lookup passes; only a found tenant that is not ACTIVE raises
		// QH_ERROR_EPS_CODE_TENANT_IS_NOT_ACTIVE, before any header or body handling.
		if (null != tenantDTO && TenantStatus.ACTIVE != tenantDTO.getTenantStatus()) {
			QHLOGGER.error("Tenant status is not active");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_TENANT_IS_NOT_ACTIVE);
		}
		// The headers are copied into a new object, so the changes below apply to the copy and not
		// to the HttpHeaders instance bound to the parameter.
		HttpHeaders apiHeaders = new HttpHeaders();
		apiHeaders.putAll(headers);
		// Only header names are logged; values may carry credentials
		QHLOGGER.info(apiHeaders.keySet());
		// Replaces any Content-Type the client sent, so the service always receives
		// application/json, even when the body is null, as on a GET or DELETE without a body.
		apiHeaders.setContentType(MediaType.APPLICATION_JSON);
		return liveQueryService.liveQueryproxy(httpServletRequest, epsUserService.getAuthenticationDetails().getTenantId(),apiHeaders,requestbody);
	}

}
