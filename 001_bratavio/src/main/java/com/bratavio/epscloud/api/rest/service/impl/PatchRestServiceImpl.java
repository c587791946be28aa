/*
 * Calls a remote server over HTTP and returns the response body as a string. The URL is used
 * either as given or built from a base URL, a fixed service path and an API name. Every overload
 * ends in exchange, which builds a new Apache HttpClient-backed request factory for each call,
 * with default SSL settings and 30-second timeouts, and disposes of it afterwards. All paths
 * except callApiWithoutCharacterEncoding first set UTF-8 JSON on the current servlet request and
 * response. Client errors, unreachable hosts and other failures become distinct QHEPSException
 * codes.
 */
package com.bratavio.epscloud.api.rest.service.impl;

import com.bratavio.epscloud.api.rest.service.PatchRestService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.ssl.SSLContexts;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.ClientHttpRequestFactory;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.stereotype.Service;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestTemplate;

/* This class is to call API's of CLoud Patch Server*/
@Service
public class PatchRestServiceImpl implements PatchRestService {

	private static final QHLogger LOGGER = QHLoggerFactory.getLogger(PatchRestServiceImpl.class);

	/**
	 * Spring injects proxies that resolve to the request and response of the calling thread; only
	 * setContentTypeAndCharacterEncoding uses them.
	 */
	@Autowired
	HttpServletRequest httpServletRequest;

	@Autowired
	HttpServletResponse httpServletResponse;

	/**
	 * This path sits between the server base URL and the API name, so base B and name N give
	 * B/pmsvc/pminterface.svc/N; the base should therefore have no trailing slash.
	 */
	private final String commonPath = "/pmsvc/pminterface.svc/";


	/*
	 * This function is to generate a request with passing URL, Method, Payload and
	 * Return type (non-Javadoc)
	 * 
	 * @see
	 * com.bratavio.epscloud.api.rest.service.PatchRestService#callApi(
	 * java.lang.String, org.springframework.http.HttpMethod, java.lang.String,
	 * java.lang.Class)
	 */
	@Override
	public String callApi(String url, HttpMethod method, String payload, Class<? extends Object> className)
			throws QHEPSException {
		// Treats the first argument as a complete URL and sends no extra headers.
		return callApi(url, null, method, payload, className);
	}

	/*
	 * This function is to generate a request with passing API Name, Method, Payload
	 * and Return type (non-Javadoc)
	 * 
	 * @see
	 * com.bratavio.epscloud.api.rest.service.PatchRestService#callApi(
	 * java.lang.String, org.springframework.http.HttpMethod, java.lang.String,
	 * java.lang.String, java.lang.Class)
	 */
	@Override
	public String callApi(String apiName, HttpMethod method, String payload, String patchServerURL,
			Class<? extends Object> className) throws QHEPSException {
		// Builds the full URL from the base and the API name, then sends the request with no extra
		// headers.
		String apiURL = patchServerURL + commonPath + apiName;
		return callApi(apiURL, null, method, payload, className);
	}

	/*
	 * This function is to call a CLoud Patch Server API with HTTP headers
	 * (non-Javadoc)
	 * 
	 * @see com.bratavio.epscloud.api.rest.service.PatchRestService#callApi(java.
	 * lang.String, java.util.Map, org.springframework.http.HttpMethod,
	 * java.lang.String, java.lang.Class)
	 */
	@Override
	public String callApi(String url, Map<String, String> headerMap, HttpMethod method, String payload,
			Class<? extends Object> className) throws QHEPSException {
		LOGGER.info("Entry");
		LOGGER.info(url);
		// This is applied to the incoming servlet request and response before the outgoing call,
		// so it takes effect even if the call fails.
		setContentTypeAndCharacterEncoding("utf-8");
		HttpHeaders headers = new HttpHeaders();
		if (null != headerMap) {
			for (Map.Entry<String, String> mapItr : headerMap.entrySet()) {
				headers.set(mapItr.getKey(), mapItr.getValue());
			}
		}
		return exchange(url, method, getHttpEntity(headers, payload), className);
	}

