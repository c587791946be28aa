/*
 * Serves the tenant's internet proxy settings through read, save and connection-test endpoints,
 * plus a separate save used by the installer. Passwords cross the HTTP boundary in UI-encoded
 * form. Outgoing values pass through CommonUtils.encryptUiData, and incoming ones pass through
 * CommonUtils.decryptUiData before InternetProxySettingsService sees them. The tenant-scoped
 * endpoints take the tenant ID from EpsUserService, while the installer save uses the on-prem
 * tenant ID from EpsProperties. Only the regular save writes an activity-log entry.
 */
package com.bratavio.epscloud.onprem.settings.controller;

import com.bratavio.epscloud.activitylog.service.EpsActivityLogService;
import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.onprem.settings.model.InternetProxySettingsDTO;
import com.bratavio.epscloud.onprem.settings.service.InternetProxySettingsService;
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

@CrossOrigin()
@RestController
@RequestMapping("/v1/internetsettings")

public class InternetProxySettingsControllerV1<T extends InternetProxySettingsDTO>
		extends CrudController<InternetProxySettingsDTO> {

	/** The internet proxy settings service. */
	@Autowired
	private InternetProxySettingsService<InternetProxySettingsDTO> internetProxySettingsService;

	/** The epsUserService */
	@Autowired
	private EpsUserService epsUserService;

	@Autowired
	private EpsActivityLogService epsActivityLogService;

	/**
	 * Supplies the on-prem tenant ID that saveProxyForInstaller uses in place of the caller's
	 * tenant.
	 */
	@Autowired
	private transient EpsProperties epsProperties;
	
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(InternetProxySettingsControllerV1.class);

	/**
	 * Gets the internet proxy settings.
	 *
	 * @return the internet proxy settings
	 * @throws QHPlatformException
	 */

	@PreAuthorize("hasPermission('CONFIGURATIONS', 'READ')")
	@RequestMapping(value = "/get", method = RequestMethod.GET)
	public InternetProxySettingsDTO getInternetproxySettings() throws QHPlatformException {
		QHLOGGER.debug("Entry");
		InternetProxySettingsDTO internetProxySettings = internetProxySettingsService.getInternetproxySettings(epsUserService.getAuthenticationDetails().getTenantId());
		// A null result means no settings exist for the tenant and is returned as is; otherwise
		// the password in the returned DTO is overwritten with its UI-encoded form before
		// serialization.
		if (internetProxySettings !=null) {
			internetProxySettings.setPassword(CommonUtils.encryptUiData(internetProxySettings.getPassword()));
		}
		QHLOGGER.debug("Exit");
		return internetProxySettings;
	}

	/**
	 * Save or update internet proxy settings.
	 *
	 * @param internetProxySettings
	 *            the internet proxy settings
	 * @return the update response DTO
	 * @throws QHPlatformException
	 */

	@PreAuthorize("hasPermission('CONFIGURATIONS', 'MANAGE')")
	@RequestMapping(value = "/save", method = RequestMethod.POST)
	public UpdateResponseDTO saveOrUpdateSettings(@RequestBody InternetProxySettingsDTO internetProxySettings)
			throws QHPlatformException {
		QHLOGGER.debug("Entry");
		// The password goes through decryptUiData before the service sees it, mirroring the
		// encryptUiData step on the read path; a null body skips this and is passed to the service
		// as null.
		if (internetProxySettings != null ) {
			internetProxySettings.setPassword(CommonUtils.decryptUiData(internetProxySettings.getPassword()));
		}
		// Stores under the authenticated caller's tenant; the activity-log entry on the next line
		// is written only if this call returns without throwing.
		UpdateResponseDTO updateResponse = internetProxySettingsService.saveOrUpdateSettings(internetProxySettings, epsUserService.getAuthenticationDetails().getTenantId());
		epsActivityLogService.epsLog("lbl-configuration", "lbl-configuration-proxy-setting-updation");
		QHLOGGER.debug("Exit");
		return updateResponse;
	}

	/**
	 * Save proxy for installer.
	 *
	 * @param internetProxySettings
	 *            the internet proxy settings
	 * @return the update response DTO
	 * @throws QHPlatformException
	 */

	@RequestMapping(value = "/saveproxyforinstaller", method = RequestMethod.POST)
	public UpdateResponseDTO saveProxyForInstaller(@RequestBody InternetProxySettingsDTO internetProxySettings)
			throws QHPlatformException {
		QHLOGGER.debug("Entry");
		// Unlike saveOrUpdateSettings, the body reaches the service exactly as received, with no
		// password decode step and no activity-log entry. It is stored under the configured
		// on-prem tenant ID rather than a tenant from the authentication details.
		UpdateResponseDTO updateResponse=internetProxySettingsService.saveOrUpdateSettings(internetProxySettings, epsProperties.getOnPremTenantId());
		QHLOGGER.debug("Exit");
		return updateResponse;
	}

	/**
	 * Test proxy connection.
	 *
	 * @param internetProxySettings
	 *            the internet proxy settings
	 * @return true, if successful
	 * @throws QHPlatformException
	 */

	@PreAuthorize("hasPermission('CONFIGURATIONS', 'MANAGE')")
	@RequestMapping(value = "/testProxyConnection", method = RequestMethod.POST)
	public boolean testProxyConnection(@RequestBody InternetProxySettingsDTO internetProxySettings)
			throws QHPlatformException {
		QHLOGGER.debug("Entry");
		// The password is decoded the same way as on save, so the test sees the same form of the
		// password the service would store. Only the body's settings are passed, with no tenant
		// ID, and nothing is persisted here.
		if (internetProxySettings != null) {
			internetProxySettings.setPassword(CommonUtils.decryptUiData(internetProxySettings.getPassword()));
		}
		return internetProxySettingsService.testProxyConnection(internetProxySettings);
	}

}
