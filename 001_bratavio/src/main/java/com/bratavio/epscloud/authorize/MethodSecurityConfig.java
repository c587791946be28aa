/*
 * Turns on pre/post annotation method security and builds its expression handler with
 * EpsPermissionEvaluator and EpsParameterDiscoverer. As a result, hasPermission calls in those
 * annotations go to the EPS evaluator, and discovery gives parameters no names.
 */
package com.bratavio.epscloud.authorize;

import org.springframework.context.annotation.Configuration;
import org.springframework.security.access.expression.method.DefaultMethodSecurityExpressionHandler;
import org.springframework.security.access.expression.method.MethodSecurityExpressionHandler;
import org.springframework.security.config.annotation.method.configuration.EnableGlobalMethodSecurity;
import org.springframework.security.config.annotation.method.configuration.GlobalMethodSecurityConfiguration;

@Configuration
@EnableGlobalMethodSecurity(prePostEnabled = true)
public class MethodSecurityConfig extends GlobalMethodSecurityConfiguration {
	
	
	/**
	 * Each call creates a new evaluator and a new discoverer; neither holds instance state.
	 */
	@Override
	protected MethodSecurityExpressionHandler createExpressionHandler() {
		
		DefaultMethodSecurityExpressionHandler expressionHandler = new DefaultMethodSecurityExpressionHandler();

		expressionHandler.setPermissionEvaluator(new EpsPermissionEvaluator());
		expressionHandler.setParameterNameDiscoverer(new EpsParameterDiscoverer());

		return expressionHandler;
	}

}
