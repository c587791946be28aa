/*
 * Loads a tenant's stats configuration through the DAO and caches it in the Spring cache
 * epsStatsConf, keyed by the tenant id.
 */
package com.bratavio.epscloud.stats.cache.service.impl;

import com.bratavio.epscloud.stats.cache.service.EpsStatsConfCacheService;
import com.bratavio.epscloud.stats.common.dao.EpsStatsDAO;
import com.bratavio.epscloud.stats.common.model.EpsStatsConfigurationDTO;
import com.bratavio.epscloud.stats.common.service.impl.EpsStatsServiceImpl;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.stereotype.Service;

@Service
@EnableCaching
public class EpsStatsConfCacheServiceImpl implements EpsStatsConfCacheService {

	public final static QHLogger QHLOGGER = QHLoggerFactory.getLogger(EpsStatsServiceImpl.class);

	@Autowired
	EpsStatsDAO<EpsStatsConfigurationDTO> epsStatsDAO;

	/**
	 * The single tenant id argument is the cache key, giving one cached configuration per tenant.
	 */
	@Cacheable(value = "epsStatsConf")
	@Override
	public EpsStatsConfigurationDTO getEpsStatsProperties(String tentId) {
		// This body runs only on a cache miss. The tenant goes on the request holder first because
		// the DAO call below takes no tenant argument.
		RequestInfoHolder.setTenantId(tentId);
		QHLOGGER.info("getting getEpsStatsProperties from DB");
		return epsStatsDAO.getEpsStatsConfiguration();
	}
}
