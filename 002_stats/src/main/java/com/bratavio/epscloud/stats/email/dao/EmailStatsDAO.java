/*
 * Combines the base DAO operations with the custom email statistics upsert into the single type
 * the service injects.
 */
package com.bratavio.epscloud.stats.email.dao;

import com.bratavio.epscloud.stats.email.model.EmailStatsDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface EmailStatsDAO<T extends EmailStatsDTO> extends BaseDAO<EmailStatsDTO>, EmailStatsCustomDAO {
	
}
