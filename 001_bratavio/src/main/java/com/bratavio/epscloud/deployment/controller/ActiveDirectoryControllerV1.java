/*
 * Exposes a single GET endpoint that builds an Active Directory deployment package for a tenant
 * and returns the packager's result map. It first checks that the tenant code in the path resolves
 * to the caller's own tenant. Only then does it hand the resolved tenant id, the caller's locale
 * and fixed arguments to the shared packager service.
 */
package com.bratavio.epscloud.deployment.controller;

import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.deployment.service.PackagerService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/v1/activeDirectory")
public class ActiveDirectoryControllerV1 {
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(RemoteInstallControllerV1.class);

	@Autowired
	private PackagerService packagerService;

	@Autowired
	private EpsUserService epsUserService;

	@Autowired
	HttpServletRequest request;
	
	@Autowired
	private TenantOnBoardingEpsService tenantOnBoardingEpsService;

	/**
	 * Only callers granted MANAGE on COMPUTER_DEPLOYMENT reach the method body.
	 */
	@PreAuthorize("hasPermission('COMPUTER_DEPLOYMENT', 'MANAGE')")
	@RequestMapping(value = "/createanddownload/{tenantCode}", method = RequestMethod.GET)
	public Map<String, String> createAndDownloadPackager(@PathVariable("tenantCode") String tenantCode) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// The session's auth details supply both the tenant id for the ownership check and the
		// locale passed to the packager.
		EpsAuthDetails epsAuthDetails = epsUserService.getAuthenticationDetails();
		// Both ids are compared by their string forms, so the check depends only on their text;
		// for example, a code resolving to 42 passes only when the session tenant id also prints
		// as 42.
		if (!String.valueOf(tenantOnBoardingEpsService.getTenantIdByTenantCode(tenantCode))
				.equals(String.valueOf(epsAuthDetails.getTenantId()))) {
			QHLOGGER.error("Tenant code does not belong to the current tenant");
			// Throwing here stops the request before any package is created for a foreign tenant.
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		// The tenant id is looked up again from the code; after the check its text equals the
		// session's. The path segment and numeric argument here differ from the CDN installer
		// endpoint's.
		return packagerService.createAndDownloadPackager(tenantOnBoardingEpsService.getTenantIdByTenantCode(tenantCode), epsAuthDetails.getLocale(), "", "/activeDirectory", 6,
				null);
	}
}
