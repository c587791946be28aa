/*
 * Checks that the root redirects a signed-in session to the console page, whose model carries the
 * tenant code and an "auth" string holding the user's profile as Base64 JSON with salt characters
 * inserted. It also signs in over real HTTP against the running server to check the SameSite
 * attribute of the session cookie.
 */
package com.bratavio.onprem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.fasterxml.jackson.databind.JsonNode;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpRequest.BodyPublishers;
import java.net.http.HttpResponse.BodyHandlers;
import java.util.Base64;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

/** RootController and AngularController: the console page with the tenant code and the signed-in user's profile. */
class ConsolePageTest extends OnpremTestSupport {

	@Test
	void theRootLeadsToTheConsoleWhichCarriesTheTenantCodeAndTheSaltedProfile() throws Exception {
		MockHttpSession session = login();
		mvc.perform(get("/").session(session)).andExpect(redirectedUrl("/eps/app"));
		// The view is "app"; auth is taken from the model so the profile can be decoded.
		String auth = (String) mvc.perform(get("/app/dashboard").session(session)).andExpect(view().name("app"))
				.andExpect(model().attribute("tenantCode", CODE)).andReturn().getModelAndView().getModel().get("auth");
		// the salts sit after the first five and before the last five characters
		String data = auth.substring(0, 5) + auth.substring(10, auth.length() - 10) + auth.substring(auth.length() - 5);
		JsonNode profile = JSON.readTree(Base64.getDecoder().decode(data));
		assertEquals(ADMIN, profile.path("username").asText());
		assertEquals(CODE, profile.path("userData").path("tenantInfos").path(0).path("tenantCode").asText());
	}

	@Test
	void theSessionCookieOfASignInGoesOnlyWithThisSitesOwnRequests() throws Exception {
		// A form login posted to the server on PORT; of the Set-Cookie headers, only the
		// JSESSIONID one is taken, and the test fails if there is none.
		String cookie = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + PORT + "/eps/login"))
				.header("Content-Type", "application/x-www-form-urlencoded")
				.POST(BodyPublishers.ofString("username=" + ADMIN + "&password=" + PASSWORD + "&isADEnabled=0&domainName=")).build(),
				BodyHandlers.discarding()).headers().allValues("Set-Cookie").stream().filter(c -> c.startsWith("JSESSIONID=")).findFirst().orElseThrow();
		assertTrue(cookie.contains("SameSite=Lax"), cookie);
	}
}
