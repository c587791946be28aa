/*
 * Fires two scheduled jobs by name and checks their effects on the tenant database. One job
 * removes client action logs older than the tenant's action-history days. The other sends pending
 * client actions to the communication server and clears them from the pending collection. Inputs
 * are inserted straight into the collections. The jobs run asynchronously, so results are polled
 * with eventually, and sent messages are read back from what cs recorded for the tenant.
 */
package com.bratavio.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Date;
import java.util.List;

import org.bson.Document;
import org.junit.jupiter.api.Test;

/** The Quartz jobs EpsManageActionLogJob and EpsManageClientActionFailureCases, fired by the scheduler. */
class ClientActionJobsTest extends AccountsTestSupport {

	/**
	 * 24 × 60 × 60 × 1000 = 86,400,000 milliseconds.
	 */
	static final long DAY = 86400000L;

	long logs(String guid) {
		return db(TENANT).getCollection("clientActionLogs").countDocuments(new Document("clientGuid", guid));
	}

	@Test
	void actionLogsOlderThanTheTenantsActionHistoryDaysAreRemoved() throws Exception {
		// Setting 2 holds the action-history days. The expected 90 makes the 200- and 95-day logs
		// expire and keeps the 80-day log.
		assertEquals(90, db(TENANT).getCollection("adminsettings").find(new Document("action", 2)).first().getInteger("days"));
		for (long age : List.of(200L, 95L, 80L)) {
			// Each clientGuid carries its log's age, so a count per guid shows which ages
			// survived.
			db(TENANT).getCollection("clientActionLogs").insertOne(new Document("cmdId", 1).append("status", 3)
					.append("clientGuid", "aged-" + age).append("createdTs", new Date(System.currentTimeMillis() - age * DAY)));
		}
		fire("EpsManageActionLogs");
		assertTrue(eventually(() -> logs("aged-200") + logs("aged-95") == 0));
		// Checked only after the polling above, so the job has finished and the 80-day log can no
		// longer be removed by this run.
		assertEquals(1, logs("aged-80"));
	}

	@Test
	void aPendingHeartbeatActionIsSentToTheCommServerAndThenDropped() throws Exception {
		// Registers the endpoint first so the heartbeat has a known client to target.
		call(as(ADMIN, put("/v1/client")), ClientEndpointTest.client("pend-1", "PC-pend-1", "corp", null, false));
		db(TENANT).getCollection("pendingClientActionsDTO").insertOne(new Document("clientGuidList", List.of("pend-1"))
				.append("actionId", 15).append("adminSetting", true));
		// The heartbeat payload's hb field is expected to carry this minutes value from setting 8.
		int minutes = db(TENANT).getCollection("adminsettings").find(new Document("action", 8)).first().getInteger("minutes");
		fire("EpsManageClientActionFailureCases");
		assertTrue(eventually(() -> db(TENANT).getCollection("pendingClientActionsDTO").countDocuments() == 0));
		// Earlier tests may have recorded id 15 messages too; reduce keeping b takes the last one.
		JsonNode sent = cs("action", TENANT).stream().filter(b -> b.path("id").asInt() == 15).reduce((a, b) -> b).get();
		assertEquals(List.of("pend-1", String.valueOf(minutes)), List.of(sent.path("clientGuids").get(0).asText(),
				sent.path("payload").path("cmd").path("data").path("hb").asText()));
	}

	@Test
	void aPendingActionTheJobDoesNotResendStaysWhenAnEarlierOneWasSent() throws Exception {
		call(as(ADMIN, put("/v1/client")), ClientEndpointTest.client("pend-2", "PC-pend-2", "corp", null, false));
		Document heartbeat = new Document("clientGuidList", List.of("pend-2")).append("actionId", 15).append("adminSetting", true);
		// Two copies of the heartbeat surround an action 47. Each is a fresh Document because
		// insertMany writes its own _id into every document it stores.
		db(TENANT).getCollection("pendingClientActionsDTO").insertMany(List.of(new Document(heartbeat),
				new Document("clientGuid", "pend-2").append("actionId", 47).append("adminSetting", true), new Document(heartbeat)));
		try {
			fire("EpsManageClientActionFailureCases");
			// Both heartbeats are cleared, while action 47 stays even though a heartbeat ahead of
			// it was sent.
			assertTrue(eventually(() -> db(TENANT).getCollection("pendingClientActionsDTO").countDocuments(new Document("actionId", 15)) == 0));
			assertEquals(1, db(TENANT).getCollection("pendingClientActionsDTO").countDocuments(new Document("actionId", 47)));
		} finally {
			db(TENANT).getCollection("pendingClientActionsDTO").deleteMany(new Document("actionId", 47));
		}
	}
}
