/*
 * Exposes REST endpoints for reading and replacing the on-demand tuneup settings, either for the
 * caller's tenant or for the shared record stored under the tenant id "global". Tenant endpoints
 * take the tenant id from the authenticated session, and global endpoints pass the literal
 * "global". Every call goes straight to the service, which merges global values into tenant reads.
 * The inherited CRUD operations are overridden only to hide them from the generated API
 * documentation, and they still delegate unchanged to the superclass.
 */
package com.bratavio.epscloud.tuneupsettings.controller;

import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.tuneupsettings.model.OnDemandTuneupSettingsDTO;
import com.bratavio.epscloud.tuneupsettings.service.OnDemandTuneupSettingsService;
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
@RequestMapping(value = { "/v1/ondemandtuneupsettings" })
public class OnDemandTuneupSettingsControllerV1<T extends OnDemandTuneupSettingsDTO>
		extends CrudController<OnDemandTuneupSettingsDTO> {

	@Autowired
	private OnDemandTuneupSettingsService<OnDemandTuneupSettingsDTO> onDemandTuneupSettingsService;
	
	@Autowired
	private EpsUserService epsUserService;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(OnDemandTuneupSettingsControllerV1.class);

	// Reading needs only READ on COMPUTER_STATUS, while both update endpoints require MANAGE.
	@PreAuthorize("hasPermission('COMPUTER_STATUS', 'READ')")
	@RequestMapping(value = "/get", method = RequestMethod.GET)
	public OnDemandTuneupSettingsDTO getTuneupSettings() throws QHEPSException {
		QHLOGGER.info("Entry");
		// The tenant comes only from the session, so a request body or parameter cannot point this
		// endpoint at another tenant.
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		// Passing false makes the service fill fields the tenant record leaves out with values
		// from the global record.
		return onDemandTuneupSettingsService.getTuneupSettings(epsUserSession.getTenantId(), false);
	}

	@PreAuthorize("hasPermission('COMPUTER_STATUS', 'MANAGE')")
	@RequestMapping(value = "/update", method = RequestMethod.POST)
	public UpdateResponseDTO updateTuneupSettings(@RequestBody OnDemandTuneupSettingsDTO tuneupSettings)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		return onDemandTuneupSettingsService.updateTuneupSettings(epsUserSession.getTenantId(), tuneupSettings);
	}

	@PreAuthorize("hasPermission('COMPUTER_STATUS', 'READ')")
	@RequestMapping(value = "/global", method = RequestMethod.GET)
	public OnDemandTuneupSettingsDTO getGlobalTuneupSettings() throws QHEPSException {
		QHLOGGER.info("Entry");
		// Passing true skips the merge, so the global record is returned exactly as stored, or a
		// no-record error is thrown if it does not exist.
		return onDemandTuneupSettingsService.getTuneupSettings("global", true);
	}

	@PreAuthorize("hasPermission('COMPUTER_STATUS', 'MANAGE')")
	@RequestMapping(value = "/global", method = RequestMethod.POST)
	public UpdateResponseDTO updateGlobalTuneupSettings(@RequestBody OnDemandTuneupSettingsDTO tuneupSettings)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Goes through the same path as a tenant update, so the global record also gets validation
		// and keeps its stored id and creation timestamp.
		return onDemandTuneupSettingsService.updateTuneupSettings("global", tuneupSettings);

	}

	// Not applicable API's for the OnDemandTuneupSettings collection
	@ApiIgnore
	@Override
	public void delete(Serializable primaryKey) throws QHPlatformException {
		super.delete(primaryKey);
	}

	// Like the other overrides here, this adds no logic and only keeps the inherited endpoint out
	// of the Springfox docs.
	@ApiIgnore
	@Override
	public OnDemandTuneupSettingsDTO get(Serializable primaryKey) throws QHPlatformException {
		return super.get(primaryKey);
	}

	@ApiIgnore
	@Override
	public UpdateResponseDTO update(OnDemandTuneupSettingsDTO dto) throws QHPlatformException {
		return super.update(dto);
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

	@ApiIgnore
	@Override
	public SaveResponseDTO save(OnDemandTuneupSettingsDTO dto)
			throws QHPlatformException {
		return super.save(dto);
	}

}
