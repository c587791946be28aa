/*
 * REST endpoints under /v1/activation handle license work for the caller's tenant: sync,
 * validation, order emails and key conversion. Every handler sits behind the same
 * ADMIN_LICENSE/MANAGE permission check and passes the actual work to ActivationService. Handlers
 * that need a tenant read it from the authenticated session. Only a successful sync is written to
 * the activity log, and each result reaches the client as a bare boolean.
 */
package com.bratavio.epscloud.activation.controller;

import static com.bratavio.epscloud.activation.constant.ActivationConstant.ACTIVATION_RESPONSE_CODE_ACTIVATED;

import com.bratavio.epscloud.activation.model.Validation;
import com.bratavio.epscloud.activation.model.ValidationResponse;
import com.bratavio.epscloud.activation.service.ActivationService;
import com.bratavio.epscloud.activitylog.service.EpsActivityLogService;
import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.user.role.constant.RoleType;
import com.bratavio.platform.service.user.role.dto.QHUserRoleDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * With no arguments, CrossOrigin allows cross-origin requests from any origin to every handler in
 * the class.
 */
@CrossOrigin
@RestController
@RequestMapping(value = "/v1/activation")
public class ActivationController {

	@Autowired
	private EpsUserService epsUserService;

	@Autowired
	private ActivationService activationService;

	@Autowired
	private EpsActivityLogService epsActivityLogService;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ActivationController.class);

	/**
	 * Spring Security evaluates this expression before the body runs, so a caller without the
	 * permission never reaches the service call or the activity log.
	 */
	@PreAuthorize("hasPermission('ADMIN_LICENSE', 'MANAGE')")
	@RequestMapping(value = "/synch", method = RequestMethod.GET)
	public boolean licenceSynch() throws QHPlatformException {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		// The request carries no tenant id, so the sync always runs for the tenant of the
		// authenticated session.
		boolean bRet = activationService.licenseSynch(epsUserSession.getTenantId());

		// call activity log for admin
		if (bRet) {
			epsActivityLogService.epsLog("lbl-admin", "lbl-admin-license-updation");
		}

		return bRet;
	}

	@PreAuthorize("hasPermission('ADMIN_LICENSE', 'MANAGE')")
	@RequestMapping(value = "/validate/license", method = RequestMethod.POST)
	public boolean validateLicense(@RequestBody Validation validation) throws QHPlatformException {

		QHLOGGER.info("Entry");
		ValidationResponse validateResponse = activationService.validateLicense(validation);
		// Only the code "200" counts as success. A null response or any other code, including
		// already-activated "106", returns false.
		if (null != validateResponse && validateResponse.getResponseCode().equals(ACTIVATION_RESPONSE_CODE_ACTIVATED)) {
			return true;
		}
		return false;
	}

	@PreAuthorize("hasPermission('ADMIN_LICENSE', 'MANAGE')")
	@RequestMapping(value = "/sendemail/{licenseOrderType}", method = RequestMethod.POST)
	public boolean sendEmailOnLicenseOrder(@PathVariable int licenseOrderType) throws QHPlatformException {

		QHLOGGER.info("Entry");
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		QHUserRoleDTO userRole = epsUserSession.getUserRole();
		// A system-defined Group Admin is refused here even though it passed the permission check.
		// A role with that name but a different role type is not blocked, because both conditions
		// must hold.
		if (null != userRole && userRole.getRoleName().equals("Group Admin")
				&& userRole.getRoleType().equals(RoleType.SYSTEM_DEFINED)) {
			QHLOGGER.error("Place order is not applicable for GA user:");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_PLACE_LICENSE_ORDER_FAILED);
		}
		// licenseOrderType goes to the service as received, and the controller does not check it
		// against the order-type constants.
		return activationService.sendEmailOnLicenseOrder(licenseOrderType, epsUserSession.getTenantId());

	}

	@PreAuthorize("hasPermission('ADMIN_LICENSE', 'MANAGE')")
	@RequestMapping(value = "/convertNewLicense", method = RequestMethod.POST)
	public boolean convertNewLicense(@RequestBody String productKey) throws QHPlatformException {

		QHLOGGER.info("Entry");
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		String tenantId = epsUserSession.getTenantId();
		// The request body is read as a raw string, so the whole body becomes the product key. The
		// service result is not used: true comes back whenever the call completes, and a failure
		// reaches the client only as a thrown exception.
		activationService.convertNewLicense(tenantId, productKey);
		return true;

	}

}
