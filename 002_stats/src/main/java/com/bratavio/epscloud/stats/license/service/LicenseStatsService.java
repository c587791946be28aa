/*
 * Entry point for recording a license-sync count for one tenant and date.
 */
package com.bratavio.epscloud.stats.license.service;

import com.bratavio.epscloud.stats.license.model.LicenseSyncStatistics;

public interface LicenseStatsService {
	
	public void licenseSyncCountStats(LicenseSyncStatistics licenseSyncStatistics);

}
