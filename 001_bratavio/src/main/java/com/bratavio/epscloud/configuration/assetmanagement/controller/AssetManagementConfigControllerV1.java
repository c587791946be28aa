/*
 * Serves REST endpoints under /v1/assetsettings that read and update one tenant's asset-management
 * settings. Each handler takes the caller's tenant id from EpsUserService's authentication details
 * and passes it to AssetManagementConfigService, which stores the data. The update overrides
 * CrudController's save, is mapped to PUT /update and needs MANAGE permission on CONFIGURATIONS.
 * The read needs READ permission on CONFIGURATIONS.
 */
package com.bratavio.epscloud.configuration.assetmanagement.controller;

import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.configuration.assetmanagement.model.AssetManagementConfigDTO;
import com.bratavio.epscloud.configuration.assetmanagement.service.AssetManagementConfigService;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.controller.CrudController;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.swagger2.annotations.EnableSwagger2;

/**
 * The Class AssetManagementConfigControllerV1.
 */
@CrossOrigin
@EnableSwagger2
@RestController
@RequestMapping("/v1/assetsettings")
public class AssetManagementConfigControllerV1<T extends AssetManagementConfigDTO> extends CrudController<AssetManagementConfigDTO> {
	
	/** The asset management service. */
	@Autowired
	AssetManagementConfigService<AssetManagementConfigDTO> assetManagementService;
	
	/** The eps user service. */
	@Autowired
	private EpsUserService epsUserService;	
	
	/** The Constant QHLOGGER. */
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(AssetManagementConfigControllerV1.class);

	/* (non-Javadoc)
	 * @see com.bratavio.platform.core.controller.CrudController#save
	 */
	@Override
	@PreAuthorize("hasPermission('CONFIGURATIONS', 'MANAGE')")
	@RequestMapping(value = "/update", method = RequestMethod.PUT)
	public SaveResponseDTO save(@RequestBody AssetManagementConfigDTO assetManagementDTO) throws QHPlatformException {		
		QHLOGGER.info("Entry");
		// The session details supply both the tenant id and the locale passed to the service
		// below.
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		// The tenant is put on RequestInfoHolder before the service call. saveAssetManagement sets
		// the same tenant again itself.
		RequestInfoHolder.setTenantId(epsUserSession.getTenantId());		
		// The response holds the id and creation timestamp that the service reads back from this
		// same DTO after the DAO saves it.
		return assetManagementService.saveAssetManagement(assetManagementDTO, epsUserSession.getTenantId(), epsUserSession.getLocale());			
	}

	/**
	 * Gets the asset managment settings.
	 *
	 * @return the asset managment settings
	 * @throws QHEPSException the QHEPS exception
	 */
	@PreAuthorize("hasPermission('CONFIGURATIONS', 'READ')")
	@RequestMapping(value = "/get", method = RequestMethod.GET)
	public AssetManagementConfigDTO getAssetManagmentSettings() throws QHEPSException {
		QHLOGGER.info("Entry");
		// Unlike save, this handler does not set RequestInfoHolder; getAssetManagement sets the
		// tenant itself.
		EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		// This GET can write. If the tenant has no settings document yet, the service first stores
		// a default one.
		return assetManagementService.getAssetManagement(epsUserSession.getTenantId());
	}
}
