/*
 * Combines the platform BaseDAO for OnDemandEthScanSettingsDTO with the custom save, fetch and
 * count operations.
 */
package com.bratavio.epscloud.ethssettings.dao;

import com.bratavio.epscloud.ethssettings.model.OnDemandEthScanSettingsDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface OnDemandEthScanSettingsDAO <T extends OnDemandEthScanSettingsDTO> extends BaseDAO<OnDemandEthScanSettingsDTO>, OnDemandEthScanSettingsCustomDAO {

}
