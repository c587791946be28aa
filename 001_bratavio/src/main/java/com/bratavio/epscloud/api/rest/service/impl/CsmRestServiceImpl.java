/*
 * Sends a JSON request through a new Spring RestTemplate and returns the response body as a
 * string. callApiWithLocale copies the incoming request's User-Locale header into the header map
 * and hands off to callApiWithouttoken. That method sets UTF-8 JSON on the current servlet request
 * and response, copies the map into HttpHeaders, wraps the payload with getHttpEntity and runs
 * exchange, which turns failures into QHEPSException codes.
 */
package com.bratavio.epscloud.api.rest.service.impl;

import com.bratavio.epscloud.api.rest.service.CsmRestService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.RestTemplate;

@Service
public class CsmRestServiceImpl implements CsmRestService {

	private static final QHLogger LOGGER = QHLoggerFactory.getLogger(CsmRestServiceImpl.class);

	/**
	 * Spring injects proxies that resolve to the request and response of the calling thread, so
	 * every call here must run while an HTTP request is being handled.
	 */
	@Autowired
	HttpServletRequest httpServletRequest;

	@Autowired
	HttpServletResponse httpServletResponse;

	/**
	 * The User-Locale entry is written into the caller's own map, not a copy, so the caller sees
	 * it afterwards; a null map is replaced by a new one. The value is whatever the incoming
	 * request carried under that header name.
	 */
	public String callApiWithLocale(String url, Map<String, String> headerMap, HttpMethod method, String payload,
			Class<? extends Object> className) throws QHEPSException {

		Map<String, String> header = headerMap;
		if (null == header) {
			header = new HashMap<String, String>();
		}
		header.put("User-Locale", httpServletRequest.getHeader("User-Locale"));
		return callApiWithouttoken(url, header, method, payload, className);
	}

	/*
	 * If it is required to call an API without using the Authorization token.
	 * 
	 * @see com.bratavio.epscloud.api.rest.service.CsmRestService#
	 * callApiWithouttoken(java.lang.String, java.util.Map,
	 * org.springframework.http.HttpMethod, java.lang.String, java.lang.Class)
	 */
	@Override
	public String callApiWithouttoken(String url, Map<String, String> headerMap, HttpMethod method, String payload,
			Class<? extends Object> className) throws QHEPSException {
		LOGGER.info(url);
		// This runs before the outgoing call, so the servlet response is set to UTF-8 JSON even
		// when the call then fails.
		setContentTypeAndCharacterEncoding("utf-8");
		Map<String, String> header = headerMap;
		if (null == header) {
			header = new HashMap<String, String>();
		}
		HttpHeaders headers = new HttpHeaders();
		for (Map.Entry<String, String> mapItr : header.entrySet()) {
			headers.set(mapItr.getKey(), mapItr.getValue());
		}
		return exchange(url, method, getHttpEntity(headers, payload), className);
	}

	/**
	 * This method is to set character encoding scheme and type of character
	 * 
	 * @throws QHEPSException
	 */
	private void setContentTypeAndCharacterEncoding(String encoding) throws QHEPSException {
		LOGGER.info("Entry");
		httpServletResponse.setContentType("application/json; charset=utf-8");
		httpServletResponse.setCharacterEncoding(encoding);
		try {
			httpServletRequest.setCharacterEncoding(encoding);
		} catch (java.io.UnsupportedEncodingException e) {
			LOGGER.error("UnsupportedEncodingException exception: " + e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
		}
		LOGGER.info("Exit");
	}

	private HttpEntity<String> getHttpEntity(HttpHeaders headers, String payload) {
		LOGGER.info("Entry");
		HttpEntity<String> httpEntity;
		// This is set after the caller's headers were copied, so it replaces any Content-Type the
		// caller gave. A null payload yields an entity with headers but no body.
		headers.set("Content-Type", "application/json; charset=utf-8");
		if (null == payload) {
			httpEntity = new HttpEntity<String>(headers);
		} else {
			httpEntity = new HttpEntity<String>(payload, headers);
		}
		LOGGER.info("Exit");
		return httpEntity;
	}

	/**
	 * A RestTemplate with its default request factory is built for each call. Every 4xx reply (a
	 * 404 as much as a 401) maps to the session-invalid code, while 5xx replies and connection
	 * failures fall to the second catch and map to the failed code.
	 */
	private String exchange(String url, HttpMethod method, HttpEntity<String> headers, Class<? extends Object> className)
			throws QHEPSException {
		ResponseEntity<? extends Object> response = null;

		RestTemplate restTemplate = new RestTemplate();
		try {
			response = restTemplate.exchange(url, method, headers, className);
		} catch (HttpClientErrorException e) {
			LOGGER.error("HttpClientErrorException: " + e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_USER_SESSION_INVALID);
		} catch (Exception e) {
			LOGGER.error("Exception: ", e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
		}
		// The cast expects String as the return type, as with String.class; a reply with no body
		// returns null.
		return (String) response.getBody();
	}

}
