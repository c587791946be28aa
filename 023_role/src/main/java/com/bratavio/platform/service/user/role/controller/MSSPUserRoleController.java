/*
 * Serves the REST endpoints for MSSP user roles under /v1/mssp/user/role. Looking up a role by
 * name and building MSSP role data are passed to MSSPUserRoleService, and their results are
 * returned unchanged as response bodies. The update, save and delete methods here replace
 * inherited or added CRUD routes, so none of them changes stored MSSP roles. Update rejects every
 * call with the common not-supported error.
 */
package com.bratavio.platform.service.user.role.controller;

import com.bratavio.platform.common.error.QHCommonError;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.controller.CrudController;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.dto.criteria.CustomCriteria;
import com.bratavio.platform.service.user.role.dto.MSSPUserRoleDTO;
import com.bratavio.platform.service.user.role.service.MSSPUserRoleService;

import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * Role controller class.
 * 
 * 
 */
@RestController
@RequestMapping(value = "/v1/mssp/user/role")
public class MSSPUserRoleController extends CrudController<MSSPUserRoleDTO> {

	/**
	 * Injected by Spring; only the lookup and data-build endpoints use it.
	 */
	@Autowired
	private MSSPUserRoleService userRoleService;

	/**
	 * For GET /v1/mssp/user/role/search/{userRoleName}, the path segment is bound as is and passed
	 * to the service by name.
	 */
	@RequestMapping(value = "/search/{userRoleName}", method = RequestMethod.GET)
	public MSSPUserRoleDTO get(@PathVariable("userRoleName") String userRoleName) throws QHPlatformException {
		return userRoleService.getByUserRoleName(userRoleName);
	}
	
	/**
	 * PUT /build/data takes no body; the service creates the MSSP role data and returns the list
	 * it produced.
	 */
	@RequestMapping(value = "/build/data", method = RequestMethod.PUT)
	public List<MSSPUserRoleDTO> buildMSSPData() throws QHPlatformException {
		return userRoleService.createUserRoleDataForMSSP();
	}
	
	/**
	 * Overriding the CrudController update means the inherited update behaviour is never reached
	 * through this controller.
	 */
	@Override
	@RequestMapping(value = "/", method = RequestMethod.POST)
	public UpdateResponseDTO update(@RequestBody MSSPUserRoleDTO dto) throws QHPlatformException {
		throw new QHPlatformException(QHCommonError.QH_ERROR_COMMON_API_REQUESTED_METHOD_NOT_SUPPORTED);
	}

	@Override
	@RequestMapping(value = "", method = RequestMethod.PUT)
	public SaveResponseDTO save(MSSPUserRoleDTO dto) throws QHPlatformException {
		return null;
	}

	/**
	 * An empty body here means a DELETE by id on an MSSP role leaves the stored record as it was.
	 */
	@RequestMapping(value = "/{id}", method = RequestMethod.DELETE)
	public void delete(@PathVariable("id") Serializable primaryKey) throws QHPlatformException {
		// Intentionally does nothing.
	}

	/**
	 * A criteria-based DELETE on the base path is accepted but changes nothing.
	 */
	@RequestMapping(value = "", method = RequestMethod.DELETE)
	public void delete(CustomCriteria criteria) throws QHPlatformException {
		// Intentionally does nothing.
	}
}
