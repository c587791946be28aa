/*
 * Serves tenant-scoped EDR settings over HTTP through a save endpoint, a read endpoint and a
 * connection test. Each endpoint takes the tenant ID from the caller's authentication details via
 * EpsUserService. Save and test first fetch the tenant from TenantOnBoardingEpsService and stop
 * when its status is not ACTIVE: save throws, while test returns a status map. Storage, lookup and
 * the connection check itself are all delegated to EDRSettingsService. A successful save is
 * followed by one activity-log entry, and the read endpoint replaces a missing record with a
 * default DTO instead of returning null.
 */
package com.bratavio.epscloud.onprem.settings.controller;

import com.bratavio.epscloud.activitylog.service.EpsActivityLogService;
import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.onprem.settings.model.EDRSettingsDTO;
import com.bratavio.epscloud.onprem.settings.service.EDRSettingsService;
import com.bratavio.epscloud.reports.ethscan.constant.EnumEthHashType;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.controller.CrudController;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.tenant.onboarding.constant.TenantStatus;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * REST APIs to configure EDR settings, get EDR settings and test EDR
 * Connection
 */

@CrossOrigin()
@RestController
@RequestMapping("/v1/edrsettings")

public class EDRSettingsController<T extends EDRSettingsDTO> extends CrudController<EDRSettingsDTO> {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(EDRSettingsController.class);

	@Autowired
	private EDRSettingsService<EDRSettingsDTO> edrSettingsService;

	@Autowired
	private EpsUserService epsUserService;

	@Autowired
	private EpsActivityLogService epsActivityLogService;
	
	/**
	 * Used only by the ACTIVE-status gate in save and testConnection; getSettings does not consult
	 * it.
	 */
	@Autowired
	private TenantOnBoardingEpsService tenantOnBoardingEpsService;

	
	/**
	 * API to save or update EDR settings
	 * 
	 * @param edrSettings
	 * @return response 
	 * @throws QHPlatformException 
	 */
	
	@PreAuthorize("hasPermission('CONFIGURATIONS', 'MANAGE')")
	@RequestMapping(value = "/save", method = RequestMethod.POST)
	public UpdateResponseDTO saveOrUpdateSettings(@RequestBody EDRSettingsDTO edrSettings) throws QHPlatformException {
		QHLOGGER.info("Entry");
		TenantDTO tenantDTO = tenantOnBoardingEpsService.getTenant(epsUserService.getAuthenticationDetails().getTenantId());
		// A null tenant passes this check, so the save still proceeds when the lookup finds
		// nothing; only a found tenant whose status is not ACTIVE is rejected.
		if (null != tenantDTO && TenantStatus.ACTIVE != tenantDTO.getTenantStatus()){
			QHLOGGER.error("Tenant status is not active");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_TENANT_IS_NOT_ACTIVE);
		}
		// The tenant ID is read again from the authentication details and the settings are stored
		// under it; an exception from the service propagates before the log entry below is
		// written.
		UpdateResponseDTO updateResponse = edrSettingsService.saveOrUpdateSettings(edrSettings, epsUserService.getAuthenticationDetails().getTenantId());
		// Runs only after the service call returns, so a failed save leaves no "updated" entry in
		// the activity log.
		epsActivityLogService.epsLog("lbl-configuration", "lbl-configuration-edr-settings-updated");
		QHLOGGER.info("Exit");
		return updateResponse;

	}
	
	/**
	 * API to get the EDR settings
	 * 
	 * @return EDR Settings
	 * @throws QHPlatformException 
	 */
	
	@PreAuthorize("hasPermission('CONFIGURATIONS', 'READ')")
	@RequestMapping(value = "/get", method = RequestMethod.GET)
	public EDRSettingsDTO getSettings() throws QHEPSException, QHPlatformException {
		QHLOGGER.info("Entry");
		EDRSettingsDTO edrSettings = edrSettingsService.getSettings(epsUserService.getAuthenticationDetails().getTenantId());
		// When nothing is stored for the tenant, the client gets a freshly built default with the
		// literal values shown and a hash-type list holding only MD5; this default is returned but
		// not saved.
		if (null == edrSettings) {
			edrSettings = new EDRSettingsDTO("6443","8443",(byte)1,(byte)1,Arrays.asList(EnumEthHashType.MD5.getEthHashType()),(byte)1,(byte)1);
		}
		return edrSettings;
	}
	
	/**
	 * API to test connection with EDR
	 * 
	 * @param edrSettings
	 * @return connection status map
	 * @throws QHPlatformException 
	 */
	
	@PreAuthorize("hasPermission('CONFIGURATIONS', 'MANAGE')")
	@RequestMapping(value = "/testConnection", method = RequestMethod.POST)
	public Map<String, Boolean> testConnection(@RequestBody EDRSettingsDTO edrSettings) throws QHPlatformException {
		QHLOGGER.info("Entry");
		Map<String,Boolean>responseMap = new HashMap<>();
		TenantDTO tenantDTO = tenantOnBoardingEpsService.getTenant(epsUserService.getAuthenticationDetails().getTenantId());
		// This is the same gate as in save, but instead of throwing it answers with a map holding
		// only "tenantStatus" = false, so the client still gets a normal response body; a null
		// tenant again falls through to the service.
		if (null != tenantDTO && TenantStatus.ACTIVE != tenantDTO.getTenantStatus()){
			QHLOGGER.error("Tenant status is not active");
			responseMap.put("tenantStatus", false);
			return responseMap;
		}
		// The settings under test come from the request body, not from storage, so unsaved values
		// can be tried, and no tenant ID is passed to the service.
		return edrSettingsService.testConnection(edrSettings);	
	}

}
