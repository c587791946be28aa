/*
 * REST endpoints under /v1/dart for submitting a DART demo request and for checking whether one
 * was already submitted. Both are scoped to the tenant of the authenticated user that
 * EpsUserService returns, and the submit path validates the tenant and the request body before
 * delegating to DartRequestService.
 */
package com.bratavio.epscloud.dart.controller;

import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.dart.model.DARTDemoRequestDTO;
import com.bratavio.epscloud.dart.service.DartRequestService;
import com.bratavio.epscloud.validate.Validator;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.validator.provider.ValidationProvider;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@CrossOrigin
@RestController
@RequestMapping(value = "/v1/dart")

public class DartController {


    @Autowired
    private ValidationProvider validationProvider;
	
	@Autowired
	private EpsUserService epsUserService; 
	
	@Autowired
	private DartRequestService dartRequestService; 
	
    public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(DartController.class);

	/**
     * Send DART Demo request to DART team through email integration
     * 
     * @throws QHPlatformException 
     */
    @PutMapping("/requestdemo")
	public boolean sendDARTDemoRequest(@RequestBody DARTDemoRequestDTO dartDemoRequest) throws QHPlatformException {

    	QHLOGGER.info("Entry");
        
		String tenantId=epsUserService.getAuthenticationDetails().getTenantId();
		// Checked before the body is validated, so a missing tenant is rejected first.
		Validator.validateNull(tenantId);
		
    	// Runs ValidationProvider over the request body before any processing or email sending.
    	validationProvider.validate(dartDemoRequest);
    	
    	return dartRequestService.processRequestAndSendEmail(dartDemoRequest, tenantId);  	
    }

    @GetMapping("/getformstatus")
    public boolean isDartDemoRequestSubmitted() throws QHPlatformException {

    	QHLOGGER.info("Entry");
    	
		// Reports submission status for the caller's own tenant, which is passed on without the
		// null check used in the submit endpoint.
		String tenantId=epsUserService.getAuthenticationDetails().getTenantId();

		return dartRequestService.isDartDemoRequestSubmitted(tenantId);
    }
    
}
