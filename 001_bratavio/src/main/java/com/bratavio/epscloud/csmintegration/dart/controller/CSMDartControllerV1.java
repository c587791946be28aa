/*
 * Receives a PUT request whose tenant id and submission time arrive as request headers named after
 * the method parameters. It converts the epoch-millisecond value to a java.util.Date and returns
 * whatever boolean DartRequestService.updateDartFormSubmitDate reports. The class keeps no state
 * beyond its injected services and logger.
 */
package com.bratavio.epscloud.csmintegration.dart.controller;

import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.dart.service.DartRequestService;
import com.bratavio.epscloud.validate.Validator;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@CrossOrigin
@RestController
@RequestMapping(value = "/v1/csm/dart")
public class CSMDartControllerV1 {

	@Autowired
	private EpsUserService epsUserService;
	@Autowired
	private DartRequestService dartRequestService;

	public final static QHLogger QHLOGGER = QHLoggerFactory.getLogger(CSMDartControllerV1.class);

	/**
	 * Updates the DART demo form submission date of a tenant for CSM.
	 * 
	 * @param tenantId
	 * @param date
	 *            form submission date in epoch milliseconds
	 * @return result of the update
	 */
	@PutMapping(value = "/updatedemodate")
	public boolean sendDARTDemoRequest(@RequestHeader String tenantId, @RequestHeader long date)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		Validator.validateNull(tenantId);
		// The header is read as milliseconds since the epoch, so 0 maps to 1970-01-01T00:00:00Z;
		// no range check is done here.
		Date formSubmissionDate = new Date(date);
		return dartRequestService.updateDartFormSubmitDate(tenantId, formSubmissionDate);
	}
}
