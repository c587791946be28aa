/*
 * Checks the admin notification settings and the mails the notification job has the communication
 * server send. settings reads the tenant's settings and turns on mail, the address list and the
 * category 5 events. The tests take a count or check from the communication server before
 * triggering work, then wait for a new action after it. The outbreak test uses a tenant of its
 * own.
 */
package com.bratavio.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import com.bratavio.epscloud.epsquartz.constant.EpsQuartzConstant;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.bson.Document;
import org.junit.jupiter.api.Test;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.impl.SchedulerRepository;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;

/**
 * AdminNotificationControllerV1 (/v1/adminnotifications) and EpsManageNotificationJob, which has the
 * communication server mail the tenant's notification list about endpoints whose virus definitions are older than the set days.
 */
class ConfigNotificationTest extends AccountsTestSupport {

	@Autowired
	CacheManager caches;

	/** The tenant's settings with the mail list and the outdated-definitions event (update category 5, event 1) set. */
	ObjectNode settings(List<String> emails, int updateAgentDays) throws Exception {
		ObjectNode settings = (ObjectNode) call(as(ADMIN, get("/v1/adminnotifications/get")));
		settings.put("ntf", 1).set("emlst", JSON.valueToTree(emails));
		// Only category 5 events are changed. Event 1 gets endptvdb 3, and every other event in
		// the category gets updagt set to the days given.
		for (JsonNode event : settings.path("ntfevts")) {
			if (event.path("categoryId").asInt() == 5) {
				((ObjectNode) event).put("emailStatus", 1).set("settings", JSON.createObjectNode()
						.put(event.path("eventId").asInt() == 1 ? "endptvdb" : "updagt", event.path("eventId").asInt() == 1 ? 3 : updateAgentDays));
			}
		}
		return settings;
	}

