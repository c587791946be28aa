/*
 * Declares the two upserts UserStatsDAOImpl supplies; the caller's countKey is used as the stored
 * field name, so it decides which count changes, and a missing document is created on the first
 * write.
 */
package com.bratavio.epscloud.stats.user.dao;

import com.bratavio.epscloud.stats.user.model.CommonUserStatistics;
import com.bratavio.epscloud.stats.user.model.UserStatsDTO;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.Date;

public interface UserStatsCustomDAO extends CustomDAO<UserStatsDTO> {

	/**
	 * Sets the tenant's count under countKey to the given count or, when increment is true, adds it.
	 */
	void upsertUserCountPerTenant(CommonUserStatistics userStatistics, String countKey, boolean increment);

	/**
	 * Adds one to the count under countKey of the tenant's hour starting at date.
	 */
	void incUserModificationPerHour(CommonUserStatistics userStatistics, Date date, String countKey);
}
