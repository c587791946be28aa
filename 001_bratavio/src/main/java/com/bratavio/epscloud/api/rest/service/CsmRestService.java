/*
 * Declares calls to a remote REST API that return the response body as a string: one sends the
 * caller's headers, the other also adds a locale header.
 */
package com.bratavio.epscloud.api.rest.service;

import com.bratavio.epscloud.exception.QHEPSException;

import java.util.Map;

import org.springframework.http.HttpMethod;

public interface CsmRestService {
	public String callApiWithouttoken(String url, Map<String, String> headermap, HttpMethod method, String jsonBody, Class<? extends Object> returnType) throws QHEPSException;
	public String callApiWithLocale(String url, Map<String, String> headermap, HttpMethod method, String jsonBody, Class<? extends Object> returnType) throws QHEPSException;

}
