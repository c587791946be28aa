/*
 * REST endpoints under /v1/ondemanddarsettings read, create and update on-demand DAR settings,
 * each handing off to OnDemandDarSettingsService. Read and update take the tenant id from the
 * authenticated session through EpsUserService. The global insert passes the fixed key "global"
 * instead. Reads need COMPUTER_STATUS READ permission and writes need COMPUTER_STATUS MANAGE. The
 * generic CRUD operations inherited from CrudController are overridden only to call the parent.
 */
package com.bratavio.epscloud.darsettings.controller;

import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.darsettings.model.OnDemandDarSettingsDTO;
import com.bratavio.epscloud.darsettings.service.OnDemandDarSettingsService;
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
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;
import springfox.documentation.swagger2.annotations.EnableSwagger2;

@CrossOrigin
@EnableSwagger2
@RestController
@RequestMapping("/v1/ondemanddarsettings")
public class OnDemandDarSettingsControllerV1<T extends OnDemandDarSettingsDTO> extends CrudController<OnDemandDarSettingsDTO> {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(OnDemandDarSettingsControllerV1.class); // NOPMD

	@Autowired // NOPMD
	private OnDemandDarSettingsService<OnDemandDarSettingsDTO> onDemandDarSettingsService;
	
	@Autowired // NOPMD
	private EpsUserService epsUserService;
	
	@PreAuthorize("hasPermission('COMPUTER_STATUS', 'READ')")
	@RequestMapping(value = "/get", method = RequestMethod.GET)
	public  OnDemandDarSettingsDTO getDarSettings(@RequestParam boolean isDefaultSettings) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// The tenant comes from the authenticated session rather than from any request header or
		// parameter.
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		return onDemandDarSettingsService.getDarSettings(isDefaultSettings,epsUserSession.getTenantId());
	}

	@PreAuthorize("hasPermission('COMPUTER_STATUS', 'MANAGE')")
	@RequestMapping(value = "/global", method = RequestMethod.POST)
	public SaveResponseDTO insertGlobalDarSettings(@RequestBody OnDemandDarSettingsDTO onDemandDarSettings) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// No session tenant is read here; the literal "global" goes where the other endpoints pass
		// a tenant id.
		return onDemandDarSettingsService.insertDarSettings(onDemandDarSettings,"global");
	}
	
	/**
	 * Update is mapped to POST at /update, not to PUT.
	 */
	@PreAuthorize("hasPermission('COMPUTER_STATUS', 'MANAGE')")
	@RequestMapping(value = "/update", method = RequestMethod.POST)
	public UpdateResponseDTO updateDarSettings(@RequestBody OnDemandDarSettingsDTO onDemandDarSettings) throws QHPlatformException {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		return onDemandDarSettingsService.updateDarSettings(onDemandDarSettings,epsUserSession.getTenantId());
	}
	
	@ApiIgnore
	@Override
	public SaveResponseDTO save(final OnDemandDarSettingsDTO dto) throws QHPlatformException {
		return super.save(dto);
	}

	@ApiIgnore
	@Override
	public OnDemandDarSettingsDTO get(final Serializable primaryKey) throws QHPlatformException {
		// The cast narrows the parent's result, so any other runtime type throws
		// ClassCastException.
		return (OnDemandDarSettingsDTO) super.get(primaryKey);
	}

	@ApiIgnore
	@Override
	public UpdateResponseDTO update(OnDemandDarSettingsDTO dto) throws QHPlatformException {
		return super.update(dto);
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
