/*
 * Answers Spring's parameter-name lookups for methods and constructors by logging the call at info
 * level and returning an empty array, so no parameter is given a name.
 */
package com.bratavio.epscloud.authorize;

import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import org.springframework.core.ParameterNameDiscoverer;

public class EpsParameterDiscoverer implements ParameterNameDiscoverer {

	private static final QHLogger LOGGER = QHLoggerFactory.getLogger(EpsParameterDiscoverer.class);

	/**
	 * Logs on every call and returns a new empty array, never null.
	 */
	public String[] getParameterNames(Method method) {

		LOGGER.info("in getParameterNames: Method");
		return new String[0]; 	}

	public String[] getParameterNames(Constructor<?> ctor) {
		LOGGER.info("in getParameterNames: Constructor");
		return new String[0];
	}
}
