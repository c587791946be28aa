/*
 * Drives the session, utils, status and app-access endpoints through MockMvc as the admin and
 * reads the JSON answers through call. Each test is independent, except that the decrypt call
 * takes the encrypt call's output as its input.
 */
package com.bratavio.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

/** EpsSessionController, UtilsControllerV1, EPSStatusControllerV1, ApplicationAccessController, and the error body. */
class SessionUtilsStatusTest extends AccountsTestSupport {

	@Test
	void theSessionListsTheSignedInUsersLiveTenantsOnly() throws Exception {
		// Asking for the fixture tenant plus an unknown id returns just the one known tenant, so
		// unknown ids are dropped rather than failing the request.
		JsonNode session = call(as(ADMIN, get("/v1/session/user").param("tenantids", TENANT, "no-such-tenant")));
		assertEquals(List.of(1, CODE, "Company " + CODE, "en_IN"), List.of(session.path("tenantInfos").size(),
				session.path("tenantInfos").path(0).path("tenantCode").asText(),
				session.path("tenantInfos").path(0).path("companyName").asText(), session.path("locale").asText()));
		// With no known tenant at all the body is null, not an empty tenant list.
		assertNull(call(as(ADMIN, get("/v1/session/user").param("tenantids", "no-such-tenant"))));
	}

	@Test
	void aStringEncryptedByUtilsDecryptsBackAndGarbageDecryptsToNull() throws Exception {
		String encrypted = call(as(ADMIN, post("/v1/utils/encryptstring").contentType(MediaType.TEXT_PLAIN).content("secret-1")))
				.path("string").asText();
		assertEquals("secret-1", call(as(ADMIN, post("/v1/utils/decryptstring").contentType(MediaType.TEXT_PLAIN)
				.content(encrypted))).path("string").asText());
		// Text that is not valid Base64 gives a JSON null in the string field instead of an error
		// body.
		assertTrue(call(as(ADMIN, post("/v1/utils/decryptstring").contentType(MediaType.TEXT_PLAIN).content("not!base64")))
				.path("string").isNull());
	}

	@Test
	void theStatusNeedsASignInAndAccessDetailsCarryTheTenantCode() throws Exception {
		// Signed in, the status endpoint answers with the bare number 40001; without the session
		// that as(...) adds, the same call is refused with HTTP 401.
		assertEquals(40001, call(as(ADMIN, get("/v1/epsstatus"))).asInt());
		mvc.perform(get("/v1/epsstatus")).andExpect(status().isUnauthorized());
		JsonNode access = call(as(ADMIN, post("/v1/app/access")));
		assertEquals(CODE, access.path("tenantCode").asText());
		// The access token is checked only for its shape of three dot-separated parts.
		assertEquals(3, access.path("accessToken").asText().split("\\.").length);
	}

	@Test
	void anEpsErrorComesBackAsTheFailedBodyWithItsCode() throws Exception {
		// A 300-character search text trips the length limit, and the failure comes back as an
		// ordinary body with status FAILED and the error's code and key in errors[0].
		JsonNode body = call(as(ADMIN, get("/v1/epsuser/getbystatusandrole").param("column", "2").param("searchtext", "y".repeat(300))));
		assertEquals(List.of("FAILED", 40114, "QH-ERROR-EPS-CODE-LENGTH-LIMIT-EXCEEDED"), List.of(body.path("status").asText(),
				body.path("errors").path(0).path("errorCode").asInt(), body.path("errors").path(0).path("errorKey").asText()));
	}
}
