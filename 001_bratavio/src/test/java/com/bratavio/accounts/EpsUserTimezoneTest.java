/*
 * Sets the signed-in user's time zone by offset string and reads the stored id back through the
 * user's preferences. The starting id is saved and restored in a finally block by looking up its
 * offset in the global timezone collection, so other tests keep the admin's original time zone.
 */
package com.bratavio.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import org.bson.Document;
import org.junit.jupiter.api.Test;

/** POST /v1/epsuser/timezone: the signed-in user's time zone, looked up by its offset among the global time zones. */
class EpsUserTimezoneTest extends AccountsTestSupport {

	int timeZoneId() throws Exception {
		return call(as(ADMIN, get("/v1/epsuser/getloginuserpref"))).path("timeZoneId").asInt();
	}

	@Test
	void theTimeZoneOfAKnownOffsetIsStoredAndAnUnknownOneChangesNothing() throws Exception {
		// Saved before any change so the finally block can restore it.
		int before = timeZoneId();
		try {
			JsonNode set = call(as(ADMIN, post("/v1/epsuser/timezone")), Map.of("offSet", "GMT+05:30"));
			// An offset with no matching time zone answers null and, as the next check shows,
			// leaves the stored id as it was.
			assertNull(call(as(ADMIN, post("/v1/epsuser/timezone")), Map.of("offSet", "GMT+99:00")));
			// GMT+05:30 is expected to map to id 23, both stored and in the answer.
			assertEquals(23, timeZoneId());
			assertEquals(23, set.path("timeZoneId").asInt());
		} finally {
			// Restores by offset because the endpoint takes an offset, not an id.
			call(as(ADMIN, post("/v1/epsuser/timezone")), Map.of("offSet", db("global").getCollection("timezone")
					.find(new Document("timeZoneId", before)).first().getString("offSet")));
		}
	}
}
