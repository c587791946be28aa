/*
 * Handles the notify-install flow: it emails users a link that carries an encrypted tenant token,
 * and later turns that token back into a tenant id to build and hand out client installer
 * packages. validateAndSendMail builds the link through getEncryptedTenantId, checks the DTO and
 * sends through the EPS email service. It sends synchronously on-premises and asynchronously
 * otherwise. createPackager and createAndDownloadPackager reverse the token with
 * validateAndGetDecryptedTenantId, map the platform number to "windows" or "mac", and delegate to
 * the packager service. sendMail is a separate path that posts the raw body straight to the
 * platform email service and reports the outcome as a boolean.
 */
package com.bratavio.epscloud.deployment.service.impl;

import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.deployment.model.NotifyInstallEMailDTO;
import com.bratavio.epscloud.deployment.model.SetupDetailsDTO;
import com.bratavio.epscloud.deployment.service.ClientPackagerService;
import com.bratavio.epscloud.deployment.service.NotifyInstallService;
import com.bratavio.epscloud.deployment.service.PackagerService;
import com.bratavio.epscloud.epsemail.constants.EnumEmailFor;
import com.bratavio.epscloud.epsemail.service.EpsEmailService;
import com.bratavio.epscloud.epslocalization.service.EPSLocalizationService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.epscloud.validate.Validator;
import com.bratavio.platform.common.constant.EnumDeploymentType;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.email.dto.Email;
import com.bratavio.platform.service.email.dto.EmailPriority;
import com.bratavio.platform.service.email.dto.EmailResponse;
import com.bratavio.platform.service.email.service.EmailService;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.stereotype.Service;

@Service
@EnableAsync
public class NotifyInstallServiceImpl implements NotifyInstallService {

	@Autowired
	private EmailService emailService;

	@Lazy
	@Autowired
	private ClientPackagerService clientPackagerService;

	@Autowired
	private EPSLocalizationService epsLocalizationService;

	@Lazy
	@Autowired
	private EpsEmailService epsEmailService;

	@Autowired
	private EpsProperties epsProperties;

	@Lazy
	@Autowired
	private PackagerService packagerService;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(NotifyInstallServiceImpl.class);

	@Override
	public String getEncryptedTenantId(String tenantId) throws UnsupportedEncodingException, NoSuchAlgorithmException {
		QHLOGGER.info("Entry");
		String strTenantId = tenantId;
		// token format is "<tenantId>,<tenantId>", checked again on decryption
		String processedTenantId = strTenantId + "," + strTenantId;
		// Example: tenant "t1" becomes "t1,t1" before encryption, and
		// validateAndGetDecryptedTenantId accepts the decrypted text only when both halves match.
		strTenantId = CommonUtils.encrypt(processedTenantId);
		return strTenantId;
	}

