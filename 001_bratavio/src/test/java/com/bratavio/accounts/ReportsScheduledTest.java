/*
 * Saves two weekly schedules and one monthly schedule, then checks listing and deletion. The first
 * save names another tenant in its body, yet the response carries the caller's tenant and the
 * default start day, Monday. The list returns only the two weekly schedules, though three
 * documents are stored for the tenant.
 */
package com.bratavio.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;

import org.bson.Document;
import org.junit.jupiter.api.Test;

/** Weekly scheduled reports (/v1/reports/scheduled/*): saved per tenant in the global DB, listed and deleted. */
class ReportsScheduledTest extends AccountsTestSupport {

	@Test
	void weeklySchedulesAreSavedListedAndDeletedOnlyByTheirTenant() throws Exception {
		JsonNode weekly = call(as(ADMIN, put("/v1/reports/scheduled/save")), Map.of("moduleId", List.of(1, 6),
				"emailIds", List.of("a@acct.test", "b@acct.test"), "frequency", "EpsWeeklyReport", "tenantId", OTHER));
		assertEquals(List.of(TENANT, "MONDAY"), List.of(weekly.path("tenantId").asText(), weekly.path("startDay").asText()));
		call(as(ADMIN, put("/v1/reports/scheduled/save")), Map.of("moduleId", List.of(2), "emailIds", List.of("c@acct.test"),
				"frequency", "EpsWeeklyReport", "startDay", "FRIDAY"));
		call(as(ADMIN, put("/v1/reports/scheduled/save")), Map.of("moduleId", List.of(1), "emailIds", List.of("d@acct.test"),
				"frequency", "EpsMonthlyReport"));
		JsonNode list = call(as(ADMIN, get("/v1/reports/scheduled/list")));
		assertEquals(2, list.size());
		assertEquals(3, db("global").getCollection("scheduledReport").countDocuments(new Document("tenantId", TENANT)));

		String id = list.path(0).path("id").asText();
		// A delete by the other tenant's admin returns 0, so ids match only within the caller's
		// tenant.
		assertEquals(0, call(as("admin@acct2.test", "ACCT02", delete("/v1/reports/scheduled/delete").param("idList", id))).asLong());
		// Of one real id and one unknown id, only the real one counts toward the 1 returned.
		assertEquals(1, call(as(ADMIN, delete("/v1/reports/scheduled/delete").param("idList", id, "no-such-id"))).asLong());
		assertEquals(1, call(as(ADMIN, get("/v1/reports/scheduled/list"))).size());
	}
}
