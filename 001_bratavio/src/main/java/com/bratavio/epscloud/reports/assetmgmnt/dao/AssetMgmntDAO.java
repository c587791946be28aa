package com.bratavio.epscloud.reports.assetmgmnt.dao;

import com.bratavio.epscloud.reports.assetmgmnt.model.AssetMgmntDTO;
import com.bratavio.platform.core.dao.BaseDAO;

/**
 * AssetMgmnt DAO Interface extending BaseDao and CustomDAO having all the custom methods
 *
 */
public interface AssetMgmntDAO<T extends AssetMgmntDTO> extends BaseDAO<AssetMgmntDTO>, AssetMgmntCustomDAO {

}
