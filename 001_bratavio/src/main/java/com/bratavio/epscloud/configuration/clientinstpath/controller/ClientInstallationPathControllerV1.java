/*
 * Serves REST endpoints under /v1/clientinstallationpath that store and read client installation
 * paths for the caller's tenant and a shared global entry. The tenant save reads the old path,
 * saves through ClientInstallationPathService, picks an activity-log message key from the download
 * preference and the CDN fallback flag, and logs the old and new paths. The global save uses the
 * literal tenant id "global" and writes no activity log. The other CrudController overrides only
 * delegate to the superclass and are hidden from Swagger with @ApiIgnore.
 */
package com.bratavio.epscloud.configuration.clientinstpath.controller;

import com.bratavio.epscloud.activitylog.service.EpsActivityLogService;
import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.client.constant.EnumClientBuildDownloadPreference;
import com.bratavio.epscloud.configuration.clientinstpath.model.ClientInstallationPathDTO;
import com.bratavio.epscloud.configuration.clientinstpath.service.ClientInstallationPathService;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.controller.CrudController;
import com.bratavio.platform.core.dto.ListDTO;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.dto.criteria.CustomCriteria;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.Serializable;
import java.util.Arrays;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;
import springfox.documentation.swagger2.annotations.EnableSwagger2;

/**
 * The Class ClientInstallationPathControllerV1.
 *
 * @param <T> the generic type
 */
@CrossOrigin
@EnableSwagger2
@RestController
@RequestMapping("/v1/clientinstallationpath")
public class ClientInstallationPathControllerV1<T extends ClientInstallationPathDTO> extends CrudController<ClientInstallationPathDTO> {

	/** The client installation path service. */
	@Autowired
	ClientInstallationPathService<ClientInstallationPathDTO> clientInstallationPathService;

	/** The eps user service. */
	@Autowired
	private EpsUserService epsUserService;
	
	/** The eps activity log service. */
	@Autowired
	private EpsActivityLogService epsActivityLogService;

