/*
 * Declares the custom MongoDB lookups for admin settings beyond the generic CustomDAO ones: one
 * setting by action, all settings, and reading or replacing the per-API entries held as
 * CustomApiInfoDTO.
 */
package com.bratavio.epscloud.admin.settings.dao;

import com.bratavio.epscloud.admin.constant.EnumActionId;
import com.bratavio.epscloud.admin.constant.EnumApiId;
import com.bratavio.epscloud.admin.settings.model.AdminSettingsDTO;
import com.bratavio.epscloud.admin.settings.model.CustomApiInfoDTO;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.List;

public interface AdminSettingsCustomDAO extends CustomDAO<AdminSettingsDTO> {
	
	/**
	 * @param actionId -action id
	 * @return -matching AdminSettingsDTO entry
	 * @description - it will fetch admin setting info
	 */
	public AdminSettingsDTO getAdminSetting(EnumActionId actionId);
	
	/**
	 * Replaces the whole stored set rather than merging with it, as AdminSettingsDAOImpl shows.
	 */
	public void saveCustomApiInfo(List<CustomApiInfoDTO> customApiInfo);

	public CustomApiInfoDTO getCustomApiInfo(EnumApiId enumApiId);

	public List<AdminSettingsDTO> getAdminSettingList();
}
