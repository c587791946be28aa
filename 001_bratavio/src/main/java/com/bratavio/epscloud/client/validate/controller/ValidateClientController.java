/*
 * Exposes a POST endpoint at /v1/validate/client that reads a JSON body holding a client GUID and
 * a tenant id, passes both to the validation service and returns its ApiResponseDTO as the
 * response body. The controller adds no checks of its own, and validation outcomes come back as a
 * response code inside that DTO.
 */
package com.bratavio.epscloud.client.validate.controller;

import com.bratavio.epscloud.client.validate.model.ValidateClientApiRequestDTO;
import com.bratavio.epscloud.client.validate.service.ValidateClientService;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.mule.integration.model.ApiResponseDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@CrossOrigin
@RestController
@RequestMapping("/v1/validate")
public class ValidateClientController {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ValidateClientController.class);

	@Autowired
	private ValidateClientService validateClientService;

	@RequestMapping(value = "/client", method = RequestMethod.POST)
	public ApiResponseDTO ValidateClientAndTenant(@RequestBody ValidateClientApiRequestDTO validateClientApiRequest)
			throws QHPlatformException, QHEPSException {
		QHLOGGER.info("Entry");
		return validateClientService.validateClient(validateClientApiRequest.getClientGuid(),
				validateClientApiRequest.getTenantId());

	}

}
