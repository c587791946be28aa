/*
 * Drives the /v1/eps endpoints with envelopes of messageId, messageType and a message field that
 * holds JSON as text, and reads replies the same way, so a reply's message is parsed a second
 * time. Tenant status and tenant update are checked through the reply's messageStatus and its
 * status or error codes. Resend-link and an unknown message type are checked by a Kafka topic's
 * record count growing by exactly one.
 */
package com.bratavio.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import org.junit.jupiter.api.Test;

/** MuleControllerV1 (/v1/eps): the partner portal's calls through the ESB, replies as MuleMessage or at the Kafka bridge. */
class MuleTenantTest extends AccountsTestSupport {

	/**
	 * Builds the envelope: messageId is the type plus -1, and the payload is serialized to a JSON
	 * string first, so message is text rather than a nested object. For example, type
	 * CheckTenantStatus gives messageId CheckTenantStatus-1.
	 */
	JsonNode mule(String path, String type, Object message) throws Exception {
		return call(post("/v1/eps/" + path), Map.of("messageId", type + "-1", "messageType", type, "message",
				JSON.writeValueAsString(message)));
	}

	@Test
	void tenantStatusIssuesALinkPerActiveTenantAndMarksAnUnknownCodeButABadCodeFailsTheCall() throws Exception {
		// Two onboarded codes and one unknown code go in one call. The call still succeeds, and
		// the unknown code gets its own status, 40021, in third place.
		JsonNode reply = mule("checktenantstatus", "CheckTenantStatus", new String[] { "ACCT01", "ACCT02", "ZZ99ZZ" });
		assertEquals("Succeeded", reply.path("messageStatus").asText());
		// The reply's message is JSON held in a string, so it is parsed again before its array
		// elements can be read.
		JsonNode statuses = JSON.readTree(reply.path("message").asText());
		assertEquals(java.util.List.of(40000, 40000, 40021), java.util.List.of(statuses.path(0).path("statusCode").asInt(),
				statuses.path(1).path("statusCode").asInt(), statuses.path(2).path("statusCode").asInt()));
		assertEquals("admin@acct2.test", statuses.path(1).path("syncSiteStatusDetails").path("emailId").asText());
		// ACCT1 has five characters where the other codes have six. It fails the whole call rather
		// than getting a status of its own.
		reply = mule("checktenantstatus", "CheckTenantStatus", new String[] { "ACCT1" });
		assertEquals("Failed", reply.path("messageStatus").asText());
		assertEquals(40021, error(JSON.readTree(reply.path("message").asText())));
	}

	@Test
	void tenantUpdateChangesTheStoredCompanyAndAnUnknownTenantCodeFails() throws Exception {
		// tenantCode is given in lower case while the seeded code is ACCT02. The read by the
		// admin's email below shows the update still reached that tenant.
		Map<String, Object> tenant = Map.of("tenantCode", "acct02", "companyName", "Renamed Two", "phoneNumber",
				"+91-2099999999", "contactMobileNumber", "9999999999", "pointOfContactName", "Ann Admin", "pointOfContactEmailId",
				"admin@acct2.test");
		assertEquals("Succeeded", mule("updatetenant", "UpdateTenant", Map.of("updateTenantInfo", tenant)).path("messageStatus").asText());
		// Read back through /v1/csm, keyed by the partnerEmailId header, so the check covers what
		// was stored and not the update's own reply.
		assertEquals("Renamed Two", call(get("/v1/csm/tenant/getEpsExistingCustomer").header("partnerEmailId", "admin@acct2.test"))
				.path("companyName").asText());
		JsonNode reply = mule("updatetenant", "UpdateTenant", Map.of("updateTenantInfo", Map.of("tenantCode", "QQ11QQ")));
		assertEquals(40021, error(JSON.readTree(reply.path("message").asText())));
	}

	@Test
	void resendLinkRepliesAtTheBridgeAndAnUnknownMessageTypeIsRefused() throws Exception {
		// Counted before the call because the topic may already hold records from other tests, so
		// the check is on growth by one.
		int before = kafka("msspTenantOnboardingResendLink").size();
		// Sent with mvc.perform directly and its HTTP reply is not checked; only the record on the
		// topic is asserted.
		mvc.perform(put("/v1/eps/resendlink").contentType("application/json").content(JSON.writeValueAsString(Map.of("messageId",
				"resend-1", "messageType", "TenantOnboardingResendLink", "message", JSON.writeValueAsString(new Object[] {
						Map.of("tenantId", "ACCT01", "email", ADMIN), Map.of("tenantId", "ACCT02", "email", "admin@acct2.test") })))));
		// Polled because the record reaches Kafka after the request has returned.
		assertTrue(eventually(() -> count("msspTenantOnboardingResendLink") == before + 1));
		int messages = kafka("msspMessage").size();
		// An unknown messageType is refused with 40007 and is also reported as one new record on
		// msspMessage.
		assertEquals(40007, error(call(put("/v1/eps/message"), Map.of("messageId", "x-1", "messageType", "NoSuchType", "message", "{}"))));
		assertTrue(eventually(() -> count("msspMessage") == messages + 1));
	}

	/**
	 * Answers -1 on any exception from kafka(topic). Since before is a size of zero or more, -1
	 * never equals before + 1, so a failed read keeps the eventually check polling instead of
	 * throwing.
	 */
	static int count(String topic) {
		try {
			return kafka(topic).size();
		} catch (Exception e) {
			return -1;
		}
	}
}
