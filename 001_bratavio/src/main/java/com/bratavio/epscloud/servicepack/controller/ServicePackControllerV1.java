/*
 * Exposes service pack operations as REST endpoints under /v1/servicepack. Each custom endpoint
 * logs entry and passes straight on to ServicePackService. The generic CRUD endpoints inherited
 * from CrudController are overridden only to tag them @ApiIgnore, so springfox leaves them out of
 * the generated API docs. Each override calls the parent method with the same arguments.
 */
package com.bratavio.epscloud.servicepack.controller;

import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.servicepack.model.ServicePackDTO;
import com.bratavio.epscloud.servicepack.service.ServicePackService;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.controller.CrudController;
import com.bratavio.platform.core.dto.ListDTO;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.dto.criteria.CustomCriteria;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

@CrossOrigin
@RestController
@RequestMapping("/v1/servicepack")
public class ServicePackControllerV1 extends CrudController<ServicePackDTO> {

	/**
	 * Every custom endpoint below delegates to this service; the controller itself adds only entry
	 * logging.
	 */
	@Autowired
	ServicePackService<ServicePackDTO> servicePackService;

	@Autowired
	private EpsUserService epsUserService;

	public static final QHLogger		QHLOGGER	= QHLoggerFactory.getLogger(ServicePackControllerV1.class);

	/**
	 * Responds with the service's long result as the body, rather than with a SaveResponseDTO.
	 */
	@RequestMapping(value = "/save", method = RequestMethod.POST)
	public long saveServicePack(@RequestBody ServicePackDTO servicePack) throws QHPlatformException {
		QHLOGGER.info("Entry");
		return servicePackService.saveServicePack(servicePack);
	}

	@RequestMapping(value = "/get", method = RequestMethod.GET)
	public List<ServicePackDTO> getAllServicePacks() throws QHPlatformException {
		QHLOGGER.info("Entry");
		return servicePackService.getAllServicePacks();
	}

	/**
	 * Takes no id or criteria; the service is asked to delete every service pack.
	 */
	@RequestMapping(value = "/deleteall", method = RequestMethod.DELETE)
	public void deleteAllServicePacks() throws QHPlatformException {
		QHLOGGER.info("Entry");
		servicePackService.deleteAllServicePacks();
	}

	/**
	 * The raw path segment is handed on as the Serializable id, and the service decides how it is
	 * matched.
	 */
	@RequestMapping(value = "/delete/{id}", method = RequestMethod.DELETE)
	public void deleteServicePack(@PathVariable("id") Serializable servicePackId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		servicePackService.deleteServicePack(servicePackId);
	}

	/**
	 * Always asks for the "global" tenant's version info, whatever the caller's tenant.
	 */
	@RequestMapping(value = "/getVersionInfo", method = RequestMethod.GET)
	public Map<String, String> getServerSPVersion() throws QHPlatformException {
		QHLOGGER.info("Entry");
		return servicePackService.getVersionInfo("global");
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

	/**
	 * Returns the parent's ListDTO, unlike getAllServicePacks, which returns a plain list from the
	 * service.
	 */
	@Override
	@ApiIgnore
	public ListDTO get() throws QHPlatformException {
		return super.get();
	}

	@Override
	@ApiIgnore
	public ServicePackDTO get(Serializable primaryKey) throws QHPlatformException {
		return super.get(primaryKey);
	}

	/**
	 * The parent's save returns a SaveResponseDTO, whereas saveServicePack returns a bare count.
	 */
	@Override
	@ApiIgnore
	public SaveResponseDTO save(ServicePackDTO dto) throws QHPlatformException {
		return super.save(dto);
	}

	@Override
	@ApiIgnore
	public UpdateResponseDTO update(ServicePackDTO dto) throws QHPlatformException {
		return super.update(dto);
	}
}
