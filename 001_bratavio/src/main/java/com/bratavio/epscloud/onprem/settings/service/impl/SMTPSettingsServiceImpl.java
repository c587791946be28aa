/*
 * Stores the single SMTP configuration and keeps the shared EmailProperties in step with it. On
 * save, the username, password and email are encrypted with the tenant's key before the DAO writes
 * them, and EmailProperties receives the plain values. getSettings and
 * setEmailPropertiesFromConfiguredSMTPSettings reverse this by decrypting the stored record. The
 * enable flag decides whether EmailProperties is filled in or cleared. Switching SMTP off also
 * triggers an MFA settings update, and send uses the on-prem tenant's language to send a localized
 * test mail.
 */
package com.bratavio.epscloud.onprem.settings.service.impl;

import com.bratavio.epscloud.admin.constant.EnumActionId;
import com.bratavio.epscloud.admin.settings.service.AdminSettingsService;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.dataencryption.model.TenantwiseDataEncryptionDTO;
import com.bratavio.epscloud.dataencryption.service.DataEncryptionService;
import com.bratavio.epscloud.epsemail.service.EpsEmailService;
import com.bratavio.epscloud.epslocalization.service.EPSLocalizationService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.onprem.settings.dao.SMTPSettingsDAO;
import com.bratavio.epscloud.onprem.settings.model.SMTPSettingsDTO;
import com.bratavio.epscloud.onprem.settings.model.SMTPTestEmailDTO;
import com.bratavio.epscloud.onprem.settings.service.SMTPSettingsService;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.email.config.EmailProperties;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.PatternSyntaxException;

