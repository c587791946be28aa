package com.bratavio.epscloud.stats.reports.dao;

import com.bratavio.epscloud.stats.reports.model.ReportsStatsDTO;
import com.bratavio.platform.core.dao.BaseDAO;

/**
 * Combines the base DAO with the reports statistics upserts.
 */
public interface ReportsStatsDAO<T extends ReportsStatsDTO> extends BaseDAO<ReportsStatsDTO>, ReportsStatsCustomDAO {

}
