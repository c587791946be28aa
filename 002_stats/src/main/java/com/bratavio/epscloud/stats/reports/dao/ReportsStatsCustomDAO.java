/*
 * Declares the three report writes: an overwrite keyed by tenant, and two additive counters keyed
 * by tenant and start date, one of them also by client. Callers round date beforehand, since it is
 * matched exactly.
 */
package com.bratavio.epscloud.stats.reports.dao;

import com.bratavio.epscloud.stats.reports.model.NotifyReportsStatistics;
import com.bratavio.epscloud.stats.reports.model.ReportsStatsDTO;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.Date;

public interface ReportsStatsCustomDAO extends CustomDAO<ReportsStatsDTO> {

	/**
	 * Replaces the tenant's module counts with the given ones.
	 */
	void setReportsCountPerTenant(NotifyReportsStatistics reportsStatistics);

	/**
	 * Adds the given module counts to those of the tenant's client in the interval starting at date.
	 */
	void incReportsCountPerClient(NotifyReportsStatistics reportsStatistics, Date date);

	/**
	 * Adds the given module counts to the tenant's report queries of the hour starting at date.
	 */
	void incReportQueriesCount(NotifyReportsStatistics reportsStatistics, Date date);
}
