/*
 * Serves REST endpoints under /v1/ondemandscansettings that read and write on-demand scan
 * settings, either for the caller's tenant or for one shared record keyed "global". Each endpoint
 * hands the work to OnDemandScanSettingsService. The tenant endpoints take the tenant id from the
 * authentication details of the current user. The global endpoints pass the literal "global"
 * instead. Reads need READ permission on COMPUTER_STATUS and writes need MANAGE. The inherited
 * CRUD methods are overridden only to call super.
 */
package com.bratavio.epscloud.scansettings.controller;

import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.scansettings.model.OnDemandScanSettingsDTO;
import com.bratavio.epscloud.scansettings.service.OnDemandScanSettingsService;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.controller.CrudController;
import com.bratavio.platform.core.dto.ListDTO;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.dto.criteria.CustomCriteria;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.Serializable;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

@CrossOrigin
@RestController
@RequestMapping("/v1/ondemandscansettings")
public class OnDemandScanSettingsControllerV1<T extends OnDemandScanSettingsDTO>
		extends CrudController<OnDemandScanSettingsDTO> {

	@Autowired
	private OnDemandScanSettingsService<OnDemandScanSettingsDTO> onDemandScanSettingsService;
	@Autowired
	private EpsUserService epsUserService;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(OnDemandScanSettingsControllerV1.class);

	/**
	 * Reads the settings of the caller's own tenant; READ on COMPUTER_STATUS is enough here, while
	 * both update endpoints require MANAGE.
	 */
	@PreAuthorize("hasPermission('COMPUTER_STATUS', 'READ')")
	@RequestMapping(value = "/get", method = RequestMethod.GET)
	public OnDemandScanSettingsDTO getScanSettings() throws QHPlatformException {

		QHLOGGER.info("Entry");
		// The tenant comes from the authenticated session and the method takes no parameters, so
		// this endpoint can only reach the caller's own tenant.
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();

		// The flag is false on this path; only getGlobalScanSettings passes true, and it pairs
		// true with the "global" key.
		return onDemandScanSettingsService.getScanSettings(false, epsUserSession.getTenantId());
	}

	@PreAuthorize("hasPermission('COMPUTER_STATUS', 'MANAGE')")
	@RequestMapping(value = "/update", method = RequestMethod.POST)
	public UpdateResponseDTO updateScanSettings(@RequestBody OnDemandScanSettingsDTO scanSettings)
			throws QHPlatformException {

		QHLOGGER.info("Entry");
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		// Whatever the body holds, the tenant key given to the service is the session's tenant id,
		// and the service's response goes back to the client as is.
		return onDemandScanSettingsService.updateScanSettings(epsUserSession.getTenantId(), scanSettings);
	}

	@PreAuthorize("hasPermission('COMPUTER_STATUS', 'READ')")
	@RequestMapping(value = "/global", method = RequestMethod.GET)
	public OnDemandScanSettingsDTO getGlobalScanSettings() throws QHPlatformException {

		QHLOGGER.info("Entry");
		// The fixed key "global" takes the place of a tenant id; it must match the key in
		// updateGlobalScanSettings so this read sees what that write stored.
		return onDemandScanSettingsService.getScanSettings(true, "global");
	}

	/**
	 * Shares its path with getGlobalScanSettings, and Spring tells the two apart only by HTTP
	 * method, GET versus POST.
	 */
	@PreAuthorize("hasPermission('COMPUTER_STATUS', 'MANAGE')")
	@RequestMapping(value = "/global", method = RequestMethod.POST)
	public UpdateResponseDTO updateGlobalScanSettings(@RequestBody OnDemandScanSettingsDTO scanSettings)
			throws QHPlatformException {

		QHLOGGER.info("Entry");
		return onDemandScanSettingsService.updateScanSettings("global", scanSettings);
	}

	@ApiIgnore
	@Override
	public OnDemandScanSettingsDTO get(Serializable primaryKey)
			throws QHPlatformException {

		return super.get(primaryKey);
	}

	@ApiIgnore
	@Override
	public UpdateResponseDTO update(OnDemandScanSettingsDTO settings) throws QHPlatformException {

		return super.update(settings);
	}

	@ApiIgnore
	@Override
	public SaveResponseDTO save(OnDemandScanSettingsDTO settings) throws QHPlatformException {

		return super.save(settings);
	}

	@ApiIgnore
	@Override
	public void delete(Serializable primaryKey) throws QHPlatformException {

		super.delete(primaryKey);
	}

	@ApiIgnore
	@Override
	public ListDTO get() throws QHPlatformException {

		return super.get();
	}

	@ApiIgnore
	@Override
	public void delete(CustomCriteria criteria) throws QHPlatformException {

		super.delete(criteria);
	}
}
