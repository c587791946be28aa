/*
 * Exposes REST endpoints under /v1/licenceinfo that read and write the licence record of the
 * caller's tenant. Each custom handler asks EpsUserService for the current authentication details,
 * takes the tenant id from them and passes it to LicenceInfoService, which does the work and
 * builds the response. Three handlers carry ADMIN_LICENSE permission checks, MANAGE for the write
 * and READ for the reads. The inherited CRUD operations are overridden only to hide them from the
 * generated API documentation, while still delegating to CrudController.
 */
package com.bratavio.epscloud.licenceinfo.controller;

import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.licenceinfo.model.LicenceInfoDTO;
import com.bratavio.epscloud.licenceinfo.service.LicenceInfoService;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.controller.CrudController;
import com.bratavio.platform.core.dto.ListDTO;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.dto.criteria.CustomCriteria;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.Serializable;
import java.text.ParseException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

@RestController
@CrossOrigin
@RequestMapping("/v1/licenceinfo")
public class LicenceInfoController extends CrudController<LicenceInfoDTO>{
	
	@Autowired
	private LicenceInfoService licenceInfoService;
	
	@Autowired
	private EpsUserService epsUserService;
	
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(LicenceInfoController.class);
	
	/**
	 * The tenant id is taken from the session, not from the posted DTO; the DTO and that id go
	 * together to the service, whose UpdateResponseDTO is returned as is.
	 */
	@PreAuthorize("hasPermission('ADMIN_LICENSE', 'MANAGE')")
	@RequestMapping(value = "/save-update", method = RequestMethod.POST)
	public UpdateResponseDTO saveLicenceInfo(@RequestBody LicenceInfoDTO licenceInfo) throws QHPlatformException {
		QHLOGGER.info("Entry");
		//Acquiring the authentication details
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		return licenceInfoService.saveLicenceInfo(licenceInfo, epsUserSession.getTenantId());
	}
	
	@PreAuthorize("hasPermission('ADMIN_LICENSE', 'READ')")
	@RequestMapping(value = "/get", method = RequestMethod.GET)
	public LicenceInfoDTO getLicenceInfo() throws QHPlatformException {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		return licenceInfoService.getLicenceInfo(epsUserSession.getTenantId());
	}
	
	@PreAuthorize("hasPermission('ADMIN_LICENSE', 'READ')")
	@RequestMapping(value="/gettenantid" , method = RequestMethod.GET)
	public String[] getTenantId() throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Wrapped in a one-element array so the response body is a JSON array holding the tenant
		// id rather than a bare string.
		return new String[]{epsUserService.getAuthenticationDetails().getTenantId()};
	}
	
	@RequestMapping(value="/getepsfeatures" , method = RequestMethod.GET)
	public LicenceInfoDTO  getEpsFeatures() throws QHPlatformException, ParseException {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		return licenceInfoService.getEpsFeatures(epsUserSession.getTenantId());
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
	
	@Override
	@ApiIgnore
	public void delete(Serializable primaryKey) throws QHPlatformException {
		super.delete(primaryKey);
	}
	
	@Override
	@ApiIgnore
	public LicenceInfoDTO get(Serializable primaryKey) throws QHPlatformException {
		return super.get(primaryKey);
	}
	
	@Override
	@ApiIgnore
	public SaveResponseDTO save(LicenceInfoDTO dto) throws QHPlatformException {
		return super.save(dto);
	}
	
	@Override
	@ApiIgnore
	public UpdateResponseDTO update(LicenceInfoDTO dto) throws QHPlatformException {
		return super.update(dto);
	}

}
