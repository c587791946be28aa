/*
 * Forwards an incoming live-query HTTP request for a tenant to that tenant's configured query
 * server over HTTPS and returns the server's reply. liveQueryproxy reads the tenant's EDR settings
 * and builds the target URL from the part of the request URL after "lquery" plus the query string.
 * It sends the same method, headers and body through a shared RestTemplate wrapped in a
 * RetryTemplate of three attempts. CustomRetryListener logs each failed attempt; after the last
 * one, 404 and 500 replies are passed back as responses and other failures become QHEPSException.
 * The HTTP client, the retry setup and the JVM-wide HttpsURLConnection defaults are all built
 * once, in the constructor.
 */
package com.bratavio.epscloud.onprem.settings.service.impl;

import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.onprem.settings.model.EDRSettingsDTO;
import com.bratavio.epscloud.onprem.settings.service.EDRSettingsService;
import com.bratavio.epscloud.onprem.settings.service.LiveQueryService;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import javax.servlet.http.HttpServletRequest;

import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.conn.ssl.TrustStrategy;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.ssl.SSLContexts;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.ClientHttpRequestFactory;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.retry.RetryCallback;
import org.springframework.retry.RetryContext;
import org.springframework.retry.RetryPolicy;
import org.springframework.retry.listener.RetryListenerSupport;
import org.springframework.retry.policy.SimpleRetryPolicy;
import org.springframework.retry.support.RetryTemplate;
import org.springframework.stereotype.Service;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.RestTemplate;

@Service
public class LiveQueryServiceImpl implements LiveQueryService {

	/**
	 * Public and static so the static nested CustomRetryListener can log through it without an
	 * outer instance.
	 */
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(LiveQueryServiceImpl.class);

	/**
	 * Field-injected, so it is still null while the constructor runs and is first usable in
	 * liveQueryproxy.
	 */
	@Autowired
	private EDRSettingsService<EDRSettingsDTO> edrSettingsService;

	@Autowired
	EpsProperties epsProperties;

	/**
	 * Built once and shared by all concurrent calls on this singleton bean; it holds no
	 * per-request state.
	 */
	private RestTemplate restTemplate;

	private RetryTemplate retryTemplate;

	/**
	 * The constructor has no parameters for Spring to inject, so everything here is built from
	 * scratch, and it must not touch the autowired fields.
	 */
	@Autowired
	public LiveQueryServiceImpl() {
		this.restTemplate = new RestTemplate(clientHttpRequestFactory());
		this.retryTemplate = new RetryTemplate();
		// SimpleRetryPolicy(3) allows three attempts in total, the first call plus two retries,
		// and by default retries on any Exception, so 4xx replies and timeouts are retried as well
		// as 5xx.
		RetryPolicy retryPolicy = new SimpleRetryPolicy(3);
		retryTemplate.setRetryPolicy(retryPolicy);
		disableSSLVerification();
		// The listener's onError runs after every failed attempt, including the last, so three
		// failures log counts 1, 2 and 3.
		retryTemplate.registerListener(new LiveQueryServiceImpl.CustomRetryListener());
	}

	@Override
	public ResponseEntity<String> liveQueryproxy(HttpServletRequest httpServletRequest, String tenantId,
			HttpHeaders headers, String requestbody) throws QHEPSException {
		QHLOGGER.info("Entry");

		ResponseEntity<String> response = null;
		EDRSettingsDTO edrSettings = null;
		try {
			edrSettings = edrSettingsService.getSettings(tenantId);
			QHLOGGER.info(edrSettings.toString());
		} catch (Exception e) {
			QHLOGGER.info("EdrSettings is null " + e.getMessage());
		}
		/** add condition for enabled = 1 */
		if ((null != edrSettings) && (1 == edrSettings.getEnableOsQuerySettings())) {
			// getRequestURL excludes the query string; for example, ".../api/lquery/v1/status"
			// yields extractedUrl "/v1/status", taken from the first occurrence of "lquery".
			StringBuffer host = httpServletRequest.getRequestURL();
			QHLOGGER.info("host: " + host);
			/** Strip host ip address from URL to ivk TLS */
			String extractedUrl = host.substring(host.indexOf("lquery") + "lquery".length());
			// The query string is re-appended here because the URL above drops it, e.g.
			// "/v1/status?id=7".
			if (null != httpServletRequest.getQueryString()) {
				extractedUrl = extractedUrl + "?" + httpServletRequest.getQueryString();
			}
			/** Construct TLS server API Request */
			String targetUrl = "https://" + edrSettings.getOsServerIpHostname() + ":" + edrSettings.getOsServerPort()
					+ extractedUrl;
			QHLOGGER.info("url : " + targetUrl);
			// resolve returns null for a method name that HttpMethod does not define.
			HttpMethod httpMethod = HttpMethod.resolve(httpServletRequest.getMethod());
			QHLOGGER.info("HttpMethod " + httpMethod);
			QHLOGGER.info("Requestbody to TLS Server " + requestbody);
			try {
				RetryCallback<ResponseEntity<String>, HttpServerErrorException> retryCallback = new RetryCallback<ResponseEntity<String>, HttpServerErrorException>() {

					@Override
					public ResponseEntity<String> doWithRetry(RetryContext retryContext)
							throws HttpServerErrorException {
						// The entity is rebuilt on each attempt from the caller's headers and
						// body, unchanged.
						return restTemplate.exchange(targetUrl, httpMethod, getHttpEntity(headers, requestbody),
								String.class);
					}
				};
				// Once all three attempts fail, execute rethrows the last exception, which the
				// catch blocks below classify.
				response = retryTemplate.execute(retryCallback);
				QHLOGGER.debug("Response from TLS Server" + response);

			} catch (HttpClientErrorException e) {
				QHLOGGER.error("Connection to TLS server failed: " + e);
				// The match is on the exception message text; only messages containing "404" are
				// turned into a NOT_FOUND response carrying the server's body, and any other 4xx
				// becomes QHEPSException.
				if ((null != e.getMessage()) && e.getMessage().contains("404")) {
					String errorMessage = e.getResponseBodyAsString();
					response = new ResponseEntity<>(errorMessage, HttpStatus.NOT_FOUND);
				} else {
					throw new QHEPSException(EPSError.QH_ERROR_LIVE_QUERY_EXCEPTION);
				}
			} catch (HttpServerErrorException e) {
				QHLOGGER.error("Connection to TLS server failed: " + e);
				/** If TLS server is not reachable */
				if ((null != e.getMessage()) && e.getMessage().contains("500")) {
					// Only messages containing "500" are passed through; a 502 or 503 after three
					// attempts ends in QHEPSException instead.
					String errorMessage = e.getResponseBodyAsString();
					response = new ResponseEntity<>(errorMessage, HttpStatus.INTERNAL_SERVER_ERROR);
				}
				else {
					throw new QHEPSException(EPSError.QH_ERROR_LIVE_QUERY_EXCEPTION);

				}
			} catch (Exception e) {
				// Connection and read timeouts arrive here, since they are not
				// HttpClientErrorException or HttpServerErrorException.
				QHLOGGER.error("Connection to TLS server failed: " + e);
				throw new QHEPSException(EPSError.QH_ERROR_LIVE_QUERY_EXCEPTION);
			}

		}

		return response;
	}

