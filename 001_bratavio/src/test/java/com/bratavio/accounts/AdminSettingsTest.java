/*
 * Drives the admin-settings, on-demand scan and SIEM endpoints through MockMvc as the tenant
 * admin. It checks both the JSON answers and the tenant's Mongo collections directly. setting()
 * pulls one entry out of the /get list, so tests send back only id, actn and the field they
 * change. Two tests alter shared documents or open a syslog listener, and they restore the
 * documents or stop the listener in finally blocks.
 */
package com.bratavio.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import com.bratavio.stubs.syslog.SyslogStandIn;
import com.fasterxml.jackson.databind.JsonNode;
import com.mongodb.client.MongoCollection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bson.Document;
import org.junit.jupiter.api.Test;

/**
 * AdminSettingsControllerV1 (/v1/adminsettings), the on-demand scan settings (/v1/ondemandscansettings)
 * and SiemSettingsControllerV1 (/v1/siemintegration) with its syslog receiver.
 */
class AdminSettingsTest extends AccountsTestSupport {

	/** The tenant's admin setting of the action, as /get gives it. */
	Map<String, Object> setting(int action) throws Exception {
		// Scans the /get array for the entry whose actn matches. It returns a mutable HashMap
		// because callers put dy into it, which a Map.of map would refuse.
		for (JsonNode setting : call(as(ADMIN, get("/v1/adminsettings/get")))) {
			if (setting.path("actn").asInt() == action) {
				return new HashMap<>(Map.of("id", setting.path("id").asText(), "actn", action));
			}
		}
		// Failing here instead of returning null turns a missing seeded setting into a clear
		// assertion rather than a later NullPointerException.
		throw new AssertionError("no admin setting " + action);
	}

	@Test
	void adminSettingsAreChangedAndLoggedAndOutOfRangeValuesRefused() throws Exception {
		// Actions 1 and 3 are the activity-log and report deletion settings, as the message keys
		// asserted below show.
		Map<String, Object> activityLog = setting(1), reports = setting(3);
		activityLog.put("dy", 15);
		reports.put("dy", 60);
		// Both settings go in one list, and the answer is expected to equal 2, the number of
		// settings sent.
		assertEquals(2, call(as(ADMIN, post("/v1/adminsettings/update")), List.of(activityLog, reports)).asInt());
		// Each change must appear in the activity log under lbl-admin, with message key and params
		// joined into one string. So the expected params list 90, then the new value 15.
		List<String> logged = db(TENANT).getCollection("activity-log").find(new Document("groupIdentifier", "lbl-admin"))
				.map(log -> log.getString("messageKey") + " " + log.get("messageParams")).into(new ArrayList<>());
		assertTrue(logged.containsAll(List.of("lbl-admin-settings-deleting-activity-logs [90, 15]",
				"lbl-admin-settings-deleting-reports [90, 60]")), logged.toString());
		// A value of 20 for the same setting must be refused with 40007, even though 15 was just
		// accepted.
		activityLog.put("dy", 20);
		assertEquals(40007, error(call(as(ADMIN, post("/v1/adminsettings/update")), List.of(activityLog))));
		// An unknown id with action 99 gets a different code, 40053, from the one for a bad value.
		assertEquals(40053, error(call(as(ADMIN, post("/v1/adminsettings/update")), List.of(Map.of("id", "x", "actn", 99)))));
	}

	@Test
	void readingTheSettingsKeepsTheMonthlyReportRecipientsWhenOnlyTheWeeklyListIsEmpty() throws Exception {
		// The original documents are kept so the finally block can put them back exactly, whatever
		// the read through /get writes.
		MongoCollection<Document> settings = db(TENANT).getCollection("adminsettings");
		Document monthly = settings.find(new Document("action", 15)).first(), weekly = settings.find(new Document("action", 16)).first();
		try {
			settings.updateOne(new Document("action", 15), new Document("$set", new Document("mEmlst", List.of("boss@acct.test"))));
			// Only the weekly list is emptied. The /get read is then expected to refill it with
			// the admin's address and leave the monthly list as it was.
			settings.updateOne(new Document("action", 16), new Document("$set", new Document("wEmlst", List.of())));
			call(as(ADMIN, get("/v1/adminsettings/get")));
			assertEquals(List.of(List.of("boss@acct.test"), List.of(ADMIN)),
					List.of(settings.find(new Document("action", 15)).first().getList("mEmlst", String.class),
							settings.find(new Document("action", 16)).first().getList("wEmlst", String.class)));
		} finally {
			// replaceOne by _id restores each saved document whole, undoing both the test's $set
			// and anything /get wrote.
			settings.replaceOne(new Document("_id", monthly.get("_id")), monthly);
			settings.replaceOne(new Document("_id", weekly.get("_id")), weekly);
		}
	}

