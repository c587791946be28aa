/*
 * Service contract for recording a tenant's admin-setting statistics in the statistics store.
 */
package com.bratavio.epscloud.stats.adminsettings.service;

import com.bratavio.epscloud.stats.adminsettings.model.AdminSettingStatistics;
import com.bratavio.epscloud.stats.adminsettings.model.AdminSettingStatsDTO;
import com.bratavio.platform.core.service.BaseService;

public interface AdminSettingStatsService<T extends AdminSettingStatsDTO> extends BaseService<AdminSettingStatsDTO> {

	/**
	 * Returns nothing, so callers get no success or failure result.
	 */
	void updateAdminSettingStats(AdminSettingStatistics adminSettingStatistics);

}
