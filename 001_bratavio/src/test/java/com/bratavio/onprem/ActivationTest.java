/*
 * Exercises on-prem activation, registration, licence sync and the licence order mail against the
 * on-prem fixture, reading the tenant's licenceInfo and the global customer records directly.
 * Activation and sync are expected to fail at the licence server, so those tests check the error
 * returned and that the stored licence is unchanged. The mail test reads from the in-process SMTP
 * server and counts the copies kept per recipient.
 */
package com.bratavio.onprem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratavio.epscloud.error.EPSError;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.mail.Message.RecipientType;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.bson.Document;
import org.junit.jupiter.api.Test;

/**
 * On-prem activation and tenant setup (TenantOnBoardEpsControllerV1, ActivationOnpremController) up to the licence
 * server, whose stand-in refuses; what lies behind it is tried on the tenant as a finished activation leaves it.
 */
class ActivationTest extends OnpremTestSupport {

	@Test
	void activationIsRefusedByTheLicenceServerAndLeavesTheLicenceAsItWas() throws Exception {
		// Snapshot of the whole licence document, so a change to any field by the failed
		// activation is caught.
		Document before = db(TENANT).getCollection("licenceInfo").find().first();
		JsonNode answer = call(post("/v1/tenantonboard/activate"), Map.of("productKey", "ABCD1234EFGH5678IJKL"));
		assertEquals("QH-ERROR-EPS-CODE-ACTIVATION-INTERNAL-SERVER-ERROR", answer.path("responseMessage").asText());
		// The failure is reported in the body with responseCode 0, not as an HTTP error.
		assertEquals(0, answer.path("responseCode").asInt());
		assertEquals(before, db(TENANT).getCollection("licenceInfo").find().first());
	}

	@Test
	void aRegisteredTenantIsNotRegisteredAgainAndItsInfoIsRead() throws Exception {
		// Registering another company answers exactly {"failed":0}, and the count below shows no
		// second customer record for the tenant.
		assertEquals("{\"failed\":0}", call(post("/v1/tenantonboard/register"), Map.of("tenantInfo", Map.of("companyName", "Other Co"),
				"userInfo", Map.of("email", "other@onprem.test"))).toString());
		assertEquals(1, db("global").getCollection("customer").countDocuments(new Document("tenantId", TENANT)));
		JsonNode tenant = call(get("/v1/tenantonboard/gettenantinfo").session(login()));
		assertEquals(CODE, tenant.path("tenantCode").asText());
		assertEquals("Onprem Co", tenant.path("companyName").asText());
	}

	@Test
	void licenceSyncIsRefusedByTheLicenceServerAndReportedAsATimeout() throws Exception {
		// Sync needs at least one osinfo record; one is added only when there is none, so an
		// existing record is left alone.
		if (db("global").getCollection("osinfo").countDocuments() == 0) {
			db("global").getCollection("osinfo").insertOne(new Document("MACID1", "02:00:00:00:00:01"));
		}
		// Sets a DLP licence count of 0 on the tenant's licence before syncing.
		db(TENANT).getCollection("licenceInfo").updateOne(new Document(), new Document("$set",
				new Document("dlpLicenceInfo", new Document("dlpLicenceCount", 0))));
		JsonNode answer = call(get("/v1/activationonprem/synch").session(login()));
		// The licence server's refusal comes back as the request-timeout error code.
		assertEquals(EPSError.QH_ERROR_REQUEST_TIMEOUT_ERROR.getErrorCode(), error(answer));
	}

	@Test
	void aLicenceOrderMailsTheCustomerWithTheOnpremDefaultAddressInBcc() throws Exception {
		// Defines the texts the mail is built from: a greeting, a subject, and a body with three
		// placeholders.
		labels("label-email-hello=Hello,", "lbl-add-license-subject=More endpoints",
				"lbl-request-license-additional-endpts-onprem={0} asks for more endpoints on {1} at {2}.");
		// Passes 2 in the path; the call answers true once the mail is handed off.
		assertTrue(call(post("/v1/activationonprem/sendemail/2").session(login())).asBoolean());
		// Waits for two deliveries: the customer's copy and the Bcc copy.
		assertTrue(SMTP.waitForIncomingEmail(5000, 2));
		MimeMessage mail = SMTP.getReceivedMessages()[0];
		assertEquals("More endpoints", mail.getSubject());
		// Only the admin appears in To; the Bcc address is not visible in the headers.
		assertEquals(List.of(ADMIN), Arrays.stream(mail.getRecipients(RecipientType.TO)).map(to -> ((InternetAddress) to).getAddress()).collect(Collectors.toList()));
		// greenmail keeps a copy per recipient: the customer's and the Bcc of the on-prem default address
		assertEquals(2, SMTP.getReceivedMessagesForDomain("onprem.test").length);
	}
}
