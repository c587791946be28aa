/*
 * Checks a report payload, rounds its date for the additive targets and switches the tenant
 * context to the statistics database before calling the DAO. Per-client counts use the interval
 * from the configuration passed in, report queries always use 60 minutes, and per-tenant totals
 * take no date. LOGGER is inherited from BaseServiceImpl.
 */
package com.bratavio.epscloud.stats.reports.service.impl;

import com.bratavio.epscloud.stats.common.model.EpsStatsConfigurationDTO;
import com.bratavio.epscloud.stats.config.EpsStatisticsProperties;
import com.bratavio.epscloud.stats.reports.dao.ReportsStatsDAO;
import com.bratavio.epscloud.stats.reports.model.NotifyReportsStatistics;
import com.bratavio.epscloud.stats.reports.model.ReportsStatsDTO;
import com.bratavio.epscloud.stats.reports.service.ReportsStatsService;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * Every write goes to the statistics database; a payload without a tenant id is dropped with a log
 * line, and DAO failures are logged, not rethrown.
 */
@Service
public class ReportsStatsServiceImpl extends BaseServiceImpl<ReportsStatsDTO>
		implements ReportsStatsService<ReportsStatsDTO> {

	@Autowired
	ReportsStatsDAO<ReportsStatsDTO> reportsStatsDAO;

	@Autowired
	EpsStatisticsProperties epsStatisticsProperties;

	@Override
	public void insertReportsCountPerClient(NotifyReportsStatistics notifyReportsStatistics,
			EpsStatsConfigurationDTO epsStatsConfiguration) {
		LOGGER.info("Entry insertReportsCountPerClient()");
		// Both ids are required because the per-client document key includes cid; if either one is
		// null or empty, the payload is dropped.
		if (StringUtils.isEmpty(notifyReportsStatistics.getTenantId())
				|| StringUtils.isEmpty(notifyReportsStatistics.getClientId())) {
			LOGGER.info("Invalid Tenant ID or Client ID for reports count per client statistics.");
			return;
		}
		// Counts of one client within one report time interval share a document.
		Date date = getDateWithTimeInterval(notifyReportsStatistics.getDate(),
				epsStatsConfiguration.getReportTimeInterval());
		// Set after the rounding, so a null date or configuration throws before the context
		// changes, and that exception reaches the caller rather than the log.
		RequestInfoHolder.setTenantId(epsStatisticsProperties.getStatisticsDB());
		try {
			reportsStatsDAO.incReportsCountPerClient(notifyReportsStatistics, date);
		} catch (Exception e) {
			LOGGER.error("Error while inserting reports count per client stats:" + e);
		}
		LOGGER.info("Exit insertReportsCountPerClient()");
	}

	@Override
	public void insertReportCountPerTenant(NotifyReportsStatistics notifyReportsStatistics) {
		LOGGER.info("Entry insertReportCountPerTenant()");
		if (StringUtils.isEmpty(notifyReportsStatistics.getTenantId())) {
			LOGGER.info("Invalid Tenant ID for reports count per tenant statistics.");
			return;
		}
		RequestInfoHolder.setTenantId(epsStatisticsProperties.getStatisticsDB());
		try {
			// No rounding here: there is one document per tenant, and the payload's date is
			// excluded from the write.
			reportsStatsDAO.setReportsCountPerTenant(notifyReportsStatistics);
		} catch (Exception e) {
			LOGGER.error("Error while inserting reports count per tenant stats:" + e);
		}
		LOGGER.info("Exit insertReportCountPerTenant()");
	}

	@Override
	public void insertReportQueriesCount(NotifyReportsStatistics notifyReportsStatistics) {
		LOGGER.info("Entry insertReportQueriesCount()");
		if (StringUtils.isEmpty(notifyReportsStatistics.getTenantId())) {
			LOGGER.info("Invalid Tenant ID for reports queries statistics.");
			return;
		}
		// A fixed 60 makes the query buckets GMT hours: 14:59:59 maps to 14:00, and 15:00:00
		// starts a new bucket.
		Date date = getDateWithTimeInterval(notifyReportsStatistics.getDate(), 60);
		RequestInfoHolder.setTenantId(epsStatisticsProperties.getStatisticsDB());
		try {
			reportsStatsDAO.incReportQueriesCount(notifyReportsStatistics, date);
		} catch (Exception e) {
			LOGGER.error("Error while inserting reports queries stats:" + e);
		}
		LOGGER.info("Exit insertReportQueriesCount()");
	}

	/**
	 * Rounds the date down to the start of its interval of the given minutes, counted in GMT from
	 * the epoch; e.g. with 15, 4:37 becomes 4:30. The configured interval may be unset (0) or
	 * negative: then an hour is used.
	 */
	private Date getDateWithTimeInterval(Date date, int intervalMinutes) {
		// Zero or negative minutes become 60; 15 minutes become 900000 ms.
		long interval = TimeUnit.MINUTES.toMillis(intervalMinutes > 0 ? intervalMinutes : 60);
		// Subtracting the remainder floors the time to a multiple of the interval since the epoch;
		// e.g. with 30 minutes, 9:44:10 leaves a remainder of 14:10 and gives 9:30:00. Intervals
		// that don't divide 1440 minutes evenly, such as 7, give boundaries that are not aligned
		// to midnight.
		return new Date(date.getTime() - date.getTime() % interval);
	}
}
