/*
 * Captures the domain name and the AD-enabled flag sent with a login form POST and stores them in
 * a thread-local holder. Later login processing on the same request thread can then read them.
 * Every request is then passed on down the filter chain, whatever happened here.
 */
package com.bratavio.platform.epsonprem.httpsession.filter;

import com.bratavio.platform.epsonprem.httpsession.bean.LoginFormDetailThreadLocalUtil;
import com.bratavio.platform.epsonprem.httpsession.bean.LoginFormDetails;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Component;

@Component
public class LoginRequestDetailsCaptureFilter implements Filter {
	private static final QHLogger LOGGER = QHLoggerFactory.getLogger(LoginRequestDetailsCaptureFilter.class);

	@Override
	public void doFilter(final ServletRequest request, final ServletResponse response, final FilterChain chain)
			throws IOException, ServletException {
		HttpServletRequest httpRequest = null;
		if (request instanceof HttpServletRequest) {
			try {
				httpRequest = (HttpServletRequest) request;
				// Matching uses contains, so a path such as /app/eps/login also matches, while a
				// GET of the same path is skipped.
				if (httpRequest.getRequestURI().contains("/eps/login")
						&& "POST".equalsIgnoreCase(httpRequest.getMethod())) {
					LoginFormDetails loginFormDetails = new LoginFormDetails();
					// Parameters missing from the form come back as null and are stored as given.
					loginFormDetails.setDomain(httpRequest.getParameter("domainName"));
					loginFormDetails.setIsADEnabled(httpRequest.getParameter("isADEnabled"));
					LoginFormDetailThreadLocalUtil.setCurrentLoginFormDetails(loginFormDetails);
				}

			} catch (Exception ex) {
				// The exception is logged and swallowed, so a capture failure never stops the
				// login request itself.
				LOGGER.error("==>Erorr occured at LoginRequestDetailsCaptureFilter " + ex.getStackTrace());
			}

		}

		// Reached for non-HTTP requests, for requests that were not matched and after a caught
		// exception.
		chain.doFilter(request, response);

	}

}
