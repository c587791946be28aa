/*
 * Turns policy payloads into DAO calls. Creates pass the payload unchanged. Updates first round
 * the payload's date down to the GMT hour and hand that hour to the DAO separately, so all updates
 * in one hour land in one counter.
 */
package com.bratavio.epscloud.stats.policy.service.impl;

import com.bratavio.epscloud.stats.config.EpsStatisticsProperties;
import com.bratavio.epscloud.stats.policy.dao.PolicyStatsDAO;
import com.bratavio.epscloud.stats.policy.model.PolicyCreateStatistics;
import com.bratavio.epscloud.stats.policy.model.PolicyUpdateStatistics;
import com.bratavio.epscloud.stats.policy.service.PolicyStatsService;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.Calendar;
import java.util.TimeZone;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * Every write goes to the statistics database; a payload without a tenant id is dropped with a log
 * line, and DAO failures are logged, not rethrown.
 */
@Service
public class PolicyStatsServiceImpl implements PolicyStatsService {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(PolicyStatsServiceImpl.class);

	@Autowired
	PolicyStatsDAO policyStatsDAO;

	@Autowired
	EpsStatisticsProperties epsStatisticsProperties;

	@Override
	public void writePolicyCreateStats(PolicyCreateStatistics policyCreateStatistics) {
		QHLOGGER.info("Entry");
		if (StringUtils.isEmpty(policyCreateStatistics.getTenantId())) {
			QHLOGGER.info("Invalid Tenant ID for policy create statistics.");
			return;
		}
		// The context is set only after the tenant check, so a dropped payload leaves it as it
		// was.
		RequestInfoHolder.setTenantId(epsStatisticsProperties.getStatisticsDB());
		try {
			policyStatsDAO.upsertPolicyCreateCount(policyCreateStatistics);
		} catch (Exception e) {
			QHLOGGER.error("Error while inserting policy create stats:" + e);
		}
		QHLOGGER.info("Exit");
	}

	@Override
	public void writePolicyUpdateStats(PolicyUpdateStatistics policyUpdateStatistics) {
		QHLOGGER.info("Entry");
		if (StringUtils.isEmpty(policyUpdateStatistics.getTenantId())) {
			QHLOGGER.info("Invalid Tenant ID for policy update statistics.");
			return;
		}
		// Truncates to the start of the hour in GMT, e.g. 10:47:12.345 becomes 10:00:00.000.
		Calendar calender = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		// A null date fails here, before the try, so that exception reaches the caller instead of
		// being logged.
		calender.setTime(policyUpdateStatistics.getDate());
		// HOUR_OF_DAY is left as set, so only minutes and finer fields are cleared; using GMT
		// keeps the buckets independent of the server's time zone.
		calender.set(Calendar.MINUTE, 0);
		calender.set(Calendar.SECOND, 0);
		calender.set(Calendar.MILLISECOND, 0);
		RequestInfoHolder.setTenantId(epsStatisticsProperties.getStatisticsDB());
		try {
			// getTime builds a new Date, so the payload keeps its original minutes.
			policyStatsDAO.incPolicyUpdateCount(policyUpdateStatistics, calender.getTime());
		} catch (Exception e) {
			QHLOGGER.error("Error while inserting policy update stats:" + e);
		}
		QHLOGGER.info("Exit");
	}
}
