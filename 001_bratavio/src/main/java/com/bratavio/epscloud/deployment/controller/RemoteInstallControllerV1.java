/*
 * Builds a packager download for a tenant named by tenant code. The handler first checks that the
 * code resolves to the caller's own tenant. Only then does it hand the tenant id and the caller's
 * locale to PackagerService, which returns the download details as a map. Both endpoints require
 * the MANAGE permission on COMPUTER_DEPLOYMENT.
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

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/v1/remoteinstall")
public class RemoteInstallControllerV1 {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(RemoteInstallControllerV1.class);

	@Autowired
	private TenantOnBoardingEpsService tenantOnBoardingEpsService;

	@Autowired
	private EpsUserService epsUserService;

	@Autowired
	private PackagerService packagerService;

	@PreAuthorize("hasPermission('COMPUTER_DEPLOYMENT', 'MANAGE')")
	@RequestMapping(value = "/createanddownload/{tenantCode}", method = RequestMethod.GET)
	public Map<String, String> createAndDownloadPackager(@PathVariable("tenantCode") String tenantCode)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		// The tenant code in the path must resolve to the caller's own tenant, so one tenant
		// cannot build a packager for another.
		EpsAuthDetails epsAuthDetails = epsUserService.getAuthenticationDetails();
		// Both ids are compared as text through String.valueOf, so a null lookup result becomes
		// "null" instead of throwing, and ids of different numeric types still compare by value.
		if (!String.valueOf(tenantOnBoardingEpsService.getTenantIdByTenantCode(tenantCode))
				.equals(String.valueOf(epsAuthDetails.getTenantId()))) {
			QHLOGGER.error("Tenant code does not belong to the current tenant");
			// A mismatch fails with the generic invalid-input error, so the response does not say
			// whether the code exists for another tenant.
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		QHLOGGER.info("Exit");
		// The tenant id is looked up from the code again; after the check above it equals the
		// caller's tenant id. The literal 4, the path "/remoteinstall" and the two nulls are
		// passed through to the service as they stand.
		return packagerService.createAndDownloadPackager(tenantOnBoardingEpsService.getTenantIdByTenantCode(tenantCode),
				epsAuthDetails.getLocale(), null, "/remoteinstall", 4, null);
	}

	@PreAuthorize("hasPermission('COMPUTER_DEPLOYMENT', 'MANAGE')")
	@RequestMapping(value = "/saveepsstats", method = RequestMethod.POST)
	public void saveEpsStatsOnDownload() throws QHPlatformException {
		QHLOGGER.debug("Entry");
		epsUserService.getAuthenticationDetails();
	}

}
