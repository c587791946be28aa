/*
 * Serves the tenant's SMTP settings and a test-mail action, with SMTPSettingsService doing the
 * storage and the sending. As with the other settings endpoints, passwords leave in UI-encoded
 * form via CommonUtils.encryptUiData. Incoming passwords run through CommonUtils.decryptUiData, so
 * the service handles the decoded value. Save and read are scoped to the tenant from the caller's
 * authentication details, and the test mail is sent from the request body alone. Each successful
 * save adds one activity-log entry.
 */
package com.bratavio.epscloud.onprem.settings.controller;

import com.bratavio.epscloud.activitylog.service.EpsActivityLogService;
import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.onprem.settings.model.SMTPSettingsDTO;
import com.bratavio.epscloud.onprem.settings.model.SMTPTestEmailDTO;
import com.bratavio.epscloud.onprem.settings.service.SMTPSettingsService;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.controller.CrudController;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * Rest APIs to save SMTP settings in the eps module
 */

@CrossOrigin()
@RestController
@RequestMapping("/v1/smtpsetting")
public class SMTPSettingsControllerV1 extends CrudController<SMTPSettingsDTO> {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(SMTPSettingsControllerV1.class);

	@Autowired
	private SMTPSettingsService smtpSettingsService;

	@Autowired
	private EpsActivityLogService epsActivityLogService;

	@Autowired
	private EpsUserService epsUserService;

	/**
	 * Rest Api to save or update the smtp settings
	 * 
	 * @param smtpSettings
	 * @return response
	 * @throws QHPlatformException
	 */

	@PreAuthorize("hasPermission('CONFIGURATIONS', 'MANAGE')")
	@RequestMapping(value = "/save", method = RequestMethod.POST)
	public UpdateResponseDTO saveOrUpdate(@RequestBody SMTPSettingsDTO smtpSettings) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// A null body skips decoding and reaches the service as null; otherwise the password is
		// decoded before it is stored.
		if (smtpSettings != null) {
			smtpSettings.setPassword(CommonUtils.decryptUiData(smtpSettings.getPassword()));
		}
		UpdateResponseDTO updateResponse = smtpSettingsService.saveOrUpdateSMTPSettings(smtpSettings, epsUserService.getAuthenticationDetails().getTenantId());
		// Written after the service returns, so an exception from the save leaves no activity-log
		// entry.
		epsActivityLogService.epsLog("lbl-configuration", "lbl-configuration-smtp-setting-updation");
		QHLOGGER.info("Exit");
		return updateResponse;
	}

	/**
	 * Rest API to get the smtp settings
	 * 
	 * @return smtpSettingsDTO
	 * @throws QHPlatformException
	 * @throws QHEPSException 
	 */

	@PreAuthorize("hasPermission('CONFIGURATIONS', 'READ')")
	@RequestMapping(value = "/get", method = RequestMethod.GET)
	public SMTPSettingsDTO getSettings() throws QHEPSException, QHPlatformException {
		QHLOGGER.info("Entry");
		SMTPSettingsDTO smtpSetting = smtpSettingsService.getSettings(epsUserService.getAuthenticationDetails().getTenantId());
		// Absent settings come back as null; when settings exist, the password in the returned DTO
		// is overwritten with its UI-encoded form.
		if (smtpSetting != null) {
			smtpSetting.setPassword(CommonUtils.encryptUiData(smtpSetting.getPassword()));
		}
		QHLOGGER.info("Exit");
		return smtpSetting;
	}

	/**
	 * Rest API to test smtp connection
	 * 
	 * @param smtpTestEmail
	 * @return status
	 * @throws QHPlatformException 
	 */
	
	@PreAuthorize("hasPermission('CONFIGURATIONS', 'MANAGE')")
	@RequestMapping(value = "/testmail", method = RequestMethod.POST)
	public boolean sendTestMail(@RequestBody SMTPTestEmailDTO smtpTestEmail) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// The test DTO carries its own password field, getPasswordTest, which is decoded here the
		// same way as the saved password. No tenant ID is passed to the service for this call.
		if (smtpTestEmail != null) {
			smtpTestEmail.setPasswordTest(CommonUtils.decryptUiData(smtpTestEmail.getPasswordTest()));
		}
		// The service's boolean is returned to the client as the response body, so a failed send
		// surfaces as false unless the service throws instead.
		boolean mailStatus = smtpSettingsService.send(smtpTestEmail);
		QHLOGGER.info("Exit");
		return mailStatus;
	}
}
