/*
 * Joins the generic BaseDAO operations with the custom save and feature lookup into the one type
 * that services inject.
 */
package com.bratavio.epscloud.tenantspecificinfo.dao;

import com.bratavio.epscloud.tenantspecificinfo.model.TenantSpecificInfoDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface TenantSpecificInfoDao<T extends TenantSpecificInfoDTO> extends BaseDAO<TenantSpecificInfoDTO>,
		TenantSpecificInfoCustomDao {

}