	/**
	 * A null payload produces a header-only entity with no body, as for a GET; otherwise the
	 * payload is sent unchanged with the same headers.
	 */
	private HttpEntity<String> getHttpEntity(HttpHeaders headers, String payload) {
		QHLOGGER.info("Entry");
		HttpEntity<String> httpEntity;
		if (null == payload) {
			httpEntity = new HttpEntity<String>(headers);
		} else {
			httpEntity = new HttpEntity<String>(payload, headers);
		}
		QHLOGGER.info("Exit");

		return httpEntity;
	}

	/**
	 * to disable TLS certifcate so that client can connect to web server of TLS
	 * where TLS certificate is not valid.
	 */
	private void disableSSLVerification() {
		QHLOGGER.info("Entry");
		try {
			// Create a trust manager that does not validate certificate chains
			TrustManager[] trustAllCerts = new TrustManager[] { new X509TrustManager() {
				public java.security.cert.X509Certificate[] getAcceptedIssuers() {
					return new X509Certificate[0];
				}

				public void checkClientTrusted(java.security.cert.X509Certificate[] certs, String authType) {
				}

				public void checkServerTrusted(java.security.cert.X509Certificate[] certs, String authType) {
				}
			} };

			// Install the all-trusting trust manager
			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, trustAllCerts, new SecureRandom());

			// These setters change static defaults, so they apply to every HttpsURLConnection
			// opened afterwards anywhere in the JVM.
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());

			// Create all-trusting host name verifier
			HostnameVerifier allHostsValid = (hostname, session) -> hostname.equalsIgnoreCase(session.getPeerHost());

			// Install the all-trusting host verifier
			HttpsURLConnection.setDefaultHostnameVerifier(allHostsValid);

		} catch (NoSuchAlgorithmException | KeyManagementException e) {
			e.printStackTrace();
		}
		QHLOGGER.info("Exit");
	}

	/**
	 * Static, so it holds no reference to the service instance.
	 */
	private static class CustomRetryListener extends RetryListenerSupport {

		@Override
		public <T, E extends Throwable> void onError(RetryContext context, RetryCallback<T, E> callback,
				Throwable throwable) {
			// getRetryCount has already been incremented for the attempt that just failed, so the
			// first failure logs 1.
			QHLOGGER.info("Retrying to connect with TLS server " + context.getRetryCount());
		}
	}

	/**
	 * The TLS server's certificate and host name are checked against the JVM's trust store
	 * (javax.net.ssl.trustStore).
	 * 
	 */
	public ClientHttpRequestFactory clientHttpRequestFactory() {
		QHLOGGER.info("Entry");
		// Timeouts are set on this factory whether or not the custom HttpClient below is built.
		HttpComponentsClientHttpRequestFactory clientHttpRequestFactory = new HttpComponentsClientHttpRequestFactory();

		try {
			final SSLContext sslContext = SSLContexts.custom().loadTrustMaterial(null, (TrustStrategy) null).build();
			final SSLConnectionSocketFactory csf = new SSLConnectionSocketFactory(sslContext,
	                SSLConnectionSocketFactory.getDefaultHostnameVerifier());

			final CloseableHttpClient httpClient = HttpClients.custom().setSSLSocketFactory(csf).build();

			// If building the SSL context throws, this line is skipped and the factory keeps its
			// own default HttpClient.
			clientHttpRequestFactory.setHttpClient(httpClient);
		} catch (KeyManagementException | NoSuchAlgorithmException | KeyStoreException e) {
			QHLOGGER.error("Error occured while loading the SSL trust store: " + e.getMessage());
		}
		/**
		 * Read timeout and connection timeout are 10 seconds each
		 */
		clientHttpRequestFactory.setReadTimeout(10000);
		// With three attempts, an unreachable server can hold the caller for about 30 seconds of
		// connect timeouts before QHEPSException, and longer when reads stall.
		clientHttpRequestFactory.setConnectTimeout(10000);
		QHLOGGER.info("Exit");

		return clientHttpRequestFactory;
	}

}
