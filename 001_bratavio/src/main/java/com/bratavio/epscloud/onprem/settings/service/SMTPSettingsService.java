/*
 * Declares SMTP settings operations. It saves and reads settings per tenant and sends a test email
 * described by SMTPTestEmailDTO, reporting the outcome as a boolean. A no-argument call loads
 * email properties from the configured settings.
 */
package com.bratavio.epscloud.onprem.settings.service;

import com.bratavio.epscloud.onprem.settings.model.SMTPSettingsDTO;
import com.bratavio.epscloud.onprem.settings.model.SMTPTestEmailDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.service.BaseService;

public interface SMTPSettingsService extends BaseService<SMTPSettingsDTO> {

	public UpdateResponseDTO saveOrUpdateSMTPSettings(SMTPSettingsDTO smtpSettings,String tenantId) throws QHPlatformException;

	public SMTPSettingsDTO getSettings(String tenantId) throws QHPlatformException;

	public boolean send(SMTPTestEmailDTO smtpTestEmail) throws QHPlatformException;
	
	public void setEmailPropertiesFromConfiguredSMTPSettings();
	
}
