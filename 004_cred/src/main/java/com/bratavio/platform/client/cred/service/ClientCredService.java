package com.bratavio.platform.client.cred.service;

import com.bratavio.platform.client.cred.requestdetails.ClientRequestDetails;
import com.bratavio.platform.common.exception.QHPlatformException;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;

/**
 * Issues client token requests to an identity manager and makes generic HTTP calls. Both token
 * methods send the same request. The cached variant may return an earlier token instead of calling
 * the provider again.
 */
public interface ClientCredService {

	/**
	 * Returns token from provider.
	 *
	 * @param requestDetails
	 *            request details object.
	 * @param imUrl
	 *            identity manager url.
	 * @return token
	 * @throws QHPlatformException
	 *             exception
	 */
	public String getTokenFromProvider(ClientRequestDetails requestDetails, String imUrl)
			throws QHPlatformException;

	/**
	 * Common method to call APIs.
	 * 
	 * @param url
	 *            to be called.
	 * @param httpMethod
	 *            for the request
	 * @param httpEntity
	 *            request body
	 * @param clazz
	 *            class for the response
	 * @return object.
	 * @throws QHPlatformException
	 */
	public Object callApi(String url, HttpMethod httpMethod, HttpEntity<?> httpEntity,
			Class<?> clazz) throws QHPlatformException;

	/**
	 * Returns token from provider.
	 *
	 * @param requestDetails
	 *            request details object.
	 * @param imUrl
	 *            identity manager url.
	 * @return token
	 * @throws QHPlatformException
	 *             exception
	 */
	public String getTokenFromProviderCached(ClientRequestDetails requestDetails, String imUrl)
			throws QHPlatformException;

}
