/*
 * Declares lookups that return reference data: local application and file-type ids keyed by a
 * string, the global policy, a packager size per platform id, and the application-control category
 * list.
 */
package com.bratavio.epscloud.cache.service;

import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.policy.model.AppCtrlCategoryDTO;
import com.bratavio.epscloud.policy.model.GlobalPolicyDTO;

import java.util.List;

/**
 * EPSCacheService interface deals with cache through different method
 * 
 * 
 */
public interface EpsCacheService {

	public int getLocalAppIdForApplicationId(String uuidString) throws QHEPSException;

	public int getDlpFileTypeIdForMimeType(String mimeTypeName) throws QHEPSException;

	public GlobalPolicyDTO getGlobalPolicy() throws QHEPSException;
	
	public long getClientPackagerSize(int platformsId);
	
	public List<AppCtrlCategoryDTO> getAppCtrlAppCategory();

}
