/*
 * Exposes two admin license endpoints under /v1/activationonprem, each behind the ADMIN_LICENSE
 * MANAGE permission check, which runs before the method body. Both read the caller's session
 * through EpsUserService and pass its tenant id to ActivationOnpremService. The synch endpoint may
 * also write an activity log entry, and the order endpoint first turns away system-defined Group
 * Admin users.
 */
package com.bratavio.epscloud.onprem.activation.controller;

import com.bratavio.epscloud.activitylog.service.EpsActivityLogService;
import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.onprem.activation.service.ActivationOnpremService;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.user.role.constant.RoleType;
import com.bratavio.platform.service.user.role.dto.QHUserRoleDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@CrossOrigin
@RestController
@RequestMapping("/v1/activationonprem")
public class ActivationOnpremController {

	@Autowired
	private EpsUserService epsUserService;

	@Autowired
	private ActivationOnpremService activationOnpremService;

	@Autowired
	private EpsActivityLogService epsActivityLogService;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ActivationOnpremController.class);

	@PreAuthorize("hasPermission('ADMIN_LICENSE', 'MANAGE')")
	@RequestMapping(value = "/synch", method = RequestMethod.GET)
	public boolean licenceSynch() throws QHPlatformException {
		boolean res = true;
		QHLOGGER.info("Entry");

		// Get user details
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		// The service result decides only whether an activity entry is logged below, so a synch
		// that returns false writes no log.
		boolean bRet = activationOnpremService.licenseSynch(epsUserSession.getTenantId());
		if (bRet) {
			// Writes the activity entry under these two label keys, and only after the service has
			// returned true.
			epsActivityLogService.epsLog("lbl-admin", "lbl-admin-license-updation");
		}
		return res;
	}

	@PreAuthorize("hasPermission('ADMIN_LICENSE', 'MANAGE')")
	@RequestMapping(value = "/sendemail/{licenseOrderType}", method = RequestMethod.POST)
	public boolean sendEmailOnLicenseOrder(@PathVariable int licenseOrderType)
			throws QHPlatformException {
		QHLOGGER.info("Entry");

		// Get user details
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();

		// User Role Details
		QHUserRoleDTO userRole = epsUserSession.getUserRole();
		// Only a role named exactly "Group Admin" that is also SYSTEM_DEFINED is refused here. A
		// custom role with the same name, or a session with no role, goes on to the service.
		if (null != userRole && userRole.getRoleName().equals("Group Admin")
				&& userRole.getRoleType().equals(RoleType.SYSTEM_DEFINED)) {
			QHLOGGER.error("Place order is not applicable for GA user:");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_PLACE_LICENSE_ORDER_FAILED);
		}

		// The response body is whatever the service returns for this order type and tenant.
		return activationOnpremService.sendEmailOnLicenseOrder(licenseOrderType, epsUserSession.getTenantId());
	}

}
