package com.bratavio.epscloud.stats.adminsettings.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.stats.adminsettings.constant.AdminSettingStatsConstant;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * One settings entry. Each short key serves as both the Mongo field and the JSON property, so the
 * stored and wire formats change together.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AdminSettings {

	/**
	 * A primitive int, so a missing action reads as 0 and is always written, unlike the Integer
	 * fields that NON_NULL omits when null.
	 */
	@Field(AdminSettingStatsConstant.ADMIN_SETTINGS_STATS_DTO_ACTION)
	@JsonProperty(AdminSettingStatsConstant.ADMIN_SETTINGS_STATS_DTO_ACTION)
	private int action;


	@Field(AdminSettingStatsConstant.ADMIN_SETTINGS_STATS_DTO_DAYS)
	@JsonProperty(AdminSettingStatsConstant.ADMIN_SETTINGS_STATS_DTO_DAYS)
	private Integer days;

	
	@Field(AdminSettingStatsConstant.ADMIN_SETTINGS_STATS_DTO_MINUTES)
	@JsonProperty(AdminSettingStatsConstant.ADMIN_SETTINGS_STATS_DTO_MINUTES)
	private Integer minutes;

	@Field(AdminSettingStatsConstant.ADMIN_SETTINGS_STATS_DTO_SCANS)
	@JsonProperty(AdminSettingStatsConstant.ADMIN_SETTINGS_STATS_DTO_SCANS)
	private Integer scans;

	/**
	 * @return the action
	 */
	public int getAction() {
		return action;
	}

	/**
	 * @param action
	 *            the action to set
	 */
	public void setAction(int action) {
		this.action = action;
	}

	/**
	 * @return the days
	 */
	public Integer getDays() {
		return days;
	}

	/**
	 * @param days
	 *            the days to set
	 */
	public void setDays(Integer days) {
		this.days = days;
	}

	/**
	 * @return the minutes
	 */
	public Integer getMinutes() {
		return minutes;
	}

	/**
	 * @param minutes
	 *            the minutes to set
	 */
	public void setMinutes(Integer minutes) {
		this.minutes = minutes;
	}

	/**
	 * @return the scans
	 */
	public Integer getScans() {
		return scans;
	}

	/**
	 * @param scans
	 *            the scans to set
	 */
	public void setScans(Integer scans) {
		this.scans = scans;
	}

}
