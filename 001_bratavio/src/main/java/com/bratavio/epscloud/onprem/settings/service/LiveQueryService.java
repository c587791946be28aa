/*
 * Declares one call that takes an incoming servlet request with an HTTP method, headers and body,
 * and returns a string response entity.
 */
package com.bratavio.epscloud.onprem.settings.service;

import com.bratavio.epscloud.exception.QHEPSException;

import javax.servlet.http.HttpServletRequest;

import org.springframework.http.HttpHeaders;
import org.springframework.http.ResponseEntity;

public interface LiveQueryService {

	public ResponseEntity<String> liveQueryproxy(HttpServletRequest request, String method, HttpHeaders headers,
			String body) throws QHEPSException;

}
