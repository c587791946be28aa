/*
 * Checks the client-token service against a mocked HTTP endpoint: one POST per callee thanks to
 * the cache, and rejection of a success status other than 200. The service is the only production
 * bean; Config supplies the RestTemplate it calls through and the cache manager behind the cached
 * lookup. Each test binds a MockRestServiceServer to that shared RestTemplate, so requests never
 * leave the process.
 */
package com.bratavio.platform.client.cred.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.content;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.method;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.requestTo;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withStatus;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withSuccess;

import com.bratavio.platform.client.cred.requestdetails.ClientRequestDetails;
import com.bratavio.platform.client.cred.service.ClientCredService;
import com.bratavio.platform.common.error.QHCommonError;
import com.bratavio.platform.common.exception.QHPlatformException;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;
import org.springframework.cache.concurrent.ConcurrentMapCacheManager;
import org.springframework.context.annotation.Bean;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.test.annotation.DirtiesContext;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.test.web.client.ExpectedCount;
import org.springframework.test.web.client.MockRestServiceServer;
import org.springframework.web.client.RestTemplate;

/**
 * DirtiesContext discards the context after this class, so cached tokens do not reach other test
 * classes.
 */
@SpringJUnitConfig({ ClientCredServiceImpl.class, ClientCredServiceImplTest.Config.class })
@DirtiesContext
class ClientCredServiceImplTest {

	// Nothing listens here; the mock server answers requests to this URL.
	private static final String URL = "http://127.0.0.1/client/token";

	static class Config {
		@Bean
		RestTemplate restTemplate() {
			return new RestTemplate();
		}

		@Bean
		CacheManager cacheManager() {
			// Creates a cache on first use, under whatever name is asked for.
			return new ConcurrentMapCacheManager();
		}
	}

	@Autowired
	private ClientCredService service;

	@Autowired
	private RestTemplate restTemplate;

	private static ClientRequestDetails details(String callee) {
		ClientRequestDetails details = new ClientRequestDetails();
		details.setCaller("uem-epsng");
		details.setCallee(callee);
		return details;
	}

	@Test
	void cachedTokenIsPostedOncePerCallee() throws QHPlatformException {
		// Binding replaces the template's request factory, so it must happen before the service
		// calls out.
		MockRestServiceServer server = MockRestServiceServer.bindTo(restTemplate).build();
		server.expect(ExpectedCount.once(), requestTo(URL)).andExpect(method(HttpMethod.POST))
				.andExpect(content().json("{\"caller\":\"uem-epsng\",\"callee\":\"uem-rp\"}"))
				.andRespond(withSuccess("token-rp", MediaType.TEXT_PLAIN));
		// This checks only callee; content().json compares leniently, so the caller field may also
		// be present.
		server.expect(ExpectedCount.once(), requestTo(URL))
				.andExpect(content().json("{\"callee\":\"uem-other\"}"))
				.andRespond(withSuccess("token-other", MediaType.TEXT_PLAIN));

		// The second uem-rp call must come from the cache. Expectations run in order, so a second
		// request would meet the uem-other expectation and fail on callee, and verify checks that
		// each expectation ran once.
		assertEquals("token-rp", service.getTokenFromProviderCached(details("uem-rp"), URL));
		assertEquals("token-rp", service.getTokenFromProviderCached(details("uem-rp"), URL));
		assertEquals("token-other", service.getTokenFromProviderCached(details("uem-other"), URL));
		server.verify();
	}

	@Test
	void successOtherThan200IsRejected() {
		MockRestServiceServer server = MockRestServiceServer.bindTo(restTemplate).build();
		// The test expects a 201 with a body to fail with QH_ERROR_COMMON_UNKNOWN, even though 201
		// is a success status.
		server.expect(requestTo(URL)).andRespond(withStatus(HttpStatus.CREATED).body("t"));

		QHPlatformException e = assertThrows(QHPlatformException.class,
				() -> service.getTokenFromProvider(details("uem-rp"), URL));
		assertTrue(e.getErrors().contains(QHCommonError.QH_ERROR_COMMON_UNKNOWN));
	}
}
