/*
 * Sends authenticated GET requests through a RestTemplate the caller passes in: one method fetches
 * a page of export rows as lists of strings, the other fetches a count as a long. Both put the
 * caller's token into the Authorization header as given and catch nothing, so RestClientException
 * subclasses reach the caller.
 */
package com.bratavio.platform.service.export.util;

import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

public class ExportRestUtil {

	private ExportRestUtil() {

	}

	private static final QHLogger LOGGER = QHLoggerFactory.getLogger(ExportRestUtil.class);

	public static List<List<String>> callGetAPI(RestTemplate restTemplate, String getURL,
			Integer pageNumber, Integer pageSize, String idToken) throws RestClientException {
		if (StringUtils.isNotEmpty(getURL) && !getURL.contains("?")) {
			getURL = getURL + "?";
		}
		// The page parameters always start with an ampersand, so "/data" becomes
		// "/data?&page=0&size=1" and "/data?a=1" becomes "/data?a=1&page=0&size=1".
		getURL = getURL + "&" + "page"
				+ "=" + pageNumber + "&"
				+ "size" + "=" + pageSize;
		LOGGER.info("GET Export data URL : " + getURL);
		HttpHeaders headers = new HttpHeaders();
		headers.set("Authorization", idToken);
		HttpEntity<String> entity = new HttpEntity<>(headers);
		// pageNumber and pageSize are also passed as URI variables, which fill {} placeholders
		// only if the URL has any.
		ResponseEntity<List> response = restTemplate.exchange(getURL, HttpMethod.GET, entity,
				List.class, pageNumber, pageSize);
		return response.getBody();
	}

	public static  long  callGetCountAPI(RestTemplate restTemplate, String getCountUrl,String idToken) {

		LOGGER.info("Get Export Count API:"+getCountUrl);
		HttpHeaders headers = new HttpHeaders();
		headers.set("Authorization", idToken);
		HttpEntity<String> entity = new HttpEntity<>(headers);
		ResponseEntity<Long> response = restTemplate.exchange(getCountUrl,HttpMethod.GET, entity, Long.class);
		return response.getBody();
	}
}
