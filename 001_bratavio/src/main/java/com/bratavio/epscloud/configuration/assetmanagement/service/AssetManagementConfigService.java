package com.bratavio.epscloud.configuration.assetmanagement.service;

import com.bratavio.epscloud.configuration.assetmanagement.model.AssetManagementConfigDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.service.BaseService;

import java.util.Locale;

/**
 * The Interface AssetManagementConfigService.
 */
public interface AssetManagementConfigService<T extends AssetManagementConfigDTO> extends BaseService<AssetManagementConfigDTO> {
	
	/**
	 * Save asset management.
	 *
	 * @param assetManagementDTO the asset management DTO
	 * @param tenantId the tenant id
	 * @param language the language
	 * @return the save response DTO
	 * @throws QHPlatformException the QH platform exception
	 */
	SaveResponseDTO saveAssetManagement(AssetManagementConfigDTO assetManagementDTO, String tenantId, Locale language) throws QHPlatformException;

	/**
	 * Gets the asset management.
	 *
	 * @param tenantId the tenant id
	 * @return the asset management
	 * @throws QHEPSException the QHEPS exception
	 */
	AssetManagementConfigDTO getAssetManagement(String tenantId) throws QHEPSException;	
	
}
