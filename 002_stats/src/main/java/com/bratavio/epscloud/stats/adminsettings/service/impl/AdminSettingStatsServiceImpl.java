/*
 * Writes admin-setting statistics in three steps: check the payload's tenant id, point the request
 * tenant holder at the configured statistics database, then call the DAO upsert. Failures inside
 * the write are logged and swallowed.
 */
package com.bratavio.epscloud.stats.adminsettings.service.impl;

import com.bratavio.epscloud.stats.adminsettings.dao.AdminSettingStatsDAO;
import com.bratavio.epscloud.stats.adminsettings.model.AdminSettingStatistics;
import com.bratavio.epscloud.stats.adminsettings.model.AdminSettingStatsDTO;
import com.bratavio.epscloud.stats.adminsettings.service.AdminSettingStatsService;
import com.bratavio.epscloud.stats.config.EpsStatisticsProperties;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class AdminSettingStatsServiceImpl extends BaseServiceImpl<AdminSettingStatsDTO> implements AdminSettingStatsService<AdminSettingStatsDTO> {

	@Autowired
	AdminSettingStatsDAO<AdminSettingStatsDTO> adminSettingStatsDAO;

	@Autowired
	EpsStatisticsProperties epsStatisticsProperties;
	@Override
	public void updateAdminSettingStats(AdminSettingStatistics adminSettingStatistics) {
		LOGGER.info("updateAdminSettingStats entry");
		// StringUtils.isEmpty is true for null and "", so both skip the write; a null payload
		// throws here, outside the try, and reaches the caller.
		if(StringUtils.isEmpty(adminSettingStatistics.getTenantId())){
			LOGGER.info("Invalid Tenant ID for export statistics.");
			return;
		}
		try {
			// Runs before the DAO call, so the upsert executes while the holder carries the
			// statistics database name rather than the caller's tenant id.
			RequestInfoHolder.setTenantId(epsStatisticsProperties.getStatisticsDB());
			adminSettingStatsDAO.updateAdminSettingStats(adminSettingStatistics);
		} catch (Exception e) {
			// Catches any exception from the holder or the DAO and only logs it, so execution
			// continues to the exit log.
			LOGGER.error("updateAdminSettingStats() Exception:"+e);
		}
		LOGGER.info("updateAdminSettingStats exit");
	}

}
