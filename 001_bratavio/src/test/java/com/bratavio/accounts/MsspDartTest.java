/*
 * Checks the DART demo request and the demo date that decides whether the form counts as
 * submitted. A request from TENANT's admin must push its date to the CSM API, kept at CSM under
 * the tenant's id, and a malformed customer name fails. A date the console sets counts for one
 * week.
 */
package com.bratavio.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import java.util.Map;

import org.junit.jupiter.api.Test;

/** DartController (/v1/dart) and /v1/csm/dart: the DART demo request, its date kept at the CSM API and in the tenant. */
class MsspDartTest extends AccountsTestSupport {

	static final Map<String, Object> REQUEST = Map.of("customerName", "Ann Admin", "email", ADMIN, "countryCode", "91",
			"mobileNumber", "9876543210", "country", "India", "totalEndpoints", "25");

	@Test
	void aDemoRequestTellsTheCsmApiItsDateAndABadContactNameIsRefused() throws Exception {
		// Taken before the request; the pushed date may be at most 1000 ms earlier than this,
		// giving one second of slack.
		long before = System.currentTimeMillis();
		assertTrue(call(as(ADMIN, put("/v1/dart/requestdemo")), REQUEST).asBoolean());
		assertTrue(kept(CSM, "/v1/epscsm/dart/updatedemodate").path(TENANT).asLong() >= before - 1000);
		Map<String, Object> bad = new java.util.HashMap<>(REQUEST);
		// A name that starts with a digit makes the request return status FAILED in its body
		// rather than an error code.
		bad.put("customerName", "1Jo");
		assertEquals("FAILED", call(as(ADMIN, put("/v1/dart/requestdemo")), bad).path("status").asText());
	}

	@Test
	void theFormCountsAsSubmittedForAWeekAfterTheDateTheConsoleSets() throws Exception {
		long day = 86400000L;
		// Six days ago is inside the week, so the status is true. Eight days ago, now minus
		// 691200000 ms, is outside it and gives false.
		assertTrue(call(put("/v1/csm/dart/updatedemodate").header("tenantId", OTHER).header("date", System.currentTimeMillis() - 6 * day))
				.asBoolean());
		assertTrue(call(as("admin@acct2.test", "ACCT02", get("/v1/dart/getformstatus"))).asBoolean());
		call(put("/v1/csm/dart/updatedemodate").header("tenantId", OTHER).header("date", System.currentTimeMillis() - 8 * day));
		assertFalse(call(as("admin@acct2.test", "ACCT02", get("/v1/dart/getformstatus"))).asBoolean());
	}
}
