/*
 * Defines the SIEM settings operations used by the admin endpoints: per-tenant save and read,
 * saving a global record, seeding a tenant from it, a connection test, and choosing the
 * activity-log label.
 */
package com.bratavio.epscloud.admin.siemintegration.service;

import com.bratavio.epscloud.admin.siemintegration.model.SiemSettingsDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.service.BaseService;

public interface SiemSettingService<T extends SiemSettingsDTO> extends BaseService<SiemSettingsDTO> {

	/**
	 * @param siemSettings
	 * @param tenantId
	 * @return Save status
	 * @throws QHPlatformException This method is responsible for saving SIEM
	 *                             Integration setting details.
	 */
	SaveResponseDTO saveSiemSettings(SiemSettingsDTO siemSettings, String tenantId) throws QHPlatformException;

	/**
	 * @param tenantId
	 * @return SiemSettingsDTO This method is responsible for SIEM Integration
	 *         settings on particular Tenant Id.
	 * @throws QHPlatformException
	 */
	public SiemSettingsDTO getSiemIntegrationSettings(String tenantId) throws QHPlatformException;

	/**
	 * Takes the tenant as the first argument, unlike saveSiemSettings, which takes it second.
	 */
	SaveResponseDTO saveGlobalSiemSettings(String tenantId, SiemSettingsDTO siemSettings) throws QHPlatformException;

	/**
	 * @param tenantId This method is responsible for creating default SIEM
	 *                 Integration settings for the tenant.
	 * @throws QHPlatformException
	 */
	public void createDefaultSiemSettings(final String tenantId) throws QHPlatformException;

	/**
	 * Reports reachability as a boolean instead of throwing when the test send fails.
	 */
	boolean testSiemServerConnection(SiemSettingsDTO siemSettings) throws QHPlatformException;

	/**
	 * This method is act as activity log message holder for SIEM setting.
	 * 
	 * @param siemSettings
	 * @return
	 */
	public String getActivityLoglblforSiemSettings(SiemSettingsDTO siemSettings);

}
