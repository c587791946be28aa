/*
 * Declares the two settings operations beyond the base DAO: fetch the single settings document and
 * save a whole document back.
 */
package com.bratavio.epscloud.tuneupsettings.dao;

import com.bratavio.epscloud.tuneupsettings.model.OnDemandTuneupSettingsDTO;
import com.bratavio.platform.core.dao.CustomDAO;

public interface OnDemandTuneupSettingsCustomDAO<T extends OnDemandTuneupSettingsDTO>
		extends CustomDAO<OnDemandTuneupSettingsDTO> {

	public abstract OnDemandTuneupSettingsDTO get();

	public abstract OnDemandTuneupSettingsDTO update(OnDemandTuneupSettingsDTO tuneupSettingsDTO);

}
