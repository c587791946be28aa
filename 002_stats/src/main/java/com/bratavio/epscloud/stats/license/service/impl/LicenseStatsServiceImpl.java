/*
 * Checks the incoming license-sync statistics and switches the request tenant to the configured
 * statistics database. It then copies the tenant id and count into a DTO, passes the date through
 * CommonUtils.getDateOnly, and hands the DTO to the DAO upsert. A null argument is logged and
 * ignored before any tenant switch, and DAO exceptions are not caught here.
 */
package com.bratavio.epscloud.stats.license.service.impl;

import com.bratavio.epscloud.stats.config.EpsStatisticsProperties;
import com.bratavio.epscloud.stats.license.dao.LicenseStatsDAO;
import com.bratavio.epscloud.stats.license.model.LicenseSyncStatistics;
import com.bratavio.epscloud.stats.license.model.LicenseSyncStatsDTO;
import com.bratavio.epscloud.stats.license.service.LicenseStatsService;
import com.bratavio.epscloud.stats.util.CommonUtils;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LicenseStatsServiceImpl implements LicenseStatsService {
	
	@Autowired
	LicenseStatsDAO licenseStatsDAO;
	
	@Autowired
	EpsStatisticsProperties epsStatisticsProperties;
	
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(LicenseStatsServiceImpl.class);

	@Override
	public void licenseSyncCountStats(LicenseSyncStatistics licenseSyncStatistics) {
		QHLOGGER.info("Entry");
		if (licenseSyncStatistics == null){
			QHLOGGER.error("Empty license count statistics");
			return;
		}

		RequestInfoHolder.setTenantId(epsStatisticsProperties.getStatisticsDB());
		LicenseSyncStatsDTO licenseSyncStats = new LicenseSyncStatsDTO();
		licenseSyncStats.setTenantId(licenseSyncStatistics.getTenantId());
		licenseSyncStats.setCount(licenseSyncStatistics.getCount());
		// The normalized date is part of the upsert match, so every sync for a tenant that maps to
		// the same getDateOnly value adds to one document.
		licenseSyncStats.setDate(CommonUtils.getDateOnly(licenseSyncStatistics.getDate()));

		licenseStatsDAO.upsertCountStats(licenseSyncStats);
		QHLOGGER.info("Exit");

	}

}
