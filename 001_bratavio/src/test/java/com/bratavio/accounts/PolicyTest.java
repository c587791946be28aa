/*
 * Creates policies from the defaults, then edits, copies, assigns and deletes them, checking
 * stored values and what is sent to the communication server. create() and policy() wrap the
 * create and read endpoints. groupWithEndpoints() builds a group under the root with two endpoint
 * documents inserted straight into Mongo, so policy changes have clients to reach. Every edit
 * posts back a whole policy read just before, changing only the fields under test.
 */
package com.bratavio.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.mongodb.client.MongoCollection;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bson.Document;
import org.bson.types.ObjectId;
import org.junit.jupiter.api.Test;

/**
 * PolicyControllerV1 (/v1/policy): policies made from the shipped defaults (preconfig/policy.json),
 * edited, copied, assigned to a group and deleted; changes are told to the endpoints through the
 * communication server, or kept pending for them when it cannot be reached.
 */
class PolicyTest extends AccountsTestSupport {

	String create(String name) throws Exception {
		// Every policy this class creates uses policyFeatureId 0.
		return call(as(ADMIN, put("/v1/policy/create")), Map.of("policyName", name, "policyFeatureId", 0)).path("id").asText();
	}

	ObjectNode policy(String id) throws Exception {
		// The cast lets callers change nested settings in place before posting the policy back.
		return (ObjectNode) call(as(ADMIN, get("/v1/policy/" + id)));
	}

	/** A group under the root group with the policy, and two endpoints in it; the onboarded groups get the names their labels give. */
	String groupWithEndpoints(String name, String policy) throws Exception {
		// Unnamed groups already in the tenant are named Onboarded before the new group is made.
		db(TENANT).getCollection("groups").updateMany(new Document("groupName", null), new Document("$set", new Document("groupName", "Onboarded")));
		// The root is the group whose parentGroupUId is the literal string root.
		Document root = db(TENANT).getCollection("groups").find(new Document("parentGroupUId", "root")).first();
		String group = call(as(ADMIN, put("/v1/group")), Map.of("label", name, "parentGroupUId", root.getObjectId("_id").toHexString(),
				"grpPolicies", List.of(Map.of("id", policy)), "isDefaultGroup", false)).path("id").asText();
		// Two endpoints are named after the group, so labfloor gives labfloor-1 and labfloor-2.
		// Each has isRemoved 0 and a DBRef to the group.
		for (String guid : List.of(name + "-1", name + "-2")) {
			db(TENANT).getCollection("clients").insertOne(new Document("clientGuid", guid).append("clientAV", new Document("avVersion", "8.0"))
					.append("clientAgent", new Document("isRemoved", 0).append("group", new com.mongodb.DBRef("groups", new ObjectId(group)))));
		}
		return group;
	}

	@Test
	void policiesAreCreatedEditedCopiedAssignedAndDeleted() throws Exception {
		String sales = create("Sales"), labs = create("Labs");
		ObjectNode edited = policy(sales);
		// A new policy carries the default sacl of 2 before it is changed to 5.
		assertEquals(2, edited.path("scanSettings").path("settings").path("sacl").asInt());
		((ObjectNode) edited.path("scanSettings").path("settings")).put("sacl", 5);
		edited.put("policyDescription", "sales desks");
		call(as(ADMIN, post("/v1/policy/" + sales)), edited);
		assertEquals(List.of(5, "sales desks"), List.of(policy(sales).path("scanSettings").path("settings").path("sacl").asInt(),
				policy(sales).path("policyDescription").asText()));
		// The copy keeps the edited sacl of 5, not the default.
		String copy = call(as(ADMIN, put("/v1/policy/duplicate/" + sales)), Map.of("policyName", "Sales Copy")).path("id").asText();
		assertEquals(5, policy(copy).path("scanSettings").path("settings").path("sacl").asInt());

		String group = groupWithEndpoints("labfloor", sales);
		// The group moves from Sales to Labs, so the Labs edit that follows concerns its two
		// endpoints.
		call(as(ADMIN, post("/v1/group/changepolicies/" + group)), List.of(labs));
		ObjectNode labsPolicy = policy(labs);
		((ObjectNode) labsPolicy.path("idsIpsSettings").path("settings")).put("bdur", 45);
		call(as(ADMIN, post("/v1/policy/" + labs)), labsPolicy);
		// The policy message sent for this tenant must name both endpoints of the group.
		String sent = cs("policy", TENANT).toString();
		assertTrue(sent.contains("labfloor-1") && sent.contains("labfloor-2"), sent);

		// Labs alone is in use by the group and is refused with 40044. With Sales in the list the
		// answer is 40046, and the listing shows Sales gone while Labs stays.
		assertEquals(40044, error(call(as(ADMIN, delete("/v1/policy/deletepolicies").param("idList", labs)))));
		assertEquals(40046, call(as(ADMIN, delete("/v1/policy/deletepolicies").param("idList", labs, sales))).asInt());
		List<String> names = new ArrayList<>();
		call(as(ADMIN, get("/v1/policy/getallpolicies"))).forEach(p -> names.add(p.path("policyName").asText()));
		assertTrue(names.containsAll(List.of("Labs", "Sales Copy")) && !names.contains("Sales"), names.toString());
	}

