package com.bratavio.epscloud.stats.common.dao;

import com.bratavio.epscloud.stats.common.model.EpsStatsConfigurationDTO;
import com.bratavio.platform.core.dao.CustomDAO;

/**
 * Custom queries for the stats configuration; callers treat the collection as holding a single
 * configuration document.
 */
public interface EpsStatsCustomDAO extends CustomDAO<EpsStatsConfigurationDTO> {

	/**
	 * Method to get eps stats configuration.
	 * 
	 * @return the first stored configuration, or null if none exists
	 */
	public EpsStatsConfigurationDTO getEpsStatsConfiguration();

	/**
	 * Method to save eps stats configuration.
	 * 
	 * @param epsStatsConfiguration
	 */
	public void saveEpsStatsConfiguration(EpsStatsConfigurationDTO epsStatsConfiguration);
}
