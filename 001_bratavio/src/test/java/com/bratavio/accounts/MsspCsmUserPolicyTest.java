package com.bratavio.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;

import com.mongodb.DBRef;

import org.bson.Document;
import org.junit.jupiter.api.Test;

/** The console's user calls (/v1/csm/user) and the partner portal's policy push (/v1/eps/mssppolicy). */
class MsspCsmUserPolicyTest extends AccountsTestSupport {

	/**
	 * Returns the first user with this test's first name, or null when there is none.
	 */
	Document user() {
		return db(OTHER).getCollection("user").find(new Document("firstName", "Fay")).first();
	}

	String role() {
		// userRole is stored as a DBRef, so its collection name and id are used to load the role
		// document and read its roleName.
		DBRef role = (DBRef) user().get("userRole");
		return db(OTHER).getCollection(role.getCollectionName()).find(new Document("_id", role.getId())).first().getString("roleName");
	}

	/**
	 * Builds the body both the create and the update calls take; only the email and the role name
	 * vary.
	 */
	Map<String, Object> csmUser(String email, String role) {
		return Map.of("email", email, "firstName", "Fay", "lastName", "Ng", "countryCode", "91", "mobileNumber", "9876500003",
				"userRole", Map.of("roleName", role));
	}

	@Test
	void theConsoleAddsChangesAndDeletesAUserButCannotChangeTheSuperAdmin() throws Exception {
		// Tenant, locale, time zone and session timeout go as headers, not in the body.
		call(put("/v1/csm/user").header("Tenant-Id", OTHER).header("User-Locale", "en_IN").header("Time-zoneId", "1")
				.header("Session-TimeOut", "30"), csmUser("fay@acct2.test", "Read Only"));
		// A request for Read Only is stored as Report Viewer, so role must read the stored name
		// rather than echo the request.
		assertEquals("Report Viewer", role());
		call(post("/v1/csm/user/update").header("Tenant-Id", OTHER).header("UserRole-Name", "Admin"), csmUser("fay@acct2.test", "Admin"));
		assertEquals("Admin", role());
		// Sending the super admin's email through an update is refused with 40052.
		assertEquals(40052, error(call(post("/v1/csm/user/update").header("Tenant-Id", OTHER).header("UserRole-Name", "Admin"),
				csmUser("admin@acct2.test", "Admin"))));
		// idList is a bracketed, comma-separated list of emails in a header. Deletion only sets
		// status DELETED, so user still finds the document.
		call(post("/v1/csm/user/delete").header("Tenant-Id", OTHER).header("idList", "[fay@acct2.test]"));
		assertEquals("DELETED", user().getString("status"));
	}

	@Test
	void aPolicyPushAnswersPerTenantCodeAtTheBridgeAndAnEmptyTenantListIsRefused() throws Exception {
		// The reply count is taken first so the wait below looks for exactly one more reply.
		int replies = MuleTenantTest.count("msspMessage");
		// The message is itself JSON text holding tenantIDs and policyDTO, so it is serialised
		// apart from the envelope.
		call(post("/v1/eps/mssppolicy"), Map.of("messageId", "pol-1", "messageType", "MSSPPolicy", "message",
				JSON.writeValueAsString(Map.of("tenantIDs", List.of("ZZ99ZZ"), "policyDTO", Map.of("policyName", "P")))));
		assertTrue(eventually(() -> MuleTenantTest.count("msspMessage") == replies + 1));
		JsonNode events = kept(KAFKA, "/kafkaProducer/msspMessage");
		// The last kept event is the reply to this push. Its message is JSON text again, parsed to
		// read the first entry's tenantCode, and the whole reply is the assertion's failure
		// message.
		JsonNode reply = events.path(events.size() - 1).path("body");
		assertEquals("ZZ99ZZ", JSON.readTree(reply.path("message").asText()).path(0).path("tenantCode").asText(), reply.toString());
		// An empty tenantIDs list is refused with 40007.
		assertEquals(40007, error(call(post("/v1/eps/mssppolicy"), Map.of("messageId", "pol-2", "messageType", "MSSPPolicy",
				"message", JSON.writeValueAsString(Map.of("tenantIDs", List.of(), "policyDTO", Map.of("policyName", "P")))))));
	}

	@Test
	void aDeletionThatMeetsTheSuperAdminKeepsTheOtherUsersReportFilters() throws Exception {
		call(put("/v1/csm/user").header("Tenant-Id", OTHER).header("User-Locale", "en_IN").header("Time-zoneId", "1")
				.header("Session-TimeOut", "30"), Map.of("email", "gus@acct2.test", "firstName", "Gus", "lastName", "Ng",
						"countryCode", "91", "mobileNumber", "9876500004", "userRole", Map.of("roleName", "Read Only")));
		// Report filters are tied to a user by the string form of that user's _id.
		Document filter = new Document("userId", db(OTHER).getCollection("user").find(new Document("firstName", "Gus")).first()
				.get("_id").toString());
		// new Document(filter) copies the filter, so the appended fields do not change the query
		// used for the counts below.
		db(OTHER).getCollection("genericReportFilters").insertOne(new Document(filter).append("defaultQuery", false)
				.append("moduleId", 1).append("queryName", "Gus's filter"));
		// A deletion list that includes the super admin fails as a whole with 40052, and the other
		// user's filter survives. Deleting that user alone then removes the filter.
		assertEquals(40052, error(call(post("/v1/csm/user/delete").header("Tenant-Id", OTHER)
				.header("idList", "[gus@acct2.test,admin@acct2.test]"))));
		assertEquals(1, db(OTHER).getCollection("genericReportFilters").countDocuments(filter));
		call(post("/v1/csm/user/delete").header("Tenant-Id", OTHER).header("idList", "[gus@acct2.test]"));
		assertEquals(0, db(OTHER).getCollection("genericReportFilters").countDocuments(filter));
	}
}
