/*
 * Declares the EDR settings operations. Settings are saved and read per tenant, and the configured
 * servers can be probed. It also builds the OS query configuration for a client that has just
 * registered.
 */
package com.bratavio.epscloud.onprem.settings.service;

import com.bratavio.epscloud.onprem.settings.model.EDRSettingsDTO;
import com.bratavio.epscloud.onprem.settings.model.OsQueryConfigurations;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.service.BaseService;

import java.util.Map;

public interface EDRSettingsService<T extends EDRSettingsDTO> extends BaseService<EDRSettingsDTO> {

	public UpdateResponseDTO saveOrUpdateSettings(EDRSettingsDTO edrSettings, String tenantId) throws QHPlatformException;

	public EDRSettingsDTO getSettings(String tenantId) throws QHPlatformException;

	public Map<String, Boolean> testConnection(EDRSettingsDTO edrSettings) throws QHPlatformException;

	public OsQueryConfigurations getOsQueryConfigurationForNewlyRegisteredClient(String clientGuid, String tenantId);

}