	@Override
	public boolean validateAndSendMail(NotifyInstallEMailDTO notifyInstallEMail, String tenantId, Locale locale)
			throws QHEPSException, QHPlatformException, UnsupportedEncodingException, NoSuchAlgorithmException {

		// A null DTO is rejected before any localization lookup or encryption work is done.
		if (null == notifyInstallEMail) {
			QHLOGGER.error("NotifyInstallEMailDTO is empty");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		List<String> keysForLocalization = new ArrayList<>();
		keysForLocalization.add("lbl-welcome-seq-endpoint-security");
		keysForLocalization.add("msg-network-admin1");
		keysForLocalization.add("msg-data");
		keysForLocalization.add("msg-install-slient");
		// The labels are fetched by the display name of the locale's language, while the links
		// below carry only the short language code, such as "en".
		Map<String, String> localizedResources = epsLocalizationService.getLocalizedResources(keysForLocalization,
				locale.getDisplayLanguage());

		// The HTML email needs the ampersand escaped as &amp;, while the plain-text email below
		// needs a literal & or the lang parameter breaks.
		String notifyInstallURL = epsProperties.getUiUrl() + "/v1/notifyinstall/install?data="
				+ getEncryptedTenantId(tenantId) + "&amp;lang=" + locale.getLanguage();
		localizedResources.put("notify-install-link", notifyInstallURL);
		String notifyInstallURLForTextEmail = epsProperties.getUiUrl() + "/v1/notifyinstall/install?data="
				+ getEncryptedTenantId(tenantId) + "&lang=" + locale.getLanguage();
		localizedResources.put("notify-install-link-text-email", notifyInstallURLForTextEmail);
		// These field checks run only after both links are built. The subject must be non-null but
		// may be empty, while the body and the recipient set must both be non-empty.
		if (null == notifyInstallEMail.getEmailIdSet() || (notifyInstallEMail.getEmailIdSet().isEmpty())
				|| null == notifyInstallEMail.getMailBody() || notifyInstallEMail.getMailBody().isEmpty()
				|| null == notifyInstallEMail.getSubject()) {
			QHLOGGER.error("Empty fields");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_FIELD);
		} else {
			// add subject and tenant id in localizedResources
			localizedResources.put("subject", notifyInstallEMail.getSubject());
			localizedResources.put("tenantId", tenantId);
			// Per-address checks come after the subject and tenant id are added to the map, so an
			// invalid address still throws before any mail is sent.
			validateNotifyInstallEMailDTO(notifyInstallEMail);
			List<String> emailIds = new ArrayList<>(notifyInstallEMail.getEmailIdSet());
			// On-premises deployments, matched case-insensitively against ONPREM, wait for the
			// send and return its status. Every other deployment queues the mail and returns true
			// without knowing the outcome.
			if (EnumDeploymentType.ONPREM.toString().equalsIgnoreCase(epsProperties.getDeploymentType())) {
				boolean sendMailstatus = epsEmailService.sendMail(EnumEmailFor.EMAIL_FOR_NOTIFY_INSTALL, emailIds,
						Collections.unmodifiableMap(localizedResources));
				return sendMailstatus;
			} else {
				epsEmailService.sendMailAsync(EnumEmailFor.EMAIL_FOR_NOTIFY_INSTALL, emailIds,
						Collections.unmodifiableMap(localizedResources));
				return true;
			}
		}
	}

