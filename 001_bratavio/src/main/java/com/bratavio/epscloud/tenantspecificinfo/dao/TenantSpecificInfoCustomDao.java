/*
 * Declares the collection-specific operations that sit beyond the generic CustomDAO contract:
 * saving a whole tenant record and finding one record by its integer feature id.
 */
package com.bratavio.epscloud.tenantspecificinfo.dao;

import com.bratavio.epscloud.tenantspecificinfo.model.TenantSpecificInfoDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dao.CustomDAO;

public interface TenantSpecificInfoCustomDao extends CustomDAO<TenantSpecificInfoDTO> {

	void update(TenantSpecificInfoDTO tenantInfo) throws QHPlatformException;

	TenantSpecificInfoDTO getTenantSpecificInfoByFeature(int feature) throws QHPlatformException;
}
