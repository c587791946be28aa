/*
 * Checks that endpoints are listed and counted by group and by the status of a group policy they
 * are to apply. defaultGroup finds the tenant's default group, count asks how many endpoints are
 * in one status of a policy, and guids turns a listing into its client GUIDs. The tenant is shared
 * with other tests, so counts are compared against values read before this test adds its clients.
 */
package com.bratavio.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

import org.bson.Document;
import org.junit.jupiter.api.Test;

/** ClientControllerV1: endpoints listed by their group and by the status of a policy they are to apply. */
class ClientPolicyStatusTest extends AccountsTestSupport {

	String defaultGroup() {
		// Takes the first group flagged isDefaultGroup. If there is none, first() returns null and
		// the call fails.
		return db(TENANT).getCollection("groups").find(new Document("isDefaultGroup", true)).first().getObjectId("_id").toString();
	}

	long count(JsonNode policy, String status) throws Exception {
		// The policy node gives both the feature id and the policy id, so an entry read from a
		// group's grpPolicies can be passed in as it is.
		return call(as(ADMIN, get("/v1/client/getcountbypolicystatus")).param("policyFeatureId", policy.path("policyFeatureId").asText())
				.param("policyId", policy.path("id").asText()).param("policyStatus", status)).asLong();
	}

	List<String> guids(JsonNode clients) {
		List<String> guids = new ArrayList<>();
		clients.forEach(c -> guids.add(c.path("clientGuid").asText()));
		return guids;
	}

	@Test
	void newClientsWaitOnTheirGroupsPolicyAndAreListedByThatStatus() throws Exception {
		// New clients land in the default group, so its first policy is the one they wait on.
		JsonNode policy = call(as(ADMIN, get("/v1/group/" + defaultGroup()))).path("grpPolicies").path(0);
		// This is read before adding clients, because clients from earlier tests may already be
		// pending.
		long pending = count(policy, "POLICY_STATUS_PENDING");
		for (String guid : List.of("pst-1", "pst-2")) {
			call(as(ADMIN, put("/v1/client")), ClientEndpointTest.client(guid, "PC-" + guid, "corp", null, false));
		}
		// Each new client adds one pending endpoint, and none has applied the policy yet.
		assertEquals(pending + 2, count(policy, "POLICY_STATUS_PENDING"));
		assertEquals(0, count(policy, "POLICY_STATUS_APPLIED"));
		JsonNode page = call(as(ADMIN, get("/v1/client/getbypolicystatus/true")).param("policyFeatureId", policy.path("policyFeatureId")
				.asText()).param("policyId", policy.path("id").asText()).param("policyStatus", "POLICY_STATUS_PENDING")
				.param("page", "0").param("size", "1"));
		// Page size 1 returns one record while the total counts every pending endpoint. For
		// example, 3 pending before gives a total of 5.
		assertEquals(List.of(1, pending + 2), List.of(page.path("records").size(), page.path("totalRecordsCount").asLong()));
		// A feature id of 0 together with the short status name APPLIED is refused with 10010.
		assertEquals(10010, error(call(as(ADMIN, get("/v1/client/getcountbypolicystatus")).param("policyFeatureId", "0")
				.param("policyId", policy.path("id").asText()).param("policyStatus", "APPLIED"))));
	}

	@Test
	void clientsAreListedInTheirGroupAndUnderItsParentOnlyWithSubgroups() throws Exception {
		long count = call(as(ADMIN, get("/v1/client/count"))).asLong();
		call(as(ADMIN, put("/v1/client")), ClientEndpointTest.client("pst-3", "PC-pst-3", "corp", null, false));
		// Registering a client raises the overall count by exactly one.
		assertEquals(count + 1, call(as(ADMIN, get("/v1/client/count"))).asLong());
		assertTrue(guids(call(as(ADMIN, get("/v1/client/bygroup")).param("groupId", defaultGroup()).param("showfromsubgroups", "false")))
				.contains("pst-3"));
		// Under the root group the new client appears only when subgroups are included.
		JsonNode all = call(as(ADMIN, get("/v1/client/bygroup")).param("groupId", ClientEndpointTest.ROOT).param("showfromsubgroups", "true"));
		assertTrue(guids(all).contains("pst-3"));
		// The root holds no clients directly, so without subgroups its list is empty.
		assertEquals(List.of(), guids(call(as(ADMIN, get("/v1/client/bygroup")).param("groupId", ClientEndpointTest.ROOT)
				.param("showfromsubgroups", "false"))));
	}
}
