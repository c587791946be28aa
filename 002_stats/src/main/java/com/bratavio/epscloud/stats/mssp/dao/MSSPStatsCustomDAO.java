/*
 * Declares the upsert that counts one MSSP event for the tenant, date and module of a statistics
 * record.
 */
package com.bratavio.epscloud.stats.mssp.dao;

import com.bratavio.epscloud.stats.mssp.model.MSSPStatistics;
import com.bratavio.epscloud.stats.mssp.model.MSSPStatsDTO;
import com.bratavio.platform.core.dao.CustomDAO;

public interface MSSPStatsCustomDAO extends CustomDAO<MSSPStatsDTO> {

	public void updateMSSPStats(MSSPStatistics msspStats);

}
