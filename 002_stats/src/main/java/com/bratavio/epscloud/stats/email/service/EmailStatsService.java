/*
 * Service contract for recording one tracked email event, which the implementation normalises and
 * writes through the email statistics DAO.
 */
package com.bratavio.epscloud.stats.email.service;

import com.bratavio.epscloud.stats.email.model.EmailStatistics;
import com.bratavio.epscloud.stats.email.model.EmailStatsDTO;
import com.bratavio.platform.core.service.BaseService;

public interface EmailStatsService<T extends EmailStatsDTO> extends BaseService<EmailStatsDTO> {

	public void updateEmailStats(final EmailStatistics emailStatistics);
}
