/*
 * REST endpoints under /v1/activedir for reading, saving and testing a tenant's Active Directory
 * settings, each handing the work to ActiveDirectoryConfigService. The save and test endpoints
 * first look up the caller's authentication details and store its tenant id in RequestInfoHolder,
 * then call the service. The read endpoint instead passes the tenant id as an argument. The domain
 * list is fetched for the tenant id from EpsProperties.getOnPremTenantId(), not for the caller's
 * tenant. After a save, an activity-log entry is written with the label the service returned, and
 * only the id and creation time go back to the client.
 */
package com.bratavio.epscloud.configuration.adsettings.controller;

import com.bratavio.epscloud.activitylog.service.EpsActivityLogService;
import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.configuration.adsettings.model.ActiveDirActivityLogDTO;
import com.bratavio.epscloud.configuration.adsettings.model.ActiveDirDTO;
import com.bratavio.epscloud.configuration.adsettings.model.ActiveDirDomainNameDTO;
import com.bratavio.epscloud.configuration.adsettings.model.ActiveDirUserTestDTO;
import com.bratavio.epscloud.configuration.adsettings.service.ActiveDirectoryConfigService;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.controller.CrudController;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.swagger2.annotations.EnableSwagger2;

@CrossOrigin
@EnableSwagger2
@RestController
@RequestMapping("/v1/activedir")
public class ADConfigControllerV1 extends CrudController<ActiveDirDTO> {
	
	@Autowired
	private EpsUserService epsUserService;
	
    /**
     * Typed to ActiveDirDTO, the same type CrudController is bound to; every endpoint here goes
     * through it.
     */
    @Autowired
	ActiveDirectoryConfigService<ActiveDirDTO> activeDirectoryConfigService;
    
    @Autowired
	EpsProperties epsProperties;
    
    
    /**
     * Used only by save, and only after the service call has returned.
     */
    @Autowired
	private EpsActivityLogService epsActivityLogService;
	
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ADConfigControllerV1.class);
		
   
    
    /**
	 * This will save active directory settings.
	 * 
	 * @param activeDirUserDto active directory settings to save
	 * @return id and creation time of the saved settings
	 * @throws QHPlatformException
	 */
    @Override
    @PreAuthorize("hasPermission('CONFIGURATIONS', 'MANAGE')")
    @RequestMapping(value = "/saveADSettings", method = RequestMethod.PUT)
    public SaveResponseDTO save(@RequestBody ActiveDirDTO activeDirUserDto) throws QHPlatformException {
		QHLOGGER.info("Entry");
		SaveResponseDTO saveResponse = new SaveResponseDTO();
		
		EpsAuthDetails epsAuthDetails = epsUserService.getAuthenticationDetails();
		// Set before saveADUser runs, so anything that reads the tenant from RequestInfoHolder
		// during the save sees the caller's tenant.
		RequestInfoHolder.setTenantId(epsAuthDetails.getTenantId());
		ActiveDirActivityLogDTO saveResponseDTO = activeDirectoryConfigService.saveADUser(activeDirUserDto);
		// Reached only when saveADUser returns without throwing, so a failed save writes no entry.
		// The detail label comes from the service result and the argument list from the request
		// body: a user name "svc" gives the one-element list ["svc"].
		epsActivityLogService.epsLog("lbl-configuration", saveResponseDTO.getActivityLogLabel(), Arrays.asList(activeDirUserDto.getUserName()));
		// Only these two values are copied from the service result into the response.
		saveResponse.setCreatedTs(saveResponseDTO.getCreatedTs());
		saveResponse.setId(saveResponseDTO.getId());
		return saveResponse;
	}
    
    
    /**
	 * This method will give the active directory credentials.
	 * 
	 * @return active directory settings of the current tenant
	 * @throws QHPlatformException
	 */
	@PreAuthorize("hasPermission('CONFIGURATIONS', 'READ')")
	@RequestMapping(value = "getADUser", method = RequestMethod.GET)
	public ActiveDirDTO getADUser() throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Unlike save, this passes the tenant id directly to the service and does not set
		// RequestInfoHolder.
		return activeDirectoryConfigService.getADUser(epsUserService.getAuthenticationDetails().getTenantId());
	}
	
	

	/**
	 * This method will give list of all ad-domain list.
	 * 
	 * @return list of active directory domains
	 * @throws QHEPSException
	 */
	@RequestMapping(value = "/getADDomain", method = RequestMethod.GET)
	public List<ActiveDirDomainNameDTO> getAllADDomainList() throws QHEPSException {
		List<ActiveDirDomainNameDTO> list = new ArrayList<>();

		QHLOGGER.info("Entry");
		// The tenant id comes from configuration, so every caller gets the same list whatever
		// tenant it belongs to.
		list = activeDirectoryConfigService.getAllADDomainList(epsProperties.getOnPremTenantId());
		return list;

	}
	
	/**
	 * This method will test active directory credentials.
	 * 
	 * @param activeDirUserAuthTestDto active directory credentials to test
	 * @return result of the credentials test
	 * @throws QHPlatformException
	 */
	@PreAuthorize("hasPermission('CONFIGURATIONS', 'MANAGE')")
	@RequestMapping(value = "/userADTest", method = RequestMethod.PUT)
	public boolean testADUser(@RequestBody ActiveDirUserTestDTO activeDirUserAuthTestDto) throws QHPlatformException {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsAuthDetails = epsUserService.getAuthenticationDetails();
		// Same order as save: the caller's tenant is stored before the credentials test runs.
		RequestInfoHolder.setTenantId(epsAuthDetails.getTenantId());
		// The service's boolean is returned unchanged as the response body.
		boolean response = activeDirectoryConfigService.activeDirUserAuthTest(activeDirUserAuthTestDto);
		return response;
	}

}
