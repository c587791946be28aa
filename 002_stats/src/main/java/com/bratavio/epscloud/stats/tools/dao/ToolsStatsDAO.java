package com.bratavio.epscloud.stats.tools.dao;

import com.bratavio.epscloud.stats.tools.model.ToolsStatsDTO;
import com.bratavio.platform.core.dao.BaseDAO;

/**
 * Combines the base DAO with the tools download upsert.
 */
public interface ToolsStatsDAO extends BaseDAO<ToolsStatsDTO>, ToolsStatsCustomDAO {

}
