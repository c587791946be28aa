/*
 * Declares two ways to send a payload to a URL with a given HTTP method for a tenant: one returns
 * nothing, the other returns the server's parsed response.
 */
package com.bratavio.epscloud.configuration.applicationcontrol.service;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.rp.core.common.model.response.RPServerAPIResponse;

import org.springframework.http.HttpMethod;
import org.springframework.scheduling.annotation.EnableAsync;

@EnableAsync
public interface BaselineAsyncService {

	/**
	 * Returns nothing, so any outcome must be recorded by the implementation itself.
	 */
	public void sendDataToRpServer(String url, String payload, HttpMethod httpMethod, String tenantId) throws QHPlatformException;
	
	public RPServerAPIResponse restCallToRpServer(String url, String payload, HttpMethod httpMethod, String tenantId) throws QHPlatformException ;
}
