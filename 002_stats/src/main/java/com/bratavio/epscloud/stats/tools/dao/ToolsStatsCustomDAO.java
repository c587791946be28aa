/*
 * Declares the custom per-tenant counter increment that ToolsStatsDAOImpl supplies alongside the
 * base DAO operations.
 */
package com.bratavio.epscloud.stats.tools.dao;

import com.bratavio.epscloud.stats.tools.model.ToolsStatistics;
import com.bratavio.epscloud.stats.tools.model.ToolsStatsDTO;
import com.bratavio.platform.core.dao.CustomDAO;

public interface ToolsStatsCustomDAO extends CustomDAO<ToolsStatsDTO> {

	/**
	 * Adds one to the tenant's downloads under toolKey.
	 */
	void incToolsDownloadCount(ToolsStatistics toolsStatistics, String toolKey);
}
