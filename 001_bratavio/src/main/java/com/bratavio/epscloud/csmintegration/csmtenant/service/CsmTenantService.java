/*
 * Declares the two tenant lookups that the CSM tenant controller delegates to: whether a tenant
 * with a given partner email exists, and that tenant itself.
 */
package com.bratavio.epscloud.csmintegration.csmtenant.service;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

import org.springframework.stereotype.Service;

@Service
public interface CsmTenantService {
	public boolean isEpsExistingCustomer(String partnerEmailId) throws QHPlatformException;
	public TenantDTO getEpsExistingCustomer(String partnerEmailId) throws QHPlatformException;
}
