/*
 * Joins the generic BaseDAO operations and the custom scan settings operations into one DAO type
 * for OnDemandScanSettingsDTO.
 */
package com.bratavio.epscloud.scansettings.dao;

import com.bratavio.epscloud.scansettings.model.OnDemandScanSettingsDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface OnDemandScanSettingsDAO<T extends OnDemandScanSettingsDTO>
		extends BaseDAO<OnDemandScanSettingsDTO>, OnDemandScanSettingsCustomDAO<OnDemandScanSettingsDTO> {

}
