/*
 * Defines the settings service: reading a tenant's or the global record, replacing a tenant's
 * record, and seeding a tenant from the global record.
 */
package com.bratavio.epscloud.tuneupsettings.service;

import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.tuneupsettings.model.OnDemandTuneupSettingsDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.service.BaseService;

import org.springframework.data.mongodb.config.EnableMongoAuditing;

@EnableMongoAuditing
public interface OnDemandTuneupSettingsService<T extends OnDemandTuneupSettingsDTO>
		extends BaseService<OnDemandTuneupSettingsDTO> {

	/**
	 * The implementation uses this argument as the id of the tenant being seeded.
	 */
	public void createDefaultOnDemandTuneupSettings(String tenantData) throws QHPlatformException;

	/**
	 * When isGlobal is true the stored record is returned without merging in the global values.
	 */
	public OnDemandTuneupSettingsDTO getTuneupSettings(String tenantId, boolean isGlobal) throws QHEPSException;

	public UpdateResponseDTO updateTuneupSettings(String tenantId, OnDemandTuneupSettingsDTO tuneupSettings)
			throws QHPlatformException;

}
