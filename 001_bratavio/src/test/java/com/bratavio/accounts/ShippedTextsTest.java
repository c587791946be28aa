/*
 * Loads the shipped English texts, onboards a fresh tenant and checks three things: the default
 * group and policy take their names from those texts, a group can be made under the root with that
 * policy, and the install mail is filled from the texts. The ids of the text records already
 * present are captured first, so the finally block deletes only what the load added, along with
 * the onboarded customer. The localization cache is cleared both before onboarding and afterwards,
 * so no other test sees names looked up here.
 */
package com.bratavio.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import com.fasterxml.jackson.databind.JsonNode;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.mongodb.client.model.Filters;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bson.Document;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;
import org.springframework.core.io.ClassPathResource;
import org.springframework.http.MediaType;

/** The English texts shipped in localization/messages-en.json, loaded through /v1/localization/save as README does before the first onboarding. */
class ShippedTextsTest extends AccountsTestSupport {

	@Autowired
	CacheManager caches;

	@Test
	void aTenantOnboardedAfterTheTextsHasANamedDefaultGroupAndPolicySoGroupsAreMadeUnderRoot() throws Exception {
		// Snapshot of the existing text ids; cleanup deletes every record whose id is not in this
		// set.
		Set<Object> before = db("global").getCollection("localization").find().map(text -> text.get("_id")).into(new HashSet<>());
		try {
			call(as(ADMIN, post("/v1/localization/save")).contentType(MediaType.APPLICATION_JSON)
					.content(new ClassPathResource("localization/messages-en.json").getInputStream().readAllBytes()));
			// this context's earlier onboardings looked the names up before the texts were there; a fresh server has no such lookups
			caches.getCache("localization").clear();
			onboard("acctloc", "LOCA01", "admin@loc.test");
			JsonNode policies = call(as("admin@loc.test", "LOCA01", get("/v1/group/" + ClientEndpointTest.ROOT))).path("grpPolicies");
			assertEquals("Default EPS Policy", policies.path(0).path("policyName").asText());
			// The root group's own policies are passed back unchanged as the new group's policies,
			// and success is read from an id in the answer.
			assertTrue(call(as("admin@loc.test", "LOCA01", put("/v1/group")), Map.of("label", "Ops", "parentGroupUId", ClientEndpointTest.ROOT,
					"grpPolicies", policies)).has("id"));
			// Exactly one group named Default and flagged as default exists in the new tenant's
			// database, so making Ops did not add a second default group.
			assertEquals(1, db("acctloc").getCollection("groups").countDocuments(new Document("groupName", "Default").append("isDefaultGroup", true)));
			assertTrue(call(as("admin@loc.test", "LOCA01", post("/v1/notifyinstall/sendmail")), Map.of("emailIdSet",
					List.of("ann@loc-install.test", "bob@loc-install.test"), "subject", "Install EPS", "mailBody", "x")).asBoolean());
			// Mail is sent asynchronously, so the test waits until the last recipient has a
			// message before reading the first one's body.
			assertTrue(eventually(() -> !NotifyInstallMailTest.to("bob@loc-install.test").isEmpty()));
			String body = GreenMailUtil.getBody(NotifyInstallMailTest.to("ann@loc-install.test").get(0));
			// The body must contain both shipped phrases and must not contain the literal null or
			// $$. The body itself is the failure message, so a mismatch shows what was actually
			// sent.
			assertTrue(body.contains("Welcome to EPS endpoint security") && body.contains("installs silently")
					&& !body.contains("null") && !body.contains("$$"), body);
		} finally {
			db("global").getCollection("localization").deleteMany(Filters.nin("_id", before));
			db("global").getCollection("customer").deleteMany(new Document("tenantId", "acctloc"));
			// Cleared again so that later tests look names up against the texts as they were
			// before this test.
			caches.getCache("localization").clear();
		}
	}
}
