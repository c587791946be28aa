/*
 * Declares the custom storage calls for SIEM settings, a save and a single-record read; neither
 * takes a tenant id, so the tenant must be set in the request context first.
 */
package com.bratavio.epscloud.admin.siemintegration.dao;

import com.bratavio.epscloud.admin.siemintegration.model.SiemSettingsDTO;
import com.bratavio.platform.core.dao.CustomDAO;
import com.bratavio.platform.core.dto.SaveResponseDTO;

public interface SiemSettingsCustomDAO extends CustomDAO<SiemSettingsDTO> {

	/*
	 * This method is responsible for saving SIEM Integration settings.
	 */
	SaveResponseDTO saveSiemSettings(SiemSettingsDTO siemSettings);

	/*
	 * This method is responsible for returning SIEM Integration settings for the
	 * current tenant.
	 */
	SiemSettingsDTO getSiemSettings();
}
