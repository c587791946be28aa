/*
 * Combines the base DAO contract with the custom get and update methods, so one injected type
 * serves the service.
 */
package com.bratavio.epscloud.tuneupsettings.dao;

import com.bratavio.epscloud.tuneupsettings.model.OnDemandTuneupSettingsDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface OnDemandTuneupSettingsDAO<T extends OnDemandTuneupSettingsDTO>
		extends BaseDAO<OnDemandTuneupSettingsDTO>, OnDemandTuneupSettingsCustomDAO<OnDemandTuneupSettingsDTO> {

}
