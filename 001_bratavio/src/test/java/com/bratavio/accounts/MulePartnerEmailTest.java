/*
 * Sends partner-update and primary-email-change messages through /v1/eps and checks their replies
 * and the customer data the console endpoint returns for a contact email. mule wraps a message in
 * the envelope with a JSON-text message, partner and primary build the two kinds, and the user
 * helpers look up OTHER's users by first name. Both tests restore the original partner or contact
 * in finally, since the customers they change are shared with other tests.
 */
package com.bratavio.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;

import org.bson.Document;
import org.junit.jupiter.api.Test;

/** MuleControllerV1 (/v1/eps): the partner portal changes a partner's details or a tenant's primary contact through the ESB. */
class MulePartnerEmailTest extends AccountsTestSupport {

	/**
	 * messageId is made from the type, for example UpdatePartner-1, so repeated sends of one type
	 * reuse it.
	 */
	JsonNode mule(String path, String type, Object message) throws Exception {
		return call(post("/v1/eps/" + path), Map.of("messageId", type + "-1", "messageType", type, "message",
				JSON.writeValueAsString(message)));
	}

	/**
	 * The contact email goes in the partnerEmailId header to find that customer.
	 */
	JsonNode customer(String contactEmail) throws Exception {
		return call(get("/v1/csm/tenant/getEpsExistingCustomer").header("partnerEmailId", contactEmail));
	}

	/**
	 * Always targets partnerId P1 with status 1; only the company name and email vary.
	 */
	JsonNode partner(String company, String email) throws Exception {
		return mule("updatepartner", "UpdatePartner", Map.of("partnerId", "P1", "partnerCompanyName", company, "partnerEmailId", email,
				"partnerStatus", 1));
	}

	JsonNode primary(String code, String email, String firstName) throws Exception {
		return mule("changeprimaryemail", "PrimaryEmailChange", Map.of("tenantCode", code, "userInfo", Map.of("email", email,
				"firstName", firstName, "lastName", "Admin", "countryCode", "91", "mobileNumber", "9876543210")));
	}

	@Test
	void aPartnersNewDetailsReachEveryTenantOfItButABadCompanyNameFails() throws Exception {
		try {
			assertEquals("Succeeded", partner("Partner Two Ltd", "new@partner.test").path("messageStatus").asText());
			// The customers of both contacts must show the new company and email, so one update
			// reaches every tenant of the partner.
			for (String contact : List.of(ADMIN, "admin@acct2.test")) {
				assertEquals("Partner Two Ltd/new@partner.test", customer(contact).path("partnerCompanyName").asText() + "/"
						+ customer(contact).path("partnerEmailId").asText());
			}
			JsonNode reply = partner("Bad<Name>", "new@partner.test");
			assertEquals("Failed", reply.path("messageStatus").asText());
			// The failed reply carries error 11113 as JSON text in its message.
			assertEquals(11113, error(JSON.readTree(reply.path("message").asText())));
		} finally {
			// Puts the original company and email back even when an assertion failed.
			partner("Partner", "partner@partner.test");
		}
	}

	@Test
	void aNewPrimaryContactBecomesTheTenantsSuperAdminAndTheOldOneIsDeleted() throws Exception {
		try {
			// The code is sent in lower case, yet the customer found afterwards reads ACCT02, so
			// the code lookup ignores case.
			JsonNode reply = primary("acct02", "carol@acct2.test", "Carol");
			assertEquals("Succeeded", reply.path("messageStatus").asText());
			// A successful reply still carries a responseCode, 40000, inside its message.
			assertEquals(40000, JSON.readTree(reply.path("message").asText()).path("responseCode").asInt());
			assertEquals(List.of("Carol", "ACCT02"), List.of(customer("carol@acct2.test").path("pointOfContactName").asText(),
					customer("carol@acct2.test").path("tenantCode").asText()));
			// The new contact is ACTIVE and the previous one DELETED, and both hold the same
			// userRole value, so the role passes to the new contact.
			assertEquals(List.of("ACTIVE", "DELETED"), List.of(status("Carol"), status("Ann")));
			assertEquals(roleOf("Carol"), roleOf("Ann"));
		} finally {
			// back to the onboarded contact; a user once deleted keeps that status through an update, so the test resets it
			primary("ACCT02", "admin@acct2.test", "Ann");
			db(OTHER).getCollection("user").updateOne(new Document("firstName", "Ann"), new Document("$set", new Document("status", "ACTIVE")));
		}
		// After the reset, the temporary contact is DELETED in turn and the original is the point
		// of contact again. The client count call shows ACCT02's admin gets an answer once more.
		assertEquals("DELETED", status("Carol"));
		assertEquals("Ann", customer("admin@acct2.test").path("pointOfContactName").asText());
		assertTrue(call(as("admin@acct2.test", "ACCT02", get("/v1/client/count"))).isNumber());
		// An unknown tenant code gives 40021 inside the message.
		assertEquals(40021, error(JSON.readTree(primary("QQ11QQ", "zed@acct2.test", "Zed").path("message").asText())));
	}

	Document user(String firstName) {
		return db(OTHER).getCollection("user").find(new Document("firstName", firstName)).first();
	}

	String status(String firstName) {
		return user(firstName).getString("status");
	}

	/**
	 * Returns the stored userRole value as is, so equality compares the stored references.
	 */
	Object roleOf(String firstName) {
		return user(firstName).get("userRole");
	}
}
