/*
 * Handles a failed form login by logging the failure and redirecting to the login page, with the
 * exception message as the error query parameter.
 */
package com.bratavio.platform.epsonprem.httpsession.auth;

import com.bratavio.platform.epsonprem.httpsession.constants.SessionConstants;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.core.AuthenticationException;
import org.springframework.security.web.authentication.AuthenticationFailureHandler;
import org.springframework.stereotype.Component;

/**
 * Sends a failed form login back to the login page. The provider's exception message is the
 * error code, which LoginController turns into the page's error and message.
 */
@Component
public class SessionAuthenticationFailureHandler implements AuthenticationFailureHandler {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(SessionAuthenticationFailureHandler.class);

	@Override
	public void onAuthenticationFailure(HttpServletRequest request, HttpServletResponse response,
			AuthenticationException exception) throws IOException {
		// Only the message is logged, not the exception or the submitted user name.
		QHLOGGER.info("Login failed: " + exception.getMessage());
		// String.valueOf turns a null message into the text null instead of throwing, and UTF-8
		// URL encoding keeps spaces and symbols from breaking the query; FormLoginTest expects
		// /eps/login?error= followed by the code.
		response.sendRedirect(request.getContextPath() + SessionConstants.LOGIN_PAGE + "?error="
				+ URLEncoder.encode(String.valueOf(exception.getMessage()), StandardCharsets.UTF_8));
	}
}
