/*
 * Custom persistence contract for admin-setting statistics, adding the tenant-keyed write to the
 * generic custom DAO.
 */
package com.bratavio.epscloud.stats.adminsettings.dao;

import com.bratavio.epscloud.stats.adminsettings.model.AdminSettingStatistics;
import com.bratavio.epscloud.stats.adminsettings.model.AdminSettingStatsDTO;
import com.bratavio.platform.core.dao.CustomDAO;

public interface AdminSettingStatsCustomDAO extends CustomDAO<AdminSettingStatsDTO> {

	/**
	 * Takes the incoming statistics payload, not the stored DTO, and writes its settings under its
	 * tenant id.
	 */
	public void updateAdminSettingStats(AdminSettingStatistics adminSettingStatistics);
}
