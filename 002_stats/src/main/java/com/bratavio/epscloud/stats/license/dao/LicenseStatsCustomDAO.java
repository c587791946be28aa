/*
 * Declares the upsert that adds a license-sync count to the document for one tenant and date.
 */
package com.bratavio.epscloud.stats.license.dao;

import com.bratavio.epscloud.stats.license.model.LicenseSyncStatsDTO;
import com.bratavio.platform.core.dao.CustomDAO;

public interface LicenseStatsCustomDAO extends CustomDAO<LicenseSyncStatsDTO> {

	void upsertCountStats(LicenseSyncStatsDTO licenseSyncStatistics);
	
	
}
