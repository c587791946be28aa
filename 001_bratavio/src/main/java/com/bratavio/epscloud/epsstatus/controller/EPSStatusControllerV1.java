/*
 * Exposes a GET status probe at /v1/epsstatus that logs its entry and answers with the success
 * code from EPSError, with no check or condition. @CrossOrigin lets browser pages served from
 * other origins call it.
 */
package com.bratavio.epscloud.epsstatus.controller;

import com.bratavio.epscloud.error.EPSError;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@CrossOrigin
@RestController
@RequestMapping("/v1")
public class EPSStatusControllerV1 {
	
	public static final QHLogger LOGGER = QHLoggerFactory.getLogger(EPSStatusControllerV1.class);
	
@RequestMapping(value="/epsstatus",method=RequestMethod.GET)
public int getEPSStatus(){
   LOGGER.info("Entry");
   // The body is the bare int error code, not an error object.
   return EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode();
} 	
	
}
