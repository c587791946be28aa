/*
 * Gets a token from an identity manager by POSTing the request details to the given URL and
 * returning the response body as a String. A second variant caches that result, keyed by the
 * request's callee. Both token methods go through callApi, which runs the exchange on the injected
 * RestTemplate and then hands the response to verifyResponse. verifyResponse logs the status and
 * turns any code other than 200 into a QHPlatformException with a matching error code.
 */
package com.bratavio.platform.client.cred.service.impl;

import com.bratavio.platform.client.cred.requestdetails.ClientRequestDetails;
import com.bratavio.platform.client.cred.service.ClientCredService;
import com.bratavio.platform.common.error.QHCommonError;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
@EnableCaching
public class ClientCredServiceImpl implements ClientCredService {

	private static final QHLogger LOGGER = QHLoggerFactory
			.getLogger(ClientCredServiceImpl.class);

	@Autowired
	private RestTemplate restTemplate;

	@Override
	public String getTokenFromProvider(final ClientRequestDetails requestDetails,
			final String imUrl) throws QHPlatformException {
		LOGGER.info("Calling client provider");
		final HttpEntity<ClientRequestDetails> httpEntity = new HttpEntity<>(requestDetails);
		// The cast to String holds because String.class is passed as the response type.
		return (String) callApi(imUrl, HttpMethod.POST, httpEntity, String.class);
	}

	@Override
	public Object callApi(final String url, final HttpMethod httpMethod,
			final HttpEntity<?> httpEntity, final Class<?> responseClass)
			throws QHPlatformException {
		// The entity is sent with the given method, and the body is converted to responseClass.
		final ResponseEntity<?> response = restTemplate.exchange(url, httpMethod, httpEntity,
				responseClass);
		// The status is checked before the body is read, so a caller only receives a body from a
		// 200 response.
		verifyResponse(url, response);
		return response.getBody();
	}

	/**
	 * Verifies the response object.
	 * 
	 * @param url
	 *            called
	 * @param response
	 *            object
	 * @throws QHPlatformException
	 *             exceptions
	 */
	private void verifyResponse(final String url, final ResponseEntity<?> response)
			throws QHPlatformException {
		LOGGER.info("Resource : " + url + " returned with code " + response.getStatusCode()
				+ " & status value : " + response.getStatusCodeValue());
		// Only 200 counts as success; for example, 201 or 204 falls through to the final branch
		// and raises QH_ERROR_COMMON_UNKNOWN.
		if (response.getStatusCode() == HttpStatus.OK) {
			return;
		} else if (response.getStatusCode() == HttpStatus.BAD_REQUEST) {
			throw new QHPlatformException(QHCommonError.QH_ERROR_COMMON_PARSING_FAILED,
					"Invalid payload");
		} else if (response.getStatusCode() == HttpStatus.FORBIDDEN) {
			throw new QHPlatformException(QHCommonError.QH_ERROR_COMMON_FORBIDDEN,
					"Not authorized to access the resource");
		} else if (response.getStatusCode() == HttpStatus.UNAUTHORIZED) {
			throw new QHPlatformException(QHCommonError.QH_ERROR_USER_AUTHORIZATION_FAILED,
					"Not authorized to access the API");
		} else if (response.getStatusCode() == HttpStatus.NOT_FOUND) {
			throw new QHPlatformException(QHCommonError.QH_ERROR_COMMON_API_NOT_FOUND,
					"Resource or API not found");
		} else if (response.getStatusCode() == HttpStatus.SERVICE_UNAVAILABLE) {
			throw new QHPlatformException(QHCommonError.QH_ERROR_COMMON_HTTP_SERVER_ERROR,
					"The resource server is unavailable at the moment");
		} else if (response.getStatusCode() == HttpStatus.INTERNAL_SERVER_ERROR) {
			throw new QHPlatformException(QHCommonError.QH_ERROR_COMMON_INTERNAL_SERVER,
					"There was an internal server error at API");
		} else {
			throw new QHPlatformException(QHCommonError.QH_ERROR_COMMON_UNKNOWN,
					"There was an unexpexcted error at the resource server");
		}
	}

	/**
	 * The key is the callee alone, so a later call with the same callee returns the stored token
	 * without contacting the provider, even if the caller or imUrl differ. The cache applies only
	 * when the method is called through the Spring proxy. A call that throws stores nothing, so
	 * the next call tries the provider again.
	 */
	@Override
	@Cacheable(value = { "client-token" }, key = "#requestDetails.callee")
	public String getTokenFromProviderCached(final ClientRequestDetails requestDetails,
			final String imUrl) throws QHPlatformException {
		final HttpEntity<ClientRequestDetails> httpEntity = new HttpEntity<>(requestDetails);
		LOGGER.info("Getting client token for : " + requestDetails.getCallee() + " from : "
				+ requestDetails.getCaller());
		return (String) callApi(imUrl, HttpMethod.POST, httpEntity, String.class);
	}
}
