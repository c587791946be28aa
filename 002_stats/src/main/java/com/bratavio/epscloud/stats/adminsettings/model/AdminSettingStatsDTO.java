package com.bratavio.epscloud.stats.adminsettings.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.stats.adminsettings.constant.AdminSettingStatsConstant;
import com.bratavio.platform.mongo.driver.dto.MongoDTO;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * AdminSettingStatsDTO class is used to store product specific admin setting stats in mongo eps db.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Document(collection = AdminSettingStatsConstant.ADMIN_SETTINGS_STATS_DTO_COLLECTION_NAME)
public class AdminSettingStatsDTO extends MongoDTO {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L; 

	/**
	 * Stored as "tid"; the DAO upsert matches on this field, so it must stay the same key as the
	 * query uses.
	 */
	@Field(AdminSettingStatsConstant.ADMIN_SETTINGS_STATS_DTO_TENANT_ID)
	@JsonProperty(AdminSettingStatsConstant.ADMIN_SETTINGS_STATS_DTO_TENANT_ID)
	private String tenantId;

	/**
	 * Overwritten as a whole on each update; incoming entries are not merged with the stored list.
	 * With NON_NULL, a null list is left out of JSON.
	 */
	@Field(AdminSettingStatsConstant.ADMIN_SETTINGS_STATS_DTO_ADMIN_SETTINGS)
	@JsonProperty(AdminSettingStatsConstant.ADMIN_SETTINGS_STATS_DTO_ADMIN_SETTINGS)
	private List<AdminSettings> adminSettings;

	/**
	 * @return the tenantId
	 */
	public String getTenantId() {
		return tenantId;
	}

	/**
	 * @param tenantId
	 *            the tenantId to set
	 */
	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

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

	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
