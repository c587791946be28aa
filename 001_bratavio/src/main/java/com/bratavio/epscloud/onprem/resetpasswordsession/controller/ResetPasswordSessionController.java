/*
 * Exposes POST /v1/resetpasswordsession/invalidate, which hands the raw request body to
 * ResetPasswordSessionService to end a user's sessions and logs entry and exit around the call.
 */
package com.bratavio.epscloud.onprem.resetpasswordsession.controller;

import com.bratavio.epscloud.onprem.resetpasswordsession.service.ResetPasswordSessionService;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/v1/resetpasswordsession")
public class ResetPasswordSessionController {
	@Autowired
	ResetPasswordSessionService resetPasswordSessionService;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ResetPasswordSessionController.class);

	/**
	 * Invalidates the sessions of the user with the given encrypted email id.
	 * @param emailId
	 * @throws QHPlatformException
	 */
	@RequestMapping(value = "/invalidate", method = RequestMethod.POST)
	public void invalidateSession(@RequestBody String emailId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// The body is bound as a plain String, not parsed JSON, and passed on still encrypted. The
		// void return gives the caller an empty success response unless the service throws.
		resetPasswordSessionService.invalidateSession(emailId);
		QHLOGGER.info("Exit");
	}

}
