package com.bratavio.epscloud.stats.mssp.service;

import com.bratavio.epscloud.stats.mssp.model.MSSPStatistics;

/**
 * Counting contract for MSSP actions; the implementation ignores a payload without a tenant id.
 */
public interface MSSPStatsService {

	/**
	 * Counts one MSSP action against its tenant, GMT day and module.
	 */
	public void updateMSSPStats(MSSPStatistics msspStatistics);

}
