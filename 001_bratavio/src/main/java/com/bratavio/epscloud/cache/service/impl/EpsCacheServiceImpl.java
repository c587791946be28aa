/*
 * Implements each lookup by delegating to a data-loss-prevention, policy or common service and
 * keeping the answer in a Spring cache named for that method. Later calls through the Spring proxy
 * with equal arguments get the stored value without reaching the delegate. Spring's default key is
 * the argument itself for the one-parameter methods. For the two parameterless methods it is a
 * single fixed empty key, so each of those caches holds one entry.
 */
package com.bratavio.epscloud.cache.service.impl;

import com.bratavio.epscloud.cache.service.EpsCacheService;
import com.bratavio.epscloud.common.service.EpsCommonService;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.policy.model.AppCtrlCategoryDTO;
import com.bratavio.epscloud.policy.model.GlobalPolicyDTO;
import com.bratavio.epscloud.policy.model.PolicyDTO;
import com.bratavio.epscloud.policy.service.PolicyService;
import com.bratavio.epscloud.reports.datalossprevention.model.DataLossPreventionDTO;
import com.bratavio.epscloud.reports.datalossprevention.service.DataLossPreventionService;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.stereotype.Service;

/**
 * EpsCacheServiceImpl for caching service impl
 * 
 * 
 */
@Service
@EnableMongoAuditing
@EnableCaching
public class EpsCacheServiceImpl implements EpsCacheService {

	@Autowired
	DataLossPreventionService<DataLossPreventionDTO> dataLossPreventionService;

	@Autowired
	PolicyService<PolicyDTO> policyService;

	@Autowired
	EpsCommonService epsCommonService;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(EpsCacheServiceImpl.class);

	/**
	 * A thrown QHEPSException is passed on and nothing is stored, so a failed lookup is tried
	 * again on the next call.
	 */
	@Override
	@Cacheable(value = "dlpApplications")
	public int getLocalAppIdForApplicationId(String uuidString) throws QHEPSException {

		return dataLossPreventionService.getLocalAppIdForApplicationId(uuidString);

	}

	@Override
	@Cacheable(value = "dlpFileTypes")
	public int getDlpFileTypeIdForMimeType(String mimeTypeName) throws QHEPSException {

		return dataLossPreventionService.getDlpFileTypeIdForMimeType(mimeTypeName);
	}

	@Override
	@Cacheable(value = "globalPolicy")
	public GlobalPolicyDTO getGlobalPolicy() throws QHEPSException {
		return policyService.getGlobalPolicy();
	}

	/**
	 * The int platform id is boxed to form the cache key, so each distinct id gets its own entry.
	 */
	@Override
	@Cacheable(value = "clientPackagerSize")
	public long getClientPackagerSize(int platformsId) {
		return epsCommonService.getClientPackagerSize(platformsId);
	}

	@Override
	@Cacheable(value = "appCtrlAppCategory")
	public List<AppCtrlCategoryDTO> getAppCtrlAppCategory() {
		return policyService.getAppCtrlCategory();
	}

}
