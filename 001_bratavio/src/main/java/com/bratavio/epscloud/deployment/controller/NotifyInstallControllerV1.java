/*
 * Serves the install-notification endpoints under /v1/notifyinstall for a signed-in tenant and for
 * the install pages users land on. Tenant-scoped calls take the tenant id and locale from
 * EpsUserService's authentication details, never from request input, and pass them to
 * NotifyInstallService to encrypt the tenant id or to validate and send the notification mail. A
 * sent mail is recorded through EpsActivityLogService. The packager download takes a token,
 * platform and language from the query string and leaves the work to the service. The four page
 * endpoints share one pattern: set the request locale, put the session CAS URL in the model, and
 * return a named view.
 */
package com.bratavio.epscloud.deployment.controller;

import com.bratavio.epscloud.activitylog.service.EpsActivityLogService;
import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.deployment.model.NotifyInstallEMailDTO;
import com.bratavio.epscloud.deployment.service.NotifyInstallService;
import com.bratavio.epscloud.deployment.service.PackagerService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.util.SingleValueResponseDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.ModelAndView;

@CrossOrigin
@RestController
@RequestMapping("/v1/notifyinstall")
public class NotifyInstallControllerV1 {

	@Autowired
	private NotifyInstallService notifyInstallService;

	@Autowired
	private EpsUserService epsUserService;

	@Autowired
	private EpsActivityLogService epsActivityLogService;

	@Autowired
	HttpServletRequest request;

	@Autowired
	private TenantOnBoardingEpsService tenantOnBoardingEpsService;

	@Autowired
	EpsProperties epsProperties;

	@Autowired
	private PackagerService packagerService;

	/**
	 * Model key under which each install page gets the session CAS URL from EpsProperties, so
	 * every view reads the same attribute name.
	 */
	private static final String CAS_SERVER_URL_KEY = "casServerUrl";

	/** qhlogger */
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(NotifyInstallControllerV1.class);

	/**
	 * This method is used to get the tenantInfo.
	 * 
	 * @return the tenantInfo
	 * @throws QHEPSException
	 * @throws NoSuchAlgorithmException
	 * @throws UnsupportedEncodingException
	 */

	@PreAuthorize("hasPermission('COMPUTER_DEPLOYMENT', 'READ')")
	@RequestMapping(value = "/tenantinfo", method = RequestMethod.GET)
	public SingleValueResponseDTO getTenantInfo() throws UnsupportedEncodingException, NoSuchAlgorithmException, QHEPSException {
		QHLOGGER.info("Entry");
		// The tenant id comes from the caller's authentication details, so a caller can only get
		// the encrypted form of its own tenant id; the service does the encryption.
		return new SingleValueResponseDTO(
				notifyInstallService.getEncryptedTenantId(epsUserService.getAuthenticationDetails().getTenantId()));
	}

	/**
	 * This method is used to send mail.
	 * 
	 * @return boolean
	 * @throws UnsupportedEncodingException
	 * @throws NoSuchAlgorithmException
	 */

	@PreAuthorize("hasPermission('COMPUTER_DEPLOYMENT', 'MANAGE')")
	@RequestMapping(value = "/sendmail", method = RequestMethod.POST)
	public boolean postEmail(@RequestBody NotifyInstallEMailDTO notifyInstallEMail)
			throws QHPlatformException, UnsupportedEncodingException, NoSuchAlgorithmException {
		QHLOGGER.info("Entry");
		// The service receives the DTO with the caller's tenant id and locale; authentication
		// details are fetched once for each value.
		boolean mailSent = notifyInstallService.validateAndSendMail(notifyInstallEMail,
				epsUserService.getAuthenticationDetails().getTenantId(),
				epsUserService.getAuthenticationDetails().getLocale());
		if (mailSent == true) {
			epsActivityLogService.epsLog("lbl-deployment", "lbl-deployement-notify-email",
					Arrays.asList(StringUtils.join(notifyInstallEMail.getEmailIdSet(), ", ")));
		}
		return mailSent;
	}

