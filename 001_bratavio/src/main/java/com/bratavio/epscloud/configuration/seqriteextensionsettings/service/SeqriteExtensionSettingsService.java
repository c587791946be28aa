/*
 * Defines the per-tenant settings operations. Each method receives the tenant id explicitly rather
 * than reading it from the request.
 */
package com.bratavio.epscloud.configuration.seqriteextensionsettings.service;

import com.bratavio.epscloud.configuration.seqriteextensionsettings.model.SeqriteExtensionSettingsDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.service.BaseService;

import org.springframework.stereotype.Service;

@Service
public interface SeqriteExtensionSettingsService<T extends SeqriteExtensionSettingsDTO> extends BaseService<SeqriteExtensionSettingsDTO> {
	
	/**
	 * Returns the tenant's settings, creating and saving a default record when none exists.
	 */
	public SeqriteExtensionSettingsDTO getSeqriteExtensionSetting(String tenantId) throws QHEPSException;
	
	/**
	 * Updates an existing record found by the DTO's id. Fails when the argument is null or no
	 * record has that id.
	 */
	public SeqriteExtensionSettingsDTO saveSeqriteExtensionSetting(String tenantId, SeqriteExtensionSettingsDTO seqriteExtensionSettings) throws QHEPSException;

	/**
	 * Replaces whatever records exist with the given one, without pushing policies.
	 */
	void saveGlobalSeqriteExtensionSettings(String tenantId, SeqriteExtensionSettingsDTO seqriteExtensionSettings) throws QHPlatformException;

}
