/*
 * Declares the service contract for admin settings, built on BaseService for AdminSettingsDTO. It
 * covers reading and validating setting lists, saving or updating them per user, per action or
 * globally, and creating defaults. It also handles per-API entries, heartbeat intervals, user
 * roles and MFA settings. Checked failures surface as QHPlatformException or QHEPSException
 * depending on the method.
 */
package com.bratavio.epscloud.admin.settings.service;

import com.bratavio.epscloud.admin.constant.EnumActionId;
import com.bratavio.epscloud.admin.constant.EnumApiId;
import com.bratavio.epscloud.admin.settings.model.AdminSettingsDTO;
import com.bratavio.epscloud.admin.settings.model.CustomApiInfoDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.service.BaseService;

import java.util.HashMap;
import java.util.List;

public interface AdminSettingsService<T extends AdminSettingsDTO> extends BaseService<AdminSettingsDTO> {
	/**
	 * This service fetches the admin settings of the given user
	 *
	 * @param userId
	 * @throws QHPlatformException
	 */
	List<AdminSettingsDTO> getAdminSettings(String userId) throws QHPlatformException;

	/**
	 * This service updates the admin settings of the given user
	 *
	 * @param userId
	 * @param adminSettings
	 * @param superAdminId
	 * @throws QHPlatformException
	 */
	int updateAdminSettings(String userId, List<AdminSettingsDTO> adminSettings, String superAdminId)
			throws QHPlatformException;

	int saveAdminSettings(String actionId, List<AdminSettingsDTO> adminSettings) throws QHPlatformException;

	int saveGlobalAdminSettings(String actionId, List<AdminSettingsDTO> adminSettings) throws QHPlatformException;

	int createDefaultAdminSettings(String actionId) throws QHPlatformException;

	/**
	 * Unlike the DAO method of the same name, this lookup also takes a userId besides the action.
	 */
	AdminSettingsDTO getAdminSetting(String userId, EnumActionId actionId) throws QHEPSException;
	
	public void validateAdminSettingsList(List<AdminSettingsDTO> adminSettingsList) throws QHEPSException;
	
	/**
	 * Same shapes as the DAO methods for CustomApiInfoDTO, but declared to throw QHEPSException.
	 */
	public void saveCustomApiInfo(List<CustomApiInfoDTO> customApiInfoList) throws QHEPSException;
	
	public CustomApiInfoDTO getCustomApiInfo(EnumApiId enumApiId) throws QHEPSException;
	
	public void changeHeartbeatInterval(String userId, int heartbeat_interval, boolean isSchedulerNeeded) throws QHEPSException, QHPlatformException;
	
	/**
	 * Returns the concrete HashMap type rather than the Map interface, with String keys and
	 * values.
	 */
	public HashMap<String, String> getUserRoles(String actionId, List<String> userRoleIds)  throws QHPlatformException;

	void updateMfaSettingsWhenSMTPChanges(String id, EnumActionId actionId) throws QHPlatformException;

	int getHeartbeatIntervalByLicenseType(int licenseMode) throws QHPlatformException;
}
