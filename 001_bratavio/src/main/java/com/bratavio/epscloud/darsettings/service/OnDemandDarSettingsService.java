/*
 * Service contract for on-demand DAR settings kept per tenant. It covers reading a tenant's record
 * or the global defaults, updating an existing record, upserting, and copying the global defaults
 * to a tenant.
 */
package com.bratavio.epscloud.darsettings.service;

import com.bratavio.epscloud.darsettings.model.OnDemandDarSettingsDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.service.BaseService;

public interface OnDemandDarSettingsService<T extends OnDemandDarSettingsDTO> extends BaseService<OnDemandDarSettingsDTO>{
	
	public void createDefaultOnDemandDarSettings(String tenantId) throws QHPlatformException;
	/**
	 * In the implementation, true reads the global record whatever tenantId is, and tenantId is
	 * still used for the dictionary lookup.
	 */
	public OnDemandDarSettingsDTO getDarSettings(boolean isDefaultSettings,String tenantId) throws QHEPSException;
	public UpdateResponseDTO updateDarSettings(OnDemandDarSettingsDTO onDemandDarSettings,String tenantId) throws QHEPSException;
	public SaveResponseDTO insertDarSettings(OnDemandDarSettingsDTO onDemandDarSettings,String tenantId) throws QHEPSException;
    
}
