package com.bratavio.epscloud.patchscansettings.service;

import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.patchscansettings.model.OnDemandPatchScanSettingsDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.service.BaseService;

/**
 * OnDemandPatchScanSettingsService interface provides service method
 * 
 * @param <T>
 *            By default it's OnDemandPatchScanSettingsDTO, can be changed by derived classes
 * 
 */
public interface OnDemandPatchScanSettingsService<T extends OnDemandPatchScanSettingsDTO> extends BaseService<OnDemandPatchScanSettingsDTO> {

	/**
	 * Gets the patchscanSettings
	 * 
	 * @param isGlobal
	 * @param tenantId
	 * 
	 * @return OnDemandPatchScanSettingsDTO
	 * @throws QHEPSException
	 */
	public OnDemandPatchScanSettingsDTO getPatchScanSettings(boolean isGlobal, String tenantId) throws QHEPSException;

	/**
	 * Updates the patchscanSettings
	 * 
	 * @param tenantId
	 * @param patchscanSettings
	 * 
	 * @return UpdateResponseDTO
	 * @throws QHPlatformException
	 */
	public UpdateResponseDTO updatePatchScanSettings(String tenantId, OnDemandPatchScanSettingsDTO patchscanSettings) throws QHPlatformException;
	
	/**
	 * This method will create default Patch Scan Settings
	 * 
	 * @param tenantId
	 * @throws QHPlatformException 
	 */
	public void createDefaultOnDemandPatchScanSettings(String tenantId) throws QHPlatformException;
}
