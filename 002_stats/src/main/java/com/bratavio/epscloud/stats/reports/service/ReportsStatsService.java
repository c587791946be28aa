/*
 * Declares the three report writes, typed over ReportsStatsDTO through BaseService. Per-client
 * counts are grouped by the configured interval and queries by GMT hour, while per-tenant counts
 * are replaced rather than added.
 */
package com.bratavio.epscloud.stats.reports.service;

import com.bratavio.epscloud.stats.common.model.EpsStatsConfigurationDTO;
import com.bratavio.epscloud.stats.reports.model.NotifyReportsStatistics;
import com.bratavio.epscloud.stats.reports.model.ReportsStatsDTO;
import com.bratavio.platform.core.service.BaseService;

public interface ReportsStatsService<T extends ReportsStatsDTO> extends BaseService<ReportsStatsDTO> {

	/**
	 * Adds a client's report counts to its interval of the configured report time interval.
	 */
	public void insertReportsCountPerClient(NotifyReportsStatistics notifyReportsStatistics,
			EpsStatsConfigurationDTO epsStatsConfiguration);

	/**
	 * Stores the tenant's report counts per module.
	 */
	public void insertReportCountPerTenant(NotifyReportsStatistics notifyReportsStatistics);

	/**
	 * Adds the tenant's report queries per module to its GMT hour.
	 */
	public void insertReportQueriesCount(NotifyReportsStatistics notifyReportsStatistics);
}