	/** The Constant QHLOGGER. */
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ClientInstallationPathControllerV1.class);

	/**
	 * Save.
	 *
	 * @param clientInstallationPath
	 *            the client installation path
	 * @return the save response DTO
	 * @throws QHPlatformException
	 *             the QH platform exception
	 */
	@PreAuthorize("hasPermission('CONFIGURATIONS', 'MANAGE')")
	@Override
	@RequestMapping(method = RequestMethod.PUT)
	public SaveResponseDTO save(@RequestBody ClientInstallationPathDTO clientInstallationPath) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// The whole DTO, as rendered by its toString, is written to the info log.
		QHLOGGER.info("ClientInstallationPathDTO: " + clientInstallationPath.toString());
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		// The tenant is set before both the old-path read and the save that follow.
		RequestInfoHolder.setTenantId(epsUserSession.getTenantId());
		// The old path must be read before saving; after the save, the same lookup would return
		// the new value and the log would show it twice. The request body must carry the record
		// id.
		String oldInstallationPath = this.get(clientInstallationPath.getId()).getInstallationPath();
		// The boolean flag is true here and false in the global endpoint; the service decides what
		// it changes.
		SaveResponseDTO saveResponse = clientInstallationPathService.saveClientInstallationPath(clientInstallationPath,
				epsUserSession.getTenantId(), true, epsUserSession.getLocale());
		// This default key covers the EPS-server preference with CDN fallback on, and any
		// preference value that matches none of the branches below.
		String messageKey = "lbl-config-clnt-inst-path-with-eps-server-and-flbk-to-cdn-updation";
		// Example: with the EPS-server preference and fallBackToCDN 0, the server-only key is
		// chosen. With the same preference and fallBackToCDN 1, no branch matches and the default
		// key stays.
		if (EnumClientBuildDownloadPreference.DOWNLOAD_FROM_EPS_SERVER.getDownloadPreference() == clientInstallationPath.getBuildDownloadPreference()
				&& 0 == clientInstallationPath.getFallBackToCDN()) {
			messageKey = "lbl-config-clnt-inst-path-with-eps-server-updation";
		} else if (EnumClientBuildDownloadPreference.DOWNLOAD_FROM_BRATAVIO_CDN_SERVER.getDownloadPreference() == clientInstallationPath
				.getBuildDownloadPreference()) {
			messageKey = "lbl-config-clnt-inst-path-with-qh-cdn-updation";
		} else if (EnumClientBuildDownloadPreference.DOWNLOAD_FROM_FILE_SERVER.getDownloadPreference() == clientInstallationPath
				.getBuildDownloadPreference()) {
			messageKey = "lbl-config-clnt-inst-path-with-custom-file-server-updation";
		}		
		// The entry is logged under lbl-configuration with the arguments [old path, new path]. It
		// is written only after the save returns, so a failed save leaves no log entry.
		epsActivityLogService.epsLog("lbl-configuration", messageKey, Arrays.asList(oldInstallationPath, clientInstallationPath.getInstallationPath()));
		return saveResponse;
	}

	/**
	 * Gets the client installation path.
	 *
	 * @return the client installation path
	 * @throws QHEPSException
	 *             the QHEPS exception
	 */
	@PreAuthorize("hasPermission('CONFIGURATIONS||COMPUTER_DEPLOYMENT', 'READ')")
	@RequestMapping(value = "/getinstallationpath", method = RequestMethod.GET)
	public ClientInstallationPathDTO getClientInstallationPath() throws QHEPSException {
		QHLOGGER.info("Entry");
		// Only the tenant id is taken from the session. RequestInfoHolder is not set here, unlike
		// in save.
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		return clientInstallationPathService.getClientInstallationPath(epsUserSession.getTenantId());
	}

	/**
	 * Qh eps service to update global client installation path.
	 *
	 * @param clientInstallationPath
	 *            the client installation path
	 * @return the save response DTO
	 * @throws QHPlatformException
	 *             the QH platform exception
	 */
	@PreAuthorize("hasPermission('CONFIGURATIONS', 'MANAGE')")
	@RequestMapping(value = "/global", method = RequestMethod.PUT)
	public SaveResponseDTO saveDefaultClientInstPath(@RequestBody ClientInstallationPathDTO clientInstallationPath) throws QHPlatformException {
		QHLOGGER.info("Entry");
		QHLOGGER.info("ClientInstallationPathDTO: " + clientInstallationPath.toString());
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		// "global" is passed as the tenant id. No RequestInfoHolder tenant is set and no activity
		// log is written, unlike the tenant save.
		return clientInstallationPathService.saveClientInstallationPath(clientInstallationPath, "global", false, epsUserSession.getLocale());
	}

	/**
	 * Ignore below API to delete all client installation path data.
	 *
	 * @param criteria the criteria
	 * @throws QHPlatformException the QH platform exception
	 */

	@ApiIgnore
	@Override
	public void delete(CustomCriteria criteria) throws QHPlatformException {
		// Only delegates. @ApiIgnore keeps it out of the generated Swagger docs without changing
		// what it does.
		super.delete(criteria);
	}

	/**
	 * Ignore below API to delete client installation path by id.
	 *
	 * @param primaryKey the primary key
	 * @throws QHPlatformException the QH platform exception
	 */
	@ApiIgnore
	@Override
	public void delete(Serializable primaryKey) throws QHPlatformException {
		// Only delegates to CrudController's delete by primary key. @ApiIgnore hides it from the
		// Swagger docs.
		super.delete(primaryKey);
	}

	/**
	 * Ignore below API to get all client installation path data.
	 *
	 * @return the list DTO
	 * @throws QHPlatformException the QH platform exception
	 */

	@ApiIgnore
	@Override
	public ListDTO get() throws QHPlatformException {
		// Only delegates to CrudController's list read. @ApiIgnore hides it from the Swagger docs.
		return super.get();
	}

	/**
	 * Ignore below API to get data by installation path id
	 *
	 * @param primaryKey the primary key
	 * @return the client installation path DTO
	 * @throws QHPlatformException the QH platform exception
	 */
	@ApiIgnore
	@Override
	public ClientInstallationPathDTO get(Serializable primaryKey) throws QHPlatformException {
		// save calls this lookup to fetch the previous installation path, so any change here also
		// changes the old value written to the activity log.
		return super.get(primaryKey);
	}

	/**
	 * Ignore below API to update
	 *
	 * @param clientInstallationPathDTO the client installation path DTO
	 * @return the update response DTO
	 * @throws QHPlatformException the QH platform exception
	 */
	@ApiIgnore
	@Override
	public UpdateResponseDTO update(ClientInstallationPathDTO clientInstallationPathDTO) throws QHPlatformException {
		// Only delegates to CrudController's update. @ApiIgnore hides it from the Swagger docs.
		return super.update(clientInstallationPathDTO);
	}

}