	@Test
	void anExcludedAddressRangeWhoseLaterOctetIsLowerIsSaved() throws Exception {
		String ranges = create("Ranges");
		ObjectNode edited = policy(ranges);
		ObjectNode ids = (ObjectNode) edited.path("idsIpsSettings").path("settings");
		// dpsat is set to 1 before the excluded ranges are given.
		ids.put("dpsat", 1);
		((ObjectNode) ids.path("psset")).set("exips", JSON.valueToTree(List.of(Map.of("extp", 1, "iptp", 2, "ipst", "10.0.0.200", "ipen", "10.0.1.5"))));
		call(as(ADMIN, post("/v1/policy/" + ranges)), edited);
		assertEquals("10.0.1.5", policy(ranges).path("idsIpsSettings").path("settings").path("psset").path("exips").path(0).path("ipen").asText());
	}

	@Test
	void policiesSentToAGroupsEndpointsLeaveAnotherEndpointsPendingPolicyChange() throws Exception {
		MongoCollection<Document> pending = db(TENANT).getCollection("pendingClientActionsDTO");
		// A pending action for an endpoint outside the group is added, and the finally block
		// removes it.
		pending.insertOne(new Document("clientGuid", "away-1").append("actionId", 7).append("adminSetting", false));
		try {
			String group = groupWithEndpoints("deskfloor", create("Desks"));
			call(as(ADMIN, post("/v1/group/changepolicies/" + group)), List.of(create("Hotdesks")));
			assertTrue(cs("policy", TENANT).toString().contains(group));
			// Sending the group's policy change must leave that other endpoint's pending entry in
			// place.
			assertEquals(1, pending.countDocuments(new Document("clientGuid", "away-1")));
		} finally {
			pending.deleteMany(new Document("clientGuid", "away-1"));
		}
	}

	@Test
	void theShippedDefaultsPassTheValidatorAndBadSettingsNamesOrIdsAreRefused() throws Exception {
		String plain = create("Plain");
		// Posting back an untouched default policy must pass the server's checks.
		call(as(ADMIN, post("/v1/policy/" + plain)), policy(plain));
		// The name Plain is now taken, so creating it again gives 40005.
		assertEquals(40005, error(call(as(ADMIN, put("/v1/policy/create")), Map.of("policyName", "Plain", "policyFeatureId", 0))));
		ObjectNode bad = policy(plain);
		((ObjectNode) bad.path("scanSettings").path("settings")).put("sacl", 0);
		// An sacl of 0 is refused with 40007.
		assertEquals(40007, error(call(as(ADMIN, post("/v1/policy/" + plain)), bad)));
		String other = create("Plain Two");
		ObjectNode renamed = policy(other).put("policyName", "Plain");
		((ObjectNode) renamed.path("scanSettings").path("settings")).put("sacl", 5);
		// Renaming to Plain is refused with 40005. As checked next, the sacl of 5 sent with it is
		// not stored either.
		assertEquals(40005, error(call(as(ADMIN, post("/v1/policy/" + other)), renamed)));
		assertEquals(2, policy(other).path("scanSettings").path("settings").path("sacl").asInt());
		// An id with no policy behind it gives 40094 for both copy and delete.
		assertEquals(40094, error(call(as(ADMIN, put("/v1/policy/duplicate/5f0000000000000000000000")), Map.of("policyName", "Ghost"))));
		assertEquals(40094, error(call(as(ADMIN, delete("/v1/policy/deletepolicies").param("idList", "5f0000000000000000000000")))));
		// The other tenant's admin must not see this tenant's Plain policy in its list.
		call(as("admin@acct2.test", "ACCT02", get("/v1/policy/getallpolicies")))
				.forEach(p -> assertTrue(!"Plain".equals(p.path("policyName").asText())));
	}
}
