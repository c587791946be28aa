package com.bratavio.epscloud.configuration.assetmanagement.dao;

import com.bratavio.epscloud.configuration.assetmanagement.model.AssetManagementConfigDTO;
import com.bratavio.platform.core.dao.CustomDAO;

/**
 * This interface is used to provide custom CRUD operations for AssetManagementConfigDAO.
 */
public interface AssetManagementConfigCustomDAO extends CustomDAO<AssetManagementConfigDTO>{
	
	/**
	 * Gets the asset management settings.
	 *
	 * @return the asset management settings
	 */
	AssetManagementConfigDTO getAssetManagementSettings();
	
	/**
	 * Save asset management settings.
	 *
	 * @param assetManagementSettings the asset management settings
	 * @return the asset management config DTO
	 */
	AssetManagementConfigDTO saveAssetManagementSettings(AssetManagementConfigDTO assetManagementSettings);	
}
