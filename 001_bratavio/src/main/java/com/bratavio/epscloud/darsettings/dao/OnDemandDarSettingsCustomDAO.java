/*
 * Declares the custom DAO operations for on-demand DAR settings beyond the generic CustomDAO ones:
 * fetching and updating the settings and listing DAR file types.
 */
package com.bratavio.epscloud.darsettings.dao;

import com.bratavio.epscloud.darsettings.model.OnDemandDarSettingsDTO;
import com.bratavio.epscloud.policy.model.DarFileTypeDTO;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.List;

public interface OnDemandDarSettingsCustomDAO extends CustomDAO<OnDemandDarSettingsDTO> {


	
	public OnDemandDarSettingsDTO getDarSettings();

	public OnDemandDarSettingsDTO updateDarSettings(OnDemandDarSettingsDTO respObj);

	public List<DarFileTypeDTO> getDarFileTypes();

}
