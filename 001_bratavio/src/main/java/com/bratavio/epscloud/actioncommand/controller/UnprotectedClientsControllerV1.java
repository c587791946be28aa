/*
 * Exposes REST endpoints for records of unprotected client machines: saving a batch, listing them
 * page by page, counting them and removing older ones. Each endpoint reads the tenant ID from the
 * authenticated session and passes it, with the request data, to UnprotectedClientsService,
 * returning that service's result unchanged. Writes require the DASHBOARD MANAGE permission and
 * reads DASHBOARD READ. The inherited CRUD operations only delegate to CrudController and are
 * hidden from API docs.
 */
package com.bratavio.epscloud.actioncommand.controller;

import com.bratavio.epscloud.actioncommand.model.MachineInfoDTO;
import com.bratavio.epscloud.actioncommand.model.UnprotectedClientsDTO;
import com.bratavio.epscloud.actioncommand.service.UnprotectedClientsService;
import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.controller.CrudController;
import com.bratavio.platform.core.dto.ListDTO;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.dto.criteria.CustomCriteria;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

@RestController
@RequestMapping(value = "/v1/unprotectedclients")
public class UnprotectedClientsControllerV1<T extends MachineInfoDTO> extends CrudController<MachineInfoDTO> {

	@Autowired
	private UnprotectedClientsService<MachineInfoDTO> unprotectedClientsService;

	@Autowired
	private EpsUserService epsUserService;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(UnprotectedClientsControllerV1.class);

	/**
	 * Saves or updates the whole posted batch for the caller's tenant and returns the service's
	 * int result as is; the DTO's toString output is logged first.
	 */
	@PreAuthorize("hasPermission('DASHBOARD', 'MANAGE')")
	@RequestMapping(value = "/save-update", method = RequestMethod.POST)
	public int saveUnprotectedClients(@RequestBody UnprotectedClientsDTO unprotectedClients)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		QHLOGGER.info("UnprotectedClients: " + unprotectedClients.toString());
		// The cast requires the session details to be EpsAuthDetails; any other type throws
		// ClassCastException before the service is called.
		EpsAuthDetails epsUserSession = (EpsAuthDetails) epsUserService.getAuthenticationDetails();
		return unprotectedClientsService.saveUnprotectedClients(unprotectedClients, epsUserSession.getTenantId());
	}

	@PreAuthorize("hasPermission('DASHBOARD', 'READ')")
	@RequestMapping(value = "/", method = RequestMethod.GET)
	public List<MachineInfoDTO> getUnprotectedClients(PagableSortable pagableSortable) throws QHEPSException {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsUserSession = (EpsAuthDetails) epsUserService.getAuthenticationDetails();
		return unprotectedClientsService.getMachineInfoList(pagableSortable, epsUserSession.getTenantId());
	}

	@PreAuthorize("hasPermission('DASHBOARD', 'READ')")
	@RequestMapping(value = "/getcount", method = RequestMethod.GET)
	public long getUnprotectedClientCount() throws QHEPSException {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsUserSession = (EpsAuthDetails) epsUserService.getAuthenticationDetails();
		return unprotectedClientsService.getMachineInfoCount(epsUserSession.getTenantId());
	}

	
	@PreAuthorize("hasPermission('DASHBOARD', 'MANAGE')")
	@RequestMapping(value = "/remove", method = RequestMethod.DELETE)
	public long deleteOlderUnprotectedClients(@RequestParam int days) throws QHEPSException {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsUserSession = (EpsAuthDetails) epsUserService.getAuthenticationDetails();
		return unprotectedClientsService.deleteOlderUnprotectedClients(days, epsUserSession.getTenantId());
	}

	/**
	 * Pass-through overrides of the base CRUD operations; ApiIgnore hides them from generated API
	 * docs while the behaviour stays that of CrudController.
	 */
	@Override
	@ApiIgnore
	public UpdateResponseDTO update(MachineInfoDTO dto) throws QHPlatformException {
		return super.update(dto);
	}

	@Override
	@ApiIgnore
	public SaveResponseDTO save(MachineInfoDTO dto) throws QHPlatformException {
		return super.save(dto);
	}

	@Override
	@ApiIgnore
	public void delete(Serializable primaryKey) throws QHPlatformException {
		super.delete(primaryKey);
	}

	@Override
	@ApiIgnore
	public void delete(CustomCriteria criteria) throws QHPlatformException {
		super.delete(criteria);
	}

	@Override
	@ApiIgnore
	public ListDTO get() throws QHPlatformException {
		return super.get();
	}

}
