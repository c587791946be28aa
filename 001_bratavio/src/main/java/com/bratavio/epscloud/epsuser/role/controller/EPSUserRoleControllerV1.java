/*
 * Exposes REST endpoints under /v1/epsuser/role that manage user roles: initializing defaults,
 * creating, duplicating, listing, counting, updating, looking up by name and deleting. Each
 * endpoint takes the tenant id from epsUserService.getAuthenticationDetails() and passes it to
 * EPSUserRoleService, which does the actual work. After a create, update, delete or duplicate, the
 * role name is written to EpsActivityLogService under fixed label keys. That logging always runs
 * after the service call, so an exception from the service skips it. The generic CrudController
 * endpoints are overridden only to hide them from the API docs.
 */
package com.bratavio.epscloud.epsuser.role.controller;

import com.bratavio.epscloud.activitylog.service.EpsActivityLogService;
import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.epsuser.role.model.EPSUserRoleDTO;
import com.bratavio.epscloud.epsuser.role.service.EPSUserRoleService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.controller.CrudController;
import com.bratavio.platform.core.dto.ListDTO;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.dto.criteria.CustomCriteria;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.service.user.role.dto.QHUserRoleDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

@RestController
@CrossOrigin
@RequestMapping("/v1/epsuser/role")
public class EPSUserRoleControllerV1 extends CrudController<EPSUserRoleDTO> {

	@Autowired
	EPSUserRoleService<EPSUserRoleDTO> epsUserRoleService;

	@Autowired
	private EpsUserService epsUserService;

	@Autowired
	private EpsActivityLogService epsActivityLogService;

	/* Method to initialize the system defined user roles of EPS */
	@PreAuthorize("hasPermission('ADMIN_USER_ROLES', 'MANAGE')")
	@RequestMapping(value = "/init", method = RequestMethod.PUT)
	public void initDefaultRoles() throws QHPlatformException {
		epsUserRoleService.initDefaultRoles(epsUserService.getAuthenticationDetails().getTenantId());
	}

	/* Method to save a user role */
	@PreAuthorize("hasPermission('ADMIN_USER_ROLES', 'MANAGE')")
	@RequestMapping(value = "/create/{refId}", method = RequestMethod.PUT)
	public SaveResponseDTO save(@RequestBody EPSUserRoleDTO userRoleDTO, @PathVariable("refId") String refId)
			throws QHPlatformException {

		// The role is created before anything is logged, and the log entry takes its name from the
		// request body, not from the saved record.
		SaveResponseDTO saveResponse = epsUserRoleService.createUserRole(userRoleDTO, refId,
				epsUserService.getAuthenticationDetails().getTenantId());
		epsActivityLogService.epsLog("lbl-user-role-withoout-asterik", "lbl-userrole-creation",
				Arrays.asList(userRoleDTO.getRoleName()));
		return saveResponse;

	}

	/* Method to fetch a list of EPS user roles */
	@PreAuthorize("hasPermission('ADMIN_USER_ROLES||MANAGE_USER', 'READ')")
	@RequestMapping(value = "/get", method = RequestMethod.GET)
	public List<EPSUserRoleDTO> getAll(PagableSortable pagableSortable) throws QHPlatformException {

		return epsUserRoleService.getAllUserRoles(pagableSortable,
				epsUserService.getAuthenticationDetails().getTenantId());

	}

	/* Method to delete user roles. The list of roles can be provided */
	@PreAuthorize("hasPermission('ADMIN_USER_ROLES', 'DELETE')")
	@RequestMapping(value = "/delete", method = RequestMethod.DELETE)
	public int delete(@RequestParam("idList") String... userRoleIds) throws QHPlatformException {

		// The tenant is placed on RequestInfoHolder before the inherited get(id) calls that
		// follow.
		RequestInfoHolder.setTenantId(epsUserService.getAuthenticationDetails().getTenantId());

		List<EPSUserRoleDTO> userRoleList = new ArrayList<>();

		// Roles are loaded before the delete so their names are still available for the log once
		// they are gone. Ids that find no role are skipped here but still go to deleteUserRoles.
		// For example, idList=a,b with only a found gives one log entry.
		for (String id : userRoleIds) {
			EPSUserRoleDTO epsUserRole = (EPSUserRoleDTO) this.get(id);
			if (null != epsUserRole) {
				userRoleList.add(epsUserRole);
			}
		}

		int response = epsUserRoleService.deleteUserRoles(Arrays.asList(userRoleIds),
				epsUserService.getAuthenticationDetails().getTenantId());

		// Logging happens only when the service returns the success code; any other code is
		// returned as is with nothing logged, and roles with a null name are never logged.
		if (EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode() == response) {
			for (EPSUserRoleDTO epsUserRole : userRoleList) {
				if (null != epsUserRole.getRoleName()) {
					epsActivityLogService.epsLog("lbl-user-role-withoout-asterik", "lbl-userrole-deletion",
							Arrays.asList(epsUserRole.getRoleName()));
				}
			}
		}
		return response;

	}

