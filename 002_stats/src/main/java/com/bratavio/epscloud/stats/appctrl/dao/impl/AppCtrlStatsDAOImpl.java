/*
 * Writes a custom-application signature record by passing it unchanged to the inherited
 * mongoTemplate's save, with entry and exit log lines around the call.
 */
package com.bratavio.epscloud.stats.appctrl.dao.impl;

import com.bratavio.epscloud.stats.appctrl.dao.AppCtrlStatsCustomDAO;
import com.bratavio.epscloud.stats.appctrl.model.ApplicationControlStatsDTO;
import com.bratavio.epscloud.stats.appctrl.model.CustomAppSignatureStatsDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.springframework.stereotype.Service;

@Service
public class AppCtrlStatsDAOImpl extends CustomDAOImpl<ApplicationControlStatsDTO> implements AppCtrlStatsCustomDAO {

	private static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(AppCtrlStatsDAOImpl.class);

	@Override
	public void saveCustomAppSignatureStats(CustomAppSignatureStatsDTO customApplicationStatsDTO) {
		QHLOGGER.info("Entry");
		// The collection comes from the argument's own @Document mapping, eps_app_signatures for
		// CustomAppSignatureStatsDTO, not from the ApplicationControlStatsDTO type this DAO is
		// declared for.
		mongoTemplate.save(customApplicationStatsDTO);
		QHLOGGER.info("Exit");
	}

}
