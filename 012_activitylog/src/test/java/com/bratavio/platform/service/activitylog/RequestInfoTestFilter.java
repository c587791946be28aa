/*
 * Gives each HTTP request a tenant and user before it reaches the controllers and removes them
 * afterwards; a request that fails the token check never reaches the chain.
 */
package com.bratavio.platform.service.activitylog;

import com.bratavio.platform.core.auth.RequestInfoHolder;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Component;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * What the program's security does for these tests: a request with "Authorization: Bearer
 * tenant:user" runs as that user of that tenant; one without it is refused.
 */
@Component
public class RequestInfoTestFilter extends OncePerRequestFilter {

	@Override
	protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
			throws ServletException, IOException {
		String token = request.getHeader("Authorization");
		// A token needs the Bearer prefix and a colon; anything else gets 401 and stops here.
		if (token == null || !token.startsWith("Bearer ") || !token.contains(":")) {
			response.sendError(HttpServletResponse.SC_UNAUTHORIZED);
			return;
		}
		// Splits at the first colon only, so Bearer acme:a:b gives tenant acme and user a:b.
		String[] tenantAndUser = token.substring("Bearer ".length()).split(":", 2);
		RequestInfoHolder.setTenantId(tenantAndUser[0]);
		RequestInfoHolder.setLogInUserId(tenantAndUser[1]);
		try {
			chain.doFilter(request, response);
		} finally {
			// Cleared in finally, even when the chain throws, so a pooled thread carries no tenant
			// into its next request.
			RequestInfoHolder.clearRequestInfo();
		}
	}
}
