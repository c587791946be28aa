/*
 * Declares the on-premises tenant onboarding operations. Registering a customer returns a string,
 * activation and reactivation take a validation response together with site and tenant ids, and
 * the other calls write a client data file for a site, save OS information and store offline
 * activation data, returning a string.
 */
package com.bratavio.epscloud.onprem.tenantonboarding.service;

import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.onprem.tenantonboarding.model.TenantOnboardingOnPremEpsDTO;
import com.bratavio.epscloud.onprem.validation.model.ValidationResponse;
import com.bratavio.platform.common.exception.QHPlatformException;

import java.io.IOException;
import java.text.ParseException;

public interface TenantOnBoardEpsService {

	String registerCustomer(TenantOnboardingOnPremEpsDTO tenantOnBoardEps) throws QHPlatformException, QHEPSException;

	void activateCustomer(ValidationResponse validationResponse, String siteId, String tenantId) throws QHPlatformException, IOException;

	void reactivateCustomer(ValidationResponse validationResponse, String siteId, String tenantId) throws QHPlatformException, IOException;

	void createDatFile(String siteId);

	void saveOsInfo();

	String saveOfflineActivationData() throws IOException, ParseException, QHPlatformException;
}
