/*
 * Combines the platform base DAO with the custom methods that look up and save the stats
 * configuration.
 */
package com.bratavio.epscloud.stats.common.dao;

import com.bratavio.epscloud.stats.common.model.EpsStatsConfigurationDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface EpsStatsDAO<T extends EpsStatsConfigurationDTO> extends BaseDAO<EpsStatsConfigurationDTO>,
		EpsStatsCustomDAO {

}
