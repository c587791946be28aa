/*
 * Declares the on-demand scan settings operations beyond the base service: reading a tenant's
 * settings, either stored or merged with the global defaults, replacing them, and seeding a tenant
 * from the global record.
 */
package com.bratavio.epscloud.scansettings.service;

import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.scansettings.model.OnDemandScanSettingsDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.service.BaseService;

public interface OnDemandScanSettingsService<T extends OnDemandScanSettingsDTO> extends BaseService<OnDemandScanSettingsDTO> {

	/**
	 * isGlobal chooses between the stored record alone and the merged view.
	 */
	public OnDemandScanSettingsDTO getScanSettings(boolean isGlobal, String tenantId) throws QHEPSException;

	public UpdateResponseDTO updateScanSettings(String tenant, OnDemandScanSettingsDTO scanSettings) throws QHPlatformException;

	public void createDefaultOnDemandScanSettings(String tenantId) throws QHPlatformException;

}
