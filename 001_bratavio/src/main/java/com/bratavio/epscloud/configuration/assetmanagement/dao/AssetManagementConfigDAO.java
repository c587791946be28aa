package com.bratavio.epscloud.configuration.assetmanagement.dao;

import com.bratavio.epscloud.configuration.assetmanagement.model.AssetManagementConfigDTO;
import com.bratavio.platform.core.dao.BaseDAO;

/**
 * DAO for the asset management configuration, combining the base and custom
 * operations.
 *
 */
public interface AssetManagementConfigDAO<T extends AssetManagementConfigDTO> extends  BaseDAO<AssetManagementConfigDTO>, AssetManagementConfigCustomDAO {

}
