/*
 * Declares calls to a remote server that return the response body as a string. The overloads take
 * either a full URL or an API name joined to a server base URL, with or without extra headers, and
 * one of them skips setting the servlet encoding.
 */
package com.bratavio.epscloud.api.rest.service;

import com.bratavio.epscloud.exception.QHEPSException;

import java.util.Map;

import org.springframework.http.HttpMethod;

public interface PatchRestService {

	public String callApi(String url, Map<String, String> headermap, HttpMethod method, String jsonBody,
			Class<? extends Object> returnType) throws QHEPSException;

	public String callApiWithoutCharacterEncoding(String apiname, Map<String, String> headermap, HttpMethod method,
			String jsonBody, String patchServerURL, Class<? extends Object> returnType) throws QHEPSException;

	public String callApi(String url, HttpMethod method, String jsonBody, Class<? extends Object> returnType)
			throws QHEPSException;

	public String callApi(String apiname, HttpMethod method, String jsonBody, String patchServerURL,
			Class<? extends Object> returnType) throws QHEPSException;

}