	List<JsonNode> csActions() {
		try {
			// The checked exception is rethrown unchecked so this can be called inside eventually.
			return cs("action", TENANT);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	void settingsAreUpdatedAndLoggedAndAnEmptyListOrAnUnknownPeriodRefused() throws Exception {
		// A list of two addresses with 7 days is accepted.
		call(as(ADMIN, post("/v1/adminnotifications/update")), settings(List.of("sec@acct.test", "ops@acct.test"), 7));
		assertEquals(2, call(as(ADMIN, get("/v1/adminnotifications/get"))).path("emlst").size());
		assertTrue(db(TENANT).getCollection("activity-log").countDocuments(new Document("messageKey", "lbl-admin-notification-updation")) > 0);
		// An empty address list is refused with 40106.
		assertEquals(40106, error(call(as(ADMIN, post("/v1/adminnotifications/update")), settings(List.of(), 7))));
		// 8 days is refused with 40108, while 7 was accepted.
		assertEquals(40108, error(call(as(ADMIN, post("/v1/adminnotifications/update")), settings(List.of("sec@acct.test"), 8))));
	}

	@Test
	void theJobMailsTheListAboutEndpointsWithOutdatedDefinitions() throws Exception {
		// 0 is passed for updagt; the outdated-definitions limit stays at 3 days from settings.
		call(as(ADMIN, post("/v1/adminnotifications/update")), settings(List.of("sec@acct.test", "ops@acct.test"), 0));
		// One day in milliseconds.
		long day = 86400000L;
		// The definitions are dated 10, 5 and 0 days ago. Against the 3-day limit the first two
		// are outdated and the third is not.
		for (String[] client : new String[][] { { "ntf-old1", "PC-OLD1", "10" }, { "ntf-old2", "PC-OLD2", "5" }, { "ntf-new", "PC-NEW", "0" } }) {
			db(TENANT).getCollection("clients").insertOne(new Document("clientGuid", client[0])
					.append("clientAgent", new Document("endpointName", client[1]).append("ipAddressFromClient", "10.0.0.1"))
					.append("clientAV", new Document("virusDbDate", new Date(System.currentTimeMillis() - Long.parseLong(client[2]) * day))));
		}
		// The labels the mail is built from are inserted only if they are missing.
		if (db("global").getCollection("localization").countDocuments(new Document("messageKey", "lbl-hi-without-name")) == 0) {
			labels("lbl-hi-without-name=Hi,", "lbl-endpoint-name=Endpoint Name", "lbl-ip-address=IP Address",
					"lbl-virus-definition-outdated=Virus definitions outdated",
					"lbl-virus-definition-outdated-notification-email-body=These endpoints have virus definitions older than {0} days.");
		}
		// Actions already queued are counted, so the mail is found as the first action after them.
		int sent = cs("action", TENANT).size();
		try {
			JobKey job = new JobKey(EpsQuartzConstant.EPS_QUARTZ_MANAGE_NOTIFICATION_LOG_JOB_NAME);
			// The job is triggered on every registered scheduler that has it.
			for (Scheduler scheduler : SchedulerRepository.getInstance().lookupAll()) {
				if (scheduler.checkExists(job)) {
					scheduler.triggerJob(job);
				}
			}
			assertTrue(eventually(() -> csActions().size() > sent));
			JsonNode mail = csActions().get(sent).path("payload");
			assertEquals("emailNotif", csActions().get(sent).path("type").asText());
			// The recipients are expected in the reverse of the order they were set.
			assertEquals(List.of("ops@acct.test", "sec@acct.test"), JSON.convertValue(mail.path("emailTo"), List.class));
			String body = mail.path("contents").path("clientListForTextEmail").asText();
			// The body lists the outdated endpoints by name and leaves out the up-to-date one.
			assertTrue(body.contains("PC-OLD1") && body.contains("PC-OLD2") && !body.contains("PC-NEW"), body);
		} finally {
			// The clients are removed by their ntf- prefix so later tests' client lists and counts
			// do not include them.
			db(TENANT).getCollection("clients").deleteMany(new Document("clientGuid", new Document("$regex", "^ntf-")));
		}
	}

	/** In a tenant of its own, as the outbreak counts every endpoint's virus reports of the tenant. */
	@Test
	void aVirusOutbreakIsMailedWhenTheVirusesReachTheirLimitOnOneEndpoint() throws Exception {
		onboard("ntfacct", "NTFA01", "admin@ntf.test");
		ObjectNode settings = (ObjectNode) call(as("admin@ntf.test", "NTFA01", get("/v1/adminnotifications/get")));
		settings.put("ntf", 1).set("emlst", JSON.valueToTree(List.of("sec@ntf.test")));
		for (JsonNode event : settings.path("ntfevts")) {
			// The outbreak event is category 1, event 3. Its settings are vrsidnt 2, tmsp 60 and
			// afctdclt 5.
			if (event.path("categoryId").asInt() == 1 && event.path("eventId").asInt() == 3) {
				((ObjectNode) event).put("emailStatus", 1).set("settings", JSON.createObjectNode().put("vrsidnt", 2).put("tmsp", 60).put("afctdclt", 5));
			}
		}
		call(as("admin@ntf.test", "NTFA01", post("/v1/adminnotifications/update")), settings);
		if (db("global").getCollection("localization").countDocuments(new Document("messageKey", "lbl-subject-6")) == 0) {
			labels("lbl-subject-6=Virus outbreak in the network", "lbl-content-header-6=A virus outbreak was detected in the network of {0}.",
					"lbl-no-or-more={0} or more");
			// The cache is cleared only when labels were just added, so the outbreak mail is built
			// from them.
			caches.getCache("localization").clear();
		}
		// The client is inserted straight into the tenant's collection with its agent name and
		// address, without registering it.
		db("ntfacct").getCollection("clients").insertOne(new Document("clientGuid", "ntf-guid-1")
				.append("clientAgent", new Document("endpointName", "PC-NTF1").append("ipAddressFromClient", "10.0.0.2")));
		long now = System.currentTimeMillis();
		// one endpoint, three viruses: the virus limit (2) is reached, the endpoint limit (5) is not
		call(as("admin@ntf.test", "NTFA01", put("/v1/reports/")), Map.of("tenantId", "ntfacct", "endpointGuid", "ntf-guid-1",
				"virusScanList", List.of(Map.of("dt", now, "fnm", "a.exe", "vnm", "Trojan.A", "aid", "1"),
						Map.of("dt", now, "fnm", "b.exe", "vnm", "Worm.B", "aid", "1"), Map.of("dt", now, "fnm", "c.exe", "vnm", "Virus.C", "aid", "1"))));
		assertTrue(eventually(() -> {
			try {
				// The outbreak mail is recognised by emailFor 6, the number the lbl-subject-6 and
				// lbl-content-header-6 labels carry.
				return cs("action", "ntfacct").stream().anyMatch(action -> action.path("payload").path("emailFor").asInt() == 6);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}));
	}
}
