/*
 * Exposes REST endpoints under /v1/instsoftwares that list and count the installed programs of one
 * client. Both custom endpoints require COMPUTER_STATUS READ permission, read the tenant id from
 * the authenticated session, and reject a blank client id with an empty-field QHEPSException.
 * Otherwise they pass the client id and tenant id to InstalledProgramService. The remaining
 * overrides only delegate to CrudController, and all of them except save are marked @ApiIgnore,
 * which keeps them out of the Springfox API documentation.
 */
package com.bratavio.epscloud.installedprogram.controller;

import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.installedprogram.model.InstalledProgramDTO;
import com.bratavio.epscloud.installedprogram.service.InstalledProgramService;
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

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

@CrossOrigin
@RestController
@RequestMapping("/v1/instsoftwares")
public class InstalledProgramControllerV1 extends CrudController<InstalledProgramDTO> {

	/**
	 * The service is typed on InstalledProgramDTO, the same type the CrudController base is bound
	 * to.
	 */
	@Autowired
	private InstalledProgramService<InstalledProgramDTO> programService;

	@Autowired
	private EpsUserService epsUserService;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(InstalledProgramControllerV1.class);

	/**
	 * This API retrieves Installed Program List by ClientID.
	 * 
	 * @param clientUid
	 * @param pagableSortable
	 * @return InstalledProgramDTOList
	 * @throws QHEPSException
	 */
	@PreAuthorize("hasPermission('COMPUTER_STATUS', 'READ')")
	@RequestMapping(value = "/getlistbyclntid/{clientUid}", method = RequestMethod.GET)
	public RecordsDTO<InstalledProgramDTO> getInstalledPrograms(@PathVariable("clientUid") String clientUid,
			PagableSortable pagableSortable) throws QHEPSException {

		QHLOGGER.info("Entry");

		// The session is needed because its tenant id is the third argument to the service call.
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();

		// A null, empty or whitespace-only id, for example "  ", which trims to "", skips the
		// service and falls through to the error below.
		if (clientUid != null && !StringUtils.isEmpty(clientUid.trim()))
			return programService.getSoftwares(clientUid, pagableSortable, epsUserSession.getTenantId());

		QHLOGGER.error("ClientUid is empty");
		// Reached only for a blank id; the error code marks a required field as empty.
		throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_FIELD);

	}

	@PreAuthorize("hasPermission('COMPUTER_STATUS', 'READ')")
	@RequestMapping(value = "/getInstalledProgramsCount/{clientUid}", method = RequestMethod.GET)
	public long getInstalledProgramsCount(@PathVariable("clientUid") String clientUid) throws QHEPSException {

		QHLOGGER.info("Entry");

		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();

		// The same null and trim test as getInstalledPrograms, so "  " is rejected here too.
		if (clientUid != null && !StringUtils.isEmpty(clientUid.trim()))
			return programService.getInstalledProgramsCount(clientUid, epsUserSession.getTenantId());

		QHLOGGER.error("ClientUid is empty");
		throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_FIELD);

	}

	@Override
	@ApiIgnore
	public InstalledProgramDTO get(Serializable primaryKey) throws QHPlatformException {
		return super.get(primaryKey);
	}

	@Override
	@ApiIgnore
	public UpdateResponseDTO update(InstalledProgramDTO dto) throws QHPlatformException {
		return super.update(dto);
	}

	@Override
	public SaveResponseDTO save(InstalledProgramDTO dto) throws QHPlatformException {
		return super.save(dto);
	}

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
