/*
 * Runs around every controller call: Spring MVC calls preHandle before the handler and
 * afterCompletion once the request is done. The class is both the configurer that adds the
 * interceptor and the interceptor itself. It reads the authentication that Spring Security has
 * already placed in SecurityContextHolder.
 */
package com.bratavio.epscloud.auth.config;

import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.service.auth.provider.AuthDetails;
import com.bratavio.platform.service.auth.resource.server.auth.CasIdToken;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.context.annotation.Configuration;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.oauth2.provider.authentication.OAuth2AuthenticationDetails;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * Each request starts with the RequestInfo of its signed-in user: the tenant and user id of the
 * authorized auth details (those of the enhanced ID token, or of the on-prem session). The tenant
 * selects the tenant database. It is cleared when the request ends, so nothing set on a pooled
 * thread reaches the next request.
 */
@Configuration
public class RequestInfoInterceptor implements HandlerInterceptor, WebMvcConfigurer {

	@Override
	public void addInterceptors(InterceptorRegistry registry) {
		// Registers this same bean as the interceptor, so no second instance exists.
		registry.addInterceptor(this);
	}

	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
		// Clearing first discards anything left on this thread before the request started.
		RequestInfoHolder.clearRequestInfo();
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		// A null authentication gives null details, which fail both instanceof checks. The request
		// then runs with no tenant or user set.
		Object details = authentication == null ? null : authentication.getDetails();
		if (details instanceof OAuth2AuthenticationDetails
				&& ((OAuth2AuthenticationDetails) details).getDecodedDetails() instanceof CasIdToken) {
			// OAuth2 details whose decoded part is a CasIdToken are replaced by that token's own
			// details. Any other OAuth2 details are left as they are and then fail the AuthDetails
			// check.
			details = ((CasIdToken) ((OAuth2AuthenticationDetails) details).getDecodedDetails()).getDetails();
		}
		// Details that are not AuthDetails, or are not authorized, leave the holder empty.
		if (details instanceof AuthDetails && ((AuthDetails) details).isAuthorized()) {
			RequestInfoHolder.setTenantId(((AuthDetails) details).getTenantId());
			RequestInfoHolder.setLogInUserId(((AuthDetails) details).getUserId());
		}
		// Always true, so this interceptor never stops a request. It only records who made it.
		return true;
	}

	@Override
	public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler,
			Exception ex) {
		// Spring calls this after any preHandle that returned true, which here is every request,
		// including those whose handler threw.
		RequestInfoHolder.clearRequestInfo();
	}
}
