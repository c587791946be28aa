/*
 * Fires two retry jobs and checks what they leave. The message-failure job sends failed queue
 * entries again by message type, and the key-deactivation job retries the tenants listed in
 * deactivationFailedTenants. Bridge message counts are taken before each run so that only the
 * run's own sends are compared, and each test empties the collections it seeded.
 */
package com.bratavio.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratavio.epscloud.epsquartz.constant.EpsQuartzConstant;
import com.mongodb.client.MongoCollection;

import java.util.List;

import org.bson.Document;
import org.junit.jupiter.api.Test;

/** The Quartz jobs that retry what failed towards the partner portal and the licence server. */
class MsspJobsTest extends AccountsTestSupport {

	@Test
	void failedMessagesAreSentAgainByTypeAndLeaveTheQueueOrWaitPendingButPendingOnesAreNotResent() throws Exception {
		MongoCollection<Document> queue = db("global").getCollection("MuleMessageQueue");
		// Two Failed entries of different types and one Pending entry, all naming ACCT01.
		queue.insertMany(List.of(message("q-resend", "TenantOnboardingResendLink", "Failed"), message("q-usage", "LicenseUsage",
				"Failed"), message("q-client", "ClientInfo", "Pending")));
		int links = MuleTenantTest.count("msspTenantOnboardingResendLink"), usages = MuleTenantTest.count("msspSyncLicenseUsage"),
				clients = MuleTenantTest.count("msspSyncClientInfo");
		try {
			fire(EpsQuartzConstant.EPS_QUARTZ_MANAGE_MSSP_FAILURE_CASES_JOB_NAME);
			// The resent link entry leaves the queue, while the usage entry stays but turns
			// Pending, so what happens to an entry depends on its type.
			assertTrue(eventually(() -> queue.countDocuments(new Document("messageId", "q-resend")) == 0));
			assertTrue(eventually(() -> "Pending".equals(queue.find(new Document("messageId", "q-usage")).first().getString("messageStatus"))));
			// The link and usage counts each rise by one, and the Pending client-info count does
			// not change.
			assertEquals(List.of(links + 1, usages + 1, clients), List.of(MuleTenantTest.count("msspTenantOnboardingResendLink"),
					MuleTenantTest.count("msspSyncLicenseUsage"), MuleTenantTest.count("msspSyncClientInfo")));
		} finally {
			queue.deleteMany(new Document());
		}
	}

	/**
	 * Every message body is the same JSON naming tenant ACCT01.
	 */
	static Document message(String id, String type, String status) {
		return new Document("messageId", id).append("messageType", type).append("messageStatus", status).append("message", "{\"tenantCode\":\"ACCT01\"}");
	}

	@Test
	void tenantsWhoseKeyFailedToDeactivateStayMarkedWhileTheLicenceServerRefuses() throws Exception {
		MongoCollection<Document> failed = db("global").getCollection("deactivationFailedTenants");
		// Both tenants are listed as failed, and OTHER also gets a trial licence record.
		failed.insertMany(List.of(new Document("tenantId", TENANT), new Document("tenantId", OTHER)));
		db(OTHER).getCollection("licenceInfo").insertOne(new Document("generalLicenceInfo", new Document("licenseType", 1)));
		try {
			fire(EpsQuartzConstant.EPS_QUARTZ_MANAGE_DEACTIVATE_LICENSE_KEYS_JOB_NAME);
			// A refused retry changes nothing that could be awaited, so a fixed three-second pause
			// comes before the check.
			Thread.sleep(3000);
			// distinct's result is compared as a list, so both ids must come back in insertion
			// order.
			assertEquals(List.of(TENANT, OTHER), failed.distinct("tenantId", String.class).into(new java.util.ArrayList<>()));
		} finally {
			failed.deleteMany(new Document());
			db(OTHER).getCollection("licenceInfo").deleteMany(new Document());
		}
	}
}
