/*
 * Serves the SIEM integration endpoints for reading a tenant's SIEM settings, saving them, and
 * testing a connection to a SIEM server. For reads and saves, the controller first takes the
 * tenant id from the authenticated user's details and passes it to the settings service, which
 * scopes storage access to that tenant. The connection test uses only the posted host and port and
 * needs no tenant. Reading needs the READ permission on ADMIN_SIEM_INTEGRATION, while saving and
 * testing need MANAGE.
 */
package com.bratavio.epscloud.admin.siemintegration.controller;

import com.bratavio.epscloud.activitylog.service.EpsActivityLogService;
import com.bratavio.epscloud.admin.siemintegration.model.SiemSettingsDTO;
import com.bratavio.epscloud.admin.siemintegration.service.SiemSettingService;
import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.controller.CrudController;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.swagger2.annotations.EnableSwagger2;

/* Controller for SIEM Integration setting  */

@CrossOrigin
@EnableSwagger2
@RestController
@RequestMapping("/v1/siemintegration")
public class SiemSettingsControllerV1<T extends SiemSettingsDTO> extends CrudController<SiemSettingsDTO> {

	/*
	 * Service object for SIEM Integration settings
	 */
	@Autowired
	private SiemSettingService<SiemSettingsDTO> siemSettingsService;

	/*
	 * Service object for EPS User data
	 */
	@Autowired
	private EpsUserService epsUserService;

	/**
	 * Writes the activity entry after a save and is never called on the read or test paths.
	 */
	@Autowired
	private EpsActivityLogService epsActivityLogService;

	/*
	 * BrataVio Logger object for logging request and response
	 */
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(SiemSettingsControllerV1.class);

	/**
	 * This method will update SIEM Integration Settings for the tenant of the
	 * logged in user and write an activity log entry.
	 * 
	 * @param siemSettings Request Object will be of type SIEM Integration DTO
	 * @return Instance of save response
	 * @throws QHPlatformException
	 */
	/*
	 * @desc HTTP API to update SIEM Integration settings
	 * 
	 * @param HTTP post request in JSON format containing SIEM Integration settings
	 * details
	 * 
	 * @http API (/v1/siemintegration/update)
	 * 
	 * @HttpMethod: POST
	 * 
	 * @return success response
	 */
	@PreAuthorize("hasPermission('ADMIN_SIEM_INTEGRATION', 'MANAGE')")
	@RequestMapping(value = "/update", method = RequestMethod.POST)
	public SaveResponseDTO saveSiemIntegrationSettings(@RequestBody SiemSettingsDTO siemSettings)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		// The tenant id handed to the service comes from the session, not from the request body.
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		SaveResponseDTO saveResponseDTO = siemSettingsService.saveSiemSettings(siemSettings,
				epsUserSession.getTenantId());
		// The label is computed only after the save returns, so a save that throws leaves no
		// activity entry; the label depends only on the posted enable flag and event set.
		String siemSettingActivityLogMessage = siemSettingsService.getActivityLoglblforSiemSettings(siemSettings);
		// Null, empty or whitespace-only labels skip logging; for example, an enable flag other
		// than 0 or 1 yields null and no entry is written.
		if (StringUtils.isNotEmpty(siemSettingActivityLogMessage)
				&& StringUtils.isNotBlank(siemSettingActivityLogMessage))
			epsActivityLogService.epsLog("lbl-siem-integration", siemSettingActivityLogMessage);
		QHLOGGER.info("Exit");
		return saveResponseDTO;
	}

	/**
	 * This method will be used to fetch SIEM Integration settings
	 * 
	 *
	 * @return Instance of SIEM Integration Settings DTO
	 * @throws QHPlatformException
	 */
	/*
	 * @desc HTTP API to get SIEM Integration settings
	 * 
	 * @http API (/v1/siemintegration/get)
	 * 
	 * @HttpMethod: GET
	 * 
	 * @return SIEM Settings details
	 */
	@PreAuthorize("hasPermission('ADMIN_SIEM_INTEGRATION', 'READ')")
	@RequestMapping(value = "/get", method = RequestMethod.GET)
	public SiemSettingsDTO getSiemIntegrationSettings() throws QHPlatformException {

		QHLOGGER.info("Entry");
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		// If the tenant has no record yet, the service first copies the global defaults in, so a
		// tenant's first read also creates its stored settings.
		SiemSettingsDTO siemSettingsDTO = siemSettingsService.getSiemIntegrationSettings(epsUserSession.getTenantId());
		QHLOGGER.info("Exit");

		return siemSettingsDTO;
	}

	/**
	 * This method will test the connection to the SIEM server
	 * 
	 * @param siemSettings it will be an instance of {@link SiemSettingsDTO}
	 * @return true if the SIEM server could be reached, false otherwise
	 * @throws QHPlatformException
	 */
	/*
	 * @desc HTTP API to test the connection to the SIEM server
	 * 
	 * @param HTTP post request in JSON format containing SIEM server details
	 * 
	 * @http API (/v1/siemintegration/testconnection)
	 * 
	 * @HttpMethod: POST
	 * 
	 * @return true/false reachable or not
	 */
	@PreAuthorize("hasPermission('ADMIN_SIEM_INTEGRATION', 'MANAGE')")
	@RequestMapping(value = "/testconnection", method = RequestMethod.POST)
	public boolean testSiemServerConnection(@RequestBody SiemSettingsDTO siemSettings) throws QHPlatformException {

		QHLOGGER.info("Entry");

		// The posted settings are used only for a test send and are never saved; a failed send
		// comes back as false rather than as an error.
		boolean result = siemSettingsService.testSiemServerConnection(siemSettings);

		QHLOGGER.info("Exit");

		return result;
	}

}
