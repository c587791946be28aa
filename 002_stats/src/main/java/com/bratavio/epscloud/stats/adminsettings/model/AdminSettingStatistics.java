/*
 * Incoming admin-setting statistics payload: the parent class supplies the tenant id used as the
 * upsert key, and this class adds the settings list.
 */
package com.bratavio.epscloud.stats.adminsettings.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.stats.adminsettings.constant.AdminSettingStatsConstant;
import com.bratavio.epscloud.stats.common.model.EpsStatisticsMetadata;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.Field;

public class AdminSettingStatistics extends EpsStatisticsMetadata {

	/**
	 * Uses the same "sett" key as the stored DTO, so the DAO writes this list straight into the
	 * stored document without mapping.
	 */
	@Field(AdminSettingStatsConstant.ADMIN_SETTINGS_STATS_DTO_ADMIN_SETTINGS)
	@JsonProperty(AdminSettingStatsConstant.ADMIN_SETTINGS_STATS_DTO_ADMIN_SETTINGS)
	private List<AdminSettings> adminSettings;

	/**
	 * @return the adminSettings
	 */
	public List<AdminSettings> getAdminSettings() {
		return adminSettings;
	}

	/**
	 * @param adminSettings
	 *            the adminSettings to set
	 */
	public void setAdminSettings(List<AdminSettings> adminSettings) {
		this.adminSettings = adminSettings;
	}

}
