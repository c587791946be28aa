/*
 * Takes one email tracking event and drops it when the tenant ID is empty. Otherwise it truncates
 * the event's date to the hour in GMT and passes the event to the DAO for upsert. Before the DAO
 * call it sets the request tenant to the configured statistics database name.
 */
package com.bratavio.epscloud.stats.email.service.impl;

import com.bratavio.epscloud.stats.config.EpsStatisticsProperties;
import com.bratavio.epscloud.stats.email.dao.EmailStatsDAO;
import com.bratavio.epscloud.stats.email.model.EmailStatistics;
import com.bratavio.epscloud.stats.email.model.EmailStatsDTO;
import com.bratavio.epscloud.stats.email.service.EmailStatsService;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;

import java.util.Calendar;
import java.util.TimeZone;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class EmailStatsServiceImpl extends BaseServiceImpl<EmailStatsDTO> implements EmailStatsService<EmailStatsDTO> {

	@Autowired
	EmailStatsDAO<EmailStatsDTO> emailDAO;

	@Autowired
	EpsStatisticsProperties epsStatisticsProperties;

	public EmailStatsServiceImpl() {
	}

	/**
	 * @see com.bratavio.epscloud.stats.email.service.EmailStatsService#updateEmailStats(com.bratavio.epscloud.stats.email.model.EmailStatistics)
	 */
	@Override
	public void updateEmailStats(final EmailStatistics emailStatistics) {

		LOGGER.info("updateEmailStats entry");

		// Events without a tenant are logged and skipped, since the tenant is part of the upsert
		// key.
		if (StringUtils.isEmpty(emailStatistics.getTenantId())) {
			LOGGER.info("Invalid Tenant ID for export statistics.");
			return;
		}
		// Set minutes,seconds,milli-seconds to zero for aggregating data
		final Calendar calender = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		calender.setTime(emailStatistics.getDate());
		// Example: 10:47:32.120 GMT becomes 10:00:00.000 GMT, so every event in that hour hits the
		// same document and counts are kept per hour.
		calender.set(Calendar.MINUTE, 0);
		calender.set(Calendar.SECOND, 0);
		calender.set(Calendar.MILLISECOND, 0);
		// The caller's object is changed in place, so it holds the truncated date afterwards.
		emailStatistics.setDate(calender.getTime());

		// Update email statistics in the statistics DB
		try {
			// This must run before the DAO call, and this method does not restore the previous
			// tenant afterwards.
			RequestInfoHolder.setTenantId(epsStatisticsProperties.getStatisticsDB());
			emailDAO.updateEmailStats(emailStatistics);

		} catch (Exception e) {
			// Errors from setting the tenant or from the upsert are logged and not rethrown.
			LOGGER.error("updateEmailStats() Exception:" + e);
		}

		LOGGER.info("updateEmailStats exit");
	}
}
