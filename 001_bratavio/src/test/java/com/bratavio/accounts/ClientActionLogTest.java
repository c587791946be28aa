/*
 * Saves client action logs through the endpoint, updates their status by command GUID, and lists
 * or counts them per client over a range of days. log builds one record in its reported shape,
 * always with status 1 and message 0. update returns the status the endpoint reports after
 * applying a change, which need not be the one requested. For the range test, one record is
 * inserted directly with an old createdTs.
 */
package com.bratavio.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.bson.Document;
import org.junit.jupiter.api.Test;

/** ClientActionLogControllerV1: the log of actions sent to an endpoint, their outcomes as the agent reports them. */
class ClientActionLogTest extends AccountsTestSupport {

	static Map<String, Object> log(String cmdGuid, String clientGuid) {
		return Map.of("cmdId", 1, "cmdGuid", cmdGuid, "unm", "Ann Admin", "status", 1, "clguid", clientGuid, "msg", 0);
	}

	int update(String cmdGuid, int status) throws Exception {
		// Returns the stored status from the reply, so a test can see when a requested change was
		// not applied.
		return call(as(ADMIN, post("/v1/clientactionlog/update")), Map.of("cmdGuid", cmdGuid, "status", status)).path("status").asInt();
	}

	@Test
	void logsAreSavedTheirOutcomeUpdatedAndListedPerClient() throws Exception {
		// The reply counts the logs saved: three, spread over two clients.
		assertEquals(3, call(as(ADMIN, put("/v1/clientactionlog/save")), List.of(log("cal-1", "cal-pc1"), log("cal-2", "cal-pc1"),
				log("cal-3", "cal-pc2"))).asInt());
		assertEquals(2, update("cal-1", 2));
		assertEquals(4, update("cal-2", 4));
		// A range of 7 covers the last seven days. Both cal-pc1 logs were just saved, so both come
		// back, in saving order.
		JsonNode logs = call(as(ADMIN, get("/v1/clientactionlog/getLogs")).param("clientId", "cal-pc1").param("range", "7"));
		List<String> outcomes = new ArrayList<>();
		logs.path("records").forEach(l -> outcomes.add(l.path("cmdGuid").asText() + "/" + l.path("status").asInt()));
		assertEquals(List.of("cal-1/2", "cal-2/4"), outcomes);
		assertEquals(2, logs.path("totalRecordsCount").asInt());
	}

	@Test
	void aSkippedReportKeepsAFinishedOutcomeAndAnUnknownCommandIsRefused() throws Exception {
		call(as(ADMIN, put("/v1/clientactionlog/save")), List.of(log("cal-4", "cal-pc3"), log("cal-5", "cal-pc3")));
		update("cal-4", 3);
		// Once status 3 is set, a later 4 is ignored: the reply and the stored document both still
		// show 3.
		assertEquals(3, update("cal-4", 4));
		assertEquals(3, db(TENANT).getCollection("clientActionLogs").find(new Document("cmdGuid", "cal-4")).first().getInteger("status"));
		// A GUID with no saved log is refused with 40003.
		assertEquals(40003, error(call(as(ADMIN, post("/v1/clientactionlog/update")), Map.of("cmdGuid", "cal-none", "status", 2))));
	}

	@Test
	void theRangeCountsDaysBackFromTodayAndZeroMeansAll() throws Exception {
		call(as(ADMIN, put("/v1/clientactionlog/save")), List.of(log("cal-6", "cal-pc4")));
		// This log is ten days old, which puts it outside a 7-day range.
		db(TENANT).getCollection("clientActionLogs").insertOne(new Document("cmdId", 1).append("status", 2).append("clientGuid", "cal-pc4")
				.append("createdTs", new Date(System.currentTimeMillis() - 10 * 86400000L)));
		assertEquals(1, call(as(ADMIN, get("/v1/clientactionlog/getCount")).param("clientId", "cal-pc4").param("range", "7")).asInt());
		// Range 0 applies no date limit, so both logs count, against 1 for range 7.
		assertEquals(2, call(as(ADMIN, get("/v1/clientactionlog/getCount")).param("clientId", "cal-pc4").param("range", "0")).asInt());
	}
}
