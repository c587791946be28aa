/*
 * Combines the platform BaseDAO operations with the custom patch scan settings methods into a
 * single DAO type for OnDemandPatchScanSettingsDTO.
 */
package com.bratavio.epscloud.patchscansettings.dao;

import com.bratavio.epscloud.patchscansettings.model.OnDemandPatchScanSettingsDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface OnDemandPatchScanSettingsDAO<T extends OnDemandPatchScanSettingsDTO>
		extends BaseDAO<OnDemandPatchScanSettingsDTO>, OnDemandPatchScanSettingsCustomDAO<OnDemandPatchScanSettingsDTO> {

}
