package com.bratavio.epscloud.reports.dao;

import com.bratavio.epscloud.reports.model.ReportsDTO;
import com.bratavio.platform.core.dao.BaseDAO;

/**
 * The interface is repository that extends the Base DAO and Custom DAO
 * interface.
 *
 */
public interface ReportsDAO<T extends ReportsDTO> extends BaseDAO<ReportsDTO>, ReportsCustomDAO {

}
