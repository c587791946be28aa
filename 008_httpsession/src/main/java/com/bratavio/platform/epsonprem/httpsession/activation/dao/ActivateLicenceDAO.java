/*
 * Declares the two lookups the activation check needs, on top of the CustomDAO operations for
 * TenantDTO: the customer record for a tenant id, and whether that tenant's licence info
 * collection exists.
 */
package com.bratavio.platform.epsonprem.httpsession.activation.dao;

import com.bratavio.platform.core.dao.CustomDAO;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

public interface ActivateLicenceDAO extends CustomDAO<TenantDTO> {
	
	/**
	 * 	Get Customer Information
	 *	 
	 * @param oldTenantId
	 * @return
	 */
	TenantDTO getCustomerInfo(String oldTenantId);
	
	/**
	 * 	Check whether the licence info collection exists
	 *	 
	 * @param oldTenantId
	 * @return
	 */
	boolean isLicenceInfoCollectionExist(String oldTenantId);
	
}
