/*
 * Exposes two endpoints under /v2/preconfig: a PUT that saves a preconfig body for the on-prem
 * tenant, and a POST to /applyupgrades that asks the service to check and upgrade clients. Both
 * log entry and exit around a single service call.
 */
package com.bratavio.epscloud.onprem.preconfig.controller;

import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.onprem.preconfig.model.PreconfigDTO;
import com.bratavio.epscloud.onprem.preconfig.service.PreConfigSettingsService;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/v2/preconfig")
public class PreConfigControllerV2 { 

	private static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(PreConfigControllerV2.class);

	@Autowired
	PreConfigSettingsService preConfigSettingsService;

	@Autowired
	EpsUserService epsUserService;
	
	@Autowired
	EpsProperties epsProperties;

	@RequestMapping(method = RequestMethod.PUT)
	public void save(@RequestBody PreconfigDTO preconfig) throws Exception {
		QHLOGGER.info("Entry");
		// The tenant id comes from EpsProperties, not from the request, so the caller cannot pick
		// a tenant.
		preConfigSettingsService.preConfigSettingForOnPrem(epsProperties.getOnPremTenantId(), preconfig);
		// Exit is logged only when the service call returns; any exception propagates to Spring
		// without it.
		QHLOGGER.info("Exit");
	}
	
	@RequestMapping(value  = "/applyupgrades",method = RequestMethod.POST)
	public void upgrade() throws Exception {
		QHLOGGER.info("Entry");
		preConfigSettingsService.checkAndUpGradeClients();
		QHLOGGER.info("Exit");
	}
}