	private void validateNotifyInstallEMailDTO(NotifyInstallEMailDTO notifyInstallEMail) throws QHEPSException {
		QHLOGGER.debug("Entry");
		Set<String> emailIdSet = notifyInstallEMail.getEmailIdSet();
		// A blank or whitespace-only address raises EMPTY_FIELD. Otherwise the address must match
		// the pattern, and a mismatch is handled inside Validator.
		for (String emailid : emailIdSet) {
			if (emailid.trim().isEmpty()) {
				QHLOGGER.error("EmaiId is empty ");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_FIELD);
			}
			Validator.validatePattern(emailid, "^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,}$", 2, true);

		}

	}

	@Override
	public boolean sendMail(NotifyInstallEMailDTO notifyInstallEMail) {
		QHLOGGER.info("Entry");
		try {
			Email email = new Email();
			email.setToName("NotifyInstall");
			email.setSubject(notifyInstallEMail.getSubject());
			// Wrapping the body in a pre element keeps its spaces and line breaks when the mail is
			// rendered as HTML.
			email.setHtmlMailBody("<pre>" + notifyInstallEMail.getMailBody() + "</pre>");
			email.setPriority(EmailPriority.HIGHEST);
			List<String> emailToList = new ArrayList<>();
			emailToList.addAll(notifyInstallEMail.getEmailIdSet());
			email.setTo(emailToList);
			// get() blocks until the platform answers. The second get() in the error branch
			// returns the same completed result.
			Future<EmailResponse> futureEmailResponse = emailService.send(email);
			if ("SUCCESS".equals(futureEmailResponse.get().getStatus())) {
				return true;
			} else {
				QHLOGGER.error("Email Error - " + futureEmailResponse.get().getErrorKey());
				return false;
			}
		} catch (QHPlatformException e) {
			QHLOGGER.error("Email Error at QHPlatformException- " + e);
			return false;
		} catch (InterruptedException e) {
			QHLOGGER.error("Email Error at InterruptedException- " + e);
			// Restores the interrupt flag, which get() cleared when it threw.
			Thread.currentThread().interrupt();
			return false;
		} catch (ExecutionException e) {
			QHLOGGER.error("Email Error at ExecutionException- " + e);
			return false;
		} catch (Exception e) {
			QHLOGGER.error("Email Error at Exception- " + e);
			return false;
		}
	}

	@Override
	public void createMacAndWindowsPackages(String tenantId, SetupDetailsDTO setupDetails, Locale language)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		// The platform numbers, 3 for mac and 1 for windows, match the mapping in getOSPlatform.
		clientPackagerService.createAndUploadClientPackagerAsync("mac", tenantId, "/notifyinstall", 3, setupDetails,
				language);
		clientPackagerService.createAndUploadClientPackagerAsync("windows", tenantId, "/notifyinstall", 1, setupDetails,
				language);
		QHLOGGER.info("Exit");
	}

	@Override
	public String createPackager(String token, Optional<Integer> platform, Locale language)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		// The platform is resolved before the token, so a bad platform number fails with
		// INVALID_OS_PLATFORM even when the token is also bad. An absent platform defaults to
		// windows here but is rejected at the presence check after the token is validated.
		String packagerId = getOSPlatform(platform);
		String tenantId = validateAndGetDecryptedTenantId(token);
		if (!platform.isPresent()) {
			QHLOGGER.error("Platform Id not present.");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		String packagerGuid = packagerService.createPackager(tenantId, language, packagerId, "/notifyinstall",
				platform.get(), null);
		// The returned id joins OS and GUID, for example "mac_" followed by the packager GUID, and
		// createAndDownloadPackager passes it on as the packager id.
		return packagerId + "_" + packagerGuid;
	}

	private String getOSPlatform(Optional<Integer> platform) throws QHEPSException {
		// Only 1 (windows) and 3 (mac) are accepted, and an empty Optional keeps the default of 1.
		int osPlatform = 1;
		if (platform.isPresent()) {
			osPlatform = platform.get();
			if ((osPlatform != 1) && (osPlatform != 3)) {
				QHLOGGER.error("Invalid OS platform");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_OS_PLATFORM);
			}
		}
		String packagerId = "";
		if (1 == osPlatform) {
			packagerId = "windows";
		} else {
			packagerId = "mac";
		}

		return packagerId;
	}

	private String validateAndGetDecryptedTenantId(String token) throws QHEPSException {
		QHLOGGER.info("Entry");
		// Null and empty tokens fail with EMPTY_FIELD. Tokens that decrypt to null, lack a comma
		// or have differing halves fail with INVALID_TOKEN.
		if ((null != token) && (!token.isEmpty())) {
			String decryptedToken = CommonUtils.decrypt(token);
			if (null == decryptedToken) {
				QHLOGGER.error("Invalid token_1");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_TOKEN);
			}
			if (decryptedToken.indexOf(',') == -1) {
				QHLOGGER.error("Invalid token_2");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_TOKEN);
			}

			// For decrypted text "t1,t1" the parts are "t1" and "t1", so "t1" is returned.
			String[] tokenParts = decryptedToken.split(",");

			String tenantId = tokenParts[0];
			String tenantIdMD5 = tokenParts[1];
			if (!tenantId.equals(tenantIdMD5)) {
				QHLOGGER.error("Invalid token_3");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_TOKEN);
			}

			return tenantId;
		} else {
			QHLOGGER.error("token is empty");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_FIELD);
		}

	}

	@Override
	public Map<String, String> createAndDownloadPackager(String token, Optional<Integer> platform, Locale locale)
			throws QHPlatformException {

		// The token is decrypted here for the download lookup and again inside createPackager, so
		// both decryptions must succeed on the same token.
		String tenantId = validateAndGetDecryptedTenantId(token);
		QHLOGGER.info("Entry");
		String packagerId = createPackager(token, platform, locale);
		QHLOGGER.info("Exit");
		// The download URL is looked up with the decrypted tenant id and the combined "os_guid" id
		// that createPackager returns.
		return packagerService.getPackagerDownloadURL(tenantId, packagerId, "/notifyinstall");
	}
}
