/*
 * Serves the REST endpoints for user roles under /v1/user/role. Lookup by name, delete by id and
 * the UEM data build each forward straight to UserRoleService, with no logic of their own.
 */
package com.bratavio.platform.service.user.role.controller;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.controller.CrudController;
import com.bratavio.platform.service.user.role.dto.UserRoleDTO;
import com.bratavio.platform.service.user.role.service.UserRoleService;

import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * Role controller class.
 * 
 * 
 */
@RestController
@RequestMapping(value = "/v1/user/role")
public class UserRoleController extends CrudController<UserRoleDTO> {

	/**
	 * Injected by Spring; every endpoint below uses it.
	 */
	@Autowired
	private UserRoleService userRoleService;

	/**
	 * GET /search/{userRoleName} returns whatever the service finds for that exact name.
	 */
	@RequestMapping(value = "/search/{userRoleName}", method = RequestMethod.GET)
	public UserRoleDTO get(@PathVariable("userRoleName") String userRoleName) throws QHPlatformException {
		return userRoleService.getByUserRoleName(userRoleName);
	}

	/**
	 * DELETE /{id} binds the id as a Serializable key and passes it to the service delete.
	 */
	@RequestMapping(value = "/{id}", method = RequestMethod.DELETE)
	public void delete(@PathVariable("id") Serializable primaryKey) throws QHPlatformException {
		userRoleService.delete(primaryKey);
	}
	
	/**
	 * PUT /build/data/uem has the service create the UEM role data and returns the created list.
	 */
	@RequestMapping(value = "/build/data/uem", method = RequestMethod.PUT)
	public List<UserRoleDTO> buildUEMData() throws QHPlatformException {
		return userRoleService.createUserRoleDataForUEM();
	}

}
