/*
 * Exposes user preferences over HTTP under /v1/userpref, with a GET that reads one user's record
 * and a PUT that stores one. Both handlers first take the tenant from the caller's authentication
 * details before reaching the service. The read passes the tenant to the service's getByUserId,
 * while the save sets it on RequestInfoHolder directly. The save path rejects a null body, logs
 * the body and runs the validation provider over it, and only then hands it to the service.
 */
package com.bratavio.epscloud.epsuserpreferences.controller;

import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.epsuserpreferences.model.EpsUserPreferencesDTO;
import com.bratavio.epscloud.epsuserpreferences.service.EpsUserPreferencesService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.controller.CrudController;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.validator.exception.QHValidationException;
import com.bratavio.platform.validator.provider.ValidationProvider;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@CrossOrigin
@RestController
@RequestMapping("/v1/userpref")
public class EpsUserPreferencesControllerV1 extends CrudController<EpsUserPreferencesDTO>{

	@Autowired
	private EpsUserPreferencesService<EpsUserPreferencesDTO> userPreferencesService;
	
	@Autowired
	private ValidationProvider validationProvider;
	
	@Autowired
	private EpsUserService epsUserService;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(EpsUserPreferencesControllerV1.class);
	
	
	/**
	 * Requires READ on MANAGE_USER and returns whatever the service finds for the id within the
	 * caller's tenant, which is null when no record matches.
	 */
	@PreAuthorize("hasPermission('MANAGE_USER', 'READ')")
	@RequestMapping(value = "/getByUserId/{userId}", method = RequestMethod.GET)
	public EpsUserPreferencesDTO getUserPreferenceByUserId(@PathVariable("userId") String userId) throws QHEPSException {	
		QHLOGGER.info("Entry");
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		EpsUserPreferencesDTO userPreference = null;
		userPreference = userPreferencesService.getByUserId(userId, epsUserSession.getTenantId());	
		return userPreference;
	}
	
	@Override
	@PreAuthorize("hasPermission('MANAGE_USER', 'MANAGE')")
	@RequestMapping(method = RequestMethod.PUT)
	public SaveResponseDTO save(@RequestBody EpsUserPreferencesDTO userPreferences)
			throws QHPlatformException, QHEPSException {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		// Set before validation and the service call so the save runs with the caller's tenant,
		// since the model itself carries no tenant field.
		RequestInfoHolder.setTenantId(epsUserSession.getTenantId());
		// A null body ends in an invalid-input error instead of reaching the validator or the log
		// line that calls toString on it.
		if (null == userPreferences) {
			QHLOGGER.error("UserPreferenceDTO is empty");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		QHLOGGER.info(userPreferences.toString());
		// A validation exception thrown here stops the request before anything is saved.
		validateDTO(userPreferences);
		return userPreferencesService.save(userPreferences);
	}
	
	/**
	 * Passes the whole model to the validation provider; any QHValidationException or
	 * QHEPSException it throws propagates out of save unchanged.
	 */
	private void validateDTO(EpsUserPreferencesDTO userPreferences) throws QHValidationException, QHEPSException {
		QHLOGGER.debug("Entry");
		validationProvider.validate(userPreferences);
	}
}
