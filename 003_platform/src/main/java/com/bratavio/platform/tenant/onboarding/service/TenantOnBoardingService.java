package com.bratavio.platform.tenant.onboarding.service;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.mongo.driver.dto.MongoUserDTO;
import com.bratavio.platform.service.user.dto.UserDTO;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

public interface TenantOnBoardingService {

	// onboard new tenant and save details in db.
	String onboardTenant(TenantDTO tenantDTO, UserDTO userDTO) throws QHPlatformException;

	// get customer related details from db.
	TenantDTO getCustomer(TenantDTO tenantDTO) throws QHPlatformException;

	// get empty dbUser information from candidate mongo DB.
	MongoUserDTO getTenantUser(String dbIdentifier) throws QHPlatformException;

	// update onboarded status of dbUsers in admin DB when fetched for new
	// tenant/customer
	Boolean updateTenantUser(String tenantId, String tenantUserName, String dbIdentifier, Boolean updateStatus)
			throws QHPlatformException;

	/**
	 * Resolves the tenant id stored against the given tenant code.
	 */
	String getTenantIdForTenantCode(String tenantCode);

	/**
	 * Returns the dbUsers entry for a tenant whatever its onboarded flag, for lookups after
	 * onboarding.
	 */
	MongoUserDTO getTenantUserByTenantId(String tenantId) throws QHPlatformException;

	/**
	 * Rollout phase recorded for the tenant, or null if none is set.
	 */
	String getRolloutPhaseForTenant(String tenantID);
	
    /**
     * Counterpart of getRolloutPhaseForTenant that reads the separate SP rollout phase field.
     */
    String getRolloutPhaseSPForTenant(String tenantID);

}
