/*
 * Serves the reset-password page and two POST endpoints: one sends a reset notification for an
 * email address, the other sets the super admin password. Both POST endpoints read the tenant id
 * from EpsProperties instead of the request and delegate the work to ResetPwdService. The class is
 * a @Controller, not a @RestController, so plain methods return view names. The POST methods need
 * @ResponseBody to write their results as the response body.
 */
package com.bratavio.epscloud.onprem.resetpwd.controller;

import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.onprem.resetpwd.model.ResetPwdRequestDTO;
import com.bratavio.epscloud.onprem.resetpwd.model.ResetPwdResponseDTO;
import com.bratavio.epscloud.onprem.resetpwd.service.ResetPwdService;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/v1/resetpassword")
public class ResetPwdController {

	@Autowired
	private ResetPwdService resetPasswordService;
	
	@Autowired
	EpsProperties epsProperties;
	
	@Autowired
	private EpsUserService epsUserService;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ResetPwdController.class);

	/**
	 * This will fetch providing page for sending forgot paasword notification
	 * @param model
	 * @return jsp 
	 * @throws QHPlatformException 
	 */
	@GetMapping("/emailcheck")
	public String getSendNotificatonPage(Map<String, Object> model) throws QHPlatformException {		
		// Returns the view name resetpassword for the view resolver to render, not a response
		// body.
		return "resetpassword";
	}

	/**
	 * This is for authenticating user and sending notification for reset his
	 * password
	 * @param resetPasswordData
	 * @return ResetPwdResponseDTO
	 * @throws QHPlatformException 
	 */
	@RequestMapping(value = "/notification", method = RequestMethod.POST)
	public @ResponseBody ResetPwdResponseDTO sendNotification(@RequestBody ResetPwdRequestDTO resetPasswordData)
			throws QHPlatformException {

		String tenantId = epsProperties.getOnPremTenantId();

		// Only the email from the request DTO is forwarded; the third argument is always null
		// here.
		return resetPasswordService.sendResetPasswordNotification(resetPasswordData.getEmail(), tenantId, null);
	}

	@RequestMapping(value = "/superadmin", method = RequestMethod.POST)
	public @ResponseBody boolean resetSuperAdminPassword(@RequestBody String password) throws QHPlatformException {
		String tenantId = epsProperties.getOnPremTenantId();
		// The whole request body is taken as the new password string, unparsed, and the service's
		// boolean becomes the response body.
		return resetPasswordService.resetSuperAdminPassword(password, tenantId);
	}

}
