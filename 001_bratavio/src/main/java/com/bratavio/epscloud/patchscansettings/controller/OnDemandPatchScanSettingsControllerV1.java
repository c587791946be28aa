/*
 * Exposes REST endpoints under /v1/ondemandpatchscansettings for reading and updating on-demand
 * patch scan settings, either for the caller's tenant or for a shared global record. Tenant
 * endpoints take the tenant id from EpsUserService's authentication details, while global
 * endpoints pass the literal key "global" instead. Reads require COMPUTER_STATUS READ permission
 * and updates require COMPUTER_STATUS MANAGE. The generic CRUD operations inherited from
 * CrudController are overridden only to delegate to super and to be hidden from the API
 * documentation.
 */
package com.bratavio.epscloud.patchscansettings.controller;

import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.patchscansettings.model.OnDemandPatchScanSettingsDTO;
import com.bratavio.epscloud.patchscansettings.service.OnDemandPatchScanSettingsService;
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
@RequestMapping(value = "/v1/ondemandpatchscansettings")
public class OnDemandPatchScanSettingsControllerV1<T extends OnDemandPatchScanSettingsDTO>
		extends CrudController<OnDemandPatchScanSettingsDTO> {

	@Autowired
	private OnDemandPatchScanSettingsService<OnDemandPatchScanSettingsDTO> onDemandPatchScanSettingsService;

	@Autowired
	private EpsUserService epsUserService;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(OnDemandPatchScanSettingsControllerV1.class);

	/**
	 * Get Patch Scan Setting For the logged in Tenant
	 * 
	 * @return OnDemandPatchScanSettingsDTO
	 * @throws QHPlatformException
	 */
	@PreAuthorize("hasPermission('COMPUTER_STATUS', 'READ')")
	@RequestMapping(value = "/get", method = RequestMethod.GET)
	public OnDemandPatchScanSettingsDTO getPatchScanSettings() throws QHPlatformException {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		// false marks a tenant-level lookup, and the tenant id comes from the authenticated
		// session rather than from the request.
		return onDemandPatchScanSettingsService.getPatchScanSettings(false, epsUserSession.getTenantId());
	}

	/**
	 * Update Patch Scan Setting For the Logged in Tenant
	 * 
	 * @param patchscanSettings
	 * @return UpdateResponseDTO
	 * @throws QHPlatformException
	 */
	@PreAuthorize("hasPermission('COMPUTER_STATUS', 'MANAGE')")
	@RequestMapping(value = "/update", method = RequestMethod.POST)
	public UpdateResponseDTO updatePatchScanSettings(@RequestBody OnDemandPatchScanSettingsDTO patchscanSettings)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		// The target tenant is taken from the session and passed to the service separately from
		// the request body.
		return onDemandPatchScanSettingsService.updatePatchScanSettings(epsUserSession.getTenantId(),
				patchscanSettings);
	}

	/**
	 * Get Global Patch Scan Setting
	 * 
	 * @return OnDemandPatchScanSettingsDTO
	 * @throws QHPlatformException
	 */
	@PreAuthorize("hasPermission('COMPUTER_STATUS', 'READ')")
	@RequestMapping(value = "/global", method = RequestMethod.GET)
	public OnDemandPatchScanSettingsDTO getGlobalPatchScanSettings() throws QHPlatformException {
		QHLOGGER.info("Entry");
		// true selects the global lookup, and "global" is passed in the tenant-id position, the
		// same key updateGlobalPatchScanSettings writes with.
		return onDemandPatchScanSettingsService.getPatchScanSettings(true, "global");
	}

	/**
	 * Update the Existing Global Patch Scan Settings
	 * 
	 * @param patchscanSettings
	 * @return UpdateResponseDTO
	 * @throws QHPlatformException
	 */
	@PreAuthorize("hasPermission('COMPUTER_STATUS', 'MANAGE')")
	@RequestMapping(value = "/global", method = RequestMethod.POST)
	public UpdateResponseDTO updateGlobalPatchScanSettings(@RequestBody OnDemandPatchScanSettingsDTO patchscanSettings)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Unlike the tenant update, no session lookup happens here; the literal "global" is passed
		// as the tenant id, matching the key getGlobalPatchScanSettings reads.
		return onDemandPatchScanSettingsService.updatePatchScanSettings("global", patchscanSettings);
	}

	@Override
	@ApiIgnore
	public OnDemandPatchScanSettingsDTO get(Serializable primaryKey) throws QHPlatformException {
		return super.get(primaryKey);
	}

	@Override
	@ApiIgnore
	public UpdateResponseDTO update(OnDemandPatchScanSettingsDTO dto) throws QHPlatformException {
		return super.update(dto);
	}

	@Override
	@ApiIgnore
	public SaveResponseDTO save(OnDemandPatchScanSettingsDTO dto) throws QHPlatformException {
		return super.save(dto);
	}

	/**
	 * Both delete overloads likewise only delegate to the base controller, so their behavior is
	 * whatever CrudController defines.
	 */
	@Override
	@ApiIgnore
	public void delete(Serializable primaryKey) throws QHPlatformException {
		super.delete(primaryKey);
	}

	@Override
	@ApiIgnore
	public ListDTO get() throws QHPlatformException {
		return super.get();
	}

	@Override
	@ApiIgnore
	public void delete(CustomCriteria criteria) throws QHPlatformException {
		super.delete(criteria);
	}

}
