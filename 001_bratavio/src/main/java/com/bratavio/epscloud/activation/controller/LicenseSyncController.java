/*
 * Serves GET /v1/license/synch, which syncs the license of the caller's tenant through
 * LicenseSyncService. It writes an admin activity-log entry only when the sync reports success. It
 * matches the sync handler at /v1/activation/synch except for the service it calls.
 */
package com.bratavio.epscloud.activation.controller;

import com.bratavio.epscloud.activation.service.LicenseSyncService;
import com.bratavio.epscloud.activitylog.service.EpsActivityLogService;
import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@CrossOrigin
@RestController
@RequestMapping(value = "/v1/license")
public class LicenseSyncController {

	@Autowired
	private EpsUserService epsUserService;

	@Autowired
	private LicenseSyncService licenseSyncService;

	@Autowired
	private EpsActivityLogService epsActivityLogService;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(LicenseSyncController.class);

	/**
	 * The permission check runs before the body, so a caller without it reaches neither the
	 * service nor the activity log.
	 */
	@PreAuthorize("hasPermission('ADMIN_LICENSE', 'MANAGE')")
	@GetMapping(value = "/synch")
	public boolean licenceSynch() throws QHPlatformException {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		// The tenant id comes from the authenticated session and not from the request, so each
		// call syncs only the caller's own tenant.
		boolean bRet = licenseSyncService.licenseSynch(epsUserSession.getTenantId());

		// call activity log for admin
		if (bRet) {
			epsActivityLogService.epsLog("lbl-admin", "lbl-admin-license-updation");
		}

		return bRet;
	}


}
