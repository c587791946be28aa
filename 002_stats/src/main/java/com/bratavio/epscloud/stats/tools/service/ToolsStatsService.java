/*
 * Entry point for recording tool downloads, implemented by ToolsStatsServiceImpl.
 */
package com.bratavio.epscloud.stats.tools.service;

import com.bratavio.epscloud.stats.tools.model.ToolsStatistics;

public interface ToolsStatsService {

	/**
	 * Counts one download of a tool by the tenant.
	 */
	public void insertToolsStatistics(ToolsStatistics toolsStatistics);
}
