package com.bratavio.platform.epsonprem.httpsession.filter;

import com.bratavio.platform.epsonprem.httpsession.error.QHSessionError;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.authentication.AuthenticationTrustResolver;
import org.springframework.security.authentication.AuthenticationTrustResolverImpl;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Component;
import org.springframework.web.filter.GenericFilterBean;

/**
 * This filter intercepts AJAX requests and sends appropriate error code and
 * error key to the client if their session is expired.
 *
 */
@Component
public class AjaxSessionInvalidFilter extends GenericFilterBean {
	private static final QHLogger LOGGER = QHLoggerFactory.getLogger(AjaxSessionInvalidFilter.class);
	private AuthenticationTrustResolver authenticationTrustResolver;

	public AjaxSessionInvalidFilter() {
		super();
		authenticationTrustResolver = new AuthenticationTrustResolverImpl();
	}

	/**
	 * Only an anonymous AJAX request is answered here. Every other HTTP request goes on down the
	 * chain.
	 */
	@Override
	public void doFilter(final ServletRequest request, final ServletResponse response, final FilterChain chain)
			throws IOException, ServletException {
		boolean ajaxRequestReceived = false;
		boolean sessionExpired = false;
		HttpServletRequest httpRequest = null;
		HttpServletResponse resp = (HttpServletResponse) response;

		if (request instanceof HttpServletRequest) {
			httpRequest = (HttpServletRequest) request;
			// check if request is made through AJAX
			ajaxRequestReceived = "XMLHttpRequest".equals(httpRequest.getHeader("X-Requested-With"));
			// check if requested session ID is expired or not
			sessionExpired = hasSessionExpired(httpRequest);
			// if requested session ID is expired & received request is AJAX, then
			// send response with error code & error key
			if (sessionExpired && ajaxRequestReceived)
				writeInvalidSessionInResponse(resp);
			// if user session is not expired, then continue with the chaining process
			else {
				chain.doFilter(request, resp);
			}
		}
	}

	/**
	 * "Expired" means the current authentication is anonymous, so a request that never had a
	 * session counts too.
	 */
	private boolean hasSessionExpired(final HttpServletRequest httpRequest) {
		boolean expired = false;
		if (authenticationTrustResolver.isAnonymous(SecurityContextHolder.getContext().getAuthentication())) {
			expired = true;
			LOGGER.info("Requested session ID " + httpRequest.getRequestedSessionId() + " is invalid.");
		}
		return expired;
	}

	private void writeInvalidSessionInResponse(final HttpServletResponse response) throws IOException {
		LOGGER.info("AJAX request failed due to invalid session ID.");
		LOGGER.info("Committing response with error-code & error-key.");
		// The AJAX caller gets a 403 whose body is only the error key text. Because the chain is
		// not called, no later filter or handler runs.
		response.setStatus(HttpServletResponse.SC_FORBIDDEN);
		response.setContentType("application/json");
		response.setCharacterEncoding("UTF-8");
		response.getWriter().write(QHSessionError.QH_ERROR_INVALID_SESSION.getErrorKey());
	}

}
