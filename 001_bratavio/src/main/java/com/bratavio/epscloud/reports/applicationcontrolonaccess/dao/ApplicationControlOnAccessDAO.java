/*
 * Joins the base DAO's operations over ApplicationControlOnAccessDTO with the custom ones of
 * ApplicationControlOnAccessCustomDAO into one data-access type.
 */
package com.bratavio.epscloud.reports.applicationcontrolonaccess.dao;

import com.bratavio.epscloud.reports.applicationcontrolonaccess.model.ApplicationControlOnAccessDTO;
import com.bratavio.platform.core.dao.BaseDAO;

/**
 * Callers reach the methods of both interfaces through this single type.
 */
public interface ApplicationControlOnAccessDAO<T extends ApplicationControlOnAccessDTO>
		extends BaseDAO<ApplicationControlOnAccessDTO>, ApplicationControlOnAccessCustomDAO {

}
