/*
 * Five user statistics entry points: the three count methods write one document per tenant, the
 * two modification methods one per tenant and GMT hour; UserStatsServiceImpl implements them
 * through two shared helpers.
 */
package com.bratavio.epscloud.stats.user.service;

import com.bratavio.epscloud.stats.user.model.CommonUserStatistics;

public interface UserStatsService {

	/** Stores the tenant's user count. */
	public void userCountStats(CommonUserStatistics userStatistics);

	/** Stores the tenant's user role count. */
	public void userRolesCountStats(CommonUserStatistics userStatistics);

	/** Adds the users of an import to the tenant's imported user count. */
	public void importUserCountStats(CommonUserStatistics userStatistics);

	/** Counts one user role modification in the tenant's GMT hour. */
	public void userRolesModificationPerHourCountStats(CommonUserStatistics userStatistics);

	/** Counts one user modification in the tenant's GMT hour. */
	public void usersModificationPerHourCountStats(CommonUserStatistics userStatistics);
}