	private HttpEntity<String> getHttpEntity(HttpHeaders headers, String payload) {
		LOGGER.info("Entry");
		HttpEntity<String> httpEntity;
		// This overrides any Content-Type from the caller's map, since the map was copied first. A
		// null payload gives an entity with headers only.
		headers.set("Content-Type", "application/json; charset=utf-8");
		if (null == payload) {
			httpEntity = new HttpEntity<String>(headers);
		} else {
			httpEntity = new HttpEntity<String>(payload, headers);
		}
		LOGGER.info("Exit");
		return httpEntity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bratavio.epscloud.api.rest.service.PatchRestService#callApiWithoutCharacterEncoding
	 * (java.lang.String, java.util.Map, org.springframework.http.HttpMethod,
	 * java.lang.String, java.lang.String, java.lang.Class)
	 */
	@Override
	public String callApiWithoutCharacterEncoding(String apiName, Map<String, String> headermap, HttpMethod method, String jsonBody,
			String patchServerURL, Class<? extends Object> className) throws QHEPSException {
		// Works like the header-map callApi, except that the URL is built from the base and the
		// API name and the servlet request and response encoding are left untouched.
		LOGGER.info("Entry");
		String url = patchServerURL + this.commonPath + apiName;
		LOGGER.info(url);
		HttpHeaders headers = new HttpHeaders();
		if (null != headermap) {
			for (Map.Entry<String, String> mapItr : headermap.entrySet()) {
				headers.set(mapItr.getKey(), mapItr.getValue());
			}
		}
		return exchange(url, method, getHttpEntity(headers, jsonBody), className);
	}

	/**
	 * Actual generation of request and response from the server
	 * 
	 * @param url
	 * @param method
	 * @param headers
	 * @param className
	 * @return
	 * @throws QHEPSException
	 */
	private String exchange(String url, HttpMethod method, HttpEntity<String> headers, Class<? extends Object> className)
			throws QHEPSException {
		// Both locals start as null so the finally block can tell whether a factory was built. If
		// clientHttpRequestFactory throws, requestFactory stays null and nothing is closed.
		ResponseEntity<? extends Object> response = null;

		RestTemplate restTemplate = null;
		ClientHttpRequestFactory requestFactory = null;
		try {
			requestFactory = clientHttpRequestFactory();
			restTemplate = new RestTemplate(requestFactory);
			response = restTemplate.exchange(url, method, headers, className);
		} catch (HttpClientErrorException e) {
			LOGGER.error("HttpClientErrorException: " + e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_USER_SESSION_INVALID);
		} catch (ResourceAccessException e) {
			LOGGER.error("ResourceAccessException: " + e.getMessage());
			throw new QHEPSException(EPSError.QH_ERROR_PM_SERVER_NOT_REACHABLE);
		} catch (Exception e) {
			LOGGER.error("Exception: ", e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
		} finally {
			// This runs on success and on failure, releasing the client built for this call. The
			// body has already been read into the response, so it stays usable afterwards.
			closeRequestFactory(requestFactory);
		}
		return (String) response.getBody();
	}

	/**
	 * HttpComponentsClientHttpRequestFactory implements DisposableBean and closes its HttpClient
	 * in destroy. Errors there are only logged, so they never replace the call's result or its
	 * QHEPSException.
	 */
	private void closeRequestFactory(ClientHttpRequestFactory requestFactory) {
		if (requestFactory instanceof DisposableBean) {
			try {
				((DisposableBean) requestFactory).destroy();
			} catch (Exception e) {
				LOGGER.error("Exception: ", e);
			}
		}
	}

	/**
	 * SSLContexts.createDefault uses the JVM's default key and trust material, so server
	 * certificates are checked against the default trust store.
	 */
	private ClientHttpRequestFactory clientHttpRequestFactory()
			throws KeyManagementException, NoSuchAlgorithmException, KeyStoreException {
		SSLContext sslContext = SSLContexts.createDefault();
		SSLConnectionSocketFactory csf = new SSLConnectionSocketFactory(sslContext);
		CloseableHttpClient httpClient = HttpClients.custom().setSSLSocketFactory(csf).build();

		HttpComponentsClientHttpRequestFactory requestFactory = new HttpComponentsClientHttpRequestFactory();
		requestFactory.setHttpClient(httpClient);
		// Both timeouts are in milliseconds, so each one is 30 seconds.
		requestFactory.setReadTimeout(30000);
		requestFactory.setConnectTimeout(30000);
		return requestFactory;
	}


	/**
	 * This method is to set character encoding scheme and type of character
	 * 
	 * @throws QHEPSException
	 */
	private void setContentTypeAndCharacterEncoding(String encoding) throws QHEPSException {
		// Sets UTF-8 JSON on the response being built for the incoming request and UTF-8 for
		// reading that request's body. An unsupported encoding name becomes the generic failed
		// code.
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

}
