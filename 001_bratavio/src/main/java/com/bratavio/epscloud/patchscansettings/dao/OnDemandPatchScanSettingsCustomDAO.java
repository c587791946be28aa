/*
 * Declares the extra DAO operations for on-demand patch scan settings, adding a settings read and
 * a settings update to the platform CustomDAO contract.
 */
package com.bratavio.epscloud.patchscansettings.dao;

import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.patchscansettings.model.OnDemandPatchScanSettingsDTO;
import com.bratavio.platform.core.dao.CustomDAO;

public interface OnDemandPatchScanSettingsCustomDAO<T extends OnDemandPatchScanSettingsDTO>
		extends CustomDAO<OnDemandPatchScanSettingsDTO> {

	/**
	 * This method takes no tenant argument, so which record is read is left to the implementation.
	 */
	OnDemandPatchScanSettingsDTO getPatchScanSettings();

	/**
	 * Update Exist Patch Scan Setting for the logged in tenant
	 * 
	 * @param patchscanSettings
	 * @return OnDemandPatchScanSettingsDTO
	 * @throws QHEPSException
	 */
	OnDemandPatchScanSettingsDTO updatePatchScanSettings(OnDemandPatchScanSettingsDTO patchscanSettings)
			throws QHEPSException;

}