import org.apache.commons.lang.WordUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class SMTPSettingsServiceImpl extends BaseServiceImpl<SMTPSettingsDTO> implements SMTPSettingsService {
	
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(SMTPSettingsServiceImpl.class);
	
	@Autowired
	private SMTPSettingsDAO<SMTPSettingsDTO> sMTPSettingsDAO;

	@Autowired
	private EmailProperties emailProperties;
	
	@Lazy
	@Autowired
	private EpsEmailService epsEmailService;
	
	@Autowired
	private DataEncryptionService<TenantwiseDataEncryptionDTO> dataEncryptionService;
	
	@Autowired
	private EPSLocalizationService epsLocalizationServce;
	

	@Autowired
	private TenantOnBoardingEpsService tenantOnBoardingEpsService;
	
	@Autowired
	private EpsProperties epsProperties;
	
	@Autowired
	private AdminSettingsService adminSettingsService;

	/**
	 * This method is used to Update SMTP settings
	 * 
	 * @param smtpSetting
	 *             DTO object of SMTP settings
	 * 
	 * @param tenantId
	 *             Tenant id for current request to service.
	 * 
	 * @return UpdateResponseDTO This response provides new timestamp to
	 *         REST caller.
	 *         
	 * @throws QHPlatformException if Edit SMTP Setting is unsuccessful
	 *
	 */
	@Override
	public UpdateResponseDTO saveOrUpdateSMTPSettings(SMTPSettingsDTO smtpSetting, String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// The DAO reads below take no tenant argument, so the tenant is placed on
		// RequestInfoHolder before them.
		RequestInfoHolder.setTenantId(tenantId);
		// get encryption key
		String encryptDecryptKey = dataEncryptionService.getEncryptionKey(tenantId);
		this.validationProvider.validate(smtpSetting);

		// While SMTP is disabled, the health-monitoring file gets this fixed default sender. When
		// it is enabled, the file gets the plain email, read before the encryption further down.
		// The file is written before the port and email checks below.
		String senderMail = "sender@mailer.example";

		if (smtpSetting.getEnableSMTPSettings() == 1) {

			senderMail = smtpSetting.getEmail();
		}

		/** update healthmonitoring properties file */
		CommonUtils.saveOrUpdateHealthMonitoringProperty("/etc/eps/export/healthmon.properties",
				"qh.healthmonitoring.email.fromEmail", senderMail);

		// An empty port or email skips these format checks. Whether empty values are allowed at
		// all is decided later by validateEmptyValues.
		if (!ObjectUtil.isNullOrEmpty(smtpSetting.getPort())) {
			this.validatePort(smtpSetting.getPort());
		}
		if (!ObjectUtil.isNullOrEmpty(smtpSetting.getEmail())) {
			this.validateEmail(smtpSetting.getEmail());
		}
		SMTPSettingsDTO smtpSettingFromDB = sMTPSettingsDAO.getSMTPSettingsDTO();

		// The stored record's id is copied, so save receives the existing record's id rather than
		// none.
		if (smtpSettingFromDB != null) {
			smtpSetting.setId(smtpSettingFromDB.getId());
		}

		if (smtpSetting.getEnableSMTPSettings() == 1) {

			this.validateEmptyValues(smtpSetting);

			// This must run before the encryption below, so that the live EmailProperties hold
			// plain values rather than ciphertext.
			this.setEmailProperties(smtpSetting);
			// encryption for username, password and email id
			smtpSetting.setUsername(
					dataEncryptionService.ultraEncryptDataWithKey(smtpSetting.getUsername(), encryptDecryptKey));
			smtpSetting.setPassword(
					dataEncryptionService.ultraEncryptDataWithKey(smtpSetting.getPassword(), encryptDecryptKey));
			smtpSetting.setEmail(
					dataEncryptionService.ultraEncryptDataWithKey(smtpSetting.getEmail(), encryptDecryptKey));
			sMTPSettingsDAO.save(smtpSetting);
		} else {
			// encryption for username, password and email id
			smtpSetting.setUsername(
					dataEncryptionService.ultraEncryptDataWithKey(smtpSetting.getUsername(), encryptDecryptKey));
			smtpSetting.setPassword(
					dataEncryptionService.ultraEncryptDataWithKey(smtpSetting.getPassword(), encryptDecryptKey));
			smtpSetting.setEmail(
					dataEncryptionService.ultraEncryptDataWithKey(smtpSetting.getEmail(), encryptDecryptKey));

			sMTPSettingsDAO.save(smtpSetting);

			// These fields are nulled only after save, so the stored record keeps them. Only the
			// in-memory DTO loses them.
			smtpSetting.setSmtpServer(null);
			smtpSetting.setEmail(null);
			smtpSetting.setPort(null);

			// Because the enable flag is not 1, this clears the mail host, sender, port and SSL
			// setting.
			this.setEmailProperties(smtpSetting);

			/**
			 * Update MFA Setting when SMTP going disable
			 */
			try {
				adminSettingsService.updateMfaSettingsWhenSMTPChanges(tenantId, EnumActionId.ACTION_ID_MFA_ENABLE);
			} catch (Exception e) {
				// A failed MFA update is only logged. The SMTP record has already been saved and
				// the method still succeeds.
				QHLOGGER.error("Error occured while updateMfaSettingsWhenSMTPChanges() method call" + e.getMessage());
			}
		}
		UpdateResponseDTO updateResponse = new UpdateResponseDTO();
		// The DTO's timestamp is read after save, so the caller gets whatever value the DTO holds
		// at that point.
		updateResponse.setUpdatedTs(smtpSetting.getUpdatedTs());
		QHLOGGER.info("Exit");
		return updateResponse;
	}

	@Override
	public void setEmailPropertiesFromConfiguredSMTPSettings() {
		QHLOGGER.info("Entry");
		SMTPSettingsDTO smtpSettings = sMTPSettingsDAO.getSMTPSettingsDTO();
		if (smtpSettings != null) {
			try {
				// The key comes from the configured on-prem tenant id, not from RequestInfoHolder.
				String encryptDecryptKey = dataEncryptionService.getEncryptionKey(this.epsProperties.getOnPremTenantId());
				smtpSettings.setUsername(dataEncryptionService.ultraDecryptDataWithKey(smtpSettings.getUsername(), encryptDecryptKey));
				smtpSettings.setPassword(dataEncryptionService.ultraDecryptDataWithKey(smtpSettings.getPassword(), encryptDecryptKey));
				smtpSettings.setEmail(dataEncryptionService.ultraDecryptDataWithKey(smtpSettings.getEmail(), encryptDecryptKey));
				setEmailProperties(smtpSettings);
			} catch (Exception e) {
				// A failed lookup, decryption or port parse is logged and swallowed, so the caller
				// never sees it.
				QHLOGGER.error("Error occured while setEmailPropertiesFromConfiguredSMTPSettings() method call" + e.getMessage());
			}
		}
		QHLOGGER.info("Exit");
	}

	private void setEmailProperties(SMTPSettingsDTO smtpSetting) {
		QHLOGGER.info("Entry");
		if (smtpSetting.getEnableSMTPSettings() == 1) {
			this.emailProperties.setHost(smtpSetting.getSmtpServer());
			if (!ObjectUtil.isNullOrEmpty(smtpSetting.getPort())) {
				// For example, "587" gives 587. A non-numeric port would throw here, but the save
				// path has already rejected one in validatePort.
				this.emailProperties.setPort(Integer.parseInt(smtpSetting.getPort()));
			} else {
				this.emailProperties.setPort(0);
			}
			this.emailProperties.setFromEmail(smtpSetting.getEmail());
			// Sender credentials are set only when serverAuth is 1. Any other value clears them.
			if (smtpSetting.getServerAuth() == 1) {
				this.emailProperties.getSender().setEmail(smtpSetting.getUsername());
				this.emailProperties.getSender().setPassword(smtpSetting.getPassword());
			} else {
				this.emailProperties.getSender().setEmail(null);
				this.emailProperties.getSender().setPassword(null);
			}
			// Any nonzero auth type turns on SSL-on-connect; 0 turns it off.
			if (smtpSetting.getSmtpAuthType() != 0) {
				this.emailProperties.setSslOnConnect(true);
			} else {
				this.emailProperties.setSslOnConnect(false);
			}
		} else {
			// The disabled branch leaves the sender email and password as they were.
			this.emailProperties.setHost(null);
			this.emailProperties.setFromEmail(null);
			this.emailProperties.setFromName(null);
			this.emailProperties.setNotSupportedText(null);
			this.emailProperties.setPort(0);
			this.emailProperties.setSslOnConnect(false);
		}
		QHLOGGER.info("Exit");
	}

	private void validatePort(String port) throws QHEPSException {
		QHLOGGER.info("Entry");
		try {
			int portNumber = Integer.parseInt(port);
			// Ports 0 to 65535 inclusive pass. "70000" fails the range check, and "abc" fails in
			// parseInt with the same error code.
			if ((portNumber < 0) || (portNumber > 65535)) {
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_PORT_NUMBER);
			}
		} catch (NumberFormatException e) {
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_PORT_NUMBER);
		}
		QHLOGGER.info("Exit");
	}

	private void validateEmptyValues(SMTPSettingsDTO smtpSetting) throws QHEPSException {
		QHLOGGER.info("Entry");
		String smtpSetver = smtpSetting.getSmtpServer();
		String port = smtpSetting.getPort();
		String email = smtpSetting.getEmail();

		// The three fields must be all empty or all filled. For example, a server and port without
		// an email throws INVALID_INPUT.
		if (ObjectUtil.isNullOrEmpty(smtpSetver) && ObjectUtil.isNullOrEmpty(port) && ObjectUtil.isNullOrEmpty(email)) {
			return;
		} else if (!ObjectUtil.isNullOrEmpty(smtpSetver) && !ObjectUtil.isNullOrEmpty(port)
				&& !ObjectUtil.isNullOrEmpty(email)) {
			QHLOGGER.info("Exit");
			return;
		} else {
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
	}

	/**
	 * This method is used to get SMTP settings from data base.
	 * 
	 * @param tenantId
	 *             Tenant id for current request to service.
	 * @throws QHPlatformException if Get SMTP Setting is unsuccessful         
	 *
	 */
	@Override
	public SMTPSettingsDTO getSettings(String tenantId) throws QHPlatformException{
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		SMTPSettingsDTO smtpSettings = sMTPSettingsDAO.getSMTPSettingsDTO();
		// When nothing is stored, an empty DTO is returned, not null. Otherwise the DAO's DTO is
		// decrypted in place and returned.
		SMTPSettingsDTO smtpSetting = new SMTPSettingsDTO();

		if (smtpSettings != null) {
			smtpSetting = smtpSettings;

			String encryptDecryptKey = dataEncryptionService.getEncryptionKey(tenantId);
			smtpSetting.setUsername(dataEncryptionService.ultraDecryptDataWithKey(smtpSetting.getUsername(), encryptDecryptKey));
			smtpSetting.setPassword(dataEncryptionService.ultraDecryptDataWithKey(smtpSetting.getPassword(), encryptDecryptKey));
			smtpSetting.setEmail(dataEncryptionService.ultraDecryptDataWithKey(smtpSetting.getEmail(), encryptDecryptKey));
		}
		QHLOGGER.info("Exit");
		return smtpSetting;
	}

	@Override
	public boolean send(SMTPTestEmailDTO smtpTestEmail) throws QHPlatformException {
		QHLOGGER.info("Entry");
		TenantDTO tenant = this.tenantOnBoardingEpsService.getTenant(this.epsProperties.getOnPremTenantId());
		Map<String, Object> contents = new HashMap<>();
		// The tenant is fetched before validation, so a failed tenant lookup is reported first.
		this.validationProvider.validate(smtpTestEmail);

		List<String> keys = Collections
				.unmodifiableList(Arrays.asList("msg-test-mail-body", "msg-test-mail-subject"));
		Locale locale = tenant.getLocale();
		Map<String, String> locMapLocal = epsLocalizationServce.getLocalizedResources(keys,
				WordUtils.capitalizeFully(locale.getDisplayLanguage()));
		contents.put("subject", locMapLocal.get("msg-test-mail-subject"));
		contents.put("msg-test-mail-body", locMapLocal.get("msg-test-mail-body"));
		boolean mailStatus = this.epsEmailService.sendTestMailForSmtp(smtpTestEmail.getEmailId(), contents, smtpTestEmail);
		QHLOGGER.info("Exit");
		return mailStatus;

	}

	private void validateEmail(String email) throws QHEPSException {
		QHLOGGER.info("Entry");
		try {
			// Lengths from 6 to 320 characters inclusive are accepted.
			if (email.length() < 6 || email.length() > 320) {
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_EMAIL_ADDRESS);
			}
			if (!email.matches("^[A-Za-z0-9_\\-]+(\\.[A-Za-z0-9_\\-]+)*\\@[A-Za-z0-9]([A-Za-z0-9-]+)(\\.[A-Za-z0-9\\-]+)*(\\.[A-Za-z]{2,})$")) {
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_EMAIL_ADDRESS);
			}
		} catch (PatternSyntaxException e) {
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_EMAIL_ADDRESS);
		}
		QHLOGGER.info("Exit");
	}
}
