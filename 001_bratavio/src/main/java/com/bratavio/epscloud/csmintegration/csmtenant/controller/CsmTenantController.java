/*
 * Exposes two GET endpoints under /v1/csm/tenant that look up an existing EPS tenant by a partner
 * email, which arrives in the required partnerEmailId request header. Both handlers log entry and
 * pass the header value unchanged to CsmTenantService. One answers whether a match exists and the
 * other returns the matching TenantDTO. @CrossOrigin lets browser pages from other origins call
 * them.
 */
package com.bratavio.epscloud.csmintegration.csmtenant.controller;

import com.bratavio.epscloud.csmintegration.csmtenant.service.CsmTenantService;
import com.bratavio.epscloud.mssp.integration.controller.TenantOnBoardingEpsControllerV1;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@CrossOrigin
@RestController
@RequestMapping("/v1/csm/tenant")
public class CsmTenantController {


	@Autowired
	CsmTenantService csmTenantService;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(TenantOnBoardingEpsControllerV1.class);

	@RequestMapping(value = "/isEpsExistingCustomer", method = RequestMethod.GET)
	public boolean isEpsExistingCustomer(@RequestHeader(value = "partnerEmailId", required = true) String partnerEmailId)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		return csmTenantService.isEpsExistingCustomer(partnerEmailId);
	}
	
	@RequestMapping(value = "/getEpsExistingCustomer", method = RequestMethod.GET)
	public TenantDTO getEpsExistingCustomer(@RequestHeader(value = "partnerEmailId", required = true) String partnerEmailId)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		return csmTenantService.getEpsExistingCustomer(partnerEmailId);
	}

}