	@RequestMapping(value = "/createanddownload", method = RequestMethod.GET)
	public Map<String, String> createAndDownloadPackager(@RequestParam("data") String token, @RequestParam("platform") Optional<Integer> platform, @RequestParam("lang") Locale locale)
			throws QHPlatformException, UnsupportedEncodingException {
		// Spring has already decoded the query parameter once, so this decodes it a second time: a
		// raw "%252B" becomes "%2B" from Spring and then "+" here, and a literal "+" left in the
		// token turns into a space.
		token = URLDecoder.decode(token, "UTF-8");
		QHLOGGER.info("Entry");
		// A missing platform parameter binds as an empty Optional rather than failing binding, so
		// it is rejected here with the invalid-input error; the Optional itself, not its value, is
		// passed on to the service.
		if (!platform.isPresent()) {
			QHLOGGER.error("Platform Id not present.");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		QHLOGGER.info("Exit");
		return notifyInstallService.createAndDownloadPackager(token, platform, locale);
	}

	@RequestMapping(value = "/saveepsstats", method = RequestMethod.POST)
	public void saveEpsStatsOnDownload(@RequestParam("packagerId") String packagerId, @RequestParam("tenantId") String tenantId) {
		QHLOGGER.debug("Entry");
	}

	/**
	 * This method is used to navigate to notifyInstall page.
	 * 
	 * @param the model
	 * 
	 * @return notifyInstall page.
	 */

	@RequestMapping(value = "/install", method = RequestMethod.GET)
	public Object notifyInstall(ModelMap model, @RequestParam("lang") Locale locale) {
		QHLOGGER.info("Entry");
		// The request locale is set to the language's display name in the JVM default locale, e.g.
		// lang=de gives "German" when the default locale is English.
		RequestInfoHolder.setLocale(locale.getDisplayLanguage());
		
		// The CAS URL is read from properties on each request, so the page picks up the configured
		// value.
		model.addAttribute(NotifyInstallControllerV1.CAS_SERVER_URL_KEY, epsProperties.getSessionCasUrl());
		QHLOGGER.info("Exit");
		// The returned name is resolved to the "install" template by the view resolver.
		return new ModelAndView("install");
	}

	/**
	 * This method is used to navigate to notifyInstall page.
	 * 
	 * @param the model
	 * 
	 * @return notifyInstall page.
	 */

	@RequestMapping(value = "/installo", method = RequestMethod.GET)
	public Object notifyInstallOsNotSupported(ModelMap model, @RequestParam("lang") Locale locale) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setLocale(locale.getDisplayLanguage());
		
		model.addAttribute(NotifyInstallControllerV1.CAS_SERVER_URL_KEY, epsProperties.getSessionCasUrl());
		QHLOGGER.info("Exit");
		// Same steps as notifyInstall; only the view name differs.
		return new ModelAndView("installo");
	}

	/**
	 * This method is used to navigate to notifyInstall page.
	 * 
	 * @param the model
	 * 
	 * @return notifyInstall page.
	 */

	@RequestMapping(value = "/installw", method = RequestMethod.GET)
	public Object notifyInstallWindows(ModelMap model, @RequestParam("lang") Locale locale) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setLocale(locale.getDisplayLanguage());
		
		model.addAttribute(NotifyInstallControllerV1.CAS_SERVER_URL_KEY, epsProperties.getSessionCasUrl());
		QHLOGGER.info("Exit");
		// Same steps as notifyInstall; only the view name differs.
		return new ModelAndView("installw");
	}

	/**
	 * This method is used to navigate to notifyInstall page.
	 * 
	 * @param the model
	 * 
	 * @return notifyInstall page.
	 */

	@RequestMapping(value = "/installm", method = RequestMethod.GET)
	public Object notifyInstallMac(ModelMap model, @RequestParam("lang") Locale locale) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setLocale(locale.getDisplayLanguage());
		
		model.addAttribute(NotifyInstallControllerV1.CAS_SERVER_URL_KEY, epsProperties.getSessionCasUrl());
		QHLOGGER.info("Exit");
		// Same steps as notifyInstall; only the view name differs.
		return new ModelAndView("installm");

	}

}