	/* Method to get the count of user roles present in the system */
	@PreAuthorize("hasPermission('ADMIN_USER_ROLES', 'READ')")
	@RequestMapping(value = "/count", method = RequestMethod.GET)
	public int getUserRoleCount() throws QHPlatformException {

		return epsUserRoleService.getUserRolesCount(epsUserService.getAuthenticationDetails().getTenantId());
	}

	/* Method to update a user role */
	@PreAuthorize("hasPermission('ADMIN_USER_ROLES', 'MANAGE')")
	@RequestMapping(value = "/update/{id}", method = RequestMethod.POST)
	public UpdateResponseDTO updateUserRole(@RequestBody EPSUserRoleDTO epsUserRoleDTO, @PathVariable("id") String id)
			throws QHPlatformException {

		UpdateResponseDTO updateResponse = epsUserRoleService.updateUserRole(epsUserRoleDTO, id,
				epsUserService.getAuthenticationDetails().getTenantId());
		// After the update the role is read again so the log carries the stored name; if that read
		// returns null, nothing is logged.
		EPSUserRoleDTO epsUserRole = epsUserRoleService.getUserRoleById(epsUserRoleDTO.getId(),
				epsUserService.getAuthenticationDetails().getTenantId());
		if (null != epsUserRole) {
			epsActivityLogService.epsLog("lbl-user-role-withoout-asterik", "lbl-userrole-updation",
					Arrays.asList(epsUserRole.getRoleName()));
		}
		return updateResponse;

	}

	/* Method to fetch a user role via its name */
	@PreAuthorize("hasPermission('ADMIN_USER_ROLES', 'READ')")
	@RequestMapping(value = "/byrolename", method = RequestMethod.GET)
	public QHUserRoleDTO getUserRoleByName(@RequestParam String roleName) throws QHPlatformException {
		return epsUserRoleService.getUserRoleByName(roleName, epsUserService.getAuthenticationDetails().getTenantId());
	}

	/* Method to create a copy of an existing user role */
	@PreAuthorize("hasPermission('ADMIN_USER_ROLES', 'MANAGE')")
	@RequestMapping(value = "/duplicate/{refId}/{orgId}", method = RequestMethod.PUT)
	public SaveResponseDTO duplicate(@RequestBody EPSUserRoleDTO epsUserRoleDTO, @PathVariable("refId") String refId,
			@PathVariable("orgId") String orgId) throws QHPlatformException {
		// The source role is read before the copy is created; if it is not found, its name becomes
		// "" and the duplication is not logged.
		EPSUserRoleDTO epsUserRole = epsUserRoleService.getUserRoleById(orgId,
				epsUserService.getAuthenticationDetails().getTenantId());
		String roleName = null != epsUserRole ? epsUserRole.getRoleName() : "";
		SaveResponseDTO saveResponse = epsUserRoleService.createUserRole(epsUserRoleDTO, refId,
				epsUserService.getAuthenticationDetails().getTenantId());
		// Logs only when both names are non-empty, with the new name first. For example, copying
		// "Admin" as "Admin Copy" logs ["Admin Copy", "Admin"].
		if (!roleName.isEmpty() && !epsUserRoleDTO.getRoleName().isEmpty()) {
			epsActivityLogService.epsLog("lbl-user-role-withoout-asterik", "lbl-userrole-duplication",
					Arrays.asList(epsUserRoleDTO.getRoleName(), roleName));
		}
		return saveResponse;
	}

	/**
	 * These overrides only call the inherited CrudController methods; ApiIgnore keeps them out of
	 * the generated API docs.
	 */
	@Override
	@ApiIgnore
	public UpdateResponseDTO update(EPSUserRoleDTO dto) throws QHPlatformException {
		return super.update(dto);
	}

	@Override
	@ApiIgnore
	public SaveResponseDTO save(EPSUserRoleDTO dto) throws QHPlatformException {
		return super.save(dto);
	}

	/**
	 * Single-key delete goes straight to the inherited method, with none of the tenant setup or
	 * activity logging of the /delete endpoint above.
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

	/**
	 * Criteria-based delete also delegates unchanged and writes no activity log.
	 */
	@Override
	@ApiIgnore
	public void delete(CustomCriteria criteria) throws QHPlatformException {
		super.delete(criteria);
	}

}
