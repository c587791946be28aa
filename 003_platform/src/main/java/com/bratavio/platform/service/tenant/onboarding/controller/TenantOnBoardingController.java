/*
 * Exposes a PUT /v1/tenant/onboard endpoint. Spring deserializes the JSON body into a
 * TenantUserDTO. The handler splits it into its tenant and user parts and hands both to the
 * onboarding service. That service's String result becomes the response body unchanged, and any
 * QHPlatformException it throws propagates out of the handler.
 */
package com.bratavio.platform.service.tenant.onboarding.controller;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.tenant.onboarding.dto.TenantUserDTO;
import com.bratavio.platform.tenant.onboarding.service.TenantOnBoardingService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/v1/tenant")
public class TenantOnBoardingController {

	@Autowired
	private TenantOnBoardingService tenantOnBoardingService;

	@RequestMapping(value = "/onboard", method = RequestMethod.PUT)
	public String onboardTenant(@RequestBody TenantUserDTO tenantUserDTO) throws QHPlatformException {
		return tenantOnBoardingService.onboardTenant(tenantUserDTO.getTenantDTO(), tenantUserDTO.getUserDTO());
	}

}
