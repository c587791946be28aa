/*
 * Checks an MSSP payload for a tenant id, truncates its date to the GMT day, switches the
 * request's tenant context to the statistics database and hands the payload to the DAO. DAO
 * failures are logged and swallowed, so callers never see a lost count.
 */
package com.bratavio.epscloud.stats.mssp.service.impl;

import com.bratavio.epscloud.stats.config.EpsStatisticsProperties;
import com.bratavio.epscloud.stats.mssp.dao.MSSPStatsDAO;
import com.bratavio.epscloud.stats.mssp.model.MSSPStatistics;
import com.bratavio.epscloud.stats.mssp.model.MSSPStatsDTO;
import com.bratavio.epscloud.stats.mssp.service.MSSPStatsService;
import com.bratavio.epscloud.stats.util.CommonUtils;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class MSSPStatsServiceImpl implements MSSPStatsService {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(MSSPStatsServiceImpl.class);

	@Autowired
	MSSPStatsDAO<MSSPStatsDTO> msspStatsDAO;

	@Autowired
	EpsStatisticsProperties epsStatisticsProperties;

	@Override
	public void updateMSSPStats(MSSPStatistics msspStatistics) {
		QHLOGGER.info("Entry");
		// StringUtils.isEmpty treats both null and empty as missing; the method then returns
		// before the date or the tenant context is touched.
		if (StringUtils.isEmpty(msspStatistics.getTenantId())) {
			QHLOGGER.info("Invalid Tenant ID for MSSP statistics.");
			return;
		}
		// The DAO matches the date exactly, so every action of one GMT day shares a document.
		msspStatistics.setDate(CommonUtils.getDateOnly(msspStatistics.getDate()));
		try {
			// Records live in the statistics database; the reporting tenant is kept as tid.
			RequestInfoHolder.setTenantId(epsStatisticsProperties.getStatisticsDB());
			// The payload passed here already carries the truncated date, because setDate changed
			// the caller's object above.
			msspStatsDAO.updateMSSPStats(msspStatistics);
		} catch (Exception e) {
			QHLOGGER.error("updateMSSPStats() Exception:" + e);
		}
		QHLOGGER.info("Exit");
	}

}
