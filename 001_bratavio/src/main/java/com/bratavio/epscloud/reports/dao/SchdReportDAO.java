package com.bratavio.epscloud.reports.dao;

import com.bratavio.epscloud.reports.model.SchdReportDTO;
import com.bratavio.platform.core.dao.BaseDAO;

/**
 * The interface is repository that extends the Base DAO and Custom DAO
 * interface.
 *
 */
public interface SchdReportDAO<T extends SchdReportDTO> extends BaseDAO<SchdReportDTO>, SchdReportCustomDAO {

}
