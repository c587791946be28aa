/*
 * Records one tool download: it drops payloads without a tenant id, turns the package type ordinal
 * into one of three counter keys, points the request's tenant at the statistics database and asks
 * the DAO to add one. Other package types are logged and ignored, and DAO failures are logged, not
 * rethrown.
 */
package com.bratavio.epscloud.stats.tools.service.impl;

import com.bratavio.epscloud.stats.config.EpsStatisticsProperties;
import com.bratavio.epscloud.stats.deployment.constant.EnumClientPackagerType;
import com.bratavio.epscloud.stats.tools.constant.ToolsStatsConstant;
import com.bratavio.epscloud.stats.tools.dao.ToolsStatsDAO;
import com.bratavio.epscloud.stats.tools.model.ToolsStatistics;
import com.bratavio.epscloud.stats.tools.service.ToolsStatsService;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class ToolsStatsServiceImpl implements ToolsStatsService {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ToolsStatsServiceImpl.class);

	@Autowired
	ToolsStatsDAO toolsStatsDAO;

	@Autowired
	EpsStatisticsProperties epsStatisticsProperties;

	@Override
	public void insertToolsStatistics(ToolsStatistics toolsStatistics) {
		QHLOGGER.info("Entry");
		// Null and empty tenant ids both end here, before any database work.
		if (StringUtils.isEmpty(toolsStatistics.getTenantId())) {
			QHLOGGER.info("Invalid Tenant ID for tools statistics.");
			return;
		}
		// As for downloads, the type must be a valid ordinal of EnumClientPackagerType; an
		// out-of-range value throws before anything is saved.
		String toolKey = null;
		switch (EnumClientPackagerType.values()[toolsStatistics.getPackageType()]) {
		case DC_CONFIG_TOOL:
			toolKey = ToolsStatsConstant.TOOLS_STATS_DTO_DC_CONFIG_TOOL;
			break;
		case DLP_WHITELISTING_TOOL:
			toolKey = ToolsStatsConstant.TOOLS_STATS_DTO_DLP_WHITELISTING_TOOL;
			break;
		case APPLICATION_CONTROL_SIGNATURE_MAKER_TOOL:
			toolKey = ToolsStatsConstant.TOOLS_STATS_DTO_APPCTRL_SIGNATURE_MAKER_TOOL;
			break;
		// Packagers are counted by the deployment download statistics, not here.
		default:
			QHLOGGER.info("Invalid tool type in tools statistics");
			return;
		}
		// Must come before the DAO call so the write goes to the statistics database rather than
		// the payload tenant's; the payload's tenant only serves as the tid match value.
		RequestInfoHolder.setTenantId(epsStatisticsProperties.getStatisticsDB());
		try {
			// A failure is logged and swallowed, so the caller returns normally and that download
			// is not counted.
			toolsStatsDAO.incToolsDownloadCount(toolsStatistics, toolKey);
		} catch (Exception e) {
			QHLOGGER.error("Error while inserting tools stats:" + e);
		}
		QHLOGGER.info("Exit");
	}
}
