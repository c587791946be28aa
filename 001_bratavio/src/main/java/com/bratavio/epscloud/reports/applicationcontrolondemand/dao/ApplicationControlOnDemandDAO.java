/*
 * Combines the base CRUD operations with the custom report queries into one DAO type for the
 * service.
 */
package com.bratavio.epscloud.reports.applicationcontrolondemand.dao;

import com.bratavio.epscloud.reports.applicationcontrolondemand.model.ApplicationControlOnDemandDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface ApplicationControlOnDemandDAO<T extends ApplicationControlOnDemandDTO>
		extends BaseDAO<ApplicationControlOnDemandDTO>, ApplicationControlOnDemandCustomDAO {

}
