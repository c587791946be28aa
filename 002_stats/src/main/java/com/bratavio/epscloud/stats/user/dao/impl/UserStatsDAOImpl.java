/*
 * Writes user statistics with two Mongo upserts: per-tenant counts go to UserStatsDTO's collection
 * matched on tid, hourly modification counts to the per-hour collection matched on tid and hour.
 */
package com.bratavio.epscloud.stats.user.dao.impl;

import com.bratavio.epscloud.stats.user.constant.UserStatsConstant;
import com.bratavio.epscloud.stats.user.dao.UserStatsCustomDAO;
import com.bratavio.epscloud.stats.user.model.CommonUserStatistics;
import com.bratavio.epscloud.stats.user.model.UserStatsDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;

import java.util.Date;

import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

public class UserStatsDAOImpl extends CustomDAOImpl<UserStatsDTO> implements UserStatsCustomDAO {

	@Override
	public void upsertUserCountPerTenant(CommonUserStatistics userStatistics, String countKey, boolean increment) {
		// Set replaces, so counts of 12 then 10 store 10; inc adds, so 3 then 4 store 7.
		Update update = increment ? new Update().inc(countKey, userStatistics.getCount())
				: new Update().set(countKey, userStatistics.getCount());
		Criteria criteria = Criteria.where(UserStatsConstant.USER_STATS_DTO_TENANT_ID).is(userStatistics.getTenantId());
		mongoTemplate.upsert(new Query(criteria), update, UserStatsDTO.class);
	}

	@Override
	public void incUserModificationPerHour(CommonUserStatistics userStatistics, Date date, String countKey) {
		Criteria criteria = Criteria.where(UserStatsConstant.USER_STATS_DTO_TENANT_ID).is(userStatistics.getTenantId());
		// Matched exactly, so callers must pass an hour-truncated date, or each distinct time gets
		// its own document.
		criteria.and(UserStatsConstant.USER_STATS_DTO_DATE).is(date);
		// The collection is given by name because UserStatsDTO maps the other collection; a new
		// tid and dt pair is inserted with the count at 1.
		mongoTemplate.upsert(new Query(criteria), new Update().inc(countKey, 1),
				UserStatsConstant.USER_MODIFY_COUNT_PER_HOUR_COLLECTION_NAME);
	}
}
