/*
 * Routes each user statistics payload to one of two helpers along with the stored key it updates:
 * user and role counts replace the stored value, imports add to it, and modifications count one
 * per GMT hour. Each helper checks the tenant id first, then switches the request's tenant and
 * calls the DAO once.
 */
package com.bratavio.epscloud.stats.user.service.impl;

import com.bratavio.epscloud.stats.config.EpsStatisticsProperties;
import com.bratavio.epscloud.stats.user.constant.UserStatsConstant;
import com.bratavio.epscloud.stats.user.dao.UserStatsDAO;
import com.bratavio.epscloud.stats.user.model.CommonUserStatistics;
import com.bratavio.epscloud.stats.user.service.UserStatsService;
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
public class UserStatsServiceImpl implements UserStatsService {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(UserStatsServiceImpl.class);

	@Autowired
	UserStatsDAO userStatsDAO;

	@Autowired
	EpsStatisticsProperties epsStatisticsProperties;

	@Override
	public void userCountStats(CommonUserStatistics userStatistics) {
		// false: the reported total replaces the stored one.
		writeUserCountPerTenant(userStatistics, UserStatsConstant.USER_STATS_DTO_USER_COUNT, false);
	}

	@Override
	public void userRolesCountStats(CommonUserStatistics userStatistics) {
		writeUserCountPerTenant(userStatistics, UserStatsConstant.USER_STATS_DTO_USER_ROLES_COUNT, false);
	}

	@Override
	public void importUserCountStats(CommonUserStatistics userStatistics) {
		// true: each import's count adds to the running total, e.g. imports of 5 and 2 store 7.
		writeUserCountPerTenant(userStatistics, UserStatsConstant.USER_STATS_DTO_IMPORT_USER_COUNT, true);
	}

	@Override
	public void userRolesModificationPerHourCountStats(CommonUserStatistics userStatistics) {
		writeUserModificationPerHour(userStatistics, UserStatsConstant.USER_STATS_DTO_USER_ROLE_MODIFY_COUNT);
	}

	@Override
	public void usersModificationPerHourCountStats(CommonUserStatistics userStatistics) {
		writeUserModificationPerHour(userStatistics, UserStatsConstant.USER_STATS_DTO_USER_MODIFY_COUNT);
	}

	/**
	 * countKey picks the stored field, and increment decides whether the payload count replaces or
	 * adds to it.
	 */
	private void writeUserCountPerTenant(CommonUserStatistics userStatistics, String countKey, boolean increment) {
		QHLOGGER.info("Entry " + countKey);
		if (StringUtils.isEmpty(userStatistics.getTenantId())) {
			QHLOGGER.info("Invalid Tenant ID for user statistics.");
			return;
		}
		// Set only after the tenant check, just before the write; the payload's own tenant still
		// travels as the tid match value.
		RequestInfoHolder.setTenantId(epsStatisticsProperties.getStatisticsDB());
		try {
			// The caller cannot tell a failed write from a stored one.
			userStatsDAO.upsertUserCountPerTenant(userStatistics, countKey, increment);
		} catch (Exception e) {
			QHLOGGER.error("Error while inserting user stats:" + e);
		}
		QHLOGGER.info("Exit " + countKey);
	}

	/**
	 * Each call adds exactly one to countKey in the document of the payload's GMT hour; the
	 * payload count is not used.
	 */
	private void writeUserModificationPerHour(CommonUserStatistics userStatistics, String countKey) {
		QHLOGGER.info("Entry " + countKey);
		if (StringUtils.isEmpty(userStatistics.getTenantId())) {
			QHLOGGER.info("Invalid Tenant ID for user statistics.");
			return;
		}
		// Truncates to the start of the hour in GMT, e.g. 10:47:12.345 becomes 10:00:00.000.
		Calendar calender = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		// A null date throws here, outside the try, so that exception reaches the caller.
		calender.setTime(userStatistics.getDate());
		// HOUR_OF_DAY is left as is, so 10:47 and 10:05 share the 10:00 document while 11:10 opens
		// the 11:00 one.
		calender.set(Calendar.MINUTE, 0);
		calender.set(Calendar.SECOND, 0);
		calender.set(Calendar.MILLISECOND, 0);
		RequestInfoHolder.setTenantId(epsStatisticsProperties.getStatisticsDB());
		try {
			// The DAO matches this truncated time exactly.
			userStatsDAO.incUserModificationPerHour(userStatistics, calender.getTime(), countKey);
		} catch (Exception e) {
			QHLOGGER.error("Error while inserting user modification stats:" + e);
		}
		QHLOGGER.info("Exit " + countKey);
	}
}
