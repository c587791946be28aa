/*
 * Turns an inbound ApplicationControlStats into a CustomAppSignatureStatsDTO and saves it through
 * the injected DAO. It switches the request's tenant id first, then copies only the tenant id and
 * the custom application, then saves.
 */
package com.bratavio.epscloud.stats.appctrl.service.impl;

import com.bratavio.epscloud.stats.appctrl.dao.AppCtrlStatsDAO;
import com.bratavio.epscloud.stats.appctrl.model.ApplicationControlStats;
import com.bratavio.epscloud.stats.appctrl.model.ApplicationControlStatsDTO;
import com.bratavio.epscloud.stats.appctrl.model.CustomAppSignatureStatsDTO;
import com.bratavio.epscloud.stats.appctrl.service.AppCtrlStatsService;
import com.bratavio.epscloud.stats.config.EpsStatisticsProperties;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AppCtrlStatsServiceImpl extends BaseServiceImpl<ApplicationControlStatsDTO> implements AppCtrlStatsService<ApplicationControlStatsDTO> {

	@Autowired
	EpsStatisticsProperties epsStatisticsProperties;

	@Autowired
	AppCtrlStatsDAO<CustomAppSignatureStatsDTO> appCtrlStatsDAO;
	
	private static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(AppCtrlStatsServiceImpl.class);


	@Override
	public void insertCustomAppSignatureStats(ApplicationControlStats customApplicationStats ) {
		QHLOGGER.info("Entry");
		// Persist into the statistics database rather than the caller's tenant database
		RequestInfoHolder.setTenantId(epsStatisticsProperties.getStatisticsDB());
		CustomAppSignatureStatsDTO applicationControlStats = new CustomAppSignatureStatsDTO();	
		// The tenant id comes from the argument, not from RequestInfoHolder, so the caller's value
		// is kept as a field of the stored record despite the switch above; a null argument throws
		// NullPointerException here.
		applicationControlStats.setTenantId(customApplicationStats.getTenantId());
		// The CustomApplication reference is passed over as is, so the saved record and the
		// argument share one object.
		applicationControlStats.setCustomApplication(customApplicationStats.getCustomApplication());
		appCtrlStatsDAO.saveCustomAppSignatureStats(applicationControlStats);
		QHLOGGER.info("Exit");
		}
}
