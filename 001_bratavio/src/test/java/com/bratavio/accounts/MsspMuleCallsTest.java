/*
 * Posts envelope messages to the subscription-stop and user-action endpoints and checks both the
 * reply and the side effects: customer status and queued actions for a stop, and user count and
 * bridge replies for user actions. Each envelope carries messageId, messageType and a message
 * string. A failure comes back as messageStatus Failed with the error object as JSON text in
 * message. The stop test makes ACCT02 licence type 3 for its run and puts back type 1 and ACTIVE
 * afterwards.
 */
package com.bratavio.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Date;
import java.util.Map;

import org.bson.Document;
import org.junit.jupiter.api.Test;

/** MuleControllerV1 (/v1/eps): stopping a subscription and the console's user actions, replies as MuleMessage or at the Kafka bridge. */
class MsspMuleCallsTest extends AccountsTestSupport {

	Document customer(String code) {
		return db("global").getCollection("customer").find(new Document("tenantCode", code)).first();
	}

	@Test
	void aPostpaidTenantIsStoppedAndToldToItsClientsButATrialOneIsRefused() throws Exception {
		// ACCT01 is refused; the reply is Failed and its message parses to error 40012.
		JsonNode reply = call(post("/v1/eps/stopsubcription"), Map.of("messageId", "stop-1", "messageType", "StopSubscription",
				"message", "ACCT01"));
		assertEquals("Failed", reply.path("messageStatus").asText());
		assertEquals(40012, error(JSON.readTree(reply.path("message").asText())));
		// Both the customer's licenseType and a licence record with 30 days left are set to 3,
		// after which stopping ACCT02 succeeds.
		db("global").getCollection("customer").updateOne(new Document("tenantCode", "ACCT02"), new Document("$set",
				new Document("licenseType", 3)));
		db(OTHER).getCollection("licenceInfo").insertOne(new Document("generalLicenceInfo", new Document("licenseType", 3)
				.append("expiryDate", new Date(System.currentTimeMillis() + 86400000L * 30))));
		// OTHER's action count before the stop; a successful stop must add exactly one.
		int actions = cs("action", OTHER).size();
		try {
			reply = call(post("/v1/eps/stopsubcription"), Map.of("messageId", "stop-2", "messageType", "StopSubscription",
					"message", "ACCT02"));
			assertEquals("Succeeded", reply.path("messageStatus").asText());
			assertEquals("STOPPED", customer("ACCT02").getString("tenantStatus"));
			assertEquals(actions + 1, cs("action", OTHER).size());
		} finally {
			db(OTHER).getCollection("licenceInfo").deleteMany(new Document());
			db("global").getCollection("customer").updateOne(new Document("tenantCode", "ACCT02"), new Document("$set",
					new Document("licenseType", 1).append("tenantStatus", "ACTIVE")));
		}
	}

	@Test
	void theConsoleOnboardsAUserAndItsReplyGoesToTheBridgeButTheSuperAdminRoleIsRefused() throws Exception {
		// Users and bridge replies are counted first so the checks look only at the change.
		long users = db(OTHER).getCollection("user").countDocuments();
		int replies = MuleTenantTest.count("csmMessage");
		userAction("Read Only", "dora@acct2.test");
		assertEquals(users + 1, db(OTHER).getCollection("user").countDocuments());
		assertTrue(eventually(() -> MuleTenantTest.count("csmMessage") == replies + 1));
		// The Super Admin role is refused with 40052 and adds no user, but a reply still goes to
		// the bridge, making it the second one and marked Failed.
		assertEquals(40052, error(userAction("Super Admin", "eve@acct2.test")));
		assertEquals(users + 1, db(OTHER).getCollection("user").countDocuments());
		assertTrue(eventually(() -> MuleTenantTest.count("csmMessage") == replies + 2));
		JsonNode last = kept(KAFKA, "/kafkaProducer/csmMessage");
		// The last event's body is serialised and parsed again before messageStatus is read.
		assertEquals("Failed", JSON.readTree(last.path(last.size() - 1).path("body").toString()).path("messageStatus").asText());
	}

	/**
	 * Builds the nested message: the user is JSON text inside the message, which is JSON text
	 * inside the envelope, so each level is serialised separately.
	 */
	JsonNode userAction(String role, String email) throws Exception {
		String user = JSON.writeValueAsString(Map.of("email", email, "firstName", "Dora", "lastName", "Ng", "countryCode", "91",
				"mobileNumber", "9876500002", "userRole", Map.of("roleName", role)));
		String message = JSON.writeValueAsString(Map.of("tenantID", OTHER, "userLocale", "en_IN", "timezoneID", "1",
				"sessionTimeOut", "30", "csmuser", user));
		// Every call reuses messageId user-1, and the second call still gets its own reply.
		return call(put("/v1/eps/userActions"), Map.of("messageId", "user-1", "messageType", "EPSUserOnboarding", "message", message));
	}
}
