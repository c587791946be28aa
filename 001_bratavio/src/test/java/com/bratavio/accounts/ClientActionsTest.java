/*
 * Sends actions through the client-actions endpoints and checks where they land. perform forwards
 * a command to the communication server (as recorded by cs) for the clients able to run it, and
 * logs the rest as failed. insert queues commands per client in the clientActions collection and
 * skips commands a client already holds. Clients are registered with ClientEndpointTest.client,
 * whose av flag decides whether the client has an antivirus part. The queue tests delete every
 * queue- client document in finally.
 */
package com.bratavio.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import com.fasterxml.jackson.databind.JsonNode;
import com.mongodb.DBRef;

import java.util.List;
import java.util.Map;

import org.bson.Document;
import org.junit.jupiter.api.Test;

/** ClientActionsControllerV1: actions go to the communication server for the clients able to do them. */
class ClientActionsTest extends AccountsTestSupport {

	/**
	 * The reply's int value is a result code: 0 when the command was accepted, an error code
	 * otherwise.
	 */
	JsonNode perform(int cmdId, List<String> guids) throws Exception {
		return call(as(ADMIN, post("/v1/clientactions/perform")), Map.of("cmdId", cmdId, "clientGUIDs", guids));
	}

	@Test
	void aScanGoesToClientsWithAntivirusAndIsLoggedAsFailedForTheRest() throws Exception {
		for (String guid : List.of("act-1", "act-2", "act-3")) {
			// act-3 is the only client registered without an antivirus part.
			call(as(ADMIN, put("/v1/client")), ClientEndpointTest.client(guid, "PC-" + guid, "corp", null, !guid.equals("act-3")));
		}
		// 0 means the command was accepted although one of the three clients cannot run command 1.
		assertEquals(0, perform(1, List.of("act-1", "act-2", "act-3")).asInt());
		// Earlier tests may have sent id 1 messages too, so the last one is taken.
		JsonNode sent = cs("action", TENANT).stream().filter(b -> b.path("id").asInt() == 1).reduce((a, b) -> b).get();
		// Only the two antivirus clients are addressed, in request order, under the signed-in
		// admin's name.
		assertEquals(List.of("act-1", "act-2", "Ann Admin"), List.of(sent.path("clientGuids").get(0).asText(),
				sent.path("clientGuids").get(1).asText(), sent.path("userName").asText()));
		assertEquals(2, sent.path("clientGuids").size());
		Document failed = db(TENANT).getCollection("clientActionLogs").find(new Document("clientGuid", "act-3")).first();
		// act-3 is not sent the command; it gets a log entry with status 3 and message 202
		// instead.
		assertEquals(List.of(1, 3, 202), List.of(failed.getInteger("cmdId"), failed.getInteger("status"), failed.getInteger("message")));
	}

	@Test
	void actionsWithoutAbleClientsWithoutClientsOrOfUnknownKindAreRefused() throws Exception {
		call(as(ADMIN, put("/v1/client")), ClientEndpointTest.client("act-9", "PC-act-9", "corp", null, false));
		// 40078 when no listed client can run the command, 40004 for an empty list, 40077 for an
		// unknown command id.
		assertEquals(40078, perform(1, List.of("act-9")).asInt());
		assertEquals(40004, error(perform(1, List.of())));
		assertEquals(40077, perform(999, List.of("act-9")).asInt());
	}

	@Test
	void commandsAreQueuedOncePerClient() throws Exception {
		Map<String, Object> request = Map.of("cmdId", 3, "clientGUIDs", List.of("queue-1", "queue-2"));
		try {
			// The first insert queues two commands. The second returns 0 because each client
			// already holds command 3.
			assertEquals(List.of(2, 0), List.of(call(as(ADMIN, put("/v1/clientactions/insert")), request).asInt(),
					call(as(ADMIN, put("/v1/clientactions/insert")), request).asInt()));
			List<Document> queued = db(TENANT).getCollection("clientActions").find(new Document("clientGuid", "queue-2")).first().getList("cmd", Document.class);
			// queue-2 holds exactly one command, so repeating the insert added no duplicate.
			assertEquals(List.of(1, 3), List.of(queued.size(), queued.get(0).getInteger("cmdId")));
			assertEquals(40007, error(call(as(ADMIN, put("/v1/clientactions/insert")), Map.of("cmdId", 3, "clientGUIDs", List.of()))));
		} finally {
			db(TENANT).getCollection("clientActions").deleteMany(new Document("clientGuid", new Document("$regex", "^queue-")));
		}
	}

	@Test
	void aScanSettingsCommandCarriesTheTenantsScanSettings() throws Exception {
		try {
			// Command 2's payload is a DBRef to the tenant's onDemandScanSettings document rather
			// than a copy, so the check compares collection name and id.
			assertEquals(2, call(as(ADMIN, put("/v1/clientactions/insert")), Map.of("cmdId", 2, "clientGUIDs", List.of("queue-1", "queue-2"))).asInt());
			Document settings = db(TENANT).getCollection("onDemandScanSettings").find().first();
			Document cmd = db(TENANT).getCollection("clientActions").find(new Document("clientGuid", "queue-2")).first().getList("cmd", Document.class).get(0);
			DBRef payload = cmd.get("payload", DBRef.class);
			assertEquals(List.of("onDemandScanSettings", settings.get("_id")), List.of(payload.getCollectionName(), payload.getId()));
		} finally {
			db(TENANT).getCollection("clientActions").deleteMany(new Document("clientGuid", new Document("$regex", "^queue-")));
		}
	}
}
