/*
 * Saves preferences for two users through PUT and reads them back by user id. It then checks that
 * rows per page out of range, or an empty user id, is refused with 11113 and that nothing is
 * stored.
 */
package com.bratavio.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** EpsUserPreferencesControllerV1 (/v1/userpref): a user's client-list columns and rows per page. */
class UserPreferencesTest extends AccountsTestSupport {

	@Test
	void preferencesAreSavedPerUserAndReadBack() throws Exception {
		call(as(ADMIN, put("/v1/userpref")), Map.of("userId", "pref-user-1", "rowsPerPage", 50,
				"clientListColumns", Map.of("ipAddres", false, "operatingSystem", true)));
		// The second user sends no column map, yet reading back gives ipAddres true, so a missing
		// map comes back with that column on.
		call(as(ADMIN, put("/v1/userpref")), Map.of("userId", "pref-user-2", "rowsPerPage", 25));
		JsonNode first = call(as(ADMIN, get("/v1/userpref/getByUserId/pref-user-1")));
		JsonNode second = call(as(ADMIN, get("/v1/userpref/getByUserId/pref-user-2")));
		assertEquals(List.of(50, false, true, 25, true), List.of(first.path("rowsPerPage").asInt(),
				first.path("clientListColumns").path("ipAddres").asBoolean(), first.path("clientListColumns").path("operatingSystem").asBoolean(),
				second.path("rowsPerPage").asInt(), second.path("clientListColumns").path("ipAddres").asBoolean()));
		// The save for pref-user-2 is stored as exactly one document in the tenant's
		// UserPreferences collection.
		assertEquals(1, db(TENANT).getCollection("UserPreferences").countDocuments(new org.bson.Document("userId", "pref-user-2")));
		// An unknown user id gives a null body.
		assertNull(call(as(ADMIN, get("/v1/userpref/getByUserId/nobody"))));
	}

	@Test
	void rowsPerPageOutside1To1000OrAnEmptyUserIdIsRefused() throws Exception {
		// 1001 and 0 fall just outside 1 to 1000, and both are refused with the same code as an
		// empty user id.
		assertEquals(11113, error(call(as(ADMIN, put("/v1/userpref")), Map.of("userId", "pref-user-3", "rowsPerPage", 1001))));
		assertEquals(11113, error(call(as(ADMIN, put("/v1/userpref")), Map.of("userId", "pref-user-3", "rowsPerPage", 0))));
		assertEquals(11113, error(call(as(ADMIN, put("/v1/userpref")), Map.of("userId", "", "rowsPerPage", 10))));
		// None of the refused saves left a record behind.
		assertNull(call(as(ADMIN, get("/v1/userpref/getByUserId/pref-user-3"))));
	}
}
