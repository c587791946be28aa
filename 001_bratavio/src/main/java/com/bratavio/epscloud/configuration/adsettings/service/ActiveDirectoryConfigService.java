/*
 * Declares the per-tenant Active Directory settings operations. These are saving the stored bind
 * account with an activity label for the change, saving the global settings, copying the global
 * settings into a newly onboarded tenant, reading settings for the edit view, listing stored
 * domain names, and testing a bind against a directory server. Methods that take a tenant id
 * choose the tenant whose data they read or write. saveADUser and activeDirUserAuthTest take no
 * tenant and work on whichever tenant is already selected.
 */
package com.bratavio.epscloud.configuration.adsettings.service;

import com.bratavio.epscloud.configuration.adsettings.model.ActiveDirActivityLogDTO;
import com.bratavio.epscloud.configuration.adsettings.model.ActiveDirDTO;
import com.bratavio.epscloud.configuration.adsettings.model.ActiveDirDomainNameDTO;
import com.bratavio.epscloud.configuration.adsettings.model.ActiveDirUserTestDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.service.BaseService;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * This is a service interface class which provides services related to Active
 * directory functionality.
 */
@Service
public interface ActiveDirectoryConfigService<T extends ActiveDirDTO> extends BaseService<ActiveDirDTO> {

    /**
     * Save information regarding active directory in database
     * 
     * @param activeDirUserDto
     * @return ActiveDirActivityLogDTO
     * @throws QHPlatformException 
     */
    ActiveDirActivityLogDTO saveADUser(ActiveDirDTO activeDirUserDto) throws QHPlatformException;

    /**
     * Returns the domain name entries stored for the given tenant. The implementation selects the
     * tenant on RequestInfoHolder and passes the DAO's list through unchanged.
     */
    List<ActiveDirDomainNameDTO> getAllADDomainList(String tenantId);

    /**
     * Saves the given active directory settings for the tenant.
     * 
     * @param tenantId
     * @param activeDirDTO
     * @return SaveResponseDTO
     * @throws QHEPSException
     * @throws QHPlatformException 
     */
	SaveResponseDTO saveGlobalADSettings(String tenantId, ActiveDirDTO activeDirDTO) throws QHEPSException, QHPlatformException;

    /**
     * creating default activedir setting Document on boarding
     * 
     * @param tenantId
     * @throws QHPlatformException 
     */
	void createDefaultActiveDirSettings(String tenantId) throws QHPlatformException;
	
    /**
     * This method is used to fetch active directory information form database for Edit view.
     * 
     * @param tenantId
     * @return ActiveDirDTO
     * @throws QHPlatformException 
     */
    public ActiveDirDTO getADUser(String tenantId) throws QHPlatformException;

    /**
     * This method is used to test connectivity to AD.
     * @param userAuthTestDto
     * @return true if the connection succeeded
     */
    boolean activeDirUserAuthTest(ActiveDirUserTestDTO userAuthTestDto);
}
