/*
 * Exposes a GET endpoint that returns a tenant's stored record for one feature id. The handler
 * reads the caller's authentication details, puts their tenant id into the request context, and
 * then hands the id to the service. The service reads the record and may fill in a missing
 * migration date.
 */
package com.bratavio.epscloud.tenantspecificinfo.controller;

import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.tenantspecificinfo.model.TenantSpecificInfoDTO;
import com.bratavio.epscloud.tenantspecificinfo.service.TenantSpecificInfoService;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@CrossOrigin
@RestController
@RequestMapping(value = "/v1/tenantspinfo")
public class TenantSpecificInfoController<T extends TenantSpecificInfoDTO> {

	@Autowired
	private TenantSpecificInfoService<TenantSpecificInfoDTO> tenantInfoService;

	@Autowired
	private EpsUserService epsUserService;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(TenantSpecificInfoController.class);

	@RequestMapping(value = "/getStatus/{featureId}", method = RequestMethod.GET)
	public TenantSpecificInfoDTO getFeatureStatus(@PathVariable(name = "featureId") int featureId)
			throws QHPlatformException {
		EpsAuthDetails authDetails = epsUserService.getAuthenticationDetails();
		// The tenant must be set before the lookup, because getFeatureStatus reads whatever tenant
		// is already in RequestInfoHolder and does not set one itself.
		RequestInfoHolder.setTenantId(authDetails.getTenantId());
		QHLOGGER.info("Entry");
		// The result is null when no record matches featureId. The id is not checked against
		// EnumFeatureId, so any int reaches the query.
		TenantSpecificInfoDTO tenantInfoDto = tenantInfoService.getFeatureStatus(featureId);
		return tenantInfoDto;
	}
}
