/*
 * Declares the custom email statistics write, which records one tracked email event by upsert,
 * alongside the base DAO operations.
 */
package com.bratavio.epscloud.stats.email.dao;

import com.bratavio.epscloud.stats.email.model.EmailStatistics;
import com.bratavio.epscloud.stats.email.model.EmailStatsDTO;
import com.bratavio.platform.core.dao.CustomDAO;

public interface EmailStatsCustomDAO extends CustomDAO<EmailStatsDTO> {

	public void updateEmailStats(final EmailStatistics emailStatistics);
}
