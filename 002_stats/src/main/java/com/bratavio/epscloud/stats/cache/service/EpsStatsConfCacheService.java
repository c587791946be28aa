/*
 * Interface for loading one tenant's stats configuration, keyed by tenant id.
 */
package com.bratavio.epscloud.stats.cache.service;

import com.bratavio.epscloud.stats.common.model.EpsStatsConfigurationDTO;

public interface EpsStatsConfCacheService {
	EpsStatsConfigurationDTO getEpsStatsProperties(String tentId);
}
