/*
 * Joins the generic BaseDAO operations and the custom statistics queries into one DAO type.
 */
package com.bratavio.epscloud.epsstatistics.dao;

import com.bratavio.epscloud.epsstatistics.model.EpsStatisticsDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface EpsStatisticsDAO extends BaseDAO<EpsStatisticsDTO>, EpsStatisticsCustomDAO {
}
