/*
 * Combines the generic BaseDAO operations with the service pack custom queries in one injectable
 * type.
 */
package com.bratavio.epscloud.servicepack.dao;

import com.bratavio.epscloud.servicepack.model.ServicePackDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface ServicePackDAO<T extends ServicePackDTO> extends BaseDAO<ServicePackDTO>, ServicePackCustomDAO {

}
