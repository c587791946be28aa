package com.bratavio.epscloud.stats.common.service;

import com.bratavio.epscloud.stats.common.model.EpsStatisticsMetadata;
import com.bratavio.epscloud.stats.common.model.EpsStatsConfigurationDTO;

/**
 * Configuration reads and writes are scoped by an explicit tenantId, unlike the DAO methods, which
 * take no tenant argument.
 */
public interface EpsStatsService {

	void handleEpsStatistics(String payload);

	void sendStatistics(EpsStatisticsMetadata statisticsMetadata);

	/**
	 * Get eps stats configuration.
	 * 
	 * @param tenantId
	 * @return the tenant's eps stats configuration
	 */
	EpsStatsConfigurationDTO getEpsStatsConfiguration(String tenantId);

	/**
	 * Save eps stats configuration.
	 * 
	 * @param epsStatsConfiguration
	 * @param tenantId
	 */
	void saveEpsStatisticsConfiguration(EpsStatsConfigurationDTO epsStatsConfiguration, String tenantId);

}
