/*
 * Joins the base persistence operations with the custom report queries into one injectable type.
 */
package com.bratavio.epscloud.reports.ransomeware.dao;

import com.bratavio.epscloud.reports.ransomeware.model.RansomewareReportDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface RansomewareDAO<T extends RansomewareReportDTO>
				extends BaseDAO<RansomewareReportDTO>, RansomewareCustomDAO {

}
