/*
 * Serves the tenant's extension settings over REST at /v1/config/seqriteextensionsettings. Both
 * endpoints take the tenant id from the authenticated user and delegate to the settings service.
 * The GET returns the stored record. The POST saves the posted flags and then writes one
 * configuration activity-log entry. That entry's message key depends on the saved combination of
 * the install (ise) and protect (pse) flags.
 */
package com.bratavio.epscloud.configuration.seqriteextensionsettings.controller;

import com.bratavio.epscloud.activitylog.service.EpsActivityLogService;
import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.configuration.seqriteextensionsettings.model.SeqriteExtensionSettingsDTO;
import com.bratavio.epscloud.configuration.seqriteextensionsettings.service.SeqriteExtensionSettingsService;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.controller.CrudController;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.swagger2.annotations.EnableSwagger2;

/**
 * # seqriteextensionsettings Controller
 **/
@CrossOrigin
@EnableSwagger2
@RestController
@RequestMapping(value = "/v1/config/seqriteextensionsettings")
public class SeqriteExtensionSettingsControllerV1 extends CrudController<SeqriteExtensionSettingsDTO> {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(SeqriteExtensionSettingsControllerV1.class);

	@Autowired
	private EpsUserService epsUserService;

	@Autowired
	SeqriteExtensionSettingsService<SeqriteExtensionSettingsDTO> seqriteExtensionSettingsService;

	@Autowired
	private EpsActivityLogService epsActivityLogService;

	/**
	 * Returns the tenant's stored record. If none exists yet, the service first creates a record
	 * with both flags at 0, so this never answers with an empty body.
	 */
	@RequestMapping(value = "/getsetting", method = { RequestMethod.GET })
	public SeqriteExtensionSettingsDTO getSetting() throws QHEPSException {
		QHLOGGER.info("Entry");

		return seqriteExtensionSettingsService.getSeqriteExtensionSetting(epsUserService.getAuthenticationDetails().getTenantId());
	}

	@RequestMapping(value = "/savesetting", method = { RequestMethod.POST })
	public SeqriteExtensionSettingsDTO savesetting(@RequestBody SeqriteExtensionSettingsDTO seqriteExtensionSettings)
			throws QHEPSException, QHPlatformException {
		QHLOGGER.info("Entry");

		// The message key below is chosen from the record the service returns, not from the
		// request body, so it reflects the values actually stored.
		final SeqriteExtensionSettingsDTO seqriteExtensionSettingsSaved = seqriteExtensionSettingsService
				.saveSeqriteExtensionSetting(epsUserService.getAuthenticationDetails().getTenantId(), seqriteExtensionSettings);

		// This key stays in place for ise=0 with pse=0, and for any value other than 0 or 1. For
		// example, ise=1 with pse=0 falls to the second branch and logs the
		// auto-terminate-without-protect key.
		String messageKey = "lbl-manually-restart-without-protect-wac-ext-setting-updation";
		// ISE = 0
		// PSE = 1
		if (0==(int)seqriteExtensionSettingsSaved.getInstallSeqriteExtension() && 1==(int)seqriteExtensionSettingsSaved.getProtectSeqriteExtension()) {
			messageKey = "lbl-manually-restart-with-protect-wac-ext-setting-updation";
		} else //ISE=1  PSE=0
			if (1==(int)seqriteExtensionSettingsSaved.getInstallSeqriteExtension() && 0==(int)seqriteExtensionSettingsSaved.getProtectSeqriteExtension()) {
			messageKey = "lbl-auto-terminate-without-protect-wac-ext-setting-updation";
		} else //ISE=1 PSE=1
			if (1==(int)seqriteExtensionSettingsSaved.getInstallSeqriteExtension() && 1==(int)seqriteExtensionSettingsSaved.getProtectSeqriteExtension()) {
			messageKey = "lbl-auto-terminate-with-protect-wac-ext-setting-updation";
		}

		// Runs only after a successful save: any exception from the service leaves no activity-log
		// entry.
		epsActivityLogService.epsLog("lbl-configuration", messageKey);


		return seqriteExtensionSettingsSaved;
	}
}
