package com.bratavio.epscloud.reports.filters.dao;

import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.platform.core.dao.BaseDAO;

/**
 * DAO class to perform add/edit/delete/save on tenant report filters
 * 
 *
 */
public interface GenericReportFilterDAO<T extends GenericReportFilterDTO>
		extends BaseDAO<GenericReportFilterDTO>, GenericReportFilterCustomDAO {

}
