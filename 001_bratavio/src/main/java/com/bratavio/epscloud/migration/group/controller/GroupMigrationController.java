/*
 * Exposes REST endpoints under /v1/migration/group that pass their work to GroupMigrationService
 * and return its result unchanged. Saving takes the tenant from a request parameter. Import and
 * package download instead read the tenant, user and locale from the authentication details that
 * EpsUserService returns. The controller holds no state of its own, and logging is its only extra
 * step.
 */
package com.bratavio.epscloud.migration.group.controller;

import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.migration.group.model.GroupIdMappingDTO;
import com.bratavio.epscloud.migration.group.model.GroupMigrationRequestDTO;
import com.bratavio.epscloud.migration.group.service.GroupMigrationService;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.controller.CrudController;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.user.role.dto.QHUserRoleDTO;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@CrossOrigin
@RestController
@RequestMapping("/v1/migration/group")
public class GroupMigrationController<T extends GroupIdMappingDTO> extends CrudController<GroupIdMappingDTO> {

	@Autowired
	GroupMigrationService<GroupIdMappingDTO> groupMigrationService;
	@Autowired
	private EpsUserService epsUserService;	
	
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(GroupMigrationController.class);
	
	/**
	 * PUT /save passes the posted group list and the tenantId query parameter straight to
	 * createGroups and returns the service's int.
	 */
	@RequestMapping(value = "/save", method = RequestMethod.PUT)
	public int saveGroup(@RequestBody List<GroupMigrationRequestDTO> groupMigrationList, @RequestParam(name = "tenantId") String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		return groupMigrationService.createGroups(groupMigrationList, tenantId);
	}

	/**
	 * POST /import/{filename}/{id} hands the uploaded file, its name and the id to unzipFile. It
	 * adds the tenant, user id, first name, group ids, role and locale taken from the
	 * authentication details.
	 */
	@RequestMapping(value = "/import/{filename}/{id}", method = RequestMethod.POST)
	public int add(@RequestParam("file") MultipartFile file, @PathVariable(name = "filename") String fileName,
			@PathVariable(name = "id") int id) throws QHPlatformException {
		QHLOGGER.info("Entry");
		QHLOGGER.info("fileName - "+fileName);
		EpsAuthDetails authDetails = epsUserService.getAuthenticationDetails();
		QHUserRoleDTO userRole = authDetails.getUserRole();
		return groupMigrationService.unzipFile(file, id, fileName,authDetails.getTenantId(), authDetails.getUserId(), authDetails.getFirstName(), authDetails.getGroupIds(), userRole, authDetails.getLocale());
	}
	
	/**
	 * GET /createanddownload builds a package through the service for the authenticated tenant and
	 * locale and returns the service's string map.
	 */
	@RequestMapping(value = "/createanddownload", method = RequestMethod.GET)
	public Map<String, String> getUpdatedPackager() throws QHPlatformException {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsAuthDetails = epsUserService.getAuthenticationDetails();
		return groupMigrationService.createAndDownloadPackage(epsAuthDetails.getTenantId(), epsAuthDetails.getLocale());
	}

}