	@Test
	void onDemandScanSettingsAreSavedWithinTheirArchiveLevels() throws Exception {
		// The current settings are round-tripped as a plain map, so only sacl differs from what
		// the server already holds.
		Map<String, Object> scan = JSON.convertValue(call(as(ADMIN, get("/v1/ondemandscansettings/get"))), Map.class);
		scan.put("sacl", 4);
		// The update with sacl 4 is expected to give -1 from error(), and the read that follows
		// confirms 4 was stored.
		assertEquals(-1, error(call(as(ADMIN, post("/v1/ondemandscansettings/update")), scan)));
		assertEquals(4, call(as(ADMIN, get("/v1/ondemandscansettings/get"))).path("sacl").asInt());
		// 40 lies outside the archive levels the endpoint accepts and is refused with 40007.
		scan.put("sacl", 40);
		assertEquals(40007, error(call(as(ADMIN, post("/v1/ondemandscansettings/update")), scan)));
	}

	@Test
	void siemSettingsAreSavedAndTheSyslogReceiverIsTested() throws Exception {
		// The receiver is opened before any setting names its port, and the finally block stops it
		// so a failed assertion leaves no listener open.
		SyslogStandIn syslog = SyslogStandIn.start(0);
		try {
			String id = call(as(ADMIN, get("/v1/siemintegration/get"))).path("id").asText();
			// Saves the receiver as the SIEM target with two selected events, which the next read
			// must return as a list of size 2.
			call(as(ADMIN, post("/v1/siemintegration/update")), Map.of("id", id, "simIpAddrs", "127.0.0.1", "simPrtno", syslog.port(),
					"simProtcol", 1, "simdtafrmt", 2, "isEnbl", 1, "selectedEvntsLst", List.of(1, 2)));
			JsonNode saved = call(as(ADMIN, get("/v1/siemintegration/get")));
			assertEquals(List.of(syslog.port(), 2), List.of(saved.path("simPrtno").asInt(), saved.path("selectedEvntsLst").size()));
			// The connection test takes only address, port and protocol. With simProtcol 2, the
			// receiver must get a message starting with TCP <14>.
			Map<String, Object> server = Map.of("simIpAddrs", "127.0.0.1", "simPrtno", syslog.port(), "simProtcol", 2);
			assertTrue(call(as(ADMIN, post("/v1/siemintegration/testconnection")), server).asBoolean());
			// Delivery is awaited with eventually rather than checked once, and the received list
			// goes into the failure message.
			assertTrue(eventually(() -> syslog.received().stream().anyMatch(message -> message.startsWith("TCP <14>"))), syslog.received().toString());
			// an endpoint's virus scan report goes out under a CEF header: ...|Device Event Class ID|Name|Severity|
			db(TENANT).getCollection("clients").insertOne(new Document("clientGuid", "siem-guid").append("clientAgent",
					new Document("endpointName", "PC-siem").append("group", new Document("_id", "grp-r").append("groupName", "Default"))));
			// The endpoint document inserted above gives the report an endpoint name and group.
			// The PUT carries one virus-scan entry, which must reach syslog with class, name and
			// severity 3 in the header.
			call(as(ADMIN, put("/v1/reports/")), Map.of("tenantId", TENANT, "endpointGuid", "siem-guid",
					"virusScanList", List.of(Map.of("dt", System.currentTimeMillis(), "fnm", "a.exe", "vnm", "V1"))));
			assertTrue(eventually(() -> syslog.received().stream().anyMatch(message -> message.contains("|Virus Scan Event|Virus Scan Event|3|"))),
					syslog.received().toString());
			// After the receiver is stopped, the same connection test must answer false.
			syslog.stop();
			assertEquals(false, call(as(ADMIN, post("/v1/siemintegration/testconnection")), server).asBoolean());
		} finally {
			syslog.stop();
		}
	}
}
