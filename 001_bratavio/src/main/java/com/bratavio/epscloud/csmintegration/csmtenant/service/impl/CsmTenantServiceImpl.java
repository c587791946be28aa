/*
 * Finds an existing EPS tenant for a partner email by fetching every tenant from
 * TenantOnBoardingEpsService and scanning the list in memory. Tenants flagged as onboarded from
 * CSM are skipped, so only the other tenants can match. Both methods apply the same filter. Each
 * call fetches the full list again, and nothing is kept between calls.
 */
package com.bratavio.epscloud.csmintegration.csmtenant.service.impl;

import com.bratavio.epscloud.csmintegration.csmtenant.service.CsmTenantService;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.mssp.integration.service.impl.TenantOnBoardingEpsServiceImpl;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CsmTenantServiceImpl implements CsmTenantService {
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(TenantOnBoardingEpsServiceImpl.class);

	@Autowired
	private TenantOnBoardingEpsService tenantOnBoardEpsService;

	@Override
	public boolean isEpsExistingCustomer(String partnerEmailId) throws QHPlatformException {

		QHLOGGER.info("Entry");
		boolean isEpsExistingCustomer = false;

		List<TenantDTO> allTenants = tenantOnBoardEpsService.getAllTenants(false);

		// String.equals makes the match exact and case-sensitive, so a contact email stored with
		// different capitals does not match.
		isEpsExistingCustomer = allTenants.stream()
				.filter(tenant -> tenant.isOnboardedFromCsm() == false)
				.anyMatch(tenant -> tenant.getPointOfContactEmailId().equals(partnerEmailId));

		return isEpsExistingCustomer;
	}

	@Override
	public TenantDTO getEpsExistingCustomer(String partnerEmailId) throws QHPlatformException  {
		
		QHLOGGER.info("Entry");
		TenantDTO existingtenant = null;
		
		List<TenantDTO> allTenants = tenantOnBoardEpsService.getAllTenants(false);

		// If several tenants share the email, findFirst takes the earliest one in the order
		// getAllTenants returns.
		Optional<TenantDTO> matchingObject = allTenants.stream()
				.filter(tenant -> tenant.isOnboardedFromCsm() == false)
				.filter(tenant -> tenant.getPointOfContactEmailId().equals(partnerEmailId)).findFirst();

		// An empty Optional becomes null here.
		existingtenant = matchingObject.orElse(null);

		QHLOGGER.info("Exit");
		return existingtenant;

	}
}
